package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;

import java.util.ArrayList;
import java.util.List;

public class LibraryConciseDO extends CIConciseInfoDO {

	private static final long serialVersionUID = 1L;

	/**
	 * The libref
	 */
	public String _libref;
	/**
	 * User defined            
	 */
	public String _name;
	/**
	 * User Defined            
	 */
	public String _description;
	/**
	 * List of the Tables in this Library
	 */
	public List<TableConciseDO> _tables;
	/**
	 * The Metadata ID.        
	 */
	public String _metadataId;
	/**
	 * LIBNAME statement
	 */
	public String _libStatement;


	/**
	 * @param libref
	 *            The libref to set.
	 */
	public void setLibref(String libref) {
		_libref = libref;
	}
	/**
	 * @return Returns the libref.
	 */
	public String getLibref() {
		return (_libref);
	}
                                
	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		_name = name;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return (_name);
	}
                                
	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		_description = description;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return (_description);
	}
                                
	/**
	 * @param metaId
	 *            The metadata id to set.
	 */
	public void setMetadataId(String metaId) {
		_metadataId = metaId;
	}
	/**
	 * @return Returns the metadata id.
	 */
	public String getMetadataId() {
		return (_metadataId);
	}
                                
	/**
	 * @param libStmt
	 *            The libStatement to set.
	 */
	public void setLibStatement(String libStmt) {
		_libStatement = libStmt;
	}
	/**
	 * @return Returns the libStatement.
	 */
	public String getLibStatement() {
		return (_libStatement);
	}

	/**
	 * @param tables
	 *            The tables to set.
	 */
	public void setTables(List<TableConciseDO> tables) {
		_tables = tables;
	}

	/**
	 * @return Returns the tables.
	 */
	public List<TableConciseDO> getTables() {
		return (_tables);
	}

	/**
	 * Only libref, name, description and tables are copied; metadata id and LIBNAME statement are
	 * left out.
	 */
	public LibraryConciseVO toLibraryConciseVO () {
		LibraryConciseVO result = new LibraryConciseVO();
		
		result.libref = this.getLibref();
		result.name = this.getName();
		result.description = this.getDescription();
		result.tables = new ArrayList<>();
		
		// Tables are copied only when a table list has been set.
		if (_tables != null) {
			for(TableConciseDO table : _tables){
				result.tables.add(table.toTableConciseVO());
			}
		}
		
		return result;
	}
}
