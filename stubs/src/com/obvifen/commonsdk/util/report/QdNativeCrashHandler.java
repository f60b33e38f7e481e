package com.obvifen.commonsdk.util.report;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the native crash capture, which needs a native library this build does not have.
 * It only notes where native crash dumps would go; no native crash is captured.
 */
public class QdNativeCrashHandler {
    private static final String TAG = "QdNativeCrashHandler";

    public static void initHandler(Context context, String dumpDir) {
        Log.i(TAG, "native crash capture is not available in this build; dumps would go to " + dumpDir);
    }
}
