package com.obvifen.commonsdk.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK log: logcat, and after Initial also a file in the app's files dir, until Destroy.
 */
public class ObvifenLoggerHelper {
    public static final String LOG_FILE = "comsdk.log";
    private static File logFile;

    public static void Initial(Context context) {
        logFile = new File(context.getFilesDir(), LOG_FILE);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        append(logFile, "I", tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        append(logFile, "D", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        append(logFile, "E", tag, msg);
    }

    public static void Destroy() {
        logFile = null;
    }

    /**
     * Appends "time level/tag: msg" to file; nothing without a file, logcat only when it fails.
     */
    public static synchronized void append(File file, String level, String tag, String msg) {
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("ObvifenLoggerHelper", "cannot write " + file + ": " + e);
        }
    }
}
