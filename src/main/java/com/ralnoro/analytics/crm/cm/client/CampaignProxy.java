package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentPackagesVO;
import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.Date;
import java.util.List;

/**
 * This is the Campaign Proxy interface. It contains definitions of all of the methods that provide access to a campaign.
 */
public interface CampaignProxy {

	/**
	 * closes a campaign opened currently
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO closeCampaign(String campaignId) throws CIException;

	/**
	 * save a campaign
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO save(String campaignId) throws CIException;

	/**
	 * save a campaign as - changes the campaign name and code
	 *
	 * @param campaignId
	 * @param name
	 * @param code
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO saveAs(String campaignId, String name, String code, Boolean overwrite) throws CIException;

	/**
	 * getCampaignDetails
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getCampaignDetails(String campaignId) throws CIException;

	/**
	 * update a given campaign
	 * @param campaignId
	 * @param campaignDetailsVO
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateCampaignDetails(String campaignId, CampaignDetailsVO campaignDetailsVO) throws CIException;

	/**
	 * updates the custom detail page for the campaign
	 *
	 * @param campaignId
	 * @param customDetailPageVO
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateCustomDetail(String campaignId, CustomDetailPageVO customDetailPageVO) throws CIException;

	/**
	 * gets schedules for a given campaign
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getSchedules(String campaignId) throws CIException;

	/**
	 * update schedules for a given campaign
	 * @param campaignId
	 * @param campaignScheduleVOs
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateSchedules(String campaignId, List<CampaignScheduleVO> campaignScheduleVOs) throws CIException;

	/**
	 * Synchronize the interval or absolute schedule with the underlying temporary schedule data structure.
	 * @param campaignId
	 * @param scheduleId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO syncSchedule(String campaignId, String scheduleId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param treatmentPackagesVOs
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateTreatmentPackages(String campaignId, List<TreatmentPackagesVO> treatmentPackagesVOs) throws CIException;
	/**
	 * Sends the staged treatment packages to be removed for the campaign. Like every method of
	 * this interface, it returns an AsyncProxyTokenVO rather than a typed result, and failures
	 * surface as CIException.
	 */
	public AsyncProxyTokenVO updateRemoveStagedTreatmentPackages(String campaignId, List<RemoveStagedTreatmentPackagesVO> removeStagedTreatmentPackagesVOs) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getTreatments(String campaignId) throws CIException;
	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getUpdatedTreatments(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param treatmentIds
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO addTreatments(String campaignId, List<String> treatmentIds) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param treatmentIds
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO removeTreatments(String campaignId, List<String> treatmentIds) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param updatedTreatmentVOs
	 * @param forceUpdate - only applies to race conditions, indicates whether we should overwrite on non-existing properties on the foreground webapp copy. This is useful when campaign is batch-stepped.
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateTreatments(String campaignId,
									List<UpdatedTreatmentVO> updatedTreatmentVOs, boolean forceUpdate) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param treatmentId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getCampTreatmentPrompts(String campaignId, String treatmentId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param communicationId
	 * @param cellId
	 * @param treatmentId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getCommCellTreatmentPrompts(String campaignId, String communicationId, String cellId, String treatmentId, int treatmentIndex) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getTreatmentPackages(String campaignId) throws CIException;

	/**
	 * Read counterpart of updateRemoveStagedTreatmentPackages for the same campaign; the token
	 * carries the work, not the packages themselves.
	 */
	public AsyncProxyTokenVO getRemoveStagedTreatmentPackages(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param treatmentIds
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getNodesAffectedByTreatments(String campaignId, List<String> treatmentIds) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getAccessControls(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param accessControlVOs
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateAccessControls(String campaignId, List<AccessControlVO> accessControlVOs) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getAllNotifications(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param notificationVOs
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateNotifications(String campaignId, List<NotificationVO> notificationVOs) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param id
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getNotification(String campaignId, String id) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param notificationVO
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateNotification(String campaignId, NotificationVO notificationVO) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getAllHtmlNotifications(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param id
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getHtmlNotification(String campaignId, String id) throws CIException;

	/**
	 * executes the campaign immediately
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
    public AsyncProxyTokenVO executeCampaign(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO applyDefaultToExistingControlGroups(String campaignId, HoldOutConfigVO holdOutConfigVO) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO applyDefaultToExistingChampionChallengers(String campaignId, ChampionChallengerConfigVO configVO) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getApprovalStep(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getVersionAndStatus(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param currentStatus
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getPossibleStatuses(String campaignId, String currentStatus) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param status
	 * @param documentID
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO changeStatus(String campaignId, String status, String documentID) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO canRequestApproval(String campaignId) throws CIException;

	/**
	 * creates a new version of the campaign and saves any campaign properties that needs to saved before actually creating the version.
	 * @param campaignId
	 * @param versionName
	 * @param versionDescription
	 * @return AsyncProxyTokenVO
	 * @throws CIException
	 */
	public AsyncProxyTokenVO createVersion(String campaignId, String versionName, String versionDescription) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO updateControlGroupDefaults(String campaignId, HoldOutConfigVO holdOutConfig, ChampionChallengerConfigVO config) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO saveWillTriggerPublish(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getSelectionSummary(String campaignId) throws CIException;

	/**
	 * get a summary of the campaign response occupancies: available, selected, held out and selected by contact policy
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getResultsSummary(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO validateCampaign(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param calculator
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO estimateSize(String campaignId, StatisticalCalculatorVO calculator) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getSubdiagramModels(String campaignId) throws CIException;

	/**
	 * reads the nodes that the cell sizing node outputs
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getCellSizingNodes(String campaignId) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param document
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO createDocument(String campaignId, CreateDocumentVO document) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO exportCampaign(String campaignId) throws CIException;;

	/**
	 *
	 * @param campaignId
	 * @param submit
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO scheduleCampaign(String campaignId, Boolean submit) throws CIException;;

	/**
	 *
	 * @param campaignId
	 * @param communicationId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO exportCommunication(String campaignId, String communicationId) throws CIException;;

	/**
	 *
	 * @param campaignId
	 * @param communicationId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO executeCommunication(String campaignId, String communicationId) throws CIException;


	/**
	 *
	 * @param campaignId
	 * @param communicationId
	 * @param submit
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO scheduleCommunication(String campaignId, String communicationId, Boolean submit) throws CIException;


	/**
	 *
	 * @param campaignId
	 * @param centerPoint date that represents the center point of the schedule interval
	 * @param intervalType the type of interval, such as week or day
	 * @param boundaryType the boundary type of the interval
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO getActualAndPlannedExecutions(String campaignId,
			Date centerPoint,
			String intervalType,
			String boundaryType) throws CIException;

	/**
	 *
	 * @param campaignId
	 * @param startDate the start date to use to query for the execution history.
	 * @param endDate the end date to use to query for the execution history.
	 * @param maxResults
	 * @return
	 * @throws CIException
	 */
    public AsyncProxyTokenVO getExecutionHistory(String campaignId, Date startDate, Date endDate, Integer maxResults) throws CIException;

    /**
     *
     * @param campaignId
     * @param occurrenceId
     * @return
     * @throws CIException
     */
    public AsyncProxyTokenVO deleteExecutionOccurrence(String campaignId, String occurrenceId, int action) throws CIException;

    /**
     *
     * @param campaignId
     * @return
     * @throws CIException
     */
    public AsyncProxyTokenVO deleteExecutionOccurrenceList(String campaignId, List<CommunicationOccurrenceListVO> deleteUndoVO) throws CIException;;

    /**
     * gets a list of communications and cell using a treatment.
     * @param campaignId
     * @return
     * @throws CIException
     */
    public AsyncProxyTokenVO getTreatmentCampaignUsageInfo(String campaignId) throws CIException;
    
    /**
     * publishes the campaign.
     * @param campaignId
     * @return
     * @throws CIException
     */
    public AsyncProxyTokenVO publishCampaign(String campaignId) throws CIException;
    
	
	/**
	 * removes one or more schedules, schedule flows and live schedule records
	 * 
	 * @param groupId
	 * @param scheduleIds
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO removeSchedules(String groupId, List<String> scheduleIds) throws CIException;
	
	
	/**
	 * submit one or more schedules
	 * 
	 * @param groupId
	 * @param scheduleIds
	 * @param publish
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO sendSchedules(String groupId, List<String> scheduleIds, Boolean publish) throws CIException;

	/**
	 * gets the campaign's optimization settings
	 * 
	 * 
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO getOptimizationSettings(String campaignId) throws CIException;

	/**
	 * updates the campaign's optimization settings
	 * 
	 * 
	 * @param campaignId
	 * @param optimizationSettings
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO updateOptimizationSettings(String campaignId, OptimizationSettingsVO optimizationSettings) throws CIException;
	
	/**
	 * gets the possible + campaign default message levels for the campaign
	 * 
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO getCampaignMessages(String campaignId) throws CIException;

	/**
	 * clears one or more optimization messages
	 * 
	 * 
	 * @param campaignId
	 * @param messagesIds list of message IDs that need to be cleared.
	 * @return
	 * @throws CIException
	 */
	AsyncProxyTokenVO clearCampaignMessages(String campaignId, List<String> messagesIds) throws CIException;

	/**
	 * marks a campaign as modified if it is not
	 * 
	 * @param campaignId
	 * @return
	 * @throws CIException
	 */
	public AsyncProxyTokenVO markCampaignModified(String campaignId, boolean modified) throws CIException;

	/**
	 * Requests the campaign's document value object; the answer comes through the returned token
	 * like the other calls here.
	 */
	AsyncProxyTokenVO getCampaignDocumentVO(String campaignId) throws CIException;
	
	/**
	 * Read counterpart of updateCustomDetail. The encode argument is passed through as given.
	 */
	AsyncProxyTokenVO getCustomDetailPage(String campaignId,
			String encode) throws CIException;

	
}
