/*
 * Defines the integer status values that callbacks pass back to the game, grouped by operation.
 * Success is 0 in every group, but other numbers mean different things in different groups, so a
 * code must be read against the callback that carried it.
 */
package com.obvifen.commonsdk.CallBack;

public class StatusCode {
    //初始化
    public static final int Do_Sdk_Init_Success = 0;
    public static final int Do_Sdk_Init_Fail = -1;

    //登录
    public static final int Do_Sdk_Login_Success = 0;
    public static final int Do_Sdk_Login_Fail = -1;
    public static final int Do_Sdk_Login_Cancel = 1;

    //支付
    public static final int Do_Sdk_Pay_Success = 0;
    public static final int Do_Sdk_Pay_Fail = -1;
    public static final int Do_Sdk_Pay_Cancel = 1;
    public static final int Do_Sdk_Pay_Limit = 2;

    //退出（游戏自带界面）
    public static final int Do_Sdk_Exit_Success = 0;
    /**
     * Exit flips the sign used for cancel: cancel is -1 here, whereas login and pay use 1 for
     * cancel.
     */
    public static final int Do_Sdk_Exit_Cancel = -1;

    //第一次单独请求退出接口
    public static final int Do_Sdk_Exit_NoExitFunc = 1;

    //登出
    public static final int Do_Sdk_Logout_Success = 0;
    public static final int Do_Sdk_Logout_Fail = -1;

    //防沉迷
    public static final int Do_Sdk_Check_Anti = 0;

    //实名认证
    public static final int Do_Sdk_Real_Name = 0;

    //打开WebNus界面
    public static final int Do_Sdk_Open_Alvelia = 0;

    //SDK通知游戏调用退出
    public static final int SdkCallGame_Logout = 0;
    public static final int SdkCallGame_Logout_Fail = -1;

}
