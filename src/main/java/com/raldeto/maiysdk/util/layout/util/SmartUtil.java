package com.raldeto.maiysdk.util.layout.util;

import android.content.res.Resources;

/**
 * Size conversions.
 */
public class SmartUtil {
    /**
     * dp to pixels at the screen density, rounded.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
