/*
 * Summary of a link, holding the names of the link, cell and campaign, its folder, and two flags,
 * all in public fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

public class LinkSummaryVO extends BaseVO {

	public String				linkName;
    public String				cellName;
    public String				campaignName;
    public FolderVO				folder;
    public boolean				included;
    public boolean				targetDynamic;

}
