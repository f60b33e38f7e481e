package com.raldeto.maiysdk.util.layout.listener;

/**
 * 实现刷新监听与加载更多监听
 */
public interface OnRefreshLoadMoreListener extends OnLoadMoreListener, OnRefreshListener {
}
