/*
 * A flat summary of one marketing cell: its identity and count, its channels, communications as
 * name/code pairs, the owning campaign, and link and report-link summaries.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;
import java.util.List;

public class MarketingCellSummaryVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	public String cellName;
    public String cellCode;
    public long cellCount;    
    public Date lastRunOn;
    public String cellDescription;
    public String subjectId;
    public List<ChannelDefinitionVO> channels;

    public List<NameAndCodeVO> communications;
    public String campaignName;
    public String campaignCode;
    public List<LinkSummaryVO>      links;
    public List<ReportLinkSummaryVO> reportLinks;           

}
