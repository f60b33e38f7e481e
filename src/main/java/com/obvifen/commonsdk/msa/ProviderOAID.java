/*
 * Implements IOAID by querying a content provider for the device's OAID and reporting either the
 * id or the failure to the getter.
 */
package com.obvifen.commonsdk.msa;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the OAID from the device's identifier content provider (column "value").
 */
class ProviderOAID implements IOAID {
    static final String AUTHORITY = "com.vivo.vms.IdProvider";
    private static final Uri OAID_URI = Uri.parse("content://" + AUTHORITY + "/IdentifierId/OAID");
    private final Context context;

    ProviderOAID(Context context) {
        this.context = context;
    }

    @Override
    public boolean supported() {
        // Only checks that the provider authority resolves on this device, not that a query will
        // answer an id.
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    @Override
    public void doGet(IGetter getter) {
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            // A null cursor, no rows or an empty value all become errors, so the complete callback
            // only sees a non-empty id; a missing column throws too and reaches the same catch.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new OAIDException("OAID provider answered nothing");
            }
            String oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            if (oaid == null || oaid.isEmpty()) {
                throw new OAIDException("OAID provider answered an empty id");
            }
            getter.onOAIDGetComplete(oaid);
        } catch (Exception e) {
            getter.onOAIDGetError(e);
        }
    }
}
