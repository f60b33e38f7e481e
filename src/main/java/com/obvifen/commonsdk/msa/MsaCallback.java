package com.obvifen.commonsdk.msa;

public interface MsaCallback {
    /**
     * Called once the OAID fetch has ended, whatever its outcome.
     */
    void success();
}
