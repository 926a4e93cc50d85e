package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO for the Custom Details and Detail Tag entries exported to the Optimization Webservice
 * 
 *
 */
public class OptimizationCustomDetailVO extends BaseVO {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	
	public String sourceType;
	public String pageName;
	public String name;
	/**
	 * Either "numeric" or "text"; updateFromVO treats anything else as text.
	 */
	public String dataType;
	public String columnName;
	public int usageCount;
	public int sourceCount;

}
