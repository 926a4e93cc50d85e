/*
 * Holds the options for generating a document: the name, which sections to include, diagram image
 * bytes per main diagram and subdiagram, selected cell ids, and whether to attach the result to
 * the campaign. createDO copies a CreateDocumentVO into a new instance and toVO copies it back, so
 * the two must list the same fields. The two-argument constructor picks a default section set
 * depending on whether the flow is an MA flow.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.HashMap;
import java.util.List;

public class CreateDocumentDO extends BaseDO {
	private static final long serialVersionUID = 3L;
	public CreateDocumentDO(){}
	
	/**
	 * Returns null for a null VO. Otherwise it copies every option. The list, byte array and map
	 * are stored as the same references, not copied, and the VO's SVG fields are not read.
	 */
	static public CreateDocumentDO createDO(CreateDocumentVO vo){
		CreateDocumentDO result;
		if(vo==null){
			return null;
		} else {
			result = new CreateDocumentDO();
		}
		
		result.setAttachToCampaign(vo.attachToCampaign);
		result.setCellIdList(vo.cellIdList);
		result.setImageData(vo.imageData);
		result.setIncludeAuditLog(vo.includeAuditLog);
		result.setIncludeCellSizing(vo.includeCellSizing);
		result.setIncludeDiagram(vo.includeDiagram);
		result.setIncludeExecutionHistory(vo.includeExecutionHistory);
		result.setIncludeNodeDetails(vo.includeNodeDetails);
		result.setIncludeSubdiagrams(vo.includeSubdiagrams);
		result.setIncludeSummary(vo.includeSummary);
		result.setIncludeTestCases(vo.includeTestCases);
		result.setIncludeCalculatedVariables(vo.includeCalculatedVariables);
		result.setIncludeCustomCode(vo.includeCustomCode);
		result.setIncludeGlobalContactRules(vo.includeGlobalContactRules);
		result.setName(vo.name);
		result.setSubdiagramImageDataMap(vo.subdiagramImageDataMap);
		return result;
	}
	

	private String _name;
	private boolean _includeSummary;
	private boolean _includeDiagram;
	private byte[] _imageData;
	private boolean _includeNodeDetails;
	private boolean _includeCellSizing;
	private List<String> _cellIdList;
	private boolean _includeAuditLog;
	private boolean _includeTestCases;
	private boolean _includeExecutionHistory;
	private boolean _includeSubdiagrams;
	private boolean _includeCalculatedVariables;
	private boolean _includeCustomCode;
	private boolean _includeGlobalContactRules;
	private HashMap<String, byte[]> _subdiagramImageDataMap;
	private boolean _attachToCampaign;

	{
		// This initializer runs before every constructor body, so calculated variables and custom
		// code default to true even for the no-arg and name-only constructors. Every other flag
		// starts false.
		_includeCalculatedVariables = true;
		_includeCustomCode = true;
	}
	
	public CreateDocumentDO(String name) {		
		setName(name);
	}
	
	/**
	 * Both kinds turn on summary, node details, calculated variables and custom code, and leave
	 * the diagram off. An MA flow adds cell sizing, execution history and audit log. Any other
	 * flow adds test cases and subdiagrams. Global contact rules stay off in both cases.
	 */
	public CreateDocumentDO(String name, boolean isMAFlow) {
		this(name);
		setIncludeSummary(true);
		setIncludeDiagram(false);
		setIncludeNodeDetails(true);
		setIncludeCalculatedVariables(true);
		setIncludeCustomCode(true);
		if (isMAFlow) {
			setIncludeCellSizing(true);
			setIncludeExecutionHistory(true);
			setIncludeAuditLog(true);
		}
		else {
			setIncludeTestCases(true);
			setIncludeSubdiagrams(true);
		}
	}		
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
	    this._name = name;
	}

	public boolean isIncludeSummary() {
		return _includeSummary;
	}
	
	public void setIncludeSummary(boolean includeSummary) {
		this._includeSummary = includeSummary;
	}
	
	public boolean isIncludeDiagram() {
		return _includeDiagram;
	}
	
	public void setIncludeDiagram(boolean includeDiagram) {
		this._includeDiagram = includeDiagram;
	}
	
	public byte[] getImageData() {
		return _imageData;
	}
	
	public void setImageData(byte[] imageData) {
		this._imageData = imageData;
	}

	public boolean isIncludeNodeDetails() {
		return _includeNodeDetails;
	}

	public void setIncludeNodeDetails(boolean includeNodeDetails) {
		this._includeNodeDetails = includeNodeDetails;
	}

	public boolean isIncludeCellSizing() {
		return _includeCellSizing;
	}

	public void setIncludeCellSizing(boolean includeCellSizing) {
		this._includeCellSizing = includeCellSizing;
	}

	public List<String> getCellIdList() {
		return _cellIdList;
	}

	public void setCellIdList(List<String> cellIdList) {
		this._cellIdList = cellIdList;
	}

	public boolean isIncludeAuditLog() {
		return _includeAuditLog;
	}

	public void setIncludeAuditLog(boolean includeAuditLog) {
		this._includeAuditLog = includeAuditLog;
	}

	public boolean isIncludeTestCases() {
		return _includeTestCases;
	}

	public void setIncludeTestCases(boolean includeTestCases) {
		this._includeTestCases = includeTestCases;
	}

	public boolean isIncludeExecutionHistory() {
		return _includeExecutionHistory;
	}

	public void setIncludeExecutionHistory(boolean includeExecutionHistory) {
		this._includeExecutionHistory = includeExecutionHistory;
	}

	public boolean isIncludeSubdiagrams() {
		return _includeSubdiagrams;
	}

	public void setIncludeSubdiagrams(boolean includeSubdiagrams) {
		this._includeSubdiagrams = includeSubdiagrams;
	}

	public HashMap<String, byte[]> getSubdiagramImageDataMap() {
		return _subdiagramImageDataMap;
	}

	public void setSubdiagramImageDataMap(
			HashMap<String, byte[]> subdiagramImageDataMap) {
		this._subdiagramImageDataMap = subdiagramImageDataMap;
	}

	public boolean getAttachToCampaign() {
		return _attachToCampaign;
	}

	public void setAttachToCampaign(boolean attachToCampaign) {
		this._attachToCampaign = attachToCampaign;
	}
	
	public void setIncludeCalculatedVariables(boolean includeCalculatedVariables) {
		this._includeCalculatedVariables = includeCalculatedVariables;
	}
	
	public boolean isIncludeCalculatedVariables() {
		return this._includeCalculatedVariables;
	}
	
	public void setIncludeCustomCode(boolean includeCustomCode) {
		this._includeCustomCode = includeCustomCode;
	}
	
	public boolean isIncludeCustomCode() {
		return this._includeCustomCode;
	}
	
	public void setIncludeGlobalContactRules(boolean includeGlobalContactRules) {
		this._includeGlobalContactRules = includeGlobalContactRules;
	}
	
	public boolean isIncludeGlobalContactRules() {
		return this._includeGlobalContactRules;
	}

	/**
	 * Returns a new VO that shares the same list, image bytes and map references. imageDataSvg and
	 * subdiagramImageDataSvgMap stay null, because this object has no such fields.
	 */
	public CreateDocumentVO toVO(){
		CreateDocumentVO vo = new CreateDocumentVO();
		vo.attachToCampaign = getAttachToCampaign();
		vo.cellIdList = getCellIdList();
		vo.imageData = getImageData();
		vo.includeAuditLog = isIncludeAuditLog();
		vo.includeCellSizing = isIncludeCellSizing();
		vo.includeDiagram = isIncludeDiagram();
		vo.includeExecutionHistory = isIncludeExecutionHistory();
		vo.includeNodeDetails = isIncludeNodeDetails();
		vo.includeSubdiagrams = isIncludeSubdiagrams();
		vo.includeSummary = isIncludeSummary();
		vo.includeTestCases = isIncludeTestCases();
		vo.includeCalculatedVariables = isIncludeCalculatedVariables();
		vo.includeCustomCode = isIncludeCustomCode();
		vo.name = getName();
		vo.subdiagramImageDataMap = getSubdiagramImageDataMap();
		vo.includeGlobalContactRules = isIncludeGlobalContactRules();
		return vo;
	}
}
