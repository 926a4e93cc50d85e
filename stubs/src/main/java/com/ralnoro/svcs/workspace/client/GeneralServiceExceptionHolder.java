/* Stand-in for GeneralServiceExceptionHolder (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

public class GeneralServiceExceptionHolder extends Exception {

    private static final long serialVersionUID = 1L;

    public GeneralServiceExceptionHolder() {
        super();
    }

    public GeneralServiceExceptionHolder(String message) {
        super(message);
    }

    public GeneralServiceExceptionHolder(String message, Throwable cause) {
        super(message, cause);
    }

    public GeneralServiceExceptionHolder(Throwable cause) {
        super(cause);
    }
}
