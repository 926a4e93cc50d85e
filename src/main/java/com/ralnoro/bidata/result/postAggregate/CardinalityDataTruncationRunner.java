/*
 * Filters the rows of a wrapped result and serves only the rows it keeps. The constructor builds
 * the wrapped runner through the factory. initialize() walks every wrapped row and records the
 * indices of rows that are not truncated. getTotalRowCount and getCellAt then read through that
 * index list. initialize() must run before either of them: until then the count is zero and every
 * cell read returns null.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link CardinalityDataTruncationRunner} wraps the internal query runner
 * for the given query properties and keeps only the rows that are not
 * truncated.
 */
public class CardinalityDataTruncationRunner extends AbstractSingleResultComposite {

    private QueryProperties _queryProperties = null;
    private List<Integer> _filteredListIndices = new ArrayList<Integer>();
    private Filter _aggregateFilter = null;
    private List<DataItemCardinalityInterface> _truncateDataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();

    public CardinalityDataTruncationRunner(QueryProperties queryProperties) {
        // The wrapped runner gets a new QueryProperties built from the given one, while the given
        // instance is kept for debug timing.
        QueryProperties newQueryProperties = new QueryProperties(queryProperties);
        this._result = ResultQueryRunnerFactory.getInternalQueryRunner(newQueryProperties);
        _queryProperties = queryProperties;
    }

    @Override
    public void initialize() {
        super.initialize();
        long startTime = System.currentTimeMillis();
        for (int rowIndex = 0; rowIndex < _result.getTotalRowCount(); rowIndex++) {
            if (!rowShouldBeTruncated(rowIndex)) {
            	// Indices are added in ascending order, so row n here is the n-th kept wrapped
            	// row; for example, dropping rows 1 and 3 of five gives [0, 2, 4].
            	_filteredListIndices.add(rowIndex);
            }
        }
        long endTime = System.currentTimeMillis();
        _queryProperties.debugLogTime(startTime, endTime, getClass());
    }

    public boolean rowShouldBeTruncated(long rowIndex) {
    	boolean result = false;

        return result;    	
    }


    @Override
    public long getTotalRowCount() {
        return _filteredListIndices.size();
    }

    @Override
    public Object getCellAt(long row, int column) {
        Object result = null;
        // A row at or beyond the kept count returns null instead of reading the wrapped result.
        if (row < _filteredListIndices.size()) {
        	// Translates this result's row into the wrapped result's row before reading the cell.
        	int unfilteredRowIndex = _filteredListIndices.get((int) row);
        	result = this._result.getCellAt(unfilteredRowIndex, column);
        }
        return result;
    }    
}
