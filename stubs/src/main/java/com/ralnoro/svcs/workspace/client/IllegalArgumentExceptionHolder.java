/* Stand-in for IllegalArgumentExceptionHolder (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

public class IllegalArgumentExceptionHolder extends Exception {

    private static final long serialVersionUID = 1L;

    public IllegalArgumentExceptionHolder() {
        super();
    }

    public IllegalArgumentExceptionHolder(String message) {
        super(message);
    }

    public IllegalArgumentExceptionHolder(String message, Throwable cause) {
        super(message, cause);
    }

    public IllegalArgumentExceptionHolder(Throwable cause) {
        super(cause);
    }
}
