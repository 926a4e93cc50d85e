/* Stand-in for the platform library class UncheckedException: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Carries a checked exception through code that may not throw it. */
public class UncheckedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UncheckedException(Throwable cause, String message) {
        super(message == null && cause != null ? cause.toString() : message, cause);
    }
}
