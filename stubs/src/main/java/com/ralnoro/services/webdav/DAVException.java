/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

/** A failed WebDAV request. */
public class DAVException extends Exception {
    private static final long serialVersionUID = 1L;

    public DAVException(String message) { super(message); }
    public DAVException(String message, Throwable cause) { super(message, cause); }
    public DAVException(Throwable cause) { super(cause); }
}
