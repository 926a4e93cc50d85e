package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.rank.RankHelper;

/**
 * Supports services that require queries that return the min and max of a given data item over the result, accounting for filters. 
 */
public class MinMaxServiceQueryRunner extends AbstractSingleResultComposite {

	private QueryProperties _queryProperties;
	
    /**
     * Builds the min and max of one data item as a single aggregated row, with rank turned into a
     * detail filter so the bounds cover every row that survives filtering.
     */
    public MinMaxServiceQueryRunner(QueryProperties queryProperties) {

    	// create a protection copy of the query properties so we don't make changes to the input queryProperties
        QueryProperties localQueryProperties = new QueryProperties(queryProperties);
		
    	// The caller's properties are kept for reading the service definition and rank; every
    	// change below goes to the local copy.
    	_queryProperties = queryProperties;
    	
        // clear the queryDefinition from the query properties and add all parts to the query
    	localQueryProperties.clearProceduralQueryDefinition();

    	// The input variable named by this definition is the only item whose bounds are computed.
    	MinMaxServiceDefinition minMaxServiceDefinition = ProceduralQueryFactory.getMinMaxServiceDefinition(_queryProperties);
    	
    	String dataItemIdentifierForBounds = minMaxServiceDefinition.getInputVariable();
    	
    	// If the input item does not exist in the paletteList, add it.
    	localQueryProperties.addDataItemIdentifierIfItDoesNotExist(dataItemIdentifierForBounds);
    	
    	// when retrieving the min and max, we don't want the regular columns of 
    	// data. We only want the min and max, so hide all data items
    	localQueryProperties.hideAllDataItems();
    	
    	// since only the min and max are needed, remove all geo definitions
    	localQueryProperties.removeGeoExternalDefinitions();

    	// create the min result that will be returned from this sub-query by adding a measure to the query properties.
        String minName = getAggregationDataIdentifier(dataItemIdentifierForBounds, "min");

		// Named "<item>#min" by getAggregationDataIdentifier, for example "sales#min", so the min
		// and max columns never collide with the source item.
		MeasureColumn minMeasure = queryProperties.createNewMeasureWithAggregationBasedOnDataItem(dataItemIdentifierForBounds, minName, "min");

		// Marked for transfer so the measure appears in the result even though every data item has
		// been hidden.
		minMeasure.setForTransfer();
        
        // create the max result that will be returned from this sub-query by adding a measure to the query properties. 
        String maxName = getAggregationDataIdentifier(dataItemIdentifierForBounds, "max");
        // Named "<item>#max", the pair of the min measure above.
        MeasureColumn maxMeasure = queryProperties.createNewMeasureWithAggregationBasedOnDataItem(dataItemIdentifierForBounds, maxName, "max");
        maxMeasure.setForTransfer();
        
    	// gather a single merged rank filter
        Filter condensedRankFilter = RankHelper.gatherCondensedRankFilter(_queryProperties);
    	
    	// min and max should not be impacted by rank, so clear that from the query properties
        localQueryProperties.setRankDefinition(new RankDefinition());
        
        // create the condensedRankFilter as a detail filter to be applied to to the data items in the query
        localQueryProperties.addDataDetailFilter(condensedRankFilter);
        
        // add the two measures for min and max
        localQueryProperties.addMeasure(minMeasure);
        // Rank is gathered from the caller's properties before it is cleared on the copy, so the
        // condensed filter still holds the rank limits.
        localQueryProperties.addMeasure(maxMeasure);
    	
    	// since the query is an aggregated query, we don't want to do detail management.
        localQueryProperties.setDetail(false);
        
        // similarly, since an aggregate query is being performed, makes no sense to have totals
        localQueryProperties.removeAllTotals();
        
        // remove cross axis mid tier supports if included
        localQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);

        // now set the query runner
        _result = ResultQueryRunnerFactory.getInternalQueryRunner(localQueryProperties);

	}

    
    /**
     * Utility method to return a unique identifier for the data aggregation.
     * @param identifier The data identifier for the original measure being aggregated.
     * @param aggregation The aggregation to add to the identifier, to make it distinct.
     * @return A string usable as a unique identifier for the aggregation.
     */
    public static String getAggregationDataIdentifier(String identifier, String aggregation) {
    	// For example, "sales" and "max" give "sales#max"; StatisticsServiceQueryRunner builds the
    	// same form of name.
    	return identifier + "#" + aggregation;
    }
}
