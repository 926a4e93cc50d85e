package com.ralnoro.lasr.authorization.context;

/**
 * Context services errors.
 *
 */
public class ContextServicesException extends Exception {
    /**
     * Fixed serial version, so serialized instances stay compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param msg
     *            Error message.
     */
    public ContextServicesException(String msg) {
        super(msg);
    }

    /**
     * @param msg
     *            Error message.
     * @param t
     *            Reported exception.
     */
    public ContextServicesException(String msg, Throwable t) {
        super(msg, t);
    }
}
