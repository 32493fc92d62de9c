/*
 * Holds the inputs for checking a digital signature: the signed bytes, the signature, the public
 * key and an optional algorithm name, filled through a constructor or the setters with no
 * validation.
 */
package org.owasp.esapi.crypto;

import java.security.PublicKey;

public class VerifySignatureSpec {
    private byte[] data;
    private byte[] signature;
    private PublicKey pubKey;
    /**
     * Stays null when the no-arg or three-argument constructor is used, so readers must handle an
     * unset algorithm.
     */
    private String signAlgorithm;

    public VerifySignatureSpec() {
    }
    public VerifySignatureSpec(byte[] signature,byte[] data, PublicKey pubKey) {
        // The arrays are kept by reference, not copied, so later changes by the caller show
        // through the getters.
        this.signature = signature;
        this.data = data;
        this.pubKey = pubKey;
    }
    public VerifySignatureSpec(byte[] signature,byte[] data, PublicKey pubKey,String signAlgorithm) {
        this.signature = signature;
        this.data = data;
        this.pubKey = pubKey;
        this.signAlgorithm=signAlgorithm;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public PublicKey getPubKey() {
        return pubKey;
    }

    public void setPubKey(PublicKey pubKey) {
        this.pubKey = pubKey;
    }

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }
}
