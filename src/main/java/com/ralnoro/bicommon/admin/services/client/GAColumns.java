/*
 * Holds metadata for Google Analytics result columns in five parallel lists indexed by column
 * position: name, type, storage size, format and informat. The constructor fixes the column count
 * by filling every list with defaults. After that, the setters only replace entries at an index,
 * so the lists keep the same length. setColSize rounds each requested size up to one of a fixed
 * set of widths.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.util.ArrayList;
import java.util.List;

/*
 * The GAColumns class is a container class for the metadata associated with Google Analytics
 */
public class GAColumns
{
	/**
	 * Type codes that callers store through setColType; CHAR_TYPE is also the constructor's
	 * default for every column.
	 */
	public final static String    CHAR_TYPE = "STRING";
	public final static String    DATE_TYPE = "DATE";
	public final static String    TIME_TYPE = "TIME";
	public final static String    PERCENT_TYPE = "PERCENT";
	public final static String    CURRENCY_TYPE = "CURRENCY";
	public final static String    DEFAULT_DATE_FORMAT = "NLDATE20.";
	public final static String    DEFAULT_DATE_INFORMAT = "YYMMDD8.";
	public final static String    DEFAULT_TIME_FORMAT = "TIME20.0";
	public final static String    DEFAULT_PERCENT_FORMAT = "PERCENT32.2";
	public final static String    DEFAULT_CURRENCY_FORMAT = "32.2";
	public final static String    BASE_CURRENCY_FORMAT = "NLMNLxxx32.2";
	public final static String    CURRENCY_CODE_COLUMN_NAME = "ga_currencyCode";
	public final static String    CURRENCY_CODE_MISSING_VALUE = "(not set)";
	public final static String    SAMPLED_DATA_COLUMN_NAME = "sampledData";
	public final static String    SAMPLED_DATA_COLUMN_LABEL = "Data values are based on a sample of the total data";
	private List<String> m_colName;
	private List<String> m_colType;
	private List<Integer> m_colSize;
	private List<String> m_colFormat;
	private List<String> m_colInformat;

	/**
	 * A listSize of 0 gives empty lists, so any indexed get or set then throws
	 * IndexOutOfBoundsException. A negative value makes the ArrayList constructor throw
	 * IllegalArgumentException.
	 */
	public GAColumns(int listSize)
	{
		m_colName = new ArrayList<String>(listSize);
		m_colType = new ArrayList<String>(listSize);
		m_colSize = new ArrayList<Integer>(listSize);
		m_colFormat = new ArrayList<String>(listSize);
		m_colInformat = new ArrayList<String>(listSize);
		for (int indx = 0; indx < listSize; indx++)
		{
			m_colName.add("");
			m_colType.add(CHAR_TYPE);
			// The default of 8 equals the smallest width that setColSize produces.
			m_colSize.add(8);
			m_colFormat.add("");
			m_colInformat.add("");
		}
	}

	public int getNumColumns()
	{
		return m_colName.size();
	}

	public String getColName(int indx)
	{
		return m_colName.get(indx);
	}

	/**
	 * Returns the backing list itself rather than a copy, as getColTypes and getColSizes also do,
	 * so changes made through it show up here. Adding or removing elements would leave it out of
	 * step with the other lists.
	 */
	public List<String> getColNames()
	{
		return m_colName;
	}

	public void setColName(int indx, String colName)
	{
		m_colName.set(indx, colName);
	}

	public String getColType(int indx)
	{
		return m_colType.get(indx);
	}

	public List<String> getColTypes()
	{
		return m_colType;
	}

	public void setColType(int indx, String colType)
	{
		m_colType.set(indx, colType);
	}

	public void setColFormat(int indx, String colFormat)
	{
		m_colFormat.set(indx, colFormat);
	}

	public String getColFormat(int indx)
	{
		return m_colFormat.get(indx);
	}

	public void setColInformat(int indx, String colInformat)
	{
		m_colInformat.set(indx, colInformat);
	}

	public String getColInformat(int indx)
	{
		return m_colInformat.get(indx);
	}

	public int getColSize(int indx)
	{
		return m_colSize.get(indx);
	}

	public List<Integer> getColSizes()
	{
		return m_colSize;
	}

	public void setColSize(int indx, int colSize)
	{
		// Rounds up to the next width. For example, 30 fails the 8 and 24 tests and becomes 48,
		// 100 becomes 128, zero or a negative value becomes 8, and anything over 16384 becomes
		// 32767.
		if (colSize <= 8)
			colSize = 8;
		else if (colSize <= 24)
			colSize = 24;
		else if (colSize <= 48)
			colSize = 48;
		else if (colSize <= 72)
			colSize = 72;
		else if (colSize <= 96)
			colSize = 96;
		else if (colSize <= 128)
			colSize = 128;
		else if (colSize <= 256)
			colSize = 256;
		else if (colSize <= 384)
			colSize = 384;
		else if (colSize <= 512)
			colSize = 512;
		else if (colSize <= 768)
			colSize = 768;
		else if (colSize <= 1024)
			colSize = 1024;
		else if (colSize <= 2048)
			colSize = 2048;
		else if (colSize <= 4096)
			colSize = 4096;
		else if (colSize <= 8192)
			colSize = 8192;
		else if (colSize <= 12288)
			colSize = 12288;
		else if (colSize <= 16384)
			colSize = 16384;
		else
			colSize = 32767;

		m_colSize.set(indx, colSize);
	}
}
