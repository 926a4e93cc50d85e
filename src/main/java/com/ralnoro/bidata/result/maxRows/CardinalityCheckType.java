/*
 * Lists the kinds of cardinality check a caller names when asking for a group-by limit.
 */
package com.ralnoro.bidata.result.maxRows;

public enum CardinalityCheckType
{
General,
Summary,
Aggregate
}
