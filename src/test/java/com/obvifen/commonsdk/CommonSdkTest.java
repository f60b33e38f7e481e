/*
 * Drives the common SDK through QCentroSDK, OldBinderCall and CommonManger against the local
 * servers that SdkTestSupport starts once per class. One shared callback records each callback
 * type and its Bundle, and the tests judge outcomes by those records. Before each test, the SDK
 * singletons are cleared and a new Activity is built, so no login, settings or Context carry over.
 * Most steps finish asynchronously, so each one is followed by await, which pumps the main looper
 * until the records, a toast or the server's state show the expected result. Any test that stops
 * or replaces the com server restarts it on the default port in a finally block.
 */
package com.obvifen.commonsdk;

import static com.obvifen.commonsdk.SdkTestSupport.await;
import static com.obvifen.commonsdk.SdkTestSupport.comServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.obvifen.channel.GuestChannelSdk;
import com.obvifen.commonsdk.Function.BeforeSdkToGame;
import com.obvifen.commonsdk.Function.CommonManger;
import com.obvifen.commonsdk.log.QdLooper;
import com.obvifen.server.ComServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The common SDK called directly, as the old-style callers and the game's facade calls do. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {
    /**
     * Callback types in arrival order. It is synchronized because await reads it while the SDK's
     * callback writes to it.
     */
    private final List<Integer> types = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Holds only the latest Bundle per type, so a repeated type replaces the earlier one.
     */
    private final Map<Integer, Bundle> results = Collections.synchronizedMap(new HashMap<Integer, Bundle>());
    /**
     * Status and message are dropped; tests rely on the type and the content Bundle alone.
     */
    private final ICommonCallback callback = (type, status, message, content) -> {
        types.add(type);
        results.put(type, content);
    };
    private Activity activity;

    @BeforeClass
    public static void startServers() throws Exception {
        SdkTestSupport.startServers();
    }

    @AfterClass
    public static void stopServers() {
        SdkTestSupport.stopServers();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons before building the Activity makes the SDK start as in a new
        // process, with no earlier login data.
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init() throws Exception {
        // Login depends on init, so every helper waits here for the init success callback before
        // going on.
        QCentroSDK.getInstance().initSDK(activity, "", "", callback);
        await(() -> types.contains(QCentroSDK.TYPE_INIT_SUCCESS));
    }

    private Bundle login() throws Exception {
        init();
        QCentroSDK.getInstance().loginSDK();
        await(() -> types.contains(QCentroSDK.TYPE_LOGIN_SUCCESS));
        return results.get(QCentroSDK.TYPE_LOGIN_SUCCESS);
    }

    /**
     * Overrides one private QdPlatInfo setting through reflection. The instance must already have
     * been created with a Context, as noComPaysThroughTheChannelWithoutAnOrderNumber does first.
     */
    private static void setting(String key, String value) throws Exception {
        Field settings = QdPlatInfo.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((Properties) settings.get(QdPlatInfo.getInstance())).setProperty(key, value);
    }

    /**
     * The order number comes from the price, so price 100 gives "o-100"; two orders at the same
     * price share a number.
     */
    private static Map<String, Object> order(Bundle user, int price) {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("platformUserId", user.getString("uid"));
        order.put("price", price);
        order.put("order", "o-" + price);
        return order;
    }

    @Test
    public void oldStyleCallsByCode() throws Exception {
        OldBinderCall call = new OldBinderCall(activity, callback);
        // Old-style function codes: the test expects 1 to end in init success and 18 to end in
        // login success.
        call.doCallFunc(1, null, null, null);
        await(() -> types.contains(QCentroSDK.TYPE_INIT_SUCCESS));
        call.doCallFunc(18, null, null, null);
        await(() -> types.contains(QCentroSDK.TYPE_LOGIN_SUCCESS));
        Map<String, Object> role = new HashMap<String, Object>();
        role.put("roleId", "r7");
        call.doCallFunc(2101, null, role, null);
        // Code 2101 with a roleId is expected to reach the channel, which logs ENTER_SERVER with
        // the role id under its own tag.
        assertTrue(ShadowLog.getLogsForTag("GuestChannelSdk").stream().anyMatch(l -> l.msg.contains("ENTER_SERVER") && l.msg.contains("r7")));
        // With the channel's pay result left at its default, code 7 is expected to end in pay
        // failure.
        call.doCallFunc(7, null, order(results.get(QCentroSDK.TYPE_LOGIN_SUCCESS), 100), null);
        await(() -> types.contains(QCentroSDK.TYPE_PAY_FAIL));
        // Codes 4002 and 4003 answer before returning, so the assertion after them needs no await.
        call.doCallFunc(4002, null, null, null);
        call.doCallFunc(4003, null, null, null);
        assertTrue(types.contains(QCentroSDK.TYPE_ANTI) && types.contains(QCentroSDK.TYPE_REAL_NAME));
        // This code carries its action in the map and is answered only after a request, so its
        // callback is awaited.
        call.doCallFunc(1100, null, new HashMap<String, Object>(Collections.singletonMap("alveliaAction", "checkAlveliaStatus")), null);
        await(() -> types.contains(QCentroSDK.TYPE_ALVELIA));
        call.doCallFunc(10, null, null, null);
        call.doCallFunc(17, null, null, null);
        assertTrue(types.contains(QCentroSDK.TYPE_LOGOUT_SUCCESS) && types.contains(QCentroSDK.TYPE_EXIT_NO_DIALOG));
        assertEquals("0", call.doReturnFunc(1, null, ""));
    }

    @Test
    public void extrasReachLaterLoginsAndOrders() throws Exception {
        init();
        // Extras are added after init but before login and pay, so the later login Bundle and the
        // order sent to the server are expected to carry them.
        CommonManger.getInstance().AddLoginSuccessExtra(Collections.singletonMap("plat_user_name", "Hero"));
        CommonManger.getInstance().AddPayExtra(Collections.singletonMap("channel_tag", "t1"));
        QCentroSDK.getInstance().loginSDK();
        await(() -> types.contains(QCentroSDK.TYPE_LOGIN_SUCCESS));
        Bundle user = results.get(QCentroSDK.TYPE_LOGIN_SUCCESS);
        assertEquals("Hero", user.getString("plat_user_name"));
        // The server keeps orders from earlier tests, so the count taken before paying is how the
        // new order is found.
        int orders = comServer.orders.size();
        QCentroSDK.getInstance().pay(order(user, 100));
        await(() -> comServer.orders.size() > orders);
        assertEquals("t1", comServer.orders.get(comServer.orders.size() - 1).optString("channel_tag"));
    }

    @Test
    public void payLimitIsToastedUntilOpenPayLimitThenSentToTheGame() throws Exception {
        Bundle user = login();
        QCentroSDK.getInstance().pay(order(user, 99999));
        await(() -> "单笔充值不能超过50000".equals(ShadowToast.getTextOfLatestToast()));
        // While the limit is closed, the oversized order ends in a toast only, and no
        // TYPE_PAY_LIMIT callback reaches the game.
        assertFalse(types.contains(QCentroSDK.TYPE_PAY_LIMIT));
        QCentroSDK.getInstance().openPayLimit();
        QCentroSDK.getInstance().pay(order(user, 99999));
        await(() -> types.contains(QCentroSDK.TYPE_PAY_LIMIT));
        // Once openPayLimit has been called, the same order reaches the game as TYPE_PAY_LIMIT
        // with type "1".
        assertEquals("1", results.get(QCentroSDK.TYPE_PAY_LIMIT).getString("type"));
    }

    @Test
    public void orderWithTheServerDownNeverReachesTheChannel() throws Exception {
        Bundle user = login();
        comServer.stop();
        try {
            QCentroSDK.getInstance().pay(order(user, 100));
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ComSdk网络异常，cCode 105"));
            // With the server down, the order request fails with a cCode 105 toast and no pay-fail
            // callback, so the channel is never asked to pay.
            assertFalse(types.contains(QCentroSDK.TYPE_PAY_FAIL));
        } finally {
            SdkTestSupport.comServer = new ComServer(ComServer.DEFAULT_PORT).start();
        }
    }

    @Test
    public void noComPaysThroughTheChannelWithoutAnOrderNumber() throws Exception {
        // The instance must exist before setting() can write into it, and the flag must be set
        // before login so that the SDK sees it.
        QdPlatInfo.getInstance(activity);
        setting("NoCom", "true");
        Bundle user = login();
        int orders = comServer.orders.size();
        QCentroSDK.getInstance().pay(order(user, 100));
        // Without an order request, pay is expected to reach its callback before returning, so no
        // await is needed.
        assertTrue(types.contains(QCentroSDK.TYPE_PAY_FAIL));
        // A result of 0 makes the channel succeed; the finally block puts back -1 so that later
        // pays fail again.
        GuestChannelSdk.setPayResultForTest(0);
        try {
            QCentroSDK.getInstance().pay(order(user, 100));
        } finally {
            GuestChannelSdk.setPayResultForTest(-1);
        }
        assertTrue(types.contains(QCentroSDK.TYPE_PAY_SUCCESS));
        // An unchanged order count shows that neither pay sent an order to the com server.
        assertEquals(orders, comServer.orders.size());
    }

    @Test
    public void loginRefusedByTheServerShowsWhy() throws Exception {
        init();
        // Calling the login callback directly with an empty Bundle acts as a channel login with no
        // account or token.
        BeforeSdkToGame.getInstance().loginSDKCallBack(0, "", new Bundle());
        await(() -> "channel account or token missing".equals(ShadowToast.getTextOfLatestToast()));
        // An empty gameIds set makes the server refuse the login with cCode 102 and sCode 4; the
        // finally block restores game id 1001.
        comServer.gameIds.clear();
        try {
            QCentroSDK.getInstance().loginSDK();
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("cCode 102 , sCode 4"));
        } finally {
            comServer.gameIds.add("1001");
        }
        assertFalse(types.contains(QCentroSDK.TYPE_LOGIN_SUCCESS));
    }

    @Test
    public void loginAnswerWithoutTokenNeverReachesTheGame() throws Exception {
        init();
        comServer.stop();
        // A bare server on the com port gives every request one fixed answer, whatever the path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", ComServer.DEFAULT_PORT), 0);
        server.createContext("/", exchange -> {
            // The answer has code 0 but no comsdk_token, so login must stop with a cCode 109 toast
            // instead of reaching the game.
            byte[] body = "{\"code\":0,\"uid\":\"5\",\"data\":{\"comsdk_time\":\"1\",\"sdk_uid\":\"a\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            QCentroSDK.getInstance().loginSDK();
            await(() -> ShadowToast.showedToast("ComSdk获取Token失败，cCode 109"));
            await(() -> ShadowLog.getLogsForTag("CommonManger").stream().anyMatch(l -> l.msg.contains("Lost comsdk_token")));
            assertFalse(types.contains(QCentroSDK.TYPE_LOGIN_SUCCESS));
        } finally {
            // stop(0) frees the port at once so that ComServer can bind it again.
            server.stop(0);
            SdkTestSupport.comServer = new ComServer(ComServer.DEFAULT_PORT).start();
        }
    }

    @Test
    public void looperRunsTasksInOrderAndStopsAfterThem() throws Exception {
        QdLooper looper = new QdLooper();
        List<Integer> ran = Collections.synchronizedList(new ArrayList<Integer>());
        // stopLoop comes after the fifth append, and all five tasks are still expected to run, in
        // order, before the thread ends.
        looper.loop();
        for (int i = 0; i < 5; i++) {
            final int task = i;
            looper.appendInLoop(() -> ran.add(task));
        }
        looper.stopLoop();
        // The worker thread is private, so reflection is used to join it for up to 5 s and then
        // confirm it has ended.
        Field thread = QdLooper.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(looper)).join(5000);
        assertFalse(((Thread) thread.get(looper)).isAlive());
        assertEquals(List.of(0, 1, 2, 3, 4), ran);
    }
}
