/*
 * Implements the game-facing SDK entry points as one shared object that forwards each call to a
 * platform SDK held in a static field. For calls that report back, it first stores the game's
 * callback in CommCallGameManager, then notifies QdPluginsManager where it applies, and only then
 * invokes the platform SDK, so a result arriving later finds a callback waiting. Some calls pass
 * through CommonManger first, which adds work or, for checkAntiStatus, can replace the platform
 * call. setPlatformSdk must run before any other method, since each one dereferences platformSdk.
 */
package com.obvifen.commonsdk.Function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvifen.commonsdk.CallBack.CommCallGameManager;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_SdkCallGame;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_checkAntiStatusCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_commonFuncCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_exitSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_initCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_loginSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_logoutSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_openAlveliaCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_payCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_realNameCallBack;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.HttpRequest.HttpRequestUtil;
import com.obvifen.commonsdk.QdPluginsManager;
import com.obvifen.commonsdk.UserData;

import java.util.Map;

/**
 * 该类为 游戏主动调用sdk处理
 */
public class BeforeGameToSdk implements ICommFunction {

    public static String TAG = "BeforeGameToSdk";
    /**
     * Static, so every caller shares the same platform SDK; it stays null until setPlatformSdk is
     * called.
     */
    public static ComSDKAbstract platformSdk;
    private Context activity;
    private HttpRequestUtil qdHttpRequest = new HttpRequestUtil();
    private int qdCommonLostStatisticsEnable = 0;

    private static BeforeGameToSdk beforeGameToSdk;
    /**
     * Creates the instance on the first call and returns that same object afterwards, so all game
     * calls share one platform reference.
     */
    public static BeforeGameToSdk getInstance(){
        if (beforeGameToSdk == null){
            beforeGameToSdk = new BeforeGameToSdk();
        }
        return beforeGameToSdk;
    }

    /**
     * Must run before initSDK and every other method here; a second call replaces the platform SDK
     * for all callers because the field is static.
     */
    public void setPlatformSdk(Activity act,ComSDKAbstract pSdk){
        activity = act;
        platformSdk = pSdk;
    }



    /**
     * sdk  interface
     */

    @Override
    public void initSDK(Activity activity, final IC_initCallBack ic_initCallBack, final IC_exitSDKCallBack ic_exitSDKCallBack) {
        // Both callbacks are stored before the platform init starts, so a result or exit reported
        // during or after init can be forwarded by BeforeSdkToGame.
        CommCallGameManager.getInstance().setIc_initCallBack(ic_initCallBack);
        CommCallGameManager.getInstance().setIc_exitSDKCallBack(ic_exitSDKCallBack);
        // Plugins get their onCreate here; the onCreate method below reaches only the platform
        // SDK.
        QdPluginsManager.getInstance().onCreate();
        platformSdk.initSDK(activity);
    }

    @Override
    public void loginSDK(final IC_loginSDKCallBack ic_loginSDKCallBack, final IC_logoutSDKCallBack ic_logoutSDKCallBack) {
        // Within this class the logout callback is set only here, so a logout result forwarded by
        // BeforeSdkToGame needs loginSDK to have run first.
        CommCallGameManager.getInstance().setIc_loginSDKCallBack(ic_loginSDKCallBack);
        CommCallGameManager.getInstance().setIc_logoutSDKCallBack(ic_logoutSDKCallBack);
        QdPluginsManager.getInstance().preLogin();
        platformSdk.loginSDK();
    }

    @Override
    public void logoutSDK() {
        // Plugins are told of the logout before the platform SDK starts it.
        QdPluginsManager.getInstance().logout();
        platformSdk.logoutSDK();
    }

    @Override
    public void pay(Map<String, Object> objectMap, IC_payCallBack ic_payCallBack) {
        CommCallGameManager.getInstance().setIc_payCallBack(ic_payCallBack);
        // Payment goes through CommonManger.doOpenPay with the platform SDK passed in, rather than
        // calling platformSdk.pay directly.
        CommonManger.getInstance().doOpenPay(objectMap,platformSdk);
    }

    @Override
    public void exitSDK() {
        platformSdk.exitSDK();
    }

    @Override
    public void exitGame() {
        // CommonManger handles the exit first, then the platform SDK.
        CommonManger.getInstance().doExitGame();
        platformSdk.exitGame();
    }

    @Override
    public void openPayLimit() {
        // Handled by CommonManger alone; the platform SDK's openPayLimit is not called from here.
        CommonManger.getInstance().doOpenPayLimit();
    }

    @Override
    public void checkAntiStatus(IC_checkAntiStatusCallBack ic_checkAntiStatusCallBack) {
        CommCallGameManager.getInstance().setIc_checkAntiStatusCallBack(ic_checkAntiStatusCallBack);
        // The platform check runs only when doCheckAntiStaus returns false; when it returns true
        // the platform SDK is not asked, though the callback stays registered.
        if( !CommonManger.getInstance().doCheckAntiStaus() ) platformSdk.checkAntiStatus();

    }

    @Override
    public void openRealView(IC_realNameCallBack ic_realNameCallBack) {
        CommCallGameManager.getInstance().setIc_realNameCallBack(ic_realNameCallBack);
        platformSdk.openRealView();
    }

    @Override
    public void uploadUserData(UserData userData) {
        // CommonManger sees the role data before the platform SDK does.
        CommonManger.getInstance().doUploadUserData(userData);
        platformSdk.uploadUserData(userData);
    }

    @Override
    public void sendStatistics(GAME_ACTION game_action) {
        // Statistics go to the platform SDK only; plugins are not notified.
        platformSdk.sendStatistics(game_action);
    }

    @Override
    public void sendStatistics(String s, Bundle bundle) {
        platformSdk.sendStatistics(s,bundle);
    }

    @Override
    public void openAlvelia(Map<String, Object> objectMap, IC_openAlveliaCallBack ic_openAlveliaCallBack) {
        CommCallGameManager.getInstance().setIc_openAlveliaCallBack(ic_openAlveliaCallBack);
        // Plugins receive the same parameter map before the platform call.
        QdPluginsManager.getInstance().onAlvelia(objectMap);
        platformSdk.openAlvelia(objectMap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Unlike the other lifecycle methods, this one does not notify QdPluginsManager; plugin
        // creation happens in initSDK.
        platformSdk.onCreate(bundle);
    }

    @Override
    public void onStart() {
        // Each lifecycle method from here on notifies plugins first, then the platform SDK,
        // passing its arguments unchanged.
        QdPluginsManager.getInstance().onStart();
        platformSdk.onStart();
    }

    @Override
    public void onResume() {
        QdPluginsManager.getInstance().onResume();
        platformSdk.onResume();
    }

    @Override
    public void onPause() {
        QdPluginsManager.getInstance().onPause();
        platformSdk.onPause();
    }

    @Override
    public void onStop() {
        QdPluginsManager.getInstance().onStop();
        platformSdk.onStop();
    }

    @Override
    public void onRestart() {
        QdPluginsManager.getInstance().onRestart();
        platformSdk.onRestart();
    }

    @Override
    public void onDestroy() {
        QdPluginsManager.getInstance().onDestroy();
        platformSdk.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        QdPluginsManager.getInstance().onNewIntent(intent);
        platformSdk.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QdPluginsManager.getInstance().onActivityResult(requestCode,resultCode,data);
        platformSdk.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        QdPluginsManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        platformSdk.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        QdPluginsManager.getInstance().onConfigurationChanged(configuration);
        platformSdk.onConfigurationChanged(configuration);
    }

    @Override
    public void commonFunc(Bundle bundle, IC_commonFuncCallBack ic_commonFuncCallBack) {
        // The callback is handed straight to the platform SDK rather than stored in
        // CommCallGameManager.
        platformSdk.commonFunc(bundle,ic_commonFuncCallBack);
    }

    @Override
    public void setSdkCallGame(IC_SdkCallGame ic_sdkCallGame) {
        // Only stores the callback; nothing in this class invokes it.
        CommCallGameManager.getInstance().setIc_sdkCallGame(ic_sdkCallGame);
    }


}
