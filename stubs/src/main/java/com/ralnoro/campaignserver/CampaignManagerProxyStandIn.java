/* Stand-in for the campaign server's CampaignManagerProxy: creates campaigns from a campaign definition (numbered
   by the tree's in-memory configuration, MAConfigTest), lists them flat and as folder
   hierarchies, loads them with or without their lock, deletes them, and records deployment requests; all kept
   in the campaign server stand-in's store. Every call but getAllCampStatuses answers with a token. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CampPrefsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDetailsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignManagerProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignStatusEnum;
import com.ralnoro.analytics.crm.cm.client.StatusVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.test.FlowManagerTest;
import com.ralnoro.analytics.crm.ma.test.MAConfigTest;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.deployment.ESPDSBridgeVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class CampaignManagerProxyStandIn implements CampaignManagerProxy
{
    private static final String TYPE = CampaignProxyStandIn.TYPE;

    private final CampaignServerStore store;
    private final MAConfigTest config = new MAConfigTest();

    public CampaignManagerProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    /** The campaigns of the given types (campaign type or flow type; all where null), hidden ones only where asked. */
    private List<CampaignConciseVO> campaigns(Collection<String> types, boolean includeHidden)
    {
        List<CampaignConciseVO> campaigns = new ArrayList<CampaignConciseVO>();
        for (CampaignDetailsVO details : store.<CampaignDetailsVO>list(TYPE))
        {
            boolean ofType = types == null || types.contains(details.campaignType) || types.contains(details.flowType);
            if (ofType && (includeHidden || !details.hidden))
            {
                CampaignConciseVO concise = CampaignProxyStandIn.concise(details);
                concise.lockedBy = store.lockedBy(details.id);
                campaigns.add(concise);
            }
        }
        return campaigns;
    }

    public AsyncProxyTokenVO createCampaign(final CampaignDefinitionConciseVO campaignDefinition, final CampPrefsVO campPrefs) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException, ApplicationException, RemoteException
            {
                if (campaignDefinition == null)
                {
                    throw new CIException("A campaign is created from a campaign definition; none was given.");
                }
                // the definition as saved, where it was
                CampaignDefinitionVO saved = store.find(CampaignDefinitionProxyStandIn.TYPE, campaignDefinition.id);
                CampaignDefinitionConciseVO definition = saved != null ? saved : campaignDefinition;
                SID sid = new SID(store.user());
                long number = config.getNextCampaignNumber(sid);
                CampaignDetailsVO details = new CampaignDetailsVO();
                details.name = "Campaign " + number;
                details.code = "CAMP" + number;
                details.codeEditable = true;
                details.description = definition.description;
                details.definitionId = definition.id;
                details.definitionName = definition.name;
                details.definitionFolderPathName = CampaignServerStore.folderPath(definition);
                // a campaign of a "<type>CampaignDefinition" is a "<type>Campaign"; the generic type is a selection campaign
                String definitionType = definition.objectType == null || "campaignDefinition".equals(definition.objectType)
                    ? "selectionCampaignDefinition" : definition.objectType;
                details.campaignType = definitionType.replaceFirst("Definition$", "");
                // the flow type of the campaign type, as FlowDO takes it ("maFlow" for a selection campaign)
                details.flowType = CampaignDO.getFlowTypeAndDescisionCampaignType(details.campaignType).get(0);
                details.approvalCampaign = definition.approvalCampaign;
                details.restrictedCampaign = definition.restrictedCampaign;
                details.optimizationCampaign = definition.optimizationCampaign;
                details.owner = store.user();
                details.dateCreated = new Date();
                details.folder = CampaignServerStore.folder("");
                // the campaign's own diagram, kept by the flow part of this server
                details.flowId = new FlowManagerTest().createFlow(sid, details.flowType).getId();
                store.create(TYPE, details);
                // a new campaign takes the state machine's "create campaign" move from no status
                CampaignProxyStandIn.moveTo(details, CampaignStatusEnum.CAMPAIGN_INITIATING.getStatusId(), false);
                if (campPrefs != null)
                {
                    store.put(TYPE + ".prefs", details.id, campPrefs);
                }
                store.save(TYPE, details);
                store.lock(TYPE, details.id, details.name, "");
                return CampaignServerStore.copy(details);
            }
        });
    }

    public AsyncProxyTokenVO deleteCampaign(final String campaignId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = store.delete(TYPE, campaignId);
                return CampaignProxyStandIn.concise(details);
            }
        });
    }

    public AsyncProxyTokenVO loadCampaign(final String campaignId, final boolean readOnly) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return store.load(TYPE, campaignId, !readOnly);
            }
        });
    }

    public AsyncProxyTokenVO loadCampaignWithCapabilityCheck(String campaignId, boolean readOnly) throws CIException
    {
        return loadCampaign(campaignId, readOnly);
    }

    public AsyncProxyTokenVO loadCampaignOverrideLock(final String campaignId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                store.get(TYPE, campaignId);
                store.release(campaignId);
                return store.load(TYPE, campaignId, true);
            }
        });
    }

    /** A lock can be overridden where another user holds it. */
    public boolean allowOverrideCampaignLock(String campaignId) throws CIException
    {
        store.get(TYPE, campaignId);
        String holder = store.lockedBy(campaignId);
        return holder != null && !holder.equals(store.user());
    }

    /** Per the controller, the campaign types and whether hidden campaigns are listed. */
    public AsyncProxyTokenVO getCampaignsConciseHierarchy(final String[] parentIDArray, final boolean recurse) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call()
            {
                return CampaignServerStore.hierarchy(campaigns(parentIDArray == null ? null : Arrays.asList(parentIDArray), recurse));
            }
        });
    }

    /** The other campaigns of the root campaign's folder. */
    public AsyncProxyTokenVO getSubDiagramHierarchy(final String rootCampaignId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                String folder = CampaignServerStore.folderPath(store.get(TYPE, rootCampaignId));
                List<CampaignConciseVO> others = new ArrayList<CampaignConciseVO>();
                for (CampaignConciseVO campaign : campaigns(null, false))
                {
                    if (!campaign.id.equals(rootCampaignId) && CampaignServerStore.folderPath(campaign).equals(folder))
                    {
                        others.add(campaign);
                    }
                }
                return CampaignServerStore.hierarchy(others);
            }
        });
    }

    public AsyncProxyTokenVO getStandardReplyCampaignHierarchy(String rootCampaignId) throws CIException
    {
        return getSubDiagramHierarchy(rootCampaignId);
    }

    /** Per the controller, the campaign types, leaving out the campaign of the given flow. */
    public AsyncProxyTokenVO getFilteredCampaignHierarchy(final Set<String> folderIDs, final String filter) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call()
            {
                List<CampaignConciseVO> kept = new ArrayList<CampaignConciseVO>();
                for (CampaignConciseVO campaign : campaigns(folderIDs, false))
                {
                    if (filter == null || !(filter.equals(campaign.flowId) || filter.equals(campaign.id)))
                    {
                        kept.add(campaign);
                    }
                }
                return CampaignServerStore.hierarchy(kept);
            }
        });
    }

    /** The objects deployed to the environment. */
    public AsyncProxyTokenVO getCampaignDeploymentHierarchy(final String campaignId, final DeploymentEnvironmentVO env) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call()
            {
                return store.list("deployment." + (env == null ? null : env.name));
            }
        });
    }

    public AsyncProxyTokenVO getCampaignConcise(final String campaignId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignConciseVO concise = CampaignProxyStandIn.concise(store.<CampaignDetailsVO>get(TYPE, campaignId));
                concise.lockedBy = store.lockedBy(campaignId);
                return concise;
            }
        });
    }

    public AsyncProxyTokenVO getLinkNodeTargets() throws CIException
    {
        return getCampaignsConciseHierarchy(null, false);
    }

    public AsyncProxyTokenVO getReportLinkNodeTargets() throws CIException
    {
        return getCampaignsConciseHierarchy(null, false);
    }

    // ---- deployment: recorded, with the objects' deployment and activation status

    private AsyncProxyTokenVO deployment(final String request, final String campaignId, final DeploymentEnvironmentVO env,
        final List<DeployableObjectVO> objects, final int deploymentStatus, final int activationStatus)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                if (env == null)
                {
                    throw new CIException("No deployment environment given.");
                }
                store.recordEngineRequest(request + " " + env.name, campaignId);
                for (DeployableObjectVO object : objects == null ? new ArrayList<DeployableObjectVO>() : objects)
                {
                    object.deploymentStatus = deploymentStatus < 0 ? object.deploymentStatus : deploymentStatus;
                    object.activationStatus = activationStatus < 0 ? object.activationStatus : activationStatus;
                    object.deployedVersion = deploymentStatus == 0 ? null : object.version;
                    if (deploymentStatus == 0)
                    {
                        store.remove("deployment." + env.name, object.id);
                    }
                    else
                    {
                        store.put("deployment." + env.name, object.id, object);
                    }
                }
                return null;
            }
        });
    }

    public AsyncProxyTokenVO deployCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException
    {
        return deployment("deploy", campaignId, env, objects, 1, -1);
    }

    public AsyncProxyTokenVO verifyMatchingSchemasForRemotePublish(String daoName, DeploymentEnvironmentVO env) throws CIException
    {
        return deployment("verifyMatchingSchemasForRemotePublish", daoName, env, null, -1, -1);
    }

    public AsyncProxyTokenVO undeployCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException
    {
        return deployment("undeploy", campaignId, env, objects, 0, 0);
    }

    public AsyncProxyTokenVO validateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException
    {
        return deployment("validate", campaignId, env, null, -1, -1);
    }

    public AsyncProxyTokenVO activateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException
    {
        return deployment("activate", campaignId, env, objects, -1, 1);
    }

    public AsyncProxyTokenVO deactivateCampaignObjects(String campaignId, DeploymentEnvironmentVO env, List<DeployableObjectVO> objects) throws CIException
    {
        return deployment("deactivate", campaignId, env, objects, -1, 0);
    }

    // ---- event stream bridges, one per campaign

    public AsyncProxyTokenVO createCampaignESPBridge(final Object param)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                ESPDSBridgeVO bridge = (ESPDSBridgeVO) param;
                store.get(TYPE, bridge.getCampaignId());
                return store.put("espBridge", bridge.getCampaignId(), bridge);
            }
        });
    }

    public AsyncProxyTokenVO removeCampaignESPBridge(final String param)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return store.remove("espBridge", param);
            }
        });
    }

    public AsyncProxyTokenVO getCampaignESPBridge(final String param)
    {
        return store.token(new Callable<Object>()
        {
            public Object call()
            {
                return store.find("espBridge", param);
            }
        });
    }

    /** Each campaign's id with the statuses that it may move to from its status. */
    public HashMap<String, List<StatusVO>> getAllCampStatuses() throws CIException
    {
        HashMap<String, List<StatusVO>> statuses = new HashMap<String, List<StatusVO>>();
        for (CampaignDetailsVO details : store.<CampaignDetailsVO>list(TYPE))
        {
            statuses.put(details.id, CampaignProxyStandIn.possibleStatuses(details, details.status.id));
        }
        return statuses;
    }
}
