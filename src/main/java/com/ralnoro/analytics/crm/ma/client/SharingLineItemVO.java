/*
 * Public-field value object for one sharing entry: business context name and code, when it was
 * shared and by whom.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

public class SharingLineItemVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	public String businessContextName;
	public String businessContextCode;
	public Date dateShared;
	public String sharedBy;

}
