package com.obvifen.commonsdk;

import java.util.Map;

/**
 * What plugins get to call the SDK by code; it hands each call to the OldBinderCall the SDK set up
 * at init.
 */
public class BinderLayer {
    private static BinderLayer instance;
    private OldBinderCall binderCall;

    public static BinderLayer getInstance() {
        if (instance == null) {
            instance = new BinderLayer();
        }
        return instance;
    }

    void setBinderCall(OldBinderCall call) {
        binderCall = call;
    }

    public void doCallFunc(int code, String[] strings, Map<String, Object> map, Runnable runnable) {
        binderCall.doCallFunc(code, strings, map, runnable);
    }

    public String doReturnFunc(int code, Map<String, Object> map, String s) {
        return binderCall.doReturnFunc(code, map, s);
    }
}
