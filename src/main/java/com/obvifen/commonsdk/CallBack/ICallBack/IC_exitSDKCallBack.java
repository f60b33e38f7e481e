/*
 * Receives exit results; registered in initSDK and called by exitSDKCallBack.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * exitSDK 回调 CallBack
 *
 */
public interface IC_exitSDKCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
