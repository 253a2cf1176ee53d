/*
 * Implements PreferenceHelper over one private SharedPreferences file, with one key per setting.
 * Values are written through apply, so memory updates at once and the disk write happens in the
 * background. Biometric values are keyed by the login account appended to a fixed prefix, and
 * menus by an explicit account, so several users on one device keep separate entries. The login
 * account is also cached in a field to skip repeated lookups.
 */
package com.landetia.home.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landetia.home.app.UidtApp;

import javax.inject.Inject;

public class PreferenceHelperImpl implements PreferenceHelper {

    private final SharedPreferences mPreferences;

    private final static String FILE_NAME = "home_shared_preference";

    private final String KEY_ACCOUNT = "account";
    private final String KEY_PASSWORD = "password";
    private final String KEY_LOGIN_STATUS = "login_status";
    private final String KEY_BIOMETRIC_CODE = "Biometric";
    private final String KEY_BIOMETRIC_PROTOCOL = "Biometric_protocol";
    private final String KEY_BIOMETRIC_ON = "biometric_status";
    private final String KEY_CZT_TOKEN = "czt_token";
    private final String KEY_AUTO_CACHE = "auto_cache_state";
    private final String KEY_NO_IMAGE = "no_image_state";
    private final String KEY_ACCEPT_AGREEMENT = "agreement_state";
    private final String KEY_DEVICE_ID = "device_id";
    private final String KEY_GUIDE_VIEW = "show_guide";
    private final String KEY_BIOMETRIC_GUIDE_VIEW = "show_biometric_guide";
    private final String KEY_PAYMENT_SHOWED = "show_payment_point";
    /**
     * This is a prefix, not a full key: getMenus and setMenus append the account, so account u1
     * maps to menus-u1.
     */
    private final String KEY_MENUS = "menus-";

    /**
     * In-memory copy of the login account; an empty value means it has not been read yet, which
     * makes getLoginAccount fall back to storage.
     */
    private String loginAccount = "";

    @Inject
    PreferenceHelperImpl() {
        // Needs the application instance ready when injection creates this helper.
        mPreferences = UidtApp.getInstance().getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setLoginAccount(String account) {
        // The field is updated together with storage, so getLoginAccount returns the new account
        // without rereading.
        loginAccount = account;
        mPreferences.edit().putString(KEY_ACCOUNT, account).apply();
    }

    @Override
    public void setLoginPassword(String password) {
        mPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    @Override
    public String getLoginAccount() {
        // Loads from storage only while the cached value is empty; if storage has none either, the
        // empty string is returned and the next call reads again.
        if (TextUtils.isEmpty(loginAccount)) {
            loginAccount = mPreferences.getString(KEY_ACCOUNT, "");
        }
        return loginAccount;
    }

    @Override
    public String getLoginPassword() {
        return mPreferences.getString(KEY_PASSWORD, "");
    }

    @Override
    public void setLoginStatus(boolean status) {
        mPreferences.edit().putBoolean(KEY_LOGIN_STATUS, status).apply();
    }

    @Override
    public boolean getLoginStatus() {
        return mPreferences.getBoolean(KEY_LOGIN_STATUS, false);
    }

    @Override
    public void saveUserBiometric(String biometric) {
        // The key is the prefix plus the current login account, e.g. Biometric plus u1 gives
        // Biometricu1. getUserBiometric must be given the same account to find it, so set the
        // login account before saving.
        mPreferences.edit().putString(KEY_BIOMETRIC_CODE + getLoginAccount(), biometric).apply();
    }

    @Override
    public String getUserBiometric(String account) {
        return mPreferences.getString(KEY_BIOMETRIC_CODE + account, "");
    }

    @Override
    public void setUserBiometricOn(boolean biometricOn) {
        // Keyed like the biometric code by the current login account, so switching accounts
        // switches the stored flag; with no account yet, the bare prefix is used as the key.
        mPreferences.edit().putBoolean(KEY_BIOMETRIC_ON + getLoginAccount(), biometricOn).apply();
    }

    @Override
    public boolean isUserBiometricOn() {
        return mPreferences.getBoolean(KEY_BIOMETRIC_ON + getLoginAccount(), false);
    }

    @Override
    public void acceptBiometricProtocol(boolean accept) {
        mPreferences.edit().putBoolean(KEY_BIOMETRIC_PROTOCOL + getLoginAccount(), accept).apply();
    }

    @Override
    public boolean isAcceptBiometricProtocol() {
        return mPreferences.getBoolean(KEY_BIOMETRIC_PROTOCOL + getLoginAccount(), false);
    }

    @Override
    public void setCztToken(String token) {
        mPreferences.edit().putString(KEY_CZT_TOKEN, token).apply();
    }

    @Override
    public String getCztToken() {
        return mPreferences.getString(KEY_CZT_TOKEN, "");
    }

    @Override
    public boolean getAutoCacheState() {
        // Defaults to true, so auto caching is on until the user turns it off.
        return mPreferences.getBoolean(KEY_AUTO_CACHE, true);
    }

    @Override
    public boolean getNoImageState() {
        return mPreferences.getBoolean(KEY_NO_IMAGE, false);
    }

    @Override
    public void setNoImageState(boolean isNoImageState) {
        mPreferences.edit().putBoolean(KEY_NO_IMAGE, isNoImageState).apply();
    }

    @Override
    public void setAutoCacheState(boolean isAutoCacheState) {
        mPreferences.edit().putBoolean(KEY_AUTO_CACHE, isAutoCacheState).apply();
    }

    @Override
    public void acceptAgreement(boolean agree) {
        mPreferences.edit().putBoolean(KEY_ACCEPT_AGREEMENT, agree).apply();
    }

    @Override
    public boolean isAcceptedAgreement() {
        return mPreferences.getBoolean(KEY_ACCEPT_AGREEMENT, false);
    }

    @Override
    public String getDeviceId() {
        return mPreferences.getString(KEY_DEVICE_ID, "");
    }

    @Override
    public void setDeviceId(String deviceId) {
        mPreferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    @Override
    public void setShowGuideView(boolean isShowGuide) {
        mPreferences.edit().putBoolean(KEY_GUIDE_VIEW, isShowGuide).apply();
    }

    @Override
    public boolean isShowGuideView() {
        // Defaults to true, so the guide shows until setShowGuideView(false) is stored; the
        // biometric guide below follows the same rule.
        return mPreferences.getBoolean(KEY_GUIDE_VIEW, true);
    }

    @Override
    public void setBiometricGuide(boolean isShowGuide) {
        mPreferences.edit().putBoolean(KEY_BIOMETRIC_GUIDE_VIEW, isShowGuide).apply();
    }

    @Override
    public boolean isShowBiometricGuideView() {
        return mPreferences.getBoolean(KEY_BIOMETRIC_GUIDE_VIEW, true);
    }

    @Override
    public void setPaymentShowed(boolean used) {
        mPreferences.edit().putBoolean(KEY_PAYMENT_SHOWED, used).apply();
    }

    @Override
    public boolean isPaymentShowed() {
        // Defaults to false: the payment hint counts as not yet shown until setPaymentShowed(true)
        // is stored.
        return mPreferences.getBoolean(KEY_PAYMENT_SHOWED, false);
    }

    @Override
    public String getMenus(String account) {
        return mPreferences.getString(KEY_MENUS + account, "");
    }

    @Override
    public void setMenus(String account, String menus) {
        mPreferences.edit().putString(KEY_MENUS + account, menus).apply();
    }
}
