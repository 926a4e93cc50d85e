package com.ralnoro.bidata.result.performance;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Table view over the CAS action records held by an ExecutionListener, with one row per record and
 * two columns. Rows come from either the complete list or the query list, chosen once at
 * construction.
 */
public class ActionLogResultSet extends AbstractInternalResult {
	/** The Constant ACTION_COLUMN_INDEX. */
	public final static int ACTION_COLUMN_INDEX = 0;
	
	/** The Constant TIME_COLUMN_INDEX. */
	public final static int TIME_COLUMN_INDEX = 1;
	
    private boolean _completeLog = false;	

	/** The _execution listener. */
	private ExecutionListener _executionListener;



	/**
	 * Instantiates a new action log result set.
	 *
	 * @param executionListener the execution listener
	 * @param queryProperties the query properties
	 * @param completeLog whether to show the complete log instead of the query log
	 */
	public ActionLogResultSet(ExecutionListener executionListener, QueryProperties queryProperties, boolean completeLog) {
		super(queryProperties);
		_executionListener = executionListener;
		_completeLog = completeLog;
	}

	public void initialize() {
	
	}
	
	public String getLabel()
	{
		String label = LocalizeHelper.getLocalizedToken("results.label.lasr.action.log.txt", 
				_queryProperties.getClientLocale());
		return label;
	}
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
	    // Must pick the same list as getTotalRowCount and getCellAt, or the name, row count and
	    // rows would describe different logs.
	    if ( _completeLog ) {
		    return _executionListener.getCasCompleteLogName();
	    }
	    return _executionListener.getCasLogName();
	}

	/**
	 * Gets the total row count.
	 *
	 * @return the total row count
	 */
	public long getTotalRowCount() {
	    if ( _completeLog ) {
			return _executionListener.getCasCompleteRecordCount();
		} 
	    return _executionListener.getCasQueryRecordCount();
	}

	/**
	 * Gets the column count.
	 *
	 * @return the column count
	 */
	public int getColumnCount() {
		// There's two columns in the trace, action name and action time.
	    return 2;
	}

	/**
	 * Gets the cell at.
	 *
	 * @param rowIndex - the row index
	 * @param columnIndex - the column index
	 * @return the cell at
	 */
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object returnValue = null;
		ActionRecord actionRecord = null;
		if ( _completeLog ) {
			// The long row index is narrowed to int. Both lists hold at most MAX_RECORDS entries,
			// so this fits. An out-of-range index yields a blank record rather than an exception.
			actionRecord = _executionListener.getCasActionRecordFromCompleteList((int)rowIndex);
		} else {
		    actionRecord = _executionListener.getCasActionRecordFromQueryList((int)rowIndex);
		}
		if (columnIndex == ACTION_COLUMN_INDEX) {
			// put the name of the CAS action in the action column
			returnValue = actionRecord.getAction();

			// A record built from plain SAS code has no LASR action, so it falls back to its
			// string. A blank record has neither, and the cell is then null.
			if (returnValue == null) {
				returnValue = actionRecord.getActionString();
			}
		}
		
		// A blank record reports NO_ACTION_TIME, so this column shows -1.0 for rows past the end
		// of the list. The long is widened to double to match the double column created by
		// getColumnInfoForTime.
		if (columnIndex == TIME_COLUMN_INDEX) {
			// put the CAS action time in the time column
			returnValue = (double)actionRecord.getTime();
		}
			
		// A column index other than 0 or 1 gives null.
		return returnValue;
	}

	/**
	 * Gets the column info.
	 *
	 * @param columnIndex the column index
	 * @return the column info
	 */
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// Any index other than the two known columns gets an InvalidColumnInfo.
		ColumnInfoInterface returnValue =  new InvalidColumnInfo();
		
		if (columnIndex ==  ACTION_COLUMN_INDEX) {
			// The first column is the name of the action
			returnValue = getColumnInfoForAction();
		}
		
		if (columnIndex == TIME_COLUMN_INDEX) {
			// The second column is the time to execute the action
			returnValue = getColumnInfoForTime();
		}
		
		return returnValue;
	}

	/**
	 * Gets the column info for the action column.
	 *
	 * @return the column info for action
	 */
	public ColumnInfoInterface getColumnInfoForAction() {
			String name = "biaction";
			String label = "action";
			String format = ""; // default format
			String group = "";
			String purpose = "";
			String axis = "column";
			
			return GenericSyntheticColumn.getInstanceForString(name, label, format, group, purpose, axis);
	}
	
	/**
	 * Gets the column info for the time column.
	 *
	 * @return the column info for time
	 */
	public ColumnInfoInterface getColumnInfoForTime() {
		// This name is also pushed into replaceBenchColumnNames by getPropertyMap, so the two stay
		// in step only while both read it from here.
		String name = "bielapsed";
		String label = "elapsed";
		String format = "COMMA20.";
		String group = "";
		String purpose = "";
		String axis = "column";
		
		return GenericSyntheticColumn.getInstanceForDoubleQuantatative(name, label, format, group, purpose, axis);
	}
	
	/**
	 * Adds the time column name under "replaceBenchColumnNames" so that it can be
	 * replaced with a more meaningful name, and turns on "debugInfo".
	 * @see com.ralnoro.bidata.result.AbstractInternalResult#getPropertyMap()
	 */
	public Map<String, Object> getPropertyMap()
	{
		// A new map is built instead of changing the one from super, and entries added below
		// override any with the same key from super.
		Map<String, Object> map = new HashMap<String, Object>();
		//replace existing map values via putAll()
		map.putAll(super.getPropertyMap());

		ArrayList<String> namesToReplaceList = new ArrayList<String>();
		namesToReplaceList.add(this.getColumnInfoForTime().getName());

		//Push the column labels we want to replace into the template properties.
		map.put("replaceBenchColumnNames", namesToReplaceList);
		
		map.put("debugInfo", "true");
		
		return map;
	}

	public Date getLastUpdateOfTableOrMetadata() {
		
		return null;
	}
}
