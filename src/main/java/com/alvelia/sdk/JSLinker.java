/*
 * Exposes a JavaScript bridge that page script calls by instruction name. Webview registers an
 * instance as ObvifenClientService, and script calls one of the ObvifenJSLinker overloads. The
 * name is looked up in instructionCodes, and a switch on the number picks a private helper that
 * shows a toast, opens the dialer, opens a chat window or opens the browser, each through the
 * stored Context. Unknown names map to 0 and return "FAIL"; handled names return "SUCCESS".
 */
package com.alvelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alvelia.sdk.utils.MakeLog;

import java.util.HashMap;
import java.util.List;

public class JSLinker {
    /**
     * Static, so each new JSLinker replaces the Context that every instance's helpers use to start
     * activities and show toasts.
     */
    private static Context m_context;
    private static String TAG = JSLinker.class.getName();
    /**
     * The numbers must match the case labels in the switches below; a name missing here can never
     * reach its case.
     */
    private HashMap<String, Integer> instructionCodes;

    public JSLinker(Context context){
        m_context = context;
        instructionCodes = new HashMap<String, Integer>();
        instructionCodes.put("getLogFiles", 1);
        instructionCodes.put("toastMessage", 2);
        instructionCodes.put("makeCall", 3);
        instructionCodes.put("startDialog", 4);
        instructionCodes.put("mkqqDialog", 5);
        instructionCodes.put("openBrowser", 6);
    }

    @JavascriptInterface
    public String ObvifenJSLinker(){
        return "FAIL";
    }
    @JavascriptInterface
    public String ObvifenJSLinker(String instruct){
        MakeLog.i(TAG,"call ObvifenJSLinker instruct:" + instruct);
        // 0 has no case, so any name not in the map lands in default.
        int instructionCode = 0;
        if(instructionCodes.containsKey(instruct)){
            instructionCode = instructionCodes.get(instruct);
        }
        String result;
        switch (instructionCode){
            case 1: {//获取Log日志文件
                //TODO:no such function in alvelia
                result = "SUCCESS";
                break;
            }
            default: {
                result = "FAIL";
            }
        }
        return result;
    }
    @JavascriptInterface
    public String ObvifenJSLinker(String instruct, String msg){
        MakeLog.i(TAG,"call ObvifenJSLinker instruct:" + instruct + " msg:" + msg);
        int instructionCode = 0;
        if(instructionCodes.containsKey(instruct)){
            instructionCode = instructionCodes.get(instruct);
        }
        switch (instructionCode){
            case 1: {//获取Log日志文件
                //TODO:no such function in alvelia
                break;
            }
            case 2:{//toast一条消息
                toastMessage(msg);
                break;
            }
            case 3:{//打开拨打电话界面
                makeCall(msg);
                break;
            }
            case 4:{//打开和QQ企业客服的单独会话
                startQQDialog(msg,false);
                break;
            }
            case 5:{//客户端打开mobilecrm 企业qq的会话
                startQQDialog(msg,true);
                break;
            }
            case 6:{
                openBrowser(msg);
                break;
            }
            default: {
                return "FAIL";
            }
        }
        return "SUCCESS";
    }

    /**
     * toast一条消息
     * @param message
     */
    private void toastMessage(String message) {
        MakeLog.i(TAG,"H5 will toast a message");
        Toast.makeText(m_context,message,Toast.LENGTH_LONG).show();
    }

    /**
     * 拨打电话
     * @param pnumber
     */
    private void makeCall(String pnumber) {
        MakeLog.i(TAG,"H5 will makeCall");
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        m_context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pnumber)));
    }

    /**
     * 打开QQ对话框
     * @param qnumber
     */
    private void startQQDialog(String qnumber,boolean isMKQQ) {
        MakeLog.i(TAG,"H5 will start normal qq dialog");
        boolean canOpenQQ = false;
        String qqurl;
        PackageManager packageManager = m_context.getPackageManager();
        // canOpenQQ stays false when the list is null or no installed package has the exact name
        // checked in the loop.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    canOpenQQ = true;
                    break;
                }
            }
        }
        // Four outcomes: with the app installed, isMKQQ true opens a web link and false opens the
        // mqqwpa scheme that the app handles; without it, true falls back to a web portal page and
        // false only shows a toast. qnumber is appended as given, so "12345" ends the URL with
        // uin=12345.
        if(canOpenQQ) {
            if (isMKQQ) {
                qqurl = "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=" +qnumber;
                m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
            } else {
                qqurl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qnumber;
                m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
            }
        }else{
            if (isMKQQ) {
                qqurl = "http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin="+qnumber;
                m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
            } else {
                Toast.makeText(m_context,"未安装手机QQ，无法打开会话",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openBrowser(String url){
        // The browsable category and the cleared component and selector limit matches to apps that
        // accept a browsable VIEW of this URI; NEW_TASK lets the start work from a Context that is
        // not an Activity.
        Intent brointent = new Intent(Intent.ACTION_VIEW);
        brointent.setData(Uri.parse(url));
        brointent.addCategory(Intent.CATEGORY_BROWSABLE);
        brointent.setComponent(null);
        brointent.setSelector(null);
        brointent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(brointent);
    }
}
