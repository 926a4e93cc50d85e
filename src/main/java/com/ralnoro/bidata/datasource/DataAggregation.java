/*
 * Defines the measure aggregation names as string constants and converts between them and integer
 * codes for LASR. Names become codes through an if-else chain keyed on exact string equality, and
 * codes become names through a switch. A separate check reports which names yield integer results.
 * The two directions are not exact inverses, because several names share a code, and both
 * directions fall back to the default aggregation when nothing matches. Every method is static and
 * the class holds no state.
 */
package com.ralnoro.bidata.datasource;

/**
 * This class defines the aggregation types allowed for query measures and the conversions between
 * aggregation strings and LASR aggregation types.
 */
public class DataAggregation {
    /**
     * Names are matched with String.equals, so they are case-sensitive; for example "Sum" matches
     * no constant and converts to code 0, the same as "default".
     */
    public static final String AGG_TYPE_DEFAULT = "default";
    public static final String AGG_TYPE_NONE = "none";
    public static final String AGG_TYPE_AVERAGE = "average";
    public static final String AGG_TYPE_N = "count";
    public static final String AGG_TYPE_NMISS = "nmiss";
    public static final String AGG_TYPE_NDISTINCT = "countDistinct";
    public static final String AGG_TYPE_SUM = "sum";
    public static final String AGG_TYPE_MEAN = "mean";
    public static final String AGG_TYPE_STD = "standardDeviation";
    public static final String AGG_TYPE_STDERR = "standardError";
    public static final String AGG_TYPE_VAR = "variance";
    public static final String AGG_TYPE_USS = "uss";
    public static final String AGG_TYPE_CSS = "css";
    public static final String AGG_TYPE_Q1 = "q1";
    public static final String AGG_TYPE_Q2 = "q2";
    public static final String AGG_TYPE_Q3 = "q3";
    public static final String AGG_TYPE_TSTAT = "tStat";
    public static final String AGG_TYPE_PROBT = "probT";
    public static final String AGG_TYPE_MIN = "min";
    public static final String AGG_TYPE_MAX = "max";
    public static final String AGG_TYPE_CV = "cv";
    public static final String AGG_TYPE_TOTAL_COUNT = "totalCount";

    public static final byte LASR_SORTASCENDING  = 0x0;
    public static final byte LASR_SORTDESCENDING = 0x1;

    /**
     * doesAggregationReturnInteger is used to return whether a specific type of aggregation returns an integer result
     *
     * @param aggregation
     *
     * @return Boolean indicating whether it returns an integer result
     */
    public static boolean doesAggregationReturnInteger(String aggregation) {

        // Return integer for these aggregations
        boolean result = false;

        // A null name is not an error; it skips every check and reports false.
        if (aggregation != null) {

            // The checks are independent ifs rather than else-ifs, but a string can equal at most
            // one of these four distinct constants, so the outcome is the same. Only totalCount,
            // count, nmiss and countDistinct yield true, so "sum" or "mean" return false.
            if (aggregation.equals(DataAggregation.AGG_TYPE_TOTAL_COUNT)) result = true;
            if (aggregation.equals(DataAggregation.AGG_TYPE_N)) result = true;
            if (aggregation.equals(DataAggregation.AGG_TYPE_NMISS)) result = true;
            if (aggregation.equals(DataAggregation.AGG_TYPE_NDISTINCT)) result = true;
        }

        // Callers cannot tell an unknown or null name from a known non-integer aggregation, since
        // both give false.
        return result;
    }

    /**
     * convertAggregationStringToLasrAggregation is used to convert an aggregation string to the LASR
     * model defined aggregation type.
     *
     * @param aggregationString The aggregation string to be converted
     *
     * @return int The integer constant representing the LASR model defined aggregation type
     */
    public static int convertAggregationStringToLasrAggregation(String aggregationString) {
        // Starting at 0 makes any unmatched name, including null, convert to the same code as
        // "default" and "none". Calling equals on the constant rather than on the argument is what
        // keeps a null argument from throwing.
        int lasrAggregation = 0;
        if (DataAggregation.AGG_TYPE_DEFAULT.equals(aggregationString)) {
            lasrAggregation = 0;
        } else if (DataAggregation.AGG_TYPE_TOTAL_COUNT.equals(aggregationString)) {
            // totalCount shares code 1 with count, so converting 1 back yields "count" and the
            // totalCount distinction is lost after a round trip.
            lasrAggregation = 1;
        } else if (DataAggregation.AGG_TYPE_NONE.equals(aggregationString)) {
            // "none" shares code 0 with "default", and the reverse conversion of 0 gives
            // "default", so "none" does not survive a round trip.
            lasrAggregation = 0;
        } else if (DataAggregation.AGG_TYPE_AVERAGE.equals(aggregationString)) {
            // average and mean share code 16; the reverse switch returns "mean" for 16, so
            // "average" comes back as "mean".
            lasrAggregation = 16;
        } else if (DataAggregation.AGG_TYPE_N.equals(aggregationString)) {
            lasrAggregation = 1;
        } else if (DataAggregation.AGG_TYPE_NMISS.equals(aggregationString)) {
            lasrAggregation = 2;
        } else if (DataAggregation.AGG_TYPE_NDISTINCT.equals(aggregationString)) {
            lasrAggregation = 4;
        } else if (DataAggregation.AGG_TYPE_SUM.equals(aggregationString)) {
            lasrAggregation = 8;
        } else if (DataAggregation.AGG_TYPE_MEAN.equals(aggregationString)) {
            lasrAggregation = 16;
        } else if (DataAggregation.AGG_TYPE_STD.equals(aggregationString)) {
            lasrAggregation = 32;
        } else if (DataAggregation.AGG_TYPE_STDERR.equals(aggregationString)) {
            lasrAggregation = 64;
        } else if (DataAggregation.AGG_TYPE_VAR.equals(aggregationString)) {
            lasrAggregation = 128;
        } else if (DataAggregation.AGG_TYPE_USS.equals(aggregationString)) {
            lasrAggregation = 256;
        } else if (DataAggregation.AGG_TYPE_CSS.equals(aggregationString)) {
            lasrAggregation = 512;
        } else if (DataAggregation.AGG_TYPE_Q1.equals(aggregationString)) {
            lasrAggregation = 1024;
        } else if (DataAggregation.AGG_TYPE_Q2.equals(aggregationString)) {
            lasrAggregation = 2048;
        } else if (DataAggregation.AGG_TYPE_Q3.equals(aggregationString)) {
            lasrAggregation = 4096;
        } else if (DataAggregation.AGG_TYPE_TSTAT.equals(aggregationString)) {
            lasrAggregation = 8192;
        } else if (DataAggregation.AGG_TYPE_PROBT.equals(aggregationString)) {
            lasrAggregation = 16384;
        } else if (DataAggregation.AGG_TYPE_MIN.equals(aggregationString)) {
            lasrAggregation = 32768;
        } else if (DataAggregation.AGG_TYPE_MAX.equals(aggregationString)) {
            lasrAggregation = 65536;
        } else if (DataAggregation.AGG_TYPE_CV.equals(aggregationString)) {
            lasrAggregation = 131072;
        }

        // Exactly one code is chosen per name; the chain stops at the first match and never
        // combines codes.
        return lasrAggregation;
    }

    /**
     * convertLasrAggregationToAggregationString is used to convert a LASR model defined aggregation type
     * to the aggregation type string that it represents.
     *
     * @param lasrAggregation The LASR model aggregation type to be converted
     *
     * @return String representing the LASR aggregation type passed to the method or "default" if unknown
     */
    public static String convertLasrAggregationToAggregationString(int lasrAggregation) {
        // Code 0 has no case of its own, so 0 and any value outside the listed cases, such as 3 or
        // a negative number, return "default". This method never produces "none", "average" or
        // "totalCount".
        String aggregationString = DataAggregation.AGG_TYPE_DEFAULT;
        switch (lasrAggregation) {
            case 1:
                aggregationString = DataAggregation.AGG_TYPE_N;
                break;
            case 2:
                aggregationString = DataAggregation.AGG_TYPE_NMISS;
                break;
            case 4:
                aggregationString = DataAggregation.AGG_TYPE_NDISTINCT;
                break;
            case 8:
                aggregationString = DataAggregation.AGG_TYPE_SUM;
                break;
            case 16:
                aggregationString = DataAggregation.AGG_TYPE_MEAN;
                break;
            case 32:
                aggregationString = DataAggregation.AGG_TYPE_STD;
                break;
            case 64:
                aggregationString = DataAggregation.AGG_TYPE_STDERR;
                break;
            case 128:
                aggregationString = DataAggregation.AGG_TYPE_VAR;
                break;
            case 256:
                aggregationString = DataAggregation.AGG_TYPE_USS;
                break;
            case 512:
                aggregationString = DataAggregation.AGG_TYPE_CSS;
                break;
            case 1024:
                aggregationString = DataAggregation.AGG_TYPE_Q1;
                break;
            case 2048:
                aggregationString = DataAggregation.AGG_TYPE_Q2;
                break;
            case 4096:
                aggregationString = DataAggregation.AGG_TYPE_Q3;
                break;
            case 8192:
                aggregationString = DataAggregation.AGG_TYPE_TSTAT;
                break;
            case 16384:
                aggregationString = DataAggregation.AGG_TYPE_PROBT;
                break;
            case 32768:
                aggregationString = DataAggregation.AGG_TYPE_MIN;
                break;
            case 65536:
                aggregationString = DataAggregation.AGG_TYPE_MAX;
                break;
            case 131072:
                aggregationString = DataAggregation.AGG_TYPE_CV;
                break;
            // Unlisted codes leave the initial "default" value in place instead of raising an
            // error.
            default:
                break;
        }

        return aggregationString;
    }
}
