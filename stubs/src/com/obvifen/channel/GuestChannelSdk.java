package com.obvifen.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.CallBack.ICallBack.IC_SdkCallGame;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_commonFuncCallBack;
import com.obvifen.commonsdk.CallBack.StatusCode;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.Function.BeforeSdkToGame;
import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.UserData;
import com.obvifen.commonsdk.util.Md5;
import com.obvifen.commonsdk.util.SharedPreferencesUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a channel's sign-in and billing SDK (the real ones are outside services). It signs in
 * one guest account, created on first login and kept on the device; it has no billing, so every
 * order answers unpaid unless a test sets a pay result with setPayResultForTest; it has no exit
 * dialog of its own; anti-addiction and real-name answers come from the last comserver login.
 * It logs each lifecycle call it gets.
 */
public class GuestChannelSdk extends ComSDKAbstract {
    private static final String TAG = "GuestChannelSdk";
    private static final String KEY_ACCOUNT = "guest_account";
    private static int payResult = StatusCode.Do_Sdk_Pay_Fail;

    /**
     * For tests only: the code the next orders answer.
     */
    public static void setPayResultForTest(int code) {
        payResult = code;
    }

    @Override
    public void initSDK(Activity activity) {
        super.initSDK(activity);
        BeforeSdkToGame.getInstance().initCallBack(StatusCode.Do_Sdk_Init_Success, "guest channel ready", new Bundle());
    }

    /**
     * Answers the guest account with a session token for the comserver's login check.
     */
    @Override
    public void loginSDK() {
        String account = (String) SharedPreferencesUtils.get(mActivity, KEY_ACCOUNT, "");
        if (account.isEmpty()) {
            account = "guest_" + UUID.randomUUID().toString().substring(0, 8);
            SharedPreferencesUtils.put(mActivity, KEY_ACCOUNT, account);
        }
        Bundle bundle = new Bundle();
        bundle.putString("channel_uid", account);
        bundle.putString("plat_user_name", account);
        bundle.putString("token", Md5.md5Digest(account + System.currentTimeMillis()));
        BeforeSdkToGame.getInstance().loginSDKCallBack(StatusCode.Do_Sdk_Login_Success, "", bundle);
    }

    @Override
    public void logoutSDK() {
        super.logoutSDK();
        BeforeSdkToGame.getInstance().logoutSDKCallBack(StatusCode.Do_Sdk_Logout_Success, "", new Bundle());
    }

    @Override
    public void pay(Map<String, Object> params) {
        Bundle bundle = new Bundle();
        bundle.putString("order", String.valueOf(params.get("order")));
        bundle.putString("comsdkOrder", String.valueOf(params.get("comsdkOrder")));
        String msg = payResult == StatusCode.Do_Sdk_Pay_Success ? "paid" : "unpaid: the guest channel has no billing";
        BeforeSdkToGame.getInstance().paySDKCallBack(payResult, msg, bundle);
    }

    @Override
    public void exitSDK() {
        BeforeSdkToGame.getInstance().exitSDKCallBack(StatusCode.Do_Sdk_Exit_NoExitFunc, "", new Bundle());
    }

    @Override
    public void exitGame() {
        Log.i(TAG, "exitGame");
    }

    @Override
    public void openPayLimit() {
    }

    @Override
    public void checkAntiStatus() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", CommonManger.isAnti);
        bundle.putString("gift_qualification", CommonManger.isAntiGift);
        if (CommonManger.jsonLoginDataToCP != null) {
            bundle.putString("datatocp", CommonManger.jsonLoginDataToCP);
        }
        BeforeSdkToGame.getInstance().checkAntiStatusCallBack(StatusCode.Do_Sdk_Check_Anti, "", bundle);
    }

    @Override
    public void openRealView() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", CommonManger.isAnti);
        bundle.putString("board_type", CommonManger.real_board);
        BeforeSdkToGame.getInstance().openRealViewCallBack(StatusCode.Do_Sdk_Real_Name, "", bundle);
    }

    @Override
    public void uploadUserData(UserData userData) {
        super.uploadUserData(userData);
        Log.i(TAG, "role " + userData.type + " " + userData.getUserDataMap());
    }

    @Override
    public void sendStatistics(GAME_ACTION action) {
        Log.i(TAG, "statistics " + action);
    }

    @Override
    public void sendStatistics(String event_id, Bundle bundle) {
        Log.i(TAG, "statistics " + event_id + " " + bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void commonFunc(Bundle bundle, IC_commonFuncCallBack ic_commonFuncCallBack) {
        ic_commonFuncCallBack.callBack(-1, "not supported by the guest channel", bundle);
    }

    @Override
    public void setSdkCallGame(IC_SdkCallGame ic_sdkCallGame) {
    }
}
