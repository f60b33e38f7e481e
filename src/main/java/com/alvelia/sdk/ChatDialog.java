/*
 * Shows a confirm screen with a customer-service number and, on confirm, opens a chat with that
 * number through a URL intent. The number and its kind live in static fields that start with
 * defaults and may be replaced by getServiceNumber's background request. start must run before
 * startQQDialog or any click, because both read the static mContext that only start assigns. A
 * failed or offline request leaves the defaults in place.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvifen.platinfo.api.JHqdazzleActivity;
import com.alvelia.sdk.utils.HashTool;
import com.alvelia.sdk.utils.MakeLog;
import com.zenberix.IkkAssets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatDialog extends JHqdazzleActivity implements View.OnClickListener {
	private static String TAG = ChatDialog.class.getName();
	private final static int TOT = 3;
	private final static String AC = "get_qq";
	/**
	 * Volatile because getServiceNumber's worker thread writes it while the UI thread reads it in
	 * onCreate and onClick.
	 */
	private static volatile String serviceNumber = "800123456"; // default service QQ
	private static volatile boolean isMKQQ = true; // default is make QQ
	private static String ret = null;
	private static int count = TOT - 1;
	private static int interval = 1 * 1000;
	/**
	 * Assigned only in start; startQQDialog dereferences it, so calling it before start throws a
	 * NullPointerException.
	 */
	private static Context mContext;
	private static Handler handler = null;
	private static Runnable runnable = null;
	private static Map<String, String> msgParams = null;

	private Button btnCancel, btnConfirm;
	private TextView textNumber;

	public ChatDialog() {
		super(0);
	}

	/**
	 * With isAsk true the confirm activity is shown first; with false the chat opens at once using
	 * whatever number and kind are current.
	 */
	static void start(Context context, boolean isAsk) {
		mContext = context;
		if (isAsk) {
			Intent intent = new Intent();
			// NEW_TASK is required because the stored context may be an application context rather
			// than an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext, ChatDialog.class);
			mContext.startActivity(intent);
		} else {
			startQQDialog(serviceNumber, isMKQQ);
		}
	}

	//是否创客QQ：true-创客QQ，false-普通QQ
	static void startQQDialog(String qnumber, boolean ismkqq) {

		// Stays false when the package list is null or lacks the chat app's package name, which
		// selects the fallback branch below.
		boolean canOpenQQ = false;
		PackageManager pm = mContext.getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					canOpenQQ = true;
					break;
				}
			}
		}
		String qqurl;
		// Four outcomes: app present and isMKQQ opens the web wpa link; app present and plain uses
		// the mqqwpa scheme that only the app handles; app absent and isMKQQ opens the web portal
		// page in a browser; app absent and plain only shows a toast, since the scheme has no
		// handler.
		if (canOpenQQ) {
			if (ismkqq) {
				qqurl = "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin="+ qnumber;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else {
				qqurl = "mqqwpa://im/chat?chat_type=wpa&uin="+ qnumber;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else {
			if (ismkqq) {
				qqurl = "http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin="+ qnumber;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else {
				Toast.makeText(mContext, "未安装手机QQ，无法打开会话", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MakeLog.d(TAG, "call ChatDialog onCreate");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(IkkAssets.getLayoutId(this, "alvelia_confirm_view"));
		btnConfirm = findViewById(IkkAssets.getID(this, "alvelia_dialog_confirm"));
		btnConfirm.setOnClickListener(this);
		btnCancel = findViewById(IkkAssets.getID(this,"alvelia_dialog_cancel"));
		btnCancel.setOnClickListener(this);
		textNumber = findViewById(IkkAssets.getID(this, "alvelia_chat_number"));
		textNumber.setText(serviceNumber);
		textNumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Confirm and tapping the number both open the chat; every click, cancel included, then
		// closes the screen through onBackPressed.
		if (v.getId() == IkkAssets.getID(this, "alvelia_dialog_confirm")
				|| v.getId() == IkkAssets.getID(this, "alvelia_chat_number")) {
			startQQDialog(serviceNumber, isMKQQ);
		}
		onBackPressed();
	} // onClick()

	public void onBackPressed() {
		this.finish();
	}

	public void onDestroy() {
	  super.onDestroy();
	  MakeLog.d(TAG, "closed");
	}

	/**
	 * Posts ac=get_qq with the game ids; sign is the MD5 of gameId, platformId, ditchId and
	 * gameKey joined with no separator. Only a reply with code 1 updates the fields.
	 */
	static void getServiceNumber(final Info info) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", AC);
		params.put("game_id", info.m_gameId);
		params.put("platform_id", info.m_platformId);
		params.put("ditch_id", info.m_ditchId);
		params.put("sdk_version", info.m_sdkVersion);
		String sign = HashTool.md5(info.m_gameId + info.m_platformId
				+ info.m_ditchId + info.m_gameKey);
		params.put("sign", sign);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Offline the request is skipped with no retry, so the previous values remain.
					if (!HttpReq.isNetworkConnected(info.m_context)) {
						MakeLog.w(TAG,"do getServiceNumber Request network not connected");
						return;
					}
					MakeLog.i(TAG, "do getServiceNumber Request");
					String ret = HttpReq.doRequest(UrlEnvSet.URL_GET_SER_NUMBER, params);
					MakeLog.i(TAG, "do getServiceNumber Request result:" + ret);
					// A non-JSON body or a missing code, data, qq or type field throws, is logged,
					// and changes nothing.
					JSONObject json = new JSONObject(ret);
					int code = json.getInt("code");
					if (code == 1) {
						JSONObject data = json.getJSONObject("data");
						serviceNumber = data.getString("qq").trim();
						int type = data.getInt("type");
						// Type 0 means a plain number; any other value, e.g. 1 or 2, sets isMKQQ
						// to true.
						isMKQQ = type != 0;
					}
				} catch (Exception e) {
					MakeLog.e(TAG, "do getServiceNumber Request error:" + e.toString());
				}
			}
		}).start();
	}
} // ChatDialog
