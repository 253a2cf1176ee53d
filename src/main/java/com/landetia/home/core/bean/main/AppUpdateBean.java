package com.landetia.home.core.bean.main;

/**
 * 新版本信息（upVersion 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class AppUpdateBean {
}
