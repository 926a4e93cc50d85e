/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.businessruleflow;

public class BRMDAVUnavailableException extends Exception {
    public BRMDAVUnavailableException() { super(); }
    public BRMDAVUnavailableException(String message) { super(message); }
    public BRMDAVUnavailableException(String message, Throwable cause) { super(message, cause); }
    public BRMDAVUnavailableException(Throwable cause) { super(cause); }
    public BRMDAVUnavailableException(Throwable cause, String message) { super(message, cause); }
}
