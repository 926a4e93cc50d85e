package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.result.multiResult.GroupedServerTable;
import com.ralnoro.lasr.messages.TKTab;

/**
 * Object that combines a key (name) and value (actual table) of an object returned from the LASR server.
 */
public class ServerKeyValue {
	/**
	 * When groupKey stays null, the key is the plain table name. The group index stays -1 until
	 * the grouped constructor sets it.
	 */
	private String key = null;
	private ServerTable value = null;
	private String groupKey = null;
	private int groupIndex = -1;
	
	public ServerKeyValue(com.ralnoro.lasr.messages.TKTab tkTab) {
		this.key = tkTab.getName();	   		        
		this.value = new ServerTable(tkTab);
	}
	
	/**
	 * Passes the group key and index on to the ServerTable too, so getKey and the table's getName
	 * build the same grouped name.
	 */
	public ServerKeyValue(com.ralnoro.lasr.messages.TKTab tkTab, String groupKey, int groupIndex) {
		this.key = tkTab.getName();	   		        
		this.value = new ServerTable(tkTab, groupKey, groupIndex);
		this.groupKey = groupKey;
		this.groupIndex = groupIndex;
	}
	
	/**
	 * Takes the key from serverTable.getName(), so a grouped table keeps its grouped name here
	 * even though this wrapper's groupKey stays null.
	 */
	public ServerKeyValue(ServerTable serverTable) {
		this.key = serverTable.getName();	   		        
		this.value = serverTable;
	}

	/**
	 * Returns the name of this object, the name of the actual table.
	 *  
	 * @return the table name, made group specific when a group key is set
	 */
	public String getKey() {
		// Only a non-null groupKey triggers the grouped name. An empty group key still counts as
		// grouped.
		String retval = this.key;
		if (groupKey != null) {
			retval= GroupedServerTable.groupedTableName(retval, groupIndex);
		}
		return retval;
	}
	
	public ServerTable getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ServerKeyValue [key=");
		builder.append(getKey());
		builder.append(", groupIndex=");
		builder.append(groupIndex);
		builder.append(", groupKey=");
		builder.append(groupKey);
		builder.append(", value=");
		builder.append(value);
		builder.append("\n, [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}
}
