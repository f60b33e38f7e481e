/*
 * Resolves resource ids at runtime from a resource type and name inside the context's own package,
 * so callers can reach layouts, views, drawables and other resources without compiled R constants.
 * Every typed getter delegates to getResId with its own type string.
 */
package com.zenberix;

import android.content.Context;

/**
 * IKK资源文件获取值
 */
public class IkkAssets {


    /**
     * getIdentifier returns 0 when no resource matches, and any exception from the lookup is also
     * mapped to 0, so callers must treat 0 as not found; getLayoutId(ctx, "dialog_commom")
     * searches type "layout".
     */
    public static int getResId(Context activity, String type, String fieldName) {
        int id = 0;
        try {
            id = activity.getResources().getIdentifier(fieldName, type, activity.getPackageName());
        } catch (Exception e) {
            return 0;
        }
        return id;
    }

    public static int getLayoutId(Context activity, String fieldName) {
        return getResId(activity, "layout", fieldName);
    }

    public static int getID(Context activity, String fieldName) {
        return getResId(activity, "id", fieldName);
    }

    public static int getDrawableId(Context activity, String fieldName) {
        return getResId(activity, "drawable", fieldName);
    }

    public static int getColorId(Context activity, String fieldName) {
        return getResId(activity, "color", fieldName);
    }

    public static int getStyleId(Context activity, String fieldName) {
        return getResId(activity, "style", fieldName);
    }

    public static int getAnimId(Context activity, String fieldName) {
        return getResId(activity, "anim", fieldName);
    }
    public static int getStringId(Context activity, String fieldName) {
        return getResId(activity, "string", fieldName);
    }
}
