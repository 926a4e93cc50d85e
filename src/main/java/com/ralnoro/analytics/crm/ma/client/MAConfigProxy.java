/*
 * Declares the operations the controller forwards to, each able to fail with CIException. Results
 * come back unchanged and the controller derives the HTTP status from them, so returning null
 * matters. Null from getLibrary, the problem-report methods or getAsyncPayload becomes 204, and
 * null lists become count 0.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

import java.util.List;

public interface MAConfigProxy {

	String getCIAsyncMessageFilter() throws CIException;

	SID getSID() throws CIException;

	List getStoredProcessHierarchy() throws CIException;
	
	List<TimeZoneVO> getAvailableTimeZones() throws CIException;
	
	List<LibraryConciseVO> getLibraries() throws CIException;

	LibraryConciseVO getLibrary(String libName) throws CIException;

	List<ColumnConciseVO> getTableColumns(String libName, String tableName) throws CIException;

	SubstitutableStringVO setSubstitutedString(SubstitutableStringVO substString) throws CIException;

	ProblemReportVO validateHtmlPrompts(RootGroupVO rootGroupVO, List<CustomDetailPageVO> detailsPages) throws CIException;
	
	List<?> getFunctionHierarchy(String flowType) throws CIException;
	
	SharingDetailsVO getSharingDetailsForDefinition(String defId, String objectType) throws CIException;
 
	/**
	 * defTypes arrives as null when the request omitted it, otherwise as an array copied from the
	 * request's list.
	 */
	List<BaseVO> getSharableDefinitions(String defTypes[], BusinessContextConciseVO businessContext) throws CIException;
	
	ProblemReportVO shareDefinitions(List<SharableDefinitionVO> sharableDefList, BusinessContextConciseVO businessContext, String destinationFolder) throws CIException;

	/**
	 * A null return is read by the controller as nothing to report.
	 */
	ProblemReportVO setObjectsHidden(List<LockableVO> lockableObjects, boolean hidden) throws CIException;

	List<DeploymentEnvironmentVO> getDeploymentEnvironments(String bcId) throws CIException;
	
	void setDeploymentEnvironments(String bcId, List<DeploymentEnvironmentVO> deploymentEnvs) throws CIException;

	/**
	 * The payload's result field may hold an Exception, which the controller rethrows instead of
	 * returning.
	 */
	AsyncProxyEventPayloadVO getAsyncPayload(String tokenId) throws CIException;

	List<String> getAuthDomains() throws CIException;
	
	boolean isSelectNodeLookAheadDisabled() throws CIException;

}
