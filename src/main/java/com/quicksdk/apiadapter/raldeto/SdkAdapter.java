/*
 * Connects QuickSDK's init and exit requests to the channel SDK manager and passes each outcome to
 * the matching QuickSDK notifier. init logs the app's manifest meta-data keys, initialises the
 * manager and keeps it in the static maiySdkManager field. UserAdapter relies on that field for
 * login, the floating ball and role reporting, so init has to run first. Success and failure
 * helpers skip any notifier that is null. Throwable failures are first sent to ExCollector and
 * logged with their full stack trace.
 */
package com.quicksdk.apiadapter.raldeto;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

public class SdkAdapter implements ISdkAdapter {

    private static String logTag = ActivityAdapter.TAG;
    /**
     * Assigned only in init, so it stays null until init gets past getInstance. Every UserAdapter
     * call on it depends on that.
     */
    public static MaiySDKManager maiySdkManager;    //SDK管理类
    private boolean exitDialogShown = false;

    /**
     * Reads this package's own ApplicationInfo with meta-data included and logs each meta-data
     * key, but not its value. A failed lookup is only printed, so init carries on.
     */
    private static void logApplicationInfo(Activity activity){
        try {
            Log.d(logTag, "test");
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Log.d(logTag, "test appInfo == " + appInfo.toString());
            if(appInfo.metaData != null){
                Iterator<String> keyIterator = appInfo.metaData.keySet().iterator();
                while(keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Log.d(logTag, "onCreate: key == "+key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例模式
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    // print error message
    public static void printThrowableInfo(Throwable tr) {
        Log.e(logTag, "====printThrowableInfo begin====");

        //StackTrace
        StringWriter info = new StringWriter();
        PrintWriter pw = new PrintWriter(info);
        tr.printStackTrace(pw);
        Log.e(logTag, info.toString());

        Log.e(logTag, "====printThrowableInfo end====");

    }


    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * SDK初始化
     */
    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        try {
            logApplicationInfo(activity);
            // The static init call comes before getInstance, and the returned instance is stored
            // for the other adapters.
            MaiySDKManager.init(activity);                 //实例化SDK管理类
            maiySdkManager = MaiySDKManager.getInstance(activity);  //实例化SDK管理类
            // Success is reported only once both manager calls return. An exception from them or
            // from the meta-data logging is reported under the INIT node and then handed to
            // initFailed.
            initSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     * 退出游戏
     *
     */
    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            // No channel SDK call is made on exit. Success is reported straight away, and the
            // catch is reached only if the notifier itself throws.
            exitSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * A null message becomes an empty string, and the second argument is always empty.
     */
    public void initFailed(String content) {
        Log.e(logTag, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void initFailed(Throwable e) {
        Log.e(logTag, "init failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // getMessage may be null and is passed on as it is, unlike in the String overload.
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onSuccess();
        }

    }

    public void exitFailed(String content) {
        Log.e(logTag, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    @Override
    public boolean isShowExitDialog() {
        // The field is private and nothing in this class sets it, so this reports false.
        return exitDialogShown;
    }

    @Override
    public String getSdkSubVersion() {
        return "18";
    }

    @Override
    public String getChannelSdkVersion() {
        return "3.1.2.1";
    }

    /**
     * The static initialiser of this holder builds the single instance the first time getInstance
     * reads it.
     */
    private static class AdapterHolder {
        static SdkAdapter instance;

        static {
            AdapterHolder.instance = new SdkAdapter();
        }

        private AdapterHolder() {
            super();
        }
    }
}
