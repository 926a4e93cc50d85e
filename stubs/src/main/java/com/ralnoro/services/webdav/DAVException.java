/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

public class DAVException extends Exception {
    public DAVException() { super(); }
    public DAVException(String message) { super(message); }
    public DAVException(String message, Throwable cause) { super(message, cause); }
    public DAVException(Throwable cause) { super(cause); }
    public DAVException(Throwable cause, String message) { super(message, cause); }
}
