package com.fenrelia.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.jiguang.share.android.api.ActionListener;
import cn.jiguang.share.android.api.JShareInterface;

import com.fenrelia.KYPlatform;

/**
 * Runs the game's share calls on the share SDK and answers through KYPlatform.callback.
 *
 * Arguments: args[0] names the call, args[1] the platform name (e.g. "Wechat", "QQ",
 * "SinaWeibo"). share also reads args[2] title, args[3] text and args[4] url; missing ones are "".
 *
 * Answers, one code per call: getPlatformList the installed platforms joined by ","; isClientValid,
 * isSupportAuthorize and isAuthorize "true" or "false"; share, authorize, removeAuthorize and
 * getUserInfo "0#@$" + platform on success, or errorCode + "#@$" + error text on failure.
 */
public class JGShare {
    public static final int CODE_PLATFORM_LIST = 190;
    public static final int CODE_CLIENT_VALID = 191;
    public static final int CODE_SHARE = 192;
    public static final int CODE_SUPPORT_AUTHORIZE = 193;
    public static final int CODE_AUTHORIZE = 194;
    public static final int CODE_IS_AUTHORIZE = 195;
    public static final int CODE_REMOVE_AUTHORIZE = 196;
    public static final int CODE_USER_INFO = 197;

    /** Separator between the result code and the text of asynchronous answers. */
    public static final String SEPARATOR = "#@$";

    private static Activity activity;

    /** The SDK calls run on this Activity's UI thread. */
    public static void setActivity(Activity act) {
        activity = act;
    }

    public static void getPlatformList(String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                KYPlatform.callback(CODE_PLATFORM_LIST, TextUtils.join(",", JShareInterface.getPlatformList()));
            }
        });
    }

    public static void isClientValid(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                KYPlatform.callback(CODE_CLIENT_VALID, String.valueOf(JShareInterface.isClientValid(args[1])));
            }
        });
    }

    public static void share(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(args[1], arg(args, 2), arg(args, 3), arg(args, 4), answer(CODE_SHARE));
            }
        });
    }

    public static void isSupportAuthorize(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                KYPlatform.callback(CODE_SUPPORT_AUTHORIZE, String.valueOf(JShareInterface.isSupportAuthorize(args[1])));
            }
        });
    }

    public static void authorize(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                JShareInterface.authorize(args[1], answer(CODE_AUTHORIZE));
            }
        });
    }

    public static void isAuthorize(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                KYPlatform.callback(CODE_IS_AUTHORIZE, String.valueOf(JShareInterface.isAuthorize(args[1])));
            }
        });
    }

    public static void removeAuthorize(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                JShareInterface.removeAuthorize(args[1], answer(CODE_REMOVE_AUTHORIZE));
            }
        });
    }

    public static void getUserInfo(final String[] args) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                JShareInterface.getUserInfo(args[1], answer(CODE_USER_INFO));
            }
        });
    }

    private static void runOnUi(Runnable r) {
        activity.runOnUiThread(r);
    }

    private static String arg(String[] args, int i) {
        return args.length > i ? args[i] : "";
    }

    /** Listener that hands the SDK's result to the game under code. */
    private static ActionListener answer(final int code) {
        return new ActionListener() {
            @Override
            public void onComplete(String platform, String data) {
                KYPlatform.callback(code, "0" + SEPARATOR + data);
            }

            @Override
            public void onError(String platform, int errorCode, String message) {
                KYPlatform.callback(code, errorCode + SEPARATOR + message);
            }
        };
    }
}
