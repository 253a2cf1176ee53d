/*
 * Uncaught-exception handler that appends each crash (a timestamp, app and device info, and the
 * stack trace) to a per-day text file under the app's files/log directory. It then reads that
 * whole file, Base64-encodes it and uploads it on a background thread, waiting at most three
 * seconds. Afterwards the exception is passed to the handler that was the default when this
 * instance was constructed, or, if there was none, the process is killed.
 */
package com.landetia.home.utils.logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.landetia.home.app.UidtApp;
import com.landetia.home.core.DataManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    public String FILE_NAME = "crash" ; //保存的文件名
    public String FILE_NAME_SUFFIX = ".txt" ; //保存的文件名后缀
    public String PATH ; //保存的路径：应用内部存储 files/log/

    public CrashHandler(Context context) {
        mContext = context.getApplicationContext();
        // Captured here so that the crash can be chained on to the earlier handler after logging.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        PATH = context.getFilesDir().getAbsolutePath() + File.separatorChar + "log" + File.separatorChar ;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Failures while writing or uploading are caught so that the original exception still
        // reaches the default handler or the kill.
        try {
            File file = dumpExceptionToSDCard(e);
            uploadExceptionToServer(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        e.printStackTrace();

        // 如果系统默认异常处理器未定义 则直接杀死进程
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private File dumpExceptionToSDCard(Throwable e) throws Exception {
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));
        // The first ten characters of the formatted time are the yyyy-MM-dd part, so all crashes
        // of one day share one file.
        File file = new File(PATH + FILE_NAME + time.substring(0,10) + FILE_NAME_SUFFIX);

        // The file is opened in append mode, so each crash adds to that day's log.
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file,true)));
        pw.println(time);
        dumpPhoneInfo(pw);
        pw.println();
        e.printStackTrace(pw);
        pw.close();
        return file;
    }

    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        // A NameNotFoundException propagates out of the dump, skipping the upload, and is caught
        // in uncaughtException.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        pw.print("APP Version: ");
        pw.println(pi.versionName);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

    private void uploadExceptionToServer(File file) throws Exception {
        DataManager dataManager = UidtApp.getInstance().getAppComponent().getDataManager();
        String tbname = dataManager.getLoginAccount();

        FileInputStream inStream = new FileInputStream(file);
        // The whole file is read into a buffer sized by its length, so each upload also contains
        // that day's earlier crashes.
        byte[] buffer = new byte[(int)file.length()];
        inStream.read(buffer);
        inStream.close();
        String blogcontent = Base64.encodeToString(buffer, Base64.DEFAULT);

        // execute() blocks, so it runs on its own thread; join(3000) caps the wait at three
        // seconds, after which crash handling continues even if the upload has not finished.
        Thread uploader = new Thread(() -> {
            try {
                dataManager.uploadLog_AppCall("ANDROID",blogcontent,tbname).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        uploader.start();
        uploader.join(3000);

    }
}
