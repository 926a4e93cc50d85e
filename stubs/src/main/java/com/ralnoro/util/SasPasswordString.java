/* Stand-in for the platform library class SasPasswordString: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes a password as "{method}text" so that it is not kept as plain text in settings. Methods:
 * "base64" (Base64 of the UTF-8 bytes) and "sas002" (the bytes XORed with a fixed key, then Base64).
 * This is obfuscation, not encryption.
 */
public class SasPasswordString {
    private static final byte[] KEY = "ralnoro-stand-in".getBytes(StandardCharsets.UTF_8);

    public static String encode(String method, String password) throws SasPasswordEncodingException {
        if (password == null) {
            return null;
        }
        if (method == null) {
            throw new SasPasswordEncodingException("No encoding method");
        }
        String m = method.toLowerCase();
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        if ("base64".equals(m)) {
            return "{base64}" + Base64.getEncoder().encodeToString(bytes);
        }
        if ("sas002".equals(m)) {
            return "{sas002}" + Base64.getEncoder().encodeToString(xor(bytes));
        }
        throw new SasPasswordEncodingException("Unknown encoding method: " + method);
    }

    /** Decodes an encoded password; a text with no "{method}" prefix is returned as it is. */
    public static String decode(String encoded) throws SasPasswordEncodingException {
        if (encoded == null || !encoded.startsWith("{")) {
            return encoded;
        }
        int end = encoded.indexOf('}');
        if (end < 0) {
            throw new SasPasswordEncodingException("Malformed encoded password");
        }
        String m = encoded.substring(1, end).toLowerCase();
        try {
            byte[] raw = Base64.getDecoder().decode(encoded.substring(end + 1));
            if ("base64".equals(m)) {
                return new String(raw, StandardCharsets.UTF_8);
            }
            if ("sas002".equals(m)) {
                return new String(xor(raw), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException e) {
            throw new SasPasswordEncodingException("Malformed encoded password", e);
        }
        throw new SasPasswordEncodingException("Unknown encoding method: " + m);
    }

    private static byte[] xor(byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = (byte) (in[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
