/* Stand-in for TrustedAuthenticationException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authentication.helper;

public class TrustedAuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    public TrustedAuthenticationException() {
        super();
    }

    public TrustedAuthenticationException(String message) {
        super(message);
    }

    public TrustedAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public TrustedAuthenticationException(Throwable cause) {
        super(cause);
    }
}
