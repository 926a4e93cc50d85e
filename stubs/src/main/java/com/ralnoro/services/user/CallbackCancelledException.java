/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

public class CallbackCancelledException extends Exception {
    public CallbackCancelledException() { super(); }
    public CallbackCancelledException(String message) { super(message); }
    public CallbackCancelledException(String message, Throwable cause) { super(message, cause); }
    public CallbackCancelledException(Throwable cause) { super(cause); }
    public CallbackCancelledException(Throwable cause, String message) { super(message, cause); }
}
