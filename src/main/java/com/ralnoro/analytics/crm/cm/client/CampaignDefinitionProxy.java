package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Remote service for campaign definitions. Every call can fail with CIException.
 */
public interface CampaignDefinitionProxy
{
  /**
   * Gets all available Definitions hierarchically structured by Campaign type.
   * 
   * @param  selections the selected campaign types.
   * @return A tree representation of all Campaign Definitions that are available
   *         to the user and their related Campaign Definitions.
   *         
   */
  public List getCampaignDefinitionHierarchy(String[] selections) throws CIException;

	/**
	 * Gets a collection of CampaignDefinitionConciseVO.
	 * 
	 * @param  granteeIds The array of grantees
	 * @return A collection of CampaignDefinitionConciseVO.
	 */
	public List<CampaignDefinitionConciseVO> getCampaignDefinitionsByType(String[] granteeIds) throws CIException;
	/**
	 * Returns the campaign definitions as concise VOs.
	 */
	public List<CampaignDefinitionConciseVO> getCampaignDefinitions() throws CIException;

	/**
	 * Creates a new Campaign Definition.
	 * 
	 * @param shell The name
	 * @return The newly created Campaign Definition
	 */
	public CampaignDefinitionVO createCampaignDefinition(String shell)  throws CIException;

	/**
	 * Persists the Campaign Definition.
	 * 
	 * @param campaignDefinition The Campaign Definition that should be persisted
	 * @return The saved Campaign Definition
	 */
	public CampaignDefinitionVO saveCampaignDefinition(CampaignDefinitionVO campaignDefinition)  throws CIException;

	/**
	 * Saves the Campaign Definition under a new Name.
	 * 
	 * @param campaignDefinition The Campaign Definition that should become the clone
	 * @param name The name for the clone
	 * @param folderPathName The folder to contain the clone
	 * @return The newly created Campaign Definition
	 */
	public CampaignDefinitionVO saveAsCampaignDefinition(CampaignDefinitionVO campaignDefinition, String name, String folderPathName)  throws CIException;

	/**
	 * Load the Campaign Definition with the supplied Id
	 * 
	 * @param id The Id of the Campaign Definition
	 * @param lock Whether a lock should be gained on the loaded Campaign Definition 
	 * @return The loaded Campaign Definition
	 */
	public CampaignDefinitionVO loadCampaignDefinition(String id, boolean lock)  throws CIException;

	/**
	 * Releases the lock against the Campaign Definition with the supplied Id
	 * 
	 * @param id The Id of the Campaign Definition
	 */
	public void releaseCampaignDefinition(String id)  throws CIException;

	/**
	 *  Delete the Campaign Definition with the supplied Id.
	 * 
	 * @param id the id of the Campaign Definition
	 */
	public void deleteCampaignDefinition(String id)  throws CIException;
	
	/**
	 * Renames the Campaign Definition with the supplied Id with the supplied name
	 * @param id the id of the definition
	 * @param name the new name for the Definition
	 * @param folderPathName the new Path for the definition
	 */
	public void renameCampaignDefinition(String id, String name, String folderPathName)  throws CIException;
}
