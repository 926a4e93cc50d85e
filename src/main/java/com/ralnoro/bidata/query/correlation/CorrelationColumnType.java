/*
 * Names the role each correlation result column plays, with unknown as the default.
 */
package com.ralnoro.bidata.query.correlation;

public enum CorrelationColumnType {
	correlation,
	signedCorrelation,
	xColumn,
	xLabel,
	yColumn,
	yLabel,
	standardDeviationX,
	standardDeviationY,
	averageX,
	averageY,
	relationship,
	unknown
}
