/*
 * Enumerates variable-selection method identifiers, with none as the first constant.
 */
package com.ralnoro.bidata.query.linear;

public enum EnumFitModelVariableSelection
{
	none,
	forward,
	backward,
	backwardfast,
	stepwise,
	forwardswap,
	lar,
	lasso,
	alasso
}
