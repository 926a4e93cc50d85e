package com.ralnoro.bidata.query;

/**
 * This defines the query that is to be performed. It lists all of the possibilities
 *
 */
public enum QueryType
{
    /**
     * This is a typical query that covers cubeQueries as well as expression queries
     */
    standardQuery,
    /**
     * Simplest query - is detail and has a brush
     */
    measureDetailsQuery,
    /**
     * This query type requires a single rom data item
     */
    cardinalityQuery,
    /**
     * This query type uses the data source
     */
    distinctValuesOfDataItemQuery
}
