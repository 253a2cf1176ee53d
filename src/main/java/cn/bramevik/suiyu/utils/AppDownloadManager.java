/*
 * A single downloadId field links the steps. downloadApk enqueues a request and stores its id. The
 * completion broadcast and each resume both lead to checkAndInstall, which reads that id's status
 * from DownloadManager. It clears the id once the download has succeeded or failed, so a finished
 * download opens the installer once. The value -1 means no download is tracked. Every entry point
 * first fetches the weakly held activity and returns early once it has been collected.
 */
package cn.bramevik.suiyu.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads a new version of the app through the system DownloadManager (with its notification)
 * into the app's external Download folder, and opens the installer when it is done. The activity
 * calls resume() and onPause() from its own; a download that finished meanwhile is installed on
 * resume.
 */
public class AppDownloadManager {

    private static final String APK_NAME = "suiyu.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final String AUTHORITY = "cn.bramevik.suiyu.fileProvider";

    private final WeakReference<Activity> activityRef;
    private final DownloadManager downloadManager;
    private long downloadId = -1;
    private boolean receiverRegistered;

    /**
     * Broadcasts for other downloads are ignored by comparing the extra's id with downloadId. The
     * extra's default of -1 matches only when nothing is tracked, and checkAndInstall then returns
     * at once.
     */
    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                checkAndInstall();
            }
        }
    };

    public AppDownloadManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadApk(String url, String title, String desc) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Only one download is tracked, so an earlier one is cancelled and removed before the new
        // request takes its place.
        if (downloadId != -1) {
            downloadManager.remove(downloadId);
        }
        // The destination has a fixed name, so the previous APK is deleted first and the file
        // install() opens is the new download.
        File apk = apkFile(activity);
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(desc)
                .setMimeType(APK_MIME)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        // enqueue returns the id that the receiver and checkAndInstall match against.
        downloadId = downloadManager.enqueue(request);
    }

    public void resume() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The flag keeps repeated resume calls from registering the receiver twice. It also lets
        // onPause skip unregistering a receiver that was never registered, which would throw.
        if (!receiverRegistered) {
            activity.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        // This catches a download that completed while the receiver was unregistered.
        checkAndInstall();
    }

    public void onPause() {
        Activity activity = activityRef.get();
        if (activity != null && receiverRegistered) {
            activity.unregisterReceiver(completeReceiver);
            receiverRegistered = false;
        }
    }

    /** Installs the download if it has succeeded; forgets it if it has failed. */
    private void checkAndInstall() {
        Activity activity = activityRef.get();
        if (downloadId == -1 || activity == null) {
            return;
        }
        // Status stays -1 when the query finds no row. Neither branch then matches, and pending or
        // running downloads likewise keep their id, so the next broadcast or resume checks again.
        int status = -1;
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            downloadId = -1;
            install(activity);
        } else if (status == DownloadManager.STATUS_FAILED) {
            downloadId = -1;
        }
    }

    private void install(Activity activity) {
        File apk = apkFile(activity);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * This must stay the same path as the destination set in downloadApk: the Downloads folder
     * from getExternalFilesDir plus APK_NAME.
     */
    private static File apkFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
    }
}
