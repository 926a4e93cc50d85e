/*
 * Describes one preparation job as a DAJob: the DAQuery to run, the source and target tables, an
 * HDFS external table, storage options, a preview count and whether to add to HDFS. Its accessors
 * only read and write fields, with no checks or derived values.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 
 * The DAPrepJob is a <code>DAJob</code> defining a special 
 * job type and additional query and storage information for HPA.
 */
@XmlRootElement
public class DAPrepJob extends DAJob implements Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	private DAQuery m_query;
	private HDFSExternalTable m_hdfsTable;
	private StorageOptions m_options;
	@XmlTransient
	private SourceTable m_table;
	private TargetTable m_targetTable;
	/**
	 * Kept as a String, not a number, and neither parsed nor range-checked here.
	 */
	private String m_previewDataCount;
	/**
	 * Defaults to true, so getAddToHDFS reports true until setAddToHDFS(false) is called.
	 */
	private boolean m_addToHDFS = true;
	public DAPrepJob()
	{
		super();
	}

	public void setSourceTable(SourceTable inTable)
	{
		m_table = inTable;
	}

	@XmlIDREF
	public SourceTable getSourceTable()
	{
		return m_table;
	}

	public TargetTable getTargetTable()
	{
		return m_targetTable;
	}

	public void setTargetTable(TargetTable targetTable)
	{
		this.m_targetTable = targetTable;
	}

	public DAQuery getQuery()
	{
		return m_query;
	}

	public void setQuery(DAQuery query)
	{
		m_query = query;
	}

	public HDFSExternalTable getHdfsTable()
	{
		return m_hdfsTable;
	}

	public void setHdfsTable(HDFSExternalTable hdfsTable)
	{
		m_hdfsTable = hdfsTable;
	}

	public StorageOptions getHpaOptions()
	{
	  return m_options;
	}

	public void setHpaOptions(StorageOptions options)
	{
	  m_options = options;
	}

	public void setPreviewDataCount(String pc)
	{
		m_previewDataCount = pc;
	}
	
	public String getPreviewDataCount()
	{
		return m_previewDataCount;
	}

	public boolean getAddToHDFS()
	{
		return m_addToHDFS;
	}

	public void setAddToHDFS(boolean addToHDFS)
	{
		this.m_addToHDFS = addToHDFS;
	}
}
