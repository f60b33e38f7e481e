package com.raldeto.maiysdk.util.layout.api;

/**
 * A layout that can refresh and load more; the type the refresh listeners receive.
 */
public interface RefreshLayout {
}
