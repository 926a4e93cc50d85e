/* Stand-in for the REST error model of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.util;

/** An exception that carries the REST error to answer with. */
public class RestException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final Error error;

    public RestException(Error error) {
        super(error == null ? null : error.getMessage());
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
