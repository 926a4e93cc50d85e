/*
 * Kinds of fitted line a regression may draw, or none.
 */
package com.ralnoro.bidata.query.regression;

public enum LineType {
	
	bestFit,
	linear,
	quadratic,
	cubic,
	pSpline,
	none
}
