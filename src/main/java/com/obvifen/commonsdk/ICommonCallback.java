package com.obvifen.commonsdk;

import android.os.Bundle;

/**
 * The game's receiver of SDK results. type names the result (for example 100 init done, 115 login
 * done), status is the channel's code, content the result's data (may be null).
 */
public interface ICommonCallback {
    void commonCallFunc(int type, int status, String message, Bundle content);
}
