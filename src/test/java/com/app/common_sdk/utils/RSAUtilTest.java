/*
 * Checks that RSAUtil.decryptVideoUrl returns http and https addresses unchanged and returns null
 * for empty, null or undecryptable input.
 */
package com.app.common_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void plainAddressesPassEmptyOrUndecryptableGiveNull() {
        // Plain addresses skip decryption and come back exactly as given.
        assertEquals("http://h/a.m3u8", RSAUtil.decryptVideoUrl("http://h/a.m3u8"));
        assertEquals("https://h/a.mp4", RSAUtil.decryptVideoUrl("https://h/a.mp4"));
        // Empty and null input both give null rather than an exception.
        assertNull(RSAUtil.decryptVideoUrl(""));
        assertNull(RSAUtil.decryptVideoUrl(null));
        // The private key is not in the code, so any other text fails to decrypt.
        assertNull(RSAUtil.decryptVideoUrl("bm90IGEgdXJs"));
    }
}
