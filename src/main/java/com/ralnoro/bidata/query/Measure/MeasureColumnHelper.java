package com.ralnoro.bidata.query.Measure;

import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;

/**
 * Static factories that build measure columns from a constant per-row value aggregated with sum,
 * then a second aggregation applied to that sum.
 */
public class MeasureColumnHelper
{

	/*  Creates a measure column for a negative count of
	 *  the how many missing values are found among a dataItem
	 */
	public static MeasureColumn getInstanceForNegativeFrequency(
			CalculationSupportInfo calculationSupportInfo,
			String name, 	String format, String axis, String label)
	{
		// Create an operation that is constant -1 for each detail row
		CalculationOperation calcOperation = CalculationOperation.getInstanceForDouble(-1.0,calculationSupportInfo.getDataErrorHandler());

		// Aggregate the calculation using sum
		String aggregation = "sum";
		
		// Apply the count missing aggregation to the aggregated value
		String aggregatedAggregationToApply = "countMissing";
		
		// The -1.0 constant is the only difference from getInstanceForCountMissing; the same sum
		// and countMissing aggregations are applied.
		return MeasureColumn.getInstanceForSimpleCalculation(calcOperation, calculationSupportInfo,
				name,format,axis,label,
				aggregation, aggregatedAggregationToApply);
	}

	/*  Creates a measure column for a count of
	 *  the how many missing values are found among a dataItem
	 */
	public static MeasureColumn getInstanceForCountMissing(
			CalculationSupportInfo calculationSupportInfo,
			String name, 	String format, String axis, String label)
	{
		// Create an operation that is constant 1 for each detail row
		CalculationOperation calcOperation = CalculationOperation.getInstanceForDouble(1.0,calculationSupportInfo.getDataErrorHandler());

		// Aggregate the calculation using sum
		String aggregation = "sum";
		
		// Apply the count missing aggregation to the aggregated value
		String aggregatedAggregationToApply = "countMissing";
		
		// Same as getInstanceForNegativeFrequency but with +1.0 per detail row, so the two
		// factories yield values of opposite sign.
		return MeasureColumn.getInstanceForSimpleCalculation(calcOperation, calculationSupportInfo,
				name,format,axis,label,
				aggregation, aggregatedAggregationToApply);
	}


	/**
	 * Builds a row-count measure: a constant 1.0 per detail row summed, then totalCount applied to
	 * the sum.
	 */
	public static MeasureColumn getInstanceForFrequency(CalculationSupportInfo calculationSupportInfo,
			String name, 	String format, String axis, String label)
	{
		// Aggregate the quantity being counted with a sum
		String aggregation = "sum";
		// Count the result of the detail values that were counted
		String aggregatedAggregationToApply = "totalCount";
		// Just say it is 1.0 each row (as a double)
		CalculationOperation calcOperation = CalculationOperation.getInstanceForDouble(1.0,calculationSupportInfo.getDataErrorHandler());

		return MeasureColumn.getInstanceForSimpleCalculation(calcOperation,
				calculationSupportInfo,
				name,format,axis,label,
				aggregation, aggregatedAggregationToApply);
	}
}
