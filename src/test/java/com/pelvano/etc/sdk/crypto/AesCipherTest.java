/*
 * Round-trips both AES helpers: AesHexCipher with an explicit seed, and AesCipher with its key
 * taken from the etc.aes.key property.
 */
package com.pelvano.etc.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCipherTest {

    @Test
    public void hexCipherDecryptsWhatItEncrypted() {
        String sealed = AesHexCipher.encrypt("粤B12345", "seed");
        assertEquals("粤B12345", AesHexCipher.decrypt(sealed, "seed"));
    }

    @Test
    public void keyIsTakenFromTheSetting() {
        try {
            System.setProperty("etc.aes.key", "0123456789abcdef");
            String sealed = AesCipher.encryptString("B12345");
            assertEquals("B12345", AesCipher.decryptString(sealed));
            System.setProperty("etc.aes.key", "fedcba9876543210");
            // Changing the property between encrypt and decrypt changes what comes back, so the
            // key is read at call time, not kept from the first call.
            assertNotEquals("B12345", AesCipher.decryptString(sealed));
        } finally {
            // Cleared so the key set here cannot affect other tests in the same JVM.
            System.clearProperty("etc.aes.key");
        }
    }
}
