package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;
import java.util.List;

/**
 * This DO represents a <code>TableModel</code> for serialization to the UI
 * 
 *
 */
public class TableDO implements Serializable, IPhysicalNameable {
	
	// version
	private static final long serialVersionUID = 1L;
	
	// constants for the table type code
	public static final int CUSTOMER_TABLE_TYPE 			= 0;
	/**
	 * Codes run from 0 to 11 with no gaps. setTableTypeCode stores any int as given, so a value
	 * outside this range is kept without being checked.
	 */
	public static final int CONTROL_TABLE_TYPE 				= 1;
	public static final int CAMPAIGN_TABLE_TYPE 			= 2;
	public static final int COMMUNICATION_TABLE_TYPE 		= 3;
	public static final int CHANNEL_TABLE_TYPE 				= 4;
	public static final int TIME_PERIOD_TABLE_TYPE 			= 5;
	public static final int AGENT_TABLE_TYPE 				= 6;
	public static final int CONSTRAINT_TABLE_TYPE 			= 7;
	public static final int CONTACT_POLICY_TABLE_TYPE 		= 8;
	public static final int CONTACT_HISTORY_TABLE_TYPE		= 9;
	public static final int COMMUNICATION_HISTORY_TABLE_TYPE= 10;
	public static final int UNSPECIFIED_TABLE_TYPE 			= 11;
	
	// members
	private String metadataId = "";
	private String name = "";
	private String physicalName = "";
	private List<ColumnDO> columns;
	private Folder sasFolder = null;
	/**
	 * A new table has no role until setTableTypeCode is called, so it reads as
	 * UNSPECIFIED_TABLE_TYPE.
	 */
	private int tableTypeCode = UNSPECIFIED_TABLE_TYPE;	
	
	/**
	 * Get the columns
	 * 
	 * @return
	 */
	public List<ColumnDO> getColumns() {
		return columns;
	}
	
	/**
	 * Set the columns
	 * 
	 * @param newColumns
	 */
	public void setColumns(List<ColumnDO> newColumns) {
		columns = newColumns;
	}

	/**
	 * Get the name
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Set the name
	 * 
	 * @param newName
	 */
	public void setName(String newName) {
		name = newName;
	}
	
	/**
	 * Get the physical name
	 * 
	 * @return
	 */
	public String getPhysicalName() {
		return physicalName;
	}
	
	/**
	 * Set the physical name
	 * 
	 * @param newPhysicalName
	 */
	public void setPhysicalName(String newPhysicalName) {
		physicalName = newPhysicalName;
	}
	
	/**
	 * The debug string
	 */
	public String toString() {
		
		// A null column list is shown as zero columns rather than throwing. For example, name "T"
		// with three columns gives "[name=T#columns=3]".
		return "[" + "name=" + name +
			   "#" + "columns=" + (null != columns ? columns.size() : 0) +
			   "]";
		
	}

	/**
	 * Get the metadata identifier
	 * 
	 * @return
	 */
	public String getMetadataId() {
		return metadataId;
	}

	/**
	 * Set the metadata identifier
	 * @param mdId
	 */
	public void setMetadataId(String mdId) {
		metadataId = mdId;
	}

	/**
	 * Look for a column with a metadata id
	 * 
	 * @param mdId The metadata id of the column to search
	 * @return The column or <code>null</code> if not found
	 */
	public ColumnDO getColumnWithMetadataId(String mdId) {
				
		ColumnDO columnDO = null;
		// The columns list must be set, because a null list throws NullPointerException here.
		// Entries are checked in list order, so when ids repeat the earliest column is returned.
		for ( int i = 0; i < columns.size(); i++ ) {
			ColumnDO temp = columns.get(i);
			
			if ( temp.getMetadataId().equals(mdId) ) {
				columnDO = temp;
				break;
			}
			
		}
		
		return columnDO;
		
	}

	/**
	 * Look for a column with a physical name
	 * 
	 * @param mdId The name of the column to search
	 * @return The column or <code>null</code> if not found
	 */
	public ColumnDO getColumnWithPhysicalName(String mdId) {
				
		ColumnDO columnDO = null;
		for ( int i = 0; i < columns.size(); i++ ) {
			ColumnDO temp = columns.get(i);
			
			// Names are compared exactly with String.equals, so case matters. The first match in
			// list order is returned.
			if ( temp.getPhysicalName().equals(mdId) ) {
				columnDO = temp;
				break;
			}
			
		}
		
		return columnDO;
		
	}
	@Override
	public int hashCode() {
		// Only the name is folded in, as only the name decides equality.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		
		// The same instance is equal to itself without any field being compared.
		if (this == obj) {
			return true;
		}
		
		if ( null == obj ) {
			return false;	
		}
				
		if ( obj instanceof TableDO ) {
			TableDO otherTable = (TableDO) obj;
			// Only the name decides equality here; the columns, ids, folder and type code are not
			// compared.
			equals = this.name.equals(otherTable.name);
		}
		
		return equals;
		
	}

	/**
	 * Returns the table type code
	 * 
	 * @return
	 */
	public int getTableTypeCode() {
		return tableTypeCode;
	}

	/**
	 * Set the table type code.
	 * Some of the tables are identified by role : 
	 * - <b>Customer</b> : to set an input table as a Customer table.
	 * - <b>Control</b> : to set an input table as a Control table.
	 * - <b>Campaign</b> : to set an input table as a Campaign table.
	 * - <b>Communication</b> : to set an input table as a Communication table.
	 * - <b>Channel</b> : to set an input table as a Channel table.
	 * - <b>TimePeriod</b> : to set an input table as a Time Period table.
	 * - <b>Agent</b> : to set an input table as a Agent table.
	 * - <b>Constraints</b> : to set an input table as a Contraints table.
	 * - <b>ContactPolicy</b> : to set an input table as a Contact Policy table.
	 * - <b>ContactHistory</b> : to set an input table as a Contact History table.
	 * - <b>CommunicationHistory</b> : to set an input table as a Communication History table. 
	 * 
	 * @param tableTypeCode
	 * @see TableDO
	 */
	public void setTableTypeCode(int tableTypeCode) {
		this.tableTypeCode = tableTypeCode;
	}

	public Folder getSasFolder() {
		return sasFolder;
	}

	public void setSasFolder(Folder sasFolder) {
		this.sasFolder = sasFolder;
	}

}
