/*
 * Turns permission request results into text listing the denied permissions, using PermissionType
 * labels for the Android permission names it recognizes.
 */
package com.pridavio.common.aop.permission;

import android.Manifest;

import java.util.List;

public class ApplyResultTools {

    /**
     * Builds one line per denied result, each prefixed by a dash and a tab; null or empty input
     * gives an empty string.
     */
    public static String mapping(List<Resultful> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Resultful next : list) {
            if (!next.isAllow()) {
                sb.append("-\t" + mappingPermission(next));
                sb.append("\n");
            }
        }
        // Trims the trailing newline, so two denials give "-\tA\n-\tB" rather than text ending in
        // a line break.
        if (sb.length() > 1) {// 去掉末尾的换行
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Comma-joins the labels of denied results; PermissionProxyAspect treats an empty return as
     * all granted.
     */
    public static String mapping2(List<Resultful> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Resultful next : list) {
            if (!next.isAllow()) {
                sb.append(mappingPermission(next));
                sb.append(",");//逗号分割
            }
        }
        // Drops the trailing comma only when more than one character was written; for example,
        // "A,B," becomes "A,B".
        if (sb.length() > 1) {// 去掉末尾的不需要的符号
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Matches the permission name by string equality. Names outside the ten cases, such as
     * ACCESS_COARSE_LOCATION, map to an empty string, and a null code makes the switch throw
     * NullPointerException.
     */
    private static String mappingPermission(Resultful result) {
        String prem = "";
        switch (result.getCode()) {
            case Manifest.permission.READ_CONTACTS:
                prem = PermissionType.READ_CONTACT;
                break;
            case Manifest.permission.GET_ACCOUNTS:
                prem = PermissionType.GET_ACCOUNTS;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                prem = PermissionType.LOCATION;
                break;
            case Manifest.permission.CAMERA:
                prem = PermissionType.CAMERA;
                break;
            case Manifest.permission.RECORD_AUDIO:
                prem = PermissionType.AUDIO;
                break;
            case Manifest.permission.READ_SMS:
                prem = PermissionType.READ_SMS;
                break;
            case Manifest.permission.SEND_SMS:
                prem = PermissionType.SEND_SMS;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                prem = PermissionType.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                prem = PermissionType.WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                prem = PermissionType.READ_PHONE_STATE;
                break;
        }
        return prem;
    }
}
