/*
 * JSON-bound argument bean extending FlowIdArgs with a campaign identifier and a FolderVO.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowCampaignFolderArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * This field and folder bind independently, so either may be null while the other is set.
	 */
	public String campaignId;

	public FolderVO folder;
}
