/*
 * Drives SdkAdapter and UserAdapter the way the QuickSDK host does. Before each test, setUp
 * registers a new Rec under each notifier name and builds a fresh Activity. Each adapter call is
 * judged by the entries Rec adds to events, such as "login:ok:<uid>", and by the children of the
 * Activity's content view, where the floating ball appears. The tests assert right after each
 * call, so these adapter calls are expected to notify before they return. Some tests also read
 * static state that the adapter keeps, in CheckGameRoleInfo and SdkAdapter.maiySdkManager.
 */
package com.quicksdk.apiadapter.raldeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.obvifen.commonsdk.util.Md5;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The adapter driven as the QuickSDK host drives it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    /**
     * Shared by every Rec and checked in call order, so its positions show the order in which
     * notifiers fired.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** Records each notifier call as "name:result". */
    private class Rec implements InitNotifier, ExitNotifier, LogoutNotifier, LoginNotifier, SwitchAccountNotifier {
        private final String name;

        Rec(String name) {
            this.name = name;
        }

        public void onSuccess() {
            events.add(name + ":ok");
        }

        /**
         * Appends the UID so that tests can match it against getUserInfo.
         */
        public void onSuccess(UserInfo user) {
            events.add(name + ":ok:" + user.getUID());
        }

        public void onCancel() {
            events.add(name + ":cancel");
        }

        public void onFailed(String message, String trace) {
            events.add(name + ":failed:" + message);
        }
    }

    /**
     * next points back to the same object, and the expected dump prints "..." for it instead of
     * recursing. codes shows how an int array is written.
     */
    static class Node {
        int id = 7;
        String name = "n";
        String alias = "n";
        int[] codes = {1, 2};
        Node next = this;
    }

    @Before
    public void setUp() {
        QuickSDK.getInstance().setInitNotifier(new Rec("init")).setExitNotifier(new Rec("exit"))
                .setLoginNotifier(new Rec("login")).setLogoutNotifier(new Rec("logout"))
                .setSwitchAccountNotifier(new Rec("switch"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("10");
        role.setServerID("s1");
        role.setServerName("east");
        return role;
    }

    @Test
    public void initAndExitReachTheirNotifiers() {
        SdkAdapter adapter = SdkAdapter.getInstance();
        adapter.init(activity);
        adapter.exit(activity);
        assertEquals(Arrays.asList("init:ok", "exit:ok"), events);
        assertEquals("18", adapter.getSdkSubVersion());
        assertEquals("3.1.2.1", adapter.getChannelSdkVersion());
        assertFalse(adapter.isShowExitDialog());
    }

    @Test
    public void initThrowingFailsInit() {
        // A null Activity makes init fail inside the adapter, and the failure is expected to
        // arrive as exactly one init failure event, not as an exception.
        SdkAdapter.getInstance().init(null);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("init:failed:"));
    }

    @Test
    public void loginShowsBallAndLogoutHidesIt() {
        SdkAdapter.getInstance().init(activity);
        UserAdapter user = UserAdapter.getInstance();
        ViewGroup content = activity.findViewById(android.R.id.content);
        user.login(activity);
        UserInfo info = user.getUserInfo(activity);
        assertEquals(Arrays.asList("init:ok", "login:ok:" + info.getUID()), events);
        assertEquals(info.getUID(), info.getUserName());
        // The user name is the UID and the token is the MD5 of the UID.
        assertEquals(Md5.md5Digest(info.getUID()), info.getToken());
        // Login is expected to add the ball as the single child of the content view, and logout to
        // remove it.
        assertEquals(1, content.getChildCount());

        user.logout(activity);
        assertEquals("logout:ok", events.get(2));
        assertEquals(0, content.getChildCount());
        assertNull(user.getUserInfo(activity));

        user.switchAccountSuccessed(activity, "u2", "n2", "t2");
        user.switchAccountCanceled();
        user.switchAccountFailed(null);
        // A null failure message is expected to become an empty string after "switch:failed:".
        assertEquals(Arrays.asList("switch:ok:u2", "switch:cancel", "switch:failed:"), events.subList(3, 6));
        assertEquals("n2", user.getUserInfo(activity).getUserName());
    }

    @Test
    public void signInErrorFailsLogin() {
        SdkAdapter.getInstance().init(activity);
        // With no active network, login is expected to fail with "no network" and add no ball.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserAdapter.getInstance().login(activity);
        assertEquals(Arrays.asList("init:ok", "login:failed:no network"), events);
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void roleIsKeptAndReportedToChannel() {
        SdkAdapter.getInstance().init(activity);
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), true);
        assertEquals("r1", CheckGameRoleInfo.getGameRoleID());
        assertEquals("east", CheckGameRoleInfo.getServerName());
        // The role reaches the channel as an array in the order ID, name, level, server ID, server
        // name.
        assertArrayEquals(new String[]{"r1", "hero", "10", "s1", "east"}, SdkAdapter.maiySdkManager.getRoleDate());
    }

    @Test(expected = NullPointerException.class)
    public void roleBeforeInitThrows() {
        // Clearing maiySdkManager gives the state before init, and setGameRoleInfo is expected to
        // throw NullPointerException.
        SdkAdapter.maiySdkManager = null;  // as in a fresh process before init
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), false);
    }

    @Test
    public void toolDumpsFields() {
        Node node = new Node();
        // The first dump is discarded, and the second one is asserted, so a repeated call on the
        // same object must give the same text.
        Tool.toString(node);
        String dump = Tool.toString(node);
        assertEquals(Node.class.getName() + "[id=7,name=n,alias=n,codes=int[]{1,2},next=...]\n", dump);
        assertEquals("java.lang.Object[]\n", Tool.toString(new Object()));
    }
}
