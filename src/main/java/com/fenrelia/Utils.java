package com.fenrelia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static Context context;

    /**
     * Posts the callback to the main thread; it runs there with an empty message.
     */
    public static void runOnMain(Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    /**
     * The application context the shell set when it got its Activity.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
