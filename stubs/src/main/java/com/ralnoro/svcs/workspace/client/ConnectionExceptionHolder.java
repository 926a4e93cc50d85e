/* Stand-in for ConnectionExceptionHolder (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

public class ConnectionExceptionHolder extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectionExceptionHolder() {
        super();
    }

    public ConnectionExceptionHolder(String message) {
        super(message);
    }

    public ConnectionExceptionHolder(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionExceptionHolder(Throwable cause) {
        super(cause);
    }
}
