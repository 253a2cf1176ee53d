/*
 * Defines the app's persisted settings: login credentials and status, per-account biometric and
 * menu data, the CZT token, display options, and one-time flags for agreements, guides and the
 * payment hint.
 */
package com.landetia.home.core.prefs;

public interface PreferenceHelper {

    void setLoginAccount(String account);

    void setLoginPassword(String password);

    String getLoginAccount();

    String getLoginPassword();

    /**
     * 存放登录状态
     */
    void setLoginStatus(boolean status);

    /**
     * 获取是否已登录
     */
    boolean getLoginStatus();

    /**
     * 保存生物识别码
     */
    void saveUserBiometric(String biometric);

    /**
     * 获取生物识别码
     */
    String getUserBiometric(String account);

    /**
     * The biometric switch and protocol acceptance take no account argument; implementations tie
     * them to the current login account.
     */
    void setUserBiometricOn(boolean biometricOn);

    /**
     * 获取生物识别开启状态
     */
    boolean isUserBiometricOn();

    void acceptBiometricProtocol(boolean accept);

    boolean isAcceptBiometricProtocol();

    void setCztToken(String token);

    String getCztToken();

    // 获取自动缓存状态
    boolean getAutoCacheState();

    // 获取无图模式 true:无图 false:有图
    boolean getNoImageState();

    void setNoImageState(boolean isNoImageState);

    void setAutoCacheState(boolean isAutoCacheState);

    void acceptAgreement(boolean agree);

    boolean isAcceptedAgreement();

    String getDeviceId();

    void setDeviceId(String deviceId);

    /**
     * 设置新引导页状态，是否展示引导页
     */
    void setShowGuideView(boolean isShowGuide);

    boolean isShowGuideView();

    void setBiometricGuide(boolean isShowGuide);

    boolean isShowBiometricGuideView();

    void setPaymentShowed(boolean used);

    boolean isPaymentShowed();

    /**
     * Menus are stored per account, so each account name passed here addresses its own saved
     * value.
     */
    String getMenus(String account);

    void setMenus(String account, String menus);

}
