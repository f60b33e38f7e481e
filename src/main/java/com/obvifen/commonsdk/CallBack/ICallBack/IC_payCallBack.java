/*
 * Receives pay results of every code; successes also reach QdPluginsManager.paySucc.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * pay 回调 CallBack
 *
 */
public interface IC_payCallBack {
    void callBack(int code, String msg, Bundle bundle);
}
