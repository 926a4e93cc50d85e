package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Common base of the client forms of a node's line items: the id that pairs a VO with its DO.
 */
public class BaseLineItemVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	public String lineItemId;
}
