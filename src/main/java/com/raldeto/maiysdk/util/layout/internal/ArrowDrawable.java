/*
 * Draws a filled arrow pointing down that spans the drawable bounds. draw builds a closed Path
 * once for each bounds size, caches it, and fills it with the inherited mPaint on every call.
 */
package com.raldeto.maiysdk.util.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * 箭头图片绘制
 */
public class ArrowDrawable extends PaintDrawable {
    /**
     * Size the cached path was built for, starting at 0 so that any non-empty bounds trigger the
     * first build.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private Path mPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (mWidth != width || mHeight != height) {
            // Shaft thickness is 30/225 of the width, using integer division; for width 225 it is
            // 30, legOffset is about 21.2 and diagonalLength about 42.4.
            int arrowWidth = width * 30 / 225;
            mPath.reset();
            // 0.70710677 为 sin(45°)
            float legOffset = arrowWidth * 0.70710677f;
            float diagonalLength = arrowWidth / 0.70710677f;
            // Path runs from the bottom-centre tip to the left barb, up the shaft to the top edge,
            // then mirrors down the right side.
            mPath.moveTo(width / 2f, height);
            mPath.lineTo(0, height / 2f);
            mPath.lineTo(legOffset, height / 2f - legOffset);
            mPath.lineTo(width / 2f - arrowWidth / 2f, height - diagonalLength - arrowWidth / 2f);
            mPath.lineTo(width / 2f - arrowWidth / 2f, 0);
            mPath.lineTo(width / 2f + arrowWidth / 2f, 0);
            mPath.lineTo(width / 2f + arrowWidth / 2f, height - diagonalLength - arrowWidth / 2f);
            mPath.lineTo(width - legOffset, height / 2f - legOffset);
            mPath.lineTo(width, height / 2f);
            mPath.close();
            mWidth = width;
            mHeight = height;
        }
        canvas.drawPath(mPath, mPaint);
    }
}
