/*
 * Describes one table column with names, type, length, format, sort order and display settings,
 * and links it back to its SourceTable. For XML, the column gets an ID that combines its own ID
 * with the table alias and column alias, and the table link is written as a reference to the
 * table's ID.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.Random;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

public class TableColumn implements Serializable{
	
	
	private static final long serialVersionUID = 8597535143949744891L;
	private String m_name;
	/**
	 * Protected, so subclasses can read or preset it without going through the lazy generation in
	 * getId.
	 */
	protected String m_Id;

	private String m_sasColumnName;

	private SourceTable m_table;
	private String m_description;
	private int m_length;
	private String m_type;
	private String m_format;
	private String m_sort;
	private String m_columnAlias;
    private String m_displayType;
    @XmlTransient
	private String m_xmlID;
	
	@XmlAttribute
	public String getName() {
		return m_name;
	}
	public void setName(String m_name) {
		this.m_name = m_name;
	}
	
	@XmlID
	public String getXMLID()
    {
		
		// With a table, the ID has the form columnId:tableAlias:columnAlias, for example
		// "S42:a:c1". Without a table, it is the column ID alone. A null alias appears as "null".
		if(getTable() != null){
			m_xmlID = getId()+ ":" + getTable().getAlias() + ":" +  getColumnAlias();
		}else{
			m_xmlID = getId();
		}
		return m_xmlID;
    }
    
    public void setXMLID(String id)
    {
        m_xmlID = id;
    }
	
	@XmlAttribute
	public String getId() {
		// Generated on first read as "S" followed by a random long, for example "S-8123…", and
		// then kept. As a result, getXMLID and getId give stable values after the first call.
		if(m_Id == null)
        {
        	Random rand = new Random();
        	m_Id = "S" + rand.nextLong();
        }
		
		return m_Id;
	}
	public void setId(String id) {
		this.m_Id = id;
	}
	public String getSasColumnName() {
		return m_sasColumnName;
	}
	public void setSasColumnName(String sasColumnName) {
		this.m_sasColumnName = sasColumnName;
	}
	
	/**
	 * Written as a reference to SourceTable.getXMLID, not a nested table. A nested table would
	 * lead back to this column through its column lists and repeat without end.
	 */
	@XmlIDREF
	public SourceTable getTable() {
		return m_table;
	}
	public void setTable(SourceTable table) {
		this.m_table = table;
	}
	public String getDescription() {
		return m_description;
	}
	public void setDescription(String description) {
		this.m_description = description;
	}
	public int getLength() {
		return m_length;
	}
	public void setLength(int length) {
		this.m_length = length;
	}
	public String getType() {
		return m_type;
	}
	public void setType(String type) {
		this.m_type = type;
	}
	public String getFormat() {
		return m_format;
	}
	public void setFormat(String format) {
		this.m_format = format;
	}
	public String getSortOrder() {
		return m_sort;
	}
	public void setSortOrder(String sort) {
		this.m_sort = sort;
	}
	public String getColumnAlias() 
    {
        return m_columnAlias;
    }
  
    public void setColumnAlias(String columnAlias) 
    {
        this.m_columnAlias=columnAlias;
    }
    
    public String getDisplayType() {
		return m_displayType;
	}
    
    public void setDisplayType(String value) {
    	m_displayType = value;
    }
	
	
	

}
