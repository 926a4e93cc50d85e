/*
 * Translates aggregation names to integer codes and back, and tells which names yield integer
 * results. The name-to-code method maps every recognised name to one code, while the reverse
 * method maps each non-zero code back to one canonical name, so a round trip can change the name.
 * The class holds no state and every method is static.
 */
package com.ralnoro.bidata.query;

public class DataAggregation {

	/**
	 * Returns true only for the four counting names, compared case-sensitively; null or any other
	 * name gives false.
	 */
	public static boolean doesAggregationReturnInteger(String aggregation) {
		boolean result = false;
		
		if(aggregation != null) {
			if ( aggregation.equals("totalCount") )
			result = true;
			if ( aggregation.equals("count") )
			result = true;
			if ( aggregation.equals("countMissing") )
			result = true;
			if ( aggregation.equals("countDistinct") )
			result = true;
		}
		return result;
	}

	/**
	 * Each non-zero code is a distinct power of two. Synonyms share a code: "totalCount" and
	 * "count" both give 1, and "average" and "mean" both give 16. Null, "default", "none" and any
	 * unrecognised name fall through to 0.
	 */
	public static int convertAggregationStringToLasrAggregation(String aggregationString) {
		int lasrAggregation = 0;
		
		if ("default".equals(aggregationString))
			lasrAggregation = 0;
		else if ("totalCount".equals(aggregationString))
			lasrAggregation = 1;
		else if ("none".equals(aggregationString))
			lasrAggregation = 0;
		else if ("average".equals(aggregationString))
			lasrAggregation = 16;
		else if ("count".equals(aggregationString))
			lasrAggregation = 1;
		else if ("countMissing".equals(aggregationString))
			lasrAggregation = 2;
		else if ("countDistinct".equals(aggregationString))
			lasrAggregation = 4;
		else if ("sum".equals(aggregationString))
			lasrAggregation = 8;
		else if ("mean".equals(aggregationString))
			lasrAggregation = 16;
		else if ("standardDeviation".equals(aggregationString))
			lasrAggregation = 32;
		else if ("standardErrorStatistic".equals(aggregationString))
			lasrAggregation = 64;
		else if ("variance".equals(aggregationString))
			lasrAggregation = 128;
		else if ("uncorrectedSumOfSquares".equals(aggregationString))
			lasrAggregation = 256;
		else if ("correctedSumOfSquares".equals(aggregationString))
			lasrAggregation = 512;
		else if ("firstQuartile".equals(aggregationString))
			lasrAggregation = 1024;
		else if ("median".equals(aggregationString))
			lasrAggregation = 2048;
		else if ("thirdQuartile".equals(aggregationString))
			lasrAggregation = 4096;
		else if ("tStatistic".equals(aggregationString))
			lasrAggregation = 8192;
		else if ("pValue".equals(aggregationString))
			lasrAggregation = 16384;
		else if ("min".equals(aggregationString))
			lasrAggregation = 32768;
		else if ("max".equals(aggregationString))
			lasrAggregation = 65536;
		else if ("coefficientOfVariation".equals(aggregationString))
			lasrAggregation = 131072;
		
		return lasrAggregation;
	}
	
	/**
	 * Keeps only one name per code, so "totalCount" gives 1 and comes back as "count", and
	 * "average" gives 16 and comes back as "mean". Zero, negative values and any value that is not
	 * exactly one listed code, such as 3 (1 plus 2), stay "default".
	 */
	public static String convertLasrAggregationToAggregationString(int lasrAggregation) {
		String aggregationString = "default";

		switch (lasrAggregation) {
		case 1:
			aggregationString = "count";
			break;
		case 2:
			aggregationString = "countMissing";
			break;
		case 4:
			aggregationString = "countDistinct";
			break;
		case 8:
			aggregationString = "sum";
			break;
		case 16:
			aggregationString = "mean";
			break;
		case 32:
			aggregationString = "standardDeviation";
			break;
		case 64:
			aggregationString = "standardErrorStatistic";
			break;
		case 128:
			aggregationString = "variance";
			break;
		case 256:
			aggregationString = "uncorrectedSumOfSquares";
			break;
		case 512:
			aggregationString = "correctedSumOfSquares";
			break;
		case 1024:
			aggregationString = "firstQuartile";
			break;
		case 2048:
			aggregationString = "median";
			break;
		case 4096:
			aggregationString = "thirdQuartile";
			break;
		case 8192:
			aggregationString = "tStatistic";
			break;
		case 16384:
			aggregationString = "pValue";
			break;
		case 32768:
			aggregationString = "min";
			break;
		case 65536:
			aggregationString = "max";
			break;
		case 131072:
			aggregationString = "coefficientOfVariation";
			break;
		}

		return aggregationString;
	}
}
