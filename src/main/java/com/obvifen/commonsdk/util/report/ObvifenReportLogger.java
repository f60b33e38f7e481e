package com.obvifen.commonsdk.util.report;

import android.content.Context;

import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.io.File;

public class ObvifenReportLogger {
    private static final String TAG = "ObvifenReportLogger";

    /**
     * Before a run starts logging, keeps the last run's log file under lastName in the files dir
     * (replacing the one kept before), so the new run starts an empty log.
     */
    public static void Report(Context context, String lastName, String fileName, String reportName) {
        File log = new File(context.getFilesDir(), ObvifenLoggerHelper.LOG_FILE);
        File last = new File(context.getFilesDir(), lastName);
        if (log.exists() && (!last.exists() || last.delete()) && log.renameTo(last)) {
            QdLogger.i(TAG, "last run's log kept as " + last);
        }
    }
}
