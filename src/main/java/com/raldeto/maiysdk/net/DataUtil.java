package com.raldeto.maiysdk.net;

import android.content.Context;

/**
 * Values the channel SDK keeps in its SharedPreferences.
 */
public class DataUtil {
    /** Name of the channel SDK's SharedPreferences file. */
    public static final String SP_NAME = "maiysdk";
    /** Key of the agent flag. */
    public static final String KEY_AGENT_FLAG = "agent_flag";

    /**
     * The agent flag, 0 when none was stored.
     */
    public static int getAgentFlag(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_AGENT_FLAG, 0);
    }
}
