/*
 * Wraps one TKTab and reads cells, column names and row counts from it, optionally tagged with a
 * group key and index that change only the name it reports. Name-based lookups go through
 * getColumnIndex, which asks the TKTab for the column position. findColumn turns a negative
 * position into an IndexOutOfBoundsException before any cell is read. Column type code 1 marks a
 * double column, and getRow and isNumeric treat every other code as non-numeric.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.result.multiResult.GroupedServerTable;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerTable {
	private com.ralnoro.lasr.messages.TKTab tkTab = null;
	private String groupKey = null;
	private int groupIndex = -1;
	
	/**
	 * Leaves tkTab null, so any method here that reads tkTab would throw NullPointerException on
	 * such an instance.
	 */
	protected ServerTable() {
	}
	
	public ServerTable(com.ralnoro.lasr.messages.TKTab tkTab) {
		super();
		this.tkTab = tkTab;
	}
	
	/**
	 * The group key and index only affect getName; without this constructor groupKey stays null
	 * and groupIndex stays -1.
	 */
	public ServerTable(com.ralnoro.lasr.messages.TKTab tkTab, String groupKey, int groupIndex) {
		this(tkTab);
		this.groupKey = groupKey;
		this.groupIndex = groupIndex;
	}
	
	public Double getDoubleAt(int row, String labelOrName) throws IOException {
		return getDoubleAt(row, findColumn(labelOrName));
	}

	public Double getDoubleAt(int row, int col) throws IOException {
		// The primitive double is boxed, so this never returns null.
		double doubleAt = tkTab.getDoubleAt(row, col);
		return doubleAt;
	}

	/**
	 * Tries a double read first and falls back to a string read only when that throws IOException;
	 * if both reads throw, null is returned.
	 */
	public Object getObjectAt(int row, int col) {
		Object o = null;
		try {
			o = tkTab.getDoubleAt(row, col);
		} catch (IOException e) {
			try {
				o = tkTab.getStringAt(row, col);
			} catch (IOException e1) {
				// also a failure
			}
		}
		return o;
	}
	
	public String getStringAt(int row, String labelOrName) throws IOException {
		return getStringAt(row, findColumn(labelOrName));
	}

	public String getStringAt(int row, int col) throws IOException {
		String stringAt = tkTab.getStringAt(row, col);
		return stringAt;
	}

	/**
	 * Casts the long row count to int, so counts above Integer.MAX_VALUE wrap; getActualRowCount
	 * returns the full long.
	 */
	public int getRowCount() {
		long nrows = tkTab.getNrows();
		return (int) nrows;
	}
	
	/**
	 * A name that is not found gives a negative index from getColumnIndex, which becomes an
	 * IndexOutOfBoundsException naming the column.
	 */
	public int findColumn(String labelOrName) throws IOException{
		int index = getColumnIndex(labelOrName);
		if (index < 0) {
			String msg="Invalid column name: " + labelOrName;
			throw new IndexOutOfBoundsException(msg);
		}
		return index;
	}

	public int getColumnIndex(String colName) {
		int columnIndex = tkTab.getColumn(colName);
		return columnIndex;
	}

	/**
	 * Copies the names into a new list in the table's own order, so changing the list does not
	 * touch the table.
	 */
	public List<String> getColumnNames() {
		String[] varNames = tkTab.getVarNames();
		List<String> names = new ArrayList<String>();
		for (String name : varNames) {
			names.add(name);
		}
		return names;
	}

	public long getActualRowCount() {
		return tkTab.getNrows();
	}

	/**
	 * A null groupKey returns the raw table name even if an index was given; otherwise the name is
	 * passed through groupedTableName with groupIndex.
	 */
	public String getName() {
		String retval = tkTab.getName();
		if (groupKey != null) {
			retval= GroupedServerTable.groupedTableName(retval, groupIndex);
		}
		return retval;
	}

	public void setName(String name) {
		tkTab.setName(name);
	}

	/**
	 * Counts every entry of getVarNames.
	 */
	public int getColumnCount() {
		String[] varNames = tkTab.getVarNames();
		return varNames.length;
	}
	
	/** 
	 * Returns the data associated with the row of the table with the same order as the getColumnNames.
	 * 
	 * @param row the table's row index, starting with zero.
	 * @return the row's values, or null if the row is past the end of the table
	 * @throws IOException
	 */
	public List<Object> getRow(int row) throws IOException {
		List<Object> retval = null;
		
		long rowCount = tkTab.getNrows();
		// Only an upper bound is checked here; a row equal to or past the row count returns null
		// rather than throwing.
		if (row < rowCount) {
			retval = new ArrayList<Object>();
			
			int[] types = tkTab.getTypes();
			for (int col = 0; col < types.length; col++) {
				int type = types[col];
				// type 1 is a double column, anything else is read as a string
				Object data = (type == 1) ? Double.valueOf(tkTab.getDoubleAt(row, col)) : tkTab.getStringAt(row,col);
				retval.add(data);
			}
		}
		
		return retval;
	}

	public boolean isNumeric(String colName) {
		int columnIndex = getColumnIndex(colName);
		return isNumeric(columnIndex);
	}
	
	/**
	 * Reads the type array with no bounds check, so an unknown name passed through
	 * isNumeric(String) gives index -1 and throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isNumeric(int col) {
		int[] types = tkTab.getTypes();
		return types[col] == 1;
	}

	/**
	 * The cast truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2; the index comes from
	 * getColumnIndex, not findColumn.
	 */
	public int getIntAt(int row, String colName) throws IOException {
		int intAt = (int) tkTab.getDoubleAt(row, getColumnIndex(colName));
		return intAt;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ServerTable [tkTab=");
		builder.append(tkTab);
		builder.append(", groupKey=");
		builder.append(groupKey);
		builder.append(", groupIndex=");
		builder.append(groupIndex);
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}


}
