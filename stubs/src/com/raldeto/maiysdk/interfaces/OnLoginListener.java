// Stand-in for the channel SDK (com.raldeto.maiysdk): receives the sign-in result.
package com.raldeto.maiysdk.interfaces;

public interface OnLoginListener {
    void loginError(LoginErrorMsg loginErrorMsg);

    void loginSuccess(LogincallBack logincallBack);
}
