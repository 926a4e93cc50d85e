/*
 * Declares the client operations on campaign group definitions: listing them in concise form,
 * fetching a hierarchy, and creating, loading, releasing, saving, copying under a new name and
 * folder, deleting and renaming them. Full definitions travel as CampaignGroupDefinitionVO, and
 * every method can throw CIException.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface CampaignGroupDefinitionProxy {
  public List<CampaignGroupDefinitionConciseVO> getCampaignGroupDefinitions() throws CIException;
  public List<?> getCampaignGroupDefinitionHierarhy() throws CIException;
  public CampaignGroupDefinitionVO createCampaignGroupDefinition() throws CIException;
  public CampaignGroupDefinitionVO loadCampaignGroupDefinition(String id, boolean forUpdate) throws CIException;
  public void releaseCampaignGroupDefinition(String id) throws CIException;
  public CampaignGroupDefinitionVO saveCampaignGroupDefinition(CampaignGroupDefinitionVO defVO) throws CIException;
  
  public CampaignGroupDefinitionVO saveAsCampaignGroupDefinition(CampaignGroupDefinitionVO defVO, String newName, String folderName) throws CIException;
  public void deleteCampaignGroupDefinition(String id) throws CIException;
  public void renameCampaignGroupDefinition(String id, String newName, String description) throws CIException;
}
