/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess;

public class ExecutionException extends Exception {
    public ExecutionException() { super(); }
    public ExecutionException(String message) { super(message); }
    public ExecutionException(String message, Throwable cause) { super(message, cause); }
    public ExecutionException(Throwable cause) { super(cause); }
    public ExecutionException(Throwable cause, String message) { super(message, cause); }
}
