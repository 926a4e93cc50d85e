/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

public class LASRMultipleTablesException extends Exception {
    public LASRMultipleTablesException() { super(); }
    public LASRMultipleTablesException(String message) { super(message); }
    public LASRMultipleTablesException(String message, Throwable cause) { super(message, cause); }
    public LASRMultipleTablesException(Throwable cause) { super(cause); }
    public LASRMultipleTablesException(Throwable cause, String message) { super(message, cause); }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getTableName() {
        return (String) _values.get("TableName");
    }
}
