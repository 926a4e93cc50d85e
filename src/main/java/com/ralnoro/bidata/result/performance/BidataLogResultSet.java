package com.ralnoro.bidata.result.performance;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.Date;

/**
 * Single-column table over the server log strings held by an ExecutionListener.
 */
public class BidataLogResultSet extends AbstractInternalResult {

	/** The Constant ACTION_COLUMN_INDEX. */
	public final static int ACTION_COLUMN_INDEX = 0;

	/** The _execution listener. */
	private ExecutionListener _executionListener;

	/**
	 * Instantiates a new server log result set.
	 *
	 * @param executionListener the execution listener
	 * @param queryProperties the query properties
	 */
	public BidataLogResultSet(ExecutionListener executionListener, QueryProperties queryProperties) {
		super(queryProperties);
		_executionListener = executionListener;
	}

	public void initialize() {

	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return _executionListener.getBidataLogName();
	}

	/**
	 * Gets the total row count.
	 *
	 * @return the total row count
	 */
	public long getTotalRowCount() {
		return _executionListener.getBidataRecordCount();
	}

	/**
	 * Gets the column count.
	 *
	 * @return the column count
	 */
	public int getColumnCount() {
		// There's one column in the log, the record text.
		return 1;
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
		// Narrowed to int, and MAX_RECORDS keeps real indexes small. An out-of-range index returns
		// a single space, not null, so the cell is never empty.
		String Record = _executionListener.getBidataRecord((int) rowIndex);
		// Any other column index yields null even though the record was fetched.
		if (columnIndex == ACTION_COLUMN_INDEX) {
			// put the log record in the action column
			returnValue = Record;
		}
		return returnValue;
	}

	/**
	 * Gets the column info.
	 *
	 * @param columnIndex the column index
	 * @return the column info
	 */
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// Only column 0 is valid, and every other index gets InvalidColumnInfo.
		ColumnInfoInterface returnValue =  new InvalidColumnInfo();

		if (columnIndex ==  ACTION_COLUMN_INDEX) {
			// The first column is the log record
			returnValue = getColumnInfoForAction();
		}

		return returnValue;
	}

	/**
	 * Gets the column info for the action column.
	 *
	 * @return the column info for action
	 */
	public ColumnInfoInterface getColumnInfoForAction() {
		// Same name and label as the action column of ActionLogResultSet.
		String name = "biaction";
		String label = "action";
		String format = ""; // default format
		String group = "";
		String purpose = "";
		String axis = "column";

		return GenericSyntheticColumn.getInstanceForString(name, label, format, group, purpose, axis);
	}

	public String getLabel()
	{
		String label = LocalizeHelper.getLocalizedToken("results.label.server.log.txt", 
				_queryProperties.getClientLocale());
		return label;
	}

	public Date getLastUpdateOfTableOrMetadata() {
		return null;
	}
}
