/*
 * Fetches the device OAID and caches it in the static oaid field, which QdDeviceInfo.getMSAInfo
 * reads. callback.success() is invoked on every path, including unsupported devices and fetch
 * errors, so callers always continue. In those cases oaid keeps its previous value, "" by default.
 */
package com.obvifen.commonsdk.msa;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MiitHelper  {
    private static final String TAG = MiitHelper.class.getSimpleName();
    public static String oaid = "";
    static public void getObvifenOaid(Context context, MsaCallback callback){
        DeviceIdentifier.register((Application) context.getApplicationContext());
        if(!DeviceID.supportedOAID(context)){
            Log.e(TAG, "该设备不支持oaid");
            callback.success();
        }else {
            String id = DeviceIdentifier.getOAID(context);
            // When DeviceIdentifier has no id yet, DeviceID.getOAID is asked instead; success is
            // then signalled from its callback.
            if (id == null || id.equals("")) {
                DeviceID.getOAID(context, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaids) {
                        oaid = oaids;
                        callback.success();
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                        callback.success();
                    }
                });
            } else {
                oaid = id;
                callback.success();
            }
        }
    }
}
