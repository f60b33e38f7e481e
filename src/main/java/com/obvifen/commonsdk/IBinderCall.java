package com.obvifen.commonsdk;

import java.util.Map;

/**
 * A call into the SDK by command code.
 */
public interface IBinderCall {
    void doCallFunc(int code, String[] strings, Map<String, Object> map, Runnable runnable);
}
