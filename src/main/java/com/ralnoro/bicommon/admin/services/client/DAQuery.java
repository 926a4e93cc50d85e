/*
 * Gathers the parts of one query: source and target tables, calculated columns, joins, row
 * filters, sort columns, preview settings, results and a checksum of SQL code. Only the
 * source-table list is created on demand. Every other list stays null until it is set, so readers
 * must check for null.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * The DAQuery contains information about a query
 */

public class DAQuery implements Serializable
{
	private static final long serialVersionUID = 7615058057092622109L;
	private String m_name;
	private List<SourceTable> m_sourceTables;
	private TargetTable m_targetTable;
	private List<CalculatedColumn> m_calColumns;
	private List<Join> m_joins;
	private List<RowFilter> m_rowFilters;
	private List<TableColumn> m_sortedColumns;
	/**
	 * Defaults to 0 rows and preview off, and neither setter checks the other, so a row count may
	 * be set while preview stays off.
	 */
	private int m_previewRowCount;
	private boolean m_isPreview;
	private List<ResultMap> m_results;
	private String m_sqlCodeChecksum;

	public DAQuery()
	{

	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String _m_name)
	{
		m_name = _m_name;
	}

	// Return the list of source tables associated with this query
	public List<SourceTable> getSourceTables()
	{
		if (m_sourceTables == null)
		{
			m_sourceTables = new ArrayList<SourceTable>();
		}
		return m_sourceTables;
	}

	public void setSourceTables(List<SourceTable> m_sourceTables)
	{
		this.m_sourceTables = m_sourceTables;
	}

	// Returns the Target Table associated with this query
	public TargetTable getTargetTable()
	{
		return m_targetTable;
	}

	public void setTargetTable(TargetTable m_targetTable)
	{
		this.m_targetTable = m_targetTable;
	}

	public List<CalculatedColumn> getCalculatedColumns()
	{
		return m_calColumns;
	}

	public void setCalculatedColumns(List<CalculatedColumn> m_calColumns)
	{
		this.m_calColumns = m_calColumns;
	}

	public List<Join> getJoins()
	{
		return m_joins;
	}

	public void setJoins(List<Join> m_joins)
	{
		this.m_joins = m_joins;
	}

	public List<RowFilter> getRowFilters()
	{
		return m_rowFilters;
	}

	public void setRowFilters(List<RowFilter> m_rowFilters)
	{
		this.m_rowFilters = m_rowFilters;
	}

	/**
	 * JAXB writes each sort column as an element named SortColumn that holds the referenced
	 * TableColumn's id rather than a copy, so each listed column needs an XmlID.
	 */
	@XmlIDREF
	@XmlElement(name="SortColumn")
	public List<TableColumn> getSortedColumns()
	{
		return m_sortedColumns;
	}

	public void setSortedColumns(List<TableColumn> sortedColumns)
	{
		m_sortedColumns = sortedColumns;
	}

	public int getPreviewRowCount()
	{
		return m_previewRowCount;
	}

	public void setPreviewRowCount(int m_previewRowCount)
	{
		this.m_previewRowCount = m_previewRowCount;
	}

	public boolean getPreview()
	{
		return m_isPreview;
	}

	public void setPreview(boolean m_isPreview)
	{
		this.m_isPreview = m_isPreview;
	}


	public List<ResultMap> getResults()
	{
		return m_results;
	}

	public void setResults(List<ResultMap> results)
	{
		m_results = results;
	}
	
	/**
	 * The checksum is only stored and returned; it is not computed here.
	 */
	public String getSQLCodeChecksum()
	{
		return m_sqlCodeChecksum;
	}

	public void setSQLCodeChecksum(String _checksum)
	{
		m_sqlCodeChecksum = _checksum;
	}

}
