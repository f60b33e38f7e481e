/*
 * Callback that receives the RefreshLayout whose load-more action has fired.
 */
package com.raldeto.maiysdk.util.layout.listener;

import android.support.annotation.NonNull;

import com.raldeto.maiysdk.util.layout.api.RefreshLayout;

/**
 * 加载更多监听
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
