/*
 * Declares the campaign calls made through a proxy. Almost every method returns an
 * AsyncProxyTokenVO in place of the result itself; the exception is getAllCampStatuses, which
 * returns its map directly. Unlike CampaignManagerInterface, campaigns are named by an id string,
 * no SID is passed, and a remote target comes as one DeploymentEnvironmentVO.
 * CampaignManagerProxyFactory is typed to produce implementations of this interface.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface CampaignManagerProxy {

    public AsyncProxyTokenVO createCampaign(CampaignDefinitionConciseVO campaignDefinition, CampPrefsVO campPrefs) throws CIException;
    public AsyncProxyTokenVO deleteCampaign(String campaignId) throws CIException;
    /**
     * There are three load entry points: this one with a readOnly flag, a capability-checked one
     * with the same arguments, and an override-lock one with no readOnly flag.
     * allowOverrideCampaignLock answers with a boolean directly, so it can be asked before
     * choosing the override load.
     */
    public AsyncProxyTokenVO loadCampaign(String campaignId, boolean readOnly) throws CIException;
    public AsyncProxyTokenVO loadCampaignWithCapabilityCheck(String campaignId, boolean readOnly) throws CIException;
    public AsyncProxyTokenVO loadCampaignOverrideLock(String campaignId) throws CIException;
    public boolean allowOverrideCampaignLock(String campaignId) throws CIException;

    /**
     * Several parent ids go in one call, with recurse as the depth choice.
     */
    public AsyncProxyTokenVO getCampaignsConciseHierarchy(String[] parentIDArray, boolean recurse) throws CIException;
    public AsyncProxyTokenVO getSubDiagramHierarchy(String rootCampaignId) throws CIException;
    public AsyncProxyTokenVO getStandardReplyCampaignHierarchy(String rootCampaignId) throws CIException;
    /**
     * folderIDs is a Set, so duplicate ids collapse before the call.
     */
    public AsyncProxyTokenVO getFilteredCampaignHierarchy(Set<String> folderIDs, String filter) throws CIException;
    public AsyncProxyTokenVO getCampaignDeploymentHierarchy(String campaignId, DeploymentEnvironmentVO env) throws CIException;
    public AsyncProxyTokenVO getCampaignConcise(String campaignId) throws CIException;
    public AsyncProxyTokenVO getLinkNodeTargets() throws CIException;
    public AsyncProxyTokenVO getReportLinkNodeTargets() throws CIException;

    // deployment functions
    public AsyncProxyTokenVO deployCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException;
    public AsyncProxyTokenVO verifyMatchingSchemasForRemotePublish(String daoName, DeploymentEnvironmentVO env) throws CIException;
    public AsyncProxyTokenVO undeployCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException;
    public AsyncProxyTokenVO validateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException;
    public AsyncProxyTokenVO activateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException;
    public AsyncProxyTokenVO deactivateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException;
    
    // esp only functions
    public AsyncProxyTokenVO createCampaignESPBridge(Object param);
    public AsyncProxyTokenVO removeCampaignESPBridge(String param);
    public AsyncProxyTokenVO getCampaignESPBridge(String param);

    /**
     *
     * This function is not async. It returns the map of campaign
     * ids to statuses.
     */
    public HashMap<String, List<StatusVO>> getAllCampStatuses() throws CIException;
}
