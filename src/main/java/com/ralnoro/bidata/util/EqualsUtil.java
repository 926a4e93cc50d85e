/*
 * Null-tolerant equality and ordering helpers for primitives, boxed numbers and strings, including
 * matching a column by its name or level name. The Double-to-String comparison parses the string,
 * sets a tolerance from the decimal places the string shows, and passes the final check to
 * closeDoubles.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.result.ColumnInfoInterface;

/**
 * A utility class for equality testing.
 */
public final class EqualsUtil {

	// PUBLIC //

	public static boolean areEqual(char aThis, char aThat) {
		return aThis == aThat;
	}

	public static boolean areEqual(long aThis, long aThat) {
		return aThis == aThat;
	}

	public static boolean areEqual(float aThis, float aThat) {
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, unlike ==.
		return Float.floatToIntBits(aThis) == Float.floatToIntBits(aThat);
	}

	public static boolean areEqual(double aThis, double aThat) {
		// Double.doubleToLongBits(Double.NaN) == Double.doubleToLongBits(Double.NaN)
		// this implementation treats NaNs as equal
		return Double.doubleToLongBits(aThis) == Double.doubleToLongBits(aThat);
	}
    
    public static boolean columnMatches(ColumnInfoInterface info, String identifier) {
        if (info != null && identifier != null) {
            // The name is tried first, then the level name; a null info or null identifier gives
            // false.
            if (EqualsUtil.areEquals(info.getName(), identifier)) {
                return true;
            }
            
            if (EqualsUtil.areEquals(info.getLevelName(), identifier)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean areEqualsIgnoreCase(String aThis, String aThat) {
        if (aThis == null && aThat == null)
            return true;
    
        if (aThis == null || aThat == null)
            return false;
    
        return aThis.equalsIgnoreCase(aThat);
    }

    public static boolean areEquals(String aThis, String aThat) {
        if (aThis == null && aThat == null)
            return true;
    
        if (aThis == null || aThat == null)
            return false;
    
        // compareTo is 0 exactly when both strings hold the same characters, so this is
        // case-sensitive equality.
        if (aThis.compareTo(aThat) == 0)
            return true;
        return false;
    }

	public static boolean areEquals(Object aThis, Object aThat) {
		return aThis == null ? aThat == null : aThis.equals(aThat);
	}

    public static boolean areEquals(String aThis, Double aThat) {
    	// The arguments are swapped so the call resolves to the Double and String overload, which
    	// applies the precision tolerance.
    	return areEquals(aThat, aThis);
    }

    
    public static int compareTo(Double aThis, Double aThat, boolean invertNumericComparison) {
        int compareResults = 0;
        // A null on either side counts as equal (0) rather than throwing, and NaN sorts below
        // every number, the reverse of Double.compareTo. Inverting then flips the sign of
        // whichever result was chosen.
        if (aThis == null || aThat == null)  {
            return compareResults;
        }
        if (aThis.isNaN()) {
            if (aThat.isNaN()) {
                compareResults = 0;
            } else {
                compareResults = -1;
            }
            
        } else if (aThat.isNaN()) {
            compareResults = 1;
        } else {
            compareResults = aThis.compareTo(aThat);
        }
        
        if (invertNumericComparison) {
            compareResults = compareResults * -1;
        }
        return compareResults;
    }

    
    public static int compareTo(Long aThis, Long aThat) {
        int compareResults = 0;
        // Either value null gives 0, the same result as equal.
        if (aThis == null || aThat == null)  {
            return compareResults;
        } else {
            return aThis.compareTo(aThat);
        }
        
    }
    
    public static int compareTo(Integer aThis, Integer aThat) {
        int compareResults = 0;
        if (aThis == null || aThat == null)  {
            return compareResults;
        } else {
            return aThis.compareTo(aThat);
        }
        
    }
    // a helper method dealing with real numeric precision
    // and with string representations of real numbers
    // deals with "1.2" versus "1.200", "0.50" versus "0.5", etc.
    // complexity comes in attempting to recognize that minor result differences
    // should be chalked up to odd numeric precision problems
    public static boolean areEquals(Double aThis, String aThatString) {
        if (aThis == null && aThatString == null) {
            return true;
        }
        if (aThis == null) {
            return false;
        }
        if (aThatString == null) {
            return false;
        }
        Double aThatDouble = null;
        try {
            // Text that cannot be parsed returns false; text that parses is compared only by
            // closeness below.
            aThatDouble = Double.parseDouble(aThatString);
        } catch (NumberFormatException e) {
            return false;
        }
        
        // deal with real precision
        // simply using == here fails on tiny rounding differences, such as 18000. versus 18000.0001
        // so determine how many digits were reported
        // and compare assuming 4 extra digits
        int digits = 0;
        aThatString = aThatString.trim();
        int pointLocation = aThatString.lastIndexOf(PERIOD);
        // Example: in "18000.00" the period is at index 5 of length 8, giving 2 digits, 6 after
        // adding 4, so epsilon is 1e-6. "18000", or ".5" with its period at index 0, counts 0
        // digits and gets epsilon 1e-4.
        if (pointLocation > 0) {
            digits = aThatString.length() - pointLocation - 1; 
        }
        if (digits < 0) {
            digits = 0;
        }
        
        digits += 4;
        double epsilon = Math.pow(10.0, -digits);

        return closeDoubles(aThatDouble, aThis, epsilon);
    }
    
    public static boolean closeDoubles(Double aThis, Double aThat, double epsilon) {
    	if (aThis != null && aThat != null) {
        	double diffAbs = Math.abs(aThis.doubleValue() - aThat.doubleValue() ); 
     	   	// The test is strict, so a difference exactly equal to epsilon fails. A NaN operand or
     	   	// a null argument also gives false.
     	   	if( diffAbs  < epsilon ) {    
     	   		return true;   
     	   	} 
        }
    	return false;
    }
    

    
    public static final char PERIOD = '.';

}
