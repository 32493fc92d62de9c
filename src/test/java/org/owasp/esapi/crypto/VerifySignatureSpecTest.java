/*
 * Signs a short byte array with a new EC key and wraps the signature, data, public key and
 * algorithm name in a VerifySignatureSpec. It then verifies using only the spec's getters, through
 * the verify helper.
 */
package org.owasp.esapi.crypto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.jupiter.api.Test;

public class VerifySignatureSpecTest {

    private static boolean verify(VerifySignatureSpec spec) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(spec.getSignAlgorithm());
        verifier.initVerify(spec.getPubKey());
        verifier.update(spec.getData());
        return verifier.verify(spec.getSignature());
    }

    @Test
    public void verifiesThroughSpecAndSeesCallerChanges() throws GeneralSecurityException {
        KeyPair keys = KeyPairGenerator.getInstance("EC").generateKeyPair();
        byte[] data = "a,b".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        signer.update(data);
        VerifySignatureSpec spec = new VerifySignatureSpec(signer.sign(), data, keys.getPublic(),
                "SHA256withECDSA");
        assertTrue(verify(spec));
        // Changing the caller's array after construction makes verification fail, so the test
        // expects the spec to hold that same array rather than a copy.
        data[0] = 'x';
        assertFalse(verify(spec));
    }
}
