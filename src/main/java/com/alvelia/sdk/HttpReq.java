/*
 * Sends form-encoded POST requests and returns the response body as one string, with a
 * connectivity check that callers run before each request. doRequest blocks, so every caller in
 * these files runs it on a new thread.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvelia.sdk.utils.MakeLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 与服务器之间的通信
 */

public class HttpReq {
	private static String TAG = HttpReq.class.getName();

	/**
	 * Must not run on the main thread, where Android rejects network calls. Every failure,
	 * including a non-200 status, comes out as a plain Exception.
	 */
	public static String doRequest(String getUrl, Map<String, String> params)
			throws Exception {
		MakeLog.i(TAG, "doRequest url:" + getUrl + " with params:"
				+ params.toString());
		HttpURLConnection httpConn = null;
		URL url = null;
		InputStream is = null;
		String ret = null;
		try {
			url = new URL(getUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after 5000 ms, so a stalled server costs up to about
			// ten seconds.
			httpConn.setConnectTimeout(5000);
			httpConn.setReadTimeout(5000);
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			StringBuffer buffer = new StringBuffer();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry<String, String> element = iter.next();
				// Entries with a null key or value are skipped with a log; the rest are encoded
				// and joined. For example {a=1, b=x y} gives a=1&b=x+y&, and the trailing
				// ampersand is removed below; pair order follows the map's iteration order.
				if (element.getKey() != null && element.getValue() != null) {
					buffer.append(URLEncoder.encode(element.getKey().toString(),"UTF-8"));
					buffer.append("=");
					buffer.append(URLEncoder.encode(element.getValue().toString(),"UTF-8"));
					buffer.append("&");
				} else {
					MakeLog.e(TAG, "HttpReq contains null key-value ");
				}
			}

			if (buffer.length() > 0) {
				buffer = buffer.deleteCharAt(buffer.length() - 1);
			}

			// After URLEncoder the text is plain ASCII, so the platform default charset yields the
			// same bytes.
			byte[] b = buffer.toString().getBytes();
			OutputStream os = httpConn.getOutputStream();
			os.write(b);
			os.flush();
			os.close();

			int statusCode = httpConn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is treated as failure.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				MakeLog.e(TAG, "Error occur when try to visit the url:"
						+ url.getPath() + " using HttpURLConnection");
				throw new Exception(
						"Error occur when try to visit the url:"
								+ url.getPath() + " using HttpURLConnection");
			}
			is = httpConn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"));
			StringBuffer reBuf = new StringBuffer();
			String line = null;

			// readLine drops line breaks, so a multi-line body is joined without newlines, which
			// still parses as JSON.
			while ((line = reader.readLine()) != null) {
				reBuf.append(line);
			}
			ret = reBuf.toString();
			reader.close();
			is.close();
		} catch (Exception e) {

			MakeLog.e(TAG, "Error occur when try to visit the url:" + getUrl
					+ " using HttpURLConnection and Exception is " + e);
			// The non-200 exception above also passes through here and is wrapped again, so its
			// message gains a second prefix.
			throw new Exception("Error caused by " + e);
		} finally {
			// The connection is released on both success and failure.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		MakeLog.i(TAG, "doRequest url:" + getUrl + " with params:"
				+ params.toString() + "and result:" + ret);
		return ret;
	}
	/**
	 * 判断网络是否有效 需要加上相应的permission
	 * "android.permission.ACCESS_NETWORK_STATE"
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean netStatus = false;
		// A null context or no active network both give false.
		if (context != null) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络连接管理的对象
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				netStatus = mNetworkInfo.isConnected();
			}
		}

		return netStatus;
	}
}
