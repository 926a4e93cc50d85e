package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a SAS library that contains tables (datasets).
 * See the Table class for more information on 'tables'.
 * 
 */
public class SASLibraryDO implements Serializable, IPhysicalNameable {
	private static final long serialVersionUID = 1L;

	private String metadataId		= "";
	private String libref			= "";
	private String name				= "";
	private String description		= "";
	private String engine 			= "";
	private boolean validated;
	private List<TableDO> tables;
	private String directory 		= "";
	private Folder sasFolder		= null;
	private List<LibraryCategory> categories   	= new ArrayList<LibraryCategory>();

	public SASLibraryDO (){
	}

	/**
	 * The metadata object id of this library
	 */
	public String getMetadataId() {
		return metadataId;
	}
	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}
	
	
	/**
	 * The libref of this SAS library, used as the first portion of the two-level name.
	 */
	public String getLibref() {
		return libref;
	}
	public void setLibref(String libref) {
		this.libref = libref;
	}
	
	/**
	 * The description of this library.
	 */
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * The display name of this library.
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * The display name of this library.
	 */
	@Override
	public String getPhysicalName(){
		// The physical name is the display name, so lookups by physical name compare against this
		// value.
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * True indicates that a check of the existence of this library was successful. False indicates failure.
	 */
	public boolean isValidated() {
		return validated;
	}
	public void setValidated(boolean validated) {
		this.validated = validated;
	}
	
	/**
	 * The list of tables that are part of this SAS library.
	 */
	public List<TableDO> getTables() {
		return tables;
	}

	public void setTables(List<TableDO> tables) {
		this.tables = tables;
	}
	
	/**
	 * The directory in which this library has been created, i.e. the library's physical location.
	 */
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String physicalLocation) {
		this.directory = physicalLocation;
	}
	
	/**
	 * The SAS folder in which this library is stored. 
	 */
	public Folder getSasFolder() {
		return this.sasFolder;
	}
	
	public void setSasFolder(Folder sasFolder) {
		this.sasFolder = sasFolder;
	}
	
	public TableDO getTableWithMetadataId(String metadataId) {
		TableDO tableDO = null;
		// Throws NullPointerException if tables were never set; returns the first match or null.
		for (int i=0; i < this.tables.size(); i++) {
			TableDO tempTableDO = this.tables.get(i);
			if (tempTableDO.getMetadataId().equals(metadataId)) {
				tableDO = tempTableDO;
				break;
			}
		}
		return tableDO;
	}
	
	public TableDO getTableWithPhysicalName(String name) {
		TableDO tableDO = null;
		for (int i=0; i < this.tables.size(); i++) {
			TableDO tempTableDO = this.tables.get(i);
			// Exact, case-sensitive match; a TableDO with a null physical name throws here.
			if (tempTableDO.getPhysicalName().equals(name)) {
				tableDO = tempTableDO;
				break;
			}
		}
		return tableDO;
	}
	
	public boolean containsTableWithPhysicalName(String name) {
		return this.getTableWithPhysicalName(name)!=null;
	}
	
	@Override
	public String toString(){
		return name;
	}
	
	/*
	 * Adds a LibraryCategory.
	 * Note: A category with code 99 replaces all other categories; any other category replaces an existing code 99 one.
	 */
	public void addCategory(LibraryCategory addCategory) {
		// Code 99 is exclusive: adding it drops every other category, and adding any other code
		// first drops an existing 99.
		if (addCategory.getCode()==LibraryCategory.NO_LIBRARY_CATEGORY_CODE) {
			categories.clear(); // removes all categories
			categories.add(addCategory);
		}
		else {
			List<LibraryCategory> newcategories = new ArrayList<LibraryCategory>();
			for (int i=0; i < categories.size(); i++ ){
				LibraryCategory existingCategory = categories.get(i);
				if (existingCategory.getCode()!=LibraryCategory.NO_LIBRARY_CATEGORY_CODE) {
					newcategories.add(existingCategory); 
				}
			}
			// Duplicates are not filtered, so adding the same non-99 code twice keeps both
			// entries.
			newcategories.add(addCategory);
			categories.clear();
			categories.addAll(newcategories);
		}
	}
	
	public void removeCategory(LibraryCategory removeCategory) {
		List<LibraryCategory> newcategories = new ArrayList<LibraryCategory>();
		for (int i=0; i < categories.size(); i++ ){
			LibraryCategory existingCategory = categories.get(i);
			// Removes every category with the same code, not just the passed instance.
			if (existingCategory.getCode()!=removeCategory.getCode()) {
				newcategories.add(existingCategory); 
			}
		}
		
		// The list is never left empty; removing the last category falls back to
		// NO_LIBRARY_CATEGORY.
		if (newcategories.size()==0) {
			newcategories.add(LibraryCategory.NO_LIBRARY_CATEGORY);
		}
		// The same list object is refilled so callers holding the getCategories list see the
		// change.
		categories.clear();
		categories.addAll(newcategories);
	}

	public List<LibraryCategory> getCategories() {
		return categories;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

}
