package com.landetia.home.app;

import android.app.Activity;
import android.app.Application;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.landetia.home.BuildConfig;
import com.landetia.home.R;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.dao.DaoMaster;
import com.landetia.home.core.dao.DaoSession;
import com.landetia.home.core.db.DbOpenHelper;
import com.landetia.home.core.event.UnlockRecordsEvent;
import com.landetia.home.core.http.TokenInterceptor;
import com.landetia.home.core.http.cookie.CookiesManager;
import com.landetia.home.di.component.AppComponent;
import com.landetia.home.di.component.DaggerAppComponent;
import com.landetia.home.di.module.AppModule;
import com.landetia.home.di.module.HttpModule;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.home.utils.logger.LogImpl;
import com.landetia.home.utils.logger.TxtFormatStrategy;
import com.landetia.home.view.adDialog.AdDialogManager;
import com.landetia.qmkeysdk.QmkeySDK;
import com.landetia.qmkeysdk.event.UnlockRecordEvent;
import com.landetia.qmkeysdk.log.YLog;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.greendao.database.Database;

/**
 * Process-wide singleton that wires up the host Application. init stores the Application,
 * registers the foreground tracker, builds the Dagger AppComponent and injects itself. It then
 * sets up disk logging, the greenDAO session and the qmkey SDK, in that order. Other code reaches
 * these through getInstance() and the getters, which return null, or throw in getCurrentActivity,
 * until init has run. loginOff clears the stored credentials, tokens and cookies through the
 * component's DataManager.
 */
public class UidtApp implements HasAndroidInjector {

    // 单例,在进程的声明周期内只有一个实例
    private static UidtApp instance;
    /**
     * Written both in init and in the synchronized getAppComponent; volatile makes the write
     * visible to threads reading it.
     */
    private volatile AppComponent appComponent;
    private Application application;

    private ActivityLifecycle activityLifecycle;

    private DaoSession mDaoSession;


    @Inject
    DispatchingAndroidInjector<Object> mAndroidInjector;

    /**
     * Creates an empty holder lazily; nothing is usable until init(Application) is called on it.
     */
    public static synchronized UidtApp getInstance() {
        if (instance == null) {
            instance = new UidtApp();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        activityLifecycle = new ActivityLifecycle(this.application);
        // The component must exist before inject(this) so mAndroidInjector is filled before
        // androidInjector() is ever asked for it.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .httpModule(new HttpModule())
                .build();
        appComponent.inject(this);

        initLogger();

        initGreenDao();

        intiQmSDK();

    }

    public Application getApplication() {
        return application;
    }

    private void intiQmSDK() {
        String randomCode = "";
        int code = QmkeySDK.init(application, randomCode);
        LogHelper.d("QmkeySDK.init == " + code);
        // Only non-negative return codes count as success; on a negative code the SDK gets no base
        // URL and no record listener.
        if (code >= 0) {
            String basePath = BuildConfig.BASE_URL ;
            basePath += "/alpub";
            // 合并重复的斜杠,并恢复协议头中的 "://"
            String dbPath = basePath.replace("//", "/").replace(":/", "://");
            QmkeySDK.setBaseUrl(dbPath);
            // Each batch of unlock records from the SDK is reposted on RxBus as an
            // UnlockRecordsEvent with the same streetId, sign and records.
            UnlockRecordEvent.getDefault().addAiLockRecordGetEvent(((streetId, sign, records) ->
                    RxBus.getDefault().post(new UnlockRecordsEvent(streetId, sign, records))));
        }
    }

    private void initGreenDao() {
        // Opens or creates the DB_NAME database once; the single DaoSession is then shared through
        // getDaoSession.
        Database db = new DbOpenHelper(application, Constants.DB_NAME, null).getWritableDb();
        DaoMaster mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }


    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 初始化logger
     */
    private void initLogger() {
        // Disk logs are tagged with the app-name string resource, and SDK logs from YLog are
        // routed to LogImpl.
        Logger.addLogAdapter(new DiskLogAdapter(TxtFormatStrategy.newBuilder()
                .tag(application.getString(R.string.uidt_app_name))
                .build(application, application.getString(R.string.uidt_app_name))));

        YLog.getInstance().setLogInterface(new LogImpl());
    }

    public void loginOff() {
        // app退出，清除广告，登录密码清空，登录标识和token清空，清除cookie
        AdDialogManager.getInstance().clear();
        getAppComponent().getDataManager().setLoginPassword("");
        getAppComponent().getDataManager().setLoginStatus(false);
        getAppComponent().getDataManager().setCztToken("");
        // Clears the static token copy on TokenInterceptor as well as the persisted one set just
        // above.
        TokenInterceptor.cztToken = "";
        CookiesManager.clearAllCookies();

    }

    public Activity getCurrentActivity() {
        return activityLifecycle.getCurrentActivity();
    }

    /**
     * Rebuilds with the same modules and the stored application if the component is missing, so it
     * depends on init having set application.
     */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(application))
                    .httpModule(new HttpModule())
                    .build();
        }

        return appComponent;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Null until appComponent.inject(this) has run in init.
        return mAndroidInjector;
    }
}
