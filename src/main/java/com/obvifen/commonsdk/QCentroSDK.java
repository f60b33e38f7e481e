/*
 * Front door of the common SDK as a lazily created singleton: the game calls initSDK with an
 * ICommonCallback, then drives login, pay, exit, reports and lifecycle through methods that
 * forward to BeforeGameToSdk. Results come back through listener fields, each turning a StatusCode
 * into a type and relaying it through send to the callback stored by the latest initSDK. initSDK
 * must run first, since it stores that callback, wires BinderLayer and the customer-service
 * listener, starts the common layer and creates the channel by reflection. When no channel can be
 * created, init reports 101 and stops.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvifen.commonsdk.CallBack.CommCallGameManager;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_checkAntiStatusCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_exitSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_initCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_loginSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_logoutSDKCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_openAlveliaCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_payCallBack;
import com.obvifen.commonsdk.CallBack.ICallBack.IC_realNameCallBack;
import com.obvifen.commonsdk.CallBack.StatusCode;
import com.obvifen.commonsdk.Function.BeforeGameToSdk;
import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.msa.MiitHelper;
import com.obvifen.commonsdk.msa.MsaCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to the common SDK. Every call goes through BeforeGameToSdk, and each result
 * reaches the ICommonCallback given to initSDK as one commonCallFunc type:
 * init 100 done / 101 failed; login 115 done (the login bundle) / 111 failed / 113 cancelled;
 * logout 120 / 121; exit 144 confirmed / 143 cancelled / 142 no exit dialog; pay 130 done /
 * 131 failed / 132 cancelled / 4000 pay limit; anti-addiction 5001; real-name 5002;
 * customer service 1200. Lifecycle calls before initSDK do nothing.
 */
public class QCentroSDK {
    /**
     * Values of commonCallFunc's type argument; the status argument always carries the channel's
     * raw StatusCode, so the game can tell apart failures that share one type.
     */
    public static final int TYPE_INIT_SUCCESS = 100;
    public static final int TYPE_INIT_FAIL = 101;
    public static final int TYPE_LOGIN_FAIL = 111;
    public static final int TYPE_LOGIN_CANCEL = 113;
    public static final int TYPE_LOGIN_SUCCESS = 115;
    public static final int TYPE_LOGOUT_SUCCESS = 120;
    public static final int TYPE_LOGOUT_FAIL = 121;
    public static final int TYPE_PAY_SUCCESS = 130;
    public static final int TYPE_PAY_FAIL = 131;
    public static final int TYPE_PAY_CANCEL = 132;
    public static final int TYPE_EXIT_NO_DIALOG = 142;
    public static final int TYPE_EXIT_CANCEL = 143;
    public static final int TYPE_EXIT_SUCCESS = 144;
    public static final int TYPE_ALVELIA = 1200;
    public static final int TYPE_PAY_LIMIT = 4000;
    public static final int TYPE_ANTI = 5001;
    public static final int TYPE_REAL_NAME = 5002;

    /**
     * Created on the first getInstance call; the listener fields below belong to this one
     * instance.
     */
    private static QCentroSDK instance;
    /**
     * Null until initSDK and replaced on each later initSDK; send drops any result while it is
     * null.
     */
    private ICommonCallback callback;

    public static QCentroSDK getInstance() {
        if (instance == null) {
            instance = new QCentroSDK();
        }
        return instance;
    }

    private void send(int type, int code, String msg, Bundle bundle) {
        if (callback != null) {
            callback.commonCallFunc(type, code, msg, bundle);
        }
    }

    // CommCallGameManager keeps the first callback of each kind, so these are made once and
    // forward to the callback of the latest initSDK.
    private final IC_initCallBack initCallBack = new IC_initCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            // Any code but Do_Sdk_Init_Success, not just Do_Sdk_Init_Fail, is reported as 101.
            send(code == StatusCode.Do_Sdk_Init_Success ? TYPE_INIT_SUCCESS : TYPE_INIT_FAIL, code, msg, bundle);
        }
    };

    private final IC_exitSDKCallBack exitCallBack = new IC_exitSDKCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            // Checked as success, then cancel; any other code falls through to 142.
            int type = code == StatusCode.Do_Sdk_Exit_Success ? TYPE_EXIT_SUCCESS
                    : code == StatusCode.Do_Sdk_Exit_Cancel ? TYPE_EXIT_CANCEL : TYPE_EXIT_NO_DIALOG;
            send(type, code, msg, bundle);
        }
    };

    private final IC_loginSDKCallBack loginCallBack = new IC_loginSDKCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            // A code that is neither success nor cancel, including any unexpected one, becomes
            // 111.
            int type = code == StatusCode.Do_Sdk_Login_Success ? TYPE_LOGIN_SUCCESS
                    : code == StatusCode.Do_Sdk_Login_Cancel ? TYPE_LOGIN_CANCEL : TYPE_LOGIN_FAIL;
            send(type, code, msg, bundle);
        }
    };

    private final IC_logoutSDKCallBack logoutCallBack = new IC_logoutSDKCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            send(code == StatusCode.Do_Sdk_Logout_Success ? TYPE_LOGOUT_SUCCESS : TYPE_LOGOUT_FAIL, code, msg, bundle);
        }
    };

    private final IC_payCallBack payCallBack = new IC_payCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            // Checked in the order success, cancel, limit; every other code becomes 131, so a new
            // pay status would read as a failure.
            int type = code == StatusCode.Do_Sdk_Pay_Success ? TYPE_PAY_SUCCESS
                    : code == StatusCode.Do_Sdk_Pay_Cancel ? TYPE_PAY_CANCEL
                    : code == StatusCode.Do_Sdk_Pay_Limit ? TYPE_PAY_LIMIT : TYPE_PAY_FAIL;
            send(type, code, msg, bundle);
        }
    };

    private final IC_checkAntiStatusCallBack antiCallBack = new IC_checkAntiStatusCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            // Anti-addiction, real-name and customer-service results carry no mapping: the type is
            // fixed and the code passes through.
            send(TYPE_ANTI, code, msg, bundle);
        }
    };

    private final IC_realNameCallBack realNameCallBack = new IC_realNameCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            send(TYPE_REAL_NAME, code, msg, bundle);
        }
    };

    private final IC_openAlveliaCallBack alveliaCallBack = new IC_openAlveliaCallBack() {
        @Override
        public void callBack(int code, String msg, Bundle bundle) {
            send(TYPE_ALVELIA, code, msg, bundle);
        }
    };

    /**
     * Sets up the common layer (settings, server config, plugins), creates the channel named in
     * the settings and starts it. appid and appkey are taken from the settings by initCommon.
     */
    public void initSDK(Activity activity, String appid, String appkey, ICommonCallback commonCallback) {
        // Stored first so that a failure later in this method can still reach the game as 101.
        callback = commonCallback;
        // Entering a server also brings customer-service results, before any openAlvelia call.
        CommCallGameManager.getInstance().setIc_openAlveliaCallBack(alveliaCallBack);
        // Plugins call the SDK through BinderLayer; before this line its doCallFunc and
        // doReturnFunc would dereference a null OldBinderCall.
        BinderLayer.getInstance().setBinderCall(new OldBinderCall(activity, commonCallback));
        // The OAID success callback is empty; initSDK goes on without using its result.
        MiitHelper.getObvifenOaid(activity, new MsaCallback() {
            @Override
            public void success() {
            }
        });
        // The common layer is set up before the channel is created, and the channel is started
        // only after both.
        CommonManger.getInstance().initCommon(activity);
        try {
            BeforeGameToSdk.getInstance().setPlatformSdk(activity, CommonSdkFactory.createComSDK(activity));
        } catch (ReflectiveOperationException | RuntimeException e) {
            QdLogger.e("QCentroSDK", "no channel: " + e);
            send(TYPE_INIT_FAIL, StatusCode.Do_Sdk_Init_Fail, e.toString(), null);
            // Returning skips the channel's initSDK, so the init and exit listeners are not handed
            // over.
            return;
        }
        // Exit results arrive through the listener handed over here, not through exitSDK.
        BeforeGameToSdk.getInstance().initSDK(activity, initCallBack, exitCallBack);
    }

    private boolean hasChannel() {
        // Guards the lifecycle calls and exitGame; it reads the channel that BeforeGameToSdk
        // holds.
        return BeforeGameToSdk.platformSdk != null;
    }

    public void loginSDK() {
        // logoutSDK passes no listener; logout results use the one handed over here with login.
        BeforeGameToSdk.getInstance().loginSDK(loginCallBack, logoutCallBack);
    }

    public void logoutSDK() {
        BeforeGameToSdk.getInstance().logoutSDK();
    }

    /**
     * The order as the map CommonManger.doOpenPay reads.
     */
    public void pay(PayData data) {
        // Builds the keys CommonManger.doOpenPay reads: userId and userName go under
        // platformUserId and platformUserName, price and amount become boxed ints, exchange a
        // boxed float.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", data.price);
        params.put("amount", data.amount);
        params.put("roleId", data.roleId);
        params.put("roleName", data.roleName);
        params.put("platformUserId", data.userId);
        params.put("platformUserName", data.userName);
        params.put("serverId", data.serverId);
        params.put("serverName", data.serverName);
        params.put("moneyName", data.moneyName);
        params.put("exchange", data.exchange);
        params.put("desc", data.desc);
        params.put("order", data.order);
        params.put("extra", data.extra);
        pay(params);
    }

    public void pay(Map<String, Object> params) {
        BeforeGameToSdk.getInstance().pay(params, payCallBack);
    }

    public void exitSDK() {
        BeforeGameToSdk.getInstance().exitSDK();
    }

    public void exitGame() {
        // Unlike exitSDK, exitGame is forwarded only when a channel exists.
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().exitGame();
        }
    }

    public void openPayLimit() {
        BeforeGameToSdk.getInstance().openPayLimit();
    }

    public void checkAntiStatus() {
        BeforeGameToSdk.getInstance().checkAntiStatus(antiCallBack);
    }

    public void openRealView() {
        BeforeGameToSdk.getInstance().openRealView(realNameCallBack);
    }

    public void uploadUserData(UserData userData) {
        BeforeGameToSdk.getInstance().uploadUserData(userData);
    }

    public void sendStatistics(GAME_ACTION action) {
        BeforeGameToSdk.getInstance().sendStatistics(action);
    }

    public void openAlvelia(Map<String, Object> params) {
        // Uses the same customer-service listener that initSDK registered, so every such result
        // arrives as 1200.
        BeforeGameToSdk.getInstance().openAlvelia(params, alveliaCallBack);
    }

    /**
     * Each lifecycle call below is forwarded only when a channel exists.
     */
    public void onStart() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onStart();
        }
    }

    public void onResume() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onResume();
        }
    }

    public void onPause() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onPause();
        }
    }

    public void onStop() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onStop();
        }
    }

    public void onRestart() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onRestart();
        }
    }

    public void onDestroy() {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (hasChannel()) {
            BeforeGameToSdk.getInstance().onConfigurationChanged(newConfig);
        }
    }
}
