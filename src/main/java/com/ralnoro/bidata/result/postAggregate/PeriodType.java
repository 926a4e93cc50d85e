/*
 * Period granularities in declaration order, largest first, with helpers that parse a name and
 * pick the smaller or larger of two periods by that order.
 */
package com.ralnoro.bidata.result.postAggregate;

public enum PeriodType {
	// declared from the largest period to the smallest one

	unknown, AllTime, Year, Quarter, Month, Week, Day, Hour, Minute, Second;

	/**
	 * Case-insensitive name match; any unmatched text, including null, gives Year.
	 */
	public static PeriodType discernPeriodType(String expression) {
		PeriodType type = PeriodType.Year;
		for (PeriodType periodType : PeriodType.values()) {
			if (periodType.toString().equalsIgnoreCase(expression)) {
				return periodType;
			}
		}
		return type;
	}

	/**
	 * Scans in declaration order and keeps the last match, so the later, smaller period wins: Year
	 * and Day give Day, and unknown with Day gives Day.
	 */
	public static PeriodType returnSmallerPeriod(PeriodType periodOne, PeriodType periodTwo) {
		PeriodType period = PeriodType.unknown;
		for (PeriodType periodType : PeriodType.values()) {
			if (periodType.toString().equalsIgnoreCase(periodOne.toString())) {
				period = periodType;
			}
			if (periodType.toString().equalsIgnoreCase(periodTwo.toString())) {
				period = periodType;
			}
		}
		return period;
	}

	/**
	 * Unknown on either side returns the other; otherwise the first match in declaration order
	 * wins, so Month and Hour give Month.
	 */
	public static PeriodType returnLargerPeriod(PeriodType periodOne, PeriodType periodTwo) {
		PeriodType period = PeriodType.unknown;
		if ( periodOne == PeriodType.unknown) {
			return periodTwo;
		}		
		if ( periodTwo == PeriodType.unknown) {
			return periodOne;
		}
		
		for (PeriodType periodType : PeriodType.values()) {
			if (periodType.toString().equalsIgnoreCase(periodOne.toString())) {
				return periodType;
			}
			if (periodType.toString().equalsIgnoreCase(periodTwo.toString())) {
				return periodType;
			}
		}
		return period;
	}
}
