package cn.bramevik.suiyu.application;

import android.app.Application;

import cn.bramevik.suiyu.utils.SPUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.landetia.home.app.UidtApp;
import com.pridavio.common.util.Utils;

import java.util.Locale;
import java.util.UUID;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.xutils.x;

/**
 * The app's process: sets up the helper libraries and the lock module once. The module's screens
 * are injected through the module's own injector, which this class hands out.
 */
public class MyApplication extends Application implements HasAndroidInjector {

    public static MyApplication application;

    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        SPUtils.init(this);
        Utils.init(this);
        x.Ext.init(this);
        Stetho.initializeWithDefaults(this);
        UidtApp.getInstance().init(this);
        // the lock module's two servers follow the app's API setting when it is given
        String apiBase = System.getProperty("suiyu.api.base");
        if (apiBase != null) {
            RetrofitUrlManager.getInstance().setGlobalDomain(apiBase);
        }
    }

    /**
     * 百度地图SDK，用户同意隐私须知后才初始化
     */
    public void initBaiduMap() {
        SDKInitializer.initialize(this);
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    /**
     * 设备标识，首次使用时生成并保存
     */
    public static String getUuid() {
        String uuid = SPUtils.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put("uuid", uuid);
        }
        return uuid;
    }

    public static boolean isEnglish() {
        Locale locale = application.getResources().getConfiguration().locale;
        return "en".equals(locale.getLanguage());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return UidtApp.getInstance().androidInjector();
    }
}
