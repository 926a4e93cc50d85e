/*
 * Public-field transfer form of the document generation options, converted by
 * CreateDocumentDO.createDO and CreateDocumentDO.toVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.HashMap;
import java.util.List;

public class CreateDocumentVO extends BaseVO {

	public CreateDocumentVO() {

	}

	public String name;
	
	public boolean includeSummary;
	
	public boolean includeDiagram;
	
	public byte[] imageData;
	
	/**
	 * Neither createDO nor toVO copies this field or the SVG map below, so they exist only on the
	 * VO side.
	 */
	public String imageDataSvg;

	public boolean includeNodeDetails;
	
	public boolean includeCellSizing;
	
	public List<String> cellIdList;
	
	public boolean includeAuditLog;

	public boolean includeTestCases;

	public boolean includeExecutionHistory;

	public boolean includeSubdiagrams;
	
	public boolean includeCalculatedVariables;
	
	public boolean includeCustomCode;

	public boolean includeGlobalContactRules;
	
	public HashMap<String, byte[]> subdiagramImageDataMap;
	
	public HashMap<String, String> subdiagramImageDataSvgMap;

	public boolean attachToCampaign;
}
