package com.ralnoro.bidata.util;

import com.ralnoro.bidata.result.rank.OtherObject;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.Map;

/**
 * Utility class that provides methods that aid with comparison objects.
 */
public class ComparisonUtil
{
    
    /**
     * Take in two objects and return as if they are from a list where OtherObject members are at the beginning or end of the list.
     * 
     * In this manner, if the first object is an OtherObject but not the second then the first object is on the end of the list so you would
     * return 1. Likewise if the second object is an OtherObject but not the first you would return -1.
     * 
     * @param firstObject The first object for comparison which may be an OtherObject.
     * @param secondObject The second object for comparison which may be an OtherObject.
     * @param totalsOnBottom True if the totals (null objects) are at the end of a list and False if they are at the beginning of a list.
     * 
     * @return 1 if the first Object is at a deeper level than the second implying that it should be at the end of the list.  0 if they 
     *         are equal implying they should be next to each other in the list and -1 if the second Object is at a deeper level than 
     *         the first implying that it should be at the end of the list.
     */
    public static int compareToWithTotalsAndOtherOnly(Object firstObject, Object secondObject, boolean totalsOnBottom)
    {
        // Nulls are totals and go before or after everything per totalsOnBottom; OtherObject sorts
        // after any non-null, non-Other value.
        int result = 0;
        if(firstObject == null && secondObject == null){
            result = 0;
        }else if (firstObject == null) {
            return returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
        } else if (secondObject == null) {
            return returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
        }else if (firstObject instanceof OtherObject && secondObject instanceof OtherObject) {
            result = 0;
        }else if(firstObject instanceof OtherObject){
            result = 1;
        }else if(secondObject instanceof OtherObject){
            result = -1;
        }
        return result;
    }

    /**
     * Compare two objects.
     * 
     * @param firstObject The first object to compare.
     * @param secondObject The second objecct to compare.
     * @param valueToSortOrderMap A map to look up sort order values for objects.
     * @param direction The direction of the comparison, ascending or descending. 
     * @param stringComparator The locale/case sensitive comparator to use for Strings.
     * @param totalsOnBottom True if the grand totals are at the bottom of the list and False if they are at the top.
     * 
     * @return Positive if firstObject > secondObject, 0 if firstObject == secondObject, and negative if firstObject < secondObject.
     */
    public static int compareTo(Object firstObject, Object secondObject, Map<Object, Double> valueToSortOrderMap, String direction, SASStringComparator stringComparator, boolean totalsOnBottom)
    {
        // The map order is used only when both objects have entries; ties fall through to
        // comparing the raw objects.
        if (valueToSortOrderMap != null && valueToSortOrderMap.containsKey(firstObject) && valueToSortOrderMap.containsKey(secondObject)) {
            Double firstSortValue = valueToSortOrderMap.get(firstObject);
            Double secondSortValue = valueToSortOrderMap.get(secondObject);
            int result = compareTo(firstSortValue, secondSortValue, direction, stringComparator, totalsOnBottom);
            if (result != 0) {
                return result;
            }
        }
        return compareTo(firstObject, secondObject, direction, stringComparator, totalsOnBottom);
    }
    
    /**
     * Compare two objects where the objects could be String or Double or a mixture of the two of them.
     * 
     * @param firstObject The first object to compare.
     * @param secondObject The second objecct to compare.
     * @param direction The direction of the comparison, ascending or descending.
     * @param stringComparator The locale/case sensitive comparator to use for Strings.
     * @param totalsOnBottom True if the grand totals are at the bottom of the list and False if they are at the top.
     * 
     * @return Positive if firstObject > secondObject, 0 if firstObject == secondObject, and negative if firstObject < secondObject.
     */
    public static int compareTo(Object firstObject, Object secondObject, String direction, SASStringComparator stringComparator, boolean totalsOnBottom) 
    {
        int result = 0;
        // This direction ignores values and orders only totals and OtherObject, so ordinary values
        // compare equal.
        if (EqualsUtil.areEquals(direction, "OTHER_AND_TOTALS")) {
            return compareToWithTotalsAndOtherOnly(firstObject, secondObject, totalsOnBottom);
        } else if (firstObject instanceof Double && secondObject instanceof Double)
        {
            boolean invertNumericComparison = false;
            if ( EqualsUtil.areEquals(direction, "descending") )
            {
                invertNumericComparison = true;
            }
            result = EqualsUtil.compareTo((Double)firstObject, (Double)secondObject, invertNumericComparison);
        } else if (firstObject instanceof OtherObject && secondObject instanceof OtherObject) {
            result = 0;
        } else if(firstObject instanceof OtherObject){
            result = 1;
        } else if(secondObject instanceof OtherObject){
            result = -1;
        } else if (firstObject instanceof Long && secondObject instanceof Long)
        {
            /*
             * Always use the absolute value for any longs.
             */
            Long firstLong = Math.abs((Long)firstObject);
            Long secondLong = Math.abs((Long)secondObject);
            result = EqualsUtil.compareTo(firstLong, secondLong);
            if ( EqualsUtil.areEquals(direction, "descending") ) {
                result *= -1;
            }
        } else if (firstObject instanceof Integer && secondObject instanceof Integer)
        {
            result = EqualsUtil.compareTo((Integer)firstObject, (Integer)secondObject);
            if ( EqualsUtil.areEquals(direction, "descending") )
            {
                result *= -1;
            }
        } else if ( (firstObject instanceof String && secondObject instanceof String) ) {
            // A null stringComparator throws NullPointerException once both sides are Strings.
            result = stringComparator.compare((String)firstObject, (String)secondObject);
            if ( EqualsUtil.areEquals(direction, "descending") )
            {
                result *= -1;
            }
        }
        // Now that we have done all valid comparisons for Strings and Numbers we have a few cases left we need to handle:
        // nulls (totals) and mixed types, where NaN sorts first.
        else if (firstObject == null && secondObject == null){
            result = 0;
        } else if (firstObject == null) {
            return returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
        } else if (secondObject == null) {
            return returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
        } else {
            // Mixed types compare equal unless one side is a NaN Double; NaN sorts first
            // ascending, and when both are NaN the first-object rule wins with -1.
            if(secondObject instanceof Double)
            {
                Double doubleSecondObject = (Double)secondObject;
                if ( doubleSecondObject.isNaN() )
                {
                    result = 1;
                }
            }
            if(firstObject instanceof Double)
            {
                Double doubleFirstObject = (Double)firstObject;
                if ( doubleFirstObject.isNaN() )
                {
                    result = -1;
                }
            }
            if ( EqualsUtil.areEquals(direction, "descending") )
            {
                result *= -1;
            }
        }
        return result;
    }
    
    /**
     * Returns the comparison when the fist object is a parent of the second object.
     * 
     * @param totalsOnBottom True if the grand totals are at the bottom of the list and False if they are at the top.
     * 
     * @return if totals are at the bottom then 1 implying the first object belongs at the end of the list otherwise -1 implying that the
     *         first object belongs at the beginning
     */
    public static int returnComparisonWhenFirstIsParentOfSecond(boolean totalsOnBottom) {
        // A null first object is a total; 1 places it after the other value when totals are on the
        // bottom.
        if (totalsOnBottom) {
            return 1;    
        }
        return -1;       
    }

    /**
     * Returns the comparison when the second object is a parent of the first object.
     * 
     * @param totalsOnBottom True if the grand totals are at the bottom of the list and False if they are at the top.
     * 
     * @return if totals are at the bottom then -1 implying the second object belongs at the end of the list otherwise 1 implying that the
     *         second object belongs at the beginning
     */
    public static int returnComparisonWhenSecondIsParentOfFirst(boolean totalsOnBottom) {        
        if (totalsOnBottom) {
            return -1;
        }
        return 1;
    }

    /**
     * Is the type numeric or not? Determines whether or not a data type should be treated numerically.
     * For "character" and "string", the test returns false. You should call this only when you're data type isn't
     * "date", "dateTime", or "time".
     * 
     * @param type
     * @return
     */
    public static boolean isTypeNumeric( String type ) {
        // Any other type string, including null or unknown names, is treated as numeric.
        if ( EqualsUtil.areEquals( type, "character" ) ) {
            return false;
        }
        if ( EqualsUtil.areEquals( type, "string" ) ) {
            return false;
        }

        return true;
    }
    
    
    /**
     * Determine if the difference between two values is within a specified epsilon. An epsilon value
     * is considered to be reasonably small, 1e-12 for example.
     * The epsilon is also applied relative to the larger magnitude of the two values.
     * 
     * @note Treats two NaN values as equal.
     * 
     * @param valueA
     * @param valueB
     * @param epsilon
     * 
     * @return true if difference is less than or equal to epsilon.
     */
    public static boolean eq(double valueA, double valueB, double epsilon) {
        
        // Uses absolute epsilon or epsilon relative to the larger magnitude, whichever is looser;
        // e.g. 1e6 and 1e6+1e-7 with 1e-12 are equal since the scaled epsilon is 1e-6.
        double diff = Math.abs(valueA - valueB);          
        return ( diff <= epsilon ||
                 diff <= scaledEpsilon(valueA, valueB, epsilon) ||
                 (Double.isNaN(valueA) && Double.isNaN(valueB)) );
    }
    
    /**
     * Determine if value A is less than or equal to value B with epsilon-consideration (considered equal if less than or equal to epsilon units apart).
     * It is more expensive than comparison, and should be used only in consideration of values that would otherwise exhibit phantom precision error. 
     * Always considers NaN to be "less than or equal to" any value.
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    public static boolean leq(double valueA, double valueB, double epsilon) {
        // NaN as valueA is always less or equal, so gt with NaN as valueA is always false.
        return ( valueA < valueB || eq(valueA, valueB, epsilon) || Double.isNaN(valueA) );
    }   
    
    /**
     * Determine if value A is greater than or equal to value B with epsilon-consideration (considered equal if less than or equal to epsilon units apart).
     * It is more expensive than comparison, and should be used only in consideration of values that would otherwise exhibit phantom precision error. 
     * Always considers any value to be "greater than or equal to" NaN.
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    public static boolean geq (double valueA, double valueB, double epsilon) {
        // NaN as valueB makes geq always true, so lt with NaN as valueB is always false.
        return ( valueA > valueB || eq(valueA, valueB, epsilon) || Double.isNaN(valueB) );
    }    
    
    
    
    /**
     * Determine if value A is not equal to value B with epsilon-consideration (equal if less than or equal to epsilon units apart).
     * It is more expensive than comparison, and should be used only in consideration of values that would otherwise exhibit phantom precision error.
     * 
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    public static boolean neq(double valueA, double valueB, double epsilon) {
        return !eq(valueA, valueB, epsilon);
    }
    
    
    /**
     * Determine if value A is greater than value B with epsilon-consideration (equal if less than or equal to epsilon units apart).
     * It is more expensive than comparison, and should be used only in consideration of values that would otherwise exhibit phantom precision error.
     * Considers NaN to be "lesser" than any value.
     * 
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    public static boolean gt(double valueA, double valueB, double epsilon) {
        return !leq(valueA, valueB, epsilon);
    }
    
    
    /**
     * Determine if value A is less than value B with epsilon-consideration (equal if less than or equal to epsilon units apart).
     * It is more expensive than comparison, and should be used only in consideration of values that would otherwise exhibit phantom precision error.
     * Considers NaN to be "lesser" than any value.
     * 
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    public static boolean lt(double valueA, double valueB, double epsilon) {
        return !geq(valueA, valueB, epsilon);
    }

    /**
     * Determine if value is between boundA and boundB with epsilon
     * range.
     * @param value
     * @param boundA
     * @param boundB
     * @param epsilon
     * @return
     */
    public static boolean between(double value, double boundA, double boundB, double epsilon) {
        // Assumes boundA is the lower bound; reversed bounds give false except near equal values.
        return geq(value, boundA, epsilon) && leq(value, boundB, epsilon);
    }
    
    /**
     * Determine if value is between boundA and boundB with epsilon
     * range, excluding the boundaries
     * @param value
     * @param boundA
     * @param boundB
     * @param epsilon
     * @return
     */
    public static boolean betweenExcludingBounds(double value, double boundA, double boundB, double epsilon) {
        return gt(value, boundA, epsilon) && lt(value, boundB, epsilon);
    }    
        
    
    /**
     * Round a value to the shortest decimal representation of its mantissa that is stable within 1e-12,
     * trying at most 20 decimal places. If none is found the value is returned unchanged.
     * @return
     */
    public static double nice(double num) {
        
        double retval = num;
                
        // Is the value effectively zero, in which the log is undefined? 
        if ( ComparisonUtil.eq(num, 0.0D, 1e-12) ) {
            retval = 0.0D;
        } else {
            // The cast truncates toward zero, so 0.05 gives exponent -1 and 10^-1 cast to int
            // gives multiplier 0; negative input makes log10 NaN and the exponent 0.
            int exponent = (int)Math.log10(num);   
            int exponentMultipiler = (int)Math.pow(10.0D, (double)exponent);          
            
            // Dividing by zero gives infinity here; that path ends with the multiplier-zero
            // branch.
            double mantissa = num / (double)exponentMultipiler;
            
            // figure out how long the suffix is 
            int roundPosition = 0; 
            double roundMultiplier = Math.pow(10.0D, (double)roundPosition);
            double previous = Math.round( mantissa * roundMultiplier ) / roundMultiplier;
            double current = previous;
            
            // Increase mantissa precision until rounding no longer changes it
            do {
                roundPosition++;
                roundMultiplier = Math.pow(10.0D, (double)roundPosition);
                current = Math.round( mantissa * roundMultiplier) / roundMultiplier;
                // Stops once an extra decimal place no longer changes the rounded mantissa and it
                // matches the mantissa within 1e-12, e.g. 123.4000000001 stops at mantissa 1.234.
                if ( eq(current, previous, 1e-12) && 
                         eq(current, mantissa, 1e-12)) {                      
                    break;
                } else {
                    previous = current;
                }            
            } while (roundPosition < 20); 
                            
            // Twenty decimal places without convergence means rounding would lose information.
            if ( roundPosition >= 20 ) {
                // no nice representation exists. Leave num alone
                retval = num;
            } else if ( exponentMultipiler == 0 ) {
                // the exponent multiplier truncated to zero, so the rounded mantissa is returned as is
                retval = current;
            } else {
                // calculate the nice value, conserving precision
                retval = (double)(Math.round(mantissa * roundMultiplier * exponentMultipiler)) / roundMultiplier;   
            }           
        }
        
        return retval;
    }
    
    /**
     * Derive a scaled epsilon value from the magnitude of value A and value B.
     * 
     * @param valueA
     * @param valueB
     * @param epsilon
     * @return
     */
    protected static double scaledEpsilon(double valueA, double valueB, double epsilon) { 
        // Magnitude-relative tolerance; e.g. values 200 and 199 with epsilon 1e-12 give 2e-10.
        return (epsilon * Math.max(Math.abs(valueA), Math.abs(valueB)));       
    }
    
}
