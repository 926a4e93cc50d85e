/*
 * Extends Record with business-context attributes marked by @Attr. Getters read the private fields
 * directly; setters pass through ValueContainerImpl.setProperty, which stores the value in the
 * props map and also assigns the field of that name when reflection finds it.
 */
package com.ralnoro.ci.services.common.persistence.entity;

import com.ralnoro.ci.services.common.persistence.mapping.Attr;
import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

@Persistent(persistentType = "BusinessContextRecord", global=true)
public class BusinessContextRecord extends Record {
	private static final long serialVersionUID = 1L;
	
	@Attr
	private Boolean systemDefault;
	
	@Attr
	private Boolean isPopulated;
	
	@Attr(searchable=true)
	private String rootDataFolderPath;
	@Attr
	private String rootDataFolderPathMetadataId;
	
	
	@Attr(searchable=true, concise=true)
	private Integer code;
	
	@Attr(searchable=true)
	private String bcType;
	


	public Boolean getSystemDefault() {
		return systemDefault;
	}

	/**
	 * The string key must equal the field name; a key that names no field updates only the props
	 * map, leaving the getter's field unchanged.
	 */
	public void setSystemDefault(Boolean systemDefault) {
		super.setProperty("systemDefault", systemDefault);
	}

	public Boolean getIsPopulated() {
		return isPopulated;
	}

	public void setIsPopulated(Boolean isPopulated) {
		super.setProperty("isPopulated", isPopulated);
	}

	public String getRootDataFolderPath() {
		return rootDataFolderPath;
	}

	public void setRootDataFolderPath(String rootDataFolderPath) {
		super.setProperty("rootDataFolderPath", rootDataFolderPath);
	}

	public String getRootDataFolderPathMetadataId() {
		return rootDataFolderPathMetadataId;
	}

	public void setRootDataFolderPathMetadataId(String rootDataFolderPathMetadataId) {
		super.setProperty("rootDataFolderPathMetadataId", rootDataFolderPathMetadataId);
	}

	public void setCode(Integer code) {
		super.setProperty("code", code);
	}

	public Integer getCode() {
		return code;
	}

	public String getBcType() {
		return bcType;
	}

	/**
	 * Keyed by the field name bcType, not by the parameter name.
	 */
	public void setBcType(String type) {
		super.setProperty("bcType", type);
	}

	
	@Override
	public String toString(){
		// Uses uid and name inherited from Record.
		return "BusinessContextRecord id=" + this.getUid() + ", name=" + this.getName();
	}
	
}
