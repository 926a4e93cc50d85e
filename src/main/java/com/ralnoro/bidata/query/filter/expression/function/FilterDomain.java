package com.ralnoro.bidata.query.filter.expression.function;

/**
 * Enum for the domain of a data filter.
 */
public enum FilterDomain {

    /**
     * Constants are referenced by name, so renaming one changes every caller that compares against
     * it.
     */
    DATA_REDUCTION_FILTER,
    RANK,
    OTHER_FROM_RANK,
    INTERACTION,
    DATA_SOURCE,
    DATA_DEFINITION,
    SUBDIVISION_FOR_SIZE,
    CROSSTAB_DRILL,
    CROSSTAB_EXPAND_AND_COLLAPSE,
    CONVERTED_TO_CALCULATION,
    UNKNOWN
}
