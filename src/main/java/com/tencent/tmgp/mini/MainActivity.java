/*
 * Launcher activity that hosts one QXSDKPlatform and forwards every lifecycle callback, plus new
 * intents, activity results and permission results, to it, each after the framework's own
 * handling.
 */
package com.tencent.tmgp.mini;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrelia.QXSDKPlatform;

/**
 * The launcher: runs the platform bridge, which the game engine calls, and passes it every
 * lifecycle call.
 */
public class MainActivity extends Activity {
    /**
     * Public and final, so code holding this activity reaches the same bridge for the activity's
     * whole life.
     */
    public final QXSDKPlatform platform = new QXSDKPlatform();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is handed over first so the bridge already has it when its own onCreate
        // runs.
        platform.setActivity(this);
        platform.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both the framework and the bridge get the permission result, so a request made by the
        // bridge through this activity is answered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
