/*
 * Three period boundary positions: beginning, end and same day.
 */
package com.ralnoro.bidata.result.postAggregate;

public enum PeriodBoundary {
	beginning, end, sameday
}
