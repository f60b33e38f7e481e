/*
 * Checks two behaviours. Choosing the debug environment makes initCommon rebuild the main and
 * backup URLs from the debug domains and show a warning toast. A POST with retry falls back to the
 * backup address when nothing answers on the main one, and throws once both fail.
 */
package com.obvifen.commonsdk.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.HttpRequest.HttpRequestUtil;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.server.ComServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class QdConfigTest {

    @Test
    public void debugEnvironmentRewritesMainAndBackupDomains() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QdPlatInfo.getInstance(activity);
        // The environment must be set before initCommon, because the URLs are expected to be
        // rebuilt during that call.
        QdConfig.set("commonenvirment", "obvifen_debug_envirment");
        CommonManger.getInstance().initCommon(activity);
        assertEquals(QdConfig.Debug_Domain + "/config", QdConfig.ConFigUrl);
        assertEquals(QdConfig.Debug_Domain + "/login?ng_game_id=1001&ng_ditch_id=7", QdConfig.LoginEntranceUrl);
        assertEquals(QdConfig.Debug_Domain_backup + "/payno", QdConfig.PayNoUrl_backup);
        assertEquals(QdConfig.Debug_Domain_backup + "/online", QdConfig.OnlineReportUrl_backup);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你正在使用测试环境"));
    }

    @Test
    public void postFallsBackToTheBackupUrl() throws Exception {
        ComServer backup = new ComServer(18081).start();
        HttpRequestUtil http = new HttpRequestUtil();
        try {
            // Nothing listens on 18089, so the code 0 answer can only come from the backup on
            // 18081.
            String answer = http.httpPostWithRetry("http://127.0.0.1:18089/config", "http://127.0.0.1:18081/config", "data={}");
            assertEquals(0, new JSONObject(answer).getInt("code"));
        } finally {
            backup.stop();
        }
        try {
            // With the backup stopped as well, the call is expected to throw IOException instead
            // of returning.
            http.httpPostWithRetry("http://127.0.0.1:18089/config", "http://127.0.0.1:18081/config", "data={}");
            fail("both addresses are down");
        } catch (IOException expected) {
        }
    }
}
