/*
 * Holds an inclusive lower and upper integer bound, both fixed by the constructor.
 */
package com.ralnoro.bidata.format;

public class FormatRange {
	int _lowerBoundInclusive;
	int _upperBoundInclusive;
	
	public FormatRange(int inLowerBoundInclusive, int inUpperBoundInclusive)
	{
		_lowerBoundInclusive = inLowerBoundInclusive;
		_upperBoundInclusive = inUpperBoundInclusive;
	}
}
