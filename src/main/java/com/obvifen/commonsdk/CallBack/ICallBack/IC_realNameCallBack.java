/*
 * Receives the openRealView result, forwarded unchanged by BeforeSdkToGame.openRealViewCallBack.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * openRealView 回调 CallBack
 *
 */
public interface IC_realNameCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
