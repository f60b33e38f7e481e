/*
 * Drives the game shell the way a game would: each test builds MainActivity with Robolectric, then
 * calls QXSDKPlatform methods with String[] arguments and checks what comes back. Answers to the
 * game reach the receiver set in startShell as "code:msg" strings, which find and awaitCall search
 * by numeric code. The Activity first shows a protocol dialog, and most flows must click agree on
 * it before the SDK initialises. The stub servers are started once for the class and reset through
 * SdkTestSupport.reset() before each test.
 */
package com.tencent.tmgp.mini;

import static com.obvifen.commonsdk.SdkTestSupport.alveliaServer;
import static com.obvifen.commonsdk.SdkTestSupport.await;
import static com.obvifen.commonsdk.SdkTestSupport.comServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelia.sdk.Webview;
import com.fenrelia.KYPlatform;
import com.fenrelia.QXSDKPlatform;
import com.fenrelia.WifiUtils;
import com.fenrelia.kuyousdk.R;
import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.Function.BeforeSdkToGame;
import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** The game shell as the game runs it: the launcher Activity, then the game's String[] calls. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Entries may be added from other threads while await polls, so the list is synchronized, and
     * find locks on it while iterating, as a synchronizedList requires.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private ActivityController<MainActivity> controller;
    private QXSDKPlatform platform;

    @BeforeClass
    public static void startServers() throws Exception {
        SdkTestSupport.startServers();
    }

    @AfterClass
    public static void stopServers() {
        SdkTestSupport.stopServers();
    }

    @Before
    public void startShell() throws Exception {
        SdkTestSupport.reset();
        // An answer becomes one string, e.g. code 141 with an empty msg gives "141:", which
        // find(141) turns back into "".
        KYPlatform.setReceiver((code, msg) -> calls.add(code + ":" + msg));
        // setup() creates, starts and resumes the Activity, which is what brings up the protocol
        // dialog that tests read with ShadowDialog.getLatestDialog().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        platform = controller.get().platform;
    }

    /**
     * Returns the message of the earliest call with this code, or null. The colon in the prefix
     * keeps code 14 from matching "141:". Splitting at the first colon keeps later colons in the
     * message, e.g. "189:1#@$x" gives "1#@$x".
     */
    private String find(int code) {
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(code + ":")) {
                    return call.substring(call.indexOf(':') + 1);
                }
            }
        }
        return null;
    }

    /**
     * Waits on the same lookup and then repeats it for the value.
     */
    private String awaitCall(int code) throws Exception {
        await(() -> find(code) != null);
        return find(code);
    }

    /**
     * True if any log line under the tag contains the text anywhere, not only as the whole
     * message.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Clicks agree on the protocol dialog and waits for CommonManger.sdkHasInit, which the SDK
     * calls below depend on.
     */
    private void agree() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.submits).performClick();
        await(() -> CommonManger.sdkHasInit);
    }

    /**
     * Logs in as the game does and returns the 143 answer, the '&'-joined login string the tests
     * split.
     */
    private String login() throws Exception {
        agree();
        platform.showLogin(new String[]{"showLogin"});
        return awaitCall(143);
    }

    @Test
    public void agreeingToTheProtocolInitialisesTheSdk() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = controller.get();
        assertEquals(context.getString(R.string.protocol_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(context.getString(R.string.protocol_agree), ((TextView) dialog.findViewById(R.id.submits)).getText().toString());
        platform.initSDK(new String[]{"initSDK"});
        // initSDK alone sends no 141; it arrives only once the protocol is agreed, as the last
        // assertion shows.
        assertNull(find(141));
        agree();
        assertFalse(dialog.isShowing());
        assertTrue(CommonManger.comHasInit);
        assertEquals("", awaitCall(141));
    }

    /** The game's process ends: System.exit(0) after the Activity finished. */
    private void assertExits(Runnable action) {
        // System.exit now throws SecurityException instead of ending the test JVM. The empty
        // checkPermission lets every other check pass, and the finally block removes the manager
        // even if an assertion fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned without calling System.exit.
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Checked after the exit attempt: the Activity must already be finishing when exit is
        // called.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void decliningTheProtocolExitsTheGame() {
        assertExits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancels).performClick());
    }

    @Test
    public void exitEndsTheSdkThenTheGame() throws Exception {
        agree();
        assertExits(() -> platform.exit(new String[]{"exit"}));
        assertFalse(CommonManger.comHasInit);
        assertTrue(logged("GuestChannelSdk", "exitGame"));
    }

    @Test
    public void loginAnswersTheGameThenLogoutAndExit() throws Exception {
        String login = login();
        // The uid is always the second '&' field, which the next line relies on.
        assertTrue(login, login.matches("game_id=1001&uid=\\d+&comsdk_token=\\w+&comsdk_time=\\d+&sdk_id=0&gcid=7&sh_ver=0&ky_id=1&ky_code=.*"));
        // "uid=10001" minus its four-character "uid=" prefix gives "10001".
        String uid = login.split("&")[1].substring(4);
        assertEquals(uid, platform.getValue(new String[]{"getValue", "uid"}));
        assertTrue(login.contains("comsdk_token=" + platform.getValue(new String[]{"getValue", "comsdk_token"})));
        assertEquals("7", platform.getValue(new String[]{"getValue", "gcid"}));
        assertEquals("1001", platform.getValue(new String[]{"getValue", "commonGameID"}));
        assertEquals("1.0", platform.getValue(new String[]{"getValue", "sh_ver"}));
        assertTrue(platform.getValue(new String[]{"getValue", "plat_user_name"}).startsWith("guest_"));
        // An unknown key yields "" rather than null.
        assertEquals("", platform.getValue(new String[]{"getValue", "no_such_key"}));
        // 185 carries the unread message count: 0 here, since no role has entered a server.
        assertEquals("0", awaitCall(185));
        assertEquals("1", awaitCall(188));

        platform.loginOut(new String[]{"loginOut"});
        awaitCall(149);
        // Logout must also reach the comserver as an online report whose type is "offline".
        await(() -> comServer.reports.stream().anyMatch(r -> "offline".equals(r.optString("type"))));

        platform.pressback(new String[]{"pressback"});
        awaitCall(156);
    }

    @Test
    public void roleReportsAndPayments() throws Exception {
        String uid = login().split("&")[1].substring(4);
        // Gives role r1 three unread messages on the customer-service stub, so entering the server
        // as r1 must send "185:3" to the game.
        alveliaServer.games.get("1001").messages.put("r1", 3);
        platform.sendData(new String[]{"sendData", "enterGameServer", "r1", "Hero", "12", "100", "3", "s1", "Server 1", "1700000000"});
        await(() -> logged("GuestChannelSdk", "role ENTER_SERVER"));
        await(() -> calls.contains("185:3"));
        platform.sendData(new String[]{"sendData", "xuanfu"});
        await(() -> logged("GuestChannelSdk", "statistics SELECT_SERVER"));

        // Price 600 is under the comserver pay limit of 50000, so the order is recorded and
        // numbered; the 60000 order below is refused with code 3.
        platform.showPayPage(order("600"));
        await(() -> logged("BeforeSdkToGame", "paySDKCallBack"));
        // Counted before the second order, which the comserver records too, even though it refuses
        // it.
        assertEquals(1, comServer.orders.size());
        assertEquals("o-600", comServer.orders.get(0).optString("order"));
        assertEquals(uid, comServer.orders.get(0).optString("platformUserId"));

        platform.showPayPage(order("60000"));
        // The refusal reaches the game as 189 with the type, "#@$", and the server message.
        assertEquals("1#@$单笔充值不能超过50000", awaitCall(189));
        // Calling paySDKCallBack directly with type "2" and a pay_msg shows the same joining:
        // "189:2#@$" followed by the message.
        Bundle limit = new Bundle();
        limit.putString("type", "2");
        limit.putString("pay_msg", "已达本月限额的100%");
        BeforeSdkToGame.getInstance().paySDKCallBack(2, "", limit);
        await(() -> calls.contains("189:2#@$已达本月限额的100%"));
    }

    /**
     * Only slots 1, 2, 4, 7, 8, 9, 10 and 16 are set. Slot 7 is the price, and slot 10 the order
     * id that the comserver echoes back. Filling with "" first keeps every other slot from being
     * null.
     */
    private static String[] order(String price) {
        String[] order = new String[18];
        java.util.Arrays.fill(order, "");
        order[1] = "s1";
        order[2] = "r1";
        order[4] = "Hero";
        order[7] = price;
        order[8] = "diamond";
        order[9] = "1";
        order[10] = "o-" + price;
        order[16] = "diamonds";
        return order;
    }

    @Test
    public void customerServiceAndSvipOpenTheirPages() throws Exception {
        login();
        platform.sendData(new String[]{"sendData", "enterGameServer", "r1", "Hero", "12", "100", "3", "s1", "Server 1", "1700000000"});
        platform.pressCustomerService(new String[]{"pressCustomerService"});
        // Runs what was posted to the main looper, so the page has been started before openedPage
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(openedPage().contains("/page/ques?"));
        platform.pressSVIP(new String[]{"pressSVIP"});
        shadowOf(Looper.getMainLooper()).idle();
        String svip = openedPage();
        assertTrue(svip, svip.contains("/page/svip?") && svip.contains("role_id=r1"));
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees the next page started. The
     * WebView is found by resource name and its last loaded URL is returned.
     */
    private String openedPage() {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Webview.class.getName(), intent.getComponent().getClassName());
        Webview page = Robolectric.buildActivity(Webview.class, intent).setup().get();
        WebView webView = page.findViewById(page.getResources().getIdentifier("alvelia_webview_page", "id", page.getPackageName()));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void antiAddictionAndRealName() throws Exception {
        agree();
        platform.chkANTI(new String[]{"chkANTI"});
        shadowOf(Looper.getMainLooper()).idle();
        // Before login, chkANTI sends no 187. After login it answers "1#@$1".
        assertNull(find(187));
        platform.showLogin(new String[]{"showLogin"});
        awaitCall(143);
        platform.chkANTI(new String[]{"chkANTI"});
        assertEquals("1#@$1", awaitCall(187));
        platform.showRrevent(new String[]{"showRrevent"});
        await(() -> logged("BeforeSdkToGame", "openRealViewCallBack"));
    }

    @Test
    public void queriesAndServerList() throws Exception {
        platform.chkServerlist(new String[]{"chkServerlist"});
        // The 186 answer is read without await, so chkServerlist must answer before it returns.
        assertEquals("1", find(186));
        // isSupport echoes back a supported code and returns "" for any other.
        assertEquals("82", platform.isSupport(new String[]{"isSupport", "82"}));
        assertEquals("", platform.isSupport(new String[]{"isSupport", "5"}));
        assertEquals("true", platform.hasLoginOut(new String[]{"hasLoginOut"}));
        assertEquals("false", platform.hasUserCenter(new String[]{"hasUserCenter"}));
        assertEquals("qx", platform.getSdkSuffix(new String[]{"getSdkSuffix"}));
        agree();
        assertEquals("", platform.enterUserCenter(new String[]{"enterUserCenter"}));
        awaitCall(143);
    }

    /** A plugin named in the settings, recording the lifecycle calls it gets. */
    public static class RecordingPlugin {
        /**
         * Static because the SDK builds the plugin itself from the class name, so the test can
         * only reach the class.
         */
        static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public RecordingPlugin(Context context, BinderLayer binderLayer) {
        }

        public void onPause() {
            events.add("onPause");
        }

        public void onResume() {
            events.add("onResume");
        }
    }

    @Test
    public void lifecycleReachesTheSdkPluginsAndChannel() throws Exception {
        // The plugin list is read from the private settings Properties of QdPlatInfo. Reflection
        // writes this class name there before agree() and the lifecycle calls.
        Field settings = QdPlatInfo.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((Properties) settings.get(QdPlatInfo.getInstance())).setProperty("plugins", RecordingPlugin.class.getName());
        agree();
        // The channel SDK logs each of these calls. The plugin records only onPause and onResume,
        // so exactly those two are expected, in that order.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent"}) {
            assertTrue(call, logged("GuestChannelSdk", call));
        }
        assertEquals(List.of("onPause", "onResume"), RecordingPlugin.events);
        // The agreed protocol dialog must not come back on restart.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wifiSamplingGivesNineFields() throws Exception {
        WifiUtils wifi = WifiUtils.getInstance();
        wifi.getWifiMessage(1, 50);
        wifi.start();
        // Waits until the sampled message splits on commas into nine fields.
        await(() -> wifi.getWifiMessage().split(",").length == 9);
        wifi.stop();
    }
}
