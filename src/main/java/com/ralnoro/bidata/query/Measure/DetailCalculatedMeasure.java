/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnoro.bidata.query.Measure;

public class DetailCalculatedMeasure {
}
