/*
 * Holds the game credentials, player role and device details that are sent with server requests
 * and used to build their signatures. The constructor fills the credentials and device fields
 * once; updateInfo sets the role fields later, and they stay empty strings until then. Device
 * lookups fall back to "default" when a value is missing or the lookup throws, except getVersion,
 * which falls back to an empty string.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alvelia.sdk.utils.MakeLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 关于用户信息管理
 */
class Info {
	private static String TAG = Info.class.getName();

	/** 游戏ID */
	public String m_gameId = "";
	/** 游戏秘钥 */
	public String m_gameKey = "";
	/** 渠道ID */
	public String m_platformId = "";
	/** 渠道号 */
	public String m_ditchId = "";

	/** 玩家所在的游戏区 */
	public String m_serverId = "";
	/** 玩家角色的标识 */
	public String m_roleId = "";
	/** 玩家角色的名字 */
	public String m_roleName = "";
	/** 玩家角色的等级 */
	public String m_roleLevel = "";

	/** 玩家角色的唯一标识id */
	public String m_uid = "";
	/** 玩家角色的VIP等级 */
	public String m_vipLevel = "";
	/** 玩家角色所在的帮派id */
	public String m_cpId = "";

	/** SDK版本号 */
	public String m_sdkVersion = "";
	/** 机型，如GT-S5830 */
	public String m_device = "";
	/** 系统版本号，如2.2.1 */
	public String m_systemVersion = "";
	/** 手机的IMEI值 */
	public String m_imei = "";
	/** MAC地址 */
	public String m_mac = "";
	/** 游戏包名 */
	public String m_packageName = "";
	/** 游戏版本号，如1.0.1 */
	public String m_packageVersion = "";

	/** 上下文 */
	public Context m_context;

	public Info(String gameId, String gameKey, String platformId, String ditchId, Context context ) {
		m_context = context;
		/** 游戏ID */
		m_gameId = gameId;
		/** 游戏秘钥 */
		m_gameKey = gameKey;
		/** 渠道ID */
		m_platformId = platformId;
		/** 渠道号 */
		m_ditchId = ditchId;
		// Fixed value sent as sdk_version by ChatDialog.getServiceNumber.
		m_sdkVersion = "400";
		m_device = getDevType();
		m_systemVersion = getSystemVersion();
		// Without the phone-state permission getDeviceId throws; the exception is caught and
		// "default" is kept.
		m_imei = getIMEI(context);
		m_mac = getLocalMacAddress(context);
		m_packageName = context.getPackageName();
		m_packageVersion = getVersion(context);
	}

	/**
	 * Overwrites all seven role fields with no checks; a null argument is stored as is, then
	 * skipped as a request parameter by HttpReq but concatenated as the text "null" into an MD5
	 * sign.
	 */
	public void updateInfo(String server, String roleid, String name, String lv,
			String uid, String vip, String cpid) {
		m_serverId = server;
		m_roleId = roleid;
		m_roleName = name;
		m_roleLevel = lv;
		m_uid = uid;
		m_vipLevel = vip;
		m_cpId = cpid;
	}

	/** 获取设备型号 如GT-S5830 . */
	public static String getDevType() {
		String DevType = "default";
		// The empty branch keeps "default" for a null or empty model.
		if ((Build.MODEL == null) || (Build.MODEL.equals(""))) {
		} else {
			DevType = Build.MODEL;
		}
		return DevType;
	}

	/** 获取手机系统版本 如2.2.1 . */
	public static String getSystemVersion() {
		String systemVersion = "default";
		if ((Build.VERSION.RELEASE == null)
				|| (Build.VERSION.RELEASE.equals(""))) {
		} else {
			systemVersion = Build.VERSION.RELEASE;
		}
		return systemVersion;
	}

	/** 获取手机的IMEI */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = "default";
		try {
			IMEI = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (IMEI == null) {
			IMEI = "default";
		}
		return IMEI;
	}

	/**
	 * 获得设备的MAC地址，不保证所有机型都会返回正确值
	 * 
	 * @return 正常返回MAC地址，否则返回”default”
	 */
	public static String getLocalMacAddress(Context context) {
		String Mac = "default";
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The Wi-Fi MAC is preferred; otherwise the interface scan is used, and that scan may run
		// up to three times because getMACAddress is called in the test and again in the body.
		WifiInfo info = wifi.getConnectionInfo();
		if ((info.getMacAddress() != null) && (!info.getMacAddress().equals(""))){
			Mac = info.getMacAddress();
		} else if((getMACAddress() != null) && (!getMACAddress().equals(""))){
			Mac = getMACAddress();
		}
		return Mac;
	}
	public static String getMACAddress() {
		String macaddress = "default";
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				byte[] mac = intf.getHardwareAddress();
				if (mac == null)
					continue;
				StringBuilder buf = new StringBuilder();
				for (int idx = 0; idx < mac.length; idx++){
					// Each byte becomes two hex digits plus a colon; a negative byte prints as its
					// unsigned value. For example bytes 0A, FF give "0A:FF:", and the trailing
					// colon is removed to give "0A:FF".
					buf.append(String.format("%02X:", mac[idx]));
				}
				if (buf.length() > 0){
					buf.deleteCharAt(buf.length() - 1);
				}
				macaddress = buf.toString();
				// Stops at the first interface with a non-empty hardware address, in the order the
				// system lists them; an interface with a zero-length address leaves an empty
				// string and the loop goes on.
				if(!macaddress.equals("")){
					break;
				}
			}

		} catch (Exception e) {
			MakeLog.e(TAG, "fatal error: fail acquiring device mac address");
		}
		return macaddress;
	}

	/**
	 * Returns an empty string on failure, unlike the "default" used by the other getters, and may
	 * return null if versionName is unset.
	 */
	static String getVersion(Context context) {
		String version = "";
		try {
			// 获取packagemanager的实例
			String pkName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(pkName, 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			MakeLog.e(TAG, "get android version failure");
		}
		return version;
	}

	/**
	 * Concatenates every field, so null fields appear as "null".
	 */
	public String toString() {
		String str = "gameId:" + m_gameId + " gameKey:" + m_gameKey
				+ " platformId:" + m_platformId + " ditchId:" + m_ditchId
				+ " serverId:" + m_serverId + " roleId:" + m_roleId
				+ " roleName:" + m_roleName + " roleLevel:" + m_roleLevel
				+ " uid:" + m_uid + " vipLevel:" + m_vipLevel + " cpId:"
				+ m_cpId + " sdkVersion:" + m_sdkVersion + " device:"
				+ m_device + " systemVersion:" + m_systemVersion + " imei:"
				+ m_imei + " mac:" + m_mac + " packageName:" + m_packageName
				+ " packageVersion:" + m_packageVersion;
		return str;
	}
}
