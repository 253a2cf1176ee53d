/*
 * Checks and requests Android runtime permissions through a lazily created shared instance that
 * keeps its context, pending permission list and callback between calls. Callers chain bind,
 * permission, call and excute in that order. permission needs the bound context to filter out
 * granted entries, and excute either invokes the callback at once or asks the activity to request
 * the rest. The outcome of a shown request reaches the callback only through
 * onRequestPermissionsResult.
 */
package com.pridavio.common.aop.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionTools {

    /**
     * Passed to requestPermissions; onRequestPermissionsResult receives no request code and does
     * not compare it.
     */
    private static final int PERMISSION_REQUEST_CODE = 10000;
    private static PermissionTools permissionUtils;
    private Context mContext;
    private CallBack callBack;

    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";


    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String CHECK_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String CHECK_CAMERA = "android.permission.CAMERA";
    public static final String CHECK_WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    public static final String CHECK_SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    public static final String CHECK_READ_CONTACTS = "android.permission.READ_CONTACTS";
    public static final String CHECK_WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    public static final String CHECK_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String CHECK_READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    public static final String CHECK_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String CHECK_READ_SMS = "android.permission.READ_SMS";
    public static final String CHECK_SEND_SMS = "android.permission.SEND_SMS";

    /**
     * Holds the permissions from the latest permission() call that were not yet granted; each call
     * replaces the previous contents.
     */
    ArrayList<String> pers = new ArrayList<>();

    public static PermissionTools getInstance() {
        // Created on first use and then returned to every caller, so consecutive requests
        // overwrite each other's context and callback.
        if (permissionUtils == null) {
            permissionUtils = new PermissionTools();
        }
        return permissionUtils;
    }

    public PermissionTools() {
    }

    // 传入context
    public PermissionTools bind(Context context) {
        this.mContext = context;
        return this;
    }

    private void destroyContext() {
        this.mContext = null;
    }


    /**
     * Checks if the input permission is already granted or not.
     *
     * @param permissionToCheck - A string from Android.manifest.permission.
     * @return returns the current permission status.
     */
    public boolean checkPermission(String permissionToCheck) {
        return ContextCompat.checkSelfPermission(mContext, permissionToCheck)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Reused for every result delivery: the list handed to the callback is the same instance that
     * is cleared on the next delivery.
     */
    List<Resultful> list = new ArrayList<>();

    /**
     * 设置请求的权限
     */
    public PermissionTools permission(String... permissions) {
        // Example: requesting CAMERA and RECORD_AUDIO while CAMERA is already granted leaves only
        // RECORD_AUDIO here.
        pers.clear();
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                pers.add(permission);
            }
        }
        return this;
    }

    /**
     * 权限结果回调
     */
    public PermissionTools call(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * 执行权限申请：全部已授权则直接回调，否则向用户请求未授权的权限
     */
    public void excute() {
        try {
            if (pers.size() == 0) {
                destroyContext();
                // 全部验证成功直接放行
                if (callBack != null) {
                    // Clearing the field before running the callback means that if onAction
                    // throws, the error is caught below and no callback is left behind.
                    CallBack action = callBack;
                    callBack = null;
                    action.onAction();
                }
                return;
            }
            String[] array = pers.toArray(new String[pers.size()]);
            // Permissions haven't been confirmed. Ask the user.
            ActivityCompat.requestPermissions((Activity) mContext, array, PERMISSION_REQUEST_CODE);
        } catch (Throwable e) {
            Log.e("请求权限", e.toString(), e);
        }

    }


    /**
     * Pairs permission[i] with grantResult[i], stopping at the shorter array. Empty arrays call
     * onAction() with null. The context is dropped, and the callback is cleared after it runs.
     * Anything thrown, including from the callback, is logged.
     */
    public void onRequestPermissionsResult(String[] permission, int[] grantResult) {
        try {
            list.clear();
            destroyContext();
            if (callBack == null) {
                return;
            }
            if (permission.length > 0) {
                for (int i = 0; i < permission.length; i++) {
                    if (i == grantResult.length) {
                        break;
                    }
                    // A permission counts as allowed only when its result equals
                    // PERMISSION_GRANTED; any other value marks it as denied.
                    Resultful resultful = new Resultful(permission[i], grantResult[i] == PackageManager.PERMISSION_GRANTED);
                    list.add(resultful);
                }
                callBack.onAction(list);
            } else {
                callBack.onAction();
            }
            callBack = null;
        } catch (Throwable throwable) {
            Log.e("请求权限", throwable.toString(), throwable);
        }
    }

}
