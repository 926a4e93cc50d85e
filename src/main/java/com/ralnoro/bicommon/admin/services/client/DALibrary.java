/*
 * Holds the settings of one library as a ContentNode: engine, libref, schema, physical path,
 * repository, extended attributes and load-on-start options. It also links to its tables, its
 * LASRConnection and another DALibrary used as data provider. Each accessor reads or writes its
 * field, with one exception: the XML id is refilled from the inherited id on every read, so that
 * tables and connections can point at libraries by id in XML.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.content.framework.client.ContentNode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

public class DALibrary extends ContentNode implements Serializable
{
	private static final long serialVersionUID = 3183561360905317895L;

	private String m_engine;
	private String m_libref;
	/**
	 * Both flags are ints starting at 0 rather than booleans, and their setters accept any int
	 * with no range check.
	 */
	private int m_isDBMSLibname = 0;
	private int m_isPreassigned = 0;
	private String m_schemaName;
	private String m_XMLmap;
	/**
	 * Excluded from field binding; getTables below carries the mapping, so the list is written as
	 * the ids of the SourceTable objects rather than as nested copies.
	 */
	@XmlTransient
	private List<SourceTable> m_tables;
	private String m_tag;
	/**
	 * Follows the same pattern as m_tables: getConnection writes the connection by its id.
	 */
	@XmlTransient
	private LASRConnection m_connection;
	@XmlTransient
	private DALibrary dataProviderLibrary;
	private String m_physicalPath;
	private String m_repository;
	private String m_autoStart;
	private List m_extensions;	
	private Map<String,String> m_extendedAttributes;	
	private String m_xmlID;
	private String m_TableFullCopies;
	private boolean m_hdfsEncrypted; //whether table in hdfs is encrypted or not
	/**
	 * Created eagerly, so getLoadOnStartOptions returns an object until a caller passes null to
	 * the setter.
	 */
	private LoadOnStartOptions m_losOptions = new LoadOnStartOptions();

	/**
	 * Construct an empty DALibrary object. 
	 */
	public DALibrary()
	{
		super();
	}

	// The XML id always mirrors the content node id
	@XmlID
	public String getXMLID()
	{
		// Copies the inherited id on every read, so a value given to setXMLID is replaced the next
		// time the id is read; for example, after setXMLID("a") on a node whose id is "b",
		// getXMLID returns "b".
		m_xmlID = id;
		return m_xmlID;
	}
	public void setXMLID(String id)
	{
		m_xmlID = id;
	}

	public String getAutoStart()
	{
		return m_autoStart;
	}

	public void setAutoStart(String autoStart)
	{
		m_autoStart = autoStart;
	}

	public List getExtensions() {
		return m_extensions;
	}

	public void setExtensions(List extensions) {
		this.m_extensions = extensions;
	}
	
	public Map<String,String> getExtendedAttributes()
	{
		return m_extendedAttributes;
	}
	public void setExtendedAttributes(Map<String,String> extendedAttributesMap)
	{
		m_extendedAttributes = extendedAttributesMap;
	}

	public String getEngine()
	{
		return m_engine;
	}

	public void setEngine(String engine)
	{
		this.m_engine = engine;
	}

	public String getPhysicalPath()
	{
		return m_physicalPath;
	}

	public void setPhysicalPath(String physical)
	{
		this.m_physicalPath = physical;
	}

	public String getLibref()
	{
		return m_libref;
	}

	public void setLibref(String libref)
	{
		this.m_libref = libref;
	}

	public int getIsDBMSLibname()
	{
		return m_isDBMSLibname;
	}

	public void setIsDBMSLibname(int isDBMSLibname)
	{
		this.m_isDBMSLibname = isDBMSLibname;
	}
	
	public int getIsPreassigned()
	{
		return m_isPreassigned;
	}
	
	public void setIsPreassigned(int isPreassigned)
	{
		this.m_isPreassigned = isPreassigned;
	}

	public String getSchemaName()
	{
		return m_schemaName;
	}

	public void setSchemaName(String schema)
	{
		this.m_schemaName = schema;
	}

	public String getXMLmap()
	{
		return m_XMLmap;
	}

	public void setXMLmap(String sXMLmap)
	{
		this.m_XMLmap = sXMLmap;
	}

	/**
	 * JAXB emits each table's XmlID value here, so every listed SourceTable must carry an id that
	 * resolves when the XML is read back.
	 */
	@XmlIDREF
	public List<SourceTable> getTables()
	{
		return m_tables;
	}

	public void setTables(List<SourceTable> tables)
	{
		m_tables = tables;
	}

	public String getTag()
	{
		return m_tag;
	}


	public void setTag(String tag)
	{
		m_tag = tag;
	}

	@XmlIDREF
	public LASRConnection getConnection()
	{
		return m_connection;
	}


	public void setConnection(LASRConnection connection)
	{
		m_connection = connection;
	}


	public DALibrary getDataProviderLibrary()
	{
		return dataProviderLibrary;
	}

	public void setDataProviderLibrary(DALibrary dataProviderLibrary)
	{
		this.dataProviderLibrary = dataProviderLibrary;
	}
	
	public void setRepository(String repo)
	{
		m_repository= repo;
	}

	public String getRepository()
	{
		return m_repository;
	}

	public LoadOnStartOptions getLoadOnStartOptions()
	{
		return m_losOptions;
	}
	
	public void setLoadOnStartOptions(LoadOnStartOptions options)
	{
		m_losOptions = options;
	}	
	
	public String getTableFullCopies()
	{
		return m_TableFullCopies;
	}
	
	public void setTableFullCopies(String  value)
	{
		m_TableFullCopies=value;
	}	
	
	public boolean getHdfsEncrypted()
	{
		return m_hdfsEncrypted;
	}
	
	public void setHdfsEncrypted(boolean hdfsEncrypted)
	{
		m_hdfsEncrypted = hdfsEncrypted;
	}	
}
