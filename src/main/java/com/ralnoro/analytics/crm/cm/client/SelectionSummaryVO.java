/*
 * Carries a selection summary to the view: whether optimization is on, its method and last run
 * date, plus lists of cell, cell node, package and channel summaries.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;
import java.util.List;

public class SelectionSummaryVO extends BaseVO
{
		private static final long serialVersionUID = 1L;

								
	/* Domain data */
    public boolean optimization;
    public String optimizationMethod;
    public Date lastOptimizedDate;
    public List<MarketingCellSummaryVO> cellSummary;
    public List<MarketingCellSummaryNodeVO> cellSummaryNodes;
    public List<PackageSummaryNodeVO> packageSummary;
    public List<ChannelSummaryNodeVO> channelSummary;
}
