package com.alvelia.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the customer-service SDK: each line goes to logcat and is appended to the log file
 * named in initMakeLog, in the app's files dir. Before initMakeLog only logcat is written.
 */
public class MakeLog {
    private static File logFile;

    /** Sets the log file: fileName in context.getFilesDir(). */
    public static void initMakeLog(String fileName, Context context) {
        logFile = new File(context.getFilesDir(), fileName);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        append("I", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        append("D", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        append("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        append("E", tag, msg);
    }

    /** Appends one line "time level/tag: msg"; a write failure goes to logcat only. */
    private static synchronized void append(String level, String tag, String msg) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("MakeLog", "cannot write " + logFile + ": " + e);
        }
    }
}
