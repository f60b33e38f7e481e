package com.obvifen.commonsdk.HttpRequest;

import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.configure.QdConfig;

import org.json.JSONObject;

public class DeviceRequest {
    private static final String TAG = "DeviceRequest";
    private HttpRequestUtil httpRequest = new HttpRequestUtil();

    /**
     * Sends the user's phone number with the logged-in uid; answers the server's code ("0" is done),
     * or "-1" when the request fails.
     */
    public String doRequestSendPhoneNum(String phone) {
        try {
            JSONObject json = new JSONObject();
            json.put("game_id", ComSDKAbstract.AppId);
            json.put("uid", ComSDKAbstract.UID);
            json.put("phone", phone);
            String response = httpRequest.httpPostWithRetry(QdConfig.UserPhoneUrl, QdConfig.UserPhoneUrl_backup, "data=" + json);
            return new JSONObject(response).get("code").toString();
        } catch (Exception e) {
            QdLogger.e(TAG, "send phone number failed: " + e);
            return "-1";
        }
    }
}
