/*
 * A serializable bean of the dictionary attributes of a data file, plus a list of
 * ColumnInformation with one entry per column. Each field is set separately with no checks, so any
 * field may be null or 0. The creation and modification dates are kept as the text the setters
 * got, not parsed, so a caller must parse them before sorting by date.
 */
package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;
import java.util.List;

/**
 * What the dictionary tables tell of a data file.
 */
public class DataFileInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String label;
	/**
	 * A long, so row counts beyond the int range fit; 0 until set.
	 */
	private long rowCount;
	private String dateCreated;
	private String dateModified;
	private String encoding;
	private String libMemberReference;
	/**
	 * Stored as the list given, not copied, so later changes to that list show through the getter.
	 */
	private List<ColumnInformation> columnInformation;

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public long getRowCount()
	{
		return rowCount;
	}

	public void setRowCount(long rowCount)
	{
		this.rowCount = rowCount;
	}

	public String getDateCreated()
	{
		return dateCreated;
	}

	public void setDateCreated(String dateCreated)
	{
		this.dateCreated = dateCreated;
	}

	public String getDateModified()
	{
		return dateModified;
	}

	public void setDateModified(String dateModified)
	{
		this.dateModified = dateModified;
	}

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	/**
	 * The library, member name and member type, joined by dots.
	 */
	public String getLibMemberReference()
	{
		return libMemberReference;
	}

	public void setLibMemberReference(String libMemberReference)
	{
		this.libMemberReference = libMemberReference;
	}

	public List<ColumnInformation> getColumnInformation()
	{
		return columnInformation;
	}

	public void setColumnInformation(List<ColumnInformation> columnInformation)
	{
		this.columnInformation = columnInformation;
	}
}
