/*
 * Describes one table as a ContentNode. It holds library location, table and alias names, a column
 * list and a separately serialized selected-column subset, plus size, count, time and compression
 * figures and load-on-start options. For XML, getXMLID combines the inherited id with the alias so
 * each aliased use of a table gets its own ID. TableColumn.getTable and the SelectedColumns
 * element refer to tables and columns by those IDs instead of nesting them. Apart from getXMLID
 * and the lazy column list, the members only store and return values.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.content.framework.client.ContentNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

public class SourceTable extends ContentNode implements Serializable
{

	private static final long serialVersionUID = 8722995767682829523L;
	private String m_libraryID;
	private String m_libraryPath;
	private List<TableColumn> m_allColumns;
	private String m_sasTableName;
	private String m_aliasName;
	private String m_engine;
	/**
	 * Excluded from field binding; selected columns reach XML only through the annotated
	 * getSelectedColumns getter, as ID references.
	 */
	@XmlTransient
	private List<TableColumn> m_selectedColumns;
	private boolean m_isQuoted;
	/**
	 * Only a cache of the last computed ID; getXMLID rebuilds it on every call.
	 */
	@XmlTransient
	private String m_xmlID;
	private DALibrary m_library;
	private int m_columnCount;
	private int m_rowCount;
	private String m_status;
	/**
	 * The numeric statistics start at 0, while the String time forms stay null; the two forms are
	 * stored separately and neither is derived from the other.
	 */
	private double m_createTime = 0;
	private double m_modTime = 0;
	private long m_nrecs = 0;
	private int m_nvars = 0;
	private String m_stringCreateTime;
	private String m_stringModTime;
	private String m_tag;
	private boolean m_case;
	private boolean m_specialChar;
	/**
	 * Non-null by default, but setLoadOnStartOptions can replace it with null.
	 */
	private LoadOnStartOptions m_losOptions = new LoadOnStartOptions();
	private String m_libraryName;
	private String m_view_serverName;
	private boolean m_compress = false;

	/**
	 * A nullable Long kept apart from the boolean m_compress; the two are not kept in step.
	 */
	private Long compressValue;
	private Long m_size;
	private Long m_sizeMappedMemory;
	private Long m_sizeUnmappedMemory;
	private Long m_sizeTableAllocatedMemory;
	private Long m_sizeChildSMPTableMemory;
	private int m_childSMPTableCount;

	public Long getCompressValue()
	{
		return compressValue;
	}

	public void setCompressValue(Long compress)
	{
		this.compressValue = compress;
	}

	public Long getSize()
	{
		return m_size;
	}

	public void setSize(Long size)
	{
		this.m_size = size;
	}

	public Long getSizeMappedMemory()
	{
		return m_sizeMappedMemory;
	}

	public void setSizeMappedMemory(Long mappedMemory)
	{
		this.m_sizeMappedMemory = mappedMemory;
	}

	public Long getSizeUnmappedMemory()
	{
		return m_sizeUnmappedMemory;
	}

	public void setSizeUnmappedMemory(Long unMappedMemory)
	{
		this.m_sizeUnmappedMemory = unMappedMemory;
	}

	public Long getTableAllocatedMemory()
	{
		return m_sizeTableAllocatedMemory;
	}

	public void setTableAllocatedMemory(Long allocatedMemory)
	{
		this.m_sizeTableAllocatedMemory = allocatedMemory;
	}

	public Long getSizeChildSMPTableMemory()
	{
		return m_sizeChildSMPTableMemory;
	}

	public void setSizeChildSMPTableMemory(Long m_sizeChildSMPTableMemory)
	{
		this.m_sizeChildSMPTableMemory = m_sizeChildSMPTableMemory;
	}

	public int getChildSMPTableCount()
	{
		return m_childSMPTableCount;
	}

	public void setChildSMPTableCount(int m_childSMPTableCount)
	{
		this.m_childSMPTableCount = m_childSMPTableCount;
	}

	@Override
	public String getId()
	{
		// Returns the id field inherited from ContentNode unchanged.
		return (id);
	}

	@XmlID
	public String getXMLID()
	{
		// Rebuilt on every call from the id and the alias. For example, id "T7" with alias "a"
		// gives "T7:a", and a null alias gives "T7:null", so the same table under two aliases gets
		// two distinct IDs.
		m_xmlID = id + ":" + m_aliasName;
		return (m_xmlID);
	}

	/**
	 * Whatever is stored here is overwritten by the next getXMLID call, so it cannot change the ID
	 * that is written.
	 */
	public void setXMLID(String id)
	{
		m_xmlID = id;
	}

	public void setSasTableName(String sasName)
	{
		m_sasTableName = sasName;
	}

	public String getSasTableName()
	{
		return (m_sasTableName);
	}

	public void setAlias(String alias)
	{
		m_aliasName = alias;
	}

	public String getAlias()
	{
		return (m_aliasName);
	}

	public void setLibraryID(String id)
	{
		m_libraryID = id;
	}

	public String getLibraryID()
	{
		return (m_libraryID);
	}

	public void setLibraryPath(String path)
	{
		m_libraryPath = path;
	}

	public String getLibraryPath()
	{
		return (m_libraryPath);
	}

	public List<TableColumn> getAllColumns()
	{
		// Created on first read, so this getter never returns null and callers can add to the
		// returned live list. setAllColumns(null) simply restarts the lazy creation.
		if (m_allColumns == null)
		{
			m_allColumns = new ArrayList<TableColumn>();
		}

		return m_allColumns;
	}

	public void setAllColumns(List<TableColumn> columns)
	{
		m_allColumns = columns;
	}

	public String getEngine()
	{
		return m_engine;
	}

	public void setEngine(String engine)
	{
		m_engine = engine;
	}

	/**
	 * Written as element SelectedColumns holding ID references, each of which must match a
	 * TableColumn.getXMLID value in the same document. Unlike getAllColumns, this getter can
	 * return null.
	 */
	@XmlIDREF 
	@XmlElement(name = "SelectedColumns") 
	public List<TableColumn> getSelectedColumns()
	{
		return m_selectedColumns;
	}

	public void setSelectedColumns(List<TableColumn> selectedColumns)
	{
		m_selectedColumns = selectedColumns;
	}

	public boolean isQuoted()
	{
		return m_isQuoted;
	}

	public void setIsQuoted(boolean isQuoted)
	{
		m_isQuoted = isQuoted;
	}

	public DALibrary getLibrary()
	{
		return m_library;
	}

	public void setLibrary(DALibrary library)
	{
		m_library = library;
	}

	/**
	 * Stored independently of m_nvars and of the size of the column list; no method keeps these
	 * counts in agreement.
	 */
	public int getColumnCount()
	{
		return m_columnCount;
	}

	public void setColumnCount(int columnCount)
	{
		m_columnCount = columnCount;
	}

	public int getRowCount()
	{
		return m_rowCount;
	}

	public void setRowCount(int rowCount)
	{
		m_rowCount = rowCount;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setStatus(String status)
	{
		m_status = status;
	}

	public double getCreateTime()
	{
		return m_createTime;
	}

	public void setCreateTime(double creationTime)
	{
		m_createTime = creationTime;
	}

	public double getModTime()
	{
		return m_modTime;
	}

	public void setModTime(double modificationTime)
	{
		m_modTime = modificationTime;
	}

	public int getNvars()
	{
		return m_nvars;
	}

	public void setNvars(int nvars)
	{
		m_nvars = nvars;
	}

	public long getNrecs()
	{
		return m_nrecs;
	}

	public void setNrecs(long nrecs)
	{
		m_nrecs = nrecs;
	}

	public String getStringCreateTime()
	{
		return m_stringCreateTime;
	}

	public void setStringCreateTime(String scTime)
	{
		m_stringCreateTime = scTime;
	}

	public String getStringModTime()
	{
		return m_stringModTime;
	}

	public void setStringModTime(String modTime)
	{
		m_stringModTime = modTime;
	}

	/**
	 * Stores the given string as the tag, despite the parameter name.
	 */
	public void setTag(String sasName)
	{
		m_tag = sasName;
	}

	public String getTag()
	{
		return (m_tag);
	}

	public void setCaseProperty(boolean isCase)
	{
		m_case = isCase;
	}

	public boolean getCaseProperty()
	{
		return (m_case);
	}

	public void setSpecialChars(boolean isSpecialChars)
	{
		m_specialChar = isSpecialChars;
	}

	public boolean getSpecialChars()
	{
		return (m_specialChar);
	}

	public LoadOnStartOptions getLoadOnStartOptions()
	{
		return m_losOptions;
	}

	public void setLoadOnStartOptions(LoadOnStartOptions los)
	{
		m_losOptions = los;
	}


	public void setLibraryName(String name)
	{
		m_libraryName = name;
	}

	public String getLibraryName()
	{
		return m_libraryName;
	}

	public void setServerName(String name)
	{
		m_view_serverName = name;
	}

	public String getServerName()
	{
		return m_view_serverName;
	}

	/**
	 * Defaults to false and is separate from the Long compress value.
	 */
	public boolean getIsCompress()
	{
		return m_compress;
	}

	public void setIsCompress(boolean compress)
	{
		this.m_compress = compress;
	}
}
