/*
 * Names the lower and upper boundaries on the X and Y axes.
 */
package com.ralnoro.bidata.query.heatmap;

public enum RangeBoundaryType 
{
	XLowerBound,
	XUpperBound,
	YLowerBound,
	YUpperBound;
 
}
