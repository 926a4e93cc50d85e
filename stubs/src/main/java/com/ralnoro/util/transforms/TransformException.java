/* Stand-in for the platform library class TransformException: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.transforms;

/** Thrown when a value cannot be transformed. */
public class TransformException extends Exception {
    private static final long serialVersionUID = 1L;

    public TransformException(String message) {
        super(message);
    }

    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
