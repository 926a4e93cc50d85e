/* Stand-in for AuthenticationException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authentication.client;

public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthenticationException(Throwable cause) {
        super(cause);
    }
}
