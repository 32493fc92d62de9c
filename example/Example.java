/*
 * Runs three stages on the two command-line arguments. It prints the fields CsvString splits from
 * a CSV line, then prints eight random bytes from each RandomUtil generator via show, then signs
 * the line's UTF-8 bytes with a new EC key and verifies them through a VerifySignatureSpec. Each
 * stage reports its own failure and the next stage still runs.
 */
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;

import org.owasp.esapi.crypto.VerifySignatureSpec;
import org.owasp.esapi.errors.EncryptionException;
import org.owasp.esapi.util.CsvString;
import org.owasp.esapi.util.RandomUtil;

/**
 * A caller of the library: splits a CSV line, draws bytes from each random generator and checks
 * a signature over the line. Arguments: a CSV line and a SecureRandom algorithm name.
 */
public class Example {
    /**
     * Unlike a plain supplier, get may throw EncryptionException, so the throwing RandomUtil
     * methods fit as method references.
     */
    interface Source {
        SecureRandom get() throws EncryptionException;
    }

    public static void main(String[] args) throws Exception {
        String line = args[0];
        try {
            for (String field : new CsvString().getCsvStringList(line)) {
                System.out.println("field: [" + field + "]");
            }
        } catch (IllegalArgumentException ex) {
            System.out.println("csv error: " + ex.getMessage());
        }

        show("getBcStrongRandom", RandomUtil::getBcStrongRandom);
        show("getStrongRandom", RandomUtil::getStrongRandom);
        // The lambda defers the lookup into show, so an unknown name is printed as an error
        // instead of ending main.
        show("getRandom(" + args[1] + ")", () -> RandomUtil.getRandom(args[1]));

        KeyPair keys = KeyPairGenerator.getInstance("EC").generateKeyPair();
        byte[] data = line.getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        signer.update(data);
        VerifySignatureSpec spec = new VerifySignatureSpec(signer.sign(), data, keys.getPublic(),
                "SHA256withECDSA");

        Signature verifier = Signature.getInstance(spec.getSignAlgorithm());
        verifier.initVerify(spec.getPubKey());
        verifier.update(spec.getData());
        System.out.println("signature verifies: " + verifier.verify(spec.getSignature()));
    }

    static void show(String name, Source source) {
        try {
            SecureRandom random = source.get();
            byte[] bytes = new byte[8];
            random.nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Formatter treats a negative byte as unsigned, so -1 prints as ff and eight bytes
                // give sixteen hex digits.
                hex.append(String.format("%02x", b));
            }
            System.out.println(name + ": " + random.getAlgorithm() + " " + hex);
        } catch (EncryptionException ex) {
            System.out.println(name + " error: " + ex.getMessage() + " (" + ex.getLogMessage() + ")");
        }
    }
}
