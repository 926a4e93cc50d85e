/*
 * Two-constant enum for an ascending or descending order.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumOrdinalDirection {
    ASCENDING,
    DESCENDING
    }
