package com.obvifen.commonsdk.msa;

/**
 * MiitHelper treats both outcomes as completion and stores the id only from onOAIDGetComplete.
 */
public interface IGetter {
    /**
     * 获取成功的回调
     * @param ids ids
     */
    void onOAIDGetComplete(String ids);

    /**
     * 获取失败的回调
     * @param error 异常信息
     */
    void onOAIDGetError(Exception error);
}
