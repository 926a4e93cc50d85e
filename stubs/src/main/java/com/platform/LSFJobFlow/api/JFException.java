/* Stand-in for the LSF job flow API (com.platform.LSFJobFlow) of the job scheduler: outside code that no registry serves; only the members the tree calls. */
package com.platform.LSFJobFlow.api;

/** Thrown when a job flow definition is given a value it does not accept. */
public class JFException extends Exception {
    private static final long serialVersionUID = 1L;

    public JFException(String message) {
        super(message);
    }
}
