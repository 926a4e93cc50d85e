/* Stand-in for the platform library class ChainedException: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** A checked exception that carries the exception that caused it. */
public class ChainedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChainedException() {
        super();
    }

    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(Throwable cause) {
        super(cause);
    }

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ChainedException(Throwable cause, String message) {
        super(message, cause);
    }

    /** Prints the throwable's stack trace to the stream, with its causes when chained is true. */
    public static void printStackTrace(Throwable t, java.io.PrintStream out, boolean chained) {
        if (t == null) {
            return;
        }
        if (chained) {
            t.printStackTrace(out);
            return;
        }
        out.println(t);
        for (StackTraceElement e : t.getStackTrace()) {
            out.println("\tat " + e);
        }
    }

    /** The innermost cause of the throwable (the throwable itself when it has no cause). */
    public static Throwable getRootException(Throwable t) {
        if (t == null) {
            return null;
        }
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }
}
