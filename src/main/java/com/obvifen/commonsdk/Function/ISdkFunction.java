/*
 * Declares the operations a platform SDK implementation provides, matching most of the calls
 * BeforeGameToSdk makes on its platform object. Unlike ICommFunction, these methods take no result
 * callbacks; in BeforeGameToSdk the game's callbacks are stored in CommCallGameManager before
 * these methods run. commonFunc is the one method here that still receives its callback directly.
 */
package com.obvifen.commonsdk.Function;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvifen.commonsdk.CallBack.ICallBack.IC_SdkCallGame;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_commonFuncCallBack;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.UserData;

import java.util.Map;

/**
 * sdk组件方法实现interface
 *
 */
public interface ISdkFunction {

        /**
         * Init方法
         *
         * @param activity   游戏主Activity
         */
        void initSDK(Activity activity);


        /**
         * 登录
         */
        void loginSDK();

        /**
         * 退出登录
         */
        void logoutSDK();

        /**
         * 支付
         *
         * @param params hashmap
         */
        void pay(Map<String, Object> params);

        /**
         * exitSDK
         */
        void exitSDK();


        /**
         * exitGame
         */
        void exitGame();

        /**
         * openPayLimit
         */
        void openPayLimit();

        /**
         * checkAntiStatus
         */
        void checkAntiStatus();

        /**
         * openRealView
         */
        void openRealView();

        /**
         * uploadUserData
         *
         * @param userData 游戏传此data到SDK
         */
        void uploadUserData(UserData userData);


        /**
         * Receives a predefined game action; BeforeGameToSdk forwards it unchanged and without
         * notifying plugins.
         */
        void sendStatistics(GAME_ACTION action);


        /**
         * Event form with a free-form id and a Bundle of event data, also forwarded unchanged by
         * BeforeGameToSdk.
         */
        void sendStatistics(String event_id , Bundle bundle);

        /**
         * 打开用户中心
         *
         * @param params openAlvelia 参数
         */
        void openAlvelia(Map<String, Object> params);

        /**
         * onCreate
         */
        void onCreate(final Bundle bundle);

        /**
         * onStart
         */
        void onStart();

        /**
         * onResume
         */
        void onResume();

        /**
         * onPause
         */
        void onPause();

        /**
         * onStop
         */
        void onStop();

        /**
         * onRestart
         */
        void onRestart();

        /**
         * onDestroy
         */
        void onDestroy();

        /**
         * onNewIntent
         */
        void onNewIntent(Intent intent);

        /**
         * onActivityResult
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * onRequestPermissionsResult
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * onConfigurationChanged
         */
        void onConfigurationChanged(Configuration newConfig);


        /**
         * Receives the game's callback directly, since BeforeGameToSdk passes it through without
         * storing it in CommCallGameManager.
         */
        void commonFunc(Bundle bundle , IC_commonFuncCallBack ic_commonFuncCallBack);

        /**
         * 设置SDK调用游戏的回调
         */
        void setSdkCallGame(IC_SdkCallGame ic_sdkCallGame);

}
