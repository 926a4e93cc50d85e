/*
 * Holds the data for a sub-diagram report: rendered images keyed by string, a list of sub-diagram
 * node records and the report options. It identifies itself to ReportInterface callers through
 * fixed type and data-type strings. Callers fill it through the setters and read it back through
 * the getters. The map and the list are handed out as the live instances, so changes made through
 * a getter show up in the report itself.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.ImageReportDO;
import com.ralnoro.analytics.crm.flow.client.ReportInterface;
import com.ralnoro.analytics.crm.flow.client.ReportOptionsDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SubDiagramReportDO extends BaseDO implements ReportInterface {

	private static final long serialVersionUID = 1L;
	
	/** rpt images */
	private Map<String, ImageReportDO> _imagesMap = new HashMap<String, ImageReportDO>();
	private List<SubDiagramNodeDataDO> _subDiagramsList = new ArrayList<SubDiagramNodeDataDO>();

	private ReportOptionsDO _reportOptionsDO = null; 
	
	public Map<String, ImageReportDO> getImagesMap(){
		return _imagesMap;
	}
	
	public ImageReportDO getImageReportDO(String key){
		return _imagesMap.get(key);
	}
	
	/**
	 * Puts the image under the key and replaces any image already stored there; getImageReportDO
	 * returns null for a key that was never set.
	 */
	public void setImageReportDO(String key, ImageReportDO value) {
		_imagesMap.put(key, value);
	}
	
	public List<SubDiagramNodeDataDO> getSubDiagramsList(){
		return _subDiagramsList;
	}
	
	/**
	 * Replaces the list reference outright, so passing null here makes getSubDiagramsList return
	 * null.
	 */
	public void setSubDiagramsList(List<SubDiagramNodeDataDO> value){
		_subDiagramsList = value;
	}

	/**
     * Set the reportOptionsDO for type ReportOptionsDO.
     * @param reportOptionsDO The reportOptionsDO to set.
     */
     public void setReportOptionsDO(ReportOptionsDO reportOptionsDO){
	   _reportOptionsDO = reportOptionsDO;
    }
             
   /* (non-Javadoc)
    * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#getReportOptionsDO()
    */
    public ReportOptionsDO getReportOptionsDO(){   	   
	   return _reportOptionsDO ;
    }	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.BaseDO#loadProperties(java.util.Properties)
	 */
	public void loadProperties(Properties props) {
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.BaseDO#saveProperties(java.util.Properties)
	 */
	public void saveProperties(Properties props) {
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#getReportType()
	 */
	public String getReportType() {
		// The same constant for every instance; nothing in this class varies the report type or
		// the data type.
		return "subDiagram";
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.flow.client.ReportInterface#getDataType()
	 */
	public String getDataType() {
		return "html";
	}
	
}
