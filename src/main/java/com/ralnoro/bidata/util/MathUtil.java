/*
 * Static helpers implement arithmetic, comparison and parsing for a numeric value model in which a
 * Double NaN means missing, Double.MIN_VALUE marks a suppressed value and Double.MIN_NORMAL marks
 * a sparse one. Most two-operand methods follow one order: null and sparse operands become
 * missing, then any suppressed operand decides the result, then missing rules apply before the
 * real operation. Predicates return Doubles, 1.0 for true and 0.0 for false, and the suppressed
 * boolean result is that same 0.0. The other helpers parse objects into doubles and report
 * failures to a DataErrorHandlerInterface, interpolate between strings, round to precisions and
 * round longs to coarse values.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MathUtil {

	static final public double MINIMUM_REPRESENTED_WIDTH = .000000005;

	final public static Double FALSE_DOUBLE = 0.0;
	final public static Double TRUE_DOUBLE = 1.0;
	/**
	 * Because this is the same object as FALSE_DOUBLE, a comparison that meets a suppressed
	 * operand returns a value a caller cannot tell apart from false.
	 */
	final public static Double SUPPRESSED_BOOLEAN_RESULT = FALSE_DOUBLE;

	/**
	 * Double.equals collapses every NaN to one bit pattern, so equals on this constant detects any
	 * NaN, while == against NaN never matches.
	 */
	final public static Double MISSING_DOUBLE = Double.NaN;

	/**
	 * Both markers are ordinary positive doubles that isSuppressed and isSparse detect by exact
	 * equality, so a computed result that lands on one of these values is read as the marker.
	 */
	final public static Double SUPPRESSED_DOUBLE = Double.MIN_VALUE;
	final public static Double SPARSE_DOUBLE = Double.MIN_NORMAL;
	Integer precisionRequired = null;
	MathContext mathContext = null;

	/**
	 * Only Double instances can be sparse; a Long, Integer, String or null always gives false.
	 */
	public static boolean isSparse(Object value) {
		if (value instanceof Double) {
			Double doubleValue = (Double) value;
			if (SPARSE_DOUBLE.equals(doubleValue))
				return (true);
		}
		return (false);

	}

	public static boolean isSuppressed(Object value) {
		if (value instanceof Double) {
			Double doubleValue = (Double) value;
			if (SUPPRESSED_DOUBLE.equals(doubleValue))
				return (true);
		}
		return (false);

	}

	/**
	 * Plain negation of isSuppressed, so null and non-Double objects count as possible
	 * complements.
	 */
	public static boolean isPossibleComplementForSuppression(Object value) {
		if (isSuppressed(value)) {
			return (false);
		}
		return (true);
	}

	public static boolean eitherIsSuppressed(Object one, Object two) {
		if (isSuppressed(one))
			return (true);
		if (isSuppressed(two))
			return (true);

		return (false);
	}

	public static boolean eitherIsSuppressed(Object one, Object two, Object three) {
		if (isSuppressed(one))
			return (true);
		if (isSuppressed(two))
			return (true);
		if (isSuppressed(three))
			return (true);

		return (false);
	}

	/**
	 * A null reaches getDoubleValue as NaN, and isMissing(Double) reports a sparse value as
	 * missing, so both give true. A suppressed value is neither reported missing nor zero, so it
	 * gives false. The zero test uses Double.equals, which does not match -0.0.
	 */
	public static boolean isUndesirableForSuppression(Double value) {
		Double doubleValue = getDoubleValue(value);
		if (booleanIsMissingNumber(doubleValue))
			return (true);
		if (Double.valueOf(0.0).equals(doubleValue))
			return (true);

		return (false);
	}

	// Tells whether the first value is closer to 0 than the second
	public static boolean isFirstArgumentCloserToZero(Object valueOne, Object valueTwo) {

		// Either null gives false; other non-numeric objects turn into NaN, and since any
		// comparison with NaN is false, they also give false.
		if (valueOne == null)
			return (false);
		if (valueTwo == null)
			return (false);

		Double valueOneDouble = Math.abs(getDoubleValue(valueOne));
		Double valueTwoDouble = Math.abs(getDoubleValue(valueTwo));

		if (valueOneDouble < valueTwoDouble)
			return (true);
		return (false);

	}

	/**
	 * An epsilon above 0.1 and up to 1, such as 0.5, has a log10 whose ceiling is 0, so the
	 * precision is 0, which MathContext treats as unlimited, and no rounding happens.
	 */
	private static MathContext getMathContextForEpsilon(Double comparisonEpsilon) {
		// The number of significant digits needed is the absolute value of the
		// ceiling of the log base 10 of the epsilon: 1E-12 gives 12, 1E-30 gives 30

		int precisionRequired = (int) Math.abs(Math.ceil(Math.log10(comparisonEpsilon)));
		MathContext mathContext = new MathContext(precisionRequired);

		return (mathContext);

	}

	/**
	 * Rounds to significant digits, not decimal places: with epsilon 1E-4 the context holds 4
	 * digits, so 123.456 becomes 123.5, rounded HALF_UP by MathContext. new BigDecimal takes the
	 * exact binary value of the double. Null and NaN give NaN, while an infinite input makes the
	 * BigDecimal constructor throw NumberFormatException.
	 */
	public static Double roundToEpsilon(Double numberToRound, Double epsilon) {

		Double returnValue = Double.NaN;
		// rounds to the number of significant digits given by the epsilon
		if (numberToRound != null) {
			if (numberToRound.isNaN()) {
				// we just return NaN
			} else {
				MathContext mathContext = getMathContextForEpsilon(epsilon);
				BigDecimal bigDecimal = new BigDecimal(numberToRound);
				bigDecimal = bigDecimal.round(mathContext);
				returnValue = bigDecimal.doubleValue();
			}

		}
		return returnValue;

	}

	public static boolean checkDoubleEqualityPrecisionUsingEpsilon(double d1, double d2, double epsilon) {

		// The comparison is relative, so it tends to flag things as not equal when
		// they are tiny compared to epsilon,
		// i.e. if epsilon is .001, the values 1e-9 and 0 will fail the equality test

		boolean result = true;
		// This shortcut is what lets two equal infinities pass, since their difference is NaN and
		// the relative test would fail; NaN inputs never pass.
		if (d1 == d2)
			return result;

		// Example: 100 and 100.05 with epsilon 0.001 give 0.05 <= 0.10005, so they count as equal.
		result = Math.abs(d1 - d2) <= epsilon * Math.max(Math.abs(d1), Math.abs(d2));
		return result;

	}

	public static Double sum(Double one, Double two) {

		// a missing operand is ignored; only two missing operands give missing.

		// We will not treat sparse as zero here. Where it is to be treated as zero,
		// the client of this code will have to decide.

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		// Sparse is mapped to missing before this test, and suppression wins over a missing
		// operand, so sum(suppressed, NaN) is suppressed. Unlike plus, sum(NaN, 3.0) gives 3.0.
		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN() && two.isNaN())
			return (MISSING_DOUBLE);
		else if (one.isNaN())
			return (two);
		else if (two.isNaN())
			return (one);
		else
			return (one + two);
	}

	/**
	 * Only Long and Double are converted; an Integer, like null or any other type, gives 0.
	 * Double.intValue truncates toward zero, maps NaN to 0 and clamps to the int range, while
	 * Long.intValue keeps the low 32 bits.
	 */
	public static int getIntValue(Object value) {
		if (value == null)
			return (0);
		if (value instanceof Long) {
			Long longValue = (Long) value;
			return (longValue.intValue());
		} else if (value instanceof Double) {
			Double doubleValue = (Double) value;
			return (doubleValue.intValue());
		} else {
			return (0);
		}
	}

	/**
	 * Marker values pass through unchanged because they are Doubles; Float, BigDecimal and every
	 * other type give missing.
	 */
	public static Double getDoubleValue(Object value) {
		// This will return NaN for a null value
		if (value == null)
			return (MISSING_DOUBLE);
		if (value instanceof Long) {
			Long longValue = (Long) value;
			return (longValue.doubleValue());
		} else if (value instanceof Double) {
			Double doubleValue = (Double) value;
			return (doubleValue);
		} else if (value instanceof Integer) {
			Integer intValue = (Integer) value;
			return (intValue.doubleValue());
		} else
			return (MISSING_DOUBLE);
	}

	public static Double plus(Double one, Double two) {
		// a missing operand makes the result missing
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		// Either missing operand gives missing here, which is what separates plus from sum.
		if (one.isNaN() || two.isNaN())
			return (MISSING_DOUBLE);
		else
			return (one + two);
	}

	public static Double minus(Double one, Double two) {
		// a missing operand makes the result missing
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN() || two.isNaN())
			return (MISSING_DOUBLE);
		else
			return (one - two);
	}

	public static Double pow(Double one, Double two) {

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);

		// Math.pow can itself return NaN, for example a negative base with exponent 0.5, and that
		// NaN then reads as missing.
		Double result = Math.pow(one, two);
		return (result);
	}

	public static Double abs(Double one) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;

		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (isSuppressed(one))
			return one;
		return (Math.abs(one));
	}

	public static Double exp(Double one) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSuppressed(one))
			return one;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		return (Math.exp(one));
	}

	public static Double ln(Double one) {
		// If the argument is zero, the result is a missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSuppressed(one))
			return one;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (EqualsUtil.areEqual(0.0, one.doubleValue()))
			return MISSING_DOUBLE;
		// Negative arguments reach Math.log and return NaN, which callers read as missing.
		return (Math.log(one));
	}

	public static Double mod(Double one, Double two) {
		// a zero divisor gives a missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);

		if (EqualsUtil.areEqual(0.0, two.doubleValue()))
			return MISSING_DOUBLE;

		// The int cast truncates the quotient toward zero, so the remainder takes the sign of the
		// dividend: 7 mod 3 is 7 - 3*2 = 1, and -7 mod 3 is -7 - 3*(-2) = -1.
		double dividedValue = one / two;
		int numberOfValues = (int) dividedValue;
		double remainder = one - (two * numberOfValues);

		return (remainder);
	}

	public static Double log(Double one, Double two) {
		// a zero argument or base gives a missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);

		if (EqualsUtil.areEqual(0.0, one.doubleValue()))
			return MISSING_DOUBLE;
		if (EqualsUtil.areEqual(0.0, two.doubleValue()))
			return MISSING_DOUBLE;

		// The first argument is the value and the second the base: log(8, 2) = ln 8 / ln 2 = 3. A
		// base of 1 divides by ln 1 = 0 and gives an infinite result, or NaN when the value is
		// also 1.
		return (Math.log(one) / Math.log(two));
	}

	public static Double ceil(Double one) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSuppressed(one))
			return one;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		return (Math.ceil(one));
	}

	public static Double floor(Double one) {
		// sparse values are treated as missing
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSuppressed(one))
			return one;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		return (Math.floor(one));
	}

	public static Double intFunc(Double one) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSuppressed(one))
			return one;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		// The fraction is dropped toward zero, so 2.7 gives 2 and -2.7 gives -2.
		return (one < 0 ? Math.ceil(one) : Math.floor(one));
	}

	public static Double root(Double one, Double two) {

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);

		// base is one, the root is taken by raising it to the power 1/two
		Double result = Math.pow(one, (1 / two));
		// root(8, 3) gives 8^(1/3) = 2; a negative base gives NaN from Math.pow, and a zero root
		// makes the exponent infinite.
		return (result);
	}

	public static Double round(Double one, Double two) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);

		// we will be using the log function of the rounding unit
		// to determine the number of digits to the right of the
		// decimal point that should be kept. The log is negated.
		double precisionDouble = -1 * Math.log10(two);
		// The second argument is a rounding unit: 0.01 gives 2 decimals, so 3.14159 becomes 3.14;
		// 10 gives scale -1, so 1234.5 becomes 1230. A unit that is not a power of ten maps to the
		// nearest power, e.g. 0.05 gives 1.30 and so one decimal.
		int precisionInt = (int) Math.round(precisionDouble);
		// BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded as written, to
		// 2.68, and not from its binary expansion.
		BigDecimal roundedValue = BigDecimal.valueOf((double) one);
		roundedValue = roundedValue.setScale(precisionInt, RoundingMode.HALF_UP);
		return (roundedValue.doubleValue());
	}

	public static Double times(Double one, Double two) {

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);
		return (one * two);
	}

	public static Double dividedBy(Double one, Double two) {

		// a zero divisor gives a missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN() && two.isNaN())
			return (MISSING_DOUBLE);
		if (one.isNaN())
			return (MISSING_DOUBLE);
		if (two.isNaN())
			return (MISSING_DOUBLE);
		// The comparison unboxes, so -0.0 also counts as a zero divisor.
		if (two == 0)
			return (MISSING_DOUBLE);
		return (one / two);
	}

	/**
	 * Suppressed values are counted; null, sparse and NaN values are not.
	 */
	public static boolean isCountedInCount(Double one) {
		if (one != null) {
			if (!isSparse(one)) {
				if (!one.isNaN()) {
					return (true);
				}
			}
		}
		return (false);
	}

	/**
	 * Unlike min, a missing operand makes the result missing.
	 */
	public static Double functionMin(Double one, Double two) {
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN() && two.isNaN())
			return (MISSING_DOUBLE);
		if (one.isNaN())
			return (one);
		if (two.isNaN())
			return (two);
		return (Math.min(one, two));
	}

	/**
	 * min has no suppression step, so a suppressed marker takes part as the tiny positive number
	 * it is: against 5.0 it is returned and stays suppressed, while against -1.0 the result is
	 * -1.0.
	 */
	public static Double min(Double one, Double two) {

		// ignores a missing value when the other one is present

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (one.isNaN() && two.isNaN())
			return (MISSING_DOUBLE);
		if (one.isNaN())
			return two;
		if (two.isNaN())
			return one;

		return (Math.min(one, two));
	}

	public static Double max(Double one, Double two) {

		// ignores a missing value when the other one is present

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		// Here, unlike min, a suppressed operand always yields the suppressed marker.
		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_DOUBLE;
		if (one.isNaN() && two.isNaN())
			return (MISSING_DOUBLE);
		if (one.isNaN()) {
			return two;
		}
		if (two.isNaN())
			return one;
		return (Math.max(one, two));
	}

	/**
	 * Only two Doubles or two Strings are compared; mixed or other types, including Long, give
	 * false. Strings compare by UTF-16 code units, so "b" >= "a" holds but "B" >= "a" does not.
	 */
	public static Double greaterThanOrEqual(Object one, Object two) {

		// This function has the added ability to use >= on Strings

		if (one instanceof Double && two instanceof Double) {

			Double firstDouble = (Double) one;
			Double secondDouble = (Double) two;

			// The casts give static Double types, so this call resolves to the Double overload
			// instead of recursing into this one.
			return (greaterThanOrEqual(firstDouble, secondDouble));

		} else if (one instanceof String && two instanceof String) {

			String firstObjectString = one.toString();
			String secondObjectString = two.toString();

			int comparisonValue = firstObjectString.compareTo(secondObjectString);
			if (comparisonValue >= 0)
				return (TRUE_DOUBLE);
		}
		return (FALSE_DOUBLE);

	}

	/**
	 * A suppressed Double gives false, since isMissingNumber then returns the suppressed boolean
	 * result, which equals FALSE_DOUBLE.
	 */
	public static boolean booleanIsMissingNumber(Object one) {
		// utility function to make tests of return values more concise and readable

		return (isMissingNumber(one).equals(MathUtil.TRUE_DOUBLE));
	}

	/**
	 * Null, a blank string and a string that trims to "." count as missing; a Double goes through
	 * isMissing(Double), and any other type is not missing.
	 */
	public static Double isMissingNumber(Object one) {

		if (one == null)
			return MathUtil.TRUE_DOUBLE;

		if (one instanceof Double) {

			Double doubleOne = (Double) one;
			return (isMissing(doubleOne));

		} else if (one instanceof String) {

			String string = (String) one;
			string = string.trim();

			if (string.length() == 0)
				return TRUE_DOUBLE;
			if (EqualsUtil.areEquals(".", string))
				return TRUE_DOUBLE;

		}
		return FALSE_DOUBLE;
	}

	/**
	 * Differs from isMissingNumber: null gives false here, and "." is not missing. A caller whose
	 * argument has static type Double reaches isMissing(Double) instead, which treats null as
	 * missing.
	 */
	public static Double isMissing(Object one) {


		if (one instanceof Double) {

			Double doubleOne = (Double) one;
			return (isMissing(doubleOne));

		} else if (one instanceof String) {

			String string = (String) one;
			string = string.trim();

			if (string.length() == 0)
				return TRUE_DOUBLE;

		}
		return FALSE_DOUBLE;
	}

	public static Double lessThanOrEqual(Object one, Object two) {

		// This form allows Strings

		if (one instanceof Double && two instanceof Double) {

			Double firstDouble = (Double) one;
			Double secondDouble = (Double) two;
			// Same rules as the Object form of greaterThanOrEqual, with the string comparison
			// reversed.
			return (lessThanOrEqual(firstDouble, secondDouble));
		} else if (one instanceof String && two instanceof String) {

			String firstObjectString = one.toString();
			String secondObjectString = two.toString();

			int comparisonValue = firstObjectString.compareTo(secondObjectString);
			if (comparisonValue <= 0)
				return (TRUE_DOUBLE);

		}

		return (FALSE_DOUBLE);

	}

	/**
	 * Null arguments throw NullPointerException, and sparse or suppressed markers are ordered as
	 * the numbers they are. Double.compareTo also places -0.0 below 0.0.
	 */
	public static int compareTo(Double one, Double two) {

		// a NaN will always be the lowest value
		if (one.isNaN()) {
			if (two.isNaN())
				return (0);
			else
				return (-1);
		}
		if (two.isNaN()) {
			return 1;
		}
		return (one.compareTo(two));
	}

	public static Double greaterThanOrEqual(Double one, Double two) {

		// greaterThan is tested first so that its missing value rules apply,
		// then equality is tested.
		if (greaterThan(one, two).equals(TRUE_DOUBLE))
			return (TRUE_DOUBLE);
		// Two missing values give true here through equals, a missing and a present value give
		// false, and a suppressed operand gives the suppressed result from both calls.
		return (equals(one, two));
	}

	public static Double lessThanOrEqual(Double one, Double two) {

		// see other routine for explanation
		if (lessThan(one, two).equals(TRUE_DOUBLE))
			return (TRUE_DOUBLE);
		return (equals(one, two));
	}

	/**
	 * Sparse values are normalized inside the called comparisons, not here. A missing test value
	 * is outside, since lessThan ranks missing lowest: with bounds 5 and 10, the values 3, 5, 10
	 * and NaN are outside and 7 is not.
	 */
	public static Double outsideIncludingBounds(Double testValue, Double lowerBoundInclusive,
			Double upperBoundInclusive) {

		if (testValue == null)
			testValue = MISSING_DOUBLE;
		if (lowerBoundInclusive == null)
			lowerBoundInclusive = MISSING_DOUBLE;
		if (upperBoundInclusive == null)
			upperBoundInclusive = MISSING_DOUBLE;

		if (eitherIsSuppressed(testValue, lowerBoundInclusive, upperBoundInclusive))
			return SUPPRESSED_BOOLEAN_RESULT;

		if (lessThanOrEqual(testValue, lowerBoundInclusive).equals(TRUE_DOUBLE))
			return TRUE_DOUBLE;

		// If it's not less than or equal to the lower bound, it could be greater
		// than or equal to the upper bound
		if (greaterThanOrEqual(testValue, upperBoundInclusive).equals(TRUE_DOUBLE))
			return TRUE_DOUBLE;

		return (FALSE_DOUBLE);
	}

	/**
	 * With bounds 5 and 10, only values below 5 or above 10 are outside; 5 and 10 themselves are
	 * not, while a missing test value is, as it ranks below the lower bound.
	 */
	public static Double outsideExcludingBounds(Double testValue, Double lowerBoundInclusive,
			Double upperBoundInclusive) {
		if (testValue == null)
			testValue = MISSING_DOUBLE;
		if (lowerBoundInclusive == null)
			lowerBoundInclusive = MISSING_DOUBLE;
		if (upperBoundInclusive == null)
			upperBoundInclusive = MISSING_DOUBLE;

		if (eitherIsSuppressed(testValue, lowerBoundInclusive, upperBoundInclusive))
			return SUPPRESSED_BOOLEAN_RESULT;

		if (lessThan(testValue, lowerBoundInclusive).equals(TRUE_DOUBLE))
			return TRUE_DOUBLE;

		// If it's not less than the lower bound, it could be greater than the upper bound
		if (greaterThan(testValue, upperBoundInclusive).equals(TRUE_DOUBLE))
			return TRUE_DOUBLE;

		return (FALSE_DOUBLE);

	}

	/**
	 * With bounds 5 and 10 the bounds themselves are excluded, and a missing test value is never
	 * between them because greaterThan ranks it lowest.
	 */
	public static Double betweenExcludingBounds(Double testValue, Double lowerBoundInclusive,
			Double upperBoundInclusive) {
		if (testValue == null)
			testValue = MISSING_DOUBLE;
		if (lowerBoundInclusive == null)
			lowerBoundInclusive = MISSING_DOUBLE;
		if (upperBoundInclusive == null)
			upperBoundInclusive = MISSING_DOUBLE;

		if (eitherIsSuppressed(testValue, lowerBoundInclusive, upperBoundInclusive))
			return SUPPRESSED_BOOLEAN_RESULT;

		if (greaterThan(testValue, lowerBoundInclusive).equals(TRUE_DOUBLE))
			return (lessThan(testValue, upperBoundInclusive));

		return (FALSE_DOUBLE);

	}

	/**
	 * Both bounds are inclusive, so between(5, 5, 10) is true. When the test value and lower bound
	 * are both missing, equals makes the first test true and lessThan then ranks the missing value
	 * below the upper bound, so the result is true.
	 */
	public static Double between(Double testValue, Double lowerBoundInclusive, Double upperBoundInclusive) {
		if (testValue == null)
			testValue = MISSING_DOUBLE;
		if (lowerBoundInclusive == null)
			lowerBoundInclusive = MISSING_DOUBLE;
		if (upperBoundInclusive == null)
			upperBoundInclusive = MISSING_DOUBLE;

		if (eitherIsSuppressed(testValue, lowerBoundInclusive, upperBoundInclusive))
			return SUPPRESSED_BOOLEAN_RESULT;

		if (greaterThanOrEqual(testValue, lowerBoundInclusive).equals(TRUE_DOUBLE))
			return (lessThanOrEqual(testValue, upperBoundInclusive));

		return (FALSE_DOUBLE);

	}

	public static Double greaterThan(Double one, Double two) {

		// a missing value is lower than any non-missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_BOOLEAN_RESULT;

		// Checked first so that two missing values are not greater; the single-missing checks
		// below then rank missing as lowest.
		if (one.isNaN() && two.isNaN())
			return (FALSE_DOUBLE);

		if (two.isNaN())
			return (TRUE_DOUBLE);

		if (one.isNaN())
			return (FALSE_DOUBLE);

		if (one > two)
			return TRUE_DOUBLE;
		else
			return FALSE_DOUBLE;

	}

	public static Double lessThan(Double one, Double two) {
		// a missing value is lower than any non-missing value
		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_BOOLEAN_RESULT;

		if (one.isNaN() && two.isNaN())
			return (FALSE_DOUBLE);
		if (two.isNaN())
			return (FALSE_DOUBLE);
		// lessThan(NaN, 3.0) gives true and lessThan(3.0, NaN) gives false.
		if (one.isNaN())
			return (TRUE_DOUBLE);

		if (one < two)
			return TRUE_DOUBLE;
		else
			return FALSE_DOUBLE;
	}

	/**
	 * A sparse value counts as missing, and a suppressed one returns the suppressed boolean
	 * result, which is false.
	 */
	public static Double isMissing(Double one) {
		// we treat the missing cases as returning true.
		if (one == null)
			one = MISSING_DOUBLE;
		if (isSparse(one))
			return (TRUE_DOUBLE);
		if (isSuppressed(one))
			return SUPPRESSED_BOOLEAN_RESULT;
		if (one.equals(MISSING_DOUBLE))
			return TRUE_DOUBLE;
		else
			return FALSE_DOUBLE;
	}

	/**
	 * Suppression is checked before equals so that its early result is not inverted into true;
	 * nulls and sparse values are left for equals to normalize.
	 */
	public static Double notEquals(Double one, Double two) {
		if (MathUtil.eitherIsSuppressed(one, two))
			return SUPPRESSED_BOOLEAN_RESULT;

		// just an inverse of equals with same rules...
		Double equalsResult = equals(one, two);
		if (equalsResult.equals(TRUE_DOUBLE))
			return FALSE_DOUBLE;
		return (TRUE_DOUBLE);
	}

	public static Double equals(Double one, Double two) {

		// For equality testing, we'll allow missing values to
		// equal missing values (we are not in SQL comparison mode)

		if (one == null)
			one = MISSING_DOUBLE;
		if (two == null)
			two = MISSING_DOUBLE;
		if (isSparse(one))
			one = MISSING_DOUBLE;
		if (isSparse(two))
			two = MISSING_DOUBLE;

		if (eitherIsSuppressed(one, two))
			return SUPPRESSED_BOOLEAN_RESULT;
		if (one.isNaN() && two.isNaN())
			return (TRUE_DOUBLE);
		// Double.equals compares bits, so 0.0 and -0.0 are not equal here; a sparse value equals a
		// missing one because both became NaN above.
		if (one.equals(two))
			return TRUE_DOUBLE;
		else
			return FALSE_DOUBLE;

	}

	/**
	 * Unlike dividedBy, a zero denominator gives 0.0 instead of missing: average(10, 4) is 2.5 and
	 * average(10, 0) is 0.0.
	 */
	public static Double average(Double numerator, Double denominator) {

		if (numerator == null)
			numerator = MISSING_DOUBLE;
		if (denominator == null)
			denominator = MISSING_DOUBLE;
		if (isSparse(numerator))
			numerator = MISSING_DOUBLE;
		if (isSparse(denominator))
			denominator = MISSING_DOUBLE;

		if (eitherIsSuppressed(numerator, denominator))
			return SUPPRESSED_DOUBLE;
		if (numerator.isNaN())
			return (MISSING_DOUBLE);
		if (denominator.isNaN())
			return (MISSING_DOUBLE);
		if (denominator == 0.0)
			return (0.0D);
		Double mean = numerator / denominator;
		return (mean);
	}

	/**
	 * A null array gives an empty list; the result is a new ArrayList that the caller may change.
	 */
	public static List<Double> createDoubleList(double[] array) {
		List<Double> doubleList = new ArrayList<Double>();
		if (array != null) {
			for (int index = 0; index < array.length; index++) {
				doubleList.add(array[index]);
			}
		}
		return doubleList;
	}

	/**
	 * Each element is cast to long, truncating toward zero, so 2.9 becomes 2, -2.9 becomes -2 and
	 * NaN becomes 0.
	 */
	public static List<Long> createLongList(double[] array) {
		List<Long> longList = new ArrayList<Long>();
		if (array != null) {
			for (int index = 0; index < array.length; index++) {
				longList.add((long) array[index]);
			}
		}
		return longList;
	}

	/**
	 * Positions at or past the end give 0, which lets the interpolation pad the shorter string; a
	 * negative position throws StringIndexOutOfBoundsException. The value is the UTF-16 code unit.
	 */
	public static int getIntegerValueForCharacterAtPosition(int position, String stringToExamine) {

		int value = 0;
		if (position < stringToExamine.length())
			value = stringToExamine.charAt(position);
		return (value);

	}

	/**
	 * Returns null unless both values are Strings. Equal strings return the top value, and
	 * percentages of exactly 0 and 1 return the bottom or top unchanged; otherwise the result is
	 * the common prefix followed by interpolated characters, passed through
	 * convertUTF8ToPrintableAscii.
	 */
	public static Object getInterveningValueAtPercentageDistance(Object bottomValue, Object topValue,
			double percentageDifference) {

		if (topValue instanceof String && bottomValue instanceof String) {
			if (EqualsUtil.areEquals(bottomValue, topValue)) {
				// they have the same value to begin with.
				return topValue;
			}
			String topValueString = (String) topValue;
			String bottomValueString = (String) bottomValue;
			if (EqualsUtil.areEquals(Double.valueOf(0.0), Double.valueOf(percentageDifference)))
				return (bottomValue);
			if (EqualsUtil.areEquals(Double.valueOf(1.0), Double.valueOf(percentageDifference)))
				return (topValue);
			// we build a new string made up of
			// the identical positions from top and bottom.
			// when we find the first place that diverges
			// we go into logic to determine that character
			// otherwise we return the common string
			int longerLength = topValueString.length();
			if (bottomValueString.length() > longerLength)
				longerLength = bottomValueString.length();

			int topInt = 0;
			int bottomInt = 0;
			int indexOfDifferentCharacter = 0;

			for (int comparisonIndex = 0; comparisonIndex < longerLength; comparisonIndex++) {

				topInt = getIntegerValueForCharacterAtPosition(comparisonIndex, topValueString);
				bottomInt = getIntegerValueForCharacterAtPosition(comparisonIndex, bottomValueString);

				if (topInt != bottomInt) {
					indexOfDifferentCharacter = comparisonIndex;
					break;
				}
			}
			// indexOfDifferentCharacter will have the index of the first different
			// character, so at this point we just rebuild the common prefix
			StringBuilder newString = new StringBuilder();
			for (int matchingCharacterIndex = 0; matchingCharacterIndex < indexOfDifferentCharacter; matchingCharacterIndex++) {
				newString.append((char) getIntegerValueForCharacterAtPosition(matchingCharacterIndex, topValueString));
			}
			// A top character below the bottom one also takes this branch, since the difference is
			// then negative.
			if (topInt - bottomInt < 100) {
				// the differing character and the next one are combined into one value
				// and interpolated together
				int nextTopInt = getIntegerValueForCharacterAtPosition(indexOfDifferentCharacter + 1, topValueString);
				int nextBottomInt = getIntegerValueForCharacterAtPosition(indexOfDifferentCharacter + 1,
						bottomValueString);

				// Example: bottom "AA" and top "AC" at 0.5 differ at index 1, so the prefix is
				// "A"; the combined values are 65*256+0 and 67*256+0, the midpoint 16896 splits
				// into 66 and 0, and "AB" plus character 0 comes out as "AB!".
				long combinedTopLong = (topInt * 256) + nextTopInt;
				long combinedBottomLong = (bottomInt * 256) + nextBottomInt;
				long middleLong = (long) (combinedBottomLong
						+ (combinedTopLong - combinedBottomLong) * percentageDifference);

				// Only bits 8 to 15 and bits 0 to 7 of the midpoint are used, so each appended
				// character is in 0 to 255 before the printable conversion.
				long upperCharacterLong = middleLong & 0xff00;
				upperCharacterLong = upperCharacterLong >> 8;
				int upperCharacterInt = (int) upperCharacterLong;

				int lowerCharacterInt = (int) (middleLong & 0xff);
				newString.append((char) upperCharacterInt);
				newString.append((char) lowerCharacterInt);
			} else {
				// A gap of 100 or more interpolates only the differing character, and nothing
				// after it is appended.
				int middleInt = (int) (bottomInt + (topInt - bottomInt) * percentageDifference);

				newString.append((char) middleInt);

			}
			// Results for percentages 0 and 1 and for equal strings return earlier and skip this
			// conversion.
			return convertUTF8ToPrintableAscii(newString.toString());

		}
		return null;

	}

	/**
	 * Null and empty strings come back as given.
	 */
	public static String convertUTF8ToPrintableAscii(String convertMe) {
		if (convertMe == null || convertMe.length() == 0)
			return (convertMe);
		char[] chars = convertMe.toCharArray();
		int iSize = chars.length;

		// We will build the replacement string now
		StringBuilder sb = new StringBuilder(iSize);

		for (int i = 0; i < iSize; i++) {
			// characters outside the printable ASCII range are clamped to '!' or '~'
			
			byte byteValue = (byte)chars[i];

			// The clamps test the original char, so only characters from 0x21 to 0x7d keep their
			// value, whose low byte is the char itself; a space or control character becomes '!',
			// and any char from '~' upward, including non-ASCII, becomes '~'.
			if (chars[i] < 0x21)
				byteValue = 0x21;
			if (chars[i] >= 0x7e)
				byteValue = 0x7e;

			char charValue = (char)byteValue;
			sb.append(charValue);
		}
		return sb.toString();

	}

	/**
	 * The result depends only on intervalType and alignment, matched case-sensitively against four
	 * interval names and two alignments; the month, day, year and increment do not change it.
	 */
	public static boolean isInfoValidForSASDateFromIntnxForMDY(String intervalType, int month, int dayOfMonth, int year,
			int increment, String alignment) {

		boolean result = false;
		if (intervalType != null && alignment != null) {
			if (intervalType.equals("year") || intervalType.equals("month") || intervalType.equals("day")
					|| intervalType.equals("quarter"))  
				if (alignment.equals("beginning") || alignment.equals("end"))  
					result = true;
		}

		return (result);

	}

	/**
	 * Double, Long and Integer are converted directly and null gives NaN; any other non-String
	 * type falls through and also gives NaN, without a warning.
	 */
	public static Double parseObjectIntoDouble(Object objectToParse, DataErrorHandlerInterface dataErrorHandler) {

		Double result = Double.NaN;
		if (objectToParse == null) {
			// a null value is a missing number
			result = Double.NaN;
		} else if (objectToParse instanceof Double) {
			result = (Double) objectToParse;
		} else if (objectToParse instanceof Long) {
			Long theValueLong = (Long) objectToParse;
			result = theValueLong.doubleValue();
		} else if (objectToParse instanceof Integer) {
			Integer theValueInteger = (Integer) objectToParse;
			result = theValueInteger.doubleValue();
		} else if (objectToParse instanceof String) {

			// we convert all commas to dots and watch for parse errors.
			String cleanedString = (String) objectToParse;
			// replaceAll takes a regex, but a comma is literal there. Every comma becomes a dot
			// before the formatter step, so "1,5" becomes "1.5", and a string using commas and
			// dots as separators ends up with more than one dot.
			cleanedString = cleanedString.replaceAll(",", ".");
			cleanedString = cleanedString.trim();
			BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$.",
					Locale.US);
			cleanedString = formatter.unfinalizeString(cleanedString);

			if (cleanedString.length() != 0) {
				// The minus is moved only when its first occurrence is the last character: "12-"
				// becomes "-12", while a lone "-" stays "-" and then fails to parse.
				if (cleanedString.indexOf("-") == cleanedString.length() - 1) {
					// we must move the minus to the front
					cleanedString = "-" + cleanedString.substring(0, cleanedString.length() - 1);
				}
			}

			// A lone "." and an empty string are missing without a warning.
			if (!EqualsUtil.areEquals(cleanedString, ".") && cleanedString.length() != 0) {
				try {
					result = Double.parseDouble(cleanedString);

				} catch (NumberFormatException e) {

					// we need to report a warning.
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parseError,
							new Exception("Error parsing numeric detail value " + cleanedString));
					// This is the only path in the method that uses the handler, so a parse
					// failure is the one case that needs it.
					dataErrorHandler.addError(dataError);
					result = Double.NaN;

				}
			} else {
				// a raw dot or zero length string is converted
				// to a missing number.
				result = Double.NaN;

			}

		}
		return result;
	}

	/**
	 * Precision 0 or below leaves the multiplier at 1, giving a plain floor. Example: 2.567 at
	 * precision 2 gives floor(256.7) / 100 = 2.56. NaN and marker values get no special handling.
	 */
	public static Double floorToPrecision(Double value, int precision) {
		Double returnValue = Double.NaN;
		if (value != null) {
			Double multiplier = 1.0;
			for (int index = 0; index < precision; index++) {
				multiplier = multiplier * 10;
			}
			returnValue = Math.floor(value * multiplier) / multiplier;
		}
		return returnValue;
	}

	/**
	 * Example: 2.561 at precision 2 gives ceil(256.1) / 100 = 2.57.
	 */
	public static Double ceilToPrecision(Double value, int precision) {
		Double returnValue = Double.NaN;
		if (value != null) {
			Double multiplier = 1.0;
			for (int index = 0; index < precision; index++) {
				multiplier = multiplier * 10;
			}
			returnValue = Math.ceil(value * multiplier) / multiplier;
		}
		return returnValue;
	}

	/**
	 * Zero stands for no value: a zero operand yields the other one, and two zeros give 0.
	 * Negative values take part in the comparison as usual.
	 */
	public static long getSmallerOfNonZeroValues(long one, long two) {
		if (one == 0) {
			return two;
		}
		if (two == 0) {
			return one;
		}
		if (one < two) {
			return one;
		}
		return two;
	}

	/**
	 * Counts the decimal places up to the last non-zero digit of the fractional part, looking at
	 * 11 places: 3.125 formats its fraction as 0.12500000000 and returns 3. Zero, and positive
	 * values of at least 1e12 or at most 1e-12, return 0.
	 */
	public static int determineLastNonZeroDigit(Double value) {
		int significantDigits = 0;

		if (value != null) {
			if (!value.isNaN()) {

				Double absValue = Math.abs(value.doubleValue());
				Double floorValue = Math.floor(absValue);
				Double remainder = absValue - floorValue;

				// log10 of a negative value is NaN, which casts to 0, so negative values always
				// pass this check.
				int valueSignificantLastDigit = (int) (Math.abs(Math.log10(value.doubleValue())));
				// we arrive at the last significant digit.
				int significantLastDigit = (int) (Math.abs(Math.log10(1e-12)));

				if (valueSignificantLastDigit < significantLastDigit) {
					// the digits to the right of the decimal point are only examined
					// when the whole number part of the value leaves room for them
					// within the last significant digit.
				} else {
					return 0;
				}

				// US symbols fix '.' as the separator the loop looks for, and the "#0" pattern
				// puts a digit before it, so decimalIndex is 0 only before the point is seen.
				// DecimalFormat rounds half-even, so a fraction like 0.999999999999 formats as
				// 1.00000000000 and gives 0.
				NumberFormat formatter = new DecimalFormat("#0.00000000000", DecimalFormatSymbols.getInstance(Locale.US));
				String stringNumber = formatter.format(remainder);

				int stringLength = stringNumber.length();
				int decimalIndex = 0;
				for (int index = 0; index < stringLength; index++) {
					char evaluationChar = stringNumber.charAt(index);

					if (evaluationChar == '.') {
						decimalIndex = index;
					} else {
						if ((decimalIndex > 0) && (evaluationChar != '0')) {
							// a non-zero digit after the decimal point; the last one found is kept
							int evaluationIndex = index - decimalIndex;
							// With 11 formatted places this test is always true, since the index
							// never reaches 12.
							if (evaluationIndex < significantLastDigit) {
								significantDigits = evaluationIndex;
							}
						}
					}
				}
			}
		}
		return significantDigits;
	}

	/**
	 * Numbers of 10 or less, negatives included, come back unchanged. From 101 up, two leading
	 * digits are kept and rounded up: 1234 becomes 12.34, then 13, then 1300. From 11 to 100 one
	 * digit is kept: 47 becomes 4.7, then 5, then 50.
	 */
	public static long roundUpToCleanInteger(long number) {
		long returnValue = number;

		if (number > 10) {
			int logValue = (int) (Math.ceil(Math.log10(number)));
			// Without raising 2 to 3, the multiplier for 11 to 100 would be 1, and those whole
			// numbers would come back unchanged.
			if (logValue == 2)
				logValue = 3;
			double multiplier = Math.pow(10, logValue - 2);
			double convertedNumber = number / multiplier;
			// A whole convertedNumber, e.g. 1300 / 100 = 13, is kept as it is.
			if (Math.ceil(convertedNumber) - Math.floor(convertedNumber) > 0) {
				convertedNumber = (int) convertedNumber;
				convertedNumber = convertedNumber + 1.0;
			}

			returnValue = (long) (convertedNumber * Math.pow(10, logValue - 2));
		}
		return returnValue;
	}

	/**
	 * Same scaling as roundUpToCleanInteger, but the fraction is dropped: 1234 gives 1200 and 47
	 * gives 40.
	 */
	public static long roundDownToCleanInteger(long number) {
		long returnValue = number;

		if (number > 10) {
			int logValue = (int) (Math.ceil(Math.log10(number)));
			if (logValue == 2)
				logValue = 3;
			double multiplier = Math.pow(10, logValue - 2);
			double convertedNumber = number / multiplier;
			if (Math.ceil(convertedNumber) - Math.floor(convertedNumber) > 0)
				convertedNumber = (int) convertedNumber;
			returnValue = (long) (convertedNumber * Math.pow(10, logValue - 2));
		}
		return returnValue;
	}
}
