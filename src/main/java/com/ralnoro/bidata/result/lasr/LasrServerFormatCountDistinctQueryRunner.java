/*
 * A distinct-count query runner for a LASR server that returns no data. It reports its data as
 * already aggregated and has zero rows. Cells, row metadata, the totals list and call() all give
 * null. Only grandTotalsVisible and getPropertyMap consult the query properties.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.MultithreadedQueryResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.List;
import java.util.Map;

/*
 *  Query runner for distinct counts on a LASR Server; currently returns no data 
 */
public class LasrServerFormatCountDistinctQueryRunner extends AbstractBaseQueryRunner implements MultithreadedQueryResultInterface  {
	
	public LasrServerFormatCountDistinctQueryRunner(QueryProperties queryProperties) {
		// The superclass gets a new QueryProperties built from the argument, but _queryProperties
		// is then set back to the argument itself. As a result, grandTotalsVisible and
		// getPropertyMap read the caller's object.
		super(new QueryProperties(queryProperties));
		_queryProperties = queryProperties;
	}

	@Override
	public void recordException(RuntimeException exceptionObject) {
	}

	@Override
	public boolean hasDataBeenAggregated() {
		return true;
	}
	@Override
	public void initialize() {
		
	}
    @Override
    public long getActualDataRowCount() {
		return 0;
    }    
    
    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
		return null;
	}	
    @Override
    public boolean grandTotalsVisible() {
		return _queryProperties.totalsExist();
	}
    
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) { 
		return false;
	}
	@Override
	public RowMetadata getRowMetadata(long row) {
		return null;
	}
	@Override
	public Map<String, Object> getPropertyMap() {
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}
	
	@Override
	public MultithreadedQueryResultInterface call() throws Exception {
		// Returns null, not this runner, so no result is produced when it is run as a task.
		return null;
	}

}
