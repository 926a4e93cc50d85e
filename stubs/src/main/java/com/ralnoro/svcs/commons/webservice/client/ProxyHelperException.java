/* Stand-in for ProxyHelperException: the platform web service client's fault (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.commons.webservice.client;

/** A SOAP fault answered by a web service, with its detail read through JAXB. */
public class ProxyHelperException extends Exception {

    private static final long serialVersionUID = 1L;

    private final transient Object fault;

    public ProxyHelperException(String message, Object fault) {
        super(message);
        this.fault = fault;
    }

    public ProxyHelperException(String message, Throwable cause) {
        super(message, cause);
        this.fault = null;
    }

    /** The unmarshalled first element of the fault detail, or null. */
    public Object getFault() {
        return fault;
    }
}
