package com.obvifen.commonsdk.util.View;

import android.app.Activity;
import android.widget.Toast;

public class TipsView {
    /**
     * Shows the text to the user for a while.
     */
    public static void showView(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
