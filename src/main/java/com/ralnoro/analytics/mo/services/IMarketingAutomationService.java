package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.ci.services.common.permissions.PermissionSet;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Manages MO data per request from the UI. There are methods to create, save,
 * open, close, refresh, delete and validate Input Data.
 * 
 */
public interface IMarketingAutomationService {
	
	/*
	 * Manages Marketing Automation input data. There are methods to create
	 * and open a Marketing Automation input data campaign group.
	 *   
	 */

	/**
	 * Creates and empty SAS library that can be used to store MOMA Campaign Groups
	 * 
	 * @param folderName for which to create
	 * 
	 * @param owner of the MO credentials
	 * 
	 * @param locale of the client
	 * 
	 * @return a SASLibraryDO object
	 * 
	 * @throws MOException
	 */
	SASLibraryDO createMOMAInputDataLibrary(String folderName, String owner, Locale locale) throws MOException;
	
	/**
	 * Creates a Marketing Automation input data campaign group.
	 * 
	 * @param requestId used to find the user and session id to used for creating a Priority OptimizationGroup
	 * 
	 * @param momaInputData Marketing Automation object to be created
	 * 
	 * @param locale for which to create the Campaign Group in
	 * 
	 * @param replaceExisting bool
	 * 
	 * @param sourceSystem that executed the request
	 * 
	 * @return Object is a CampaignGroup instance with scenarios as a MarketingAutomationVO object
	 * 
	 * @throws MOException
	 */
	Object createMOMAInputData(Object requestId, MOMAInputData momaInputData, Locale locale, boolean replaceExisting, String sourceSystem) throws MOException;
	
	/**
	 * Deletes a Marketing Automation input data campaign group.
	 * 
	 * @param campaignGroupId used for finding OptimizationGroup
	 * 
	 * @param sourceSystem that executed the request, either {@code CampaignGroupAttribute.ACAS}
	 *          or {@code CampaignGroupAttribute.EDM}.
	 *          
	 * @throws MOException
	 */
	void deleteMOMAInputData(String campaignGroupId, String sourceSystem) throws MOException;

	/**
	 * Gets a MOMA task for the specified taskId
	 * 
	 * @param taskId of the task to be requested
	 * 
	 * @return MOMATask object
	 * 
	 * @throws MOException
	 */
	MOMATask getMOMATask(int taskId) throws MOException;

	/**
	 * Gets the read/write lock used to synchronize access to the optimization group of this campaign group.
	 * 
	 * @param campaignGroupId used for finding OptimizationGroup
	 * @return ReadWriteLock for synchronizing 
	 */
	ReadWriteLock getOptimizationGroupLock(String campaignGroupId);
	
	/**
	 * Cancels a Marketing Automation input data campaign group optimize process. There is no guarantee
	 * that the optimization process has ended properly; the campaign group should always be deleted
	 * and re-uploaded afterwards.
	 * 
	 * @param campaignGroupId to cancel optimize process for
	 * 
	 * @return boolean true if user requested cancel
	 * 
	 * @throws MOException
	 */
	boolean cancelOptimizationGroupProcess(String campaignGroupId) throws MOException;

	/**
	 * Gets the scenario ids and display name for this Marketing Automation campaign group from the database.
	 * 
	 * @param campaignGroupId used for finding OptimizationGroup
	 * 
	 * @param locale of the client
	 * 
	 * @return Object is a CampaignGroup instance with scenarios as a MarketingAutomationVO object
	 * 
	 * @throws MOException
	 */
	Object getOptimizationScenariosVOwithCampaignGroupId(String campaignGroupId, Locale locale) throws MOException;

	/**
	 * Gets the already selected preferred scenario for a campaign group
	 * 
	 * @param campaignGroupId used for finding OptimizationGroup
	 * 
	 * @return Object is a ScenarioVO object
	 * 
	 * @throws MOException
	 */
	Object getAssignedPreferredScenario(String campaignGroupId) throws MOException;

	/**
	 * Optimizes a Marketing Automation input data campaign group.
	 * 
	 * @param requestId identifies user impersonation
	 * 
	 * @param optimizationGroupId in need of opimization
	 * 
	 * @param warnings of things to look in the embedded server to verify
	 * 
	 * @param isObjectHandleRequest boolean
	 * 
	 * @param sourceSystem that executed the request, either {@code CampaignGroupAttribute.ACAS}
	 *          or {@code CampaignGroupAttribute.EDM}.
	 *          
	 * @return Object is a CampaignGroup instance with scenarios as a MarketingAutomationVO object
	 * 
	 * @throws MOException
	 */
	Object optimize(Object requestId, String optimizationGroupId, String warnings, boolean isObjectHandleRequest, String sourceSystem) throws MOException;

	/**
	 * Syncs the permissions of the campaign group with the folder
	 * 
	 * @param optimizationGroupId the optimizatino group to sync permissions with
	 * 
	 * @param newPermSets new permissions to set
	 * 
	 * @throws MOException
	 */
	void syncInputDataPermissions(String optimizationGroupId, List<PermissionSet> newPermSets) throws MOException;
	
	/**
	 * Get CampaignGroupMigrationData object for a CampaignGroup
	 * 
	 * @param campaignGroupId that is being validated
	 * 
	 * @return CampaignGroupMigrationData object
	 * 
	 * @throws MOException
	 */
	Object getCampaignGroupMigrationData(String campaignGroupId) throws MOException;
	
	/**
	 * Validates a campaign group for optimization
	 * 
	 * @param campaignGroupId that is being validated
	 * 
	 * @return validation result object
	 * 
	 * @throws MOException
	 */
	Object validateForOptimization(String campaignGroupId) throws MOException;

}
