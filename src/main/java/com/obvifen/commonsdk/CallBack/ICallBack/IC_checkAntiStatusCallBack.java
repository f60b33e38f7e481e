/*
 * Receives the checkAntiStatus result, forwarded unchanged by
 * BeforeSdkToGame.checkAntiStatusCallBack.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * checkAntistatus 回调 CallBack
 *
 */
public interface IC_checkAntiStatusCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
