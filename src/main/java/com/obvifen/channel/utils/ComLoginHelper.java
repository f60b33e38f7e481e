package com.obvifen.channel.utils;

import android.app.Activity;

public class ComLoginHelper {
    private static ComLoginHelper instance;

    public static ComLoginHelper getInstance() {
        if (instance == null) {
            instance = new ComLoginHelper();
        }
        return instance;
    }

    /**
     * Shows the user agreement over the game each time it is called.
     */
    public void showProtocolDialog(Activity activity, String appId, String protocolUrl,
                                   ProtocolDialog.IProtocolDialogCallback callback) {
        new ProtocolDialog(activity, callback).show();
    }
}
