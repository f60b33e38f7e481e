// Stand-in for the channel SDK (com.raldeto.maiysdk): the signed-in account.
package com.raldeto.maiysdk.interfaces;

public class LogincallBack {
    public String altUsername;
    public String sign;

    public LogincallBack(String altUsername, String sign) {
        this.altUsername = altUsername;
        this.sign = sign;
    }
}
