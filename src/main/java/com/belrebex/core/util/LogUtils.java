package com.belrebex.core.util;

import android.util.Log;

import com.belrebex.component.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging to logcat; fileLog also appends to files/logs/app.log while the hidden "log_switch"
 * setting (About screen) is on, so a user can send a trace of login and connection events.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "belrebex";
    private static File logFile;

    /**
     * Prepares the log file under the app's files directory.
     */
    public static void init() {
        try {
            File dir = new File(AppContext.getContext().getFilesDir(), "logs");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logFile = new File(dir, "app.log");
        } catch (Exception e) {
            Log.w(DEFAULT_TAG, "log init failed", e);
        }
    }

    public static void log(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String m : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(m);
        }
        Log.i(tag, sb.toString());
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Logs to logcat and, while the log switch is on, appends a timestamped line to the log file.
     */
    public static synchronized void fileLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        if (logFile == null || !PreferenceManager.getInstance().getBoolean("log_switch", false)) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "fileLog failed", e);
        }
    }
}
