/*
 * Checks the device description built by QdDeviceInfo and the OAID lookup in MiitHelper. setUp
 * clears the SDK singletons and empties MiitHelper.oaid, a static that would otherwise carry an
 * OAID from one test into the next. One test registers OaidProvider as the device's id provider
 * and expects its value in MiitHelper, DeviceIdentifier and the device info map. Another runs the
 * lookup with no provider and expects the OAID to stay empty. In both, getObvifenOaid is expected
 * to run its completion callback before it returns.
 */
package com.obvifen.commonsdk.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.obvifen.commonsdk.SdkTestSupport;
import com.obvifen.commonsdk.msa.DeviceIdentifier;
import com.obvifen.commonsdk.msa.MiitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's OAID provider. */
    public static class OaidProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection and selection, and answers every query with one row
            // whose value column holds oaid-42.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"oaid-42"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        MiitHelper.oaid = "";
    }

    @Test
    public void deviceInfoDescribesTheDeviceAndKeepsItsId() {
        QdDeviceInfo info = QdDeviceInfo.getInstance(context);
        Map<String, String> map = info.getDeviceInfo();
        assertEquals("android", map.get("operate_system"));
        // Resolution is expected as two digit runs joined by "*", for example 1080*1920.
        assertTrue(map.get("resolution").matches("\\d+\\*\\d+"));
        assertTrue(map.get("network_type").length() > 0);
        assertEquals(QdDeviceInfo.getDevType(), map.get("device_type"));
        // The OAID is empty because setUp cleared it and no provider is registered in this test.
        assertEquals("", map.get("oaid"));
        String id = info.getComDevID();
        // The id is expected to be 32 lowercase hex characters, and the same on a second call.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, info.getComDevID());
    }

    @Test
    public void oaidComesFromTheDeviceProviderAndIsKept() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.vivo.vms.IdProvider";
        provider.packageName = "com.vivo.vms";
        provider.name = OaidProvider.class.getName();
        // The provider must be both created and registered with the package manager before queries
        // on that authority reach it.
        Robolectric.buildContentProvider(OaidProvider.class).create(provider);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(provider);
        AtomicBoolean done = new AtomicBoolean();
        MiitHelper.getObvifenOaid(context, () -> done.set(true));
        // done is read with no waiting, so the callback must already have run inside
        // getObvifenOaid.
        assertTrue(done.get());
        assertEquals("oaid-42", MiitHelper.oaid);
        assertEquals("oaid-42", DeviceIdentifier.getOAID(context));
        assertEquals("oaid-42", QdDeviceInfo.getInstance(context).getDeviceInfo().get("oaid"));
    }

    @Test
    public void deviceWithoutOaidProviderLeavesItEmpty() {
        AtomicBoolean done = new AtomicBoolean();
        MiitHelper.getObvifenOaid(context, () -> done.set(true));
        assertTrue(done.get());
        assertEquals("", MiitHelper.oaid);
    }
}
