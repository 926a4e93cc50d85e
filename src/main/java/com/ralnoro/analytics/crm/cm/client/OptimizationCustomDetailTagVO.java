package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO for the Custom Details and Detail Tag entries exported to the Optimization Webservice
 * 
 *
 */
public class OptimizationCustomDetailTagVO extends BaseVO {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	
	public String sourceType;
	public String name;
	/**
	 * Integer code, 0 for numeric and 2 for text, unlike the detail VO, which uses strings.
	 */
	public int dataType;
	public String columnName;
	public int usageCount;
	public int sourceCount;

}
