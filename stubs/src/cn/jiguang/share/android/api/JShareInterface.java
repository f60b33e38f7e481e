// Stands in for the share SDK (the SDK is not served by any registry): platforms are the client
// apps installed on the device, sharing hands the content to the client by Intent.
package cn.jiguang.share.android.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Share SDK entry point. A platform counts as present when its client app is installed;
 * authorization is remembered in memory per platform.
 */
public class JShareInterface {
    private static final String TAG = "JShareInterface";

    /** The platform's client app is not installed (or the platform is unknown). */
    public static final int ERROR_NO_CLIENT = 1;
    /** The platform has not been authorized. */
    public static final int ERROR_NOT_AUTHORIZED = 2;

    /** Platform name -> package of its client app. */
    private static final Map<String, String> CLIENTS = new LinkedHashMap<String, String>();

    static {
        CLIENTS.put("Wechat", "com.tencent.mm");
        CLIENTS.put("QQ", "com.tencent.mobileqq");
        CLIENTS.put("SinaWeibo", "com.sina.weibo");
    }

    private static Context context;
    private static boolean debug;
    private static final Set<String> authorized = new HashSet<String>();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Keeps the application context; config may be null. */
    public static void init(Context ctx, JShareConfig config) {
        context = ctx.getApplicationContext();
        log("init");
    }

    /** Names of the platforms whose client app is installed, in table order. */
    public static List<String> getPlatformList() {
        List<String> list = new ArrayList<String>();
        for (String platform : CLIENTS.keySet()) {
            if (isClientValid(platform)) {
                list.add(platform);
            }
        }
        return list;
    }

    public static boolean isClientValid(String platform) {
        String pkg = CLIENTS.get(platform);
        if (context == null || pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends title, text and url (any may be empty) to the platform's client by ACTION_SEND. */
    public static void share(String platform, String title, String text, String url, ActionListener listener) {
        if (!isClientValid(platform)) {
            listener.onError(platform, ERROR_NO_CLIENT, "client of " + platform + " not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(CLIENTS.get(platform));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url.isEmpty() ? text : text + "\n" + url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, ERROR_NO_CLIENT, "client of " + platform + " takes no share");
            return;
        }
        log("share to " + platform);
        listener.onComplete(platform, platform);
    }

    /** Every platform in the table supports authorization. */
    public static boolean isSupportAuthorize(String platform) {
        return CLIENTS.containsKey(platform);
    }

    /** Authorizes the platform when its client is installed. */
    public static void authorize(String platform, ActionListener listener) {
        if (!isClientValid(platform)) {
            listener.onError(platform, ERROR_NO_CLIENT, "client of " + platform + " not installed");
            return;
        }
        authorized.add(platform);
        log("authorized " + platform);
        listener.onComplete(platform, platform);
    }

    public static boolean isAuthorize(String platform) {
        return authorized.contains(platform);
    }

    public static void removeAuthorize(String platform, ActionListener listener) {
        authorized.remove(platform);
        log("removed authorization of " + platform);
        listener.onComplete(platform, platform);
    }

    /** No user data is known: an authorized platform answers with its name only. */
    public static void getUserInfo(String platform, ActionListener listener) {
        if (!isAuthorize(platform)) {
            listener.onError(platform, ERROR_NOT_AUTHORIZED, platform + " not authorized");
            return;
        }
        listener.onComplete(platform, platform);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
