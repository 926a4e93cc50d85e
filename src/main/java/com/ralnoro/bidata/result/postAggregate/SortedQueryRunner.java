package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

/**
 * Abstracts out the sorting.
 *
 */
public class SortedQueryRunner extends AbstractSingleResultComposite
{
	/**
	 * Constructor that takes a query properties. Note that the QueryProperties are cloned and changed.
	 * 
	 * @param queryProperties the query properties this runs over.
	 */
	public SortedQueryRunner(QueryProperties queryProperties)
	{
		//make a copy so it doesn't get affected.
		QueryProperties newQueryProperties = new QueryProperties(queryProperties);
		
		//the inner query drops the sorted data step; the sorter below does the sorting.
		newQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.sorted);
		
		//this constructs a result that is sorted.
		_result = new SimpleResultSorter(ResultQueryRunnerFactory.getInternalQueryRunner(newQueryProperties), newQueryProperties);
	}
}
