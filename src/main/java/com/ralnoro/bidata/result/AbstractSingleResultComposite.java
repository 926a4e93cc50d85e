package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A composite implementation over 0 or 1 {@link InternalResultInterface} instances.
 * It minimizes duplicate code in implementations of {@link InternalResultInterface}
 * which wrap exactly one other.<br>
 * A missing (null) wrapped result is a valid case: every call then returns
 * a neutral default value instead of failing.
 */
public abstract class AbstractSingleResultComposite implements InternalResultInterface {

	/**
	 * Holds either the wrapped result or null.
	 */
	protected InternalResultInterface _result = null;

	/**
	 * Forwards the initialization to the wrapped result, if any.
	 * 
	 * @see com.ralnoro.bidata.result.InternalResultInterface#initialize()
	 */
	public void initialize() {
		// Initialization is forwarded unconditionally; a composite without a wrapped result has
		// nothing to initialize and the call is a no-op.
		if (_result != null) {
			_result.initialize();
		}
	}

	/**
	 * If the _result element contained is not null, the call will be forwarded to it,
	 * otherwise an empty name is returned.
	 * 
	 * @see com.ralnoro.bidata.result.InternalResultInterface#getName()
	 */
	public String getName() {
		String name = null;
		if (_result != null) {
			name = _result.getName();
		}
		else {
			// An empty string rather than null, so callers can use the name without a null check.
			name = "";
		}
		return name;
	}

	/**
	 * Returns the total row count reported by the wrapped result, or 0 if there is none.
	 * 
	 * @see com.ralnoro.bidata.result.InternalResultInterface#getTotalRowCount()
	 */
	public long getTotalRowCount() {
		if (_result != null) {
			return _result.getTotalRowCount();
		}
		else {
			return 0;
		}
	}

	/**
	 * Returns the label of the wrapped result, or null if there is none.
	 */
	public String getLabel(){
		if(_result != null){
			return _result.getLabel();
		}else{
			return null;
		}
	}
		
	/**
	 * Returns true if the data error handler of this instance reports a severe error.
	 * 
	 * @return true if a severe problem has been reported, otherwise false
	 */
	public boolean severeErrorExists(){
		// This goes through getDataErrorHandler() rather than _result, so an override of that
		// method in a subclass is honoured here too.
		DataErrorHandlerInterface dataErrorHandler = getDataErrorHandler();
		if (dataErrorHandler != null){
			return dataErrorHandler.severeErrorExists();	
		}
		else{
			// Not reached by this class itself, because getDataErrorHandler() returns a fresh
			// handler when no result is wrapped; only an override returning null leads here.
			return false;
		}
	}

	@Override
	public long getActualDataRowCount() {
		// Without a wrapped result the composite reports no data rows, which matches
		// getTotalRowCount() returning 0.
		long count = 0;
		if(_result != null){
			count = _result.getActualDataRowCount();
		}
		return count;
	}


	@Override
	public int getColumnCount() {
		int count = 0;
		if(_result != null){
			count = _result.getColumnCount();
		}
		return count;
	}

	@Override
	public Object getCellAt(long row, int column) {
		// Callers get null for any row and column when nothing is wrapped, so out-of-range indexes
		// cannot fail here.
		Object cell = null;
		if(_result != null){
			cell = _result.getCellAt(row, column);
		}
		return cell;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		DataErrorHandlerInterface dataErrorHandler = null;
		if(_result != null){
			dataErrorHandler = _result.getDataErrorHandler();
		}
		else{
			// returning a fresh handler to avoid NPE
			dataErrorHandler = new DataErrorHandler();
		}
		return dataErrorHandler;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface columnInfo = null;
		if(_result != null){
			columnInfo = _result.getColumnInfo(columnIndex);
		}
		else{
			// A new placeholder column info instead of null, so callers can query column metadata
			// without a null check.
			columnInfo = new InvalidColumnInfo();
		}
		return columnInfo;
	}

	public Date getLastUpdateOfTableOrMetadata() {
		Date date = null;
		if(_result != null){
			date = _result.getLastUpdateOfTableOrMetadata();
		}
		return date;
	}

	public Date getLastKnownDataUpdate() {
		Date date = null;
		if(_result != null){
			date = _result.getLastKnownDataUpdate();
		}
		return date;
	}

	public String toString(){
		// The text is built from this composite's own accessors, so it shows the neutral defaults
		// when no result is wrapped.
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	/**
	 * Returns whether the wrapped result reports visible grand totals.
	 * 
	 * @return the value of the wrapped result, or false if there is none.
	 */
	public boolean grandTotalsVisible(){
		boolean totalsExist = false;
		if(_result != null){
			totalsExist = _result.grandTotalsVisible();
		}
		return totalsExist;
	}

	/**
	 * Returns the list of total types which should be removed from the rows.
	 * If the _result object assigned to this composite is non-null this call
	 * will be forwarded to it.
	 * In other case an empty list will be returned to avoid NPE.
	 * 
	 * @return list of total types to remove, empty if there is no wrapped result
	 */
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows(){
		List<TotalType> list = null;
		if(_result != null){
			list = _result.getListOfRequestedTotalsToRemoveFromRows();
		}
		else{
			// A new empty list on every call; additions to it are lost and do not affect later
			// calls.
			list = new ArrayList<TotalType>();
		}
		return list;
	}


	/**
	 * Returns true if the row is a total of the given TotalType, otherwise false.
	 * If the _result object assigned to this composite is non-null this call
	 * will be forwarded to it. In other case false will be returned.
	 * 
	 * @param row
	 * @param totalType
	 * @return true if the row is a total of the given TotalType, otherwise false.
	 */
	public boolean isRowTotalOfType(long row, TotalType totalType){
		boolean match = false;
		if(_result != null){
			match = _result.isRowTotalOfType(row, totalType);
		}
		return match;
	}

	/**
	 * Returns a non-null Locale object which either matches the locale used
	 * by the wrapped result or, if no object is assigned to _result the
	 * default locale object returned by the system.
	 * 
	 * @return Non-null locale object, either of the wrapped result or the JVM default locale.
	 */
	public Locale getDataSourceLocale(){
		Locale locale = null;
		if(_result != null){
			locale = _result.getDataSourceLocale();
		}
		else{
			// The JVM default locale keeps the documented non-null guarantee when no result is
			// wrapped.
			locale = Locale.getDefault();
		}
		return locale;
	}

	/**
	 * Returns the row metadata of the wrapped result for the given row,
	 * or null if there is no wrapped result.
	 */
	@Override
	public RowMetadata getRowMetadata(long row) {
		RowMetadata rowMetadata = null;
		if(_result != null){
			rowMetadata = _result.getRowMetadata(row);
		}
		return rowMetadata;
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		Map<String, Object> map = null;
		if(_result != null){
			map = _result.getPropertyMap();
		}
		else{
			// A new empty map on every call; entries put into it are not kept.
			map = new HashMap<String, Object>();
		}
		return map;
	}
}
