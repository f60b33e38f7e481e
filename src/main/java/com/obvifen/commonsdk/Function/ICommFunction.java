package com.obvifen.commonsdk.Function;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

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
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.UserData;

import java.util.Map;

/**
 * sdk 组件方法接口
 *
 */
public interface ICommFunction {

    /**
     * Init方法
     * %desc 初始化SDK。
     * @param activity 游戏主Activity。
     * @param ic_initCallBack 初始化结果回调。
     * @param ic_exitSDKCallBack 退出结果回调。
     */
    void initSDK(Activity activity, IC_initCallBack ic_initCallBack, IC_exitSDKCallBack ic_exitSDKCallBack);

    /**
     * 登录方法
     * %desc 登录。
     * @param ic_loginSDKCallBack 登录结果回调。
     * @param ic_logoutSDKCallBack 注销回调。
     */
    void loginSDK(IC_loginSDKCallBack ic_loginSDKCallBack, IC_logoutSDKCallBack ic_logoutSDKCallBack);

    /**
     * 注销方法
     * %desc 注销。
     * */
    void logoutSDK();

    /**
     * 支付
     * %desc 支付接口，需配合SDK支付接口使用。
     * @param params 支付参数对象。
     * @param ic_payCallBack 支付结果回调。
     */
    void pay(Map<String, Object> params, IC_payCallBack ic_payCallBack);

    /**
     * 退出SDK
     * %desc 退出SDK。
     * */
    void exitSDK();

    /**
     *退出游戏
     *%desc     退出游戏。
     **/
    void exitGame();

    /**
     * %desc  开启支付限制。
     * */
    void openPayLimit();

    /**
     * 防沉迷
     * %desc 检查防沉迷状态。
     * @param ic_checkAntiStatusCallBack 防沉迷检测结果回调。
     */
    void checkAntiStatus(IC_checkAntiStatusCallBack ic_checkAntiStatusCallBack);

    /**
     * 实名认证
     * %desc 获取实名认证开放状态。
     * @param ic_realNameCallBack 实名认证状态回调。
     */
    void openRealView(IC_realNameCallBack ic_realNameCallBack);

    /**
     * 上传角色数据
     * %desc 提交角色数据
     * @param userData 角色数据对象。
     */
    void uploadUserData(UserData userData);

    /**
     *记录游戏行为数据。
     *@param action 游戏行为。
     *
     */
    void sendStatistics(GAME_ACTION action);

    /**
     *记录游戏行为数据。
     *@param event_id 事件id
     *@param bundle 事件数据
     *
     */
    void sendStatistics(String event_id , Bundle bundle);

    /**
     * 开启
     * %desc 打开用户中心。
     * @param  o 用户中心
     * @param ic_openAlveliaCallBack 打开用户中心回调。
     */
    void openAlvelia(Map<String, Object> params, IC_openAlveliaCallBack ic_openAlveliaCallBack);

    /**
     *onCreate
     */
    void onCreate(final Bundle bundle);

    /**
     *onStart
     */
    void onStart();

    /**
     *onResume
     */
    void onResume();

    /**
     *onPause
     */
    void onPause();

    /**
     *onStop
     */
    void onStop();

    /**
     *onRestart
     */
    void onRestart();

    /**
     *onDestroy
     */
    void onDestroy();

    /**
     *onNewIntent
     */
    void onNewIntent(Intent intent);

    /**
     *onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     *onRequestPermissionsResult
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     *onConfigurationChanged
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     *说明：
     *通用接口。
     *参数：
     *@param bundle 参数 Bundle
     *@param ic_commonFuncCallBack 结果回调
     *
     */
    void commonFunc(Bundle bundle, IC_commonFuncCallBack ic_commonFuncCallBack);

    /**
     * 设置SDK调用游戏的回调
     */
    void setSdkCallGame(IC_SdkCallGame ic_sdkCallGame);

}
