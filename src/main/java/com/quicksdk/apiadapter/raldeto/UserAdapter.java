/*
 * Connects QuickSDK's user operations, which are login, logout, role info and account switch, to
 * the channel SDK manager held in SdkAdapter.maiySdkManager, so SdkAdapter.init must have run
 * first. login opens the channel login UI. On success its listener builds a UserInfo and hands it,
 * with the login notifier, to Connect's login. On error it calls loginFailed. The userInfo field
 * is the only state: it is set on login or account switch, cleared on logout and returned by
 * getUserInfo. Failure helpers skip a null notifier, and the String overloads send "" in place of
 * a null message.
 */
package com.quicksdk.apiadapter.raldeto;

import android.app.Activity;
import android.util.Log;

import com.raldeto.maiysdk.interfaces.LoginErrorMsg;
import com.raldeto.maiysdk.interfaces.LogincallBack;
import com.raldeto.maiysdk.interfaces.OnLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
    /**
     * Null before any login and after logout. Each successful login or switch replaces it with a
     * new object.
     */
    private UserInfo userInfo = null;
    private String logTag = ActivityAdapter.TAG;

    /**
     * 单例模式
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            // The catch covers exceptions from this call, such as a null manager when init has not
            // run. Those are reported under the LOGIN node.
            SdkAdapter.maiySdkManager.showLogin(activity, new OnLoginListener() {
                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    loginFailed(loginErrorMsg.msg);                    //打印错误信息
                }

                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    // The channel's altUsername is given as both the UID and the user name, and
                    // its sign is given as the token.
                    loginSuccessed(activity, logincallBack.altUsername, logincallBack.altUsername, logincallBack.sign); //用户基本信息
                    // The floating ball is shown only after the login result has been handed on.
                    SdkAdapter.maiySdkManager.showFloatball();       //登录后显示浮球
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        try {
            // Local state is cleared and the notifier told before the ball is hidden. No channel
            // logout call is made here.
            logoutSuccessed();
            SdkAdapter.maiySdkManager.hideFloatball();  //隐藏浮球
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void loginSuccessed(Activity activity, String uid, String username,
                               String token) {
        Log.d(logTag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);

        // The login notifier is passed without a null check, unlike the failure helpers.
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
    }

    /**
     * Only notifies the cancel and leaves userInfo unchanged.
     */
    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * The message may be null and is passed on unchanged.
     */
    public void loginFailed(Throwable e) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        // Cleared before the notifier runs, so getUserInfo returns null inside that callback.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(String content) {
        Log.e(logTag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(e);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,
                                boolean isCreate) {
        /**
         * 设置用户信息
         */
        Log.d(logTag, "setGameRoleInfo");
        // The role is stored first, and then the stored values and the given ones are logged side
        // by side.
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);
        Log.d(logTag, "CheckGameRoleInfo.getGameRoleID()===" + CheckGameRoleInfo.getGameRoleID());
        Log.d(logTag, "CheckGameRoleInfo.getGameRoleName()===" + CheckGameRoleInfo.getGameRoleName());
        Log.d(logTag, "CheckGameRoleInfo.getGameRoleLevel()===" + CheckGameRoleInfo.getGameRoleLevel());
        Log.d(logTag, "CheckGameRoleInfo.getServerID()===" + CheckGameRoleInfo.getServerID());
        Log.d(logTag, "CheckGameRoleInfo.getServerName()===" + CheckGameRoleInfo.getServerName());

        Log.d(logTag, "roleInfo.getGameRoleID()===" + roleInfo.getGameRoleID());
        Log.d(logTag, "roleInfo.getGameRoleName()===" + roleInfo.getGameRoleName());
        Log.d(logTag, "roleInfo.getGameRoleLevel()===" + roleInfo.getGameRoleLevel());
        Log.d(logTag, "roleInfo.getServerID()===" + roleInfo.getServerID());
        Log.d(logTag, "roleInfo.getServerName()===" + roleInfo.getServerName());
        // 上报用户信息给SDK
        SdkAdapter.maiySdkManager.setRoleDate(roleInfo.getGameRoleID(), roleInfo.getGameRoleName(), roleInfo.getGameRoleLevel(), roleInfo.getServerID(), roleInfo.getServerName());
    }


    /**
     * 切换账号回调接口
     */
    public void switchAccountSuccessed(Activity activity, String uid, String username,
                                       String token) {
        Log.d(logTag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);

        // Follows the same path as loginSuccessed but passes the switch-account notifier. The
        // previous userInfo is replaced before Connect is called.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * 切换账号取消回调接口
     */
    public void switchAccountCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * 切换账号失败回调
     */
    public void switchAccountFailed(String content) {
        Log.e(logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            // A null message becomes an empty string, and the second argument is always empty.
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * The static initialiser of this holder builds the single instance the first time getInstance
     * reads it.
     */
    private static class AdapterHolder {
        static UserAdapter instance;

        static {
            AdapterHolder.instance = new UserAdapter();
        }

        private AdapterHolder() {
            super();
        }
    }
}
