/*
 * Robolectric tests for JGShare's static entry points. setUp installs a package for the Wechat
 * client, initialises JShareInterface, gives JGShare an activity and registers a KYPlatform
 * receiver that records each answer by its code. Each call takes a String array whose later items
 * name the platform and the content, and answers reach the receiver rather than being returned; a
 * later answer with the same code replaces the earlier one.
 */
package com.fenrelia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.jiguang.share.android.api.JShareInterface;

import com.fenrelia.KYPlatform;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs on Robolectric so the package manager and started activities can be faked and inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class JGShareTest {
    /**
     * Latest message per answer code; the tests read it right after the calls, so they expect the
     * answers to arrive before the call returns.
     */
    private final Map<Integer, String> answers = new HashMap<Integer, String>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this package is installed, so its platform counts as valid and another one, as in
        // missingClientIsInvalidAndShareFails, does not.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // As QXSDKPlatform.onCreate does.
        JShareInterface.init(app, null);
        JGShare.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        KYPlatform.setReceiver(new KYPlatform.Receiver() {
            @Override
            public void callback(int code, String msg) {
                answers.put(code, msg);
            }
        });
    }

    @Test
    public void queriesAnswerInstalledPlatform() {
        JGShare.getPlatformList(new String[]{"getPlatformList"});
        JGShare.isClientValid(new String[]{"isClientValid", "Wechat"});
        JGShare.isSupportAuthorize(new String[]{"isSupportAuthorize", "Wechat"});
        assertEquals("Wechat", answers.get(JGShare.CODE_PLATFORM_LIST));
        assertEquals("true", answers.get(JGShare.CODE_CLIENT_VALID));
        assertEquals("true", answers.get(JGShare.CODE_SUPPORT_AUTHORIZE));
    }

    @Test
    public void shareHandsContentToClient() {
        JGShare.share(new String[]{"share", "Wechat", "Title", "Text", "http://x"});
        // A success answer reads as code 0, the separator "#@$" and the platform name.
        assertEquals("0#@$Wechat", answers.get(JGShare.CODE_SHARE));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Text\nhttp://x", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingClientIsInvalidAndShareFails() {
        JGShare.isClientValid(new String[]{"isClientValid", "QQ"});
        JGShare.share(new String[]{"share", "QQ", "Title", "Text"});
        assertEquals("false", answers.get(JGShare.CODE_CLIENT_VALID));
        // The error answer starts with JShareInterface's no-client code, and no intent is started.
        assertTrue(answers.get(JGShare.CODE_SHARE).startsWith(JShareInterface.ERROR_NO_CLIENT + "#@$"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void authorizeThenRemoveAuthorize() {
        String[] wechat = {"", "Wechat"};
        JGShare.getUserInfo(wechat);
        // Before authorize, user info fails with the not-authorized code; after it, user info
        // succeeds, and removeAuthorize turns isAuthorize back to false.
        assertTrue(answers.get(JGShare.CODE_USER_INFO).startsWith(JShareInterface.ERROR_NOT_AUTHORIZED + "#@$"));
        JGShare.authorize(wechat);
        JGShare.isAuthorize(wechat);
        assertEquals("0#@$Wechat", answers.get(JGShare.CODE_AUTHORIZE));
        assertEquals("true", answers.get(JGShare.CODE_IS_AUTHORIZE));
        JGShare.getUserInfo(wechat);
        assertEquals("0#@$Wechat", answers.get(JGShare.CODE_USER_INFO));
        JGShare.removeAuthorize(wechat);
        JGShare.isAuthorize(wechat);
        assertEquals("0#@$Wechat", answers.get(JGShare.CODE_REMOVE_AUTHORIZE));
        assertEquals("false", answers.get(JGShare.CODE_IS_AUTHORIZE));
    }
}
