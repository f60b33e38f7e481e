// Stand-in for the QuickSDK host library's login check: verifies the channel's user and tells the
// game's notifier the result.
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.UserNotifier;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    /**
     * A user with a uid and a token succeeds with that user; anything else fails. A null notifier
     * is told nothing.
     */
    public void login(Activity activity, UserInfo userInfo, UserNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUID()) || TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("invalid user", "");
            return;
        }
        notifier.onSuccess(userInfo);
    }
}
