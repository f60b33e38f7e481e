package com.obvifen.platinfo.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity base of the SDK's screens. The int given to the constructor is a layout id that
 * onCreate sets as content view; 0 leaves the content to the subclass.
 */
public class JHqdazzleActivity extends Activity {
    private final int layoutId;

    public JHqdazzleActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }
}
