/*
 * Declares the campaign operations a client calls on the server: creating, loading, copying,
 * renaming and deleting campaigns; reading and saving their concise summaries; running extracts
 * and publishes; and deploying, validating and activating campaign objects in a remote
 * environment. Each method declared here takes a SID. It comes first in every signature except
 * getCampaignCommunicationSubjectId, where it comes second. Most calls find a campaign by its name
 * together with a FolderDO, and most declare RemoteException alongside ApplicationException.
 * Summaries read through getCampaignConciseInfoFromCampaignNameAndFolder or
 * loadCampaignConciseInfoDO are written back through saveCampaignConciseInfoDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.ReportOptionsDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.deployment.DeployableObjectVO;
import com.ralnoro.ci.services.common.deployment.ESPDSBridgeVO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface CampaignManagerInterface extends OptimizationInterface {

    CampaignInterface createCampaign(SID sid, CampaignDefinitionDO campaignDefinition)
        throws RemoteException, ApplicationException;

    void deleteCampaign(SID sid, String campaignName, FolderDO campaignFolder) 
        throws RemoteException, ApplicationException;
    
    /**
     * This form adds an overrideCampaignLock flag. The three-argument form carries no lock choice
     * at all.
     */
    void deleteCampaign(SID sid, String campaignName, FolderDO campaignFolder, boolean overrideCampaignLock)
        throws RemoteException, ApplicationException;
    
    /**
     * loadCampaignWithoutFlow and loadCampaignForExecution take this same parameter list,
     * including ignoreCurrent, so a caller picks the kind of load by which method it calls, not by
     * a flag.
     */
    CampaignInterface loadCampaign(SID sid, String campaignName, FolderDO campaignFolder, boolean ignoreCurrent)
        throws RemoteException, ApplicationException;
    
    boolean isCampaignEditable(SID sid, String campaignName)
        throws RemoteException, ApplicationException;
    
    boolean isCampaignViewable(SID sid, String campaignName)
        throws RemoteException, ApplicationException;
    
    String getCampaignIdFromCellId(SID sid, String cellId)
        throws RemoteException, ApplicationException;

    /**
     *
     * The returned campaign concise info needs to be saved eventually
     */
    CampaignConciseInfoDO getCampaignConciseInfoFromCampaignNameAndFolder(SID sid, FolderDO folder, String campaignName)
        throws RemoteException, ApplicationException;
    
    void copyCampaign(SID sid, String campaignName, FolderDO fromFolder, String toFolderPath)
        throws RemoteException, ApplicationException;
    
    void renameCampaign(SID sid, String oldCampaignName, FolderDO fromFolder, String newCampaignName)
        throws RemoteException, ApplicationException;
    
    /**
     * The getCampaignsConciseInfo overloads differ in how the set of campaigns is chosen: a folder
     * and node path, a filter string with a sort column and direction, a FilterItemDO, a list of
     * names, a work group id with a folder, or a BusinessContextDO. Every form except the sorted
     * one returns a raw List, so callers must cast each element.
     */
    List getCampaignsConciseInfo(SID sid, FolderDO userTreeFolder, String selectedNodePath)
        throws RemoteException, ApplicationException;
    
    /**
     * This overload declares only ApplicationException, so callers do not have to handle
     * RemoteException for it.
     */
    List<CampaignConciseInfoDO> getCampaignsConciseInfo(SID sid, FolderDO userTreeFolder, String filter, String sortCol, boolean ascending)
        throws ApplicationException;
    
    List getCampaignsConciseInfo(SID sid, FilterItemDO filterItem, FolderDO userTreeFolder)
        throws RemoteException, ApplicationException;
    
    List getCampaignsConciseInfo(SID sid, List campaignNames)
        throws RemoteException, ApplicationException;
    
    /**
     * There are two migration reads. This one returns a raw List, while the Version6 form returns
     * typed CampaignConciseInfoDO elements.
     */
    List getCampaignsConciseInfoForMigration(SID sid)
        throws RemoteException, ApplicationException;

    @SuppressWarnings("unchecked")
    List<CampaignConciseInfoDO> getCampaignsConciseInfoForMigrationVersion6(SID sid)
        throws RemoteException, ApplicationException;

    /**
     *
     * List of CampaignConciseInfoDO objects
     */
    List getCampaignsConciseInfo(SID sid, String workGroupId, FolderDO folder)
        throws RemoteException, ApplicationException;
    
    List getCampaignsConciseInfo(SID sid, BusinessContextDO workGroup)
        throws RemoteException, ApplicationException;

    /**
     * Communication summaries are chosen either by folder and node path or by work group id, and
     * both come back as raw Lists.
     */
    List getCommunicationsConciseInfo(SID sid, FolderDO userTreeFolder, String selectedNodePath)
        throws RemoteException, ApplicationException;
    
    List getCommunicationsConciseInfo(SID sid, String workGroupId)
        throws RemoteException, ApplicationException;

    /**
     *
     *  List of CommunicationDefinitionDO objects
     */
    List getCommunicationsConciseInfoList(SID sid)
        throws RemoteException, ApplicationException;
    
    /**
     * loadCampaignData and updateCampaignData find the campaign by the same name and folder pair,
     * so a CampaignDO read here can be changed and passed back with that same pair.
     */
    CampaignDO loadCampaignData(SID sid, String campaignName, FolderDO campaignFolder)
        throws RemoteException, ApplicationException;

    void updateCampaignData(SID sid, String campaignName, FolderDO campaignFolder, CampaignDO campaignData)
        throws RemoteException, ApplicationException;

    CommunicationDO loadCommunicationData(SID sid, String workgroupId, FolderDO wgFolder, String comsDefId)
        throws RemoteException, ApplicationException;

    void updateCampaignViewInPortlet(SID sid, String campaignName, FolderDO wgFolder, boolean view)
        throws RemoteException, ApplicationException;

    CampaignInterface loadCampaignWithoutFlow(SID sid, String campaignName, FolderDO campaignFolder, boolean ignoreCurrent)
        throws RemoteException, ApplicationException;

    CampaignInterface loadCampaignForExecution(SID sid, String campaignName, FolderDO campaignFolder, boolean ignoreCurrent)
        throws RemoteException, ApplicationException;
    
    List getSubjectVarsRefDO(SID sid, String workGroupId)
        throws RemoteException, ApplicationException;

    NodeDefinitionDO getNodeDefinition(SID sid, String nodeType)
        throws RemoteException, ApplicationException;

    void exportCampaignList(SID sid, boolean exportDiagram, List campList, List outFldrList)
        throws RemoteException, ApplicationException;

    void publishCampaignList(SID sid, boolean doAppend, List campaignNames)
        throws RemoteException, ApplicationException;
    
    void runCampaignExtract(SID sid, String campaignName)
        throws RemoteException, ApplicationException;
    
    void runCampaignPublish(SID sid, String campaignName)
        throws RemoteException, ApplicationException;
    
    boolean campaignExtractScheduled(SID sid, String campaignName)
        throws RemoteException, ApplicationException;
    
    /**
     * The argument order is reversed here: the campaign name comes before the SID.
     */
    String getCampaignCommunicationSubjectId(String campaignName, SID sid)
        throws RemoteException, ApplicationException;
    
    List fastLoadCampaignData(SID sid, String campaignName, FolderDO campaignFolder)
        throws RemoteException, ApplicationException;

    /**
     * This takes nodeNames in addition to the name and folder that fastLoadCampaignData uses, and
     * it also returns a raw List.
     */
    List fastLoadCampaignAndNodeData(SID sid, String campaignName, FolderDO campaignFolder, List nodeNames)
        throws RemoteException, ApplicationException;

    CampaignDO fastLoadCampaign(SID sid, String campaignName, FolderDO campaignFolder)
        throws RemoteException, ApplicationException;

    /**
     * The boolean result reports the outcome of the save. It is separate from the
     * ApplicationException path.
     */
    boolean saveCampaignConciseInfoDO(SID sid, CampaignConciseInfoDO campaignConciseInfoDO)
        throws RemoteException, ApplicationException;

    /**
     * The returned campaign concise info needs to be saved eventually
     */
    CampaignConciseInfoDO loadCampaignConciseInfoDO(SID sid, String campaignName, boolean viaUserTree)
        throws RemoteException, ApplicationException;

    void createInputVariablesReport(SID sid, ReportOptionsDO options)
        throws RemoteException, ApplicationException;
    
    /**
     * baseName and the caller's existing names in currentNames go in together. Like the sorted
     * summary query, this method declares only ApplicationException.
     */
    String getNewCampaignName(SID sid, String baseName, List<String> currentNames)
        throws ApplicationException;
    
    /**
     * The rawtypes suppression covers only comsDefCols, the one untyped list here; propNames is
     * typed as List<String>.
     */
    void createOptimizationInputData(SID sid, String subject, String dataSource, String treeName, 
            @SuppressWarnings("rawtypes") List comsDefCols, String optId, int minContacts, int maxContacts, Date tod, List<String> propNames)
        throws RemoteException, ApplicationException;

    /**
     * Deployment calls pass the remote connection as separate host, port, protocol, user and
     * password strings on every call, not as one environment object.
     */
    public List<DeployableObjectVO> getDeployableCampaigns(SID sid, String host, String port, String protocol, String user, String password, String targetEnv, String targetRepo, boolean considerFlows) throws ApplicationException, RemoteException;

    /**
     * Only deployObjects takes targetSchemaVO and overwriteData, while undeployObjects takes a
     * validate flag instead. Both report their outcome through the returned ProblemReport.
     */
    public ProblemReport deployObjects(SID sid, List<DeployableObjectVO> publishPublishObjects, String host, String port, String protocol, String user,
                    String password, String targetEnvVO, String targetRepoVO, String targetSchemaVO, boolean overwriteData) throws RemoteException, ApplicationException;
    
    public ProblemReport verifyMatchingSchemasForRemotePublish(SID sid, String host, String targetEnv) throws ApplicationException, RemoteException;
    
    public ProblemReport undeployObjects(SID sid, List<DeployableObjectVO> undeployObjects, String host, String port, String protocol, String user,
                    String password, String targetEnv, String targetRepo, boolean validate) throws RemoteException, ApplicationException;

    /**
     * validateFlowsInEngine, activateFlows and deactivateFlows share one parameter list. It names
     * the remote side by remoteSystemName and remotePort, plus an authentication domain and a
     * useInternalURLs flag, which differs from the host and port form of deployObjects.
     */
    public ProblemReport validateFlowsInEngine(SID sid, List<DeployableObjectVO> objects, String protocol, String remoteSystemName,
                    String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword,
                    boolean useInternalURLs) throws RemoteException, ApplicationException;

    public ProblemReport activateFlows(SID sid, List<DeployableObjectVO> objects, String protocol, String remoteSystemName,
                    String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword,
                    boolean useInternalURLs) throws RemoteException, ApplicationException;

    public ProblemReport deactivateFlows(SID sid, List<DeployableObjectVO> objects, String protocol, String remoteSystemName,
                    String remotePort, String localAuthDomainForRemoteSystem, String remoteUserId, String remotePassword,
                    boolean useInternalURLs) throws RemoteException, ApplicationException;
    
    /**
     * A bridge is created from a full ESPDSBridgeVO, but it is removed and read back by campaign
     * name alone.
     */
    void createCampaignESPBridge(SID sid, ESPDSBridgeVO espDSBridge) throws RemoteException, ApplicationException;
    
    void removeCampaignESPBridge(SID sid, String campaignName) throws RemoteException, ApplicationException;
    
    ESPDSBridgeVO getCampaignESPBridge(SID sid, String campaignName) throws RemoteException, ApplicationException;

    /**
     * This uses the same folder, filter, sort column and direction inputs as the sorted
     * getCampaignsConciseInfo overload, and it is likewise typed and declares only
     * ApplicationException.
     */
    List<CampaignConciseInfoDO> getFilteredConciseInfoList(SID sid, FolderDO folder, String filterStr, String sortCol, boolean ascending) throws ApplicationException;
}
