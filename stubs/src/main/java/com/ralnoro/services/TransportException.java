/* Stand-in for the platform services layer. */
package com.ralnoro.services;

public class TransportException extends Exception {
    public TransportException() { super(); }
    public TransportException(String message) { super(message); }
    public TransportException(String message, Throwable cause) { super(message, cause); }
    public TransportException(Throwable cause) { super(cause); }
    public TransportException(Throwable cause, String message) { super(message, cause); }
}
