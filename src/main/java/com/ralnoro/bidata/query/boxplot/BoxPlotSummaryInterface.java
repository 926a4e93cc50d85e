/*
 * Adds summary-statistics access to the box plot queries: the result definition, a count of
 * visible summary columns and lookup by index, both excluding the measure, plus the measure's own
 * synthetic column.
 */
package com.ralnoro.bidata.query.boxplot;

import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public interface BoxPlotSummaryInterface extends BoxPlotInterface
{
    int getSummaryStatisticsVisibleSummaryColumnCountExcludingMeasure();
    GenericSyntheticColumn getSummaryStatisticsGenericSyntheticColumnForIndexExcludingMeasure(int summaryStatisticIndex);
    GenericSyntheticColumn getSummaryStatisticsMeasureSyntheticColumn();
    ResultDefinition getSummaryStatisticsResultDefinition();
}
