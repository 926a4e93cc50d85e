package com.ralnoro.analytics.crm.flow.client;

/**
 * Value object for the Report Link node data.
 */
public class ReportLinkNodeDataVO extends NodeDataVO {
	public ReportLinkTargetVO target;
	public boolean marketingCell = false;
    /**
     * Left at the Java default of false when not set.
     */
    public boolean cellAvailableForLinking; 
	public boolean controlGroup = false;
}
