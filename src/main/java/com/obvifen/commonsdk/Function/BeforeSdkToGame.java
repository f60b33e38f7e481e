/*
 * Receives results reported by the platform SDK and forwards each one to the game callback that
 * BeforeGameToSdk stored in CommCallGameManager, logging the method name first. Success codes for
 * init, login, logout and pay trigger extra bookkeeping in CommonManger or QdPluginsManager before
 * forwarding, and a successful login goes to CommonManger.ChangeLogin instead of the game
 * callback.
 */
package com.obvifen.commonsdk.Function;

import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.CallBack.CommCallGameManager;
import com.obvifen.commonsdk.CallBack.StatusCode;
import com.obvifen.commonsdk.QdPluginsManager;

/**
 * 该类为 sdk主动调用游戏的回调
 *
 */
public class BeforeSdkToGame{

    public static String TAG = "BeforeSdkToGame";



    private static BeforeSdkToGame beforeSdkToGame;
    public static BeforeSdkToGame getInstance(){
        if (beforeSdkToGame == null){
            beforeSdkToGame = new BeforeSdkToGame();
        }
        return beforeSdkToGame;
    }


    public void initCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"initCallBack");
        // code 为 0 表示初始化成功
        if(code == StatusCode.Do_Sdk_Init_Success){
            // Sets the shared sdkHasInit flag only on success; a failure leaves any earlier value
            // as it was.
            CommonManger.sdkHasInit = true;
        }

        /***
         * 调用外部
         */
        CommCallGameManager.getInstance().getIc_initCallBack().callBack(code, msg, bundle);
    }

    public void loginSDKCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"loginSDKCallBack");
        // On success the game's login callback is not called here; CommonManger.ChangeLogin
        // receives the result instead.
        if(code == StatusCode.Do_Sdk_Login_Success){
            CommonManger.getInstance().ChangeLogin(code, msg, bundle);
        }else{
            CommCallGameManager.getInstance().getIc_loginSDKCallBack().callBack(code, msg, bundle);
        }


    }

    public void logoutSDKCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"logoutSDKCallBack");
        // CommonManger records a successful logout before the game hears of it, and the game
        // callback runs for failures too.
        if(code == StatusCode.Do_Sdk_Logout_Success){
            CommonManger.getInstance().LogoutSuccess();
        }
        CommCallGameManager.getInstance().getIc_logoutSDKCallBack().callBack(code, msg, bundle);

    }


    public void paySDKCallBack(int code , String msg , Bundle bundle){
        Log.d(TAG,"paySDKCallBack");
        // Plugins see only successful payments, with the same bundle the game receives.
        if( code == StatusCode.Do_Sdk_Pay_Success ){
            //调用支付成功方法
            QdPluginsManager.getInstance().paySucc(bundle);
        }
        CommCallGameManager.getInstance().getIc_payCallBack().callBack(code, msg, bundle);

    }


    public void exitSDKCallBack(int code, String msg, Bundle bundle) {

        Log.d(TAG,"exitSDKCallBack");

        // Uses the exit callback stored by BeforeGameToSdk.initSDK.
        CommCallGameManager.getInstance().getIc_exitSDKCallBack().callBack(code, msg, bundle);

    }


    public void checkAntiStatusCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"checkAntiStatusCallBack");

        CommCallGameManager.getInstance().getIc_checkAntiStatusCallBack().callBack(code, msg, bundle);

    }



    public void openRealViewCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"openRealViewCallBack");

        CommCallGameManager.getInstance().getIc_realNameCallBack().callBack(code, msg, bundle);

    }


    public void openAlveliaCallBack(int code, String msg, Bundle bundle) {
        Log.d(TAG,"openAlveliaCallBack");

        CommCallGameManager.getInstance().getIc_openAlveliaCallBack().callBack(code, msg, bundle);

    }


}
