/* Stand-in for the platform library class SasPasswordEncodingException: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Thrown when a password cannot be encoded or decoded. */
public class SasPasswordEncodingException extends Exception {
    private static final long serialVersionUID = 1L;

    public SasPasswordEncodingException(String message) {
        super(message);
    }

    public SasPasswordEncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
