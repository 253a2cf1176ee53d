/*
 * Holds the display labels that ApplyResultTools.mappingPermission substitutes for Android
 * permission names. SOURCE retention discards any use of the annotation at compile time, while its
 * constants stay usable.
 */
package com.pridavio.common.aop.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {
    String READ_CONTACT = "读取联系人";
    String GET_ACCOUNTS = "获取手机的账户列表";
    String READ_EXTERNAL_STORAGE = "读取外部存储空间";
    String WRITE_EXTERNAL_STORAGE = "写入外部存储空间";
    String READ_PHONE_STATE = "读取设备标识";
    String LOCATION = "获取定位";
    String CAMERA = "相机";
    String AUDIO = "录音";
    String READ_SMS = "读取短信";
    String SEND_SMS = "发送短信";
}
