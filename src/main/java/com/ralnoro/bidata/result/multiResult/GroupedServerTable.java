package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerKeyValue;
import com.ralnoro.bidata.result.lasr.ServerTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the actual tables that were grouped by a specific variable or set of 
 * variables (by group processing) with a single table object.  Asking the object 
 * for row data will gather the row data from the appropriate backing dataset 
 * automatically.
 */
public class GroupedServerTable extends ServerTable {
	// This is how the server names table groups when it groups results by a by variable.  
	// It creates a table definition with the name <BY_GROUP_INFO_TABLE>.  
	// It then creates a set of tables with names based on the following pattern: <GROUP_BY_TABLE_PREFIX><groupnum>.<tablename>
	// where groupnum is an integer starting at 1.  If there is no group variable, there is only a 
	// single group, so the table name is just the table name without the prefix.
	public static final String GROUP_BY_TABLE_PREFIX = "ByGroup";
	public static final String BY_GROUP_INFO_TABLE = "ByGroupInfo";
	public static final String BY_GROUP_SET = "ByGroupSet";
	public static final String BY_VAR_PREFIX = "ByVar";
	public static final String BY_VAR_VALUE_SUFFIX = "Value";
	// Suffix of the columns holding the by var values pre-formatted in string form.
	public static final String BY_VAR_FORMATTED_SUFFIX = "ValueFormatted";
	public static final String DELIMITER = ".";
	public static final String KEY_COL = "_key_";
	
	private String name;
	private ServerTable groupTable;
	private List<ServerTable> tables = new ArrayList<>();

	/**
	 * Creates a GroupedServerTable object from a set of tables that were grouped
	 * by a by variable or set of by variables.
	 * @param result The result object received back from the server.
	 * @param name The name of the "table" to extract from the result object
	 */
	public GroupedServerTable(ServerActionResults result, String name) {
		super();
		this.name = name;
		// This grabs the table that lists the info for each table that was created by grouping (if there is one)
		this.groupTable = getByGroupInfoTable(result);
		if (groupTable != null) {
			// We found the by group info table
			// Grab the table row count so we know how many more tables we should attempt to find
			long rowCount = groupTable.getActualRowCount();
			// Store all tables of the result in a map so we can pick the ones we care about.
			Map<String, ServerTable> tableNameToTableMap = new LinkedHashMap<>();
			List<ServerKeyValue> serverValues = result.getResults();
			for (ServerKeyValue serverValue : serverValues) {
				ServerTable value = serverValue.getValue();
				String tableName = serverValue.getKey();
				tableNameToTableMap.put(tableName, value);
			}
			// Group numbers run from 1 to the info table's row count; groups whose table is
			// missing from the result are added as null, so list positions match the info rows.
			for (int row = 1; row <= rowCount; ++row) {
				String groupedTableName = groupedTableName(name, row);
				ServerTable serverTable = tableNameToTableMap.get(groupedTableName);
				if (serverTable != null) {
					tables.add(serverTable);
				} else {
					tables.add(null);
				}
			}
		} else {
			// We did not find a group info table, so the original table was what we want
			ServerTable table = AbstractInternalMultiResult.getTableFromResult(result, name);
			tables.add(table);
		}
	}
	
	/**
	 * Creates a GroupedServerTable object from a set of tables that were grouped
	 * by a by variable or set of by variables, looking the tables up under the
	 * ByGroupSet prefix of the given set.
	 * 
	 * @param result The result object received back from the server.
	 * @param name The name of the "table" to extract from the result object
	 * @param setIndex The set/instance of this query that we want to extract data from, assuming 0 base for this
	 */
	public GroupedServerTable(ServerActionResults result, String name, int setIndex) {
		super();
		this.name = name;
		//the server uses 1 based indexing on sets, so increment by 1
		int casSetIndex = setIndex + 1;
		// Check for a set info table for the set we are looking for, if it is null there is no by var
		this.groupTable = getByGroupInfoTableForSet(result, casSetIndex);
		if (groupTable != null) {
			// We found the by group info table, we want to grab all of the by group tables from the result
			long rowCount = groupTable.getActualRowCount();
			// As in the other constructor, missing group tables are added as null, so later code
			// must skip nulls.
			for (int row = 1; row <= rowCount; ++row) {
				ServerTable table = AbstractInternalMultiResult.getTableFromResult(result, groupedSetTableName(name, casSetIndex, row));
				tables.add(table);
			}
		} else {
			// We did not find a group info table, so the original table was what we want
			// This is found as ByGroupSet#.#
			ServerTable table = AbstractInternalMultiResult.getTableFromResult(result, groupedSetTableName(name, casSetIndex, -1));
			tables.add(table);
		}
	}

	/**
	 * Tells you if this grouped table has any valid data, this method will return
	 * true if at least one of the backing tables is not null.
	 * 
	 * @return true if there is at least one non-null backing table
	 */
	public boolean isValid() {
		boolean valid = false;
		for (ServerTable table : tables) {
			if (table != null) {
				valid = true;
				break;
			}
		}
		return valid;
	}
	
	/**
	 * Gets the name of this grouped table.  Name is set in the constructor
	 */
	@Override
	public String getName() {
		return this.name;
	}
	
	/**
	 * Sets the name of this grouped table
	 * 
	 * @param name the new name to set
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * This returns the actual number of rows from the result.  The server
	 * may have given us back only a subset of the rows for performance reasons.
	 */
	@Override
	public long getActualRowCount() {
		long retval = 0L;
		for (ServerTable table : tables) {
			if (table != null) {
				retval += table.getActualRowCount();
			}
		}
		return retval;
	}
	
	/**
	 * This returns the number of rows that we will pull back from the 
	 * result.  This may be less than the actual number of rows.
	 */
	@Override
	public int getRowCount() {
		int retval = 0;
		for (ServerTable table : tables) {
			if (table != null) {
				retval += table.getRowCount();
			}
		}
		return retval;
	}

	/**
	 * This returns the column names of the group table followed by the column names
	 * of the first non-null backing table.
	 */
	@Override
	public List<String> getColumnNames() {
		List<String> retval = new ArrayList<>();
		if (groupTable != null) {
			List<String> columns = groupTable.getColumnNames();
			retval.addAll(columns);
		}
		for (ServerTable table : tables) {
			if (table != null) {
				List<String> columns = table.getColumnNames();
				retval.addAll(columns);
				break;
			}
		}
		return retval;
	}
	
	/**
	 * Returns a row of this grouped table.  The row is composed of union of the columns
	 * from the group table and the backing datasets associated with this grouped table.
	 * The row will come from whatever table or group row the request row spills over to.
	 * 
	 * @param row The row number of the row to retrieve
	 */
	@Override
	public List<Object> getRow(int row) throws IOException {
		List<Object> retval = new ArrayList<>();
		RowData rowData = new RowData(row);
		if (groupTable != null) {
			// The group info row is looked up by the backing table's list position, which matches
			// only when the table list lines up with the info rows one to one.
			List<Object> groupRow = groupTable.getRow(rowData.tableIndex);
			retval.addAll(groupRow);
		}
		// Rows are addressed across backing tables in order: with tables of 3 and 5 rows, row 4 is
		// offset 1 in the second table.
		List<Object> tableRow = rowData.table.getRow(rowData.offset);
		retval.addAll(tableRow);
		return retval;
	}
	
	/**
	 * The number of columns in the grouped table is the number of columns in the group table
	 * plus the number of columns in the backing datasets.
	 */
	@Override
	public int getColumnCount() {
		List<String> columnNames = getColumnNames();
		return columnNames.size();
	}
	
	/**
	 * Given the name of a column, return its index in this grouped table.  Any column from 
	 * the group table will come first, and then any columns from any backing table.
	 */
	@Override
	public int findColumn(String labelOrName) throws IOException {
		int retval = -1;
		if (groupTable != null) {
			retval = groupTable.getColumnIndex(labelOrName);
		}
		if (retval < 0) {
			for (ServerTable table : tables) {
				if (table != null) {
					retval = table.getColumnIndex(labelOrName);
					if (retval >= 0) {
						// Backing table indices are shifted past the group columns so they address
						// the combined row; only the first non-null backing table is searched.
						retval += getGroupColumnCount();
					}
					break;
				}
			}
		}
		return retval;
	}
	
	/**
	 * Returns the column index of a column name
	 */
	@Override
	public int getColumnIndex(String labelOrName) {
		int retval = -1;
		try {
			retval = findColumn(labelOrName);
		} catch (IOException e) {
			retval = -1;
		}
		return retval;
	}
	
	/**
	 * Reads the value of a specific cell in this table and returns it as a Double
	 */
	@Override
	public Double getDoubleAt(int row, String labelOrName) throws IOException {
		return getDoubleAt(row, findColumn(labelOrName));
	}
	
	/**
	 * Reads the value of a specific cell in this table and returns it as a Double
	 */
	@Override
	public Double getDoubleAt(int row, int col) throws IOException {
		RowData rowData = new RowData(row);
		int groupColumnCount = getGroupColumnCount();
		double retval = 0.0d;
		// Columns below the group column count come from the group info table, the rest from the
		// backing table with the index shifted back; an unknown column of -1 falls into this
		// branch.
		if (col < groupColumnCount) {
			retval = groupTable.getDoubleAt(rowData.tableIndex, col);
		} else {
			retval = rowData.table.getDoubleAt(rowData.offset, (col - groupColumnCount));
		}
		return retval;
	}
	
	/**
	 * Reads the value of a specific cell in this table and returns it as a String
	 */
	@Override
	public String getStringAt(int row, String labelOrName) throws IOException {
		return getStringAt(row, findColumn(labelOrName));
	}
	
	/**
	 * Reads the value of a specific cell in this table and returns it as a String
	 */
	@Override
	public String getStringAt(int row, int col) throws IOException {
		RowData rowData = new RowData(row);
		int groupColumnCount = getGroupColumnCount();
		String retval = null;
		if (col < groupColumnCount) {
			retval = groupTable.getStringAt(rowData.tableIndex, col);
		} else {
			retval = rowData.table.getStringAt(rowData.offset, (col - groupColumnCount));
		}
		return retval;
	}
	
	/**
	 * Returns true if the column specified by the column name is a numeric type
	 */
	@Override
	public boolean isNumeric(String colName) {
		int columnIndex = getColumnIndex(colName);
		return isNumeric(columnIndex);
	}

	/**
	 * Returns true if the column specified by the column index is a numeric type
	 */
	@Override
	public boolean isNumeric(int col) {
		int groupColumnCount = getGroupColumnCount();
		boolean retval = false;
		// A missing column index of -1 is below the group column count and goes to the group
		// table; with no group table it goes to the backing table.
		if (col < groupColumnCount) {
			retval = groupTable.isNumeric(col);
		} else {
			if (tables != null && !tables.isEmpty()) {
				// Only the first non-null table is checked, assuming every backing table has the
				// same columns.
				for (ServerTable table : tables) {
					if (table != null) {
						retval = table.isNumeric(col - groupColumnCount);
						break;
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Prints out information about the grouped table and the tables that 
	 * compose it.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GroupedCASTable [name=");
		builder.append(name);
		builder.append(", groupTable=");
		builder.append(groupTable);
		builder.append(", tables=");
		builder.append(tables);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Returns the table name for a specific group number
	 * 
	 * @param baseTablename the name of the table without group prefix
	 * @param groupIndex the group number, negative for no group
	 * @return the grouped table name
	 */
	public static String groupedTableName(String baseTablename, int groupIndex) {
		String retval = null;
		// Example: ("sales", 2) gives "ByGroup2.sales"; a negative index returns the name
		// unchanged.
		if (groupIndex < 0) {
			retval = baseTablename;
		} else {
			retval = GROUP_BY_TABLE_PREFIX + groupIndex;
			retval = retval + DELIMITER + baseTablename;
		}
		
		return retval;
	}
	
	/**
	 * Get the grouped table name for ByGroupSet processing. It names the set and puts the data after.
	 * This returns the table name for a specific set and group
	 * 
	 * @param baseTableName the name of the table without set and group prefix
	 * @param setIndex the set number
	 * @param groupIndex the group number, negative for no group
	 * @return the grouped set table name
	 */
	public static String groupedSetTableName(String baseTableName, int setIndex, int groupIndex) {
		String retval = "";
		if (groupIndex < 0) {
			retval = BY_GROUP_SET + setIndex + DELIMITER + baseTableName;
		} else {
			// Example: ("sales", 1, 2) gives "ByGroupSet1.ByGroup2.sales".
			retval = BY_GROUP_SET + setIndex + DELIMITER + GROUP_BY_TABLE_PREFIX + groupIndex + DELIMITER + baseTableName;
		}
		
		return retval;
	}
	
	/**
	 * Given a result object, returns its by group info table
	 * @param result The result to query
	 * @return The ByGroupInfo table or null if one was not found
	 */
	public static ServerTable getByGroupInfoTable(ServerActionResults result) {
		return AbstractInternalMultiResult.getTableFromResult(result, BY_GROUP_INFO_TABLE);
	}
	
	/**
	 * Gets the by group info table for a specific set in ByGroupSet processing.
	 * 
	 * @param result The result to query
	 * @param casSetIndex the set number
	 * @return The by group info table of the set or null if one was not found
	 */
	public static ServerTable getByGroupInfoTableForSet(ServerActionResults result, int casSetIndex) {
		String tableName = BY_GROUP_SET + casSetIndex + DELIMITER + BY_GROUP_INFO_TABLE;
		return AbstractInternalMultiResult.getTableFromResult(result, tableName);
	}

	/**
	 * Get the count of columns in the by group info table
	 * 
	 * @return the column count, 0 if there is no group table
	 */
	private int getGroupColumnCount() {
		int retval = 0;
		if (groupTable != null) {
			retval = groupTable.getColumnCount();
		}
		return retval;
	}
	
	/**
	 * Maps a combined row number to a backing table, its list index, and the row offset inside it;
	 * null tables add no rows.
	 */
	private class RowData {
		public ServerTable table = null;
		public int tableIndex = -1;
		public int offset = -1;
		
		/**
		 * Given a row number in this grouped table, determine which backend table holds the
		 * data for that row and at what row offset in that table the data is found at.
		 * 
		 * @param row The row number in the grouped table
		 * @throws IOException If there is not a backing table for the requested row
		 */
		public RowData(int row) throws IOException {
			int currentRow = 0;
			for (int tableIndex = 0; tableIndex < tables.size(); ++tableIndex) {
				ServerTable table = tables.get(tableIndex);
				if (table != null) {
					int rowCount = table.getRowCount();
					// Row numbers are 0 based and each table covers getRowCount rows, not its
					// actual row count.
					if (row < currentRow + rowCount) {
						// This is the table holding this row
						this.table = table;
						this.tableIndex = tableIndex;
						this.offset = row - currentRow;
						return;
					} else {
						currentRow += rowCount;
					}
				}
			}
			// If we got here, we did not find a row for this data
			String msg = "Could not find row " + row + " in table " + GroupedServerTable.this.name + ".";
			throw new IOException(msg);
		}
		
		/**
		 * The string representation of this class
		 * 
		 * @return The string representation of this class
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("RowData [table=");
			builder.append(table);
			builder.append(", tableIndex=");
			builder.append(tableIndex);
			builder.append(", offset=");
			builder.append(offset);
			builder.append(", ");
			builder.append(super.toString());
			builder.append("]");
			return builder.toString();
		}
		
		
	}
}
