/*
 * Queries for outlier treatment, heat-box status and the outlier limit of a box plot.
 */
package com.ralnoro.bidata.query.boxplot;

public interface BoxPlotInterface
{
    boolean hideOutliers();
    boolean showOutliers();
    boolean isHeatBox();
    boolean ignoreOutliers();
    int getOutlierLimit();
}
