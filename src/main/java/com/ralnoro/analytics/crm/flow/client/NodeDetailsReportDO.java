/*
 * Describes a node-details report: it reports type "nodeDetails" with "html" data, and its
 * property load and save do nothing, so it keeps no settings between calls.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/**
 * Report describing the details of a node, delivered as HTML.
 */
public class NodeDetailsReportDO extends BaseDO implements ReportInterface
{
	private static final long serialVersionUID = 3L;
	
	@Override
	public String getReportType() 
	{
		return "nodeDetails";
	}

	@Override
	public String getDataType() {
		return "html";
	}
	
	@Override
	public void loadProperties(Properties props) {
	}
	
	@Override
	public void saveProperties(Properties props) {
	}

}
