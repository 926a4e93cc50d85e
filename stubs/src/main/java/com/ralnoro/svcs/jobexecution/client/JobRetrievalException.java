/* Stand-in for JobRetrievalException (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.jobexecution.client;

public class JobRetrievalException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobRetrievalException() {
        super();
    }

    public JobRetrievalException(String message) {
        super(message);
    }

    public JobRetrievalException(String message, Throwable cause) {
        super(message, cause);
    }

    public JobRetrievalException(Throwable cause) {
        super(cause);
    }
}
