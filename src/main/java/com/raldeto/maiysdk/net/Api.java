package com.raldeto.maiysdk.net;

import android.content.Context;

/**
 * Context shared by the channel SDK's widgets; set when the channel SDK is initialised.
 */
public class Api {
    public static Context mContext;
}
