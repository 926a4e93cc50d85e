/*
 * Enumerates the five criteria identifiers available for variable selection.
 */
package com.ralnoro.bidata.query.linear;

public enum EnumFitModelVariableSelectionCriteria
{
	sl, aic, aicc, sbc, validate
}
