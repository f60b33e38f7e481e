package com.obvifen.commonsdk.util.report;

import android.content.Context;

import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.HttpRequest.HttpRequestUtil;
import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.configure.QdConfig;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells the comserver when a user logs in, stays online and goes offline.
 */
public class OnlineReport {
    private static final String TAG = "OnlineReport";
    private static final long ONLINE_PERIOD = 5 * 60 * 1000;
    private static Timer timer;

    /**
     * Posts one report of the given type on a worker thread. "login" also starts a timer that reports
     * "online" with the same time, token and uid every ONLINE_PERIOD until timerOnlineReportStop.
     */
    public static void onlineReportRequest(final Context context, final String type, final String time,
                                           final String token, final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(type, time, token, uid);
            }
        }).start();
        if ("login".equals(type)) {
            timerOnlineReportStop();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    post("online", time, token, uid);
                }
            }, ONLINE_PERIOD, ONLINE_PERIOD);
        }
    }

    public static void timerOnlineReportStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static void post(String type, String time, String token, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("game_id", ComSDKAbstract.AppId);
            json.put("comsdk_time", time);
            json.put("comsdk_token", token);
            json.put("uid", uid);
            String response = new HttpRequestUtil().httpPostWithRetry(QdConfig.OnlineReportUrl, QdConfig.OnlineReportUrl_backup, "data=" + json);
            QdLogger.i(TAG, type + " report answered " + response);
        } catch (Exception e) {
            QdLogger.e(TAG, type + " report failed: " + e);
        }
    }
}
