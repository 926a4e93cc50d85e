/*
 * Declares the client-facing entry points for campaign group work. Every method returns an
 * AsyncProxyTokenVO rather than the result data, and every method declares CIException. Most take
 * the campaign group id first. The methods cover creation, loading, saving, properties,
 * membership, access controls, notifications, execution, scheduling, optimization and publishing.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.Date;
import java.util.List;

public interface CampaignGroupProxy {
	/**
	 * getHierarchy takes no id, and create works from a concise definition copy instead of an
	 * existing group id.
	 */
	public AsyncProxyTokenVO getHierarchy() throws CIException;
	
	public AsyncProxyTokenVO create(CampaignGroupDefinitionConciseVO definitionCopy) throws CIException;

	public AsyncProxyTokenVO load(String campaignGroupId, boolean openReadonly) throws CIException;

	public AsyncProxyTokenVO close(String campaignGroupId) throws CIException;

	public AsyncProxyTokenVO deleteCampaignGroup(String campaignGroupId) throws CIException;

	public AsyncProxyTokenVO save(String campaignGroupId) throws CIException;

	/**
	 * replace is a primitive boolean here, unlike the boxed Boolean in
	 * CampaignGroupInterface.saveAs, so null cannot be passed.
	 */
	public AsyncProxyTokenVO saveAs(String campaignGroupId, String newCampaignGroupName, String destination, boolean replace) throws CIException;

    public AsyncProxyTokenVO getProperties(String campaignGroupId) throws CIException;
    
	/**
	 * refreshProperties takes a whole CampaignGroupVO rather than an id.
	 */
	public AsyncProxyTokenVO refreshProperties(CampaignGroupVO campaignGroup) throws CIException;

	public AsyncProxyTokenVO updateCustomDetail(String campaignGroupId, CustomDetailPageVO customDetailUpdates) throws CIException;

    public AsyncProxyTokenVO getMembers(String campaignGroupId) throws CIException;
    
    public AsyncProxyTokenVO getPotentialMembers(String campaignGroupId) throws CIException;

    public AsyncProxyTokenVO updateMembers(String campaignGroupId, List<String> campaignIds) throws CIException;

    public AsyncProxyTokenVO getAccessControls(String campaignGroupId) throws CIException;

    public AsyncProxyTokenVO updateAccessControls(String campaignGroupId, List<AccessControlVO> accessControls) throws CIException;

    /**
     * Notifications come in all, list-of-ids and single-id forms, each also offered in an HTML
     * variant from getAllHtmlNotifications on.
     */
    public AsyncProxyTokenVO getAllNotifications(String campaignGroupId) throws CIException;

    public AsyncProxyTokenVO updateNotifications(String campaignGroupId, List<NotificationVO> listNotificationsToBeUpdated) throws CIException;

    public AsyncProxyTokenVO getNotifications(String campaignGroupId, List<String> listNotificationIds) throws CIException;

    public AsyncProxyTokenVO updateNotification(String campaignGroupId, NotificationVO notificationToBeUpdated) throws CIException;

    public AsyncProxyTokenVO getNotification(String campaignGroupId, String notificationId) throws CIException;
	
    public AsyncProxyTokenVO getAllHtmlNotifications(String campaignGroupId) throws CIException;


    public AsyncProxyTokenVO getHtmlNotifications(String campaignGroupId, List<String> listNotificationIds) throws CIException;

    public AsyncProxyTokenVO getHtmlNotification(String campaignGroupId, String notificationId) throws CIException;
    
    /**
     * executeCampaignList takes flowchart ids, not campaign ids.
     */
    public AsyncProxyTokenVO executeCampaignList(String campaignGroupId, List<String> flowchartIds) throws CIException;
    
    /**
     * Parameters match CampaignGroupInterface.execute(CampaignGroupExecutionRequestVO, boolean,
     * Date) with the group id in front; b sits where that method has queueCampaigns.
     */
    public AsyncProxyTokenVO execute(String campaignGroupId, CampaignGroupExecutionRequestVO request, boolean b, Date executionDate) throws CIException;
    
    /**
     * Takes the same request and date without the boolean, matching the parameters of
     * validateExecuteNow(request, asOfDate) on CampaignGroupInterface.
     */
    public AsyncProxyTokenVO executeValidation(String campaignGroupId, CampaignGroupExecutionRequestVO request, Date executionDate) throws CIException;

    public AsyncProxyTokenVO getOptCampaignsToExecute(String campaignGroupId, Date asOfDate) throws CIException;
    
    public AsyncProxyTokenVO getOptCampaignsToGenData(String campaignGroupId, Date executeAsOfDate) throws CIException;
    
    /**
     * optimize carries a planValue flag that optimizeValidation lacks; both take the as-of date.
     */
    public AsyncProxyTokenVO optimize(String campaignGroupId, Date executeAsOfDate, boolean planValue) throws CIException;
    public AsyncProxyTokenVO optimizeValidation(String campaignGroupId, Date executeAsOfDate) throws CIException;

    

    public AsyncProxyTokenVO getSchedules(String campaignGroupId) throws CIException;

    public AsyncProxyTokenVO updateSchedules(String campaignGroupId, List<CampaignScheduleVO> schedules) throws CIException;

   
    /**
     * force is a boxed Boolean here and in sendAdhocSchedules, so null is a possible argument.
     */
    public AsyncProxyTokenVO sendSchedules(String campaignGroupId, List<String> campaignIds, Boolean force) throws CIException;

    public AsyncProxyTokenVO sendAdhocValidation(String campaignGroupId, List<String> campaignIds) throws CIException;

    public AsyncProxyTokenVO sendAdhocSchedules(String campaignGroupId, List<String> campaignIds, Boolean force) throws CIException;

    public AsyncProxyTokenVO removeSchedules (String campaignGroupId, List<String> campaignIds) throws CIException;

    public AsyncProxyTokenVO syncSchedule (String campaignGroupId,String campaignId) throws CIException;
    
    public AsyncProxyTokenVO validateSchedules(String campaignGroupId, List<CampaignScheduleVO> scheduleVOs) throws CIException;

    public AsyncProxyTokenVO getActualAndPlannedExecutions(String campaignGroupId, Date asOfDate, String startDate, String endDate) throws CIException;

    public AsyncProxyTokenVO getExecutionHistory(String campaignGroupId) throws CIException;

    /**
     * This form takes only the group id, while the List form names the occurrences to delete.
     */
    public AsyncProxyTokenVO deleteExecutionOccurrences(String campaignGroupId) throws CIException;
    public AsyncProxyTokenVO deleteExecutionOccurrencesList(String campaignGroupId, List<String> occurrenceIdList) throws CIException;

    public AsyncProxyTokenVO getOptimizationSettings(String campaignGroupId) throws CIException; 
    
    public AsyncProxyTokenVO updateOptimizationSettings(String campaignGroupId, OptimizationSettingsVO optimizationSettings) throws CIException;

    public AsyncProxyTokenVO getCustomDetailsForOptimization(String campaignGroupId) throws CIException;
    public AsyncProxyTokenVO getCustomDetailTagsForOptimization(String campaignGroupId) throws CIException;
    public AsyncProxyTokenVO getOptimizationGroupData(String campaignGroupId) throws CIException;
    public AsyncProxyTokenVO updateOptimizationGroupData(String campaignGroupId, OptimizationGroupDataVO groupData) throws CIException;
    public AsyncProxyTokenVO generateOptimizationData(String campaignGroupId, Date asOfDate) throws CIException;
    
    /**
     * The argument is named optimizationGroupId but, like the others, is one String id.
     */
    public AsyncProxyTokenVO validateGroup(String optimizationGroupId) throws CIException;
    
    public AsyncProxyTokenVO getScenarios(String campaignGroupId) throws CIException;

    /**
     * Shares its parameter list with updateOptimizationMethod; the CampaignGroupInterface method
     * of that name also takes a provider, which neither has here.
     */
    public AsyncProxyTokenVO promptForOptimizationMethodChange(String campaignGroupId,String optAlgorithm) throws CIException;
    
    public AsyncProxyTokenVO updateOptimizationMethod(String campaignGroupId,String optAlgorithm) throws CIException;
    
   public AsyncProxyTokenVO getSelectionSummary(String campaignGroupId) throws CIException;
   public AsyncProxyTokenVO refreshSelectionSummary(String campaignGroupId) throws CIException;
   public AsyncProxyTokenVO publishCampaignGroup(String campaignGroupId) throws CIException;
   public AsyncProxyTokenVO markGroupModified(String campaignGroupId, boolean graphicModified) throws CIException;
   /**
    * Takes a single String, in the same position as the group id in the other methods.
    */
   public AsyncProxyTokenVO removeCorruptMembers(String campaignGroupIds) throws CIException;
}
