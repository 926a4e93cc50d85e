package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * The value is untyped, so readers must interpret it according to type.
 */
public class HistoryCutoffVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The type of the cutoff.
	 */
	public String type;
	
	/**
	 * The value of the cutoff.
	 */
	public Object value;
}
