package com.obvifen.commonsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the plugins named in the settings ("plugins", class names separated by commas), each built
 * with a (Context, BinderLayer) constructor, and passes every SDK event on to them: a plugin gets an
 * event when it has a public method of that name taking those arguments. A plugin that throws is
 * logged and the others still get the event.
 */
public class QdPluginsManager {
    private static final String TAG = "QdPluginsManager";
    private static QdPluginsManager instance;
    private final List<Object> plugins = new ArrayList<Object>();
    private boolean loaded;

    /**
     * Before getInstance(Context, BinderLayer) this answers a manager with no plugins.
     */
    public static QdPluginsManager getInstance() {
        if (instance == null) {
            instance = new QdPluginsManager();
        }
        return instance;
    }

    /**
     * Loads the configured plugins the first time; later calls keep them.
     */
    public static QdPluginsManager getInstance(Context context, BinderLayer binderLayer) {
        QdPluginsManager manager = getInstance();
        if (!manager.loaded) {
            manager.loaded = true;
            Object names = QdPlatInfo.getInstance(context).getPlatInfoValue("plugins");
            for (String name : names == null ? new String[0] : names.toString().split(",")) {
                if (name.trim().length() == 0) {
                    continue;
                }
                try {
                    manager.plugins.add(Class.forName(name.trim())
                            .getConstructor(Context.class, BinderLayer.class).newInstance(context, binderLayer));
                } catch (Exception e) {
                    QdLogger.e(TAG, "cannot load plugin " + name + ": " + e);
                }
            }
        }
        return manager;
    }

    /**
     * Calls name(args) on every plugin that has it; answers the first non-null result.
     */
    private Object call(String name, Object... args) {
        Object result = null;
        for (Object plugin : plugins) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        Object ret = method.invoke(plugin, args);
                        result = result == null ? ret : result;
                    } catch (Exception e) {
                        QdLogger.e(TAG, plugin.getClass().getName() + "." + name + " failed: " + e);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A plugin's name is its class's simple name.
     */
    public boolean judgeExistPlugin(String name) {
        for (Object plugin : plugins) {
            if (plugin.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRealFacePlugin() {
        return judgeExistPlugin("RealFace");
    }

    /**
     * "1" when a plugin says the push check is on, else "0".
     */
    public String isCheckPushOpen() {
        return "1".equals(call("isCheckPushOpen")) ? "1" : "0";
    }

    public void onCreate() {
        call("onCreate");
    }

    public void preLogin() {
        call("preLogin");
    }

    public void logout() {
        call("logout");
    }

    public void loginSucc() {
        call("loginSucc");
    }

    public void getSdkUid(JSONObject response) {
        call("getSdkUid", response);
    }

    public void paySucc(Bundle bundle) {
        call("paySucc", bundle);
    }

    public void pay(Map<String, Object> params) {
        call("pay", params);
    }

    public void onPay(Map<String, Object> params) {
        call("onPay", params);
    }

    public void onAlvelia(Map<String, Object> params) {
        call("onAlvelia", params);
    }

    public void onCreateRole(Map<String, Object> role) {
        call("onCreateRole", role);
    }

    public void firstEnter(String platformUserId) {
        call("firstEnter", platformUserId);
    }

    public void onEnterServer(Map<String, Object> role) {
        call("onEnterServer", role);
    }

    public void onLevelUp(Map<String, Object> role) {
        call("onLevelUp", role);
    }

    public void faceRecognition(Map<String, Object> params) {
        call("faceRecognition", params);
    }

    public void onStart() {
        call("onStart");
    }

    public void onResume() {
        call("onResume");
    }

    public void onPause() {
        call("onPause");
    }

    public void onStop() {
        call("onStop");
    }

    public void onRestart() {
        call("onRestart");
    }

    public void onDestroy() {
        call("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        call("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        call("onConfigurationChanged", newConfig);
    }
}
