/*
 * Names a dynamic table and lists its column definitions.
 */
package com.ralnoro.analytics.crm.lasr.data.client;

import java.util.List;

public interface DynamicDataTable {

	public String getName();
	
	public List<? extends DynamicDataColumn> getColumns();
}
