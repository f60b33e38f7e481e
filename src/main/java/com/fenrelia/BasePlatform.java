package com.fenrelia;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvifen.commonsdk.QdPlatInfo;

/**
 * The game's calls with their defaults. The game passes a String[] with element 0 naming the call
 * and element 1 its first argument; an unknown feature or key answers "", a lifecycle call does
 * nothing. A platform overrides what it offers.
 */
public class BasePlatform {
    private static final String TAG = "Fenrelia";

    protected Activity _app;
    protected String roleId = "";
    protected String nick = "";
    protected String serverId = "";
    protected String serverName = "";
    protected String level = "";
    protected String registerTime = "";
    protected String vipLevel = "";

    /**
     * The shell hands the platform its Activity before onCreate.
     */
    public void setActivity(Activity activity) {
        _app = activity;
        Utils.setContext(activity.getApplicationContext());
    }

    public Boolean isDebug() {
        return false;
    }

    public int getSDKId() {
        return 0;
    }

    public void print(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void exit(String[] msgs) {
    }

    public void pressback(String[] msgs) {
    }

    public String getSdkSuffix(String[] msgs) {
        return "";
    }

    public String isSupport(String[] msgs) {
        return "";
    }

    public String initSDK(String[] msgs) {
        return "";
    }

    public String showLogin(String[] msgs) {
        return "";
    }

    public String hasLoginOut(String[] msgs) {
        return "";
    }

    public String loginOut(String[] msgs) {
        return "";
    }

    public String hasUserCenter(String[] msgs) {
        return "";
    }

    public String enterUserCenter(String[] msgs) {
        return "";
    }

    /**
     * Keeps the role the game reports. Layout: 1 event, 2 role id, 3 role name, 4 role level,
     * 5 diamonds, 6 vip level, 7 server id, 8 server name, 9 role creation time; elements the array
     * lacks keep their last value. setPlayerInfo also sends 13 total recharge and 14 total spending.
     */
    public String sendData(String[] strs) {
        roleId = strs.length > 2 ? strs[2] : roleId;
        nick = strs.length > 3 ? strs[3] : nick;
        level = strs.length > 4 ? strs[4] : level;
        vipLevel = strs.length > 6 ? strs[6] : vipLevel;
        serverId = strs.length > 7 ? strs[7] : serverId;
        serverName = strs.length > 8 ? strs[8] : serverName;
        registerTime = strs.length > 9 ? strs[9] : registerTime;
        return "";
    }

    public String showPayPage(String[] msgs) {
        return "";
    }

    public String pressCustomerService(String[] msgs) {
        return "";
    }

    public String pressSVIP(String[] msgs) {
        return "";
    }

    public String chkServerlist(String[] msgs) {
        return "";
    }

    public String chkANTI(String[] msgs) {
        return "";
    }

    public String showRrevent(String[] msgs) {
        return "";
    }

    public String getValue(String[] msgs) {
        return "";
    }

    public String getPlatformList(String[] args) {
        return "";
    }

    public String isClientValid(String[] args) {
        return "";
    }

    public String share(String[] args) {
        return "";
    }

    public String isSupportAuthorize(String[] args) {
        return "";
    }

    public String authorize(String[] args) {
        return "";
    }

    public String isAuthorize(String[] args) {
        return "";
    }

    public String removeAuthorize(String[] args) {
        return "";
    }

    public String getUserInfo(String[] args) {
        return "";
    }

    /**
     * ky_id from the app's settings.
     */
    public String getFenreliaId() {
        return String.valueOf(QdPlatInfo.getInstance(_app).getPlatInfoValue("ky_id"));
    }

    /**
     * "" when the device does not give it (no phone-state permission, no phone).
     */
    public String getImei() {
        try {
            String imei = ((TelephonyManager) _app.getSystemService(Activity.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getMACAddress() {
        try {
            return ((WifiManager) _app.getApplicationContext().getSystemService(Activity.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public String getVersionName() {
        try {
            return _app.getPackageManager().getPackageInfo(_app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
