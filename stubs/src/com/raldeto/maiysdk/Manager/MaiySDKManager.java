// Stand-in for the channel SDK (com.raldeto.maiysdk): a guest sign-in that keeps one account on
// the device, a plain float ball shown on the signed-in Activity, and the role kept as reported.
package com.raldeto.maiysdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvifen.commonsdk.util.Md5;
import com.raldeto.maiysdk.interfaces.LoginErrorMsg;
import com.raldeto.maiysdk.interfaces.LogincallBack;
import com.raldeto.maiysdk.interfaces.OnLoginListener;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.util.layout.util.SmartUtil;

import java.util.UUID;

public class MaiySDKManager {
    private static final String KEY_ACCOUNT = "guest_account";
    private static MaiySDKManager instance;

    private Activity loginActivity;
    private View floatBall;
    private String[] role;

    /**
     * Initialises the channel SDK: its widgets use the application context from here on.
     */
    public static void init(Activity activity) {
        Api.mContext = activity.getApplicationContext();
    }

    public static synchronized MaiySDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new MaiySDKManager();
        }
        return instance;
    }

    /**
     * Guest sign-in: the device's account is created on the first sign-in and kept; the sign is
     * the md5 of the account. Without an active network the listener gets loginError.
     */
    public void showLogin(Activity activity, OnLoginListener listener) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.loginError(new LoginErrorMsg("no network"));
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(DataUtil.SP_NAME, Context.MODE_PRIVATE);
        String account = sp.getString(KEY_ACCOUNT, null);
        if (account == null) {
            account = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString(KEY_ACCOUNT, account).apply();
        }
        loginActivity = activity;
        listener.loginSuccess(new LogincallBack(account, Md5.md5Digest(account)));
    }

    /**
     * Adds a small grey view to the signed-in Activity's content, once.
     */
    public void showFloatball() {
        if (loginActivity == null || floatBall != null) {
            return;
        }
        int size = SmartUtil.dp2px(40);
        floatBall = new View(loginActivity);
        floatBall.setBackgroundColor(Color.GRAY);
        ViewGroup content = loginActivity.findViewById(android.R.id.content);
        content.addView(floatBall, new FrameLayout.LayoutParams(size, size));
    }

    /**
     * Removes the float ball from its Activity.
     */
    public void hideFloatball() {
        if (floatBall == null) {
            return;
        }
        ((ViewGroup) floatBall.getParent()).removeView(floatBall);
        floatBall = null;
    }

    public void setRoleDate(String roleId, String roleName, String level, String serverId, String serverName) {
        role = new String[]{roleId, roleName, level, serverId, serverName};
    }

    /**
     * The role last reported (roleId, roleName, level, serverId, serverName), or null.
     */
    public String[] getRoleDate() {
        return role;
    }
}
