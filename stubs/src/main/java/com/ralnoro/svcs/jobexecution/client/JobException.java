/* Stand-in for JobException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.jobexecution.client;

public class JobException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobException() {
        super();
    }

    public JobException(String message) {
        super(message);
    }

    public JobException(String message, Throwable cause) {
        super(message, cause);
    }

    public JobException(Throwable cause) {
        super(cause);
    }
}
