/*
 * Supplies SecureRandom instances and turns a missing algorithm into EncryptionException.
 * getBcStrongRandom uses the platform's strong generator as the entropy source of a Bouncy Castle
 * SP 800-90A CTR DRBG built on AES; the other two methods return JDK generators directly.
 */
package org.owasp.esapi.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;
import org.owasp.esapi.errors.EncryptionException;

public class RandomUtil {
    /**
     * Key size in bits passed to buildCTR for the AES-based DRBG.
     */
    private static final int CIPHER_LEN = 256;
    /**
     * Bits of entropy the builder requests from the source when seeding.
     */
    private static final int ENTROPY_BITS_REQUIRED = 384;

    public static SecureRandom getBcStrongRandom() throws EncryptionException {
        try {
            SecureRandom source = SecureRandom.getInstanceStrong();
            boolean predictionResistant = true;
            BlockCipher cipher = new AESEngine();
            final byte[] nonce = null;
            final boolean reSeed = false;
            // The builder's true flag applies to the entropy source; the null nonce and the false
            // flag go to buildCTR as given.
            return new SP800SecureRandomBuilder(
                    source, predictionResistant)
                    .setEntropyBitsRequired(ENTROPY_BITS_REQUIRED)
                    .buildCTR(cipher, CIPHER_LEN, nonce, reSeed);

        } catch (NoSuchAlgorithmException ex) {
            throw new EncryptionException("Error creating randomizer",
                    "Can't find random algorithm." , ex);
        }
    }

    public static SecureRandom getStrongRandom() throws EncryptionException {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException ex) {
            throw new EncryptionException("Error creating randomizer",
                    "Can't find random algorithm." , ex);
        }
    }

    /**
     * The algorithm name is passed straight to SecureRandom.getInstance; an unknown name becomes
     * EncryptionException.
     */
    public static SecureRandom getRandom(String algorithm) throws EncryptionException {
        try {
            return SecureRandom.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new EncryptionException("Error creating randomizer",
                    "Can't find random algorithm." , ex);
        }
    }
}
