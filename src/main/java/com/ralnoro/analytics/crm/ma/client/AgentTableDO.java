/*
 * Represents an agent table as its library, physical table name, display name, description and
 * available columns, and converts it to an AgentTableVO. Equality and hashing use only the name,
 * library name and table name, so two instances with different columns or descriptions still
 * match.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.cm.client.AgentTableVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgentTableDO extends TableConciseDO {

	private List<ColumnConciseDO> _availableColumns;

	
    /** List of fields which we should not persist */
    private static List<String> fieldsToNotPersist = Arrays.asList( new String[] { "availableColumns" } );
    
    
    /**
     * Appends "availableColumns" to the list the superclass returns, so that list must accept
     * addAll.
     */
    @Override
	public List<String> getFieldsToNotPersist() {
    	List<String> list = super.getFieldsToNotPersist();
    	list.addAll(fieldsToNotPersist);
		return list;
	}

	public AgentTableDO() {		
		super();
		_availableColumns = new ArrayList<ColumnConciseDO>();
	}
	

	/**
	 * Keeps the passed column list itself, not a copy, so later changes to that list show through
	 * here.
	 */
	public AgentTableDO(String libName, String tableName, String name, String description, List<ColumnConciseDO> availableColumns) {
		super();
		super.setLibName(libName);
		super.setTableName(tableName);
		super.setDescription(description);
		super.setName(name);
		this.setAvailableColumns(availableColumns);
	}
	
	/**
	 * The VO's columns are not copied, so the available columns start as an empty list. A null vo
	 * leaves every other field unset.
	 */
	public AgentTableDO(AgentTableVO vo) {
		super();
		_availableColumns = new ArrayList<ColumnConciseDO>();
		if (vo != null) {
			this.setName(vo.name);
			this.setLibName(vo.libName);
			this.setDescription(vo.description);
			this.setTableName(vo.physicalName);
		}
	}

	public List<ColumnConciseDO> getAvailableColumns() {
		return _availableColumns;
	}

	public void setAvailableColumns(List<ColumnConciseDO> columns) {
		_availableColumns = columns;
	}

	/**
	 * Copies the four text fields, then converts each available column with toColumnConciseVO into
	 * a new list on the VO.
	 */
	public AgentTableVO toVO() {
		AgentTableVO vo = new AgentTableVO();
		vo.name = this.getName();
		vo.libName = this.getLibName();
		vo.description =  this.getDescription();
		vo.physicalName = this.getTableName();
		List<ColumnConciseVO> columns = new ArrayList<ColumnConciseVO>();
		
		// This throws a NullPointerException if the available columns were set to null.
		for (ColumnConciseDO column : this.getAvailableColumns()) {
			ColumnConciseVO colVO = column.toColumnConciseVO();
			columns.add(colVO);
		}		
		vo.availableColumns = columns;
		
		return vo;
	}

	@Override
	public boolean equals(Object o) {

		if(o == this) {
			return true;
		}
		
		if(o == null) {
			return false;
		}
		
		// Subclasses pass this check too, so the comparison can mix types.
		if(!(o instanceof AgentTableDO)) {
			return false;
		}
		
		AgentTableDO objectToCompare = (AgentTableDO)o;
		// All three fields must be non-null on the other object, so two distinct instances that
		// both have a null name are unequal. For example, names null and null with matching
		// libraries and tables give false. The same instance is still equal to itself through the
		// reference check.
		if((objectToCompare.getName() != null && objectToCompare.getName().equals(this.getName())) &&
			(objectToCompare.getLibName() != null && objectToCompare.getLibName().equals(this.getLibName())) &&
			(objectToCompare.getTableName() != null && objectToCompare.getTableName().equals(this.getTableName()))) {
			return true;
		}
		else {
			return false;
		}
		
	}

	/**
	 * Sums the three field hashes, so objects that are equal under equals always get the same
	 * value.
	 */
	@Override
	public int hashCode() {
		// A null name, libName or tableName counts as zero.
		return (this.getName() == null ? 0 : this.getName().hashCode())
			+ (this.getLibName() == null ? 0 : this.getLibName().hashCode())
			+ (this.getTableName() == null ? 0 : this.getTableName().hashCode());
	}

	
}
