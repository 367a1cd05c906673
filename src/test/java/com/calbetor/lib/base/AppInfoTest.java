/*
 * Robolectric tests of AppInfo and PrefsStore. They cover a device id that survives cache resets
 * through shared preferences, process-name lookup and its fallback, manifest meta-data and
 * class-presence checks, and a store whose puts wait for apply.
 */
package com.calbetor.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsOneUuidKeptAcrossRestarts() throws Exception {
        // Reflection clears the static cache, so getDeviceId cannot just return the cached value.
        // After the second reset the same id must come back from the "app_data" preferences.
        Field cached = AppInfo.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        cached.set(null, null);
        String id = AppInfo.getDeviceId(app);
        assertEquals(id, AppInfo.getDeviceId(app));

        cached.set(null, null);
        assertEquals(id, AppInfo.getDeviceId(app));
        assertEquals(id, app.getSharedPreferences("app_data", 0).getString("d_id", ""));
        // Round-tripping through UUID.fromString checks that the id is a canonical lowercase UUID:
        // other text throws, and uppercase text would come back different.
        assertEquals(id, UUID.fromString(id).toString());
    }

    @Test
    public void processNameFallsBackToThePackageName() {
        String packageName = app.getPackageName();
        assertEquals(packageName, AppInfo.getProcessName(app));
        assertTrue(AppInfo.isCurrentProcess(app, packageName));

        // Giving the shadow process the JVM's own pid changes what getProcessName finds. The name
        // then no longer equals the package, and isCurrentProcess turns false.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertNotEquals(packageName, AppInfo.getProcessName(app));
        assertFalse(AppInfo.isCurrentProcess(app, packageName));
    }

    @Test
    public void metaDataAndClassLookups() {
        // The helper from AnalyticsManagerTest adds the key to the shadow package's application
        // meta-data, where getMetaData reads it.
        com.plugin.analytics.AnalyticsManagerTest.putMetaData(app, "flurry_key", "f-1");
        assertEquals("f-1", AppInfo.getMetaData(app, "flurry_key"));
        assertNull(AppInfo.getMetaData(app, "missing"));
        // com.facebook.FacebookSdk is on the test classpath and is found; com.facebook.Missing is
        // not.
        assertTrue(AppInfo.isClassAvailable("com.facebook.FacebookSdk"));
        assertFalse(AppInfo.isClassAvailable("com.facebook.Missing"));
    }

    @Test
    public void prefsStoreWritesOnApply2() {
        PrefsStore store = new PrefsStore(app, "store");
        store.putString("a", "1");
        // A put is not visible, even to the same store, until apply. apply returns the store, so
        // the calls chain.
        assertEquals("", store.getString("a", ""));
        store.apply().putString("b", "2").apply();
        assertEquals("1", store.getString("a", ""));
        // A fresh PrefsStore with the same name sees b, so apply wrote to the shared preferences
        // file itself.
        assertEquals("2", new PrefsStore(app, "store").getString("b", ""));
    }
}
