// Stand-in for the channel SDK (com.raldeto.maiysdk): why a sign-in failed.
package com.raldeto.maiysdk.interfaces;

public class LoginErrorMsg {
    public String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
