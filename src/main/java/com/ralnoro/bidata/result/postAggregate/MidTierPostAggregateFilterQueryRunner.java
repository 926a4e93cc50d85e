package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.LasrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provide a layer of indirection between a result and the way that a result with
 * mid tier post aggregate filter is calculated
 *
 */
public class MidTierPostAggregateFilterQueryRunner extends AbstractSingleResultComposite {

	/**
	 * Holds the query after its aggregate filters have been taken out.
	 */
	private QueryProperties _queryProperties = null;
	/**
	 * Maps each filtered row position to its row index in the wrapped result, in ascending order.
	 */
	private List<Integer> _filteredListIndices = new ArrayList<Integer>();
	private Filter _aggregateFilter = null;
	private long _rowCountBeforeFilter = 0;

	/**
	 * Constructor
	 * @param queryProperties
	 */
    public MidTierPostAggregateFilterQueryRunner(QueryProperties queryProperties) {
    	
    	//convert post aggregate filters to calculations unless instructed not to
    	if (!queryProperties.isDataStepOperatorAskedFor(DataStepOperators.doNotRebuildPostAggregateFiltersAsCalculations)) {
    		// Runs before reading the filter, so the filter read next reflects that conversion.
    		queryProperties.convertPostAggregateFiltersToPostAggregateCalculation();
    	}
    	
    	_aggregateFilter = queryProperties.getPostAggregateFilter();
    	
    	// Aggregate filters are taken out of the inner query, so filtering happens here on the
    	// complete aggregated rows.
    	queryProperties.removeAggregateFilters();
      
    	//load all the data without paging so every row can be filtered
    	DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.loadAllDataWithoutPaging);
		// Every row must be present, because a page of data would filter only part of the rows.
		queryProperties.addDataStepOperation(dataStepOperation);
		
		_result = (ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties));
		_queryProperties = queryProperties;
    }

	/**
	 * Initialize the query runner
	 */
    @Override
    public void initialize() { 
    	super.initialize();
    	
    	// Leaves the filtered index list empty, so the runner reports zero rows.
    	if (LasrUtil.ranIntoByGroupExceptionOrSevereTruncation(_queryProperties.getDataErrorHandler())) {
	    	return;
    	}
    	
    	long startTime = System.currentTimeMillis();
    	
		_filteredListIndices.clear();
		
		// Saved before filtering so the property map can report the unfiltered count.
		_rowCountBeforeFilter = _result.getTotalRowCount();
		
		//use the aggregate filter to rule out rows in the list
		for (int rowIndex = 0; rowIndex < _result.getTotalRowCount(); rowIndex++) {
			// The row index is an int; counts beyond the int range are not supported.
			if (_aggregateFilter.evaluatePostAggregateResult(_result, rowIndex, _result.getDataErrorHandler())) {
				_filteredListIndices.add(rowIndex);
			}
		}
		
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, getClass());
    }
		
	/**
	 * get the number of ids in the iterator
	 */
    @Override
    public long getTotalRowCount() {
    	return _filteredListIndices.size();
    }

    /**
     * get the physical rows in the data
     */
    @Override
    public long getActualDataRowCount() {
    	return getTotalRowCount();
    }

	/**
	 * get the true row index
	 * @param row
	 * @return the unfiltered row index, or -1 if the row is out of range
	 */
	public long getUnfilteredRowIndex(long row) {
		// Negative rows are not checked and would throw in the get call.
		if (row < _filteredListIndices.size()) {
			int unfilteredRowIndex = _filteredListIndices.get((int) row);
			return unfilteredRowIndex;
		}
		// -1 marks out of range; callers give null for such rows.
		return -1L;
	}
	
    /**
     * get the object at the cell
     */
	@Override
	public Object getCellAt(long row, int column) {
		long unfilteredRowIndex = getUnfilteredRowIndex(row);
		if (unfilteredRowIndex >= 0) {
			return _result.getCellAt(unfilteredRowIndex, column);
		}
		return null;
	}
	
	@Override
	public RowMetadata getRowMetadata(long row) {
		long unfilteredRowIndex = getUnfilteredRowIndex(row);
		if (unfilteredRowIndex >= 0) {
			return _result.getRowMetadata(unfilteredRowIndex);
		}
		return null;
	}
	
	/**
	 * get the property map
	 */
	@Override
	public Map<String, Object> getPropertyMap() {
		Map<String, Object> map = null;
		if (_result != null) {
			map = _result.getPropertyMap();
		} else {
			map = new HashMap<String, Object>();
		}
		
		map.put("rowCountWithoutFilter", _rowCountBeforeFilter);

		return map;
	}

}
