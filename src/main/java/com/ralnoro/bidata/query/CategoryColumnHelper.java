package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.Measure.MeasureColumn;

/**
 * Helper for building Hierarchy objects that are not taken directly from a model category.
 */
public class CategoryColumnHelper {

    /**
     * Creates a single-level column Hierarchy whose category column is based on the measure with
     * the given identifier.
     *
     * @param hierarchyIdentifier
     * @param measureIdentifier
     * @param queryProperties
     * 
     * @return the hierarchy, or null if the measure is not found or is a post-aggregate calculation
     */
    public static Hierarchy createHierarchyFromIncomingMeasure(String hierarchyIdentifier, String measureIdentifier,
                                                         QueryProperties queryProperties) {

        Hierarchy returnValue = null;
        // queryProperties must not be null. An unknown identifier returns null.
        MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(measureIdentifier);

        // Post-aggregate measures are not turned into categories.
        if (measureColumn != null && !measureColumn.isPostAggregateCalculation()) {
            String label = measureColumn.getLabel();
            String serverColumnName = measureColumn.getUnbinnedColumnName();
            // The category column is always typed "double", based on the unbinned server column,
            // with no binning, timeframe or intervals.
            String serverColumnDataType = "double";
            String format = measureColumn.getFormat();
            boolean isFormatForDataItemExplicitlyModeledInDocument = false;
            String binOption = null;
            String timeframe = null;
            String innerInterval = null;
            String outerInterval = null;
            // Column length is left undefined, not zero.
            Number columnLength = new NumberUndefined();
            boolean includeAssociatedColumns = false;

            CategoryColumn categoryColumn = new CategoryColumn(hierarchyIdentifier, label, serverColumnName,
                    serverColumnDataType, format,
                    isFormatForDataItemExplicitlyModeledInDocument, binOption,
                    queryProperties.getCalculationSupportInfo().getUniqueIdentifierProvider(),
                    timeframe, innerInterval, outerInterval,
                    queryProperties.getCalculationSupportInfo().getDataErrorHandler(), columnLength,
                    includeAssociatedColumns);

            // The resulting hierarchy has a single level of type "column".
            returnValue = new Hierarchy(categoryColumn, "column");

        }

        return returnValue;
    }
}
