/*
 * Runs the whole program under Robolectric as a manual tool that prints what happens and asserts
 * nothing. It starts ComServer and AlveliaServer, prints each code and message that KYPlatform
 * delivers to the game, and opens MainActivity, whose latest dialog is the agreement. The
 * agreement text is printed and then declined or accepted according to the agree property. After
 * acceptance, each call from the calls property, or from CALLS by default, is invoked by
 * reflection on activity.platform. settle runs between calls so that asynchronous results print
 * before the next call.
 */
package com.tencent.tmgp.mini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alvelia.server.AlveliaServer;
import com.fenrelia.KYPlatform;
import com.fenrelia.kuyousdk.R;
import com.obvifen.server.ComServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Arrays;

/**
 * Starts the program (see README): the stand-in servers, then the shell Activity under Robolectric.
 * Prints what the first screen shows and each callback the game receives. -Dagree=false declines
 * the agreement; -Dcalls gives the game's calls, each "name,arg,..." and separated by ";".
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRun {
    /**
     * Calls are separated by semicolons and arguments by commas, and the first field of each call
     * names the method.
     */
    private static final String CALLS = "initSDK;showLogin;sendData,enterGameServer,r1,Hero,12,100,3,s1,Server 1,1700000000;"
            + "chkANTI;chkServerlist;getValue,uid;loginOut;pressback";

    @Test
    public void run() throws Exception {
        new ComServer(ComServer.DEFAULT_PORT).start();
        new AlveliaServer(AlveliaServer.DEFAULT_PORT).start();
        KYPlatform.setReceiver((code, msg) -> System.out.println("game <- " + code + " " + msg));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + text(dialog, R.id.title) + "\n  " + text(dialog, R.id.content)
                + "\n  [" + text(dialog, R.id.cancels) + "] [" + text(dialog, R.id.submits) + "]");
        // agree defaults to true; only an explicit false takes the declining path.
        if (!Boolean.parseBoolean(System.getProperty("agree", "true"))) {
            System.out.println("user taps [" + text(dialog, R.id.cancels) + "]");
            // Declining ends in System.exit. This manager allows every permission but throws on
            // exit, so the status is printed and the run goes on. The finally block removes the
            // manager again.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("the game exits with status " + status);
                }
            });
            try {
                dialog.findViewById(R.id.cancels).performClick();
            } catch (SecurityException e) {
                System.out.println(e.getMessage());
            } finally {
                System.setSecurityManager(null);
            }
            return;
        }
        System.out.println("user taps [" + text(dialog, R.id.submits) + "]");
        dialog.findViewById(R.id.submits).performClick();
        settle();
        for (String call : System.getProperty("calls", CALLS).split(";")) {
            String[] args = call.split(",");
            // Each method takes one String[] argument, the whole split call including its name.
            // The cast to Object passes the array as that single argument instead of spreading it
            // as varargs.
            Object ret = activity.platform.getClass().getMethod(args[0], String[].class).invoke(activity.platform, (Object) args);
            System.out.println("game -> " + Arrays.toString(args) + (ret == null ? "" : " = \"" + ret + "\""));
            settle();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the main thread and the network threads finish what the last call started. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling and 50 ms sleeps give about 1.5 s for each call to finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
