/*
 * Adapts an integer-coded call interface to the QCentroSDK singleton. doCallFunc maps each known
 * code to one SDK method and passes the map through as payment data, user data or Android
 * lifecycle arguments. doReturnFunc answers synchronous queries as strings. The Activity and
 * callback given to the constructor reach the SDK only when init code 1 arrives.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.util.Map;

/**
 * 兼容Geme Old包与aidl调用方式
 */
public class OldBinderCall implements IBinderCall, IReturnCall {
    private static final String TAG = OldBinderCall.class.getName();
    private Activity activity;
    private ICommonCallback commonCallback;

    /**
     * Stores references only; nothing is sent to the SDK until doCallFunc receives code 1.
     */
    public OldBinderCall(Activity activity, ICommonCallback commonCallback) {
        this.activity = activity;
        this.commonCallback = commonCallback;
    }

    @Override
    public void doCallFunc(int code, String[] strings, Map<String, Object> map, Runnable runnable) {
        // A code with no case leaves the switch without any SDK call or log; for example, code 99
        // does nothing.
        switch (code) {
            case 1:
                //初始化
                QCentroSDK.getInstance().initSDK(activity,"","",commonCallback);
                break;
            case 18:
                //登录
                QCentroSDK.getInstance().loginSDK();
                break;
            case 7:
                //支付
                QCentroSDK.getInstance().pay(map);
                break;
            case 2101:
                //上报登录服务器游戏数据
                UserData userData = new UserData(map);
                userData.type = GAME_ACTION.ENTER_SERVER;
                QCentroSDK.getInstance().uploadUserData(userData);
                break;
            case 2001:
                //上报创建角色
                UserData userData2 = new UserData(map);
                userData2.type = GAME_ACTION.CREATE_ROLE;
                QCentroSDK.getInstance().uploadUserData(userData2);
                break;
            case 2002:
                //上报角色升级
                UserData userData3 = new UserData(map);
                userData3.type = GAME_ACTION.ROLE_LEVEL_UP;
                QCentroSDK.getInstance().uploadUserData(userData3);
                break;
            case 4003:
                //打开实名认证界面
                QCentroSDK.getInstance().openRealView();
                break;
            case 10:
                //退出登录
                QCentroSDK.getInstance().logoutSDK();
                break;
            case 11:
                //关闭游戏
                QCentroSDK.getInstance().exitGame();
                break;
            case 4002:
                //检查实名认证状态
                QCentroSDK.getInstance().checkAntiStatus();
                break;
            case 17:
                //关闭SDK界面
                QCentroSDK.getInstance().exitSDK();
                break;
            case 4004:
                //打开未实名认证交易限制
                QCentroSDK.getInstance().openPayLimit();
                break;
            case 1100:
                //打开Webus服务
                QCentroSDK.getInstance().openAlvelia(map);
                break;
            case 3000:
                //统计加载资源统计
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOAD_RESOURCE);
                break;
            case 3001:
                //统计登录游戏统计
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOGIN_GAME);
                break;
            case 3002:
                //统计选区界面统计
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.SELECT_SERVER);
                break;
            case 1005:
                // Codes 1000, 1001, 1002, 1005, 1006 and 1007 forward host Activity lifecycle
                // events one to one, without arguments.
                QCentroSDK.getInstance().onStart();
                break;
            case 1000:
                QCentroSDK.getInstance().onResume();
                break;
            case 1007:
                QCentroSDK.getInstance().onRestart();
                break;
            case 1001:
                QCentroSDK.getInstance().onPause();
                break;
            case 1006:
                QCentroSDK.getInstance().onStop();
                break;
            case 1002:
                QCentroSDK.getInstance().onDestroy();
                break;
            case 1003:
                // The map must hold requestCode and resultCode as Integer values; the (int) cast
                // unboxes them, so a missing key or a null map throws NullPointerException, and a
                // value of another type throws ClassCastException. If data is absent, null is
                // passed on.
                int activityRequestCode = (int) map.get("requestCode");
                int activityResultCode = (int) map.get("resultCode");
                Intent data = (Intent) map.get("data");
                QCentroSDK.getInstance().onActivityResult(activityRequestCode, activityResultCode, data);
                break;
            case 1008:
                // Unlike 1003 and 1102, this case checks for a null map or a missing intent and
                // logs instead of throwing.
                if(map != null && map.get("intent") != null){
                    Intent intent = (Intent) map.get("intent");
                    QCentroSDK.getInstance().onNewIntent(intent);
                }else {
                    QdLogger.e(TAG, "Get Intent lost intent object!");
                }
                break;
            case 1102:
                // Expects the requestCode, permissions and grantResults keys; requestCode follows
                // the same unboxing rule as 1003, and an absent array is passed on as null.
                int requestCode = (int) map.get("requestCode");
                String[] permissions = (String[]) map.get("permissions");
                int[] grantResult = (int[]) map.get("grantResults");
                QCentroSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResult);

                break;
            case 1103:
                // A missing newConfig key passes null on to the SDK; a null map throws here.
                Configuration configuration = (Configuration) map.get("newConfig");
                QCentroSDK.getInstance().onConfigurationChanged(configuration);
                break;
        }
    }

    @Override
    public String doReturnFunc(int code, Map<String, Object> map, String s) {
        // Only query code 1 is answered; any other code returns an empty string, not null.
        switch (code) {
            case 1:
                //推送检查是否开启
                ObvifenLoggerHelper.debug(TAG,"BinderLayer call IReturnCall_Is_CheckPush_Open begin");
                // The string from the plugins manager is returned unchanged; the two debug logs
                // bracket the call so its value shows in the log.
                String result = QdPluginsManager.getInstance().isCheckPushOpen();
                ObvifenLoggerHelper.debug(TAG,"BinderLayer call IReturnCall_Is_CheckPush_Open end,result="+result);
                return result;
            default:
                return "";
        }
    }

    @Override
    public Bundle getActivityInstance() {
        return null;
    }

    @Override
    public void setActivityInstance(Bundle bundle) {

    }

}
