package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ObjectComparator;

import java.util.ArrayList;
import java.util.List;

/**
* Provides the default implementation of {@link IGeneratedTableColumn}.
*
* @see IGeneratedTableColumn
*/
public class BaseGeneratedTableColumn
	implements IGeneratedTableColumn {		
	private String _id;
	private IGeneratedTable<?> m_table;
	private String _name;
	private String _desc;
	private int _sasType;
	private int _sasLength;	
	private String _format;
	private String _informat;
	
	/**
	 * Format and informat start as empty strings, so their getters never return null even before
	 * any set.
	 */
	public BaseGeneratedTableColumn(IGeneratedTable<?> table, String sID) {
		setTable(table);
		setID(sID);
		
		setFormat("");
		setInformat("");		
	}	
	
	/**
	 * Gives the column format that is used for display.
	 * 
	 * @return the column format
	 */
	public String getFormat() {
		return _format;
	}
	/**
	 * Sets the column format that is used for display.
	 * 
	 * @param format the column format {@link String}
	 */
	public void setFormat(String format) {
		// Null becomes an empty string, so callers can pass a column's format without checking it.
		if (format == null) {
			format = ""; //$NON-NLS-1$
		}
		_format = format;
	}

	/**
	 * Gives the column format that is used for input.
	 * 
	 * @return the column format {@link String}
	 */
	public String getInformat() {
		return _informat;
	}
	/**
	 * Sets the column format that is used for input.
	 * 
	 * @param informat the column format {@link String}
	 */
	public void setInformat(String informat) {
		if (informat == null) {
			informat = ""; //$NON-NLS-1$
		}		
		_informat = informat;
	}
	
	/**
	 * Sets the length of a SAS data type.
	 * 
	 * @param length	the length of a SAS data type
	 */
	public void setSASLength(int length) {
		_sasLength = length;
	}

	/**
	 * Gives the length of a SAS data type.
	 * 
	 * @return	the length of a SAS data type
	 */
	public int getSASLength() {
		return _sasLength;
	}

	/**
	 * Sets the description.
	 * 
	 * @param desc the description {@link String}
	 */
	public void setDescription(String desc) {
		_desc = desc;
	}

	/**
	 * Gives the description.
	 * 
	 * @return desc the description {@link String} 
	 */
	public String getDescription() {
		return _desc;
	}
	
	public void setTable(IGeneratedTable<?> tbl) { 
		m_table = tbl; 
	}
	public IGeneratedTable<?> getTable() { 
		return m_table; 
	}
	private void setID(String id) {
		_id = id;
	}
	public String getID() {
		return _id;
	}
	public void setName(String name) {
		_name = name;
	}
	public String getName() {
		return _name;
	}
	
	/*
	 * @see IGeneratedTableColumn#getSASType
	 */
	public int getSASType() {
		return _sasType;
	}
	/*
	 * @see IGeneratedTableColumn#setSASType
	 */
	public void setSASType(int type) {
		_sasType = type;
	}
	/*
	 * @see IGeneratedTableColumn#isComplete
	 */
	public boolean isComplete(IColumn column) {
		return true;
	}
	/*
	 * @see IGeneratedTableColumn#getReasonsIncomplete
	 */
	public List getReasonsIncomplete(IColumn column) {
		return new ArrayList();
	}
	/**
	 * When the source table has a column with the same name, its type, length, description, format
	 * and informat win over this definition; only the name always comes from here.
	 */
	public IColumn createNewColumn(IModel model, String containerId, IPhysicalTable sourceTable) {
		IColumn c = model.getObjectFactory().createNewColumn(containerId);
		String columnName = getName();
		c.setName(columnName);
		c.setDescription(getDescription());
		IColumn sourceColumn = sourceTable != null ? sourceTable.getColumnWithMatchingName(columnName) : null;
		if (sourceColumn == null) {
			c.setType(getSASType());
			c.setFormat(getFormat());
			c.setInformat(getInformat());
			c.setLength(getSASLength());
		} else {
			c.setType(sourceColumn.getType());
			c.setLength(sourceColumn.getLength());
			c.setDescription(sourceColumn.getDescription());
			c.setFormat(sourceColumn.getFormat());
			c.setInformat(sourceColumn.getInformat());
		}
		return c;		
	}
	/**
	 * Matches on name, type and length only; format, informat and description are ignored. This
	 * overloads rather than overrides Object.equals, so collections and hashing do not use it.
	 */
	public boolean equals(IColumn column) {
		return column != null
				&& ObjectComparator.isEqual(getName(),
						column.getName()) && getSASType() == column.getType()
				&& getSASLength() == column.getLength();
	}
	
	/**
	 * Overrides Object.toString() to return the name of
	 * this column.
	 * 
	 * @return	the name of this column
	 */   
	public String toString() {
		return getName();
	}
	
	
}
