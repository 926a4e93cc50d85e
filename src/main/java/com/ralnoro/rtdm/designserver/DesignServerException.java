package com.ralnoro.rtdm.designserver;

/**
 * Exception thrown by all Design Server related methods.
 */
public class DesignServerException
        extends Exception {

    /**
     * A fixed serial version keeps serialized instances compatible even when the class changes.
     */
    private static final long serialVersionUID = 6873491656722720232L;

    /**
     * Create a DesignServerException with the given message and cause.
     * 
     * @param message the detail message
     * @param cause the cause
     */
    public DesignServerException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Create a DesignServerException with the given cause.
     * 
     * @param cause the cause of the exception
     */
    public DesignServerException(final Throwable cause) {
        super(cause);
    }

    /**
     * Create a DesignServerException with the given message.
     * 
     * @param message the error message
     */
    public DesignServerException(final String message) {
        super(message);
    }

}
