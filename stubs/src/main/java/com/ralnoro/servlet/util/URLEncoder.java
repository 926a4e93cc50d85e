/* Stand-in for the platform's servlet helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.servlet.util;

import java.io.UnsupportedEncodingException;

/** Encodes text for a URL query, with %20 rather than '+' for spaces. */
public class URLEncoder {
    public static String encodeURL(String text, String encoding) throws UnsupportedEncodingException {
        if (text == null) {
            return null;
        }
        return java.net.URLEncoder.encode(text, encoding).replace("+", "%20");
    }
}
