/*
 * Callback the game registers through setSdkCallGame, taking a code, message and Bundle.
 */
package com.obvifen.commonsdk.CallBack.ICallBack;

import android.os.Bundle;

/**
 *
 * SDK 调用 游戏的回调
 */

public interface IC_SdkCallGame {
    void SdkCallGame(int code , String msg , Bundle bundle);
}
