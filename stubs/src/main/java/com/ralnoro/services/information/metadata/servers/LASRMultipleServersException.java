/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

public class LASRMultipleServersException extends RuntimeException {
    public LASRMultipleServersException() { super(); }
    public LASRMultipleServersException(String message) { super(message); }
    public LASRMultipleServersException(String message, Throwable cause) { super(message, cause); }
    public LASRMultipleServersException(Throwable cause) { super(cause); }
    public LASRMultipleServersException(Throwable cause, String message) { super(message, cause); }
    private int _count;
    /** More than one server matched; count says how many. */
    public LASRMultipleServersException(String message, int count) { super(message); _count = count; }
    public int getCount() { return _count; }
}
