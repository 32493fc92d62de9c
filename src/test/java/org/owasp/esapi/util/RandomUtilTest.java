/*
 * Checks each RandomUtil factory. The returned generator must have the expected algorithm name and
 * yield varying bytes, getRandom must return a fresh instance per call, and a failed lookup must
 * surface as EncryptionException.
 */
package org.owasp.esapi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.owasp.esapi.errors.EncryptionException;

public class RandomUtilTest {

    private static void assertGivesBytes(SecureRandom random) {
        byte[] first = new byte[16];
        byte[] second = new byte[16];
        random.nextBytes(first);
        random.nextBytes(second);
        // Two 16-byte draws from a working generator are expected to differ; equal arrays would
        // mean repeated output.
        assertFalse(Arrays.equals(first, second));
    }

    @Test
    public void bcStrongRandomIsCtrDrbgOnAes256() throws EncryptionException {
        SecureRandom random = RandomUtil.getBcStrongRandom();
        assertEquals("CTR-DRBG-AES256", random.getAlgorithm());
        assertGivesBytes(random);
    }

    @Test
    public void strongRandomGivesBytes() throws EncryptionException {
        assertGivesBytes(RandomUtil.getStrongRandom());
    }

    @Test
    public void getRandomGivesNewInstanceEachCall() throws EncryptionException {
        SecureRandom random = RandomUtil.getRandom("SHA1PRNG");
        assertEquals("SHA1PRNG", random.getAlgorithm());
        // assertNotSame shows getRandom builds a new SecureRandom on each call instead of reusing
        // one per name.
        assertNotSame(random, RandomUtil.getRandom("SHA1PRNG"));
    }

    @Test
    public void unknownAlgorithmIsEncryptionException() {
        EncryptionException ex = assertThrows(EncryptionException.class,
                () -> RandomUtil.getRandom("NoSuchPRNG"));
        // The JDK's NoSuchAlgorithmException stays attached as the cause, so the provider error
        // remains visible.
        assertInstanceOf(NoSuchAlgorithmException.class, ex.getCause());
    }
}
