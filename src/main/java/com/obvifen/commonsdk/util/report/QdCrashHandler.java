/*
 * Appends each uncaught exception, with the time and thread name, to a log file and then passes it
 * to the default handler that was installed before. init must be called before any crash arrives,
 * because it sets the file and registers the shared instance as the default handler.
 */
package com.obvifen.commonsdk.util.report;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception to crash.log in the app's files dir, then hands it on to the handler
 * that was there before.
 */
public class QdCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String CRASH_FILE = "crash.log";
    private static QdCrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private File crashFile;

    public static QdCrashHandler getInstance() {
        if (instance == null) {
            instance = new QdCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        crashFile = new File(context.getFilesDir(), CRASH_FILE);
        // A second init does not register again, so previous never points at this handler, which
        // would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true))) {
            writer.println(new Date() + " thread " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // previous is null when no default handler existed; then nothing else sees the exception.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
