package com.fenrelia;

import android.util.Log;

/**
 * Hands each code and message to the game. The game engine, the host of this shell, registers its
 * receiver with setReceiver; with none registered the pair is only logged.
 */
public class KYPlatform {
    private static final String TAG = "KYPlatform";
    private static Receiver receiver;

    public interface Receiver {
        void callback(int code, String msg);
    }

    public static void setReceiver(Receiver gameReceiver) {
        receiver = gameReceiver;
    }

    public static void callback(int code, String msg) {
        Log.i(TAG, "callback " + code + ":" + msg);
        if (receiver != null) {
            receiver.callback(code, msg);
        }
    }
}
