/*
 * Builds comserver endpoint addresses from a release domain and a backup domain once, when the
 * class initialises, and resolves other settings through three layers. Each endpoint is the domain
 * text followed by a fixed path, and every main address has a backup built the same way. The Qd_
 * constants are keys for get, set and updateGlobalConfigValue.
 */
package com.obvifen.commonsdk.configure;

import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Comserver addresses and SDK settings. The domains come from the settings file, so QdPlatInfo must
 * be set up before this class is first used. get answers the value set during this run by
 * updateGlobalConfigValue, else the one kept by set, else the settings file's.
 */
public class QdConfig {
    public static final String Qd_Performance_Post_URL = "qd_performance_post_url";
    public static final String Qd_LogCat_Post_URL = "qd_logcat_post_url";
    public static final String Qd_LogCat_Enabled = "qd_logcat_enabled";
    public static final String Qd_ObvifenPay_Enabled = "qd_obvifenpay_enabled";
    public static final String Qd_ComSdk_UID = "qd_comsdk_uid";
    public static final String Qd_ComSdk_Time = "qd_comsdk_time";
    public static final String Qd_ComSdk_Token = "qd_comsdk_token";
    public static final String Qd_Sdk_UID = "qd_sdk_uid";

    /**
     * Read during class initialisation through the no-argument QdPlatInfo.getInstance; if
     * QdPlatInfo was never set up, that answers null and the class cannot initialise.
     */
    public static String Release_Domain = setting("release_domain");
    public static String Release_Domain_backup = setting("release_domain_backup");
    public static String Debug_Domain = setting("debug_domain");
    public static String Debug_Domain_backup = setting("debug_domain_backup");

    /**
     * Fixed at class initialisation, so a later change to Release_Domain does not reach these
     * URLs; a domain absent from the settings becomes the text "null", giving "null/config".
     */
    public static String ConFigUrl = Release_Domain + "/config";
    public static String LoginEntranceUrl = Release_Domain + "/login";
    public static String PayNoUrl = Release_Domain + "/payno";
    public static String UserPhoneUrl = Release_Domain + "/phone";
    public static String DeviceAppUrl = Release_Domain + "/device_app";
    public static String ActivateUrl = Release_Domain + "/activate";
    public static String CreateVodeUrl = Release_Domain + "/create_code";
    public static String UserIdentityUrl = Release_Domain + "/identity";
    public static String CheckPayResUrl = Release_Domain + "/check_pay";
    public static String CommonLostStatistisUrl = Release_Domain + "/lost_statistics";
    public static String OnlineReportUrl = Release_Domain + "/online";

    public static String ConFigUrl_backup = Release_Domain_backup + "/config";
    public static String LoginEntranceUrl_backup = Release_Domain_backup + "/login";
    public static String PayNoUrl_backup = Release_Domain_backup + "/payno";
    public static String UserPhoneUrl_backup = Release_Domain_backup + "/phone";
    public static String DeviceAppUrl_backup = Release_Domain_backup + "/device_app";
    public static String ActivateUrl_backup = Release_Domain_backup + "/activate";
    public static String CreateVodeUrl_backup = Release_Domain_backup + "/create_code";
    public static String UserIdentityUrl_backup = Release_Domain_backup + "/identity";
    public static String CheckPayResUrl_backup = Release_Domain_backup + "/check_pay";
    public static String CommonLostStatistisUrl_backup = Release_Domain_backup + "/lost_statistics";
    public static String OnlineReportUrl_backup = Release_Domain_backup + "/online";

    /**
     * Lives only in memory, so it starts empty on each run; containsKey lets an override whose
     * value is null still win over the stored and file values.
     */
    private static final Map<String, String> globalConfig = new HashMap<String, String>();

    private static String setting(String key) {
        return QdPlatInfo.getInstance().getComSdkSettingValue(key);
    }

    public static String get(String key) {
        if (globalConfig.containsKey(key)) {
            return globalConfig.get(key);
        }
        // Falls back to the preference kept by set, with the settings-file value as the default;
        // with nothing kept and qd_logcat_enabled=true in the file, get(Qd_LogCat_Enabled) answers
        // "true".
        return (String) SharedPreferencesUtils.get(QdPlatInfo.getInstance().getContext(), key, setting(key));
    }

    /**
     * Kept across runs.
     */
    public static void set(String key, String value) {
        // SharedPreferencesUtils stores String.valueOf(value), so null is kept as the text "null";
        // a run-only value from updateGlobalConfigValue still takes precedence.
        SharedPreferencesUtils.put(QdPlatInfo.getInstance().getContext(), key, value);
    }

    /**
     * Holds for this run only, ahead of what set kept.
     */
    public static void updateGlobalConfigValue(String key, String value) {
        globalConfig.put(key, value);
    }
}
