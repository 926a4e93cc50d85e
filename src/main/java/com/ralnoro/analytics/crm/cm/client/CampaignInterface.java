package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * Interface to CampaginDO.
 *
 */
public interface CampaignInterface extends java.io.Serializable {
  /**
   * Return CampaignDO reference data.
   * @return campaign reference data.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public CampaignDO getCampRefData() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Get the number of treatments used in this campaign.
   * @return number of treatments.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public int getTreatmentCampaignUsageCount() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Get all treatments used in this campaign.
   * @return list of {@link com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseInfoDO}.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public java.util.List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignUsage() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Compare ids returned from getTreatmentCampaignUsage with ids in array given. If unequal then true is returned.
   * @param treatments array of treatment ids.
   * @return true if arrays not equal.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  @SuppressWarnings("rawtypes")
public Boolean areTreatmentsOutOfSync( java.util.List treatments) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * The list is raw in both directions, so the compiler checks neither the element type passed in
   * nor the one returned, and callers must cast. Like the other methods declared with
   * RemoteException, this can fail on the remote call as well as with an ApplicationException.
   */
  @SuppressWarnings("rawtypes")
public java.util.List getUpdatedTreatmentsFromBC(java.util.List treatments) throws ApplicationException, RemoteException;

  /**
   * Update campaignDO for campaign.
   * @param campRefData reference data for campaign object.
   * @throws java.rmi.RemoteException methds d0h
   * @throws ApplicationException d0h
   */
  public void updateCampRefData(CampaignDO campRefData) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * update the communication schdedule.
   * @param commId communication id.
   * @param schedule schedule object.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void updateCommunicationSchedule( String commId, ScheduleDO schedule) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Synchronous campaign execution.
   * This method will return once the campaign has completed execution.
   * Execution will only happen is the campaign is in the correct state of readiness.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCampaign() throws ApplicationException, java.rmi.RemoteException;

  /**
   * Synchronous campaign execution.
   * This method will return once the campaign has completed execution.
   * Execution will only happen is the campaign is in the correct state of readiness.
   * @param deoptimize true if all communications should be set to de-optimized state, else false.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCampaign( boolean deoptimize) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Execute a list of communications, which can be a combination of control group, ChampionChallenger,champion member and challenger member or normal communication.
   * This execute would set the optimized state to deoptimized
   * @param commIdList communication id list
   * @param isGlobal true if this is a global execute, global controlgroup execution true if this is a global controlgroup execution, otherwise false
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCommunicationList(java.util.List commIdList, Boolean isGlobal) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Execute a list of communications, which can be a combination of control group, ChampionChallenger,champion member and challenger member or normal communication.
   * This execute would set the optimized state to deoptimized
   * @param commIdList communication id list
   * @param isGlobal true if this is a global execute, global controlgroup execution true if this is a global controlgroup execution, otherwise false
   * @param deoptimize true if the communications need to be set to de-optimized state, else false.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCommunicationList(java.util.List commIdList, Boolean isGlobal, Boolean deoptimize) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Execute communication for a particular communication with communication id passed into this method
   * This execute would set the optimized state to deoptimized
   * @param commId communication id
   * @param individualControlGroup true if this is a execution of controlgroup, otherwise false
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCommunication( String commId, Boolean individualControlGroup) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Execute communication for a particular communication with communication id passed into this method
   * This execute would set the optimized state to deoptimized
   * @param commId communication id
   * @param individualControlGroup true if this is a global execute, otherwise false
   * @param deoptimize true if the communication needs to be set to de-optimized state, else false.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void executeCommunication( String commId, Boolean individualControlGroup, Boolean deoptimize) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Deploy campaign.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void deployCampaign() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /** 
   * This deploys the flow of the communication.
   * It will deploy the upselling flow for the passed in communication.
   * If the passed-in communication is null then the first communication found will be deployed.
   * @param commId communication id.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void deployCommunication( String commId) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * This saves the campaign's schedule on the campaign.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void scheduleCampaign() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * 
   * @param commId communication id
   * @throws java.rmi.RemoteException RMI dohs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException dohs
   */
  public void scheduleCommunication( String commId) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Get all communications for the campaign.
   * @return list of {@link CommunicationDO} instances.
   * @throws java.rmi.RemoteException newDO
   * @throws ApplicationException DO
   */
  public java.util.List<CommunicationDO> getAllCommunications() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Get the and return the communication with id passed into this method.
   * @param commId communication id.
   * @return {@link CommunicationDO} for comm id given.
   * @throws java.rmi.RemoteException d00hs
   * @throws ApplicationException DO
   */
  public CommunicationDO getCommunication( String commId) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Check if saving will trigger publish or not, if no then update the modification flag here.
   * @return true if the save will trigger publish otherwise return false.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public Boolean saveWillTriggerPublish() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Synchronous campaign save.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void saveCampaign() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Synchronous campaign save  with no publish option.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void saveCampaign( String publish) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;
  
  /**
   * Synchronous campaign save as to new folder.
   * @param folderPath folderPath.
   * @param folderDO folder reference data.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void saveCampaignAs( String folderPath,  FolderDO folderDO) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Synchronous campaign save as to new folder.
   * @param code the Campaign old reference. person modifying it.
   * @param folderPath folderPath.
   * @param folderDO folder reference data.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void saveCampaignAs( String code, String folderPath,  FolderDO folderDO) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /** 
   * Synchronous campaign save as to new folder.
   * @param code the Campaign old reference. person modifying it.
   * @param name the newly named campaign.
   * @param folderDO folder reference data.
   * @param publish should campaign be published for all communications.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void saveCampaignAs( String code, String name,  FolderDO folderDO, Boolean publish) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * This can be used to trigger the auto save method on a campaign programmatically.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void doAutomaticSave() throws java.rmi.RemoteException, ApplicationException;

  /**
   * Get the parent flow.
   * @return flow
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public com.ralnoro.analytics.crm.flow.client.FlowInterface getFlow() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Returns true if the campaign is modified i.e, needs to be saved.
   * @return true if the campaign is modified, else false
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public Boolean isCampaignModified() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /** 
   * Get display in portal.
   * @return display in portal.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public Boolean getDisplayInPortal() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Set display in portal.
   * @param displayInPortal whether or not should display in portal.
   * @throws java.rmi.RemoteException d0h
   * @throws ApplicationException d0h
   */
  public void setDisplayInPortal( Boolean displayInPortal) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Call the flow close method.
   * @throws ApplicationException d0h
   * @throws java.rmi.RemoteException d0h
   */
  public void closeCampaign() throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * 
   * @param communicationId com id
   * @param serverURI full app server uri
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public void updateCheckListItemStatus( String communicationId,  String serverURI) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;
  
  /**
   * 
   * @param commIdList comm ids
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public void updateCommunications( java.util.List commIdList) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * This method is called to validate the campaign's readiness for optimization.
   * This doesn't involve the client setting output levels on the campign delta. It is done directly on the campaign and its geotleaves although none are added to the campaign delta if not visible.
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public void validateReadyToOptimize() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

    /**
   * Set the optimize summary. As part of validate ready to optimize.
   * @param obj all available materials
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public void setOptimizeSummary( CampaignOptimizeSummaryDO obj) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;
  
  /**
   * Get the optimize summary. As part of ready to optimize check no one is optimising at the same time.
   * @return summary of optimize
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public CampaignOptimizeSummaryDO getOptimizeSummary() throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * 
   * @throws ApplicationException d0h
   * @throws java.rmi.RemoteException RMI d0h
   */
  public void resetCampaign() throws ApplicationException, java.rmi.RemoteException;

  /**
   * This gets the user roles for the campaign.
   * @return user roles for the campaign.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  @SuppressWarnings("rawtypes")
public java.util.List getUserRoles() throws ApplicationException, java.rmi.RemoteException;

  /**
   * This sets the user roles for the campaign.
   * @param arr array of user roles.<br/>
   * Each entry contains: <ul><li>String userId<li>String[] roles</ul>
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  @SuppressWarnings("rawtypes")
public void setUserRoles( java.util.List arr) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Get campaign status.
   * @return campaign status.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public String getCampaignStatus() throws ApplicationException, java.rmi.RemoteException;

  /**
   * Set campaign status.
   * @param status campaign status.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void setCampaignStatus( String status) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Return whether publish is operable.
   * @return true if publish is operable.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public Boolean isPublishAvailable() throws ApplicationException, java.rmi.RemoteException;

  /**
   * Publish the comms to all channels all there roots.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void publish() throws ApplicationException, java.rmi.RemoteException;

  /**
   * Publish the given comms to all channels for there roots.
   * @param commsCSV comm ids seperated with comma.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void publish( String commsCSV) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Publish the given comms to all channels for there roots.
   * Additionally deletes all existing deployments out of Strategy.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void publishClean() throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * Publish just the communications schedule.
   * @param deleteExisting should all communications be deleted.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void publish( Boolean deleteExisting) throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * This is designed to push out the details before executing the campaign.
   * @param commsCSV comms seperated by commas.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void publishForExecution( java.util.List commsCSV) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Get all the campaign export issues.
   * @return all the campaign export issues.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public ProblemReport getCampaignExportIssues() throws ApplicationException, java.rmi.RemoteException;

  /**
   * Initiate the version history.
   * @param createProduction whether it is campaign created as production version or not.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void initVersionHistory( Boolean createProduction) throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * Get all nodes affected by treatments.
   * @param treatmentIds all tearmtent that need checking.
   * @return all nodes effected by treatments list of {@link com.ralnoro.analytics.crm.cm.client.CampaignLightDO}'s.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  @SuppressWarnings("rawtypes")
public java.util.List getNodesAffectedByTreatments( java.util.List treatmentIds) throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * Save the campaign and create a flow run state for it.
   * @param sid campaign sid.
   * @param code of campaign to be saved.
   * @param folder folderDO reference data.
   * @param stampVersion
   * @param publishComms
   * @param automaticallyUnlockSharedSources
   * @param campaignTree
   * @return the flow state id.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public FlowStateID initCampaign( com.ralnoro.analytics.crm.security.client.SID sid,  String code,  FolderDO folder, Boolean stampVersion, Boolean publishComms, Boolean automaticallyUnlockSharedSources, Boolean campaignTree)
    throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * This is the same as the seven-argument initCampaign without the campaignTree flag. All the
   * flags are boxed Booleans, so a caller can pass null, and implementations have to decide what
   * null means. Callers can't rely on this overload treating a missing flag as false.
   */
  public FlowStateID initCampaign( com.ralnoro.analytics.crm.security.client.SID sid,  String code,  FolderDO folder, Boolean stampVersion, Boolean publishComms, Boolean automaticallyUnlockSharedSources)
    throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * Save the campaign and create a flow run state for it.
   * @param sid campaign sid.
   * @param code of campaign to be saved.
   * @param folder folderDO reference data.
   * @param stampVersion
   * @param publishComms
   * @param automaticallyUnlockSharedSources
   * @param campaignTree
   * @param developmentCopy
   * @return the flow state id.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public FlowStateID initCampaign( com.ralnoro.analytics.crm.security.client.SID sid,  String code,  FolderDO folder, Boolean stampVersion, Boolean publishComms, Boolean automaticallyUnlockSharedSources, Boolean campaignTree, Boolean developmentCopy)
    throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * This overload takes the whole campaign definition as one object instead of a positional list
   * of Boolean flags. It avoids mixing up arguments that share the same type, which the other
   * initCampaign overloads can't prevent.
   */
  public FlowStateID initCampaign( com.ralnoro.analytics.crm.security.client.SID sid,  CampaignDefinitionDO def) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Change the status of the given campaign.
   * @param campaign campaign reference data.
   * @return the updated campaign reference data.
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public CampaignDO changeCampaignStatus( CampaignDO campaign) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Lock this campaign so that other people cannot edit it.
   * @param campaign campaign reference data.
   * @return true if successful.
   * @throws ApplicationException d0h
   * @throws java.rmi.RemoteException d0h
   */
  public boolean lockThisCampaignForEdit( CampaignDO campaign) throws ApplicationException, java.rmi.RemoteException;

  /**
   * Unlock this campaign so other people can edit it.
   * @param campaign campaign reference data.
   * @return true if successful.
   * @throws ApplicationException d0h
   * @throws java.rmi.RemoteException d0h
   */
  public boolean unlockThisCampaignForEdit( CampaignDO campaign) throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * Set the campaign to be read only. No saving will happen of anything.
   * @param readOnly
   * @throws ApplicationException m
   * @throws java.rmi.RemoteException d0h
   */
  public void setReadOnly( Boolean readOnly) throws ApplicationException, java.rmi.RemoteException;
  
  /**
   * This method is called to validate the campaign's scoring configuration before allowing the user to optimize.
   * It will validate each of the scores and determine if they are valid back in business classic before allowing them to be sent into optimization.
   * If not valid the offending scores will get removed and the user will be told.
   * @throws java.rmi.RemoteException RMI DOs
   * @throws com.ralnoro.analytics.crm.error.client.ApplicationException DOs
   */
  public ProblemReport validateReferencedScores(CampaignOptimizeSummaryDO obj) throws java.rmi.RemoteException, com.ralnoro.analytics.crm.error.client.ApplicationException;

  /**
   * Validate potential schedule conflicts.
   * @param throwInEvenIfNoIssues
   * @param problemReport
   * @return
   * @throws ApplicationException
   * @throws RemoteException
   */
  public ProblemReport validatePotentialScheduleConflicts(Boolean throwInEvenIfNoIssues,ProblemReport problemReport) throws ApplicationException, RemoteException;
  
  /**
   * Get campaign group.
   * @return campgroup
   * @throws ApplicationException
   * @throws RemoteException
   */
  public CampaignGroupDO getCampaignGroupDO() throws ApplicationException, RemoteException;
  
  
  /**
   * This declares RemoteException ahead of ApplicationException, the reverse of many neighbouring
   * methods. The order of a throws clause has no effect, so callers handle both the same way.
   */
  public void applyDefaultToExistingControlGroups( ControlGroupConfigDO controlGroupConfigDO) throws RemoteException, ApplicationException;
  
  /**
   * This is the champion/challenger counterpart of applyDefaultToExistingControlGroups, with the
   * same checked exceptions.
   */
  public void applyDefaultToExistingChampionChallengers( ChampionChallengerConfigDO championChallengerConfigDO) throws RemoteException, ApplicationException;
  
  /**
   * Return the id of any currently open dialog executing a single node.<br/>
   * For example, communication id to support improved thin client open/lock conditions.
   * @return comm id.
   * @throws ApplicationException d0h
   */
  public  String getExecuteSingleCommID() throws ApplicationException;
  
  /**
   * Identify a node (i.e., communication) being executed from a single node dialog<br/>
   * For example, communication id to support improved thin client open/lock conditions.
   * @param commID node for execution.
   * @throws ApplicationException d0h
   */
  public  void setExecuteSingleCommID( String commID) throws ApplicationException;
  
  /**
   * This has no public modifier, but every interface method is implicitly public, so it is exactly
   * as visible as the others. From here on most methods declare only ApplicationException. An
   * implementation can't throw a checked RemoteException from them, and callers don't have to
   * catch one.
   */
  void updateCountsOnCommunication( String that_comm) throws ApplicationException;
  
  
  /**
   * Get the flowId of the schedule for this campiagn.
   * @return
   * @throws ApplicationException
   */
  public String getScheduleFlowId() throws ApplicationException;
  
  /**
   * This returns java.util.Date, which is mutable. Whether the caller gets its own instance
   * depends on the implementation.
   */
  public Date getScheduledStartDate() throws ApplicationException;
  /**
   * This is the end of the same schedule that getScheduledStartDate reads. Callers comparing the
   * two should not assume either one is non-null.
   */
  public Date getScheduledEndDate() throws ApplicationException;
  
  /** 
   * Implemented to provide support for locking a Campaign as well as for displaying behavior/labels in UI.
   * @return campaign name.
   * @throws ApplicationException d0h
   */
  public String getCampaignName() throws ApplicationException;
  
  /**
   * Implemented to provide support for locking a Campaign.
   * @return campaign id.
   * @throws ApplicationException d0h
   */
  public String getCampaignId() throws ApplicationException;
  
  /**
   * Implemented to aid the look up for a campaign okay code.
   * @return campaign code.
   * @throws ApplicationException
   */
  public String getCampaignCode() throws ApplicationException;
  
  /**
   * This returns an id, as distinct from getCampaignStatusName and getCampaignStatus. Callers
   * shouldn't compare values across these three methods.
   */
  public String getCurrentCampaignStatusId() throws ApplicationException;
  /**
   * This is the display name of the status, paired with getCurrentCampaignStatusId.
   */
  public String getCampaignStatusName() throws ApplicationException;
  
  /**
   * The report is passed in and also returned, so problems can be gathered across several calls.
   * Callers should use the returned report.
   */
  public ProblemReport deleteCampaignOccurrenceList(List<CommunicationOccurrenceListVO> occurrenceList, ProblemReport report) throws ApplicationException;
  
  /**
   * Is the passed in  communication allowed to be executed. 
   * Valid execution of a communication means that it has a date schedule set and that its latest schedule is within 3 months of today or in the future.
   * In any other case the communication will not be allowed to be executed.
   * @param commId communication id.
   * @return true if allowed to be executed.
   * @throws ApplicationException error when obtaining the communication.
   */
  public boolean isCommunicationExecutable(String commId) throws ApplicationException;
  
  /**
   * True if campaign schedule is used otherwise false.
   * @return true if campaign schedule is used otherwise false.
   * @throws ApplicationException error when obtaining the communication.
   */
  public boolean isCampaignScheduleUsed() throws ApplicationException;
  
  /**
   * True if comm schedule is used otherwise false.
   * @return true if comm schedule is used otherwise false.
   * @throws ApplicationException error when obtaining the communication.
   */
  public boolean isCommScheduleUsed() throws ApplicationException;
  
  /**
   * True if manual schedule is used otherwise false.
   * @return true if manual schedule is used otherwise false.
   * @throws ApplicationException error when obtaining the communication.
   */
  public boolean isManualScheduleUsed() throws ApplicationException;
  
  /**
   * True if group schedule is used otherwise false.
   * @return true if group schedule is used otherwise false.
   * @throws ApplicationException error when obtaining the communication.
   */
  public boolean isGroupScheduleUsed() throws ApplicationException;
  
  /**
   * Get the schedule type.
   * Possible values are MANUAL, COMM, CAMP or GROUP.
   * @return The schedule type.
   * @throws ApplicationException error when obtaining the communication.
   */
  public String getScheduleType() throws ApplicationException;
  
  /**
   * Get the currently used schedule for this campaign.
   * @return the current schedule.
   * @throws ApplicationException error when obtaining the communication.
   */
  public ScheduleDO getSchedule() throws ApplicationException;

  /**
   * Remove multiple occurrences by their IDs.
   * @param ids
   * @throws ApplicationException error when obtaining the communication.
   */
  public void removeSchedules(List<String> ids) throws ApplicationException;

  /**
   * Remove multiple occurrences by their IDs but only if they are allowed to be sent (future+now).
   * @param ids
   * @param notDelete - if false error.
   * @throws ApplicationException error when obtaining the communication.
   */
  public void sendSchedules(List<String> ids, Boolean notDelete) throws ApplicationException;

  /**
   * Get the actual and planned executions of this campaign.
   * @param startDateClient
   * @param endDateClient
   * @param includeFutureExecutions
   * @param backgVal
   * @return
   * @throws ApplicationException
   */
  ExecuteCampaignVO getActualAndPlannedExecutions(final String startDateClient, final Date endDateClient,final String includeFutureExecutions, final String backgVal) throws ApplicationException;
  
  /**
   * Get the execution history for a campaign.
   * @return the history occurrences.
   * @throws ApplicationException error when obtaining the communication.
   */
  public List<ExecuteOccurrenceVO> getExecutionHistory(Date from, Date to, Integer count) throws ApplicationException;
  
  /**
   * The occurrence is named by the string eoc together with an int id. Both values are needed to
   * name one occurrence.
   */
  public void deleteExecutionOccurrence(String eoc, int id) throws ApplicationException;
  
  /**
   * This is the batch form of deleteExecutionOccurrence, taking the same list type as
   * deleteCampaignOccurrenceList. Unlike that method, it returns no report.
   */
  public void deleteExecutionOccurrenceList(List<CommunicationOccurrenceListVO> list) throws ApplicationException;

  /**
   * The schedules are returned as value objects. To write changes back, pass them to
   * updateSchedules.
   */
  public List<CampaignScheduleVO> getSchedules() throws ApplicationException;
  
  /**
   * This takes the same element type that getSchedules returns, so a round trip of read, edit and
   * update needs no conversion.
   */
  public void updateSchedules(List<CampaignScheduleVO> schedules) throws ApplicationException;
  
  /**
   * The element type is Object, so callers must check each entry's type before using it. The
   * doBaseline flag changes what the validation covers.
   */
  public List<Object> validateAudienceList(boolean doBaseline) throws ApplicationException;
  
  /**
   * This is a plain boolean query with no RemoteException. It can be polled without handling
   * remote failures.
   */
  public boolean isBackgroundExecutionInProgress() throws ApplicationException;
  
  /**
   * This key is separate from getCampaignId and getCampaignCode. Callers should not substitute one
   * for another.
   */
  public String getCampaignExecutionKey() throws ApplicationException;
  
  /**
   * It needs both a flow run id and a campaign flow id. Passing them in the wrong order compiles,
   * because both are Strings.
   */
  public void syncSchedule(String flowRunId, String campFlowId) throws ApplicationException;
  
  /** 
   * For backwards compatibility, check if the current user is allowed to make changes.
   * It is used where otherwise a lock would be needed to make changes in the MA.
   * Since the campaign now handles changes of its children it is safe to remove those
   * checks and nothing happens. Even if the campaign is 'executing'.
   * We still need to remember the user can get locks, but that is done elsewhere.
   * 
   * Only used with current code for backwards compatibility
   */
  public void assertCanModify() throws ApplicationException;
  
  /**
   * This is the scheduling variant of deployCampaign. Unlike deployCampaign, it declares no
   * RemoteException.
   */
  public void scheduleDeployCampaign() throws ApplicationException;
  
  /**
   * This is the scheduling variant of deployCommunication, taking a single communication id.
   */
  public void scheduleDeployCommunication(String commID) throws ApplicationException;
  
  /**
   * This is a boxed Boolean, so null is a legal argument, and implementations decide what it
   * means.
   */
  public void setCampaignClosing(Boolean closing) throws ApplicationException;

  /**
   * The Runnable is handed to the campaign. The interface doesn't say when it runs or on which
   * thread.
   */
  public void setCampaignCleanupRunnable(Runnable campaignCleanupRunnable) throws ApplicationException;
  
  /**
   * This returns the whole history object, unlike getExecutionHistory, which filters by dates and
   * a count.
   */
  public CampaignExecutionHistoryDO getCampaignExecutionHistoryDO() throws ApplicationException;
  
  /**
   * This uses the same report-in, report-out pattern as deleteCampaignOccurrenceList, so problems
   * collect in the returned report.
   */
  public ProblemReport deleteCampaignExecutionOccurrences(ProblemReport report) throws ApplicationException;
  
  /**
  * @param sessionID
  * @throws ApplicationException d0h
  * @throws java.rmi.RemoteException d0h
  */
 public void setSessionAllowedToClose(String sessionID) throws ApplicationException, java.rmi.RemoteException;
 
 /**
  * @param sessionID
  * @throws ApplicationException d0h
  * @throws java.rmi.RemoteException d0h
  */
 public boolean isSessionAllowedToClose(String sessionID) throws ApplicationException, java.rmi.RemoteException;
 
 /**
  * @throws ApplicationException d0h
  * @throws java.rmi.RemoteException d0h
  */
 public void signalClosingToActiveSession() throws ApplicationException, java.rmi.RemoteException;
 
 /**
  * @throws ApplicationException d0h
  * @throws java.rmi.RemoteException d0h
  */
 public void cancelAllNodeRefresh() throws ApplicationException, java.rmi.RemoteException;
 
 /**
  * @param isModified 
  * @throws ApplicationException d0h
  * @throws java.rmi.RemoteException d0h
  */
public void setClientModified(final boolean isModified) throws ApplicationException, java.rmi.RemoteException;

/**
 * @return
 * @throws ApplicationException d0h
 * @throws java.rmi.RemoteException d0h
 */
public boolean isClientModified() throws ApplicationException, java.rmi.RemoteException;

/**
 * This takes no arguments and returns nothing. It marks state on the implementing campaign, and
 * its counterpart is setCampaignScheduleRemoved.
 */
public void setCampaignScheduled() throws ApplicationException;

/**
 * This is the counterpart of setCampaignScheduled.
 */
public void setCampaignScheduleRemoved() throws ApplicationException;

/**
 * Interface fields are implicitly public static final compile-time constants, so their values are
 * inlined into callers. Changing a value requires recompiling every user.
 */
public static final int IS_EXECUTABLE_FLAG = 1;
/**
 * If the flags are tested bitwise, 3 & IS_EXECUTABLE_FLAG is 1, which is non-zero. So a value
 * equal to WAS_EXECUTED_FLAG also passes a test for IS_EXECUTABLE_FLAG.
 */
public static final int WAS_EXECUTED_FLAG = 3;

/**
 * These two constants name the two values of one boolean parameter, FAIL_DEOPTIMIZED being true.
 * Passing the names instead of bare literals keeps the call's meaning readable.
 */
public static final boolean FAIL_DEOPTIMIZED = true;
/**
 * This is always the negation of FAIL_DEOPTIMIZED, and it is inlined into callers like the other
 * constants here.
 */
public static final boolean ALLOW_DEOPTIMIZED = false;

}
