// Stand-in for the QuickSDK host library: the step an error report belongs to.
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT, LOGIN, LOGOUT
}
