/*
 * Loads platform settings into a Properties table and answers string and boolean lookups from it
 * for the rest of the process. The singleton also keeps the application context, so later calls
 * can reach the package manager and preferences without a Context argument. Boolean flags go
 * through Boolean.parseBoolean, so an absent key or any text other than "true" (case ignored)
 * reads as false. getCommonSdkInfo and getAppPackageInfo gather settings and package data into
 * string maps, and getLocalHostIp walks the device's network interfaces.
 */
package com.obvifen.commonsdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The platform settings: one key=value file in the app's assets, read once by the first
 * getInstance(Context).
 */
public class QdPlatInfo {
    private static final String TAG = "QdPlatInfo";
    public static final String SETTINGS_FILE = "obvifen_platinfo.ini";
    /**
     * Only getInstance(Context) sets this; the no-argument getInstance answers it as it is.
     */
    private static QdPlatInfo instance;
    private final Context mContext;
    private final Properties settings = new Properties();

    private QdPlatInfo(Context context) {
        // The application context is kept instead of the caller's, so an activity passed in is not
        // held by the singleton.
        mContext = context.getApplicationContext();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            settings.load(in);
        } catch (IOException e) {
            // A missing file is only logged: the table stays empty, so lookups answer null and
            // flags answer false.
            QdLogger.e(TAG, "cannot read " + SETTINGS_FILE + ": " + e);
        }
    }

    public static QdPlatInfo getInstance(Context context) {
        // Later calls ignore their context argument, so the first caller's context decides which
        // settings are read.
        if (instance == null) {
            instance = new QdPlatInfo(context);
        }
        return instance;
    }

    /**
     * Needs a getInstance(Context) first; answers null before that.
     */
    public static QdPlatInfo getInstance() {
        return instance;
    }

    public static String getCommAppid(Context context) {
        return getInstance(context).getComSdkSettingValue("commonsdk_appid");
    }

    public static String getCommAppkey(Context context) {
        return getInstance(context).getComSdkSettingValue("commonsdk_appkey");
    }

    public Context getContext() {
        return mContext;
    }

    public boolean getIsDebugMode() {
        return Boolean.parseBoolean(getComSdkSettingValue("debug_mode"));
    }

    /**
     * The value as written in the settings file, or null when the key is absent.
     */
    public String getComSdkSettingValue(String key) {
        return settings.getProperty(key);
    }

    /**
     * Properties.load stores only strings, so this is the same text as getComSdkSettingValue,
     * typed as Object, and null for an absent key.
     */
    public Object getPlatInfoValue(String key) {
        return settings.get(key);
    }

    public String getDitchId() {
        return getComSdkSettingValue("ditch_id");
    }

    public String getDitchName() {
        return getComSdkSettingValue("ditch_name");
    }

    public String getSdkProviderName() {
        return getComSdkSettingValue("sdk_provider");
    }

    public String getSdkVersion() {
        return getComSdkSettingValue("sdk_version");
    }

    public boolean getForceValidateUserInfo() {
        return Boolean.parseBoolean(getComSdkSettingValue("force_validate_user"));
    }

    public boolean getForceSDKUID() {
        return Boolean.parseBoolean(getComSdkSettingValue("force_sdk_uid"));
    }

    public boolean getForceUseCommonPayNo() {
        return Boolean.parseBoolean(getComSdkSettingValue("force_common_payno"));
    }

    /**
     * What every comserver request carries about the game and its channel.
     */
    public Map<String, String> getCommonSdkInfo() {
        Map<String, String> map = new HashMap<String, String>();
        // game_id reads the same key as getCommAppid; absent settings go in as null values, which
        // HashMap accepts.
        map.put("game_id", getComSdkSettingValue("commonsdk_appid"));
        map.put("ditch_id", getDitchId());
        map.put("ditch_name", getDitchName());
        map.put("sdk", getSdkProviderName());
        map.put("sdk_version", getSdkVersion());
        map.put("common_sdk_version", CommonSdkFactory.getCommonSdkVersion());
        return map;
    }

    public Map<String, String> getAppPackageInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package_name", mContext.getPackageName());
        try {
            // Flag 0 asks for no extra package data, since only versionName and versionCode are
            // read.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            map.put("version_name", info.versionName);
            map.put("version_code", String.valueOf(info.versionCode));
        } catch (Exception e) {
            // On failure the map still holds package_name but has no version entries.
            QdLogger.e(TAG, "no package info: " + e);
        }
        return map;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, or "" when there is none.
     */
    public String getLocalHostIp() {
        try {
            // Interfaces and their addresses are visited in the order the platform lists them, so
            // that order decides which address counts as first; IPv6 addresses are passed over.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the walk is logged, and the method falls through to answer "".
            QdLogger.e(TAG, "no local ip: " + e);
        }
        return "";
    }
}
