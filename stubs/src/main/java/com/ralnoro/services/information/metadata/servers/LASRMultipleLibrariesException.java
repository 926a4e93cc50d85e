/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

public class LASRMultipleLibrariesException extends Exception {
    public LASRMultipleLibrariesException() { super(); }
    public LASRMultipleLibrariesException(String message) { super(message); }
    public LASRMultipleLibrariesException(String message, Throwable cause) { super(message, cause); }
    public LASRMultipleLibrariesException(Throwable cause) { super(cause); }
    public LASRMultipleLibrariesException(Throwable cause, String message) { super(message, cause); }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getLibraryTag() {
        return (String) _values.get("LibraryTag");
    }
}
