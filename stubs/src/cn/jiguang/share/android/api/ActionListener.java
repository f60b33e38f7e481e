// Stands in for the share SDK's result listener (the SDK is not served by any registry).
package cn.jiguang.share.android.api;

/**
 * Receives the outcome of share, authorize, removeAuthorize and getUserInfo.
 */
public interface ActionListener {
    /** data is the platform name, the only thing the stand-in knows about the action. */
    void onComplete(String platform, String data);

    /** errorCode is one of the JShareInterface.ERROR_* constants. */
    void onError(String platform, int errorCode, String message);
}
