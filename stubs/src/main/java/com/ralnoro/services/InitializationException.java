/* Stand-in for the platform services layer. */
package com.ralnoro.services;

public class InitializationException extends ServiceException {
    public InitializationException() { super(); }
    public InitializationException(String message) { super(message); }
    public InitializationException(String message, Throwable cause) { super(message, cause); }
    public InitializationException(Throwable cause) { super(cause); }
    public InitializationException(Throwable cause, String message) { super(message, cause); }
}
