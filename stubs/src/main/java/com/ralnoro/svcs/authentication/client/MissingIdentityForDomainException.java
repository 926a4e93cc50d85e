/* Stand-in for MissingIdentityForDomainException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authentication.client;

public class MissingIdentityForDomainException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissingIdentityForDomainException() {
        super();
    }

    public MissingIdentityForDomainException(String message) {
        super(message);
    }

    public MissingIdentityForDomainException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingIdentityForDomainException(Throwable cause) {
        super(cause);
    }
}
