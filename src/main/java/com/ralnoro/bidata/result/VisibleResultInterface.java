package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;

import java.util.Date;

/**
 *  A result must implement the VisibleResultInterface for presentation.
 *  The result is responsible for applying totals, if needed.
 *  The result is also responsible for applying values to the column, such as formatting.
 */

public interface VisibleResultInterface {

	public void initialize();
	
	public String getName(); 

	public long getTotalRowCount();
	
	/**
	 * Counts data rows only, without totals, unlike getTotalRowCount.
	 */
	public long getActualDataRowCount();  //excludes totals
	
	public int getVisibleColumnCount();
	
	public Object getObjectAt(long rowIndex, int columnIndex);

	public DataErrorHandlerInterface getDataErrorHandler();
	
	public Date getLastKnownDataUpdate();

	public ColumnInfoInterface getVisibleColumnInfo(int column);

	@Override
	public String toString();  //friendly name

	/**
	 * Reports whether the result holds total rows, which the result applies itself.
	 */
	public boolean totalsExist();

	
}
