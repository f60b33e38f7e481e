// Stands in for the share SDK's setup options (the SDK is not served by any registry).
package cn.jiguang.share.android.api;

/**
 * Setup options given to JShareInterface.init. The stand-in needs none; callers may pass null.
 */
public class JShareConfig {
}
