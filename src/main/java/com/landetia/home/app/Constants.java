/*
 * Holds the app's global constants: SharedPreferences keys, default page URLs, timing and size
 * limits, the database name, and cache paths. HOST and HOST_CZT are taken from BuildConfig.
 * PAGE_SIZE, APP_ID and CANCELLATION_NOTICE_READ are non-final statics that any code can change
 * for the whole process. PATH_DATA is computed once, when the class first loads, from UidtApp's
 * application cache directory.
 */
package com.landetia.home.app;

import com.landetia.home.BuildConfig;

import java.io.File;

/**
 * 存放全局常量类
 */
public class Constants {
    public static final String VAL_ENCODE_KEY = "YOUR_ENCODE_KEY";
    public static final String VAL_ENCODE_KEY_UIDT = "YOUR_ENCODE_KEY_UIDT";
    public static final long MAX_COUNT_TIME = 60*2;
    /**
     * 设备微信授权appId
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_NAME = "";
    public static final String DB_ENCRYPTE_PWD = "YOUR_DB_PASSWORD";
    public static final String DB_NAME = "home_android.db";
    /**
     * BUGLY 配置id
     */
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /**
     * BuildConfig.BASE_URL is a constant expression, so HOST is inlined wherever it is used.
     */
    public static final String HOST = BuildConfig.BASE_URL;
    public static final String HOST_CZT = BuildConfig.BASE_URL_CZT;
    public static final String API_VERSION = "1";
    public static final String SDK_VERSION = "android_1";

    // shareprefrence存数据的key值
    public static final String MY_SHARED_PREFERENCE = "home_shared_preference";

    // 是否显示引导页
    public static final String SHOW_GUIDE = "show_guide";
    public static final String SHOW_BIOMETRIC_GUIDE = "show_biometric_guide";

    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String DEVICE_ID = "device_id";

    public static final String MENUS = "menus";
    public static final String CZT_TOKEN = "czt_token";
    public static final String LOGIN_STATUS = "login_status";

    // 上拉加载更多时,每页的数量
    public static int PAGE_SIZE = 10;
    public static final int MAX_PAGES = 5;
    public static final long CLICK_TIME_AREA = 1000;//点击事件间隔时间
    /**
     * 注销提示页面
     */
    public static final String CANCELLATION_URL = "file:///android_asset/cancellation_tips.html";
    public static final String BIOMETRIC = "Biometric";
    public static final String BIOMETRIC_PROTOCOL = "Biometric_protocol";
    public static final String AGREEMENT_STATE = "agreement_state";
    public static final String BIOMETRIC_STATUS = "biometric_status";
    public static final String BIOMETRIC_SECRET_KEY_NAME = "biometric_secret_key_name";
    /**
     * 业务APP ID
     */
    public static String APP_ID = "";
    public static final String SHOW_PAYMENT_POINT = "show_payment_point";
    public static final String HOT_LINE = "4000000000";

    /**
     * 点击返回键,两次退出时间设置
     */
    public static final long DOUBLE_INTERVAL_TIME = 2000;

    /**
     * 备注，最大长度为6
     */
    public static final int MAX_LENGTH_REMARKS = 6;

    //默认主页首页URL
    public static final String HOMEPAGE_URL_DEFAULT = "http://portal.example/m/p/204";
    public static final String HOMEPAGE_URL = "apphomeurl";

    //默认帮助中心URL
    public static final String HELP_URL_DEFAULT = " https://help.example:8442/hpcm/h5/helpcenter/index.html";
    public static final String AUTO_CACHE_STATE = "auto_cache_state";
    public static final String NO_IMAGE_STATE = "no_image_state";
    public static final String NIGHT_MODE_STATE = "night_mode_state";
    /**
     * Evaluated during class initialisation. UidtApp.init must already have run, because
     * getApplication returns the field set there; otherwise loading Constants throws. The result
     * is "<cache dir>/data".
     */
    public static final String PATH_DATA = UidtApp.getInstance().getApplication().getCacheDir().getAbsolutePath() +
            File.separator + "data";
    /**
     * Gives "<cache dir>/data/NetCache".
     */
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    /**
     * Resets to false in every new process because it is not persisted here.
     */
    public static boolean CANCELLATION_NOTICE_READ = false;

}
