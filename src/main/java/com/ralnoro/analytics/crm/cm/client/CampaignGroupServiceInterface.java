package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.ma.client.AgentTableDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.TableConciseDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

public interface CampaignGroupServiceInterface {

    /**
     * Create new campaign group with specified definition.
     * 
     * @param definition
     * @return
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO createCampaignGroup(SID sid, CampaignGroupDefinitionDO definition) throws RemoteException, ApplicationException;

    /**
     * Unlike most methods here, this one and several near the end of the interface declare only
     * ApplicationException, so callers need not handle RemoteException for them.
     */
    public CampaignGroupConciseInfoDO getCampaignGroupConciseInfo(SID sid, String conciseInfoCode) throws ApplicationException;

    /**
     * 
     * @return list of campaign groups
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getAllCampaignGroupConcise(SID sid) throws RemoteException, ApplicationException;

    /**
     * Returns all campaign groups located in folder.
     * 
     * @param folder
     * @return
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getAllCampaignGroupConcise(SID sid, FolderDO folder) throws RemoteException, ApplicationException;

    /**
     * Overload that filters by business context instead of folder.
     */
    public List getAllCampaignGroupConcise(SID sid, BusinessContextDO businessContext) throws RemoteException, ApplicationException;

    /**
     * Returns only optimization campaign groups and takes no folder or context filter.
     */
    public List getAllOptimizationCampaignGroupConcise(SID sid) throws RemoteException, ApplicationException;

    /**
     * Get dummy campaign group of each definition.
     * 
     * @return list of campaign group definitions
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getAllCampaignGroupDefinitionConcise(SID sid) throws RemoteException, ApplicationException;

    /**
     * excludeUnbound lets callers leave out unbound definitions; the one-argument overload takes
     * no such flag.
     */
    public List getAllCampaignGroupDefinitionConcise(SID sid, boolean excludeUnbound) throws RemoteException, ApplicationException;

    /**
     * @param code
     * @param parentFolder
     * @param loadMembers
     * @return
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO loadCampaignGroup(SID sid, String code, FolderDO parentFolder, boolean loadMembers) throws RemoteException, ApplicationException;

    /**
     * Adds loadPages to the four-argument overload.
     */
    public CampaignGroupDO loadCampaignGroup(SID sid, String code, FolderDO parentFolder, boolean loadMembers, boolean loadPages) throws RemoteException, ApplicationException;

    /**
     * Adds loadForEdit to the five-argument overload.
     */
    public CampaignGroupDO loadCampaignGroup(SID sid, String code, FolderDO parentFolder, boolean loadMembers, boolean loadPages, boolean loadForEdit) throws RemoteException, ApplicationException;

    /**
     * Delete a campaign group.
     * 
     * @param code
     * @param parentFolder
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void deleteCampaignGroup(SID sid, String code, FolderDO parentFolder) throws RemoteException, ApplicationException;

    /**
     * Deletes by code only, while the single-item delete also takes a parent folder.
     */
    public void deleteCampaignGroups(SID sid, List codes) throws RemoteException, ApplicationException;

    /**
     * Takes only a code; the delete and load methods also take a parent folder.
     */
    public void releaseCampaignGroup(SID sid, String code) throws RemoteException, ApplicationException;

    /**
     * Update a campaign group using the provided information.
     * 
     * @param ri_campaignGroup
     * @return The update campaign group.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO saveCampaignGroup(SID sid, CampaignGroupDO ri_campaignGroup) throws RemoteException, ApplicationException;

    /**
     * Update a campaign group using the provided information.
     * 
     * @param ri_campaignGroup
     * @param reason
     *            - Reason for saving the campaign group
     * @return The update campaign group.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO saveCampaignGroup(SID sid, CampaignGroupDO ri_campaignGroup, String reason) throws RemoteException, ApplicationException;

    /**
     * Update a campaign group using the provided information.
     * 
     * @param ri_campaignGroup
     * @param reason
     *            - Reason for saving the campaign group
     * @return The update campaign group.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO saveCampaignGroup(SID sid, CampaignGroupDO ri_campaignGroup, String reason, boolean catchRollbackExc) throws RemoteException, ApplicationException;

    /**
     * Sets the members of a campaign group.
     * 
     * @param campaignGroup
     *            The campaign group to update.
     * @param campaignCodes
     *            list of campaign code strings
     * @return the updated campaign group
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDO setMembers(MAUser user, CampaignGroupDO campaignGroup, List<String> campaignCodes) throws RemoteException, ApplicationException;

    /**
     * Creates a wrapper object to hold the campaign group definition.
     * 
     * @return The wrapper object.
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDefinitionDO createCampaignGroupDefinition(SID sid) throws RemoteException, ApplicationException;

    /**
     * Load a campaign group definition.
     * 
     * @param code
     *            Code of the campaign group definition to load
     * @return CampaignGroupDefinitionDO already loaded
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupDefinitionDO loadCampaignGroupDefinition(SID sid, String code, boolean withPages) throws RemoteException, ApplicationException;

    /**
     * Delete campaign group definition.
     * 
     * @param code
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void deleteCampaignGroupDefinition(SID sid, String code) throws RemoteException, ApplicationException;

    /**
     * Takes only a code, like releaseCampaignGroup.
     */
    public void releaseCampaignGroupDefinition(SID sid, String code) throws RemoteException, ApplicationException;

    /**
     * Creates a campaign group.
     * 
     * @param definitionInfo
     *            definition of the campaign group to create.
     * 
     * @return wrapped campaign group object
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    public CampaignGroupInterface createCampaignGroupInstance(SID sid, CampaignGroupDefinitionConciseInfoDO definitionInfo) throws RemoteException, ApplicationException;

    /**
     * Takes the same loading flags as loadCampaignGroup, but returns the CampaignGroupInterface
     * wrapper rather than the plain data object.
     */
    public CampaignGroupInterface getCampaignGroupInstance(SID sid, String code, FolderDO parentFolder, boolean loadMembers, boolean loadPages) throws RemoteException, ApplicationException;

    /**
     * Saves a campaign group definition.
     * 
     * @param definition
     *            the campaign group definition
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void saveCampaignGroupDefinition(SID sid, CampaignGroupDefinitionDO definition) throws RemoteException, ApplicationException;

    /**
     * Gets the next available code for a campaign group.
     * 
     * @return A code that is not already used by another group.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public String getNextCode(SID sid) throws RemoteException, ApplicationException;

    /**
     * Publish a campaign group so that element nodes are available via the
     * Element Selection Service.
     * 
     * @param campaignGroup
     *            The campaign group.
     * @param repair
     * @throws ApplicationException
     */
    public void publish(SID sid, boolean repair, CampaignGroupDO campaignGroup) throws RemoteException, ApplicationException;

    /**
     * Same as the overload above, with a users flag.
     */
    public void publish(SID sid, boolean repair, CampaignGroupDO campaignGroup, boolean users) throws RemoteException, ApplicationException;

    /**
     * Identifies the group by code and parent folder, as deleteCampaignGroup does.
     */
    public void repairCampaignGroup(SID sid, String code, FolderDO parentFolder) throws RemoteException, ApplicationException;

    public List<CampaignConciseInfoDO> getPotentialMembers(MAUser user, CampaignGroupDO campaignGroup) throws RemoteException, ApplicationException;

    /**
     * Takes existing codes, new candidates and codes to be removed as separate lists, so a caller
     * can check a proposed membership change as a whole before applying it.
     */
    public ProblemReport validateGroupMembership(MAUser user, List<String> existingCodes, List<CampaignConciseInfoDO> potentialNewCampaigns, CampaignGroupDO campaignGroup, List<String> campaignsAndMembersToBeRemoved) throws RemoteException, ApplicationException;

    /**
     * lockMembers chooses whether member campaigns are locked together with the group.
     */
    public void lockCampaignGroup(SID sid, String code, boolean lockMembers, String reason) throws RemoteException, ApplicationException;

    /**
     * parentFolder is a String here, while the load and delete methods take a FolderDO.
     */
    public void lockCampaignGroup(SID sid, String code, String parentFolder, boolean lockMembers, String reason) throws RemoteException, ApplicationException;

    public void unlockCampaignGroup(SID sid, String code) throws RemoteException, ApplicationException;

    /**
     * locked is passed in explicitly, so this call can both set and clear the lock on member
     * campaigns.
     */
    public void lockMemberCampaigns(SID sid, String code, boolean locked) throws RemoteException, ApplicationException;

    /**
     * Same as the overload above, with a reason string for the lock.
     */
    public void lockMemberCampaigns(SID sid, String code, boolean locked, String reason) throws RemoteException, ApplicationException;

    public void unlockMemberCampaigns(SID sid, String code) throws RemoteException, ApplicationException;

    /**
     * groupMembership is a boxed Boolean, so callers may pass null as well as true or false;
     * lockGroup is a primitive and must always be given.
     */
    public void lockCampaigns(SID sid, List campaignCodes, Boolean groupMembership, boolean lockGroup) throws RemoteException, ApplicationException;

    /**
     * Same as the overload above, with a reason string for the lock.
     */
    public void lockCampaigns(SID sid, List campaignCodes, Boolean groupMembership, boolean lockGroup, String reason) throws RemoteException, ApplicationException;

    public void unlockCampaigns(SID sid, List campaignCodes) throws RemoteException, ApplicationException;

    public String getBreakLockReasonForGroupSchedExecution(String campGroupCode) throws RemoteException, ApplicationException;

    public String getBreakLockReasonCodeForCampSchedExecution() throws RemoteException, ApplicationException;

    /**
     * Takes campaign codes; the overload below takes CIReferenceDO references for the same group
     * code and reasons.
     */
    public void reserveForMembership(SID sid, List<String> campaignCodes, String code, String reason, String replaceReason) throws RemoteException, ApplicationException;

    public void reserveCampaignsForMembership(SID sid, List<CIReferenceDO> campaigns, String code, String reason, String replaceReason) throws RemoteException, ApplicationException;

    /**
     * newCampCode is passed alongside the list of codes being released.
     */
    public void unreserveForMembership(SID sid, List<String> campCodes, String newCampCode, String reason) throws RemoteException, ApplicationException;

    /**
     * changedMembers is a raw List, so its element type is not checked at compile time.
     */
    public void deploy(SID sid, String code, boolean repair, List changedMembers) throws RemoteException, ApplicationException;

    /**
     * Takes the same arguments as deploy.
     */
    public void schedule(SID sid, String code, boolean repair, List changedMembers) throws RemoteException, ApplicationException;

    /**
     * @param sid
     * @param flowCodeList
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void deleteScheduledFlows(SID sid, List<String> flowCodeList) throws RemoteException, ApplicationException;

    /**
     * @param sid
     * @param group
     * @param subject
     * @param body
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void sendInstantNotification(SID sid, CampaignGroupDO group, String subject, String body) throws ApplicationException, RemoteException;

    /**
     * Returns findings in a ProblemReport rather than throwing.
     */
    public ProblemReport validateRequiredUDFsHaveValues(SID sid, CampaignGroupDO group) throws RemoteException, ApplicationException;

    /**
     * Takes the same changedMembers list that deploy and schedule take.
     */
    public ProblemReport validateReadyToGenerateData(SID sid, CampaignGroupDO group, List changedMembers) throws RemoteException, ApplicationException;

    /**
     * Checks the group alone; hasPermissionToCampaignGroupAndMembers also covers its members.
     */
    public boolean hasPermissionToCampaignGroup(SID sid, String campGroupCode) throws RemoteException, ApplicationException;

    /**
     * The "assert" methods return nothing and report a refusal by throwing, while the "has"
     * methods return a boolean.
     */
    public void assertEditPermissionToCampaignGroupAndMembers(SID sid, String campGroupCode, String campCode) throws RemoteException, ApplicationException;

    /**
     * Takes the same arguments as the AndMembers variant above.
     */
    public void assertEditPermissionToCampaignGroup(SID sid, String campGroupCode, String campCode) throws RemoteException, ApplicationException;

    /**
     * Returns a boolean rather than throwing.
     */
    public boolean hasPermissionToCampaignGroupAndMembers(SID sid, String campGroupCode) throws RemoteException, ApplicationException;

    /**
     * importIndicator and hasError are carried by the fired message.
     */
    public void fireMomaOptGroupMessage(SID sid, CampaignGroupDO cg, boolean importIndicator, boolean hasError) throws RemoteException, ApplicationException;

    /**
     * currentParents is passed alongside memberAssociations, so the update can take the existing
     * parent groups into account.
     */
    public void updateMembersConciseWithParentGroupInfo(SID sid, CampaignGroupDO parentGroup, List<AssociationDO> memberAssociations, List<String> currentParents) throws RemoteException, ApplicationException;

    /**
     * Returns its findings in a ProblemReport.
     */
    public ProblemReport updateReferencedCalcItems(SID sid, CampaignGroupDO campaignGroup, OptimizeSummaryDO optimizeSummaryDO) throws RemoteException, ApplicationException;

    /**
     * Takes a list of group codes.
     */
    public void optimizationGroupDeletionNotification(SID sid, List<String> campGroupCodeList) throws RemoteException, ApplicationException;

    /**
     * Returns the scheduled flow for one group, found by group code.
     */
    public ScheduleDO getScheduledFlow(SID sid, String groupCode) throws RemoteException, ApplicationException;

    /**
     * Boolean check by group code, for callers that only need to know whether a scheduled flow
     * exists.
     */
    public boolean isScheduleFlowExists(SID sid, String groupCode) throws RemoteException, ApplicationException;

    /**
     * Unlike getCustomDetailTagsForOptimization below, this is not described as leaving out the
     * values.
     */
    public OptimizationCustomDetailData getCustomDetailsForOptimization(SID sid, CampaignGroupDO campaignGroupDO) throws RemoteException, ApplicationException;

    /**
     * Get custom detail tag(s) and description. (Does not return values)
     * 
     * @param sid
     * @param campaignGroupDO
     * @return OptimizationCustomDetailData
     * @throws RemoteException
     * @throws ApplicationException
     */
    public OptimizationCustomDetailData getCustomDetailTagsForOptimization(SID sid, CampaignGroupDO campaignGroupDO) throws RemoteException, ApplicationException;

    /**
     * Get variable for each of the provided accessible datasets.
     * 
     * @return available agent tables
     */
    List<AgentTableDO> getAvailableAgentTables(SID sid, CampaignGroupDO campaignGroup, List<VarInfoDO> btVariables) throws ApplicationException;

    /**
     * Get table for a campaign group
     * 
     * @param sid
     * @param campaignGroup
     * @return
     * @throws ApplicationException
     */
    List<TableConciseDO> getOptimizationTables(SID sid, CampaignGroupDO campaignGroup) throws ApplicationException;

    /**
     * Takes the ProblemReport it adds to and returns a report, so findings can be gathered across
     * several calls; sid is not the first parameter here, unlike most methods in this interface.
     */
    ProblemReport updateCampaignsForRemovalFromCampaignGroup(List<String> removedMembers, SID sid, String propertyFolderUri, String groupCode, ProblemReport report) throws ApplicationException;

    /**
     * forceRecreation lets the caller ask for the flows to be built again.
     */
    void createAdHocCampaignScheduleFlows(SID sid, String parentFolderUri, List<String> newCampaignCodes, boolean forceRecreation) throws ApplicationException;

    /**
     * Save the Optimization Summary for a campaign group
     * 
     * @param sid
     * @param groupCode
     * @param summaryDO
     * @throws ApplicationException
     */
    void updateOptimizeSummary(SID sid, String groupCode, OptimizeSummaryDO summaryDO) throws ApplicationException;

    /**
     * Takes an OptimizeSummaryDO as well as the group, as updateReferencedCalcItems does.
     */
    ProblemReport validateGroup(SID sid, CampaignGroupDO campaignGroupDO, OptimizeSummaryDO optimizeSummaryDO) throws ApplicationException;
}
