// Stand-in for the QuickSDK host library's error collector: logs each reported error.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    private static final String TAG = "ExCollector";

    /**
     * Logs the error with the step it happened in.
     */
    public static void reportError(Throwable e, ExNode node) {
        Log.e(TAG, "error at " + node, e);
    }
}
