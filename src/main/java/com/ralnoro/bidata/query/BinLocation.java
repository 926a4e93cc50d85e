/*
 * Enumerates bin positions: top, bottom and middle, plus a width entry.
 */
package com.ralnoro.bidata.query;

public enum BinLocation {
    top, bottom, middle, width;
}
