/*
 * Inline text span that shows a string as a tag view. The constructor inflates a layout found by
 * resource name, sets the text and a background chosen by the agent flag, and measures the view
 * once. getSize reserves that measured width plus a gap. draw paints a bitmap of the view at the
 * span's position.
 */
package com.raldeto.maiysdk.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.DataUtil;
import com.zenberix.IkkAssets;
import com.raldeto.maiysdk.util.layout.BitmapUtils;
import com.raldeto.maiysdk.util.layout.util.SmartUtil;

public class TagSpan extends ReplacementSpan {
    //文字与图片之间的间隔
    private final int marginEnd = SmartUtil.dp2px(5);
    private final View view;
    /**
     * Measured width of the inflated view, fixed at construction.
     */
    private final int mWidth ;

    public TagSpan(String tagStr) {
        view = LayoutInflater.from(Api.mContext).inflate(IkkAssets.getLayoutId(Api.mContext,"ml_item_strategy_tag"), null);
        TextView tvName = view.findViewById(IkkAssets.getID(Api.mContext,"tv_tag"));
        tvName.setText(tagStr);
        // Flag 0, flag 1 and any other value each pick a different background drawable, looked up
        // by name.
        if (DataUtil.getAgentFlag(Api.mContext) == 0) {
            tvName.setBackground(Api.mContext.getResources().getDrawable(IkkAssets.getDrawableId(Api.mContext,"ml_btn_yuan_haung14")));
        }else if ( 1== DataUtil.getAgentFlag(Api.mContext)){
            tvName.setBackground(Api.mContext.getResources().getDrawable(IkkAssets.getDrawableId(Api.mContext,"ml_btn_yuan_blue14")));
        }else{
            tvName.setBackground(Api.mContext.getResources().getDrawable(IkkAssets.getDrawableId(Api.mContext,"ml_btn_login_red")));
        }
        // UNSPECIFIED specs of size 0 let the view take its natural width, which is the width
        // getSize later reports.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        mWidth = view.getMeasuredWidth();
    }


    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return mWidth+marginEnd;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setAntiAlias(true);
        // 以基线 y 加上 ascent 作为标签图片的顶部
        Bitmap bmp = BitmapUtils.view2Bitmap(view);
        canvas.drawBitmap(bmp, x, y + paint.ascent(), paint);
    }
}
