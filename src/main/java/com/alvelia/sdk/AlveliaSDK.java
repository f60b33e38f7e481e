/*
 * Gives the host app one entry point to the customer-service features. The constructor starts
 * logging and builds one Info from the game and channel identifiers and the Context, and every
 * later call reads or updates that same Info, so it must run first. onEnterServer stores the
 * player's role details and then asks CheckStatus for the message count and the SVIP status, with
 * answers going to the callback given at construction. The page methods build a URL from Info
 * through UrlEnvSet and pass it to Webview.
 */
package com.alvelia.sdk;

import android.content.Context;

import com.alvelia.sdk.utils.MakeLog;

public class AlveliaSDK {
    private static String TAG = AlveliaSDK.class.getName();

    /**
     * Read by every method; built once in the constructor and later changed only through
     * updateInfo.
     */
    Info m_info;
    AlveliaSDKCallback m_callback;

    /**
     * 初始化Webus并获取账户等信息
     * @param gameId
     * @param gameKey
     * @param platformId
     * @param ditchId
     */
    public AlveliaSDK(String gameId, String gameKey, String platformId, String ditchId, AlveliaSDKCallback callback, Context context) {
        // Runs before anything else logs, including the line below.
        MakeLog.initMakeLog("alvelia.log",context);
        MakeLog.i(TAG,"call AlveliaSDK with gameId:" + gameId + " platformId:" + platformId + " ditchId:" + ditchId);
        m_callback = callback;
        m_info = new Info(gameId, gameKey, platformId, ditchId, context);
        // Passes the just-built Info, so m_info must be assigned before this call.
        ChatDialog.getServiceNumber(m_info);
    }

    /**
     * 调用此函数告知客服账户信息
     * @param uid
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param vipLevel
     * @param cpId
     */
    public void onEnterServer(String uid, String roleId, String roleName, String roleLevel, String serverId, String vipLevel, String cpId){
        MakeLog.i(TAG,"call onEnterServer uid:" + uid + " roleId:" + roleId + " roleName:" + roleName + " roleLevel:" + roleLevel + " serverId:" + serverId + " vipLevel:" + vipLevel + " cpId:" +cpId);
        // The role data is stored before the two checks, so CheckStatus works with the account
        // that just entered.
        m_info.updateInfo(serverId, roleId, roleName, roleLevel, uid, vipLevel, cpId);
        checkMessageAmount();
        checkSvipStatus();
    }

    /**
     * 调用此函数告知客服账户注销
     */
    public void onLogout(){
        MakeLog.i(TAG,"call onLogout");
        // Empty strings, not null, in the same slot order as onEnterServer's call: server, role
        // id, role name, level, uid, vip, cp id.
        m_info.updateInfo("", "", "", "", "", "", "");
    }

    /**
     * 打开SQQ服务对话窗口（自动选择进入SQQ客服或SQQ在线留言）
     */
    public void callIMQQService(boolean isAsk){
        MakeLog.i(TAG,"call callIMQQService");
        ChatDialog.start(m_info.m_context,isAsk);
    }

    /**
     * 打开SQQ客服历史记录聊天界面
     */
    public void callChatPage(){
        MakeLog.i(TAG,"call callChatPage");
        String url = UrlEnvSet.genChatPageURL(m_info);
        // The second false makes Webview grey out and disable its back and forward buttons.
        Webview.start(m_info, url,false,false);
    }

    /**
     * 打开问卷提交界面
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     */
    public void callQuesPage(String roleName, String roleLevel, String vipLevel){
        MakeLog.i(TAG,"call callQuesPage roleName:" + roleName + " roleLevel:" + roleLevel + " vipLevel:" + vipLevel);
        String url = UrlEnvSet.genQuesPageURL(m_info);
        // Passing true for multiple pages keeps back and forward usable; the URL is built from
        // m_info alone.
        Webview.start(m_info, url,true,true);
    }

    /**
     * 打开SVIP充值界面
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     */
    public void callSVIPPage(String roleName, String roleLevel, String vipLevel){
        MakeLog.i(TAG,"call callSVIPPage roleName:" + roleName + " roleLevel:" + roleLevel + " vipLevel:" + vipLevel);
        String url = UrlEnvSet.genSVIPPageURL(m_info);
        Webview.start(m_info, url,false,false);
    }

    /**
     * 查看服务器状态
     */
    public void checkAlveliaStatus(){
        MakeLog.i(TAG,"call checkAlveliaStatus");
        CheckStatus.checkAlveliaStatus(m_info,m_callback);
    }

    /**
     * 获取SVIP充值状态
     */
    public void checkSvipStatus(){
        MakeLog.i(TAG,"call checkSvipStatus");
        CheckStatus.checkSvipStatus(m_info,m_callback);
    }

    /**
     * 手动获取是否有留言信息
     */
    public void checkMessageAmount(){
        MakeLog.i(TAG,"call checkMessageAmount");
        CheckStatus.checkMessageAmount(m_info,m_callback);
    }

    public String getSvnVersion(){
        MakeLog.i(TAG,"call getSvnVersion");
        // Returns the value held in Info; nothing is computed here.
        return m_info.m_sdkVersion;
    }
}
