/*
 * Describes one grid column: its name, type and data type as strings, plus a length and two format
 * widths as Integers that stay null until set. No constructor assigns any field, and the public
 * constants give fixed string and Integer values for callers to use.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class DataGridMetadataDO extends BaseDO
{
	private static final long serialVersionUID = 2L;
	private String _columnName;
	private String _columnType;
	private String _columnDataType;
	private Integer _columnLength;
	private Integer _dateTimeFormatWidth;
	private Integer _dateFormatWidth;
	
	/**
	 * No setter checks that a value is one of these constants; any string is stored as given.
	 */
	public final static String TYPE_NUMERIC = "numeric";
	public final static String TYPE_CHARACTER = "character";
	
	public final static String DATA_TYPE_INTEGER = "integer";
	public final static String DATA_TYPE_DOUBLE = "double";
        public final static String DATA_TYPE_STRING = "string";
	
	/**
	 * Integer.valueOf can return shared cached instances for these small values, so compare them
	 * with equals rather than ==.
	 */
	public final static Integer DEFAULT_DATETIME_WIDTH = Integer.valueOf(20);
	public final static Integer DEFAULT_DATE_WIDTH = Integer.valueOf(9);
	


	public String getColumnName()
	{
		return _columnName;
	}

	public void setColumnName(String name)
	{
		_columnName = name;
	}

	public String getColumnType()
	{
		return _columnType;
	}

	public void setColumnType(String type)
	{
		_columnType = type;
	}

	public String getColumnDataType()
	{
		return _columnDataType;
	}

	public void setColumnDataType(String dataType)
	{
		_columnDataType = dataType;
	}

	public Integer getColumnLength()
	{
		return _columnLength;
	}

	public void setColumnLength(Integer length)
	{
		_columnLength = length;
	}

	public Integer getDateTimeFormatWidth()
	{
		return _dateTimeFormatWidth;
	}

	public void setDateTimeFormatWidth(Integer width)
	{
		_dateTimeFormatWidth = width;
	}

	private Integer getDateFormatWidth()
	{
		return _dateFormatWidth;
	}

	private void setDateFormatWidth(Integer width)
	{
		_dateFormatWidth = width;
	}
}
