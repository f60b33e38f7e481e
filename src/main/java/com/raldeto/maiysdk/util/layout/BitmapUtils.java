package com.raldeto.maiysdk.util.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers for views.
 */
public class BitmapUtils {
    /**
     * Lays the already measured view out at its measured size and draws it into a new bitmap.
     */
    public static Bitmap view2Bitmap(View view) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
