/*
 * Writes formatted log lines into one text file per day, appending them on a background daemon
 * thread so callers do not wait on disk. logFileStr later picks the newest of those files and
 * returns its bytes Base64 encoded. The folder of the most recently constructed instance is kept
 * in a static field, and that is the only folder logFileStr reads. Until a strategy has been
 * built, it finds no file and throws.
 */
package com.landetia.home.utils.logger;

import android.util.Base64;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志写文件：每天一个文件 log_yyyyMMdd.txt，在后台线程追加写入
 */
public class DiskLogStrategy implements LogStrategy {

    /**
     * The folder of the last strategy built; logFileStr reads from it.
     */
    private static volatile File logFolder;

    private final File folder;
    /**
     * The executor has a single thread, so writes run one at a time in the order they were
     * submitted and lines reach the file in logging order. Because the thread is a daemon, the
     * process can exit while writes are still queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "uidt-disk-log");
        thread.setDaemon(true);
        return thread;
    });

    public DiskLogStrategy(File folder) {
        this.folder = folder;
        logFolder = folder;
    }

    @Override
    public void log(int priority, String tag, String message) {
        executor.execute(() -> write(message));
    }

    private void write(String message) {
        // If the folder neither exists nor can be created, the message is dropped without any
        // report.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // The file name is computed on every write, so the first message after midnight starts a
        // new file.
        String name = "log_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".txt";
        try (FileWriter writer = new FileWriter(new File(folder, name), true)) {
            writer.write(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The newest log file, Base64 encoded, for uploadLog_App.
     *
     * @throws IOException when there is no log file or it cannot be read
     */
    public static String logFileStr() throws IOException {
        File[] files = logFolder == null ? null : logFolder.listFiles((dir, name) -> name.startsWith("log_"));
        if (files == null || files.length == 0) {
            throw new FileNotFoundException("no log file");
        }
        // Because names follow log_yyyyMMdd.txt, the greatest name in string order belongs to the
        // latest day's file.
        File newest = files[0];
        for (File file : files) {
            if (file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        byte[] buffer = new byte[(int) newest.length()];
        try (InputStream in = new FileInputStream(newest)) {
            int read = 0;
            // A single read may return fewer bytes than requested, so this loops until the buffer
            // is full or the stream ends. Bytes appended after the length was taken are left out.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
