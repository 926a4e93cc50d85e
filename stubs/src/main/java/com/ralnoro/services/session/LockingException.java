/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

public class LockingException extends Exception {
    public LockingException() { super(); }
    public LockingException(String message) { super(message); }
    public LockingException(String message, Throwable cause) { super(message, cause); }
    public LockingException(Throwable cause) { super(cause); }
    public LockingException(Throwable cause, String message) { super(message, cause); }
}
