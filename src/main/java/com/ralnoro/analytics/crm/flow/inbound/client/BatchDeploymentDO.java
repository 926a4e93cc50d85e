/*
 * Carries deployment settings: repository, object, parent flow and sub-flow names, a parent folder
 * and an overwrite flag, and builds a folder path from two of them.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;

public class BatchDeploymentDO extends InboundDO {  
	
	private static final long serialVersionUID = 1L;
	private String  _repositoryName;
	private String  _smartObjectName;
	private String  _parentFlowName;
	private List<String> _subFlowNames;
	private String  _parentFolder;
	private Boolean _overwrite;

	public BatchDeploymentDO() {
	}
	
	/**
	 * Sets only the repository name and parent folder, the two parts getFolderPath needs.
	 */
	public BatchDeploymentDO(String repositoryName, String parentFolder) {
		_repositoryName = repositoryName;
		_parentFolder = parentFolder;
	}
	
	public String getRepositoryName() {
		return _repositoryName;
	}

	public void setRepositoryName(String name) {
		_repositoryName = name;
	}

	public String getSmartObjectName() {
		return _smartObjectName;
	}

	public void setSmartObjectName(String name) {
		_smartObjectName = name;
	}
	
	public String getParentFlowName() {
		return _parentFlowName;
	}

	public void setParentFlowName(String name) {
		_parentFlowName = name;
	}

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<String> getSubFlowNames() {
		return _subFlowNames;
	}

	public void setSubFlowNames(List<String> names) {
		_subFlowNames = names;
	}
	
	public String getParentFolder() {
		return _parentFolder;
	}

	public void setParentFolder(String folder) {
		_parentFolder = folder;
	}
	
	public Boolean getOverwrite() {
		return _overwrite;
	}

	public void setOverwrite(Boolean overwrite) {
		_overwrite = overwrite;
	}
	
	/**
	 * Joins parent folder and repository name with a slash, so "/Shared" and "sales" give
	 * "/Shared/sales"; a null part appears as the text "null".
	 */
	public String getFolderPath() {
		return getParentFolder() + "/" + getRepositoryName();
	}
	
	
}
