/*
 * Holds in the inherited _result a single TopOrBottomNQueryRunner, built from the query properties
 * and the detail-rank group-by that RankHelper finds for them.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.TopOrBottomNQueryRunner;

public class DetailRankQueryRunner extends AbstractSingleResultComposite
{
    public DetailRankQueryRunner(QueryProperties queryProperties) 
    {
    	RankForGroupBy rankForGroupBy = RankHelper.getDetailRankForGroupBy(queryProperties);
    
        _result = new TopOrBottomNQueryRunner (queryProperties, rankForGroupBy);
    }
}
