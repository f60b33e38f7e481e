package com.obvifen.commonsdk;

import android.os.Bundle;

import java.util.Map;

/**
 * A question to the SDK by command code, answered as text.
 */
public interface IReturnCall {
    String doReturnFunc(int code, Map<String, Object> map, String s);

    Bundle getActivityInstance();

    void setActivityInstance(Bundle bundle);
}
