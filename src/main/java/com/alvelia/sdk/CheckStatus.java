/*
 * Runs three background server checks for the switch, VIP and message count. Each builds form
 * parameters plus an MD5 sign, posts them through HttpReq.doRequest on a new thread, and turns the
 * JSON reply into a Bundle with code, msg and an optional data Bundle. That Bundle goes to the
 * matching AlveliaSDKCallback method on the worker thread, not the UI thread. When offline or on
 * any exception the callback is never called; only a log entry is written.
 */
package com.alvelia.sdk;

import android.os.Bundle;

import com.alvelia.sdk.utils.HashTool;
import com.alvelia.sdk.utils.MakeLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关检测
 */
class CheckStatus {
	private static String TAG = CheckStatus.class.getName();

	/**
	 * 检测Webus开关
	 * 
	 * @param info 内部信息
	 * @param callback 接口回调
	 */
	public static void checkAlveliaStatus(final Info info,
			final AlveliaSDKCallback callback) {
		// Sign covers gameId, platformId, ditchId and gameKey in that order, joined with no
		// separator.
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", info.m_gameId);
		params.put("platform_id", info.m_platformId);
		params.put("ditch_id", info.m_ditchId);
		String sign = HashTool.md5(info.m_gameId + info.m_platformId
				+ info.m_ditchId + info.m_gameKey);
		params.put("sign", sign);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!HttpReq.isNetworkConnected(info.m_context)) {
						MakeLog.w(TAG, "do checkAlveliaStatus Request network not connected");
						return;
					}
					MakeLog.i(TAG, "do checkAlveliaStatus Request");
					String ret = HttpReq.doRequest(UrlEnvSet.URL_CHECK_SWITCH, params);
					MakeLog.i(TAG, "do checkAlveliaStatus Request result:" + ret);
					JSONObject json = new JSONObject(ret);
					Bundle bundle = new Bundle();
					// getInt and getString throw when code or msg is missing, so the callback is
					// skipped in that case.
					bundle.putInt("code", json.getInt("code"));
					bundle.putString("msg", json.getString("msg"));

					// data is optional; if present but not a JSON object, getJSONObject throws and
					// the callback is skipped.
					if (json.has("data")) {
						Bundle data = JSONObjectToBundle(json
								.getJSONObject("data"));
						bundle.putBundle("data", data);
					}
					// Runs on the worker thread, so the callback must switch threads itself before
					// touching views.
					callback.checkAlveliaStatusResult(bundle);
				} catch (Exception e) {
					MakeLog.e(TAG, "do checkAlveliaStatus Request error:"
							+ e.toString());
				}
			}
		}).start();
	}

	/**
	 * 查看vip是否开启
	 * 
	 * @param info 内部信息
	 * @param callback 接口回调
	 */
	public static void checkSvipStatus(final Info info,
			final AlveliaSDKCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", info.m_gameId);
		params.put("platform_id", info.m_platformId);
		params.put("server_id", info.m_serverId);
		params.put("user_number", info.m_uid);
		params.put("role_id", info.m_roleId);
		params.put("u_name", info.m_roleName);
		params.put("ditch_id", info.m_ditchId);

		// Sign order is gameId, platformId, serverId, roleId, uid, gameKey, which differs from the
		// parameter order; ditch_id and u_name are sent but not signed. Role fields are empty
		// strings until Info.updateInfo runs.
		String sign = HashTool.md5(info.m_gameId + info.m_platformId
				+ info.m_serverId + info.m_roleId + info.m_uid + info.m_gameKey);
		params.put("sign", sign);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!HttpReq.isNetworkConnected(info.m_context)) {
						MakeLog.w(TAG, "do checkSvipStatus Request network not connected");
						return;
					}
					MakeLog.i(TAG, "do checkSvipStatus Request");
					String ret = HttpReq.doRequest(UrlEnvSet.URL_CHECK_SVIP, params);
					MakeLog.i(TAG, "do checkSvipStatus Request result:" + ret);
					JSONObject json = new JSONObject(ret);
					Bundle bundle = new Bundle();
					bundle.putInt("code", json.getInt("code"));
					bundle.putString("msg", json.getString("msg"));
					if (json.has("data")) {
						Bundle data = JSONObjectToBundle(json
								.getJSONObject("data"));
						bundle.putBundle("data", data);
					}

					callback.checkSvipStatusResult(bundle);
				} catch (Exception e) {
					MakeLog.e(TAG, "do checkSvipStatus Request error:"
							+ e.toString());
				}
			}
		}).start();
	}

	/**
	 * 检测消息数
	 * 
	 * @param info 内部信息
	 * @param callback 接口回调
	 */
	public static void checkMessageAmount(final Info info,
			final AlveliaSDKCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", info.m_gameId);
		params.put("platform_id", info.m_platformId);
		params.put("ditch_id", info.m_ditchId);
		params.put("role_id", info.m_roleId);
		params.put("server_id", info.m_serverId);
		params.put("user_number", info.m_uid);
		// This sign covers ditchId, roleId and uid but not serverId, even though server_id is
		// sent.
		String sign = HashTool.md5(info.m_gameId + info.m_platformId
				+ info.m_ditchId + info.m_roleId + info.m_uid + info.m_gameKey);
		params.put("sign", sign);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!HttpReq.isNetworkConnected(info.m_context)) {
						MakeLog.w(TAG, "do checkMessageAmount Request network not connected");
						return;
					}
					MakeLog.i(TAG, "do checkMessageAmount Request");
					String ret = HttpReq.doRequest(UrlEnvSet.URL_CHECK_MESSAGE, params);
					MakeLog.i(TAG, "do checkMessageAmount Request result:" + ret);
					JSONObject json = new JSONObject(ret);
					Bundle bundle = new Bundle();
					bundle.putInt("code", json.getInt("code"));
					bundle.putString("msg", json.getString("msg"));
					if (json.has("data")) {
						Bundle data = JSONObjectToBundle(json
								.getJSONObject("data"));
						bundle.putBundle("data", data);
					}

					callback.checkMessageAmountResult(bundle);
				} catch (Exception e) {
					MakeLog.e(TAG, "do checkMessageAmount Request error:"
							+ e.toString());
				}
			}
		}).start();
	}

	/**
	 * Copies one level of keys by runtime type; nested objects, arrays and JSONObject.NULL are
	 * dropped silently. A small integer such as 5 becomes putInt, 3000000000 becomes putLong, and
	 * 1.5 becomes putDouble, so readers must use the matching getter or they get the default.
	 */
	static public Bundle JSONObjectToBundle(JSONObject jsonObject)
			throws JSONException {
		Bundle bundle = new Bundle();
		Iterator<String> iter = jsonObject.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			Object value = jsonObject.get(key);
			if (value instanceof String) {
				bundle.putString(key, (String) value);
			} else if (value instanceof Integer) {
				bundle.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				bundle.putLong(key, (Long) value);
			} else if (value instanceof Double) {
				bundle.putDouble(key, (Double) value);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) value);
			}
		}
		return bundle;
	}
}
