/*
 * Confirm-style dialog configured through chained setters. The setters only store strings and a
 * listener; onCreate inflates the layout and copies those values into the views, so values set
 * after onCreate has run never reach the views. Both buttons and the divider start hidden and
 * appear only for non-empty names. Clicks reach OnCloseListener with a confirm flag; cancel also
 * dismisses, while submit leaves dismissing to the listener.
 */
package com.zenberix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenrelia.kuyousdk.R;

/**
 * 通用弹窗
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * View references assigned in initView; they stay null until onCreate runs.
     */
    private TextView titleTxt, cancelTxt, submitTxt, contentTxt,titleTxts1,titleTxts2;
    private View lineView;
    private Context mContext;
    private String negativeName;
    private String positiveName;
    private String title,titles1,titles2;
    private String content;
    private OnCloseListener listener;

    /**
     * Uses the R.style.dialog theme; with nothing set, the content shows empty and no button is
     * visible.
     */
    public CommomDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public CommomDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;

    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Uses the platform default dialog theme, not R.style.dialog, together with the given
     * cancelable flag and cancel listener.
     */
    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so it
     * only stores the text for initView and returns this for chaining, e.g. new CommomDialog(ctx,
     * "text").setTitle("t").setPositiveButton("OK").show().
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public CommomDialog setTitleS1(String titles1) {
        this.titles1 = titles1;
        return this;
    }
    public CommomDialog setTitleS2(String titles2) {
        this.titles2 = titles2;
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommomDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Only outside touches are blocked here; whether back cancels stays as the constructor
        // left it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        titleTxts1 = findViewById(R.id.titles1);
        titleTxts2 = findViewById(R.id.titles2);
        submitTxt = findViewById(R.id.submits);
        submitTxt.setOnClickListener(this);
        // Buttons and divider are hidden first and revealed below only for non-empty names; for
        // example, a positive "OK" with no negative name shows a single submit button and no line.
        submitTxt.setVisibility(View.GONE);
        cancelTxt = findViewById(R.id.cancels);
        cancelTxt.setOnClickListener(this);
        cancelTxt.setVisibility(View.GONE);
        lineView = findViewById(R.id.lineView);
        lineView.setVisibility(View.GONE);
        // Content is always written, even when null; titles are written only when non-empty,
        // otherwise the layout's own text remains.
        contentTxt.setText(content);

        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
            // The divider follows the negative button alone, so it shows even when there is no
            // positive button.
            lineView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(titles1)) {
            titleTxts1.setText(titles1);
        }
        if (!TextUtils.isEmpty(titles2)) {
            titleTxts2.setText(titles2);
        }

    }

    @Override
    public void onClick(View v) {
        // Cancel reports false and then dismisses; submit reports true and does not dismiss, so
        // the listener must dismiss the dialog it receives to close it.
        if (v.getId() == R.id.cancels) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        }
        if (v.getId() == R.id.submits) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it; confirm is true for submit and
     * false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
