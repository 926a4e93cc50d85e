package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.postAggregate.EliminateDuplicateRows;

/**
 * Post aggregates the rows that have no difference in the data columns,
 * collapsing rows that have no difference in the included values. 
 */
public class TopRankedValuesMergedToOne extends EliminateDuplicateRows {

	/**
	 * Adds nothing to EliminateDuplicateRows; rows that are the same in every data column are
	 * collapsed into one.
	 */
	public TopRankedValuesMergedToOne(QueryProperties queryProperties) {
		super(queryProperties);
	}

}
