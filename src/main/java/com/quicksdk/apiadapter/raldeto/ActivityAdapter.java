package com.quicksdk.apiadapter.raldeto;

/**
 * The channel adapter's log tag.
 */
public class ActivityAdapter {
    public static final String TAG = "channel.raldeto";
}
