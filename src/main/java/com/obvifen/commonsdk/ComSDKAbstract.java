package com.obvifen.commonsdk;

import android.app.Activity;
import android.os.Bundle;

import com.alvelia.sdk.AlveliaSDK;
import com.alvelia.sdk.AlveliaSDKCallback;
import com.obvifen.commonsdk.Function.BeforeSdkToGame;
import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.Function.ISdkFunction;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of a channel. A channel calls super for initSDK, logoutSDK and uploadUserData, which keep
 * the customer service in step with the user and role.
 */
public abstract class ComSDKAbstract implements ISdkFunction {
    public static String AppId = "";
    public static String AppKey = "";
    public static String UID = "";

    protected Activity mActivity;
    private AlveliaSDK alveliaSDK;

    @Override
    public void initSDK(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void logoutSDK() {
        if (alveliaSDK != null) {
            alveliaSDK.onLogout();
        }
    }

    /**
     * Entering a server tells the customer service the role.
     */
    @Override
    public void uploadUserData(UserData userData) {
        if (userData.type == GAME_ACTION.ENTER_SERVER) {
            getAlveliaSDK().onEnterServer(userData.userId, userData.roleId, userData.roleName,
                    userData.roleLevel, userData.serverId, "", "");
        }
    }

    /**
     * The user_type of the last login.
     */
    public String getUserType() {
        return CommonManger.isAnti;
    }

    /**
     * Hook before the comserver order number is requested; params may be changed.
     */
    public void doPreGetCommonPayNo(Map<String, Object> params) {
    }

    /**
     * Hook when the comserver asks for a face check before paying.
     */
    public void doFaceRecognition(Map<String, Object> params) {
    }

    /**
     * Hook with the comserver's login answer.
     */
    public void doOnGetUid(JSONObject response) {
    }

    /**
     * Runs the customer-service action named by "alveliaAction": checkMessageAmount,
     * checkAlveliaStatus, showQuesPage or showSVIPPage (the pages take username, userlevel, vip).
     */
    @Override
    public void openAlvelia(Map<String, Object> params) {
        String action = String.valueOf(params.get("alveliaAction"));
        String username = String.valueOf(params.get("username"));
        String userlevel = String.valueOf(params.get("userlevel"));
        String vip = String.valueOf(params.get("vip"));
        if ("checkMessageAmount".equals(action)) {
            getAlveliaSDK().checkMessageAmount();
        } else if ("checkAlveliaStatus".equals(action)) {
            getAlveliaSDK().checkAlveliaStatus();
        } else if ("showQuesPage".equals(action)) {
            getAlveliaSDK().callQuesPage(username, userlevel, vip);
        } else if ("showSVIPPage".equals(action)) {
            getAlveliaSDK().callSVIPPage(username, userlevel, vip);
        }
    }

    /**
     * Created once; each result goes to the game with callback_type set to the result's name.
     */
    private AlveliaSDK getAlveliaSDK() {
        if (alveliaSDK == null) {
            alveliaSDK = new AlveliaSDK(AppId, AppKey, String.valueOf(QdPlatInfo.getInstance().getPlatInfoValue("platform_id")),
                    QdPlatInfo.getInstance().getDitchId(), new AlveliaSDKCallback() {
                @Override
                public void checkAlveliaStatusResult(Bundle bundle) {
                    sendAlveliaResult("checkAlveliaStatusResult", bundle);
                }

                @Override
                public void checkSvipStatusResult(Bundle bundle) {
                    sendAlveliaResult("checkSvipStatusResult", bundle);
                }

                @Override
                public void checkMessageAmountResult(Bundle bundle) {
                    sendAlveliaResult("checkMessageAmountResult", bundle);
                }
            }, mActivity);
        }
        return alveliaSDK;
    }

    private void sendAlveliaResult(String callbackType, Bundle bundle) {
        bundle.putString("callback_type", callbackType);
        BeforeSdkToGame.getInstance().openAlveliaCallBack(bundle.getInt("code"), bundle.getString("msg"), bundle);
    }
}
