package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

/**
 * Combines the detail rank result, or an invalid runner when none exists, with an optional grand
 * total result that is added at initialize time.
 */
public class AttachDetailRankAsResultQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne
{   
	public AttachDetailRankAsResultQueryRunner (QueryProperties queryProperties)
    {
        super (queryProperties);
        
    	boolean initialized = false;

   
        // Provide the detail rank query the query without the being column aligned
        // Without any totals requested
        // When determining the grand total if we need to assume the grand total is being displayed 
        // We need to be on the right side the extra detail columns may conceal this 

        QueryProperties rankQueryProperties = new QueryProperties (queryProperties);
        
        // Cross-axis queries skip this block, so their copied properties keep their totals and get
        // no grand-total marker.
        if (!rankQueryProperties.isCrossAxisQuery())
        {
        	if (GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(queryProperties))
	        {
	        	// TODO Uniquely marked only because we should consider that a second stage
	        	// Aggregation that will help relations consider the grandtotal on the left already
	        	// Assuming consistancy of data
	        	// E.g. Average of sales divided by maximum of sales grouped by product 
	        	(rankQueryProperties).addDataStepOperation(new DataStepOperation(DataStepOperators.grandTotalNeededPossiblyNotDisplayed));
	        }

        	(rankQueryProperties).removeAllTotals();
        	
        }
        
        // The rank is looked up from the original properties, so the copy prepared above does not
        // affect which detail rank result is attached.
        RankForGroupBy rankForGroupBy = RankHelper.getDetailRankForGroupBy(queryProperties);

		if (rankForGroupBy != null && rankForGroupBy.hasDetailRankResult())
        {
	          addResult(rankForGroupBy.getDetailRankResult());
	          initialized = true;       	
        }

		// An invalid runner is added so the combined result always holds at least one member.
		if (!initialized)
		{
  			addResult(new InvalidQueryRunner());
		}
	}

	@Override
	public void initialize()
	{
		super.initialize();
		
        // The grand total is read only after super.initialize, so the result it comes from has
        // been run. It is appended after the rank result, which keeps the order of results fixed.
        if (GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(_queryProperties))
        {
        	
        	// If we needed to introspect for the grandtotal
        	// We can now access it
        	// TODO Can we conditionally just not add if this row is the grand total
        	addResult(_queryProperties.getLastValidDefinedGrandTotalResult());
        }
	}


}
