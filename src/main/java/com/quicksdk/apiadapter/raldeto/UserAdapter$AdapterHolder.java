package com.quicksdk.apiadapter.raldeto;

/**
 * Class initialization creates the single UserAdapter on the first getInstance call.
 */
class UserAdapter$AdapterHolder {
    static UserAdapter instance;

    static {
        UserAdapter$AdapterHolder.instance = new UserAdapter();
    }

    private UserAdapter$AdapterHolder() {
        super();
    }
}
