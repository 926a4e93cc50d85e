/* Stand-in for the business rule service's failure when its content store is unavailable (a service failure). */
package com.ralnoro.services.information.metadata.businessruleflow;

public class BRMDAVUnavailableException extends com.ralnoro.services.ServiceException {
    public BRMDAVUnavailableException() { super(); }
    public BRMDAVUnavailableException(String message) { super(message); }
    public BRMDAVUnavailableException(String message, Throwable cause) { super(message, cause); }
    public BRMDAVUnavailableException(Throwable cause) { super(cause); }
    public BRMDAVUnavailableException(Throwable cause, String message) { super(message, cause); }
}
