package com.ralnoro.bidata.query.assessment;

/**
 * Enum for filter model to be used if the predicted is continuous.
 */
public enum EnumFilterModel
{
    /**
     * No filter model specified
     */
    none, 
    /**
     * Use the currently fit model
     */
    fitModel, 
    /**
     * Use a binned dependent variable with a regression tree
     */
    binnedRegressionTree,
    /**
     * Filter inside a column
     */
    filterColumn;
    
    /**
     * The name of the filter column.
     */
    public static final String FILTER_COLUMN_NAME = "_va_FILTER_";
}
