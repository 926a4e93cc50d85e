/*
 * Carries one checklist step in public fields, with status and follow-up flag starting at their
 * neutral values, filled and read by CheckListStepDO and CheckListItemDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

/**
 * Class representing a CheckListStepVO for Campaign Proxy.
 **/
public class CheckListStepVO extends BaseVO {
	
	/**
	 * java.io.Serializable	
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String type;
	public String status		= "itemStatusNeutral";
	public String followupFlag 	= "followupFlagNeutral";
	public String whoModified;
	public Date dateModified;
	public boolean showAsLink	= false;
	
}
