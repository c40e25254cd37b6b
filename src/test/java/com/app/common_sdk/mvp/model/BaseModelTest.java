/*
 * Checks how BaseModel finds the device id and builds the common request parameters. The id is
 * cached in the private static imei and persisted under the SPUtils key "imei", and the lookup
 * tries memory, then the stored value, then ANDROID_ID, saving what it finds. Before each test
 * both the cache and the stored value are cleared, so every test starts with neither.
 */
package com.app.common_sdk.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    @Before
    public void forgetCachedId() throws Exception {
        Field imei = BaseModel.class.getDeclaredField("imei");
        imei.setAccessible(true);
        // The cache is static, so without this a value read in one test would answer every later
        // one.
        imei.set(null, null);
        SPUtils.getInstance().remove("imei");
    }

    @Test
    public void deviceIdComesFromMemoryThenStoredValueThenAndroidId() {
        SPUtils.getInstance().put("imei", "stored-id");
        assertEquals("stored-id", BaseModel.getDeviceIMEI());
        SPUtils.getInstance().put("imei", "changed");
        // After the first read the id comes from memory, so changing the stored value has no
        // effect.
        assertEquals("stored-id", BaseModel.getDeviceIMEI());
    }

    @Test
    public void withoutStoredIdTheAndroidIdIsUsedAndStored() {
        // ANDROID_ID is written through the content resolver only for the case where nothing is
        // stored yet.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-7");
        assertEquals("android-7", BaseModel.getDeviceIMEI());
        // The id found is also persisted, so a later read finds it even after the memory cache is
        // cleared.
        assertEquals("android-7", SPUtils.getInstance().getString("imei"));
    }

    @Test
    public void commonParamsAreANewMapWithTimeInSeconds() {
        SPUtils.getInstance().put("imei", "stored-id");
        Map<String, Object> params = BaseModel.getParams();
        assertEquals("android", params.get("devices"));
        assertEquals("ylys", params.get("app"));
        assertEquals("stored-id", params.get("imei"));
        // "time" holds a Long in seconds, not milliseconds, and must be within 5 s of now.
        long seconds = (Long) params.get("time");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - seconds) < 5);
        params.put("page", 2);
        // Each call returns a new map, so a key a caller adds never reaches later calls.
        assertTrue(!BaseModel.getParams().containsKey("page"));
    }
}
