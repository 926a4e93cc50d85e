/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

public class FatalConnectionFactoryException extends Exception {
    public FatalConnectionFactoryException() { super(); }
    public FatalConnectionFactoryException(String message) { super(message); }
    public FatalConnectionFactoryException(String message, Throwable cause) { super(message, cause); }
    public FatalConnectionFactoryException(Throwable cause) { super(cause); }
    public FatalConnectionFactoryException(Throwable cause, String message) { super(message, cause); }
}
