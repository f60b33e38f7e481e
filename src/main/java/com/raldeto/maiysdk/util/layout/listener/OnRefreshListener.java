/*
 * Callback that receives the RefreshLayout whose refresh action has fired.
 */
package com.raldeto.maiysdk.util.layout.listener;

import android.support.annotation.NonNull;

import com.raldeto.maiysdk.util.layout.api.RefreshLayout;

/**
 * 刷新监听
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
