package com.obvifen.commonsdk.msa;

import android.content.Context;

/**
 * Asks the device for its OAID through the IOAID that serves it.
 */
public class DeviceID {

    public static boolean supportedOAID(Context context) {
        return new ProviderOAID(context).supported();
    }

    /**
     * A fetched id is also kept by DeviceIdentifier for later runs.
     */
    public static void getOAID(Context context, final IGetter getter) {
        new ProviderOAID(context).doGet(new IGetter() {
            @Override
            public void onOAIDGetComplete(String ids) {
                DeviceIdentifier.keep(ids);
                getter.onOAIDGetComplete(ids);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                getter.onOAIDGetError(error);
            }
        });
    }
}
