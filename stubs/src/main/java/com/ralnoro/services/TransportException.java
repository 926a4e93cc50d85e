/* Stand-in for the platform services layer. */
package com.ralnoro.services;

/** A failure to reach or talk to a service: a kind of service failure. */
public class TransportException extends ServiceException {
    public TransportException() { super(); }
    public TransportException(String message) { super(message); }
    public TransportException(String message, Throwable cause) { super(message, cause); }
    public TransportException(Throwable cause) { super(cause); }
    public TransportException(Throwable cause, String message) { super(message, cause); }
}
