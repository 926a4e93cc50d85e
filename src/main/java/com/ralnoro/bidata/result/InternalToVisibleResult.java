package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InternalToVisibleResult implements ResultInterface {
	// This class is the single point of access to data that flows back to the client.
	// All the rules to constrain the returned data are applied here
	// -- Only visible column data is exposed
	// -- Total rows can be stripped from the result
	
	private InternalResultInterface _internalResult;
    private QueryProperties _queryProperties;
    
    // Maps each external (visible) column position to the internal result column index.
    // This adds a level of indirection into the conversion from internal results to external results
    // that is not needed when the internal and external results have the same order.
    private List<Integer> _exposedColumnIndicesForData = new ArrayList<Integer>();

    // Column information can be from a client column object, or from the absence of client specified colum object
    private List<ColumnInfoInterface>   		_columnInfoList = new ArrayList<ColumnInfoInterface>();
    private List<Integer> _exposedRowIndices = new ArrayList<Integer>();

    // Local properties that take precedence over the internal result's properties
    private Map<String, Object> _localPropertyMap = new HashMap<String, Object>();

    // Indicates need to compute and lookup values as they come out
    private boolean _recomputingCellValuesOnConversion = false;

    // Indicates that we are omitting subtotals and total so that we check for them
    // Every call to get data. 
    private boolean _omittingTotalsOrSubtotals = false;
    
    public InternalToVisibleResult(QueryProperties queryProperties, InternalResultInterface internalResult){
        _queryProperties = queryProperties;
        _internalResult = internalResult;

        //populate _exposedColumnIndices for possibly reordered columns
        computeColumnLookup();

        // Row stripping needs the column lookup, since it is skipped when no columns are exposed,
        // so computeColumnLookup must run first.
        if (totalsShouldBeStripped()){
            prepareExposedRowIndices(_exposedColumnIndicesForData);    
        }
    }

    public void computeColumnLookup(){
        int colCount = _internalResult.getColumnCount();
        _columnInfoList.clear();
        //reset this
        _exposedColumnIndicesForData.clear();
        // Recomputation is reset on every lookup, but _omittingTotalsOrSubtotals is never reset
        // here, so once set it stays true after a later initialize.
        _recomputingCellValuesOnConversion = false;
        // So the set of columns that are visible are contained in the internal results
        // plus there are meta-columns that we add to response object

        // Sort out meta data columns
        // this only happens with the old Heatmap scenario, and the columnsToCreateOnExternalResult can be either ColumnHeaderExternal
        // or RangeBoundaryColumn.  The objective here is to find the column from the query results that should be displayed in this column
        // and replace the contents of this column with the range string
        Object colForCreatObj = _internalResult.getPropertyMap().get("columnsToCreateOnExternalResult");
        if (colForCreatObj instanceof List<?>) {
        	List<Object> colForCreate = (List<Object>)colForCreatObj;
        	for (Object _colObj : colForCreate) {
        		if (_colObj instanceof RangeBoundaryColumn){
        			RangeBoundaryColumn _range = (RangeBoundaryColumn) _colObj;
        			// Compute the bin from the bin integer on conversion
        			// to result object
        			if(_range.getComputeBinOnExternalConversion()){
        				_recomputingCellValuesOnConversion = true;
        			}

        			String binIndicatorDataItemWithIntegerIdentifier = _range.getDataItemIdentifierWithBinnedInteger();
        			int colToReplace = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(_internalResult, binIndicatorDataItemWithIntegerIdentifier);
        			// A bin identifier that matches no internal column adds nothing, so that range
        			// column is dropped from the visible result.
        			if (colToReplace >= 0){
        				_exposedColumnIndicesForData.add(colToReplace);
        				_columnInfoList.add(_range);
        			}
        		}
           	}
        }

        // Create a temporary list to hold the indices and ColumnInfo ordered based on the DataItemOrders (column sort order)
        Set<Integer> consumedColumnIndicesSet = new LinkedHashSet<Integer>();
        
        if( ResultHelper.getColumnSortIdentifiers(_internalResult).size() > 0 ){
          List<String> dataItemOrderList = ResultHelper.getColumnSortIdentifiers(_internalResult);
          //Guarantee the array size and index position to have 1:1 matching up with what's sent in from the DataItemOrders
          ArrayList<Map.Entry<Integer, ColumnInfoInterface>>[] colIndexColInfoInDataItemOrder = new ArrayList[dataItemOrderList.size()];
          for(int ix=0; ix<colCount; ix++)
          {
            ColumnInfoInterface columnInfo = _internalResult.getColumnInfo(ix);
            if(columnInfo != null &&
            		columnInfo.isVisible() &&
            		columnInfo.getProperty("removeColumnOnExternalConversion") == null) {
              //Now match up names based on the column name
              String columnInfoName = columnInfo.getName();
              // Only the first matching position in the sort list is used, so a duplicated
              // identifier in that list gets only one slot.
              int orderListIndex = dataItemOrderList.indexOf(columnInfoName);
              if(orderListIndex>=0){
				// Order entries without a matching column stay null
            	if (colIndexColInfoInDataItemOrder[orderListIndex] == null) {
            		colIndexColInfoInDataItemOrder[orderListIndex] = new ArrayList<Map.Entry<Integer, ColumnInfoInterface>>();
            	}
                colIndexColInfoInDataItemOrder[orderListIndex].add(new AbstractMap.SimpleEntry<Integer, ColumnInfoInterface>(ix, columnInfo));
              }
            }
          }
          //Now we use this ordering and add the keys(integer) to _exposedColumnIndices and the values into _columnInfoList
          for(ArrayList<Map.Entry<Integer, ColumnInfoInterface>> mapEntryList : colIndexColInfoInDataItemOrder)
          {
        	if (mapEntryList != null) {
	            for(Map.Entry<Integer, ColumnInfoInterface> mapEntryItem : mapEntryList)
	            {
	              _exposedColumnIndicesForData.add(mapEntryItem.getKey());
	              _columnInfoList.add(mapEntryItem.getValue());
	              consumedColumnIndicesSet.add(mapEntryItem.getKey());
	            }
        	}
          }
          // Columns placed by the sort order are recorded in the consumed set, so the loop below
          // adds only the remaining visible columns, in internal order, after the sorted ones.
          colIndexColInfoInDataItemOrder = null;
        }
        
        for (int ix = 0; ix < colCount; ix++) {
            ColumnInfoInterface columnInfo = _internalResult.getColumnInfo(ix);
            if (columnInfo != null) {
                //need to look for total omission, but this is performed from each cell
            	// If some total or sub total is to be omitted, then omitTotalsOrSubtotals helps to 
                // Prevent us from checking each get if not needed.
                if (columnInfo.getProperty("omitTotal") != null){
                    _omittingTotalsOrSubtotals = true;
                }
                if (columnInfo.getProperty("omitSubtotal") != null){
                    _omittingTotalsOrSubtotals = true;
                }
            }            
            // Range boundary meta columns added earlier are not in the consumed set. If an
            // internal column is visible, its index can appear twice in the exposed list: once for
            // the range column and once here.
            if (!consumedColumnIndicesSet.contains(ix) && columnInfo != null && columnInfo.isVisible() && columnInfo.getProperty("removeColumnOnExternalConversion") == null){
                _exposedColumnIndicesForData.add(ix);
                _columnInfoList.add(columnInfo);
            }
        }
    }

	@Override
	public void initialize() {
		_internalResult.initialize();
		
		// The internal result is initialized before the lookup is rebuilt, because its columns and
		// properties may change during initialize.
		computeColumnLookup();
		
        if (totalsShouldBeStripped()){
            prepareExposedRowIndices(_exposedColumnIndicesForData);    
        }
	}

   	/**
   	 * Maps a visible row to its internal row. When totals are stripped, rows past the end of the
   	 * exposed list fall through unchanged, so an out-of-range external row is used as the internal
   	 * row. Example: exposed rows [0,2,3] map external 1 to internal 2, and external 5 stays 5.
   	 */
   	private long getInternalRowIndex(long externalRow){
   		long returnValue = externalRow;
        if (totalsShouldBeStripped()){
        	if (externalRow < _exposedRowIndices.size()){
        		returnValue = _exposedRowIndices.get((int)externalRow);
        	}
        }
        return returnValue;
	}

	/**
	 * @param externalColumnIndex
	 * @return internal column index for data
	 */
	private int getInternalColumnIndexForData(int externalColumnIndex){
		// An out-of-range visible column falls back to internal column 0, so it reads column 0
		// data and never throws.
		int returnValue = 0;
		if (externalColumnIndex < _exposedColumnIndicesForData.size()) {
			returnValue = _exposedColumnIndicesForData.get(externalColumnIndex);
		}
		return returnValue;
	}
	    
    private void prepareExposedRowIndices(List<Integer> exposedColumnIndicesForData){
    	// This method loops to find the total rows that need to be stripped (to handle scroll bar concept)
    	// It is used by functions that return the total row count
    	
    	// Reset the list
    	_exposedRowIndices.clear();
    	// With no exposed columns the row list stays empty. getTotalRowCount still returns 0 in
    	// that case because it checks the visible column count first.
    	if (exposedColumnIndicesForData.size() > 0){
    		// Look for the rows that are not in the total list
    		long rowCountToExamine = _internalResult.getTotalRowCount();
    		List<TotalType> totalTypesToRemoveList = _internalResult.getListOfRequestedTotalsToRemoveFromRows();
    		if (totalTypesToRemoveList != null){
    			// A row is dropped if it matches any requested total type. Casting to int limits
    			// the exposed rows to the int range.
    			for (long row = 0; row < rowCountToExamine; row++){
    				// If the current row does not have metatype in totalTypesToRemoveList
    				boolean keepRow = true;
    				for (TotalType totalType : totalTypesToRemoveList){
    					if(_internalResult.isRowTotalOfType(row, totalType)){
    						keepRow = false;
    					}
    				}
    				if (keepRow){
    					_exposedRowIndices.add((int)row);
    				}
    			}
    		}
    	}    	
    }

	@Override
	public String getName() {
		return _internalResult.getName();
	}

	@Override
	public String getLabel() {
		return _internalResult.getLabel();
	}

	@Override
	public long getTotalRowCount() {
		// if external result has no real columns to expose, then don't send rows.
		long returnValue = 0;
		if (getVisibleColumnCount() > 0){
			returnValue =_internalResult.getTotalRowCount();
			// If totals are being removed from this result
			if (totalsShouldBeStripped()){
				// Once totals are stripped, the count is the number of kept rows, not the internal
				// row count.
				returnValue = _exposedRowIndices.size();
			}
		}
		return returnValue;
	}
	
	@Override
	public long getActualDataRowCount() {
		// if external result has no real columns to expose, then don't send rows.
		long returnValue = 0;
		if (getVisibleColumnCount() > 0){
			returnValue =_internalResult.getActualDataRowCount();
			// If totals are being removed from this result
			if (totalsShouldBeStripped()){
				// This is the same kept-row count as getTotalRowCount, so stripped totals are
				// excluded from the actual data count as well.
				returnValue = _exposedRowIndices.size();
			}
		}
		return returnValue;
	}

	@Override
	public int getVisibleColumnCount() {
		return _columnInfoList.size();
	}

	@Override
	public Object getObjectAt(long row, int column) {
		long internalRow = getInternalRowIndex(row);
		// The epsilon is read on every call, even when no range column needs it.
		Double comparisonEpsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
	    //get the object as normal
		int internalColumn = getInternalColumnIndexForData(column);
		Object returnValue = null;
		returnValue = _internalResult.getCellAt(internalRow, internalColumn);


		// Only Double cells are converted to a bin value. Other cell types pass through unchanged.
		if (_recomputingCellValuesOnConversion) {
			ColumnInfoInterface columnInfo = getInternalColumnInfo(column);
			if (columnInfo instanceof RangeBoundaryColumn) {
				RangeBoundaryColumn _range = (RangeBoundaryColumn) columnInfo;
				if (_range.getComputeBinOnExternalConversion()) {
					if (returnValue instanceof Double) {
						returnValue = _range.getValueForIntegerBin(((Double) returnValue), comparisonEpsilon);
					}
				}
			}
		}

		
		//Need to look for total omission
		if (_omittingTotalsOrSubtotals){
			// Get the object, and examine the column for omission rules
			ColumnInfoInterface columnInfo = getInternalColumnInfo(column);
			//This if matches an object that is set as a column information property
			if (columnInfo.getProperty("omitTotal") != null){
				// If row is a total always return the sparse value
				if (_internalResult.isRowTotalOfType(internalRow, TotalType.grandTotal)){
					returnValue = MathUtil.SPARSE_DOUBLE;
				}
				if (_internalResult.isRowTotalOfType(internalRow, TotalType.rowTotal)){
					returnValue = MathUtil.SPARSE_DOUBLE;
				}				
				if (_internalResult.isRowTotalOfType(internalRow, TotalType.columnTotal)){
					returnValue = MathUtil.SPARSE_DOUBLE;
				}
			} 
			if (columnInfo.getProperty("omitSubtotal") != null) {
				if (_internalResult.isRowTotalOfType(internalRow, TotalType.rowSubtotal)) {
					returnValue = MathUtil.SPARSE_DOUBLE;
				}
				if (_internalResult.isRowTotalOfType(internalRow, TotalType.columnSubtotal)) {
					returnValue = MathUtil.SPARSE_DOUBLE;
				}
			}
		}
		return returnValue;
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		// Row metadata uses the same external-to-internal row mapping as cell data, so the two
		// stay aligned when totals are stripped.
		row = getInternalRowIndex(row);
		return _internalResult.getRowMetadata(row);
	}

	/**
	 * @param columnIndex visible column index
	 * @return column info for internal ordering
	 */
	public ColumnInfoInterface getInternalColumnInfo(int columnIndex){
		ColumnInfoInterface internalColumn = null;

		if (columnIndex >= 0 && columnIndex < this._columnInfoList.size()) {
			internalColumn = _columnInfoList.get(columnIndex);
		}
		else {
			// A new InvalidColumnInfo is created for each out-of-range call instead of returning
			// null.
			internalColumn = new InvalidColumnInfo();
		}
		return internalColumn;
	}
	
	// return the internal column info wrapped as visible column info
	@Override
	public ColumnInfoInterface getVisibleColumnInfo(int columnIndex) {

		ColumnInfoInterface internalColumn = getInternalColumnInfo(columnIndex);
	    return new InternalToVisibleColumnInfo(internalColumn);
	}
	
	@Override
	public Date getLastKnownDataUpdate() {
		return _internalResult.getLastKnownDataUpdate();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _internalResult.getDataErrorHandler();
	}

    private boolean totalsShouldBeStripped(){
    	// This method is called quite often to know if any totals need to be stripped
    	if (_internalResult.getListOfRequestedTotalsToRemoveFromRows() != null){
    		if (_internalResult.getListOfRequestedTotalsToRemoveFromRows().size() > 0){
    			return true;
    		}
    	}
    	return false;				
    }

    @Override
    public boolean totalsExist(){
    	// Grand totals are reported only for a parent data definition or when the client asked for
    	// totals. Otherwise this returns false even if the internal result has them.
    	if(_queryProperties.isParentDataDefinition()){
    		return _internalResult.grandTotalsVisible();
    	}
    	else if(_queryProperties.totalsRequestedByClient()){
    		return _internalResult.grandTotalsVisible();
    	}
    	else{
    		return false;
    	}
    }
    
    public InternalResultInterface getInternalResult() {
    	return _internalResult;
    }

    @Override
    public Locale getDataSourceLocale(){
    	return _internalResult.getDataSourceLocale();
    }

    //get the ColumnInfo for the column identifier
    public ColumnInfoInterface getColumnInfoWithName(String identifier) {
        if (_internalResult != null) {
            // The visible columns are searched first, so a range column with the same name wins
            // over the internal column. Internal columns are searched next, including hidden ones.
            int columnCount = _columnInfoList.size();
            for(int ix=0; ix<columnCount; ix++){
                ColumnInfoInterface possibleMatchingColumnInfo = _columnInfoList.get(ix);
                if (possibleMatchingColumnInfo != null && EqualsUtil.areEquals(possibleMatchingColumnInfo.getName(), identifier)) {
                    return possibleMatchingColumnInfo;
                }
            }


            columnCount = _internalResult.getColumnCount();
            for(int ix=0; ix<columnCount; ix++){
                ColumnInfoInterface possibleMatchingColumnInfo = _internalResult.getColumnInfo(ix);
                if (possibleMatchingColumnInfo != null) {
                	if (EqualsUtil.areEquals(possibleMatchingColumnInfo.getName(), identifier)) {
                        return possibleMatchingColumnInfo;
                    }	
                }
            }
        }
        return null;
    }
    
    /*
     * Get and Set local properties 
     */
    
    @Override
    public Object getProperty(String name) {
        // A local property stored with a null value still overrides the internal result's
        // property, because the check uses containsKey.
        if (_localPropertyMap != null && _localPropertyMap.containsKey(name))
            return _localPropertyMap.get(name);
        else // look in internal result properties
            return ResultHelper.getProperty(_internalResult, name);
    }

    public void addProperty(String name, Object value){
        _localPropertyMap.put(name, value);
    }

	public QueryProperties getQueryProperties() {
		return _queryProperties;
	}

	@Override
	public Date getLastUpdateOfTable() {
		// This returns the internal result's last known data update, the same value as
		// getLastKnownDataUpdate.
		return _internalResult.getLastKnownDataUpdate();
	}
	
	@Override
	public void close() {
		// Closing closes only the query properties, not the internal result.
		_queryProperties.close();
	}
}
