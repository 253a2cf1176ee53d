package com.landetia.home.core.bean.main.login;

/**
 * 实名认证结果（selectAuthResult 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class AuthResult {
}
