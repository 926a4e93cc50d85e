package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumnHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports services that require queries that return summary statistics of given data items over the result, accounting for filters. 
 */
public class StatisticsServiceQueryRunner extends AbstractSingleResultComposite {

	private QueryProperties _queryProperties;
	
    /**
     * Builds one aggregated row that holds each requested statistic for each input data item,
     * computed over all filters and with rank turned into a detail filter.
     */
    public StatisticsServiceQueryRunner(QueryProperties queryProperties) {

    	// create a protection copy of the query properties so we don't make changes to the input queryProperties
        QueryProperties localQueryProperties = new QueryProperties(queryProperties);
		
    	// The caller's properties are kept for reading the definition, the existing measures and
    	// rank; only the local copy is changed.
    	_queryProperties = queryProperties;
    	
        // clear the queryDefinition from the query properties and add all parts to the query
    	localQueryProperties.clearProceduralQueryDefinition();

    	// since Statistics does not require points, we should always 
    	// be able to remove geo definitions that are used to gather points.
    	localQueryProperties.removeGeoExternalDefinitions();
    	
    	// Geo definitions are removed before this call, but the definition is read from the
    	// caller's properties, so the removal has no effect on it.
    	StatisticsServiceDefinition statisticsServiceDefinition = ProceduralQueryFactory.getStatisticsServiceDefinition(_queryProperties);
    	
    	List<String> dataItemIdentifierForStatisticList = statisticsServiceDefinition.getInputVariableList();
    	
    	List<String> statisticList = statisticsServiceDefinition.getStatisticList();

    	// there may be none defined. If so, add the totalCount as default.
    	if (0 == statisticList.size()) {
    		// This adds to the list held by the definition itself, so "totalCount" stays in it
    		// after this constructor returns.
    		statisticList.add("totalCount");
    	}
    	
    	// Null identifiers are skipped here but not in the statistic loop below, where each one
    	// still gets a measure.
    	for (String dataItemIdentifier : dataItemIdentifierForStatisticList) {
    		if (dataItemIdentifier != null) {
    			// in some cases, values may be null. If they are not null, continue with checking
        		// to see that the items exist in the data palette, and if they do not, add them.
        		localQueryProperties.addDataItemIdentifierIfItDoesNotExist(dataItemIdentifier);
    		}
    	}
    	
    	// when retrieving statistics, we don't want the regular columns of 
    	// data. We will want the statistics computed (so still need measures), 
    	// but we only want the summary statistics, so hide all original data items
    	localQueryProperties.hideAllDataItems();

    	// now add the new measures for the result

    	if (CollectionUtil.isIdentifierInListIgnoreCase("totalCount", statisticList)) {
    		// the totalCount is not tied to a data item, so add it as a single frequency measure
	        String frequencyName = getTotalCountDataIdentifier();
			// A single frequency measure named "bi#totalCount" covers the whole result, whatever
			// the input items are.
			MeasureColumn frequencyMeasure = MeasureColumnHelper.getInstanceForFrequency(queryProperties.getCalculationSupportInfo(),
					frequencyName,
					"COMMA20.",
					"page",
					"");
			
			frequencyMeasure.setForTransfer();
			localQueryProperties.addMeasure(frequencyMeasure);
    	}

    	// the totalCount has been handled above, so drop it from the per data item statistics
    	statisticList = CollectionUtil.makeCopyWithRemovedIdentifierFromList("totalCount", statisticList);
    	
    	// Every statistic is paired with every data item; two statistics over two items give four
    	// measures, each named "<item>#<statistic>".
    	for (String statistic : statisticList) {
    		for (String dataItemIdentifier : dataItemIdentifierForStatisticList) {

    			// The original measure is looked up in the caller's properties, where
    			// post-aggregate and count settings still hold.
    			MeasureColumn originalMeasure = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);

    			// statistics of post aggregated measures or counts are handled separately
    			if (originalMeasure != null && (originalMeasure.isPostAggregateCalculation()
    					|| EqualsUtil.areEquals(originalMeasure.getAppliedAggregation(), "totalCount"))) {
    				// Post-aggregated or counted measures cannot be aggregated again, so these get
    				// a substitute measure and skip the type checks.
    				MeasureColumn newMeasure = createPostAggregatedMeasure(dataItemIdentifier, statistic, queryProperties);
    				newMeasure.setForTransfer();
    				localQueryProperties.addMeasure(newMeasure);
    				continue;
    			}

    			String nameSuffix = statistic;
    			String aggregation = statistic;

    			// precision is derived from the sum, see getCellAt
    			if (EqualsUtil.areEquals("precision", statistic)) {
    				// The measure keeps the "precision" suffix but sums the data; getCellAt then
    				// turns that sum into a digit count.
    				aggregation = "sum";
    			}
    			
    			MeasureColumn newMeasure = createAggregatedMeasure(dataItemIdentifier, aggregation, nameSuffix, localQueryProperties);
    			
    			newMeasure.setForTransfer();
    			
    			localQueryProperties.addMeasure(newMeasure);

    		} // next data item
    	} // next statistic
    	
        // Statistics are always computed over all filters. Filters are included in measures
        // with the columns, so we can drop all post aggregate filters, since our
        // aggregations of the data take care of that requirement automatically.
        localQueryProperties.removePostAggregateFilters();
        
    	// gather a single merged rank filter
        Filter condensedRankFilter = RankHelper.gatherCondensedRankFilter(_queryProperties);
    	
    	// Measures should not be impacted by rank, so clear that from the query properties
        localQueryProperties.setRankDefinition(new RankDefinition());
        
        // create the condensedRankFilter as a detail filter to be applied to to the data items in the query
        localQueryProperties.addDataDetailFilter(condensedRankFilter);
        
    	// The query is an aggregated query, we don't want to do detail management.
        localQueryProperties.setDetail(false);
        
        // similarly, since an aggregate query is being performed, makes no sense to have totals
        localQueryProperties.removeAllTotals();
        
        // remove cross axis mid tier supports if included
        localQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);

        // now set the query runner
        _result = ResultQueryRunnerFactory.getInternalQueryRunner(localQueryProperties);

	}


    /**
     * Method added to support additional statistics at a high level. The specific statistic identified by the statistic parameter will be selected
     * and provided in a new measure.
     * @param dataItemIdentifier The identifier for the measure on which statistics are sought.
     * @param statistic The statistic to obtain
     * @param queryProperties The query
     * @return Returns the MeasureColumn that can generate the measure with the statistic.
     */
    private MeasureColumn createPostAggregatedMeasure(String dataItemIdentifier, String statistic, QueryProperties queryProperties) {

    	// For a post-aggregated or counted item, max is the item itself, min is a constant 0 and
    	// every other statistic is missing.
    	MeasureColumn returnValue = new MeasureColumn();
		
		String newMeasureName = dataItemIdentifier + "#" + statistic;

		if (EqualsUtil.areEquals(statistic, "max")) {
			// A copy of the original measure, renamed, so the value is the same as the item's own
			// value.
			returnValue = this.createIdentityMeasure(dataItemIdentifier, newMeasureName, queryProperties);
		} else if (EqualsUtil.areEquals(statistic, "min")) {
			// Always 0.0, whatever the data holds.
			returnValue = this.createZeroMeasure(dataItemIdentifier, newMeasureName, queryProperties);
		} else {
			// since measure is postAggregated, this statistic is not supported
			returnValue = this.createMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
		}
    	
    	
    	return returnValue;
    }
    
    /**
     * Method to create an additional measure that references an aggregated statistic on the original data.
     * @param dataItemIdentifier The identifier for the measure on which statistics are sought.
     * @param statistic The statistic to obtain
     * @param nameSuffix The suffix used to name the new measure
     * @param queryProperties The query
     * @return Returns the MeasureColumn that can generate the measure with the statistic.
     */
    private MeasureColumn createAggregatedMeasure(String dataItemIdentifier, String statistic, String nameSuffix, QueryProperties queryProperties) {

    	// this code will retrieve a simple statistic. If the statistic cannot be
    	// computed for the item, the aggregated value is marked as missing.
		
		MeasureColumn returnValue = new MeasureColumn();
		
		// The name uses the suffix, not the aggregation, so a precision request is named
		// "<item>#precision" even though it aggregates with "sum".
		String newMeasureName = dataItemIdentifier + "#" + nameSuffix;
		
		boolean invalidComputation = false;
		
		// need to verify that the item can be used to compute the statistic. 
		
		MeasureColumn originalMeasure = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
		
		
		
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier);
		
		// make sure either a measure or category column is found, then perform checks
		if (originalMeasure == null && categoryColumn == null) {
			// An item that is neither a measure nor a category column gets a missing measure, not
			// an exception.
			invalidComputation = true;
		} else if (originalMeasure != null) {
			if (originalMeasure.isPostAggregateCalculation()) {
				invalidComputation = true;
				// don't support statistics of statistics
			}

			// Counts are rejected as well as post-aggregate calculations; either one makes the
			// statistic missing.
			if (EqualsUtil.areEquals(originalMeasure.getAppliedAggregation(), "totalCount")) {
				// no sense in computing statistics of counts (or totalCount aggregation)
				invalidComputation = true;
			}
		}
		
		if (!invalidComputation) {
			if (EqualsUtil.areEquals(statistic, "countMissing")) {
				returnValue = this.createCountMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
			} else if (EqualsUtil.areEquals(statistic, "count")) {
				returnValue = this.createCountMeasure(dataItemIdentifier, newMeasureName, queryProperties);
			} else if (EqualsUtil.areEquals(statistic, "max") || 
					EqualsUtil.areEquals(statistic, "sum") || 
					EqualsUtil.areEquals(statistic, "min") || 
					EqualsUtil.areEquals(statistic, "average") ||
					EqualsUtil.areEquals(statistic, "countDistinct") ||
					EqualsUtil.areEquals(statistic, "standardDeviation") ||
					EqualsUtil.areEquals(statistic, "standardErrorStatistic")) {
				
				// Null when the item is neither a measure nor a category column, and null matches
				// no valid type.
				String dataType = this.getDataTypeForExistingItem(dataItemIdentifier, queryProperties);
				
				List<String> validTypeList = new ArrayList<String>();
				// Only numeric and date or time types can take min, max, sum, average,
				// countDistinct and the spread statistics.
				validTypeList.add("double");
				validTypeList.add("date");
				validTypeList.add("datetime");
				validTypeList.add("time");
				
				if (CollectionUtil.isIdentifierInListIgnoreCase(dataType, validTypeList)) {
					// Statistics not in this list, for example a misspelled name, fall through to
					// a missing measure instead of failing.
					returnValue = queryProperties.createNewMeasureWithAggregationBasedOnDataItem(dataItemIdentifier, newMeasureName, statistic);
				} else if (EqualsUtil.areEquals(statistic, "countDistinct") && EqualsUtil.areEquals(dataType, "character")) {
					// using string value, so countDistinct will function
					returnValue = queryProperties.createNewMeasureWithAggregationBasedOnDataItem(dataItemIdentifier, newMeasureName, statistic);
				} else {
					// For example, a character item asked for its average gets a missing value,
					// since only countDistinct works on strings.
					returnValue = this.createMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
				}

			} else {
				// statistic not supported here, so return a missing value
				returnValue = this.createMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
			}
		} else {
			returnValue = this.createMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
		}
    	
    	
    	return returnValue;
    }
    
    public static String getAggregationDataIdentifier(String identifier, String aggregation) {
    	return identifier + "#" + aggregation;
    }
    
    public static String getTotalCountDataIdentifier() {
    	// A fixed name, not tied to a data item, so there is only one total count column per
    	// result.
    	return "bi#totalCount";
    }
    
    /**
     * Create a measure that returns a missing value. Often used when a desired statistic cannot be computed.
     * @param dataItemIdentifier
     * @param newMeasureName
     * @param queryProperties
     * @return
     */

    private MeasureColumn createMissingMeasure(String dataItemIdentifier, String newMeasureName, QueryProperties queryProperties) {
        // A constant NaN calculation, so the column exists in the result but every value in it is
        // missing.
        String axisType = "column";
        String label = this.getLabelForExistingItem(dataItemIdentifier, queryProperties);
        String format = "COMMA20.";
        String aggregation = "sum";
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(Double.NaN, queryProperties.getDataErrorHandler());
        String binOption = null;
        String dataType = this.getDataTypeForExistingItem(dataItemIdentifier, queryProperties);
        boolean isPostAggregateCalculation = false;
        MeasureColumn returnValue = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), newMeasureName, axisType, label, format, aggregation, calculationOperation,
                binOption, dataType, isPostAggregateCalculation);
        // "none" keeps the sum aggregation from being reported as the applied aggregation of a
        // constant.
        returnValue.setAppliedAggregation("none");
        return returnValue;
    }
    
    /**
     * Create an identity so the measure is 1:1 with the original input.
     * @param dataItemIdentifier
     * @param newMeasureName
     * @param queryProperties
     * @return
     */
    private MeasureColumn createIdentityMeasure(String dataItemIdentifier, String newMeasureName, QueryProperties queryProperties) {

        MeasureColumn returnValue = null;
        
        MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
        
        if (measureColumn != null) {
        	// A copy of the measure, so renaming it leaves the measure in the caller's properties
        	// unchanged.
        	returnValue = new MeasureColumn(measureColumn);
        	returnValue.setName(newMeasureName);
        } else {
        	returnValue = this.createMissingMeasure(dataItemIdentifier, newMeasureName, queryProperties);
        }

        

        return returnValue;
    }
    
    /**
     * Same as createMissingMeasure except that the constant is 0.0 and not NaN.
     */
    private MeasureColumn createZeroMeasure(String dataItemIdentifier, String newMeasureName, QueryProperties queryProperties) {
        String axisType = "column";
        String label = this.getLabelForExistingItem(dataItemIdentifier, queryProperties);
        String format = "COMMA20.";
        String aggregation = "sum";
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(0.0, queryProperties.getDataErrorHandler());
        String binOption = null;
        String dataType = this.getDataTypeForExistingItem(dataItemIdentifier, queryProperties);
        boolean isPostAggregateCalculation = false;
        MeasureColumn returnValue = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), newMeasureName, axisType, label, format, aggregation, calculationOperation,
                binOption, dataType, isPostAggregateCalculation);
        returnValue.setAppliedAggregation("none");
        return returnValue;
    }
    
    /**
     * Method added to create a countMissing aggregation, computed as a sum
     * over the data item.
     * @param dataItemIdentifier The data item from which the missing
     * values should be counted.
     * @param countMissingName The name for the new measure column.
     * @param queryProperties
     * @return
     */
    private MeasureColumn createCountMissingMeasure(String dataItemIdentifier, String countMissingName, QueryProperties queryProperties) {
        // need to return a measure with countMissing
        String axisType = "column";
        String label = this.getLabelForExistingItem(dataItemIdentifier, queryProperties);
        String format = "COMMA20.";
        String aggregation = "sum";
        // Each row gives its missing flag inside a sum, so summing those flags counts the missing
        // values.
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForCountMissingInsideSumAggregation(dataItemIdentifier, queryProperties.getDataErrorHandler());
        String binOption = null;
        String dataType = this.getDataTypeForExistingItem(dataItemIdentifier, queryProperties);
        boolean isPostAggregateCalculation = false;
        MeasureColumn returnValue = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), countMissingName, axisType, label, format, aggregation, calculationOperation,
                binOption, dataType, isPostAggregateCalculation);
        // The applied aggregation is reported as "countMissing" even though the column sums the
        // flags.
        returnValue.setAppliedAggregation("countMissing");
        return returnValue;
    }
    
    /**
     * Method added to create count, excluding missing values 
     * from the count.
     * @param dataItemIdentifier The data item from which the count
     *  should be created.
     * @param countMissingName The name for the new measure column.
     * @param queryProperties
     * @return A measure containing the Count statistic.
     */
    private MeasureColumn createCountMeasure(String dataItemIdentifier, String countMissingName, QueryProperties queryProperties) {
        // need to return a measure with count
        String axisType = "column";
        String label = this.getLabelForExistingItem(dataItemIdentifier, queryProperties);
        String format = "COMMA20.";
        String aggregation = "sum";
        // Each non-missing row counts inside a sum, so missing values are left out of the count.
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForCountInsideSumAggregation(dataItemIdentifier, queryProperties.getDataErrorHandler());
        String binOption = null;
        String dataType = this.getDataTypeForExistingItem(dataItemIdentifier, queryProperties);
        boolean isPostAggregateCalculation = false;
        MeasureColumn returnValue = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), countMissingName, axisType, label, format, aggregation, calculationOperation,
                binOption, dataType, isPostAggregateCalculation);
        returnValue.setAppliedAggregation("count");
        return returnValue;
    }
    
    
    /**
     * A measure is checked before a category column, so when both have the same identifier the
     * measure's type wins.
     */
    private String getDataTypeForExistingItem(String dataItemIdentifier,
    		QueryProperties queryProperties) {
    	String returnValue = null;
        
        MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
        
        if (measureColumn != null) {
        	returnValue = measureColumn.getDataType();
        } else {
        	CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier);

        	if (categoryColumn != null) {
        		returnValue = categoryColumn.getDataType();
        	}
        }

        

        return returnValue;
	}
    
    
    
    private String getLabelForExistingItem(String dataItemIdentifier,
    		QueryProperties queryProperties) {
    	// Starts as the empty string, so an item that is not found still gets a non-null label.
    	String returnValue = "";
        
        MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
        
        if (measureColumn != null) {
        	returnValue = measureColumn.getLabel();
        } else {
        	CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier);

        	if (categoryColumn != null) {
        		returnValue = categoryColumn.getLabel();
        	}
        }

        

        return returnValue;
	}


    @Override
    public Object getCellAt(long row, int column) {
        Object value = super.getCellAt(row, column);
        ColumnInfoInterface columnInfo = getColumnInfo(column);
        // precision columns hold the sum; replace it with the number of digits needed to format it
        if (columnInfo != null && columnInfo.getName().endsWith("precision") && value instanceof Double) {
            Double originalValue = (Double) value;
            int precision = FormatUtil.determinePrecisionForFormatting(originalValue);
            // Returned as a double so the column keeps a numeric type.
            value = (double) precision;
        }
        return value;
    }

	
}
