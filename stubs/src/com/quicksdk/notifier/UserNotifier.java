// Stand-in for the QuickSDK host library: the callbacks a sign-in result goes to, shared by the
// login and switch-account notifiers so Connect.login accepts either.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface UserNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
