package com.obvifen.commonsdk;

import android.content.Context;

/**
 * Versions of the common SDK, and the channel: the ComSDKAbstract subclass named "channel_class" in
 * the settings.
 */
public class CommonSdkFactory {
    private static final String COMMON_SDK_VERSION = "1.0.0";
    private static final String SVN_VERSION = "1";

    public static String getCommonSdkVersion() {
        return COMMON_SDK_VERSION;
    }

    public static String getSvnVersion() {
        return SVN_VERSION;
    }

    public static ComSDKAbstract createComSDK(Context context) throws ReflectiveOperationException {
        Object name = QdPlatInfo.getInstance(context).getPlatInfoValue("channel_class");
        return (ComSDKAbstract) Class.forName(String.valueOf(name)).getDeclaredConstructor().newInstance();
    }
}
