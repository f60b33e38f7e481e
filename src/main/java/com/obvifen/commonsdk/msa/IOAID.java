package com.obvifen.commonsdk.msa;

/**
 * OAID/AAID/VAID的基接口
 * 所有调用oaid在调用sdk方法前，需要先调用supported()判断改终端是否支持oaid，
 * 再调用doget()进行相关操作
 */
public interface IOAID {
    /**
     * 判断中是否支持oaid，
     * 不建议在主线程执行
     * @return true为支持，其他返回为不支持或异常
     */
    boolean supported();

    /**
     * 获取oaid的异步方法，
     * 不建议在主线程执行
     * @param getter 获取的回调接口
     */
    void doGet(IGetter getter);
}
