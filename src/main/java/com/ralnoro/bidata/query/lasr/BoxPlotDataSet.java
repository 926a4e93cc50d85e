/*
 * Names the box plot data sets: inner values and binned outliers.
 */
package com.ralnoro.bidata.query.lasr;

public enum BoxPlotDataSet{
	innerValues,
	binnedHighOutliers,
	binnedLowOutliers;
}
