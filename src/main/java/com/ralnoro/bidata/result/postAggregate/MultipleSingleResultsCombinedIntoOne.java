package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

/**
 * Provide a layer of indirection between a chart results and the way that its being rendered
 */
public class MultipleSingleResultsCombinedIntoOne extends AbstractColumnAlignedMultipleResultsCombinedToOne {


	/**
	 * Constructor
	 * @param queryProperties
	 */
	public MultipleSingleResultsCombinedIntoOne(QueryProperties queryProperties) {
		// All behaviour comes from the column aligned superclass.
		super(queryProperties);
	}
}
