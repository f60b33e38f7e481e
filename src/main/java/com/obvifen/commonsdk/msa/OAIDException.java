package com.obvifen.commonsdk.msa;

/**
 * OAID SDK自定义异常
 *
 */
public final class OAIDException extends RuntimeException {

    /**
     * 通过message构造异常
     *
     * @param message 异常信息
     */
    public OAIDException(String message) {
        // Unchecked, so callers that raise it need no throws clause.
        super(message);
    }


    /**
     * 通过异常构造异常
     *
     * @param cause 异常
     */
    public OAIDException(Throwable cause) {
        super(cause);
    }
}
