/*
 * Carries a flow's id and layout direction as two public, directly assigned string fields.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Value Object holding flow details
 */
public class FlowDetailsVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	
	public String flowId;
	public String layoutDirection;
	
}
