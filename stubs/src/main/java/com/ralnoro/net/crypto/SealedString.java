/* Stand-in for the platform's sealed password holder: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.net.crypto;

import java.util.Arrays;

/** Holds a secret as characters XORed with a per-instance mask, so it is not kept as a plain string. */
public class SealedString {
    private final char[] sealed;
    private final char[] mask;

    public SealedString(String secret) {
        this(secret == null ? new char[0] : secret.toCharArray());
    }

    public SealedString(char[] secret) {
        mask = new char[secret.length];
        sealed = new char[secret.length];
        java.security.SecureRandom r = new java.security.SecureRandom();
        for (int i = 0; i < secret.length; i++) {
            mask[i] = (char) r.nextInt(Character.MAX_VALUE);
            sealed[i] = (char) (secret[i] ^ mask[i]);
        }
    }

    /** A fresh copy of the secret's characters; the caller may clear it after use. */
    public char[] getCharacters() {
        char[] out = new char[sealed.length];
        for (int i = 0; i < sealed.length; i++) {
            out[i] = (char) (sealed[i] ^ mask[i]);
        }
        return out;
    }

    public String toString() {
        char[] stars = new char[sealed.length];
        Arrays.fill(stars, '*');
        return new String(stars);
    }
}
