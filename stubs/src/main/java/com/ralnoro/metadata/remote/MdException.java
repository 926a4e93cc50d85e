/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

public class MdException extends Exception {
    public MdException() { super(); }
    public MdException(String message) { super(message); }
    public MdException(String message, Throwable cause) { super(message, cause); }
    public MdException(Throwable cause) { super(cause); }
}
