/*
 * BeforeSdkToGame calls this directly only for non-success login codes.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * loginSDK 回调 CallBack
 *
 */
public interface IC_loginSDKCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
