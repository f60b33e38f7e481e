/*
 * Samples the current Wi-Fi connection on a background Timer and keeps the latest reading as one
 * comma-separated string for callers to poll. getInstance creates a single shared instance on
 * first use, and its constructor looks up WifiManager from Utils.getContext(). start schedules
 * MyTask at a fixed rate and stop cancels it, with _running preventing a second schedule.
 * getWifiMessage only returns the last stored string, which stays "" until the first run after
 * start.
 */
package com.fenrelia;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/** 获取手机WIFI信息
 * 主要提供WIFI相关类，包括访问、设置、以及完整描述WIFI连接状态和链接的类
 */
public class WifiUtils {
    /* 获取WIFI连接信息
     * call wifi.getConnectionInfo()
     */
    private WifiInfo wifiInfo = null;
    /* 提供WIFI管理器的主API，用于管理WIFI连接
     * 获取WifiManager实例的方式 call (WifiManager) mainContext.getSystemService to get an instance of this class.
     */
    private WifiManager wifiManager = null;

    private static WifiUtils _instance = null;
    private Timer timer;
    // 首次启动时延时(ms) 周期(ms)
    private int delay = 1000;
    private int period = 5000;
    /**
     * The field is volatile because the timer thread writes it and callers on other threads read
     * it.
     */
    private volatile String msg = "";
    private Boolean _running = false;

    public static WifiUtils getInstance() {
        if (_instance == null) {
            _instance = new WifiUtils();
        }

        return _instance;
    }

    public WifiUtils() {
        try {
            wifiManager = (WifiManager) Utils.getContext().getSystemService(
                    Context.WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (!_running) {
            // A new Timer is made on each start because a cancelled java.util.Timer cannot
            // schedule again.
            timer = new Timer();
            // With the defaults, the first sample comes after 1000 ms and then every 5000 ms.
            timer.scheduleAtFixedRate(new MyTask(), delay, period);
            _running = true;
        }
    }

    public void stop() {
        if (_running) {
            try {
                // Cancelling stops future runs, and msg keeps the last reading.
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            _running = false;
        }
    }

    public String getWifiMessage(int delay, int period) {
        // Non-positive values keep the current setting. New values apply only at the next start(),
        // not to a schedule that is already running. Example: (0, 2000) keeps delay 1000 and sets
        // period 2000.
        this.delay = delay > 0 ? delay : this.delay;
        this.period = period > 0 ? period : this.period;
        return getWifiMessage();
    }

    public String getWifiMessage() {
        return msg;
    }

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            try {
                WifiUtils.this.wifiInfo = wifiManager.getConnectionInfo();      // 获取已知WIFI连接信息
                // The fields in order are: signal level 0–9 from ten levels, RSSI in dBm, BSSID,
                // hidden flag, IP as an int, link speed, MAC, network id and SSID. Any exception
                // is printed, and the previous msg stays.
                WifiUtils.this.msg = String.format(
                        "%d,%d,%s,%b,%d,%d,%s,%d,%s",
                        //读取WIFI连接信号强度（10档位）
                        WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 10),
                        //读取WIFI连接信号强度（dBm）
                        wifiInfo.getRssi(),
                        wifiInfo.getBSSID(),                    // 接入点地址
                        wifiInfo.getHiddenSSID(),               // 路由器是否隐藏
                        wifiInfo.getIpAddress(),                // 已连接的IP地址
                        wifiInfo.getLinkSpeed(),                // WIFI传输速度
                        wifiInfo.getMacAddress(),               // 手机MAC地址
                        wifiInfo.getNetworkId(),                // 网络ID
                        wifiInfo.getSSID());                    // 热点名称

                Log.d("Fenrelia", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
