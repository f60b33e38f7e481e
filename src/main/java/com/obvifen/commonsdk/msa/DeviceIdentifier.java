package com.obvifen.commonsdk.msa;

import android.app.Application;
import android.content.Context;

import com.obvifen.commonsdk.util.SharedPreferencesUtils;

/**
 * Keeps the OAID of the last successful fetch across runs.
 */
public class DeviceIdentifier {
    private static final String KEY_OAID = "msa_oaid";
    private static Application application;

    /**
     * The application whose preferences keep the id.
     */
    public static void register(Application app) {
        application = app;
    }

    /**
     * The id kept from the last fetch, or "" when none was kept.
     */
    public static String getOAID(Context context) {
        return (String) SharedPreferencesUtils.get(context, KEY_OAID, "");
    }

    static void keep(String oaid) {
        if (application != null) {
            SharedPreferencesUtils.put(application, KEY_OAID, oaid);
        }
    }
}
