/*
 * A serializable bean for the dictionary attributes of one column. Each attribute is set through
 * its own setter with no checks, so any String may be null and any number 0 when the source gave
 * nothing. DataFileInformation keeps a list of these, and no instance refers back to its file.
 */
package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * What the dictionary tables tell of a column of a data file.
 */
public class ColumnInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	/**
	 * A long, unlike the int fields below, so lengths beyond the int range fit; 0 until set.
	 */
	private long length;
	private String label;
	private String format;
	private String informat;
	private String indexUsage;
	/**
	 * Held as text rather than a boolean, so readers compare its string value instead of testing a
	 * flag.
	 */
	private String notNull;
	/**
	 * This field and the int fields after it start at 0, so an unset value cannot be told apart
	 * from a real 0.
	 */
	private int sortedBy;
	private int varNum;
	private int nPos;
	private int precision;
	private int scale;
	private String transcode;
	private String xType;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public long getLength()
	{
		return length;
	}

	public void setLength(long length)
	{
		this.length = length;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public String getInformat()
	{
		return informat;
	}

	public void setInformat(String informat)
	{
		this.informat = informat;
	}

	public String getIndexUsage()
	{
		return indexUsage;
	}

	public void setIndexUsage(String indexUsage)
	{
		this.indexUsage = indexUsage;
	}

	public String getNotNull()
	{
		return notNull;
	}

	public void setNotNull(String notNull)
	{
		this.notNull = notNull;
	}

	public int getSortedBy()
	{
		return sortedBy;
	}

	public void setSortedBy(int sortedBy)
	{
		this.sortedBy = sortedBy;
	}

	public int getVarNum()
	{
		return varNum;
	}

	public void setVarNum(int varNum)
	{
		this.varNum = varNum;
	}

	public int getnPos()
	{
		return nPos;
	}

	public void setnPos(int nPos)
	{
		this.nPos = nPos;
	}

	public int getPrecision()
	{
		return precision;
	}

	public void setPrecision(int precision)
	{
		this.precision = precision;
	}

	public int getScale()
	{
		return scale;
	}

	public void setScale(int scale)
	{
		this.scale = scale;
	}

	public String getTranscode()
	{
		return transcode;
	}

	public void setTranscode(String transcode)
	{
		this.transcode = transcode;
	}

	public String getxType()
	{
		return xType;
	}

	public void setxType(String xType)
	{
		this.xType = xType;
	}
}
