/*
 * Declares the operations on custom detail groups: listing the hierarchy, optionally by context,
 * and creating, loading, saving, saving as, renaming, releasing and deleting a group by id. It
 * also merges group prompt HTML into a builder root group. Every operation can throw CIException,
 * and instances come from CustomDetailGroupProxyFactory.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.promptbuilder.BuilderMergeVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

import java.util.List;

public interface CustomDetailGroupProxy {

	public List<?> getHierarchy() throws CIException;
	
	public List<?> getHierarchyByContext(String context) throws CIException; 

	public CustomDetailGroupVO createGroup() throws CIException;

	/**
	 * The force flag is passed to the implementation unchanged, so its meaning depends on that
	 * implementation.
	 */
	public CustomDetailGroupVO loadGroup(String groupId, boolean force) throws CIException;

	public BuilderMergeVO appendGroupsHtml(RootGroupVO rootGroup, PromptsGroupVO prompts, List<String> groupIds, String context) throws CIException;

	public CustomDetailGroupVO saveGroup(CustomDetailGroupVO group) throws CIException;
	
	public CustomDetailGroupVO saveAsGroup(CustomDetailGroupVO group, String code, String name) throws CIException;

	public void releaseGroup(String groupId) throws CIException;

	public void deleteGroup(String groupId) throws CIException;

	public void renameGroup(String groupId, String code, String name) throws CIException;

}
