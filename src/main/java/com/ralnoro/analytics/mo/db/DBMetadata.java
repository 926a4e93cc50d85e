/*
 * Reads table structure and contents from a library of the workspace database over JDBC: column
 * lists, the values of one column, row counts, and whole tables limited by row and column caps.
 * Public methods turn a library metadata id into a libname through the injected IStoredProcess,
 * get a connection from the WorkspaceConnection, and hand off to the private getTable, getColumns
 * and getNumberRows helpers. Table names are checked with NameValidator before they are put into
 * select statements, and a requested column name must match one of the table's real columns before
 * it is used. getInputDataTables loads several input data tables over one connection into an
 * InputDataTables.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.DBColumn;
import com.ralnoro.analytics.mo.model.inputdata.DBColumnType;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.DBTableRow;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTables;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.NameValidator;
import com.ralnoro.analytics.mo.storedprocess.IStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;

public class DBMetadata implements IDBMetadata {
	private static final Logger log = Logger.getLogger(DBMetadata.class.getName());

	/**
	 * Turns a library metadata id into the libname that qualifies table names in the SQL. It must
	 * be set before any method that takes a libraryMetadataId is called.
	 */
	private IStoredProcess storedProcess;

	/**
	 * @return the storedProcess
	 */
	@Override
	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	/**
	 * @param storedProcess the storedProcess to set
	 */
	@Override
	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	/**
	 * Compares names exactly and case-sensitively against the trimmed column names.
	 * isColumnOfTable differs: it trims the argument and ignores case. So "ID" matches a column
	 * named "id" there but not here.
	 */
	@Override
	public boolean containsColumn(WorkspaceConnection workspaceConnection,
			String libraryMetadataId, String tableName, String columnName) throws MOException {
		boolean found = false;

		List<DBColumn> columns = getColumns(workspaceConnection, libraryMetadataId, tableName);
		for (DBColumn column : columns) {
			if (column.getName().equals(columnName)) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Finds the columns by running select * on the table and reading only the result set metadata.
	 * Names come from getColumnName, not from labels, and are trimmed. Throws MOException with no
	 * cause when the table name fails NameValidator.
	 */
	private List<DBColumn> getColumns(
			WorkspaceConnection workspaceConnection, String libraryMetadataId,
			String tableName) throws MOException {
		Connection connection = null;
		Statement statement = null;
		ResultSet rs = null;
		NameValidator nv = new NameValidator();
		if ( ! nv.isValidDataSetName(tableName) ) {
			throw new MOException();
		}
		String sql = createSelectAllSqlString(workspaceConnection, libraryMetadataId, tableName);
		List<DBColumn> columns = new ArrayList<DBColumn>();
		try {
			connection = workspaceConnection.getSQLConnection();
			statement = connection.createStatement();
			rs = statement.executeQuery(sql);

			ResultSetMetaData metadata = rs.getMetaData();
			int numberColumns = metadata.getColumnCount();
			for ( int i = 1 ; i <= numberColumns; i++ ) {
				String columnName = metadata.getColumnName(i).trim();
				int sqlType = metadata.getColumnType(i);
				DBColumnType columnType = DBColumnType.getColumnType(sqlType);
				columns.add(new DBColumn(columnName, columnType));
			}
		} catch (SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);  // After closing the statement,
			WorkspaceConnection.close(statement);  // the results set will close.
		}
		return columns;
	}

	/**
	 * Returns one trimmed string per row of the column, in result order, with duplicates and SQL
	 * NULLs kept. The column name goes into the SQL text only after isColumnOfTable finds it among
	 * the table's columns. Otherwise MOException is thrown before any query runs.
	 */
	@Override
	public List<String> getColumnValues(WorkspaceConnection workspaceConnection, String libraryMetadataId, String tableName, String columnName) throws MOException {
		ArrayList<String> values = new ArrayList<String>();
		Connection connection = null;
		Statement statement = null;
		ResultSet rs = null;
		if ( ! isColumnOfTable(workspaceConnection, libraryMetadataId, tableName, columnName) ) {
			throw new MOException();
		}
		String sql = createSelectColumnValuesSqlString(workspaceConnection, libraryMetadataId, tableName, columnName);
		try {
			connection = workspaceConnection.getSQLConnection();
			statement = connection.createStatement();
			rs = statement.executeQuery(sql);
			while (rs.next()) {
				// A NULL value is kept as null; other values are trimmed.
				String value = rs.getString(1);
				if (value != null) {
					value = value.trim();
				}
				values.add(value);
			}
		} catch (SQLException e) {
			throw new MOException(e);
		} finally {
			// Closes the connection taken above as well as the result set and statement.
			WorkspaceConnection.close(rs, statement, connection);
		}
		return values;
	}

	/**
	 * A null column name never matches. Otherwise the name is trimmed and compared ignoring case,
	 * so " id " matches a column named "ID".
	 */
	private boolean isColumnOfTable(WorkspaceConnection workspaceConnection,
			String libraryMetadataId, String tableName, String columnName) throws MOException {
		if (columnName == null) {
			return false;
		}
		for (DBColumn column : getColumns(workspaceConnection, libraryMetadataId, tableName)) {
			if (columnName.trim().equalsIgnoreCase(column.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the select from the libname returned by setLibname and the table name, as
	 * libname.tableName.
	 */
	private String createSelectAllSqlString(
			WorkspaceConnection workspaceConnection, String libraryMetadataId,
			String tableName) throws MOException {
		String libname = storedProcess.setLibname(workspaceConnection, libraryMetadataId);
		String sql = "select * from " + libname + "." + tableName; //$NON-NLS-1$ //$NON-NLS-2$
		return sql;
	}

	private String createSelectColumnValuesSqlString(
			WorkspaceConnection workspaceConnection, String libraryMetadataId,
			String tableName, String columnName) throws MOException {
		String libname = storedProcess.setLibname(workspaceConnection, libraryMetadataId);
		String sql = "select " + columnName + " from " + libname + "." + tableName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return sql;
	}

	/**
	 * Fetches up to maxRows rows and maxCols columns, with -1 meaning no limit. The row count
	 * comes from a separate count(*), so a 5000-row table read with maxRows 100 holds 100 rows and
	 * a row count of 5000. The stop watch only feeds trace timings.
	 */
	@Override
	public DBTable getTable(WorkspaceConnection workspaceConnection, String libraryMetadataId, String tableName, int maxRows, int maxCols) throws MOException {
		if (log.isTraceEnabled()) {
			log.trace("-> getTable()"); //$NON-NLS-1$
		}
		StopWatch watch = new StopWatch();
		watch.start();
		String libname = storedProcess.setLibname(workspaceConnection, libraryMetadataId);
		if (log.isTraceEnabled()) {
			log.trace("Time to retrieve libname: " + watch); //$NON-NLS-1$
		}
		Connection connection = null;

		DBTable table = null;
		try {
			connection = workspaceConnection.getSQLConnection();
			table = getTable(libname, connection, tableName, maxRows, maxCols);
			// getNumberRows closes this connection, so it has to be the last use of it here. The
			// finally block still covers the case where an earlier step fails.
			table.setNumberRows(getNumberRows(connection, libname, tableName));
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(connection);
		}
		if (log.isTraceEnabled()) {
			log.trace("Time to return table: " + watch); //$NON-NLS-1$
			log.trace("<- getTable()"); //$NON-NLS-1$
		}
		return table;
	}

	/**
	 * Works like getTable but uses the libref as given instead of resolving it through
	 * storedProcess. Because nothing is resolved, the libname timing trace shows only the watch
	 * start-up. The trace messages keep the getTable name.
	 */
	@Override
	public DBTable getTableUsingLibref(WorkspaceConnection workspaceConnection,String libref, String tableName, int maxRows, int maxCols) throws MOException {
		if (log.isTraceEnabled()) {
			log.trace("-> getTable()"); //$NON-NLS-1$
		}
		StopWatch watch = new StopWatch();
		watch.start();
		if (log.isTraceEnabled()) {
			log.trace("Time to retrieve libname: " + watch); //$NON-NLS-1$
		}
		Connection connection = null;

		DBTable table = null;
		try {
			connection = workspaceConnection.getSQLConnection();
			table = getTable(libref, connection, tableName, maxRows, maxCols);
			table.setNumberRows(getNumberRows(connection, libref, tableName));
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(connection);
		}
		if (log.isTraceEnabled()) {
			log.trace("Time to return table: " + watch); //$NON-NLS-1$
			log.trace("<- getTable()"); //$NON-NLS-1$
		}
		return table;
	}

	/**
	 * Builds one DBColumn per result column, in order, and prefers the column label. When
	 * StringUtil.isEmpty finds the label empty, the column name is used instead. Names are trimmed
	 * and a null name stays null. The SQL type is mapped through DBColumnType.getColumnType.
	 */
	@Override
	public List<DBColumn> getColumns(ResultSetMetaData metadata) throws SQLException {
		List<DBColumn> columns = new LinkedList<DBColumn>();
		int numberColumns = metadata.getColumnCount();
		for (int i = 1; i <= numberColumns; i++) {
			String columnName;
			String name = metadata.getColumnName(i);
			String labelName = metadata.getColumnLabel(i);
			if (StringUtil.isEmpty(labelName)) {
				columnName = name;
			} else {
				// Prefer the column label when one is set.
				columnName = labelName;
			}
			if (columnName != null) {
				columnName = columnName.trim();
			}
			int sqlType = metadata.getColumnType(i);
			DBColumnType columnType = DBColumnType.getColumnType(sqlType);
			columns.add(new DBColumn(columnName, columnType));
		}
		return columns;
	}

	/**
	 * Loads every table named by the input data over one connection, which is closed at the end.
	 * The customer table is capped at 100 rows and 30 columns, the other tables are read in full,
	 * and no row counts are set. The customer, control, campaign and communication descriptors are
	 * used without a null check, so they must be present. The other tables are loaded only when
	 * their descriptor is non-null; otherwise the matching InputDataTables field is left unset.
	 */
	@Override
	public InputDataTables getInputDataTables(WorkspaceConnection workspaceConnection, String libraryMetadataId, InputData inputData) throws MOException {
		InputDataTables inputDataTables = new InputDataTables();
		Connection connection = null;
		try {
			String libname = storedProcess.setLibname(workspaceConnection, libraryMetadataId);
			connection = workspaceConnection.getSQLConnection();
			DBTable table = getTable(libname, connection, inputData.getCustomerTableDO().getPhysicalName(), 100, 30);
			inputDataTables.setCustomerTable(table);
			table = getTable(libname, connection, inputData.getControlTableDO().getPhysicalName());
			inputDataTables.setControlTable(table);
			table = getTable(libname, connection, inputData.getCampaignTableDO().getPhysicalName());
			inputDataTables.setCampaignTable(table);
			table = getTable(libname, connection, inputData.getCommunicationTableDO().getPhysicalName());
			inputDataTables.setCommunicationTable(table);
			if (inputData.getChannelTableDO() != null) {
				table = getTable(libname, connection, inputData.getChannelTableDO().getPhysicalName());
				inputDataTables.setChannelTable(table);
			}
			if (inputData.getTimePeriodTableDO() != null) {
				table = getTable(libname, connection, inputData.getTimePeriodTableDO().getPhysicalName());
				inputDataTables.setTimePeriodTable(table);
			}
			if (inputData.getAgentTableDO() != null) {
				table = getTable(libname, connection, inputData.getAgentTableDO().getPhysicalName());
				inputDataTables.setAgentTable(table);
			}
			if (inputData.getConstraintTableDO() != null) {
				table = getTable(libname, connection, inputData.getConstraintTableDO().getPhysicalName());
				inputDataTables.setConstraintTable(table);
			}
			if (inputData.getContactPolicyTableDO() != null) {
				table = getTable(libname, connection, inputData.getContactPolicyTableDO().getPhysicalName());
				inputDataTables.setContactPolicyTable(table);
			}
			if (inputData.getContactHistoryTableDO() != null) {
				table = getTable(libname, connection, inputData.getContactHistoryTableDO().getPhysicalName());
				inputDataTables.setContactHistoryTable(table);
			}
			if (inputData.getCommunicationHistoryTableDO() != null) {
				table = getTable(libname, connection, inputData.getCommunicationHistoryTableDO().getPhysicalName());
				inputDataTables.setCommunicationHistoryTable(table);
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(connection);
		}
		return inputDataTables;
	}

	/**
	 * Reads the whole table by passing -1 for both limits.
	 */
	private DBTable getTable(String libname, Connection connection, String tableName) throws SQLException {
		if ( log.isDebugEnabled() ) {
			log.debug(libname + "." + tableName + //$NON-NLS-1$
					" requested with no maximum limit " +  //$NON-NLS-1$
					"on returned rows!");
		}
		return getTable(libname, connection, tableName, -1, -1);
	}

	/**
	 * Throws SQLException before any statement runs if the libname or table name fails
	 * NameValidator. maxRows goes to setMaxRows, where JDBC treats 0 as no limit, so only -1 skips
	 * the call. Columns and row values are both cut to the first maxCols. For example, with 40
	 * columns and maxCols 30, each row holds values 1 to 30 and the column list holds the same 30.
	 */
	private DBTable getTable(String libname, Connection connection,
			String tableName, int maxRows, int maxCols) throws SQLException {
		if (log.isTraceEnabled()) {
			log.trace("-> getTable()");
		}
		NameValidator nv = new NameValidator();
		if ( ! nv.isValidLibraryName(libname) ) {
			throw new SQLException("Invalid Libname");
		}
		if ( ! nv.isValidDataSetName(tableName) ) {
			throw new SQLException("Invalid Tablename");
		}
		StopWatch watch = new StopWatch();
		watch.start();
		String sql = "select * from " + libname + "." + tableName;
		DBTable table = new DBTable();
		Statement ps = null;
		ResultSet rs = null;
		try {
			// Variables used in retrieving information from the database
			List<DBTableRow> rows = new LinkedList<DBTableRow>();
			ps = connection.createStatement();
			if (maxRows != -1) {
				ps.setMaxRows(maxRows);
			}
			rs = ps.executeQuery(sql);
			ResultSetMetaData metadata = rs.getMetaData();
			List<DBColumn> columnsTemp = getColumns(metadata);
			List<DBColumn> columns = columnsTemp;
			if (maxCols != -1) {
				columns = new LinkedList<DBColumn>();
				for (int i = 0; (i < columnsTemp.size()) && i < maxCols; i++) {
					columns.add(columnsTemp.get(i));
				}
			}

			int numberColumns = metadata.getColumnCount();
			if (log.isTraceEnabled()) {
				log.trace("Time to fetch all metadata: " + watch); //$NON-NLS-1$
			}
			while (rs.next()) {
				List<Object> values = new ArrayList<Object>();
				for (int i = 1; (i <= numberColumns) && ((maxCols == -1) || (i <= maxCols)); i++) {
					Object obj = rs.getObject(i);
					// String values are trimmed; values of other types are kept as the driver
					// returns them.
					if (obj instanceof String) {
						obj = ((String) obj).trim();
					}
					values.add(obj);
				}
				DBTableRow row = new DBTableRow(values);
				rows.add(row);
			}
			if (log.isTraceEnabled()) {
				log.trace("Time to fetch all rows: " + watch); //$NON-NLS-1$
			}
			table.setColumns(columns);
			table.setRows(rows);
		} finally {
			// Close failures are logged, not thrown, so they do not replace the result or an
			// earlier SQLException.
			try {
				WorkspaceConnection.close(rs);
				WorkspaceConnection.close(ps);
			} catch (MOException e) {
				log.error( e.toString());
			}
		}
		log.trace("<- getTable()");
		return table;
	}

	/**
	 * Returns the first column of select count(*), or 0 if no row comes back. It closes the result
	 * set, the statement and the given connection, so callers must make this the last use of that
	 * connection. Close failures are only logged.
	 */
	private int getNumberRows(Connection connection, String libname, String tableName) throws MOException, SQLException {
		log.trace("-> getNumberRows()");
		int numberRows = 0;
		String sql = "select count(*) from " + libname + "." + tableName;
		// Variables used in retrieving information from the database
		Statement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.createStatement();
			rs = ps.executeQuery(sql);
			if (rs.next()) {
				numberRows = rs.getInt(1);
			}
		} finally {
			try {
				WorkspaceConnection.close(rs, ps, connection);
			} catch (MOException e) {
				log.error( e.toString());
			}
		}
		log.trace("<- getNumberRows()");
		return numberRows;
	}

	/**
	 * Validates the table name, resolves the libname, then counts rows on a connection from
	 * workspaceConnection, which getNumberRows closes. Throws MOException with no cause for an
	 * invalid table name.
	 */
	@Override
	public int getNumberOfRows(
			WorkspaceConnection workspaceConnection,
			String libraryMetadataId, String tableName) throws MOException {
		int numberOfRows = 0;
		if (log.isTraceEnabled()) {
			log.trace("-> getNumberRows()"); //$NON-NLS-1$
		}
		NameValidator nv = new NameValidator();
		if ( ! nv.isValidDataSetName(tableName) ) {
			throw new MOException();
		}
		StopWatch watch = new StopWatch();
		watch.start();
		String libname = storedProcess.setLibname(workspaceConnection, libraryMetadataId);
		if (log.isTraceEnabled()) {
			log.trace("Time to retrieve libname: " + watch); //$NON-NLS-1$
		}

		DBTable table = null;
		try {
			numberOfRows = getNumberRows(workspaceConnection.getSQLConnection(), libname, tableName);
		} catch(SQLException e) {
			throw new MOException(e);
		}
		return numberOfRows;
	}
}
