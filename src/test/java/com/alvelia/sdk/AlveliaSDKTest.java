/*
 * Robolectric tests that run the customer-service SDK against a local AlveliaServer, started fresh
 * on port 18090 for each test, with a Robolectric activity as host. Results arrive through the
 * callback, which stores each bundle in a map keyed by kind, and await polls that map. Started
 * activities are read from the application's shadow queue, so each check takes the next intent off
 * it. The tests cover the service number fetch, status checks, a wrong sign, a missing network,
 * the chat confirm screen, webview pages and the page's script bridge.
 */
package com.alvelia.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvelia.server.AlveliaServer;
import com.zenberix.IkkAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The customer-service SDK against AlveliaServer on the port alvelia.properties names. */
@RunWith(RobolectricTestRunner.class)
public class AlveliaSDKTest {
    /**
     * Key handed to the SDK; wrongSignIsRefused shows that a different key is answered with "sign
     * error".
     */
    private static final String KEY = "a1b2c3d4e5f60718";
    /**
     * Toast text the tests expect when no chat client package is installed.
     */
    private static final String NO_QQ = "未安装手机QQ，无法打开会话";
    private AlveliaServer server;
    private Application app;
    private Activity host;
    /**
     * Concurrent so the callbacks and the polling test thread can share it; put replaces, so each
     * kind holds only its latest bundle.
     */
    private final Map<String, Bundle> results = new ConcurrentHashMap<>();
    private final AlveliaSDKCallback callback = new AlveliaSDKCallback() {
        public void checkAlveliaStatusResult(Bundle b) { results.put("status", b); }
        public void checkSvipStatusResult(Bundle b) { results.put("svip", b); }
        public void checkMessageAmountResult(Bundle b) { results.put("message", b); }
    };

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps changes to its game data from carrying over; tearDown stops
        // it.
        server = new AlveliaServer(18090);
        server.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AlveliaSDK sdk(String key) {
        return new AlveliaSDK("1001", key, "1", "7", callback, host);
    }

    private Bundle await(String name, int millis) throws InterruptedException {
        // Polls every 20 ms up to millis, so 5000 allows at most 250 sleeps; null comes back when
        // nothing arrived, which the no-callback test relies on.
        for (int i = 0; i < millis / 20 && !results.containsKey(name); i++) Thread.sleep(20);
        return results.get(name);
    }

    private String started() {
        // Takes the next started activity off the queue, so a second call returns the one after
        // it, or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Opens the chat at once (QQ not installed, business QQ) until the fetched number is used. */
    private String chatUrlOnceFetched(AlveliaSDK sdk, String number) throws InterruptedException {
        String url = null;
        // The number reaches the SDK some time after construction, so this retries up to 100
        // times, 20 ms apart, until the opened URL ends with that uin, and returns the last URL
        // even if it never did.
        for (int i = 0; i < 100 && (url == null || !url.endsWith("uin=" + number)); i++) {
            Thread.sleep(20);
            sdk.callIMQQService(false);
            url = started();
        }
        return url;
    }

    @Test
    public void constructorFetchesServiceNumber() throws Exception {
        server.games.get("1001").qq = "800555111";
        AlveliaSDK sdk = sdk(KEY);
        assertEquals("400", sdk.getSvnVersion());
        assertTrue(chatUrlOnceFetched(sdk, "800555111").startsWith("http://crm2.qq.com/"));
    }

    @Test
    public void enterServerChecksReachCallbackAndLogoutClearsRole() throws Exception {
        // Role r1 has 3 unread messages on the server; after onLogout the check gives 0, showing
        // the role is no longer used.
        server.games.get("1001").messages.put("r1", 3);
        AlveliaSDK sdk = sdk(KEY);
        sdk.onEnterServer("u1", "r1", "Hero", "10", "s1", "2", "c1");
        assertEquals(3, await("message", 5000).getBundle("data").getInt("show_point"));
        assertEquals(1, await("svip", 5000).getBundle("data").getInt("is_auth"));
        // Clearing makes the later await wait for a new message bundle instead of finding the
        // earlier one.
        results.clear();
        sdk.onLogout();
        sdk.checkMessageAmount();
        assertEquals(0, await("message", 5000).getBundle("data").getInt("show_point"));
    }

    @Test
    public void checkAlveliaStatusGivesCodeMsgData() throws Exception {
        server.games.get("1001").showSupSystem = 0;
        sdk(KEY).checkAlveliaStatus();
        Bundle b = await("status", 5000);
        assertEquals(1, b.getInt("code"));
        assertEquals("ok", b.getString("msg"));
        assertEquals(0, b.getBundle("data").getInt("show_sup_system"));
    }

    @Test
    public void wrongSignIsRefusedAndKeepsServiceNumber() throws Exception {
        // A correctly keyed SDK first fetches 800100200; the server then changes its number, so a
        // URL still ending in the old one shows the refused request did not replace it.
        chatUrlOnceFetched(sdk(KEY), "800100200");
        server.games.get("1001").qq = "800999000";
        AlveliaSDK bad = sdk("0000000000000000");
        bad.checkAlveliaStatus();
        Bundle b = await("status", 5000);
        assertEquals(0, b.getInt("code"));
        assertEquals("sign error", b.getString("msg"));
        assertNull(b.getBundle("data"));
        Thread.sleep(300);
        bad.callIMQQService(false);
        assertTrue(started().endsWith("uin=800100200"));
    }

    @Test
    public void noNetworkOrDataNotObjectNeverCallsBack() throws Exception {
        // With the data field sent as an array no callback comes, and await's 1000 ms run out with
        // null.
        server.dataAsArray = true;
        sdk(KEY).checkSvipStatus();
        assertNull(await("svip", 1000));
        server.dataAsArray = false;
        // With no active network no status callback arrives either.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk(KEY).checkAlveliaStatus();
        assertNull(await("status", 1000));
    }

    @Test
    public void imqqServiceConfirmScreenAndFourOutcomes() throws Exception {
        AlveliaSDK sdk = sdk(KEY);
        chatUrlOnceFetched(sdk, "800100200");
        // true goes through the ChatDialog confirm screen instead of opening the chat directly.
        sdk.callIMQQService(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDialog.class.getName(), intent.getComponent().getClassName());
        ChatDialog dialog = Robolectric.buildActivity(ChatDialog.class, intent).setup().get();
        TextView number = dialog.findViewById(IkkAssets.getID(dialog, "alvelia_chat_number"));
        assertEquals("800100200", number.getText().toString());
        number.performClick();
        // Without the client installed, tapping the number opens the web chat page and closes the
        // dialog.
        assertEquals("http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin=800100200", started());
        assertTrue(dialog.isFinishing());
        ChatDialog.startQQDialog("42", false);
        assertEquals(NO_QQ, ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // An SDK built on the application context rather than an activity still opens the chat.
        new AlveliaSDK("1001", KEY, "1", "7", callback, app).callIMQQService(false);
        assertTrue(started().endsWith("uin=800100200"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the client package is installed, ChatDialog and startQQDialog use the client's
        // links instead of the web pages.
        shadowOf(app.getPackageManager()).installPackage(qq);
        dialog = Robolectric.buildActivity(ChatDialog.class, intent).setup().get();
        dialog.findViewById(IkkAssets.getID(dialog, "alvelia_dialog_confirm")).performClick();
        assertEquals("http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800100200", started());
        ChatDialog.startQQDialog("42", false);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=42", started());
    }

    /**
     * The call must start the Webview activity next, since that is the intent taken off the queue
     * here.
     */
    private Webview web(Runnable call) {
        call.run();
        return Robolectric.buildActivity(Webview.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private View view(Activity activity, String id) {
        return activity.findViewById(IkkAssets.getID(activity, id));
    }

    @Test
    public void pagesOpenSignedUrlInWebview() throws Exception {
        AlveliaSDK sdk = sdk(KEY);
        sdk.onEnterServer("u1", "r1", "Hero One", "10", "s1", "2", "c1");
        Runnable[] calls = {sdk::callChatPage, () -> sdk.callSVIPPage("Hero One", "10", "2"),
                () -> sdk.callQuesPage("Hero One", "10", "2")};
        String[] pages = {"chat", "svip", "ques"};
        Webview web = null;
        WebView page = null;
        for (int i = 0; i < 3; i++) {
            web = web(calls[i]);
            page = (WebView) view(web, "alvelia_webview_page");
            String url = shadowOf(page).getLastLoadedUrl();
            // Each page URL must point at the local server, and the HTML it serves must contain
            // the role name given to onEnterServer or to the page call.
            assertTrue(url, url.startsWith("http://127.0.0.1:18090/page/" + pages[i] + "?"));
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, conn.getResponseCode());
            assertTrue(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Hero One"));
        }
        view(web, "alvelia_btn_reload").performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // A load error reported to the page's client makes the error view visible.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "x");
        assertEquals(View.VISIBLE, view(web, "alvelia_webview_error").getVisibility());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Links on the local server load inside the webview; other hosts are started as an
        // activity and leave the page URL unchanged.
        client.shouldOverrideUrlLoading(page, "http://127.0.0.1:18090/page/ques?p=2");
        assertEquals("http://127.0.0.1:18090/page/ques?p=2", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, "http://help.example/faq");
        assertEquals("http://help.example/faq", started());
        assertEquals("http://127.0.0.1:18090/page/ques?p=2", shadowOf(page).getLastLoadedUrl());

        assertEquals("content://pics/1", pick(web, page, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")))[0].toString());
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri("", Uri.parse("content://pics/1")));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://pics/2")));
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", "").toPath());
        assertEquals(2, pick(web, page, Activity.RESULT_OK, several).length);
        // A cancelled chooser hands null to the page's callback.
        assertNull(pick(web, page, Activity.RESULT_CANCELED, null));

        view(web, "alvelia_btn_close").performClick();
        assertTrue(web.isFinishing());
    }

    /** Opens the page's file chooser and answers it as the chooser Activity would. */
    private Uri[] pick(Webview web, WebView page, int resultCode, Intent data) {
        // One-element array so the lambda can store the value the callback receives.
        Uri[][] picked = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, v -> picked[0] = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The webview must respond by starting an ACTION_CHOOSER for a result, which is then
        // delivered back as the chooser would.
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(web).receiveResult(chooser.intent, resultCode, data);
        return picked[0];
    }

    @Test
    public void pageBridge() throws Exception {
        AlveliaSDK sdk = sdk(KEY);
        Webview web = web(sdk::callChatPage);
        JSLinker js = (JSLinker) shadowOf((WebView) view(web, "alvelia_webview_page"))
                .getJavascriptInterface("ObvifenClientService");
        // toastMessage and getLogFiles answer SUCCESS and an unknown name FAIL; the other actions
        // are checked by what they start or show.
        assertEquals("SUCCESS", js.ObvifenJSLinker("toastMessage", "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        js.ObvifenJSLinker("makeCall", "10086");
        assertEquals("tel:10086", started());
        js.ObvifenJSLinker("mkqqDialog", "42");
        // mkqqDialog opens the web chat link, while startDialog needs the client and here only
        // toasts.
        assertTrue(started().endsWith("ty=1&uin=42"));
        js.ObvifenJSLinker("startDialog", "42");
        assertEquals(NO_QQ, ShadowToast.getTextOfLatestToast());
        js.ObvifenJSLinker("openBrowser", "http://127.0.0.1:18090/help");
        assertEquals("http://127.0.0.1:18090/help", started());
        assertEquals("SUCCESS", js.ObvifenJSLinker("getLogFiles"));
        assertEquals("FAIL", js.ObvifenJSLinker("unknown", ""));
    }
}
