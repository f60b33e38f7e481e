/*
 * Receives the openAlvelia result, forwarded unchanged by BeforeSdkToGame.openAlveliaCallBack.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * openAlvelia 回调 CallBack
 *
 */
public interface IC_openAlveliaCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
