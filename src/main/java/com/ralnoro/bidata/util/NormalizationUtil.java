/*
 * Maps values linearly between a [min, max] range and [0, 1]; when ComparisonUtil.eq treats max
 * and min as equal within epsilon, normalizing gives 1.0 and unnormalizing gives max.
 */
package com.ralnoro.bidata.util;

public class NormalizationUtil {
	/**
	 * Example: min 10, max 20, value 15 gives 0.5, and unnormalizeValue turns 0.5 back into 15;
	 * NaN passes through.
	 */
	public static double normalizeValue(double value, double min, double max, double epsilon) {
		double result;
		if (Double.isNaN(value)) {
			result = Double.NaN;
		} else if (ComparisonUtil.eq(max, min, epsilon)) {
			result = 1.0;
		} else {
			result = (value - min) / (max - min);
		}
		return result;
	}

	public static double unnormalizeValue(double value, double min, double max, double epsilon) {
		double result;
		if (Double.isNaN(value)) {
			result = Double.NaN;
		} else if (ComparisonUtil.eq(max, min, epsilon)) {
			result = max;
		} else {
			result = min + value * (max - min);
		}
		return result;
	}
}
