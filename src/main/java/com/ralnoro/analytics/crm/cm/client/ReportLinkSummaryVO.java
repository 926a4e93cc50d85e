/*
 * Holds public fields describing a report link: the link and report names, report description,
 * query-type label, folder and an included flag.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

public class ReportLinkSummaryVO extends BaseVO {
	
	public String reportLinkName;
	public String reportName;
	public String reportDescription;
	public String reportQueryTypeLabel;
	public FolderVO folder;
	public boolean included;
	
	public ReportLinkSummaryVO() {}
	
}
