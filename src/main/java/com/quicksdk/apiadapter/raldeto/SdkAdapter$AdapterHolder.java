package com.quicksdk.apiadapter.raldeto;

/**
 * Class initialization creates the single SdkAdapter on the first getInstance call.
 */
class SdkAdapter$AdapterHolder {
    static SdkAdapter instance;

    static {
        SdkAdapter$AdapterHolder.instance = new SdkAdapter();
    }

    private SdkAdapter$AdapterHolder() {
        super();
    }
}
