/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

public class InvalidCredentialsException extends Exception {
    public InvalidCredentialsException() { super(); }
    public InvalidCredentialsException(String message) { super(message); }
    public InvalidCredentialsException(String message, Throwable cause) { super(message, cause); }
    public InvalidCredentialsException(Throwable cause) { super(cause); }
    public InvalidCredentialsException(Throwable cause, String message) { super(message, cause); }
}
