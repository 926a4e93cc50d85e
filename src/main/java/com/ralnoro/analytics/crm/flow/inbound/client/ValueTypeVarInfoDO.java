/*
 * Holds a flattened snapshot of one variable's metadata: id, source, names, type and subtype,
 * source node, array flag, physical name and parent folder and type. Its copy constructor reads
 * all of these from a VarInfoDO once, and the setters let each field be changed afterwards. Later
 * changes to the source object do not reach this copy.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;

public class ValueTypeVarInfoDO 
extends BaseDO {

	private static final long serialVersionUID = 2L;

	private String _varInfoId;
	private String _varInfoSource;
	private String _varInfoSourceName;
	private String _varInfoName;
	private String _varInfoType;
	private String _varInfoSubtype;
	private String _varInfoSourceNodeId;
	private boolean _varInfoArray = false;
	private String _varInfoPhysicalName;
	private String _varInfoParentFolder;
	private String _varInfoParentType;
	
	/**
	 * Leaves every string null and the array flag false.
	 */
	public ValueTypeVarInfoDO() {
	}

	/**
	 * The argument must not be null, since each field is read from it straight away. The parent
	 * type comes from getParentVarType.
	 */
	public ValueTypeVarInfoDO(VarInfoDO varInfoDO) {
		_varInfoId = varInfoDO.getId();
		_varInfoSource = varInfoDO.getSource();
		_varInfoSourceName = varInfoDO.getSourceName();
		_varInfoName = varInfoDO.getName();
		_varInfoType = varInfoDO.getType();
		_varInfoSubtype = varInfoDO.getSubType();
		_varInfoSourceNodeId = varInfoDO.getSourceNodeId();
		_varInfoArray = varInfoDO.isArray();
		_varInfoPhysicalName = varInfoDO.getPhysicalName();
		_varInfoParentFolder = varInfoDO.getParentFolder();
		_varInfoParentType = varInfoDO.getParentVarType();
	}
	
	public boolean isVarInfoArray() {
		return _varInfoArray;
	}
	public void setVarInfoArray(boolean infoArray) {
		_varInfoArray = infoArray;
	}
	
    /**
     * Lets a boxed value come in and treats null as false, so the field always holds a plain true
     * or false.
     */
    public void setVarInfoArray(Boolean infoArray) {
    	_varInfoArray = (infoArray == null) ? false : infoArray.booleanValue();
    }
	
	public String getVarInfoId() {
		return _varInfoId;
	}
	public void setVarInfoId(String infoId) {
		_varInfoId = infoId;
	}
	
	public String getVarInfoName() {
		return _varInfoName;
	}
	public void setVarInfoName(String infoName) {
		_varInfoName = infoName;
	}
	
	public String getVarInfoSource() {
		return _varInfoSource;
	}
	public void setVarInfoSource(String infoSource) {
		_varInfoSource = infoSource;
	}
	
	public String getVarInfoSourceName() {
		return _varInfoSourceName;
	}
	public void setVarInfoSourceName(String infoSourceName) {
		_varInfoSourceName = infoSourceName;
	}
	
	public String getVarInfoSourceNodeId() {
		return _varInfoSourceNodeId;
	}
	public void setVarInfoSourceNodeId(String nodeId) {
		_varInfoSourceNodeId = nodeId;
	}
	
	public String getVarInfoSubtype() {
		return _varInfoSubtype;
	}
	public void setVarInfoSubtype(String infoSubtype) {
		_varInfoSubtype = infoSubtype;
	}
	
	public String getVarInfoType() {
		return _varInfoType;
	}
	public void setVarInfoType(String infoType) {
		_varInfoType = infoType;
	}
	
	public String getVarInfoPhysicalName() {
		return _varInfoPhysicalName;
	}
	public void setVarInfoPhysicalName(String physicalName) {
		 _varInfoPhysicalName = physicalName;
	}
	
	public String getVarInfoParentFolder() {
		return _varInfoParentFolder;
	}
	public void setVarInfoParentFolder(String folder) {
		_varInfoParentFolder = folder;
	}
	
	public String getVarInfoParentType() {
		return _varInfoParentType;
	}
	public void setVarInfoParentType(String type) {
		_varInfoParentType = type;
	}
}
