/*
 * Public-field value object pairing a shared count with a list of sharing line items.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class SharingDetailsVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	
	public int sharedCount;
	public List<SharingLineItemVO> lineItems;
}
