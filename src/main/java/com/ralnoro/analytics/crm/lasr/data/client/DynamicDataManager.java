package com.ralnoro.analytics.crm.lasr.data.client;

import java.util.Collection;
import java.util.List;

/**
 * Tracks which tables are loaded into the LASR server, which are reserved and which are temporary.
 */
public interface DynamicDataManager {

	/**
	 * Ensures that the LASR is up to date with the most recently flushed values in this
	 * manager. Purges out of bounds tables and loads requested tables.
	 * 
	 * This call is meant to be synchronous.
	 * 
	 * @return Current list of loaded tables into the LASR.
	 */
	public List<? extends DynamicDataTable> refreshLoadedTables();
	
	/**
	 * Load a list of tables into the datamanager that may be added to the LASR server for
	 * reference
	 * @param tableName
	 */
	public void loadTables(Collection<String> tableName);
	
	/**
	 * Drop a list of tables from the LASR server and remove their reference from this datamanager
	 * @param tableName
	 * @return The list of tables that were successfully dropped
	 */
	public List<String> dropTables(Collection<String> tableName);
	
	/**
	 * Informs the data manager that the following tables are currently in use and should
	 * locked until a call to releaseTables() is made.
	 * @param table
	 * @return Identifier used with releaseTables() to unlock the reserved tables
	 */
	public Object reserveTables(Collection<String> table);
	
	/**
	 * Unlock the tables reserved under the specified token
	 * @param reservationToken
	 */
	public void releaseTables(Object reservationToken);
	
	/**
	 * Add a table to the list of temp tables that will need to persist after runtime.
	 * @param table
	 */
	public void addTable(String table);
	
	/**
	 * Retrieve the table's columns and column definitions
	 * @param table
	 * @return DynamicDataTable which has the column definitions
	 */
	public DynamicDataTable getDataTable(String table);

    /**
     * Retrieve an DynamicDataIterator wrapping a LASR table.
     * @param isRecognized Indicates whether the table is a LASR server table
     * @param table The table to retrieve
     * @return A DynamicDataIterator to iterate across all records in the specified table
     */
    public DynamicDataIterator getDataIteratorFromTable(String table, boolean isRecognized);
			
	
	
	/**
	 * Get the fully qualified sas library name from an unqualified reference
	 * @param provisionalLibName
	 * @return fully qualified library name, or the same reference if it was already fully qualified or couldn't be translated.
	 */
	public String getFQTableName(String provisionalLibName);
	
	/**
	 * Get this datamanager instance identifying tag for LASR loaded tables
	 * @return identifying tag
	 */
	public String getDefaultTag();
}
