package com.obvifen.commonsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvelia.server.AlveliaServer;
import com.obvifen.server.ComServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Each test class runs in its own JVM; reset makes each test start like a new process for the SDK
 * singletons that hold a Context, and for the last login's data.
 */
public final class SdkTestSupport {
    private static final String[][] SINGLETONS = {
            {"com.obvifen.commonsdk.QCentroSDK", "instance"},
            {"com.obvifen.commonsdk.Function.CommonManger", "commonManger"},
            {"com.obvifen.commonsdk.Function.CommonManger", "jsonLoginDataToCP"},
            {"com.obvifen.commonsdk.CallBack.CommCallGameManager", "commCallGameManager"},
            {"com.obvifen.commonsdk.Function.BeforeGameToSdk", "beforeGameToSdk"},
            {"com.obvifen.commonsdk.Function.BeforeGameToSdk", "platformSdk"},
            {"com.obvifen.commonsdk.QdPlatInfo", "instance"},
            {"com.obvifen.commonsdk.configure.QdDeviceInfo", "instance"},
            {"com.obvifen.commonsdk.QdPluginsManager", "instance"},
    };

    public static ComServer comServer;
    public static AlveliaServer alveliaServer;

    /** The stand-in servers, on the ports the settings name. */
    public static void startServers() throws IOException {
        comServer = new ComServer(ComServer.DEFAULT_PORT).start();
        alveliaServer = new AlveliaServer(AlveliaServer.DEFAULT_PORT);
        alveliaServer.start();
    }

    public static void stopServers() {
        comServer.stop();
        alveliaServer.stop();
    }

    public static void reset() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
