package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 * 通用接口回调 commonFunc 回调 CallBack
 *
 */
public interface IC_commonFuncCallBack {
    /**
     * Passed straight to platformSdk.commonFunc and never stored in CommCallGameManager.
     */
    void callBack(int code, String msg, Bundle bundle);
}
