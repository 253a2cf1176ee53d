package com.landetia.home.core.bean.main.login;

/**
 * 登录凭证（loginApp_returnToken 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class LoginTokenBean {
}
