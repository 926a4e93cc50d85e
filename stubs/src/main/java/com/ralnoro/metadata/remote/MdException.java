/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

/** A failure reported by the metadata client or server. */
public class MdException extends Exception {
    private static final long serialVersionUID = 1L;

    public MdException() { super(); }
    public MdException(String message) { super(message); }
    public MdException(String message, Throwable cause) { super(message, cause); }
    public MdException(Throwable cause) { super(cause); }
}
