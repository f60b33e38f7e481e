/*
 * Singleton that connects the game to a channel SDK and its own server. initCommon reads app
 * credentials, starts crash and log handling, can point every server URL at the debug domains, and
 * fetches server configuration on a background thread. After the channel login, ChangeLogin adds
 * SDK identity to the channel bundle. When a uid must be verified, getUid posts the bundle to the
 * login server and then runs a UI-thread callback that gives the game a filtered bundle. doOpenPay
 * can first fetch an order number through getCommonPayNo, then sends payment to the ObvifenPay
 * plugin or to the channel SDK. Static fields set at login, such as uidS, commonToken, commonTime,
 * openreal and open_pview, carry state into payment, so the expected order is initCommon, then
 * login, then payment.
 */
package com.obvifen.commonsdk.Function;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.CallBack.CommCallGameManager;
import com.obvifen.commonsdk.CallBack.StatusCode;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.HttpRequest.DeviceRequest;
import com.obvifen.commonsdk.HttpRequest.HttpRequestUtil;
import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.QdPluginsManager;
import com.obvifen.commonsdk.UserData;
import com.obvifen.commonsdk.configure.QdConfig;
import com.obvifen.commonsdk.configure.QdDeviceInfo;
import com.obvifen.commonsdk.log.QdLooper;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.obvifen.commonsdk.util.View.TipsView;
import com.obvifen.commonsdk.util.report.OnlineReport;
import com.obvifen.commonsdk.util.report.QdCrashHandler;
import com.obvifen.commonsdk.util.report.QdNativeCrashHandler;
import com.obvifen.commonsdk.util.report.ObvifenReportLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonManger {
    /**
     * Created on the first getInstance call and then reused; no other code in this class assigns
     * it.
     */
    private static CommonManger commonManger;
    public static String TAG = "CommonManger";

    /**
     * Declared as Context, but makeToast and the getUid callback cast it to Activity, so it must
     * hold the Activity that initCommon receives.
     */
    private Context activity;

    /**
     * Set when the game reports CREATE_ROLE and cleared on the next ENTER_SERVER, so firstEnter
     * fires once per created role; initCommon resets it to false.
     */
    private boolean isfirstlogin;
    /**
     * 日志队列
     */
    private QdLooper looperQuene = null;
    /**
     * 用于http请求
     */
    private HttpRequestUtil qdHttpRequest = new HttpRequestUtil();

    /**
     * 标识丢失率上报功能开启
     */
    private int qdCommonLostStatisticsEnable = 0;
    /**
     * ChangeLogin clears it at the start of each channel login and LogoutSuccess sets it.
     */
    private static boolean isLogoutSuccess;

    /**
     * 支付额外信息
     */
    private Map<String, String> ExtraPayPatams = null;

    /**
     * 登录成功额外信息
     */
    private Map<String, String> ExtraLoginPatams = null;

    /**
     * Public flag that doExitGame clears together with comHasInit.
     */
    public static boolean sdkHasInit;
    /**
     * Becomes true only when initCommon runs to its end. The early returns for missing credentials
     * leave it false, and doExitGame resets it.
     */
    public static boolean comHasInit;
    public static String sHistoricalTreasure = "";
    /**
     * If this is non-empty when the login callback runs, it is sent to the server on a separate
     * thread after the game has been told about the login.
     */
    public static String phoneNum ="";
    /**
     * Read from the platform info key NoCom in initCommon. Boolean.valueOf gives true only for the
     * text true in any case, and false for null. When true, doOpenPay skips the order-number
     * request.
     */
    private static boolean NoCom;

    /**
     * Used here only to send phoneNum after a successful login.
     */
    private DeviceRequest deviceRequest = new DeviceRequest();

    /**
     * comsdk_token from the login server's data object, trimmed. getUid needs it non-blank before
     * it saves state and calls back, and getCommonPayNo puts it into the face check map.
     */
    private String commonToken = "";

    /**
     * comsdk_time from the last login response, trimmed. It stays null until a response carries
     * it, and the face check map reads it as c_time.
     */
    private String commonTime;

    /**
     * Tag passed to every DoGameLog call made for the login flow.
     */
    private String CommlogTag = "Commlog";

    // 中级接口（人脸校验）参数
    private Map<String, Object> mFaceRecognitionMap;

    // 中级接口回调成功后继续发起支付使用的参数
    private Map<String, Object> payParams;

    /**
     * Raw check_face text from the latest order response. A non-null value means face verification
     * is needed for that order; getCommonPayNo resets it to null after handing the order off.
     */
    private String faceString =null;

    /**
     * Once doOpenPayLimit sets it, a code 3 order refusal that carries a message goes to the game
     * through callPayLimitToGame instead of being shown as a toast.
     */
    private static boolean openPayLimit;

    /**
     * initCommon sets it to 1 and ChangeLogin copies it into each login bundle as sdkcode_flag; it
     * is still empty if login runs before initCommon.
     */
    private static String SdkCodeFlag = "";
    /**
     * Copied from the login data when present; a response without web_type keeps the previous
     * value.
     */
    private static String web_type="";
    private static  String open_pview = "close";

    /**
     * The login data object without msg, comsdk_time, sdk_uid and comsdk_token, as JSON text. It
     * is put into the login bundle as datatocp, and doCheckAntiStaus sends it back to the game.
     */
    public static String jsonLoginDataToCP;

    /**
     * Channel id recorded by ChangeLogin before any server call. The login callback adds the SDK
     * identity fields only when it is non-null.
     */
    private static String sditchid = "0";

    /**
     * Server uid from the latest login response, set only to a non-blank value. doOpenPay uses it
     * to fill an empty platformUserId and platformUserName, and the face check map uses it as
     * platUserName.
     */
    public static String uidS = "";


    /**
     * 确保单例
     */
    public static CommonManger getInstance() {
        if (commonManger == null) {
            commonManger = new CommonManger();
        }
        return commonManger;
    }

    /**
     * anti_addiction from the login data. doCheckAntiStaus reports to the game only when this
     * equals 0, so the empty default means no report before the first login.
     */
    private static String openreal = "";
    /**
     * user_type from the login data; it stays 1 until a login response replaces it.
     */
    public static String isAnti = "1";

    /**
     * board_type from the login data; it stays 1 until a login response replaces it.
     */
    public static String real_board = "1";

    /**
     * gift_qualification from the login data; empty until a login response supplies it.
     */
    public static String isAntiGift = "";
    public static String isSendAppList = "1";

    /**
     * 初始化调用方法
     *
     * @param act 调起SDK的activity
     */
    public void initCommon(Activity act) {

        // Stored before any check so later toasts and UI-thread callbacks have an Activity even
        // when initialization stops early.
        this.activity = act;

        // Debug mode reads credentials from the ini settings and shows a tip when either value is
        // null or blank. Release mode reads them from the game configuration and returns silently
        // only when one is null, so blank values get past that check.
        if (QdPlatInfo.getInstance(act).getIsDebugMode()) {
            QdLogger.i(TAG, "Debug Mode , use the params from ini file");
            ComSDKAbstract.AppId = QdPlatInfo.getInstance().getComSdkSettingValue("commonsdk_appid");
            ComSDKAbstract.AppKey = QdPlatInfo.getInstance().getComSdkSettingValue("commonsdk_appkey");
            if ((ComSDKAbstract.AppId == null) || (ComSDKAbstract.AppKey == null) || (ComSDKAbstract.AppKey.trim().length() == 0)
                    || (ComSDKAbstract.AppId.trim().length() == 0)) {
                QdLogger.e(TAG, "Init lost app appid or appkey!");
                TipsView.showView(act, "Debug Mode , use the params from ini file,but no params.");
                return;
            }
        } else {
            QdLogger.i(TAG, "Not Debug Mode , use the params from cp");
            ComSDKAbstract.AppId = QdPlatInfo.getCommAppid(act);
            ComSDKAbstract.AppKey = QdPlatInfo.getCommAppkey(act);
            if ((ComSDKAbstract.AppId == null) || (ComSDKAbstract.AppKey == null)) {
                return;
            }
        }
        String last_log_file_name = "last_comsdk.log";
        ObvifenReportLogger.Report(act, last_log_file_name, last_log_file_name, last_log_file_name);
        ObvifenLoggerHelper.Initial(act);
        ObvifenLoggerHelper.info(TAG, "initAll");

        // 崩溃日志初始化
        QdCrashHandler.getInstance().init(act);
        QdNativeCrashHandler.initHandler(act, act.getExternalFilesDir("native").getAbsolutePath());

        // 平台，设备初始化
        QdPlatInfo.getInstance(act);
        // QdPlatInfo and QdDeviceInfo are called only to create their instances with this
        // Activity; the return values are discarded.
        QdDeviceInfo.getInstance(act);

        // 插件初始化
        QdPluginsManager.getInstance(act, BinderLayer.getInstance());

        // Only the exact value obvifen_debug_envirment switches environment. Each main URL has the
        // release domain replaced by the debug domain, each backup URL has the backup release
        // domain replaced by the backup debug domain, and a toast then shows the resulting login
        // URL.
        String commonenviroment = QdConfig.get("commonenvirment");
        if ((commonenviroment != null) && commonenviroment.equals("obvifen_debug_envirment")) {
            QdConfig.ConFigUrl = QdConfig.ConFigUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.LoginEntranceUrl = QdConfig.LoginEntranceUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.PayNoUrl = QdConfig.PayNoUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.UserPhoneUrl = QdConfig.UserPhoneUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.DeviceAppUrl = QdConfig.DeviceAppUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.ActivateUrl = QdConfig.ActivateUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.CreateVodeUrl = QdConfig.CreateVodeUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.UserIdentityUrl = QdConfig.UserIdentityUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.CheckPayResUrl = QdConfig.CheckPayResUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.CommonLostStatistisUrl = QdConfig.CommonLostStatistisUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);
            QdConfig.OnlineReportUrl = QdConfig.OnlineReportUrl.replace(QdConfig.Release_Domain, QdConfig.Debug_Domain);

            QdConfig.ConFigUrl_backup = QdConfig.ConFigUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.LoginEntranceUrl_backup = QdConfig.LoginEntranceUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.PayNoUrl_backup = QdConfig.PayNoUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.UserPhoneUrl_backup = QdConfig.UserPhoneUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.DeviceAppUrl_backup = QdConfig.DeviceAppUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.ActivateUrl_backup = QdConfig.ActivateUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.CreateVodeUrl_backup = QdConfig.CreateVodeUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.UserIdentityUrl_backup = QdConfig.UserIdentityUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.CheckPayResUrl_backup = QdConfig.CheckPayResUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.CommonLostStatistisUrl_backup = QdConfig.CommonLostStatistisUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            QdConfig.OnlineReportUrl_backup = QdConfig.OnlineReportUrl_backup.replace(QdConfig.Release_Domain_backup, QdConfig.Debug_Domain_backup);
            Toast.makeText(act, "你正在使用测试环境"+QdConfig.Debug_Domain + " loginurl is:" + QdConfig.LoginEntranceUrl, Toast.LENGTH_SHORT).show();
        }
        // appId is read again from the game configuration, not from ComSDKAbstract.AppId, so in
        // debug mode the query may carry a different id than the ini credentials.
        String appId = QdPlatInfo.getCommAppid(act);
        String ditchid = QdPlatInfo.getInstance(act).getDitchId();

        // Only the main login and pay URLs get this query; their backups do not. With app id 1001
        // and ditch id 7, the login URL ends in ?ng_game_id=1001&ng_ditch_id=7. These static
        // fields are changed in place, so initCommon is meant to run once per process; each
        // further call would append another query.
        QdConfig.LoginEntranceUrl =  QdConfig.LoginEntranceUrl + "?ng_game_id=" + appId +"&ng_ditch_id=" + ditchid;
        QdConfig.PayNoUrl =  QdConfig.PayNoUrl + "?ng_game_id=" + appId +"&ng_ditch_id=" + ditchid;

        // 获取服务器信息
        getServerConfig();

        // 日志上报队列初始化
        looperQuene = new QdLooper();
        // The config request started just above runs on its own thread and may still be in
        // progress while the log queue starts and initCommon returns.
        looperQuene.loop();

        // Map初始化
        ExtraPayPatams = new HashMap<String, String>();
        // Both extra maps are created only here. Before initCommon, AddPayExtra and
        // AddLoginSuccessExtra drop their input, and a later initCommon discards extras already
        // added.
        ExtraLoginPatams = new HashMap<String, String>();

        SdkCodeFlag = "1";

        isfirstlogin = false;

        // A null value gives false. Any exception, for example a non-String value failing the
        // cast, is only logged and leaves NoCom unchanged.
        try {
            Object obj = QdPlatInfo.getInstance().getPlatInfoValue("NoCom");
            NoCom = Boolean.valueOf((String) obj);
        } catch (Exception e) {
            QdLogger.i(TAG, "Not setting params:'NoCom'");
        }


        // Reached only when credentials were found; both early returns above skip it.
        comHasInit = true;

        Log.i(TAG, "Begin to initCommon success");
    }

    /**
     * @Description: 获取服务器配置
     */
    private void getServerConfig() {
        // The whole exchange runs on a new thread and its results go into global config values
        // rather than being returned, so a failed request leaves the existing settings in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取日志服务器信息,用于上报游戏log
                String qdPerformancePostUrl = "";
                // 日志输出开关
                String qdLogcatEnable = "";
                String logcatPostUrl = "";
                String obvifenPay = "";
                QdLogger.i(TAG, "Get Server Config , mainURL = " + QdConfig.ConFigUrl + " backupURL = " + QdConfig.ConFigUrl_backup);
                JSONObject sendJson = new JSONObject();
                // The same three maps of SDK, device and package info are also sent with the login
                // and order requests.
                Map<String, String> infoM = QdPlatInfo.getInstance().getCommonSdkInfo();

                Map<String, String> deviceInfoM = QdDeviceInfo.getInstance().getDeviceInfo();
                Map<String, String> sdkInfoM = QdPlatInfo.getInstance().getAppPackageInfo();
                try {

                    sendJson.put("qdCommonSdkInfo", new JSONObject(infoM));
                    sendJson.put("qdDeviceInfo", new JSONObject(deviceInfoM));
                    sendJson.put("qdpackageInfo", new JSONObject(sdkInfoM));
                } catch (JSONException e) {
                    QdLogger.e(TAG, "get server config make jsonObject exception");
                    e.printStackTrace();
                    return;
                }
                String response = "";
                String post_str = "";
                try {
                    // The body is form style, one data field holding the JSON text, for example
                    // data={"qdCommonSdkInfo":{...},"qdDeviceInfo":{...},"qdpackageInfo":{...}}.
                    post_str = "data=" + sendJson.toString();
                    QdLogger.i(TAG, "Send to ComServer String:\n" + post_str);

                    // Gets the main and backup URLs. An IOException ends in the catch below, and
                    // the four settings are then left as they were.
                    response = qdHttpRequest.httpPostWithRetry(QdConfig.ConFigUrl, QdConfig.ConFigUrl_backup, post_str);

                    QdLogger.i(TAG, "Get Server response: \n" + response);
                    // A missing code key makes get throw JSONException, which the generic catch
                    // below logs.
                    JSONObject parse = new JSONObject(response);
                    if ((parse == null) || (parse.get("code") == null)) {
                        QdLogger.e(TAG, "Get Server Config Fail!");
                        return;
                    } else {
                        // Any code other than 0 is a refusal. The only value taken from it is
                        // open_lost_rate inside data, and the thread then returns before the four
                        // settings below are applied.
                        if (!parse.get("code").toString().equals("0")) {
                            String msg = null;
                            try {
                                msg = parse.getString("msg");
                            } catch (JSONException e) {
                                QdLogger.e(TAG, "Validate fail With No Message!");
                                e.printStackTrace();
                            }
                            msg = msg == null ? "" : msg;
                            QdLogger.e(TAG, "Valida fail! Reason is :\n" + msg);
                            // 处理参数错误
                            // 处理data
                            JSONObject jdata = null;
                            try {
                                jdata = parse.getJSONObject("data");
                            } catch (JSONException e) {

                                e.printStackTrace();
                                return;
                            }

                            try {
                                // The cast needs an integer JSON value. A missing key throws
                                // JSONException and keeps 0; a value of another type throws
                                // ClassCastException, which the outer catch logs.
                                qdCommonLostStatisticsEnable = (Integer) jdata.get("open_lost_rate");
                                Log.d(TAG, "qdCommonLostStatisticsEnable from json = " + qdCommonLostStatisticsEnable);
                            } catch (JSONException e1) {
                                Log.d(TAG, "get qdCommonLostStatisticsEnable from json ");
                                e1.printStackTrace();
                            }
                            return;
                        }
                        // On code 0 each of the four top-level fields is read in its own try, so
                        // one missing key leaves only that variable empty.
                        try {
                            qdPerformancePostUrl = parse.get("log_url").toString();
                        } catch (JSONException e1) {

                            e1.printStackTrace();
                        }
                        try {
                            logcatPostUrl = parse.get("logcat_url").toString();
                        } catch (JSONException e1) {

                            e1.printStackTrace();
                        }
                        try {
                            qdLogcatEnable = parse.get("logcatEnable").toString();
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        try {
                            obvifenPay = parse.get("obvifenPayEnable").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                } catch (IOException e) {
                    QdLogger.e(TAG, "Exception,IO Excetion in network!");
                    e.printStackTrace();
                } catch (Exception e) {
                    QdLogger.e(TAG, "Exception, can not get server config!");
                    e.printStackTrace();
                }

                // Settings are applied only when present. URLs must be non-blank, and the two
                // switches can only be turned on; a false or missing switch leaves the stored
                // value as it was.
                if (qdPerformancePostUrl != null && qdPerformancePostUrl.trim().length() != 0) {
                    QdConfig.updateGlobalConfigValue(QdConfig.Qd_Performance_Post_URL, qdPerformancePostUrl);
                }

                if (logcatPostUrl != null && logcatPostUrl.trim().length() != 0) {
                    QdConfig.updateGlobalConfigValue(QdConfig.Qd_LogCat_Post_URL, logcatPostUrl);
                }

                if (qdLogcatEnable != null && qdLogcatEnable.equals("true")) {
                    QdConfig.updateGlobalConfigValue(QdConfig.Qd_LogCat_Enabled, "true");
                }

                if (obvifenPay != null && obvifenPay.equals("true")) {
                    QdConfig.updateGlobalConfigValue(QdConfig.Qd_ObvifenPay_Enabled, "true");
                }
            }
        }).start();

    }


    /**
     * 渠道登录成功后，comsdk自己的请求走完以后再回调给游戏
     */
    public void ChangeLogin(final int code, final String msg, Bundle data) {
        // A null bundle ends the login here: no server request is made and the game callback is
        // never reached. The log names the file and line taken from the current stack trace.
        if (data == null) {
            QdLogger.i(TAG, "Msg:null bundle,File:" + Thread.currentThread().getStackTrace()[1].getFileName() + ",Line:"
                    + Thread.currentThread().getStackTrace()[1].getLineNumber());
            return;
        }
        // 重置登出开关
        isLogoutSuccess = false;

        DoGameLog("channellog", "channelSDK login success", data.toString());

        final String ditchName = QdPlatInfo.getInstance().getDitchName();
        final String ditchId = QdPlatInfo.getInstance().getDitchId();
        final String commonGameID = ComSDKAbstract.AppId;
        final String commonSdkVersion = CommonSdkFactory.getCommonSdkVersion();
        final String sdk = QdPlatInfo.getInstance().getSdkProviderName();
        final String sdkVersion = QdPlatInfo.getInstance().getSdkVersion();
        final String svnversion = CommonSdkFactory.getSvnVersion();

        String ditchNameStr = "ditchName:" + ditchName + "\n";
        String ditchIdStr = "ditchId:" + ditchId + "\n";
        // Recorded before the uid decision so the login callback, which runs later on the UI
        // thread, can read it.
        sditchid = ditchId;
        String commonGameIDStr = "commonGameID:" + commonGameID + "\n";
        String commonSdkVersionStr = "commonSdkVersion:" + commonSdkVersion + "\n";
        String sdkStr = "sdk:" + sdk + "\n";
        String sdkVersionStr = "sdkVersion:" + sdkVersion + "\n";
        String svnversionStr = "svn_version:" + svnversion + "\n";
        QdLogger.i(TAG, ditchNameStr + ditchIdStr + commonGameIDStr + commonSdkVersionStr + sdkStr + sdkVersionStr + svnversionStr);

            // The channel bundle is changed in place with SDK identity, sdkcode_flag and a default
            // user_type of 0, so these values also go to the login server when getUid posts the
            // bundle.
            QdLogger.i(TAG, "Using NoCom(Aboard)");

            data.putString("ditchName", ditchName);
            data.putString("ditchId", ditchId);
            data.putString("commonGameID", commonGameID);
            data.putString("commonSdkVersion", commonSdkVersion);
            data.putString("svn_version", svnversion);
            data.putString("sdk", sdk);
            data.putString("sdkVersion", sdkVersion);
            data.putString("sdkcode_flag", SdkCodeFlag);

            data.putString("user_type", "0");
            // Extras from AddLoginSuccessExtra overwrite keys of the same name, including the
            // fields just set. For example, an extra user_type of 2 replaces the default 0. Any
            // exception here abandons the login.
            if (ExtraLoginPatams != null && data != null) {
                Set<String> keys = ExtraLoginPatams.keySet();
                try {
                    for (String key : keys) {
                        data.putString(key, ExtraLoginPatams.get(key));
                    }
                } catch (Exception e) {
                    QdLogger.e(TAG, "set ExtraLoginPatams fail:\n" + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            }
            // The server round trip happens when the platform forces validation or the channel
            // gave no non-blank uid. The other branch only sets UID and notifies plugins; the game
            // login callback is called only from the getUid path.
            if (QdPlatInfo.getInstance().getForceValidateUserInfo() || (data.getString("uid") == null) || (data.getString("uid").trim().length() == 0)) {
                // 找sever去校验用户
                QdLogger.i(TAG, "does not have uid , get uid from the CommonServer ");
                // This Runnable runs on the UI thread, and only after getUid has found uid,
                // comsdk_time, comsdk_token and sdk_uid non-blank and written them into data.
                getUid(activity, data, new Runnable() {
                    @Override
                    public void run() {

                        Bundle extra = new Bundle();
                        StringBuilder sb = new StringBuilder();
                        String keyStr = "";
                        // Every key and value is logged, but only the seven listed keys are copied
                        // into the bundle returned to the game; null values are sent as empty
                        // strings.
                        Set<String> keys = data.keySet();
                        for (String key : keys) {
                            Object obj = data.get(key) != null ? data.get(key) : "";
                            keyStr = key + ":" + obj.toString() + "\n";
                            sb.append(keyStr);
                            if (key.equals("uid") || key.equals("comsdk_token") || key.equals("comsdk_time") || key.equals("sdk_uid") ||
                                    key.equals("anti_addiction") || key.equals("plat_user_name") ||
                                    key.equals("board_type")) {
                                // With forced SDK uid the names are swapped: the server uid goes
                                // out as comsdk_uid and the channel sdk_uid as uid. For example,
                                // uid=500 and sdk_uid=abc give comsdk_uid=500 and uid=abc.
                                if (QdPlatInfo.getInstance().getForceSDKUID()) {
                                    if (key.equals("uid")) {
                                        key = "comsdk_uid";
                                    } else if (key.equals("sdk_uid")) {
                                        key = "uid";
                                    }

                                }
                                extra.putString(key, obj.toString());
                            }

                        }
                        // SDK identity goes to the game under ditchid in lower case, unlike the
                        // ditchId key written into the channel bundle.
                        if (CommonManger.sditchid != null) {
                            extra.putString("commonGameID", commonGameID);
                            extra.putString("ditchid", CommonManger.sditchid);
                            extra.putString("commonSdkVersion", commonSdkVersion);
                            extra.putString("svn_version", svnversion);
                            extra.putString("sdk", sdk);
                            extra.putString("sdkVersion", sdkVersion);

                        }
                        // response_data is the full login server JSON that getUid stored in data.
                        extra.putString("response_data",data.getString("response_data"));
                        QdLogger.i(TAG, "Do_Common_Login_Success final bundle is :\n" + sb.toString());
                        QdLogger.i(TAG, "onlineReportRequest login ");
                        // Starts online reporting with the time, token and server uid taken from
                        // the login response.
                        OnlineReport.onlineReportRequest(activity, "login", data.getString("comsdk_time"),
                                data.getString("comsdk_token"), data.getString("uid"));
                        DoGameLog(CommlogTag, "commSDK login success", sb.toString());
                        // The game receives the code and msg originally passed to ChangeLogin, not
                        // a server result code.
                        CommCallGameManager.getInstance().getIc_loginSDKCallBack().callBack(code, msg, extra);
                        // 插件管理器，调用用户登陆成功
                        ComSDKAbstract.UID = extra.getString("uid").trim();
                        QdPluginsManager.getInstance().loginSucc();

                        // The phone number is sent on a separate thread so the UI thread does not
                        // wait for the network; the result is only logged.
                        if (phoneNum != "" && phoneNum != null) {
                            Log.i("testYY", "phoneNum" + phoneNum);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String ret = deviceRequest.doRequestSendPhoneNum(phoneNum);
                                    if (ret.equals("0")) {
                                        QdLogger.e(TAG, "require send phoneNum ret code = " + ret);
                                    } else {
                                        QdLogger.e(TAG, "require send phoneNum fail code = " + ret);
                                    }
                                }
                            }).start();
                        }
                    }
                });
            } else {
                // The channel uid is trimmed and becomes ComSDKAbstract.UID, and plugins are told
                // about the login without any server request.
                ComSDKAbstract.UID = data.getString("uid").trim();
                // 插件管理器，用户登陆成功
                QdPluginsManager.getInstance().loginSucc();
                QdLogger.i(TAG, "Have uid , request comserver async ");

            }

    }

    /**
     * 通过comserver获取uid调用
     *
     * @param act
     * @param data 渠道返回的用户信息
     */

    private void getUid(final Context act, final Bundle data, final Runnable callBack) {
        // Posts the whole channel bundle to the login server on a new thread and copies selected
        // response fields back into the same bundle. It saves them to QdConfig and schedules
        // callBack on the UI thread only when uid, comsdk_time, comsdk_token and sdk_uid are all
        // non-blank. Each failure is logged or shown in a toast, and the game is not called back.
        DoGameLog(CommlogTag, "CommSDK login request", data.toString());
        new Thread(new Runnable() {

            @Override
            public void run() {
                //渠道id
                String ditchid = QdPlatInfo.getInstance().getDitchId();
                // A missing channel id is only logged; the request is still sent.
                if ((ditchid == null) || (ditchid.trim().length() == 0)) {
                    QdLogger.e(TAG, "Get CommonSdk DitchId Failed");
                }
                // comserver返回的uid
                String uid = "";
                // sdk的uid
                String sdkUid = "";
                QdLogger.i(TAG, "Send bundle to Server , mainURL = " + QdConfig.LoginEntranceUrl + " backupURL = " + QdConfig.LoginEntranceUrl_backup);
                JSONObject sendJson = new JSONObject();
                JSONObject bundlejson = new JSONObject();
                // Every bundle value is put into the JSON as it is. A JSONException from put
                // abandons the login before any request is sent.
                Set<String> key = data.keySet();
                try {
                    for (String skey : key) {
                        bundlejson.put(skey, data.get(skey));
                    }
                    sendJson.put("ditchSdkData", bundlejson);
                } catch (JSONException e) {
                    QdLogger.e(TAG, "get uid parse bundle fail:\n" + e.getMessage());
                    e.printStackTrace();
                    return;
                }
                String response = "";
                String post_str = "";
                Map<String, String> infoM = QdPlatInfo.getInstance().getCommonSdkInfo();

                Map<String, String> deviceInfoM = QdDeviceInfo.getInstance().getDeviceInfo();
                Map<String, String> sdkInfoM = QdPlatInfo.getInstance().getAppPackageInfo();
                try {
                    sendJson.put("qdCommonSdkInfo", new JSONObject(infoM));
                    sendJson.put("qdDeviceInfo", new JSONObject(deviceInfoM));
                    sendJson.put("qdpackageInfo", new JSONObject(sdkInfoM));
                } catch (JSONException e) {
                    QdLogger.e(TAG, "get uid make jsonObject exception");
                    e.printStackTrace();
                    return;
                }
                try {
                    post_str = "data=" + sendJson.toString();
                    QdLogger.i(TAG, String.format("Send to ComServer mainURL:%s backupURL:%s \nString:\n%s", QdConfig.LoginEntranceUrl, QdConfig.LoginEntranceUrl_backup,
                            post_str));
                    response = qdHttpRequest.httpPostWithRetry(QdConfig.LoginEntranceUrl, QdConfig.LoginEntranceUrl_backup, post_str);

                    QdLogger.i(TAG, "Get Server response: \n" + response);
                    JSONObject parse = new JSONObject(response);
                    // A missing code key makes get throw, which ends in the JSONException catch
                    // with the code 104 toast.
                    if ((parse == null) || (parse.get("code") == null)) {
                        QdLogger.e(TAG, "Validate fail!");
                        CommonManger.this.makeToast("ComSdk用户校验失败,cCode 101");
                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk用户校验失败,cCode 101");
                        return;
                    } else {
                        // Server code 2 shows the server message as it is. Any other non-zero code
                        // shows the code 102 text with the server code and message; for example,
                        // code 5 with msg busy produces ...cCode 102 , sCode 5,msg:busy.
                        if (!parse.get("code").toString().equals("0")) {
                            String msg = null;
                            try {
                                msg = parse.getString("msg");
                            } catch (JSONException e) {
                                QdLogger.e(TAG, "Validate fail With No Message!");
                                e.printStackTrace();
                            }
                            msg = msg == null ? "" : msg;
                            QdLogger.e(TAG, "Valida fail! Reason is :\n" + msg);
                            // 处理参数错误
                            if (parse.get("code").toString().equals("2")) {
                                CommonManger.this.makeToast(msg);
                            } else {
                                String toastMsg = "ComSdk用户校验失败，cCode 102 , sCode " + parse.get("code").toString() + ",msg:" + (msg);
                                CommonManger.this.makeToast(toastMsg);
                            }
                            DoGameLog(CommlogTag, "commSDK login faile", msg);
                            return;
                        }
                        // 校验成功
                        try {
                            // A missing uid shows the 103 toast but processing continues; uid then
                            // stays empty, so the final check blocks the callback.
                            uid = parse.get("uid").toString();


                            if (uid != null && uid.trim().length() != 0) {
                                // Kept in uidS for the payment flow as well as written into the
                                // bundle.
                                uidS = uid;
                                data.putString("uid", uid);
                            }
                        } catch (JSONException e2) {

                            QdLogger.e(TAG, "Valida fail! No UID!");
                            CommonManger.this.makeToast("Comsdk获取uid失败，cCode 103");
                            DoGameLog(CommlogTag, "commSDK login faile", "Comsdk获取uid失败，cCode 103");
                        }


                        // 处理data
                        Iterator<String> it = parse.keys();
                        while (it.hasNext()) {
                            String s = it.next();
                            if (s.toLowerCase().equals("code")) {
                                continue;
                            } else if (s.toLowerCase().equals("msg")) {
                                continue;
                            } else if (s.toLowerCase().equals("data")) {
                                JSONObject jdata = parse.getJSONObject(s);
                                if (jdata == null) {
                                    QdLogger.e(TAG, "Lost data field");
                                    CommonManger.this.makeToast("ComSdkj获取data失败，cCode 108");
                                    DoGameLog(CommlogTag, "commSDK login faile", "ComSdkj获取data失败，cCode 108");

                                } else {
                                    try {
                                        // Each field below is read in its own try, so a missing
                                        // one shows its own toast and the rest are still read. A
                                        // missing token, time or sdk_uid then fails the final
                                        // check.
                                        commonToken = jdata.get("comsdk_token").toString().trim();
                                        data.putString("comsdk_token", commonToken);
                                    } catch (JSONException e1) {

                                        QdLogger.e(TAG, "Lost Commonsdk Token ");
                                        CommonManger.this.makeToast("ComSdk获取Token失败，cCode 109");
                                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk获取Token失败，cCode 109");

                                    }

                                    try {
                                        // Kept in openreal for doCheckAntiStaus as well as put
                                        // into the bundle.
                                        String anti_addiction = jdata.get("anti_addiction").toString().trim();
                                        if (anti_addiction != null || anti_addiction.trim().length() != 0) {
                                            data.putString("anti_addiction", anti_addiction);
                                            openreal = anti_addiction;
                                            Log.e("test", "openreal: " + openreal);
                                        }
                                    } catch (JSONException e2) {

                                        QdLogger.e(TAG, "Valida fail! No anti_sing!");
                                        CommonManger.this.makeToast("取出anti_open取uid失败");
                                        DoGameLog(CommlogTag, "commSDK login faile", "取出anti_open取uid失败");
                                    }
                                    try {
                                        // The server user_type replaces the default 0 set in
                                        // ChangeLogin and is also kept in isAnti.
                                        String user_type = jdata.get("user_type").toString().trim();
                                        if (user_type != null || user_type.trim().length() != 0) {
                                            data.putString("user_type", user_type);
                                            isAnti = user_type;
                                            Log.e("test", "user_type: " + user_type);
                                        }
                                    } catch (JSONException e2) {

                                        QdLogger.e(TAG, "Valida fail! No anti_sing!");
                                        CommonManger.this.makeToast("Comsdkuser_type取uid失败");
                                        DoGameLog(CommlogTag, "commSDK login faile", "Comsdkuser_type取uid失败");
                                    }
                                    try {
                                        // Kept in real_board as well as the bundle, replacing its
                                        // default of 1.
                                        String board_type = jdata.get("board_type").toString().trim();
                                        if (board_type != null || board_type.trim().length() != 0) {
                                            data.putString("board_type", board_type);
                                            real_board = board_type;
                                            Log.e("test", "board_type: " + board_type);
                                        }
                                    } catch (JSONException e2) {

                                        QdLogger.e(TAG, "Valida fail! No board_type!");
                                        CommonManger.this.makeToast("Comsdkuser_type取board_type失败");
                                        DoGameLog(CommlogTag, "commSDK login faile", "Comsdkuser_type取board_type失败");
                                    }

                                    try {
                                        // Kept in isAntiGift as well as the bundle.
                                        String gift_qualification = jdata.get("gift_qualification").toString().trim();
                                        if (gift_qualification != null || gift_qualification.trim().length() != 0) {
                                            data.putString("gift_qualification", gift_qualification);
                                            isAntiGift = gift_qualification;
                                            Log.e("test", "gift_qualification: " + isAntiGift);
                                        }
                                    } catch (JSONException e2) {
                                        QdLogger.e(TAG, "Valida fail! No gift_qualification!");
                                        CommonManger.this.makeToast("取gift_qualification失败");
                                        DoGameLog(CommlogTag, "commSDK login faile", "取gift_qualification失败");
                                    }


                                    try {
                                        // commonTime is a field, so the value stays available to
                                        // the order flow, where the face check map sends it as
                                        // c_time.
                                        commonTime = jdata.get("comsdk_time").toString().trim();
                                        data.putString("comsdk_time", commonTime);
                                    } catch (JSONException e1) {

                                        QdLogger.e(TAG, "Lost Commonsdk Time ");
                                        CommonManger.this.makeToast("ComSdk获取Time失败，cCode 110");
                                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk获取Time失败，cCode 110");

                                    }

                                    try {
                                        // The channel uid as the server reports it. The login
                                        // callback can return it as uid when the platform forces
                                        // the SDK uid.
                                        sdkUid = jdata.get("sdk_uid").toString().trim();
                                        data.putString("sdk_uid", sdkUid);

                                    } catch (JSONException ed1) {
                                        QdLogger.e(TAG, "Lost ditch SDK uid ");
                                        CommonManger.this.makeToast("ComSdk获取sdk_uid失败，cCode 111");
                                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk获取sdk_uid失败，cCode 111");

                                    }

                                    // open_pview is static and starts as "close". Any other value
                                    // from the server, together with the ObvifenPay plugin, sends
                                    // later payments to the plugin. A missing key keeps the
                                    // previous value and shows no toast.
                                    try {
                                        open_pview = jdata.get("open_pview").toString().trim();
                                        data.putString("open_pview", open_pview);

                                    } catch (JSONException ed6) {
                                        QdLogger.e(TAG, "Lost ditch open_pview ");
                                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk获取open_pview失败，cCode 112");

                                    }

                                    // Like open_pview, a missing web_type is logged without a
                                    // toast.
                                    try {
                                        web_type = jdata.get("web_type").toString().trim();
                                        data.putString("web_type", web_type);

                                    } catch (JSONException ed6) {
                                        QdLogger.e(TAG, "Lost ditch web_type ");
                                        DoGameLog(CommlogTag, "commSDK login faile", "ComSdk获取web_type失败，cCode 113");

                                    }

                                    // 去掉内部字段后的data转给CP，解析失败按json异常处理
                                    String datatocp = jdata.toString();
                                    JSONObject json = new JSONObject(datatocp);
                                    json.remove("msg");
                                    json.remove("comsdk_time");
                                    json.remove("sdk_uid");
                                    json.remove("comsdk_token");
                                    jsonLoginDataToCP = json.toString();
                                    data.putString("datatocp", jsonLoginDataToCP);
                                }
                            }
                        }
                        // The full response is stored whenever no exception escaped, even if field
                        // errors were reported above.
                        data.putString("response_data", parse.toString());
                        // The platform SDK and the plugins get the raw response only when
                        // BeforeGameToSdk holds a platform SDK.
                        if (BeforeGameToSdk.platformSdk != null) {
                            BeforeGameToSdk.platformSdk.doOnGetUid(parse);
                            QdPluginsManager.getInstance().getSdkUid(parse);
                        }
                    }
                } catch (IOException e) {
                    // Network failures show the code 105 toast with the exception text appended,
                    // and the final check below then finds uid empty.
                    QdLogger.e(TAG, "Exception,IO Excetion in network!");
                    e.printStackTrace();
                    String s = "ComSdk网络异常，cCode 105" + e.toString();
                    CommonManger.this.makeToast(s);
                    DoGameLog(CommlogTag, "commSDK login faile", s);

                } catch (JSONException e) {
                    QdLogger.e(TAG, "Exception, json encode or decode error! String is :\n " + response);
                    CommonManger.this.makeToast("ComSdkjson解析异常，cCode 104");
                    DoGameLog(CommlogTag, "commSDK login faile", "ComSdkjson解析异常，cCode 104");

                    e.printStackTrace();
                } catch (Exception e) {
                    QdLogger.e(TAG, "Exception, can not validate the user!");
                    CommonManger.this.makeToast("ComSdk用户校验异常，cCode 107");
                    DoGameLog(CommlogTag, "commSDK login faile", "ComSdk用户校验异常，cCode 107");

                    e.printStackTrace();
                }

                // All four values must be non-blank. The first missing one is logged and the
                // callback never runs. On success they are saved to QdConfig before the UI thread
                // gets the callback.
                if (uid != null && uid.trim().length() != 0) {
                    if (commonTime != null && commonTime.trim().length() != 0) {
                        if (commonToken != null && commonToken.trim().length() != 0) {
                            if (sdkUid != null && sdkUid.trim().length() != 0) {
                                QdLogger.i(TAG, String.format("ComServer Validate Success, uid is %s , commonToken is %s , commonTime is %s , sdkUid is %s", uid, commonToken,
                                        commonTime, sdkUid));
                                // 把数据存入文件
                                QdConfig.set(QdConfig.Qd_ComSdk_UID, uid);
                                QdConfig.set(QdConfig.Qd_ComSdk_Time, commonTime);
                                QdConfig.set(QdConfig.Qd_ComSdk_Token, commonToken);
                                QdConfig.set(QdConfig.Qd_Sdk_UID, sdkUid);
                                // 向游戏返回用户登录信息
                                ((Activity) act).runOnUiThread(callBack);

                            } else {
                                QdLogger.e(TAG, "Lost sdk_uid or sdk_uid is empty");
                            }
                        } else {
                            QdLogger.e(TAG, "Lost comsdk_token or comsdk_token is empty");
                        }
                    } else {
                        QdLogger.e(TAG, "Lost comsdk_time or comsdk_time is empty");
                    }
                } else {
                    QdLogger.e(TAG, "Lost uid or uid is empty");
                }
            }
        }).start();
    }

    /**
     * @Description:在UI线程进行Toast
     */
    private void makeToast(final String msg) {
        ((Activity) activity).runOnUiThread(new Runnable() {
            // Posts to the UI thread so the worker threads above can show toasts; the cast means
            // activity must be an Activity.
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @Description:组装游戏日志数据
     */

    private void DoGameLog(String tag, String step, String log) {

        Bundle b = new Bundle();
        b.putString("ip", QdPlatInfo.getInstance().getLocalHostIp());
        b.putString("tag", tag);
        b.putString("step", step);
        b.putString("log", log);


    }


    /**
     * 渠道退出成功后，发送退出日志
     */

    public void LogoutSuccess() {
        // Stops the periodic online report first, then sends a single offline report with empty
        // time, token and uid.
        isLogoutSuccess = true;
        // 在线退出接口
        OnlineReport.timerOnlineReportStop();
        OnlineReport.onlineReportRequest(activity, "offline", "", "", "");
    }

    /**
     * @Description:支付流程，先向comsdk获取订单号，再调起支付
     */

    public void doOpenPay(final Map<String, Object> params, final ComSDKAbstract platformSdk) {


        // Pay extras are merged into the caller's map, and an extra wins over a CP value under the
        // same key. params must not be null, because the user_type put just below dereferences it.
        if (ExtraPayPatams != null && params != null) {
            params.putAll(ExtraPayPatams);
        }

        /**
         * 设置 user_type
         */

        params.put("user_type",platformSdk.getUserType());

        /*在获取订单前插入一个新的流程*/
        platformSdk.doPreGetCommonPayNo(params);

        // The server order number is fetched only when NoCom is false and the platform forces the
        // common pay number; otherwise payment starts at once with the params as they are.
        ObvifenLoggerHelper.debug(TAG, "doOpenPay params = " + params + "NoCom = " + NoCom);
        if (!NoCom && QdPlatInfo.getInstance().getForceUseCommonPayNo()) {

            // An empty platformUserId is filled with uidS for both id and name. For example, no
            // platformUserId with uidS 500 gives platformUserId=500 and platformUserName=500.
            if (params != null && uidS != null) {
                String uid = (String) params.get("platformUserId");
                if (uid == null || uid.equals("")) {
                    params.put("platformUserId", uidS);
                    params.put("platformUserName", uidS);
                }
            }
            // The callback runs on the UI thread only after an order number arrived and no face
            // check was needed.
            getCommonPayNo(activity, params, new Runnable() {

                @Override
                public void run() {
                    boolean hasWebPlugin = QdPluginsManager.getInstance().judgeExistPlugin("ObvifenPay");
                    QdLogger.i(TAG, "update ObvifenPay plugin"+","+CommonManger.open_pview+","+hasWebPlugin);
                    // Payment goes to the ObvifenPay plugin only when the server opened pview and
                    // the plugin exists; otherwise the channel SDK pays. onPay is notified in both
                    // cases.
                    if (!"close".equals(CommonManger.open_pview) && hasWebPlugin)
                    {
                        QdPluginsManager.getInstance().pay(params);
                        QdLogger.i(TAG, "pay plugin");
                    } else {
                        if (platformSdk != null) {
                            platformSdk.pay(params);
                        }
                        QdLogger.i(TAG, "doOpenPay normalPay");
                    }
                    // onPay is called after either payment route, once per payment that starts.
                    QdPluginsManager.getInstance().onPay(params);

                }
            });
        } else {

            QdLogger.i(TAG, "update ObvifenPay plugin");
            boolean hasWebPlugin = QdPluginsManager.getInstance().judgeExistPlugin("ObvifenPay");
            // Same routing as in the callback above, using open_pview as the last login left it.
            if (!"close".equals(open_pview) && hasWebPlugin)
            {
                QdPluginsManager.getInstance().pay(params);
                QdLogger.i(TAG, "pay plugin");
            } else {
                if (platformSdk != null) {
                    platformSdk.pay(params);
                }
                QdLogger.i(TAG, "doOpenPay normalPay");
            }
            QdPluginsManager.getInstance().onPay(params);
        }
    }

    /**
     * Sends the CP params under cpData together with the three info maps, then reads the order
     * number and three extension fields from data. On success it either starts face verification
     * or runs callBack on the UI thread; on failure it shows a toast and the payment is dropped.
     */
    @SuppressWarnings("static-access")

    /**
     * @Description:向comserver请求订单号，成功后发起支付或人脸校验
     */
    private void getCommonPayNo(final Context act, final Map<String, Object> params, final Runnable callBack) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                //  支付订单号
                String payNo = "";

                String payExt1 = "";

                String payExt2 = "";

                String payExt3 = "";
                QdLogger.i(TAG, "Send bundle to Server , mainURL = " + QdConfig.PayNoUrl + " backupURL = " + QdConfig.PayNoUrl_backup);
                JSONObject sendJson = new JSONObject();

                // 把CP传进来的原参数全部传给comserver
                Set<String> cpOrderSet = params.keySet();
                // A JSON error while copying the params only logs and returns, with no toast.
                for (String s : cpOrderSet) {
                    Object o = params.get(s);
                    try {
                        sendJson.put(s, o);
                    } catch (JSONException e) {
                        QdLogger.e(TAG, "getCommonOrder make jsonObject exception1");
                        e.printStackTrace();
                        return;
                    }
                }
                JSONObject cpJson = new JSONObject();
                Map<String, String> infoM = QdPlatInfo.getInstance().getCommonSdkInfo();

                Map<String, String> deviceInfoM = QdDeviceInfo.getInstance().getDeviceInfo();
                Map<String, String> sdkInfoM = QdPlatInfo.getInstance().getAppPackageInfo();
                try {
                    cpJson.put("cpData", sendJson);
                    cpJson.put("qdCommonSdkInfo", new JSONObject(infoM));
                    cpJson.put("qdDeviceInfo", new JSONObject(deviceInfoM));
                    cpJson.put("qdpackageInfo", new JSONObject(sdkInfoM));
                } catch (JSONException e) {
                    QdLogger.e(TAG, "getCommonOrder make jsonObject exception2");
                    e.printStackTrace();
                    return;
                }

                String response = "";
                String post_str = "";
                try {
                    post_str = "data=" + cpJson.toString();
                    QdLogger.i(TAG, String.format("Send to ComServer mainURL:%s backupURL:%s \nString:\n%s", QdConfig.PayNoUrl, QdConfig.PayNoUrl_backup, post_str));
                    response = qdHttpRequest.httpPostWithRetry(QdConfig.PayNoUrl, QdConfig.PayNoUrl_backup, post_str);

                    QdLogger.i(TAG, "Get Server response: \n" + response);
                    JSONObject parse = new JSONObject(response);
                    // 读取code失败时按获取订单失败处理
                    try {
                        // A missing code key makes get throw, which the inner catch turns into the
                        // 601 toast.
                        if ((parse == null) || (parse.get("code") == null)) {
                            QdLogger.e(TAG, "get comsdk_payNo fail!");
                            CommonManger.this.makeToast("ComSdk获取订单失败,cCode 601");
                            return;
                        } else if (!parse.get("code").toString().equals("0")) {

                            // Code 3 is a pay limit. With openPayLimit on and a message, it goes
                            // to the game; otherwise the message is shown as a toast. type starts
                            // at 1, but optInt returns 0 when the key is absent, so the game then
                            // gets type 0.
                            if(parse.get("code").toString().equals("3")){
                                int type = 1;
                                String msg = null;
                                try {
                                    type = parse.optInt("type");
                                    msg = parse.getString("msg");
                                } catch (JSONException e) {
                                    QdLogger.e(TAG, "get comsdk_payNo failed with no msg  with code == 3");
                                    e.printStackTrace();
                                }

                                if(openPayLimit && (msg != null)){
                                    callPayLimitToGame(type, msg);
                                    return;
                                }else if(!openPayLimit && (msg != null)){

                                    CommonManger.this.makeToast(msg);
                                    return;
                                }

                            }


                            // Reached for any non-zero code other than 3, and for code 3 when msg
                            // could not be read.
                            String msg = null;
                            try {
                                msg = parse.getString("msg");
                            } catch (JSONException e) {
                                QdLogger.e(TAG, "get comsdk_payNo failed with no msg");
                                e.printStackTrace();
                            }
                            msg = msg == null ? "" : msg;
                            QdLogger.e(TAG, "get comsdk_payNo failed ! Reason is :\n" + msg);
                            // 处理参数错误
                            msg = msg+"\nComSdk获取订单失败，cCode 602 , sCode"+parse.get("code").toString()+",msg:";
                            CommonManger.this.makeToast(msg);

                            return;
                        }
                    } catch (JSONException e) {
                        QdLogger.e(TAG, "get comsdk_payNo fail!");
                        CommonManger.this.makeToast("ComSdk获取订单失败,cCode 601");
                        e.printStackTrace();
                        return;
                    }
                    // 校验成功
                    // 处理data
                    JSONObject jdata = null;
                    // A missing data object shows a toast and returns, so no payment starts.
                    try {
                        jdata = parse.getJSONObject("data");
                    } catch (JSONException e) {

                        CommonManger.this.makeToast("ComSdk无Data数据cCode 602");
                        e.printStackTrace();
                        return;
                    }
                    if (jdata != null) {
                        try {
                            // A missing order number shows 603, and the empty payNo makes the
                            // final check cancel the payment. A missing extension field only shows
                            // a toast and stays empty.
                            payNo = jdata.get("comsdk_payNo").toString();
                        } catch (JSONException e2) {
                            QdLogger.e(TAG, "Get comsdk_payNo fail! No comsdk_payNo!");
                            CommonManger.this.makeToast("Comsdk获取comsdk_payNo失败，cCode 603");
                            e2.printStackTrace();
                        }

                        try {
                            payExt1 = jdata.get("comsdk_ext1").toString();
                        } catch (JSONException e2) {
                            QdLogger.e(TAG, "Get comsdk_ext1 fail! No comsdk_ext1!");
                            CommonManger.this.makeToast("Comsdk获取comsdk_ext1失败，cCode 605");
                            e2.printStackTrace();
                        }

                        try {
                            payExt2 = jdata.get("comsdk_ext2").toString();
                        } catch (JSONException e2) {
                            QdLogger.e(TAG, "Get comsdk_ext2 fail! No comsdk_ext2!");
                            CommonManger.this.makeToast("Comsdk获取comsdk_ext2失败，cCode 606");
                            e2.printStackTrace();
                        }
                        try {
                            payExt3 = jdata.get("comsdk_ext3").toString();
                        } catch (JSONException e2) {
                            QdLogger.e(TAG, "Get comsdk_ext3 fail! No comsdk_ext3!");
                            CommonManger.this.makeToast("Comsdk获取comsdk_ext3失败，cCode 607");
                            e2.printStackTrace();
                        }
                        Log.e("facebefore", "facebefore");
                        try {
                            // check_face holds JSON text that is parsed again for cert_id,
                            // cert_name and extension, and the login token, uidS and time are
                            // added. faceString is assigned before parsing, so it stays non-null
                            // for the check below even if parsing fails.
                            if (jdata.has("check_face")) {
                                faceString = jdata.getString("check_face");
                                Log.e("faceString", "faceString:" + faceString);
                                JSONObject mJsonObject = new JSONObject(faceString);
                                // 中级接口处理层
                                mFaceRecognitionMap = new HashMap<String, Object>();
                                mFaceRecognitionMap.put("cert_id", mJsonObject.getString("cert_id"));
                                mFaceRecognitionMap.put("cert_name", mJsonObject.getString("cert_name"));
                                mFaceRecognitionMap.put("extension",mJsonObject.getString("extension"));
                                mFaceRecognitionMap.put("commonToken",commonToken);
                                mFaceRecognitionMap.put("platUserName",uidS);//账号信息
                                mFaceRecognitionMap.put("c_time",commonTime);//时间信息
                                Log.e("faceStringEnd", "faceStringEnd:" + mFaceRecognitionMap.toString());
                            }
                        }catch (JSONException e) {
                            QdLogger.e(TAG, "Get FaceRecognice fail! No FaceRecognice!");
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    QdLogger.e(TAG, "Exception,IO Excetion in network!");
                    CommonManger.this.makeToast("ComSdk网络异常，cCode 105" + e.toString());
                    e.printStackTrace();
                } catch (JSONException e) {
                    QdLogger.e(TAG, "Exception, json encode or decode error!");
                    CommonManger.this.makeToast("ComSdkjson解析异常，cCode 104");
                    e.printStackTrace();
                } catch (Exception e) {
                    QdLogger.e(TAG, "Exception, can not validate the user! mainurl is :" + QdConfig.PayNoUrl + " backupurl is :" + QdConfig.PayNoUrl_backup);
                    CommonManger.this.makeToast("ComSdk用户校验异常，cCode 107");
                    e.printStackTrace();
                }

                // Payment continues only with a non-blank order number. The order number and
                // extension fields are added to the same map the callback later passes to pay.
                if (payNo != null && payNo.trim().length() != 0) {
                    QdLogger.i(TAG, "get comsdk_payNo Success, payNo is " + payNo);

                    params.put("comsdkOrder", payNo);
                    params.put("comsdkPayExt1", payExt1);
                    params.put("comsdkPayExt2", payExt2);
                    params.put("comsdkPayExt3", payExt3);
                    // With a face check pending and the real-face plugin present, the channel SDK
                    // and then the plugin are asked to verify, payParams keeps the order for a
                    // later payment, and callBack is not run here. BeforeGameToSdk.platformSdk
                    // must be non-null on this path.
                    if (faceString !=null && QdPluginsManager.getInstance().hasRealFacePlugin()) {

                        BeforeGameToSdk.platformSdk.doFaceRecognition(mFaceRecognitionMap);//先去渠道的中级获取校验状态
                        QdPluginsManager.getInstance().faceRecognition(mFaceRecognitionMap);//再去插件的中级获取校验状态

                        payParams =params;//中级接口回调成功，发起支付需要继续传参使用

                        Log.e("faceStringEnd", "faceStringEnd:" + mFaceRecognitionMap.toString());
                        mFaceRecognitionMap.clear();
                        // Reset so the next order starts without a pending face check.
                        faceString = null;
                    } else {
                        //无需人脸校验，直接支付
                        ((Activity) act).runOnUiThread(callBack);
                    }
                } else {
                    QdLogger.e(TAG, "get comsdk_payNo failed , cancel call open pay");
                }
            }
        }).start();
    }


    private void callPayLimitToGame(int type, String msg){
        // The server message goes under pay_msg and the type as text; for example, type 2 becomes
        // "2". The status code is Do_Sdk_Pay_Limit.
        Bundle b = new Bundle();

        b.putString("pay_msg", msg);
        b.putString("type", type+"");
        BeforeSdkToGame.getInstance().paySDKCallBack(StatusCode.Do_Sdk_Pay_Limit, msg, b);
    }

    public void doOpenPayLimit(){
        // Turns on sending code 3 refusals to the game; nothing in this class turns it off.
        openPayLimit = true;
    }

    public boolean doCheckAntiStaus(){
        // Reports to the game and returns true only when the login's anti_addiction was exactly 0.
        // The bundle always sets user_type 1 and gift_qualification 0 and passes the trimmed login
        // data. Before any login openreal is empty, so the method returns false.
        if(openreal.equals("0")){
            int code = StatusCode.Do_Sdk_Check_Anti;
            String msg = "";
            Bundle b = new Bundle();
            b.putString("user_type", "1");
            b.putString("gift_qualification", "0");
            b.putString("datatocp", jsonLoginDataToCP);
            BeforeSdkToGame.getInstance().checkAntiStatusCallBack(code, msg, b);
            return true;
        }
        return false;
    }

    /**
     * 退出游戏时重置SDK状态，并释放插件和日志资源
     */
    public void doExitGame() {
        // 重置SDK状态
        comHasInit = false;
        // Only the two init flags are reset; login state such as uidS, open_pview, commonToken and
        // openreal keeps its values.
        sdkHasInit = false;
        // 调用插件管理器的插件的退出接口用于同步log并清理资源
        QdPluginsManager.getInstance().onDestroy();
        ObvifenLoggerHelper.info(TAG, "onDestroy.");
        ObvifenLoggerHelper.Destroy();
    }


    /**
     * 提供给CP的用户行为上报接口
     *
     * @param userData
     */
    public void doUploadUserData(UserData userData) {
        // Role creation sets isfirstlogin, so the next ENTER_SERVER also calls firstEnter once
        // with that event's platformUserId. Action types other than the three listed are ignored,
        // and userData must not be null.
        if (userData.type == GAME_ACTION.CREATE_ROLE) {
            QdPluginsManager.getInstance().onCreateRole(userData.getUserDataMap());
            isfirstlogin = true;
        } else if (userData.type == GAME_ACTION.ENTER_SERVER) {

            if (isfirstlogin) {
                isfirstlogin = false;
                String platformUserID = (String) userData.getUserDataMap().get("platformUserId");
                QdPluginsManager.getInstance().firstEnter(platformUserID);
            }

            QdPluginsManager.getInstance().onEnterServer(userData.getUserDataMap());
        } else if (userData.type == GAME_ACTION.ROLE_LEVEL_UP) {
            QdPluginsManager.getInstance().onLevelUp(userData.getUserDataMap());
        }
    }

	/*
	 * 支付拓展信息
	 * @param map CP需要传的支付额外信息
	 */

    public void AddPayExtra(Map<String, String> map) {
        // Extras build up across calls and are not cleared here; a later value for a key replaces
        // an earlier one. Before initCommon the map is null and the call does nothing.
        if (ExtraPayPatams != null && map != null) {
            ExtraPayPatams.putAll(map);
            Log.e("AddPayExtra", "AddPayExtra is:" + map.toString());
        }
    }

	/*
	 * 登陆成功拓展信息
	 * @param map  CP需要传的登陆成功额外信息
	 */

    public void AddLoginSuccessExtra(Map<String, String> map) {
        // Extras build up across calls and are copied into each later login bundle by ChangeLogin.
        // Before initCommon the map is null and the call does nothing.
        if (ExtraLoginPatams != null && map != null) {
            ExtraLoginPatams.putAll(map);
            Log.e("AddPayExtra", "AddLoginSuccessExtra is:" + map.toString());
        }

    }


}
