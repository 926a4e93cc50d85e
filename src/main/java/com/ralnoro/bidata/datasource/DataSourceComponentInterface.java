package com.ralnoro.bidata.datasource;

/**
 * Represents either a column or measure on a data source
 *
 */
public interface DataSourceComponentInterface {

	String getName();

	String getLabel();

	String getFormat();

	String getDataType();

	boolean isUserDefinedFormat();

	boolean isMeasure();

	boolean isCategory();

	boolean isTimeBased();

	boolean isNumeric();

	String getAggregationType();

	/**
	 * Number of distinct values in the component.
	 */
	long getDistinctCount();

	/**
	 * Column length, as a Number that may be any numeric type.
	 */
	Number getColumnLength();
}
