/* Stand-in for ProxyHelperException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.commons.webservice.client;

public class ProxyHelperException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProxyHelperException() {
        super();
    }

    public ProxyHelperException(String message) {
        super(message);
    }

    public ProxyHelperException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyHelperException(Throwable cause) {
        super(cause);
    }
}
