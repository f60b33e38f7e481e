/*
 * Receives logout results of every code; it is registered together with the login callback.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * logoutSDK 回调 CallBack
 *
 */
public interface IC_logoutSDKCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
