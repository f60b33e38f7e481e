/*
 * Collects device properties for the SDK as a string map and issues a locally stored random device
 * id. A single shared instance is created by getInstance(Context), and the no-argument getInstance
 * throws until that has happened. getDeviceInfo builds its map by calling each getter in turn,
 * then merges the OAID that MiitHelper caches statically. Several getters return fixed placeholder
 * values, while system version, model, network type and screen size are read from the platform.
 * getComDevID generates an MD5-hashed UUID once and reuses the value it stored in shared
 * preferences.
 */
package com.obvifen.commonsdk.configure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.obvifen.commonsdk.msa.MiitHelper;
import com.obvifen.commonsdk.util.Md5;
import com.obvifen.commonsdk.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// 获取设备相关信息
public class QdDeviceInfo {
    /**
     * Set only by the first getInstance(Context) call, because later calls keep the existing
     * instance; getNetworkType, getPhoneResolution and getComDevID read it.
     */
    private Context mContext = null;
    private boolean permissionCheckBoolean = false;
    /**
     * Stays null until getInstance(Context) is first called; the no-argument getInstance depends
     * on it being set.
     */
    private static QdDeviceInfo instance = null;
	private static final String TAG = QdDeviceInfo.class.getName();

    private QdDeviceInfo(Context context)
    {
        mContext = context;
    }

    /**
     * 获取设备信息类单例，需先调用getInstance(Context)进行初始化，
     * 否则抛出NullPointerException
     * @return QdDeviceInfo
     */
    public static QdDeviceInfo getInstance() {
        if(instance == null){
            Log.e(TAG, "QdDeviceInfo has not been initialized!");
            throw new NullPointerException();
        }
        return instance;
    }

    public static QdDeviceInfo getInstance(Context context) {
        // A second initialization keeps the first instance and its context and only logs an error,
        // so a different context passed later is ignored.
        if (instance != null){
            Log.e(TAG, "QdDeviceInfo has been initialized!");
        }else {
            instance = new QdDeviceInfo(context);
        }
        return instance;
    }

    /**
     * 获取设备相关信息
     */
    public Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("operate_system", "android");
        map.put("device_type", getDevType());
        map.put("system_version", getSystemVersion());
        map.put("network_type", getNetworkType());
        // The getters for imei, serialnumber, client_uuid and mac_addr return an empty string,
        // those for operator, phone and Android id return "default", and is_emulator is always
        // "0".
        map.put("imei", getIMEI());
        map.put("serialnumber", getSerialNumber());
        map.put("client_uuid", getDeviceId());
        map.put("mac_addr", getLocalMacAddress());
        map.put("is_emulator", isEmulator());
        map.put("operator_name", getOperatorName());
        map.put("resolution", getPhoneResolution());
        map.put("android_id", getAndroidId());
        map.put("device_type_ex", getDevTypeEx());
        map.put("tel_num", getTel());

        // Adds the "oaid" key last; no earlier key has that name, so nothing above is overwritten.
        map.putAll(getMSAInfo(mContext));
        return map;
    }

    public static String getSerialNumber() {
        return "";
    }


    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        return "";
    }

    // 获取IMEI, 结果与getDeviceId相同
    public String getIMEI() {
        return "";
    }

    public String getOperatorName() {
        return "default";
    }

    public String getTel() {
        return "default";
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return "default";
    }


    public static String getSystemVersion() {
        // Falls back to "default" when RELEASE is null or empty, so the map never holds an empty
        // system version.
        if (Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equals("")) {
            return Build.VERSION.RELEASE;
        } else {
            return "default";
        }
    }

    public static String getDevType() {
        if (Build.MODEL != null && !Build.MODEL.equals("")) {
            return Build.MODEL;
        } else {
            return "default";
        }
    }

    public String getLocalMacAddress() {
        return "";
    }

    public String getNetworkType() {
        // The result is "wifi", "4g", "3g", "2g", a platform subtype name, or "default". "default"
        // covers no active network and active types other than Wi-Fi or mobile.
        String netType = "default";
        ConnectivityManager connectMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        if (null == networkInfo) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile connections are graded by radio subtype: LTE gives "4g", the UMTS/HSPA/EVDO
            // family gives "3g", and CDMA/GPRS/EDGE/1xRTT/iDEN give "2g".
            int nSubType = networkInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = "4g";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                netType = "3g";
            }else if(nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
                netType = "2g";
            }else {
                // Other subtypes fall back to the platform's subtype name. The three listed names
                // become upper-case "3G", unlike the lower-case "3g" above.
                netType = networkInfo.getSubtypeName();
                if (netType.equalsIgnoreCase("TD-SCDMA")
                        || netType.equalsIgnoreCase("WCDMA")
                        || netType.equalsIgnoreCase("CDMA2000")) {
                    netType = "3G";
                }
                // An empty subtype name becomes "default".
                if(netType.equals("") || netType==null){
                    netType="default";
                }
            }

        }
        return netType;
    }

    public String isEmulator() {
        return "0";
    }

    public String getPhoneResolution() {
        // Joins the default display's width and height with "*". For example, metrics of 1080 by
        // 2340 give "1080*2340".
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels+"*"+metrics.heightPixels;
    }

    // 通过反射读取系统属性
    public static String getProperty(String key) {
        // Calls the hidden android.os.SystemProperties.get(String) through reflection. Any
        // Throwable, such as a missing class or denied access, is swallowed, so the result is
        // null.
        String value = null;
        try {
	    Object o = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            value = o != null?(String)o:null;
        } catch (Throwable e) {
        }

        return value;
    }

    public static Map<String,String> getMSAInfo(Context context){
        // Kept as a separate map so getDeviceInfo can merge it with putAll.
        Map<String, String> map = new HashMap<>();
        // Reads the value cached by MiitHelper; it stays "" until getObvifenOaid has stored an id.
        map.put("oaid",MiitHelper.oaid);
        return map;
    }

    private static String getStringForMapByKey(Map<String,String> map,String key){
        if (map != null && map.containsKey(key) && map.get(key)!= null){
            return map.get(key);
        }
        return "";
    }

    public static String getDevTypeEx(){
        // Joins model, manufacturer and brand with "|", replacing each null or empty part with
        // "default". For example, an empty manufacturer gives "model|default|brand".
        return ((Build.MODEL != null && !Build.MODEL.equals("")) ? Build.MODEL : "default")
                + "|" + ((Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("")) ? Build.MANUFACTURER : "default")
                + "|" + ((Build.BRAND != null && !Build.BRAND.equals("")) ? Build.BRAND : "default");
    }

    public String getComDevID() {
        try {
            // Without a context no stored id can be read, so "default" is returned.
            if (mContext == null){
                return "default";
            }
            // Reads the id stored under "com_device_id". When it is empty, a random UUID is hashed
            // with MD5 and stored, so later calls return that same value. Any exception while
            // reading or storing yields "default".
            String comDevID = (String) SharedPreferencesUtils.get(mContext, "com_device_id","");
            if (TextUtils.isEmpty(comDevID)){
                comDevID = Md5.md5Digest(createUUID());
                SharedPreferencesUtils.put(mContext,"com_device_id",comDevID);
            }
            return comDevID;
        }catch (Exception e){
            e.printStackTrace();
        }

        return "default";
    }

    private String createUUID(){
        return UUID.randomUUID().toString();
    }
}
