package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 *	Contains constants.
 */
public class Constants
{
	public static final String CHARACTER = "character";      //string tag for character type
	public static final String DOUBLE = "double";            //string tag for numeric type
	public static final String DATE = "date";                //string tag for date type
	public static final String TIME = "time";                //string tag for time type
	public static final String DATETIME = "datetime";        //string tag for datetime type
	public static final String CATEGORICAL = "categorical";  //string tag for categorical usage
	public static final String QUANTITATIVE = "quantitative";//string tag for quantitative usage
	public static final String POST_AGGREGATE_CALCULATION = "postAggregateCalculation"; //string tag for post aggregate calculations
	public static final String TOTAL_COUNT = "totalCount";
	public static final String TOTAL_COUNT_PERCENT = "totalCountPercent";
	public static final String STANDARD_DEVIATION = "standardDeviation";
	public static final String VARIANCE = "variance";
	public static final String COUNT_DISTINCT = "countDistinct";
	public static final String CALCULATION_NAME = "calculationName";
	public static final String COORDINATE_SPACE = "coordinateSpace";
	public static final String NONE = "none";
	public static final String AXIS_TYPE_COLUMN = "column";
	public static final String AXIS_TYPE_ROW = "row";
	public static final String AXIS_TYPE_PAGE = "page";
	public static final String ASCENDING = "ascending";
	public static final String DESCENDING = "descending";
	public static final String FIXED_CARDINALITY_BIN = "fixedBinCardinality";
	public static final String TIME_SERIES_AUTO_BIN = "timeSeriesAutoBin";
	public static final String INTERNAL_IDENTIFIER_PREFIX = "iip_";
	/**
	 * Determines whether the given type string has a numeric underlying value.
	 */
	public static boolean isUnderlyingNumericValue(String value){
		boolean result = false;

		// The following are type strings that have a numeric value as an underlying value.
		if (EqualsUtil.areEquals(Constants.DOUBLE, value) || EqualsUtil.areEquals(Constants.DATE, value)
				|| EqualsUtil.areEquals(Constants.TIME, value) || EqualsUtil.areEquals(Constants.DATETIME, value)) {
			result = true;                        
		}
		
		// all other values, including null and character, are treated as not numeric
		return result;
	}

}
