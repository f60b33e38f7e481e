/*
 * Receives the init result after BeforeSdkToGame has recorded any success.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * initSDK 回调 CallBack
 *
 */
public interface IC_initCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
