/*
 * Connects a game's platform layer to QCentroSDK. Activity lifecycle hooks are passed on to the
 * SDK. Game requests such as login, logout, pay, role data, customer service and anti checks are
 * posted to the main thread and turned into SDK calls. SDK events come back through one
 * ICommonCallback, which maps each event type to a numeric code sent through KYPlatform.callback.
 * Startup begins in onCreate: the SDK's initSDK runs only after the protocol dialog is confirmed,
 * and chkComplete reports readiness only once the SDK's init success and the game's own initSDK
 * call have both arrived. Login values from the SDK are stored in fields and reused by getValue,
 * sendData and showPayPage, while the share and authorize methods hand their arguments to JGShare.
 */
package com.fenrelia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;

import com.fenrelia.share.JGShare;
import com.obvifen.channel.utils.ComLoginHelper;
import com.obvifen.channel.utils.ProtocolDialog;
import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.PayData;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.UserData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class QXSDKPlatform extends BasePlatform {

    private static final String TAG = null;

    private Boolean _initCompelte = false;// sdk的初始化
    /**
     * Set by the SDK's init-fail event and cleared by callInit; initSDK reads it to decide whether
     * to run callInit again.
     */
    private Boolean _initFailed = false;
    private Boolean _needInited = false;// 游戏的初始化
    String CommonSDK_AppID = "";
    String CommonSDK_AppKey = "";
    private String sdkUid = ""; // 用户在SDK的UID
    private String sdkUname = "";
    private String sdk_time = "";
    private String sdk_token = "";
    /**
     * Starting channel id, replaced by the "ditchid" value on each login success and returned by
     * getValue("gcid").
     */
    private String sdk_channelId = "10638";
    private String commonGameID = "";
    private String plat_user_name = "";
    /**
     * These three totals change only in sendData "setPlayerInfo", and only when strs[13] is not
     * "0".
     */
    private String nowDiamond = "0";
    private String AllChongZhi = "0";
    private String AllXiaoFei = "0";

    // 是否为debug
    @Override
    public Boolean isDebug() {
        return true;
    }

    @Override
    public int getSDKId() {
        // The value 0 becomes sdk_id in the login string and is what getValue("sdk_id") returns.
        return 0;
    }

    @Override
    public void exit(String[] msgs) {
        // Runs in order: the SDK's exitGame, then finishing the activity, then System.exit(0),
        // which ends the process. Nothing placed after this call runs.
        print("#exit");
        QCentroSDK.getInstance().exitGame();
        _app.finish();
        System.exit(0);
    }

    @Override
    public String getSdkSuffix(String[] msgs) {
        return "qx";
    }

    @Override
    public String isSupport(String[] msgs) {
        // The number is parsed only when the base class gives an empty answer and a second element
        // exists, and only 82 is echoed back as supported. Example: with the base returning "",
        // {x, "82"} gives "82" and {x, "83"} gives "". A non-numeric msgs[1] throws
        // NumberFormatException.
        String ret = super.isSupport(msgs);
        if ((ret.equals(null) || ret.length() == 0) && msgs.length > 1) {
            int number = Integer.parseInt(msgs[1]);

            switch (number) {
                case 82:
                    ret = msgs[1];
                    break;

                default:
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //透传生命周期方法
        // Forwards the result to the SDK after the base class has handled it.
        QCentroSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //透传生命周期方法
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QCentroSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // The SDK's onDestroy runs after the base class, and then System.exit(0) ends the whole
        // process.
        super.onDestroy();
        // 透传生命周期方法
        QCentroSDK.getInstance().onDestroy();
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        System.exit(0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 透传生命周期方法（SDK在onRestart周期中需要处理的内容）
        QCentroSDK.getInstance().onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 透传生命周期方法（SDK在onPause周期中需要处理的内容）
        QCentroSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 透传生命周期方法（SDK在onResume周期中需要处理的内容）
        QCentroSDK.getInstance().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 透传生命周期方法（SDK在onStop周期中需要处理的内容）
        QCentroSDK.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The protocol dialog and the SDK's init run once, from onCreate; a new intent (back from
        // share or payment) leaves them as they are.
        // 透传生命周期方法（SDK在onNewIntent周期中需要处理的内容）
        QCentroSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // callInit only opens the protocol dialog. The SDK's own init starts later, in the
        // dialog's onConfirm, so the JShare setup below does not wait for it.
        callInit();

        // 以下是集成 JShare 所需的初始化代码
        JShareInterface.setDebugMode(true);
        JShareInterface.init(_app, null);
        // JGShare receives the activity here, before any of the share and authorize forwarders at
        // the end of the class can reach it.
        JGShare.setActivity(_app);

        print("###JShare:" + JShareInterface.getPlatformList());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 透传生命周期方法（SDK在onStart周期中需要处理的内容）
        QCentroSDK.getInstance().onStart();
    }

    // 初始化SDK
    private void callInit() {
        // _initCompelte is set only when the SDK reports type 100, after the user confirms.
        _initFailed = false;

        bzSdkInit();
    }

    // 先显示协议框，确认后再初始化SDK
    private void bzSdkInit() {
        // The app id is read before the dialog because the dialog takes it as an argument. The app
        // key is read only after the user confirms.
        CommonSDK_AppID = QdPlatInfo.getCommAppid(_app);
        ComLoginHelper.getInstance().showProtocolDialog(_app, CommonSDK_AppID, "", new ProtocolDialog.IProtocolDialogCallback() {

            @Override
            public void onConfirm() {
                CommonSDK_AppKey = QdPlatInfo.getCommAppkey(_app);
                QCentroSDK.getInstance().initSDK(_app, CommonSDK_AppID, CommonSDK_AppKey, callback);
            }

            @Override
            public void onCancel() {
                // Declining the protocol goes through the same exit path, so the process ends.
                QXSDKPlatform.this.exit(null);
            }
        });
    }

    /**
     * Both the SDK's init success (type 100) and initSDK call this, so whichever runs second sends
     * 141. Each later call sends 141 again while both flags stay true.
     */
    private void chkComplete() {
        print("#chkComplete" + _initCompelte.toString() + "," + _needInited.toString());
        if (_initCompelte && _needInited) {
            print("###初始化成功");
            KYPlatform.callback(141, "");
        }
    }

    // SDK回调，按类型分别处理
    ICommonCallback callback = new ICommonCallback() {

        @Override
        public void commonCallFunc(int type, int status, String message, Bundle content) {
            print("common Call Func");
            // Each SDK event type sends its own code: init fail 142, login success 143 with a
            // query string, login fail 144, login cancel 145, logout success 149, logout fail 150,
            // exit confirm 155, exit with no dialog 156 and exit cancel 157.
            switch (type) {
                case QCentroSDK.TYPE_INIT_SUCCESS:
                    print("sdk do init success");
                    // The flag must be set before chkComplete runs so that this call can see it.
                    // If initSDK has already run, 141 goes out from here.
                    _initCompelte = true;
                    chkComplete();
                    QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOAD_RESOURCE);
                    break;
                case QCentroSDK.TYPE_INIT_FAIL:
                    // The flag is only recorded here. The retry happens the next time the game
                    // calls initSDK.
                    _initFailed = true;
                    print("sdk do init fail");
                    KYPlatform.callback(142, "");
                    break;
                case QCentroSDK.TYPE_LOGIN_SUCCESS:
                    print("sdk do login success");
                    // Every login success overwrites all of these fields. Bundle.getString returns
                    // null for a missing key, so a missing key stores null.
                    sdkUid = content.getString("uid");
                    sdkUname = content.getString("sdk_uid");
                    sdk_token = content.getString("comsdk_token");
                    sdk_time = content.getString("comsdk_time");
                    sdk_channelId = content.getString("ditchid");
                    commonGameID = content.getString("commonGameID");
                    plat_user_name = content.getString("plat_user_name");
                    System.out.println("#login success.plat_user_name：" + plat_user_name);
                    // 需要拼接的参数 game_id=xxx&uid=xxx&comsdk_token=xxx&comsdk_time=xxx&sdk_id=xxx&gcid=xxx&sh_ver=xxx&ky_id=xxx&ky_code=xxx
                    String ret = String.format(
                            "game_id=%s&uid=%s&comsdk_token=%s&comsdk_time=%s&sdk_id=%s&gcid=%s&sh_ver=%s&ky_id=%s&ky_code=%s",
                            CommonSDK_AppID, sdkUid, sdk_token, sdk_time, getSDKId(), sdk_channelId, "0",
                            getFenreliaId(), getImei(), getDeviceName(), getMACAddress());
                    print("###login:uid=" + sdkUid);
                    // The game receives the query string built above as the payload of code 143.
                    KYPlatform.callback(143, ret);

                    QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOGIN_GAME);

                    // After login, pay limit and two alvelia checks are requested on the main
                    // thread. Results named checkAlveliaStatusResult and checkMessageAmountResult
                    // are handled in case TYPE_ALVELIA.
                    Utils.runOnMain(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            QCentroSDK.getInstance().openPayLimit();
                            Map<String, Object> params1 = new HashMap<String, Object>();
                            params1.put("alveliaAction", "checkMessageAmount");
                            QCentroSDK.getInstance().openAlvelia(params1);
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("alveliaAction", "checkAlveliaStatus");
                            QCentroSDK.getInstance().openAlvelia(params);
                            return false;
                        }
                    });
                    break;
                case QCentroSDK.TYPE_LOGIN_FAIL:
                    print("sdk do login fail");
                    KYPlatform.callback(144, "");
                    break;
                case QCentroSDK.TYPE_LOGIN_CANCEL:
                    KYPlatform.callback(145, "");
                    print("sdk do login cancel");
                    break;
                case QCentroSDK.TYPE_LOGOUT_SUCCESS:
                    KYPlatform.callback(149, "");
                    print("sdk do logout success");
                    Utils.runOnMain(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            return false;
                        }
                    });
                    break;
                case QCentroSDK.TYPE_LOGOUT_FAIL:
                    KYPlatform.callback(150, "");
                    print("sdk do logout fail");
                    break;
                case QCentroSDK.TYPE_EXIT_SUCCESS:
                    KYPlatform.callback(155, "");
                    print("sdk do game exit confirm");
                    break;
                case QCentroSDK.TYPE_EXIT_CANCEL:
                    KYPlatform.callback(157, "");
                    print("sdk do game exit cancel");
                    break;
                case QCentroSDK.TYPE_EXIT_NO_DIALOG:
                    KYPlatform.callback(156, "");
                    print("sdk do game exit");
                    break;

                case 2001: {
                    // A null bundle logs an error and returns from the whole callback, so no 186
                    // is sent for this event.
                    if (content == null) {
                        Log.e("SELECTS", "game call Do_Can_Select_Server is null");
                        return;
                    }

                    String canselect = content.getString("canselect");
                    print("Do_Can_Select_Server" + canselect);
                    // Code 186 is also sent by chkServerlist, there with the fixed value "1".
                    KYPlatform.callback(186, canselect);
                    print("###canselect:" + canselect);
                }

                break;

                case QCentroSDK.TYPE_ALVELIA: { // 检查超管和悬浮球方法回调结果
                    // A result produces a callback only when its code is 1: 188 carries
                    // show_sup_system, 185 carries show_point, and the svip result sends nothing.
                    // A null bundle is ignored.
                    if (content != null) {
                        String callbackType = content.getString("callback_type");

                        if ("checkAlveliaStatusResult".equals(callbackType) && content.getInt("code") == 1) {
                            //checkAlveliaStatusResult - 检查悬浮球状态
                            if (content.getBundle("data").getInt("show_sup_system") == 1) {
                                // 显示悬浮球

                            } else {
                                // 隐藏悬浮球

                            }

                            // Example: data.show_sup_system = 1 leads to callback(188, "1"), and 0
                            // leads to "0".
                            int show_sup_system = content.getBundle("data").getInt("show_sup_system");
                            // 显示超管　1为有超管，　0为无超管
                            KYPlatform.callback(188, String.format("%d", show_sup_system));
                        } else if ("checkSvipStatusResult".equals(callbackType) && content.getInt("code") == 1) {
                            //checkSvipStatusResult - 检查svip状态
                            if (content.getBundle("data").getInt("show_svip") == 1) {
                                // 显示SVIP
                            } else {
                                // 隐藏SVIP
                            }
                            // 1表示已经实名 0表示没有实名。
                            content.getBundle("data").getInt("is_auth");
                        } else if ("checkMessageAmountResult".equals(callbackType)
                                && content.getInt("code") == 1) {
                            // checkMessageAmountResult - 检查消息条数
                            // 显示消息数量
                            int count = content.getBundle("data").getInt("show_point");
                            // 消息下一次刷新(暂时不用，业务可根据需要考虑用不用)
                            content.getBundle("data").getInt("next_time");
                            // 消息刷新间隔时间(暂时不用，业务可根据需要考虑用不用)
                            content.getBundle("data").getInt("time_interval");
                            KYPlatform.callback(185, String.format("%d", count));
                        }
                    }
                    break;
                }
                case QCentroSDK.TYPE_PAY_LIMIT: { // 付费限制
                    print("Do_Return_Pay_Limit..");
                    if (content != null) {
                        print("Do_Return_Pay_Limit...");
                        // Code 189 is sent only when pay_msg is present, and its payload is type +
                        // "#@$" + pay_msg. Example: type "2" and msg "m" give "2#@$m". A missing
                        // type is turned into the text "null" by string concatenation, giving
                        // "null#@$m".
                        if (content.containsKey("pay_msg")) {
                            String paytype = content.getString("type"); // 1 自达限制，2 渠道限制
                            String msg = content.getString("pay_msg");
                            if (paytype == null) {
                                ; // 不限制
                            } else if (paytype != null && paytype.equals("1")) {
                            } else if (paytype != null && paytype.equals("2")) {
                            } else {
                            }
                            KYPlatform.callback(189, paytype + "#@$" + msg);
                        }
                    }
                    break;
                }

                case QCentroSDK.TYPE_ANTI: {
                    print("sdk do Return Anti Sign");
                    if (content.containsKey("datatocp")) {
                        try {
                            // datatocp must be JSON text. A parse failure, or a missing user_type
                            // (JSONObject.get throws JSONException), is only printed, and no 187
                            // is sent.
                            String datastr = (String) content.get("datatocp");
                            JSONObject jsattr = new JSONObject(datastr);
                            String user_type = jsattr.get("user_type").toString().trim();
                            String gift_qualification = (String) content.get("gift_qualification");
                            // Example: user_type "1" and gift_qualification "0" give "1#@$0".
                            // gift_qualification is read from the bundle, not from the JSON.
                            KYPlatform.callback(187, user_type + "#@$" + gift_qualification);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                }
            }
        }
    };


    @Override
    public String initSDK(String[] msgs) {
        // _needInited is set before the check, so 141 fires now if the SDK has already succeeded.
        // After an earlier init failure, callInit reruns on the main thread and shows the protocol
        // dialog again. The base result is returned in every case.
        _needInited = true;
        chkComplete();
        if (_initFailed) {
            Utils.runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    callInit();
                    return false;
                }
            });
        }
        return super.initSDK(msgs);
    }

    @Override
    public String showLogin(String[] msgs) {
        print("showLogin_out");

        // The login itself runs later on the main thread, and this method returns the base result
        // right away. The outcome arrives in the callback as 143, 144 or 145.
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                print("showLogin_in");
                QCentroSDK.getInstance().loginSDK();
                return false;
            }
        });

        return super.showLogin(msgs);

    }

    @Override
    public void pressback(String[] msgs) {
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The exit outcome does not come back here. It arrives later in the callback as
                // 155, 156 or 157.
                QCentroSDK.getInstance().exitSDK();
                return false;
            }
        });
    }

    @Override
    public String hasLoginOut(String[] msgs) {
        return "true";
    }

    @Override
    public String loginOut(String[] msgs) {
        print("###loginOut");

        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The logout result arrives in the callback as 149 or 150.
                QCentroSDK.getInstance().logoutSDK();
                return false;
            }
        });

        return super.loginOut(msgs);
    }

    @Override
    public String hasUserCenter(String[] msgs) {
        return "false";
    }

    @Override
    public String enterUserCenter(String[] msgs) {
        // hasUserCenter answers "false", so a user-center request simply runs the login flow.
        return showLogin(msgs);
    }

    @Override
    public String sendData(String[] strs) {
        // strs[1] names the action. The values read below, such as roleId, nick, serverId, level
        // and registerTime, are read when the posted callback runs on the main thread, not when
        // sendData is called.
        super.sendData(strs);
        if (strs.length > 1) {

            final String callFunc = strs[1];
            Utils.runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    UserData userInfo = new UserData();
                    userInfo.roleId = String.valueOf(roleId);
                    userInfo.roleName = String.valueOf(nick);
                    userInfo.userId = String.valueOf(sdkUid);
                    userInfo.userName = String.valueOf(sdkUname);
                    userInfo.serverId = String.valueOf(serverId);
                    userInfo.serverName = String.valueOf(serverName);
                    userInfo.roleLevel = String.valueOf(level);
                    userInfo.roleCTime = String.valueOf(registerTime);

                    print("###createRole time:" + registerTime);

                    boolean up = false;
                    if (callFunc.equals("setPlayerInfo")) {
                        // This branch needs at least 15 elements. Example: strs[5]="300",
                        // strs[13]="600" and strs[14]="300" set nowDiamond 300, AllChongZhi 600
                        // and AllXiaoFei 300, while a "0" in strs[13] leaves all three unchanged.
                        if (!strs[13].equals("0")) {
                            nowDiamond = strs[5];
                            AllChongZhi = strs[13];
                            AllXiaoFei = strs[14];

                            print("###AllChongZhi:" + AllChongZhi);
                        }

                        Utils.runOnMain(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                return false;
                            }
                        });
                    } else if (callFunc.equals("enterGameServer")) {
                        // Only enterGameServer, createRole and levelChange set up, so only these
                        // three upload UserData, each with its own GAME_ACTION type.
                        up = true;
                        userInfo.type = GAME_ACTION.ENTER_SERVER;
                    } else if (callFunc.equals("createRole")) {
                        userInfo.type = GAME_ACTION.CREATE_ROLE;
                        up = true;
                    } else if (callFunc.equals("levelChange")) {
                        userInfo.type = GAME_ACTION.ROLE_LEVEL_UP;
                        up = true;
                    } else if (callFunc.equals("setAccessToken")) {
                    } else if (callFunc.equals("rechargeReturn")) {

                    } else if (callFunc.equals("xuanfu")) {
                        // xuanfu sends only a statistics event, with no user data upload.
                        QCentroSDK.getInstance().sendStatistics(GAME_ACTION.SELECT_SERVER);
                    } else if (callFunc.equals("qqvplus")) {
                        System.out.println("#调用QQ V+接口, 170");
                    }
                    if (up) {
                        QCentroSDK.getInstance().uploadUserData(userInfo);
                    }
                    return false;
                }
            });
        }

        // Returns "" for every action, and the work above finishes later on the main thread.
        return "";
    }

    @Override
    public String showPayPage(String[] msgs) {
        _app.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // msgs needs at least 18 elements because msgs[17] is read. msgs[10] is used as
                // both the order and the extra field of PayData.
                String orderId = msgs[10];
                String roleUid = msgs[2];
                String roleName = msgs[4];
                String serverId = msgs[1];
                String productName = msgs[8];
                // msgs[9] and msgs[7] must be integer text, or parseInt throws
                // NumberFormatException on the UI thread.
                int productNum = Integer.parseInt(msgs[9]);
                String description = msgs[16];
                String attach = msgs[17];

                PayData data = new PayData();
                // Example: msgs[7]="6" and msgs[9]="60" give price 6 and amount 60. exchange is
                // always 10.
                data.price = Integer.parseInt(msgs[7]);
                data.amount = productNum;
                data.roleId = String.valueOf(roleUid);
                data.userId = sdkUid;
                data.userName = roleName;
                data.serverId = String.valueOf(serverId);
                // serverName comes from the field, not from msgs, while serverId comes from
                // msgs[1].
                data.serverName = serverName;
                data.moneyName = productName;
                data.exchange = 10f;
                data.roleName = roleName;
                data.desc = description;
                data.order = orderId;
                data.extra = orderId;
                QCentroSDK.getInstance().pay(data);
            }
        });
        // The pay result is not awaited, and the base result is returned right after posting.
        return super.showPayPage(msgs);
    }

    @Override
    public String pressCustomerService(String[] msgs) {
        print("###pressCustomerService");
        super.pressCustomerService(msgs);

        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The customer-service and SVIP pages send the same vip, name and level values,
                // differing only in alveliaAction.
                params.put("vip", vipLevel);
                 params.put("username", nick);
                params.put("userlevel", level);
                params.put("alveliaAction", "showQuesPage");
                QCentroSDK.getInstance().openAlvelia(params);
                return false;
            }
        });
        return "";
    }

    @Override
    public String pressSVIP(String[] msgs) {
        print("###pressSVIP");
        super.pressSVIP(msgs);
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("vip", vipLevel);
                params.put("username", nick);
                params.put("userlevel", level);
                params.put("alveliaAction", "showSVIPPage");
                QCentroSDK.getInstance().openAlvelia(params);

                return false;
            }
        });
        return "";
    }

    @Override
    public String chkServerlist(String[] msgs) {
        print("###chkServerlist");

        // Answers 186 "1" at once without asking the SDK.
        KYPlatform.callback(186, "1");

        return "";
    }

    @Override
    public String chkANTI(String[] msgs) {
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The result arrives later as a TYPE_ANTI event, which sends 187.
                QCentroSDK.getInstance().checkAntiStatus();
                return false;
            }
        });

        return "";
    }

    @Override
    public String showRrevent(String[] msgs) {
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                QCentroSDK.getInstance().openRealView();
                return false;
            }
        });

        return "";
    }

    @Override
    public String getValue(String[] msgs) {
        // Fewer than two elements gives "". Keys not matched below fall through to the base class.
        // Note that comsdk_name returns the value stored from the "sdk_uid" field.
        if (msgs.length < 2) {
            return "";
        } else {
            String key = msgs[1];
            if (key.equals("game_id")) {
                return CommonSDK_AppID;
            } else if (key.equals("uid")) {
                return sdkUid;
            } else if (key.equals("comsdk_name")) {
                return sdkUname;
            } else if (key.equals("comsdk_token")) {
                return sdk_token;
            } else if (key.equals("comsdk_time")) {
                return sdk_time;
            } else if (key.equals("comsdk_version")) {
                //通用包获取内部方式获取版本号
                return CommonSdkFactory.getCommonSdkVersion();
            } else if (key.equals("sdk_id")) {
                return String.valueOf(getSDKId());
            } else if (key.equals("gcid")) {
                return sdk_channelId;
            } else if (key.equals("sh_ver")) {
                return getVersionName();
            } else if (key.equals("ky_id")) {
                return String.valueOf(getFenreliaId());
            } else if (key.equals("ky_code")) {
                // The ky_code key returns getImei(), the same value placed in ky_code of the login
                // string.
                return getImei();
            } else if (key.equals("commonGameID")) {
                return commonGameID;
            } else if (key.equals("plat_user_name")) {
                return plat_user_name;
            }
        }

        return super.getValue(msgs);
    }

    @Override
    public String getPlatformList(String[] args) {
        // Each share forwarder returns "" at once, so nothing JGShare produces comes back through
        // these return values.
        JGShare.getPlatformList(args);
        return "";
    }

    @Override
    public String isClientValid(String[] args) {
        JGShare.isClientValid(args);
        return "";
    }

    @Override
    public String share(String[] args) {
        JGShare.share(args);

        return "";
    }

    @Override
    public String isSupportAuthorize(String[] args) {
        JGShare.isSupportAuthorize(args);

        return "";
    }

    @Override
    public String authorize(String[] args) {
        JGShare.authorize(args);

        return "";
    }

    @Override
    public String isAuthorize(String[] args) {
        JGShare.isAuthorize(args);

        return "";
    }

    @Override
    public String removeAuthorize(String[] args) {
        JGShare.removeAuthorize(args);

        return "";
    }

    @Override
    public String getUserInfo(String[] args) {
        JGShare.getUserInfo(args);

        return "";
    }
}
