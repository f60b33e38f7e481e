/*
 * Confirm-style dialog with the same flow as CommomDialog, but it finds the theme, layout and view
 * ids by name through IkkAssets at runtime instead of compiled R constants. Setters store values,
 * and onCreate inflates the layout and applies them once. Cancel reports false to OnCloseListener
 * and dismisses; submit reports true and leaves dismissing to the listener.
 */
package com.zenberix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 通用弹窗
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt, cancelTxt, submitTxt, contentTxt,titleTxts1,titleTxts2;
    private View lineView;
    private Context mContext;
    private String negativeName;
    private String positiveName;
    private String title,titles1,titles2;
    private String content;
    private OnCloseListener listener;

    public PermissionDialog(Context context) {
        // The theme is looked up by the name "dialog"; if it is missing the id is 0, which makes
        // Dialog fall back to its default theme.
        super(context, IkkAssets.getStyleId(context, "dialog"));
        this.mContext = context;
    }

    public PermissionDialog(Context context, String content) {
        super(context, IkkAssets.getStyleId(context, "dialog"));
        this.mContext = context;
        this.content = content;

    }

    public PermissionDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public PermissionDialog(Context context, String content, OnCloseListener listener) {
        super(context, IkkAssets.getStyleId(context, "dialog"));
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    public PermissionDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Uses the platform default dialog theme along with the given cancelable flag and cancel
     * listener.
     */
    protected PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Because a String argument binds to this overload, the window title is not set; the text only
     * goes to titleTxt when initView runs.
     */
    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public PermissionDialog setTitleS1(String titles1) {
        this.titles1 = titles1;
        return this;
    }
    public PermissionDialog setTitleS2(String titles2) {
        this.titles2 = titles2;
        return this;
    }

    public PermissionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public PermissionDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids all come from name lookups; any name missing from the package
        // resolves to id 0.
        setContentView(IkkAssets.getLayoutId(getContext(), "dialog_commom"));
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(IkkAssets.getID(getContext(), "content"));
        titleTxt = findViewById(IkkAssets.getID(getContext(), "title"));
        titleTxts1 = findViewById(IkkAssets.getID(getContext(), "titles1"));
        titleTxts2 = findViewById(IkkAssets.getID(getContext(), "titles2"));
        submitTxt = findViewById(IkkAssets.getID(getContext(), "submits"));
        submitTxt.setOnClickListener(this);
        // Buttons and divider start hidden and are revealed below only when their names are
        // non-empty.
        submitTxt.setVisibility(View.GONE);
        cancelTxt = findViewById(IkkAssets.getID(getContext(), "cancels"));
        cancelTxt.setOnClickListener(this);
        cancelTxt.setVisibility(View.GONE);
        lineView = findViewById(IkkAssets.getID(getContext(), "lineView"));
        lineView.setVisibility(View.GONE);
        // Content is written even when null; the three titles are written only when non-empty,
        // otherwise the layout's own text stays.
        contentTxt.setText(content);

        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
            // The divider is tied to the negative button alone, not to the positive one.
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
        // The ids are looked up by name again on each click and compared with the clicked view.
        // Cancel reports false and dismisses; submit reports true and stays open until the
        // listener dismisses it.
        if (v.getId() == IkkAssets.getID(getContext(), "cancels")) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        }
        if (v.getId() == IkkAssets.getID(getContext(), "submits")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    /**
     * The handler receives the dialog itself so it can dismiss it; confirm is true for submit and
     * false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
