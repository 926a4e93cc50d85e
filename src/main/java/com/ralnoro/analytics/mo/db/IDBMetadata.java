package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.DBColumn;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTables;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.storedprocess.IStoredProcess;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads table structure and data through a workspace connection, not a JDBC connection. Only
 * getColumns works on plain JDBC metadata.
 */
public interface IDBMetadata {

    // NOTE: Special values: NO_MAX_ROWS, NO_MAX_COLS. Use these constants to get
    // number of rows and columns without limitation.
    public static final int NO_MAX_ROWS = -1;
    /**
     * Both sentinels are -1, so a limit of -1 means no limit for getTable and getTableUsingLibref.
     * Any other negative value has no defined meaning here.
     */
    public static final int NO_MAX_COLS = -1;
    /**
     * Preview limits for the customer table, at most 100 rows by 30 columns. Pass these instead of
     * the NO_MAX values when only a sample is needed.
     */
    public static final int MAX_CUSTOMER_TABLE_ROWS = 100;
    public static final int MAX_CUSTOMER_TABLE_COLS = 30;

    /**
     * The stored process this object runs its work through. It must be set before any call that
     * reaches the workspace server.
     */
    public IStoredProcess getStoredProcess();
    public void setStoredProcess(IStoredProcess storedProcess);

    /**
     * If the column exists in the table, then the method returns 'true', otherwise 'false'.
     *
     * @param connection
     * @param libref
     * @param tableName
     * @param columnName
     * @return  If the column exists, then 'true', otherwise 'false'.
     * @throws MOException 
     */
    public boolean containsColumn(WorkspaceConnection connection, String libref, String tableName, String columnName) throws MOException;


    /**
     * Returns the distinct list of values in the table column.
     *
     * @param connection 
     * @param libref 
     * @param tableName
     * @param columnName
     * @return  List of values
     * @throws MOException 
     */
    public List<String> getColumnValues(WorkspaceConnection connection, String libref, String tableName, String columnName) throws MOException;


    /**
     * Get an entire table object (DBTable) with rows, columns and data.
     *
     * @param connection
     * @param libref
     * @param tableName
     * @param maxRows    maximum number of rows to read in. Set to -1 for no max. (do not read in all the rows).
     * @param maxColumns maximum number of columns to read in. Set to -1 for no max. (do not read in all columns).
     * @return an entire table with rows, columns and data.
     * @throws MOException 
     *
     * @see IDBMetadata#NO_MAX_COLS IDBMetadata.NO_MAX_COLS
     * @see IDBMetadata#NO_MAX_ROWS IDBMetadata.NO_MAX_ROWS
     */
    public DBTable getTable(WorkspaceConnection connection, String libref, String tableName, int maxRows, int maxColumns) throws MOException;
    
    /**
     * Get an entire table object (DBTable) with rows, columns and data.
     * @param connection  workspace connection
     * @param libref SAS library used in FROM clause
     * @param workTable The name of the input data in the WORK library
     * @param maxRows    maximum number of rows to read in. Set to -1 for no max. (do not read in all the rows).
     * @param maxColumns maximum number of columns to read in. Set to -1 for no max. (do not read in all columns).
     * @return a DB Table representation of the table data
     * @throws MOException 
     *
     * @see IDBMetadata#NO_MAX_COLS IDBMetadata.NO_MAX_COLS
     * @see IDBMetadata#NO_MAX_ROWS IDBMetadata.NO_MAX_ROWS
     */
    public DBTable getTableUsingLibref(WorkspaceConnection connection, String libref, String workTable, int maxRows, int maxColumns) throws MOException;

    /**
     * Returns a list of DB columns.
     *
     * @param metaData
     * @return list of DB columns and column data.
     * @throws SQLException
     */
    public List<DBColumn> getColumns(ResultSetMetaData metaData) throws SQLException;

    /**
     * Returns the full and filtered customer DBTable object, the full and filtered contact history table and the
     * counts object.
     *
     * @param connection
     * @param libref
     * @param filterMeasures
     * @return object containing the full and filtered customer DBTable object, the full and filtered contact history
     *         table and the counts object.
     * @throws MOException 
     */
    public InputDataTables getInputDataTables(WorkspaceConnection connection, String libref, InputData filterMeasures) throws MOException;


    /**
     * Returns the number of rows in the table.
     *
     * @param connection
     * @param libref
     * @param tableName
     * @return number of rows in the table
     * @throws MOException 
     */
    public int getNumberOfRows(WorkspaceConnection connection, String libref, String tableName) throws MOException;

}
