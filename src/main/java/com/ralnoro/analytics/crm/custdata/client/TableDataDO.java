package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TableDataDO extends BaseDO 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public and not final, so any code can change this row limit.
	 */
	public static int MAXIMUM_ROW_COUNT_FOR_REPORT = 5000;
	
	private List /*of (List of Objects)*/ _data;
	
	public TableDataDO(List data) {
		_data = data;
	}

	public TableDataDO(ResultSet rs, int maxCount) throws SQLException {
		setupData(rs, maxCount);
	}

	public void setupData(ResultSet rs, int maxCount) throws SQLException 
	{
		// Any earlier data is discarded before reading.
		_data = new ArrayList(100);
		int i, rowCount = 0;
		
		try 
		{
			ResultSetMetaData metaData = rs.getMetaData();
			// Read rows until the result set runs out or maxCount is reached
			
			int numCols = metaData.getColumnCount();
			
			// The row counter is tested after next(), so one extra row is advanced past but not
			// stored once maxCount is reached.
			while (rs.next() && (rowCount++ < maxCount)) {
				List rowData = new ArrayList();
				for (i=1 ; i<=numCols ; i++) 
				{
					int colType = metaData.getColumnType(i);
					
					// Character columns keep their String, which is null for SQL NULL.
					if (colType == Types.VARCHAR || colType == Types.CHAR) {
						rowData.add(rs.getString(i));
					} else if (colType == Types.INTEGER) {
						long val = rs.getLong(i);
						
						// A NULL integer is stored as Double NaN rather than a Long, so a column
						// can hold mixed types.
						if (rs.wasNull()) {
							rowData.add(new Double(Double.NaN));
						} else {
							rowData.add(new Long(val));	
						}
					} else { // We will use double for numerics and any other type that we get...
						Double value = Double.valueOf(rs.getDouble(i));
						if (rs.wasNull()) {
							value = Double.NaN;
						}
						rowData.add(value);
					}
				}
				_data.add(rowData);
			}
		} finally {
			// The ResultSet is closed here even when reading throws, so callers must not reuse it.
			rs.close(); // And done with the ResultSet
		}
	}
	
	public int getNumColumns() {
		int rval = 0;
		
		// The column count comes from the first row; an empty table reports 0.
		if (_data.size() > 0) {
			rval = ((List)_data.get(0)).size();
		}
		
		return rval;
	}
	
	public int getNumRows() {
		return _data.size();
	}
 	
	/** 
	 * Get the receiver's datum at the row/col coordinates specified by the first two parameters
	 * 
	 * @param row
	 *            The row of interest within the receiver
	 * @param col
	 *            The column of interest within the receiver
	 * 
	 * @return The Object that is in the receiver at row/col of interest
	 */
	public Object getValue(int row, int col) {
		return ((List) _data.get(row)).get(col);
	}
	
	/**
	 * This will change the order of the objects in the receiver DO
	 * based on the list provided in <code>positionMappings</code>
	 * so that all data in column <code>n</code> of the receiver's
	 * internal row data now contains the data which was in column
	 * <code>positionMappings[n]</code>.
	 * 
	 * @param positionMappings
	 *            The new mapping to apply to the data objects in this
	 *            receiver object...
	 */
	public void reorderData(List<Integer> positionMappings) {
		// There really isn't much to do except cycle through the data and reset the objects
		// as indicated in the mapping...
		
		final int numColumns = getNumColumns();
		
		// The mapping must have at least as many entries as there are columns; otherwise nothing
		// changes.
		if ((_data != null) && (null != positionMappings) && (positionMappings.size() >= numColumns)) {
			List<Object> newRow = new ArrayList<Object>(numColumns);
		
			for (ListIterator<List<Object>> rowIter = _data.listIterator(); rowIter.hasNext(); ) {
				List<Object> row = rowIter.next();
				
				if (null == row) {
					continue;
				}
				
				// Now cycle through the mapping and place the value from the indicated position into the new row
				for (Integer i : positionMappings) {
					// Mapping [2,0,1] turns row [a,b,c] into [c,a,b]; extra mapping entries add
					// columns.
					newRow.add(row.get(i.intValue()));
				}
				
				// Now replace the row with the one we just updated
				rowIter.set(newRow);
				
				// The old row is cleared only after the new one is stored, so values read from it
				// are already copied.
				newRow = row; // Rather than allocating a new ArrayList, we will recycle the old
				newRow.clear();
			}
		}
	}

}
