package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Properties;

/**
 * Data object that provides summary reporting meta data.
 *
 */
public class SummaryReportDO extends BaseDO implements ReportInterface {
	/**	The version number for this serializable class	*/
	private static final long serialVersionUID = 2L;
	/** is this report from a basic summary node */
	private boolean _basicSummary = false;
	
	/**
	 * Create an instance of SummaryReportDO
	 */
	public SummaryReportDO() {}

	/**
	 * Records whether the report came from a basic summary node; the no-arg constructor leaves
	 * this false.
	 */
	public SummaryReportDO(boolean basicSummary) {
		_basicSummary = basicSummary;
	}
	
	/* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#getReportType()
     */
    public String getReportType() {
    	// Fixed report type, so every instance reports "summary" whatever its basic summary flag.
    	String type = "summary";
    	return type;
    }
    
	/**
	 * Content is always html; nothing in this class varies the data type.
	 */
	public String getDataType() {
		String type = "html";
		return type;
	}

	/* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#saveProperties(java.util.Properties)
     */
    public void saveProperties(Properties props) {
    	// no action
    }

	/* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#loadProperties(java.util.Properties)
     */
    public void loadProperties(Properties props) {
    	// no action
    }
    
    /**
     * was this report from a basic summary node?
     * @return true if from a basic summary node
     */
    public boolean isBasicSummary() {
    	// Only set through the constructor, so the value never changes after creation.
    	return _basicSummary;
    }
}
