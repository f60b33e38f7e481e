package com.alvelia.sdk;

import android.os.Bundle;

/**
 * Results of the customer-service checks. Each Bundle holds "code" (int, 1 is success), "msg" and,
 * when the server sent one, a "data" Bundle. Called on a worker thread.
 */
public interface AlveliaSDKCallback {
    /** Result of AlveliaSDK.checkAlveliaStatus. */
    void checkAlveliaStatusResult(Bundle bundle);

    /** Result of AlveliaSDK.checkSvipStatus. */
    void checkSvipStatusResult(Bundle bundle);

    /** Result of AlveliaSDK.checkMessageAmount. */
    void checkMessageAmountResult(Bundle bundle);
}
