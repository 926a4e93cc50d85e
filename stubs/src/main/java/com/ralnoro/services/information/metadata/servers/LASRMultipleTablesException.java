/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

/** More than one table has the name. */
public class LASRMultipleTablesException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String _tableName;

    public LASRMultipleTablesException(String message, String tableName) {
        super(message);
        _tableName = tableName;
    }

    public LASRMultipleTablesException(String message) { this(message, null); }

    public String getTableName() { return _tableName; }
}
