package com.ralnoro.bidata.result.multiStage;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;

/**
 * MidTierAggregationHelper provides utility functionality for a tree aggregation to be carried out on the result.
 */
public class MidTierAggregationHelper {
    
    /**
     * Returns whether the column described by the specified columnInfo should be excluded from the query
     * result. Non categorical columns without a matching measure are skipped.
     * 
     * @param columnInfo - info for the column being evaluated
     * @param queryProperties - properties defining the query being executed
     * @return boolean - whether the column should be skipped
     */
    public static boolean skipColumn(ColumnInfoInterface columnInfo, QueryProperties queryProperties) {
        // Null columnInfo or null queryProperties never skips, so such a column stays in the
        // result.
        boolean skip = false;
        if (columnInfo != null && queryProperties !=null) {
            // Categorical columns are always kept; only a non categorical column needs a measure
            // of the same name to stay.
            if (!columnInfo.getIsUsageCategorical()) {
                String dataItemIdentifier = columnInfo.getName();
                MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
                if (measureColumn == null) {
                    skip = true;
                }
            }
        }
        return skip;
    }
}
