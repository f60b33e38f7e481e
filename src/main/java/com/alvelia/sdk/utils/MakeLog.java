package com.alvelia.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.io.File;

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
        ObvifenLoggerHelper.append(logFile, "I", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        ObvifenLoggerHelper.append(logFile, "D", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        ObvifenLoggerHelper.append(logFile, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        ObvifenLoggerHelper.append(logFile, "E", tag, msg);
    }
}
