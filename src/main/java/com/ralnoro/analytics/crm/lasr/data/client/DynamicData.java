/*
 * Exposes one dynamic cell: its column definition and typed value getters.
 */
package com.ralnoro.analytics.crm.lasr.data.client;

public interface DynamicData {
	public DynamicDataColumn getColumnDefinition();
	public Long getLongValue();
	public Integer getIntegerValue();
	public Double getDoubleValue();
	public String getStringValue();
	

}
