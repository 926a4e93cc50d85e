/* Stand-in for the campaign server's CampaignProxy: a campaign's details and its parts (schedules, treatments,
   notifications, settings, messages...) kept in the campaign server stand-in's store; its status moves through
   the project's CampaignStateMachine; what goes to the engine (execute, estimate, publish, schedule, export) is
   recorded and sets the status that it implies, computing no counts (an executed campaign stays executing, as
   the workspace server runs nothing). Every call answers with a token whose
   payload MAConfigProxy.getAsyncPayload hands out. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.ApprovalStepVO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDetailsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CampaignStateMachine;
import com.ralnoro.analytics.crm.cm.client.CampaignStatusEnum;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOccurrenceListVO;
import com.ralnoro.analytics.crm.cm.client.CreateDocumentVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.cm.client.HoldOutConfigVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationSettingsVO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorVO;
import com.ralnoro.analytics.crm.cm.client.StatusVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentPackagesVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.cm.client.UpdatedTreatmentVO;
import com.ralnoro.analytics.crm.flow.inbound.client.RemoveStagedTreatmentPackagesVO;
import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class CampaignProxyStandIn implements CampaignProxy
{
    static final String TYPE = "campaign";

    private final CampaignServerStore store;

    public CampaignProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    // ---- shared with the campaign manager and the campaign groups

    /** The concise form of a campaign's details. */
    static CampaignConciseVO concise(CampaignDetailsVO details)
    {
        CampaignConciseVO concise = CampaignServerStore.copyFields(details, CampaignConciseVO.class);
        concise.objectType = "campaign";
        concise.status = details.status == null ? null : details.status.id;
        return concise;
    }

    /** The statuses that a user may move the campaign to from its status. */
    static List<StatusVO> possibleStatuses(CampaignDetailsVO details, String fromStatus)
    {
        List<StatusVO> statuses = new ArrayList<StatusVO>();
        Collection<?> next = CampaignStateMachine.getNextPossibleStatuses(fromStatus, details.approvalCampaign, details.campaignType);
        if (next != null)
        {
            for (Object status : next)
            {
                statuses.add(((CampaignStatusEnum) status).toVO());
            }
        }
        return statuses;
    }

    /** Sets the status; refused where the state machine holds no move to it (manual: none that a user may make). */
    static void moveTo(CampaignDetailsVO details, String target, boolean manual) throws CIException
    {
        String source = details.status == null ? CampaignStatusEnum.CAMPAIGN_NO_STATUS.getStatusId() : details.status.id;
        CampaignStatusEnum targetStatus = CampaignStateMachine.getStatusEnum(target);
        boolean allowed = false;
        if (targetStatus != null && manual)
        {
            for (StatusVO possible : possibleStatuses(details, source))
            {
                allowed |= possible.id.equals(target);
            }
        }
        else if (targetStatus != null)
        {
            allowed = source.equals(target) || !CampaignStateMachine.getTransitions(source, target).isEmpty();
        }
        if (!allowed)
        {
            throw new CIException("The campaign " + details.name + " cannot move from status "
                + CampaignStateMachine.getStatusDisplayString(source) + " to " + (targetStatus == null ? target : targetStatus.getDisplayString()) + ".");
        }
        details.status = targetStatus.toVO();
        details.statusLabel = details.status.label;
        details.supportedStatuses = possibleStatuses(details, target);
        details.isApproved = targetStatus.isApproved();
    }

    private CampaignDetailsVO campaign(String campaignId) throws CIException
    {
        return store.get(TYPE, campaignId);
    }

    private <T> T part(String campaignId, String name, T none) throws CIException
    {
        return store.part(TYPE, campaignId, name, none);
    }

    /** Keeps a part of the campaign and marks the campaign as needing a save. */
    private <T> T setPart(String campaignId, String name, T value) throws CIException
    {
        campaign(campaignId).saveNeeded = true;
        return store.setPart(TYPE, campaignId, name, value);
    }

    /** The campaign, refused while another user holds its lock. */
    private CampaignDetailsVO editable(String campaignId) throws CIException
    {
        CampaignDetailsVO details = campaign(campaignId);
        store.checkNotLockedByOther(campaignId);
        return details;
    }

    /** Records what goes to the engine and moves the campaign to the status that it implies. An execution is
        allowed where the state machine moves the campaign to Execution complete; its run is the workspace
        server's, which runs nothing here, so the campaign stays executing, with no run date. */
    private AsyncProxyTokenVO engine(final String request, final String campaignId, final String status)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                if (status != null)
                {
                    moveTo(details, status, false);
                }
                if (CampaignStatusEnum.EXECUTE_COMPLETE.getStatusId().equals(status))
                {
                    String executing = CampaignStatusEnum.EXECUTING.getStatusId();
                    details.status = CampaignStateMachine.getStatusEnum(executing).toVO();
                    details.statusLabel = details.status.label;
                    details.supportedStatuses = possibleStatuses(details, executing);
                }
                store.recordEngineRequest(request, campaignId);
                return concise(details);
            }
        });
    }

    private AsyncProxyTokenVO result(Callable<?> work)
    {
        return store.token(work);
    }

    private AsyncProxyTokenVO partOf(String campaignId, String name, Object none)
    {
        return store.partToken(TYPE, campaignId, name, none);
    }

    private AsyncProxyTokenVO update(final String campaignId, final String name, final Object value)
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return setPart(campaignId, name, value);
            }
        });
    }

    // ---- the campaign

    public AsyncProxyTokenVO closeCampaign(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                // closing releases the user's own lock only
                campaign(campaignId);
                store.checkNotLockedByOther(campaignId);
                return Boolean.valueOf(store.release(campaignId));
            }
        });
    }

    public AsyncProxyTokenVO save(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                details.saveNeeded = false;
                store.save(TYPE, details);
                return concise(details);
            }
        });
    }

    public AsyncProxyTokenVO saveAs(final String campaignId, final String name, final String code, final Boolean overwrite) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = campaign(campaignId);
                for (CampaignDetailsVO other : store.<CampaignDetailsVO>list(TYPE))
                {
                    if (other.name.equals(name) && CampaignServerStore.folderPath(other).equals(CampaignServerStore.folderPath(details))
                        && !Boolean.TRUE.equals(overwrite))
                    {
                        throw new CIException("A campaign named " + name + " is already in the folder.");
                    }
                }
                CampaignDetailsVO copy = store.saveAs(TYPE, details, name, null);
                copy.code = code == null ? details.code : code;
                copy.dateCreated = new Date();
                copy.owner = store.user();
                return concise(copy);
            }
        });
    }

    public AsyncProxyTokenVO getCampaignDetails(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = CampaignServerStore.copy(campaign(campaignId));
                details.lockedBy = store.lockedBy(campaignId);
                details.readOnly = details.lockedBy != null && !details.lockedBy.equals(store.user());
                return details;
            }
        });
    }

    public AsyncProxyTokenVO updateCampaignDetails(final String campaignId, final CampaignDetailsVO campaignDetailsVO) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                if (campaignDetailsVO == null)
                {
                    throw new CIException("No campaign details to update " + campaignId + " with.");
                }
                // what the user edits; id, status, owner and history stay the server's
                if (campaignDetailsVO.name != null)
                {
                    store.rename(TYPE, campaignId, campaignDetailsVO.name, null);
                }
                details.description = campaignDetailsVO.description;
                details.code = campaignDetailsVO.code == null ? details.code : campaignDetailsVO.code;
                details.startDate = campaignDetailsVO.startDate;
                details.endDate = campaignDetailsVO.endDate;
                details.processingStartDate = campaignDetailsVO.processingStartDate;
                details.processingEndDate = campaignDetailsVO.processingEndDate;
                details.minBudget = campaignDetailsVO.minBudget;
                details.maxBudget = campaignDetailsVO.maxBudget;
                details.minNumOffers = campaignDetailsVO.minNumOffers;
                details.maxNumOffers = campaignDetailsVO.maxNumOffers;
                details.pages = campaignDetailsVO.pages == null ? details.pages : campaignDetailsVO.pages;
                details.checklist = campaignDetailsVO.checklist == null ? details.checklist : campaignDetailsVO.checklist;
                details.documentOnExecute = campaignDetailsVO.documentOnExecute;
                details.image = campaignDetailsVO.image;
                details.dateModified = new Date();
                details.whoModified = store.user();
                details.saveNeeded = true;
                return details;
            }
        });
    }

    public AsyncProxyTokenVO updateCustomDetail(String campaignId, CustomDetailPageVO customDetailPageVO) throws CIException
    {
        return update(campaignId, "customDetail." + (customDetailPageVO == null ? null : customDetailPageVO.pageId), customDetailPageVO);
    }

    public AsyncProxyTokenVO getCustomDetailPage(String campaignId, String encode) throws CIException
    {
        return partOf(campaignId, "customDetail." + encode, null);
    }

    // ---- schedules

    public AsyncProxyTokenVO getSchedules(String campaignId) throws CIException
    {
        return partOf(campaignId, "schedules", new ArrayList<CampaignScheduleVO>());
    }

    public AsyncProxyTokenVO updateSchedules(String campaignId, List<CampaignScheduleVO> campaignScheduleVOs) throws CIException
    {
        return update(campaignId, "schedules", campaignScheduleVOs);
    }

    public AsyncProxyTokenVO syncSchedule(final String campaignId, final String scheduleId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<CampaignScheduleVO> schedules = part(campaignId, "schedules", new ArrayList<CampaignScheduleVO>());
                for (CampaignScheduleVO schedule : schedules)
                {
                    if (scheduleId == null || scheduleId.equals(schedule.name) || scheduleId.equals(schedule.campaignId))
                    {
                        schedule.syncScheduleVO = schedule.scheduleVO;
                        schedule.isScheduleInSync = true;
                        schedule.lastScheduleSyncDate = new Date();
                    }
                }
                campaign(campaignId).lastScheduleSyncDate = new Date();
                return schedules;
            }
        });
    }

    public AsyncProxyTokenVO removeSchedules(final String groupId, final List<String> scheduleIds) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<CampaignScheduleVO> kept = new ArrayList<CampaignScheduleVO>();
                for (CampaignScheduleVO schedule : part(groupId, "schedules", new ArrayList<CampaignScheduleVO>()))
                {
                    if (scheduleIds == null || !scheduleIds.contains(schedule.name))
                    {
                        kept.add(schedule);
                    }
                }
                store.recordEngineRequest("removeSchedules", groupId);
                return setPart(groupId, "schedules", kept);
            }
        });
    }

    public AsyncProxyTokenVO sendSchedules(String groupId, List<String> scheduleIds, Boolean publish) throws CIException
    {
        return engine(Boolean.TRUE.equals(publish) ? "sendSchedulesAndPublish" : "sendSchedules", groupId,
            CampaignStatusEnum.SCHEDULED.getStatusId());
    }

    // ---- treatments

    public AsyncProxyTokenVO updateTreatmentPackages(String campaignId, List<TreatmentPackagesVO> treatmentPackagesVOs) throws CIException
    {
        return update(campaignId, "treatmentPackages", treatmentPackagesVOs);
    }

    public AsyncProxyTokenVO getTreatmentPackages(String campaignId) throws CIException
    {
        return partOf(campaignId, "treatmentPackages", new ArrayList<TreatmentPackagesVO>());
    }

    public AsyncProxyTokenVO updateRemoveStagedTreatmentPackages(String campaignId, List<RemoveStagedTreatmentPackagesVO> removeStagedTreatmentPackagesVOs) throws CIException
    {
        return update(campaignId, "removeStagedTreatmentPackages", removeStagedTreatmentPackagesVOs);
    }

    public AsyncProxyTokenVO getRemoveStagedTreatmentPackages(String campaignId) throws CIException
    {
        return partOf(campaignId, "removeStagedTreatmentPackages", new ArrayList<RemoveStagedTreatmentPackagesVO>());
    }

    public AsyncProxyTokenVO getTreatments(String campaignId) throws CIException
    {
        return partOf(campaignId, "treatments", new ArrayList<TreatmentVO>());
    }

    /** The campaign's treatments whose stored treatment (TreatmentProxy) changed since they were added. */
    public AsyncProxyTokenVO getUpdatedTreatments(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<UpdatedTreatmentVO> updated = new ArrayList<UpdatedTreatmentVO>();
                for (TreatmentVO mine : part(campaignId, "treatments", new ArrayList<TreatmentVO>()))
                {
                    TreatmentVO current = store.find(TreatmentProxyStandIn.TYPE, mine.id);
                    if (current == null || !sameVersion(mine, current))
                    {
                        UpdatedTreatmentVO change = new UpdatedTreatmentVO();
                        change.campaignTreatment = mine;
                        change.updatedTreatment = current;
                        change.deletedInBC = current == null;
                        updated.add(change);
                    }
                }
                return updated;
            }
        });
    }

    private static boolean sameVersion(TreatmentVO a, TreatmentVO b)
    {
        return a.dateModified == null ? b.dateModified == null : a.dateModified.equals(b.dateModified);
    }

    public AsyncProxyTokenVO addTreatments(final String campaignId, final List<String> treatmentIds) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<TreatmentVO> treatments = new ArrayList<TreatmentVO>(part(campaignId, "treatments", new ArrayList<TreatmentVO>()));
                for (String id : treatmentIds)
                {
                    treatments.add(CampaignServerStore.copy(store.<TreatmentVO>get(TreatmentProxyStandIn.TYPE, id)));
                }
                return setPart(campaignId, "treatments", treatments);
            }
        });
    }

    public AsyncProxyTokenVO removeTreatments(final String campaignId, final List<String> treatmentIds) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<TreatmentVO> kept = new ArrayList<TreatmentVO>();
                for (TreatmentVO treatment : part(campaignId, "treatments", new ArrayList<TreatmentVO>()))
                {
                    if (!treatmentIds.contains(treatment.id))
                    {
                        kept.add(treatment);
                    }
                }
                return setPart(campaignId, "treatments", kept);
            }
        });
    }

    public AsyncProxyTokenVO updateTreatments(final String campaignId, final List<UpdatedTreatmentVO> updatedTreatmentVOs, final boolean forceUpdate) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<TreatmentVO> treatments = new ArrayList<TreatmentVO>(part(campaignId, "treatments", new ArrayList<TreatmentVO>()));
                for (UpdatedTreatmentVO change : updatedTreatmentVOs)
                {
                    for (int i = 0; i < treatments.size(); i++)
                    {
                        boolean same = change.campaignTreatment != null && treatments.get(i).id.equals(change.campaignTreatment.id);
                        if (same && (forceUpdate || !change.ignoringChanges))
                        {
                            treatments.set(i, change.updatedTreatment);
                        }
                    }
                }
                treatments.remove(null);
                return setPart(campaignId, "treatments", treatments);
            }
        });
    }

    public AsyncProxyTokenVO getCampTreatmentPrompts(final String campaignId, final String treatmentId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                for (TreatmentVO treatment : part(campaignId, "treatments", new ArrayList<TreatmentVO>()))
                {
                    if (treatment.id.equals(treatmentId))
                    {
                        return treatment.prompts;
                    }
                }
                throw new CIException("The campaign " + campaignId + " has no treatment " + treatmentId + ".");
            }
        });
    }

    public AsyncProxyTokenVO getCommCellTreatmentPrompts(String campaignId, String communicationId, String cellId, String treatmentId, int treatmentIndex) throws CIException
    {
        return getCampTreatmentPrompts(campaignId, treatmentId);
    }

    /** The treatment packages of the campaign that hold one of the treatments. */
    public AsyncProxyTokenVO getNodesAffectedByTreatments(final String campaignId, final List<String> treatmentIds) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<String> nodes = new ArrayList<String>();
                for (TreatmentPackagesVO packages : part(campaignId, "treatmentPackages", new ArrayList<TreatmentPackagesVO>()))
                {
                    for (Object reference : packages.availableTreatments == null ? new ArrayList<Object>() : packages.availableTreatments)
                    {
                        String id = ((com.ralnoro.analytics.crm.cm.client.TreatmentReferenceVO) reference).treatmentId;
                        if (treatmentIds.contains(id) && !nodes.contains(packages.nodeId))
                        {
                            nodes.add(packages.nodeId);
                        }
                    }
                }
                return nodes;
            }
        });
    }

    public AsyncProxyTokenVO getTreatmentCampaignUsageInfo(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                campaign(campaignId);
                return TreatmentCampaignSetProxyStandIn.setsHolding(store, campaignId);
            }
        });
    }

    // ---- access, notifications, messages

    public AsyncProxyTokenVO getAccessControls(String campaignId) throws CIException
    {
        return partOf(campaignId, "accessControls", new ArrayList<AccessControlVO>());
    }

    public AsyncProxyTokenVO updateAccessControls(String campaignId, List<AccessControlVO> accessControlVOs) throws CIException
    {
        return update(campaignId, "accessControls", accessControlVOs);
    }

    public AsyncProxyTokenVO getAllNotifications(String campaignId) throws CIException
    {
        return partOf(campaignId, "notifications", new ArrayList<NotificationVO>());
    }

    public AsyncProxyTokenVO getAllHtmlNotifications(String campaignId) throws CIException
    {
        return getAllNotifications(campaignId);
    }

    public AsyncProxyTokenVO updateNotifications(String campaignId, List<NotificationVO> notificationVOs) throws CIException
    {
        return update(campaignId, "notifications", notificationVOs);
    }

    public AsyncProxyTokenVO getNotification(String campaignId, String id) throws CIException
    {
        return notification(store, TYPE, campaignId, id);
    }

    /** The notification of that type among those kept for the object (a campaign, a campaign group). */
    static AsyncProxyTokenVO notification(final CampaignServerStore store, final String type, final String objectId, final String id)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                for (NotificationVO notification : store.part(type, objectId, "notifications", new ArrayList<NotificationVO>()))
                {
                    if (id != null && id.equals(notification.type))
                    {
                        return notification;
                    }
                }
                throw new CIException("The " + type + " " + objectId + " has no notification " + id + ".");
            }
        });
    }

    public AsyncProxyTokenVO getHtmlNotification(String campaignId, String id) throws CIException
    {
        return getNotification(campaignId, id);
    }

    public AsyncProxyTokenVO updateNotification(String campaignId, NotificationVO notificationVO) throws CIException
    {
        return updateNotification(store, TYPE, campaignId, notificationVO);
    }

    /** Replaces the notification of the same type among those kept for the object. */
    static AsyncProxyTokenVO updateNotification(final CampaignServerStore store, final String type, final String objectId,
        final NotificationVO notificationVO)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<NotificationVO> notifications = new ArrayList<NotificationVO>();
                for (NotificationVO notification : store.part(type, objectId, "notifications", new ArrayList<NotificationVO>()))
                {
                    if (notification.type == null || !notification.type.equals(notificationVO.type))
                    {
                        notifications.add(notification);
                    }
                }
                notifications.add(notificationVO);
                store.setPart(type, objectId, "notifications", notifications);
                return notificationVO;
            }
        });
    }

    public AsyncProxyTokenVO getCampaignMessages(String campaignId) throws CIException
    {
        return partOf(campaignId, "messages", new ArrayList<String>());
    }

    public AsyncProxyTokenVO clearCampaignMessages(final String campaignId, final List<String> messagesIds) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<String> kept = new ArrayList<String>(part(campaignId, "messages", new ArrayList<String>()));
                kept.removeAll(messagesIds);
                return store.put(TYPE + ".messages", campaignId, kept);
            }
        });
    }

    // ---- control groups, optimization

    public AsyncProxyTokenVO applyDefaultToExistingControlGroups(final String campaignId, final HoldOutConfigVO holdOutConfigVO) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                details.holdOutConfig = holdOutConfigVO;
                details.saveNeeded = true;
                return details.holdOutConfig;
            }
        });
    }

    public AsyncProxyTokenVO applyDefaultToExistingChampionChallengers(final String campaignId, final ChampionChallengerConfigVO configVO) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                details.championChallengerConfig = configVO;
                details.saveNeeded = true;
                return details.championChallengerConfig;
            }
        });
    }

    public AsyncProxyTokenVO updateControlGroupDefaults(final String campaignId, final HoldOutConfigVO holdOutConfig, final ChampionChallengerConfigVO config) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                details.holdOutConfig = holdOutConfig;
                details.championChallengerConfig = config;
                details.saveNeeded = true;
                return details;
            }
        });
    }

    public AsyncProxyTokenVO getOptimizationSettings(String campaignId) throws CIException
    {
        return partOf(campaignId, "optimizationSettings", new OptimizationSettingsVO());
    }

    public AsyncProxyTokenVO updateOptimizationSettings(final String campaignId, final OptimizationSettingsVO optimizationSettings) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                editable(campaignId).optimizationMethod = optimizationSettings.optimizationMethod;
                return setPart(campaignId, "optimizationSettings", optimizationSettings);
            }
        });
    }

    // ---- status and approval

    public AsyncProxyTokenVO getVersionAndStatus(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return campaign(campaignId).status;
            }
        });
    }

    public AsyncProxyTokenVO getPossibleStatuses(final String campaignId, final String currentStatus) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = campaign(campaignId);
                // per the controller, the version context: a status id where it names one
                boolean isStatus = currentStatus != null && CampaignStateMachine.getStatusEnum(currentStatus) != null;
                return possibleStatuses(details, isStatus ? currentStatus : details.status.id);
            }
        });
    }

    public AsyncProxyTokenVO changeStatus(final String campaignId, final String status, final String documentID) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                moveTo(details, status, true);
                if (documentID != null)
                {
                    store.put(TYPE + ".statusDocument", campaignId, documentID);
                }
                return details;
            }
        });
    }

    public AsyncProxyTokenVO getApprovalStep(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = campaign(campaignId);
                ApprovalStepVO step = new ApprovalStepVO();
                step.currentStatus = details.status;
                step.campaignDateModified = details.dateModified;
                List<StatusVO> next = possibleStatuses(details, details.status.id);
                for (StatusVO status : next)
                {
                    step.userCanRequest |= CampaignStatusEnum.APPROVAL_REQUESTED.getStatusId().equals(status.id);
                    step.userCanApprove |= CampaignStatusEnum.APPROVAL_APPROVED.getStatusId().equals(status.id);
                    step.userCanReject |= CampaignStatusEnum.APPROVAL_DENIED.getStatusId().equals(status.id);
                }
                return step;
            }
        });
    }

    public AsyncProxyTokenVO canRequestApproval(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = campaign(campaignId);
                for (StatusVO status : possibleStatuses(details, details.status.id))
                {
                    if (CampaignStatusEnum.APPROVAL_REQUESTED.getStatusId().equals(status.id))
                    {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
        });
    }

    /** A saved copy of the campaign's details as a version of it. */
    public AsyncProxyTokenVO createVersion(final String campaignId, final String versionName, final String versionDescription) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO version = CampaignServerStore.copy(editable(campaignId));
                version.name = versionName;
                version.description = versionDescription;
                List<CampaignDetailsVO> versions = new ArrayList<CampaignDetailsVO>(part(campaignId, "versions", new ArrayList<CampaignDetailsVO>()));
                versions.add(version);
                store.put(TYPE + ".versions", campaignId, versions);
                return Integer.valueOf(versions.size());
            }
        });
    }

    public AsyncProxyTokenVO saveWillTriggerPublish(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return Boolean.valueOf(campaign(campaignId).thisVersionPublished);
            }
        });
    }

    public AsyncProxyTokenVO markCampaignModified(final String campaignId, final boolean modified) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                campaign(campaignId).saveNeeded = modified;
                return Boolean.valueOf(modified);
            }
        });
    }

    // ---- summaries, documents: kept as the engine last wrote them (none here)

    public AsyncProxyTokenVO getSelectionSummary(String campaignId) throws CIException
    {
        return partOf(campaignId, "selectionSummary", null);
    }

    public AsyncProxyTokenVO getResultsSummary(String campaignId) throws CIException
    {
        return partOf(campaignId, "resultsSummary", null);
    }

    public AsyncProxyTokenVO getSubdiagramModels(String campaignId) throws CIException
    {
        return partOf(campaignId, "subdiagramModels", new ArrayList<BaseVO>());
    }

    public AsyncProxyTokenVO getCellSizingNodes(String campaignId) throws CIException
    {
        return partOf(campaignId, "cellSizingNodes", new ArrayList<BaseVO>());
    }

    public AsyncProxyTokenVO createDocument(final String campaignId, final CreateDocumentVO document) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                campaign(campaignId).documentDetails = document;
                store.recordEngineRequest("createDocument", campaignId);
                return document;
            }
        });
    }

    public AsyncProxyTokenVO getCampaignDocumentVO(String campaignId) throws CIException
    {
        return partOf(campaignId, "document", null);
    }

    public AsyncProxyTokenVO getActualAndPlannedExecutions(String campaignId, Date centerPoint, String intervalType, String boundaryType) throws CIException
    {
        return partOf(campaignId, "executions", null);
    }

    public AsyncProxyTokenVO getExecutionHistory(String campaignId, Date startDate, Date endDate, Integer maxResults) throws CIException
    {
        return partOf(campaignId, "executionHistory", new ArrayList<BaseVO>());
    }

    public AsyncProxyTokenVO deleteExecutionOccurrence(String campaignId, String occurrenceId, int action) throws CIException
    {
        return engine("deleteExecutionOccurrence " + occurrenceId, campaignId, null);
    }

    public AsyncProxyTokenVO deleteExecutionOccurrenceList(String campaignId, List<CommunicationOccurrenceListVO> deleteUndoVO) throws CIException
    {
        return engine("deleteExecutionOccurrenceList", campaignId, null);
    }

    // ---- handed to the engine

    public AsyncProxyTokenVO validateCampaign(String campaignId) throws CIException
    {
        return engine("validate", campaignId, null);
    }

    public AsyncProxyTokenVO executeCampaign(String campaignId) throws CIException
    {
        return engine("execute", campaignId, CampaignStatusEnum.EXECUTE_COMPLETE.getStatusId());
    }

    public AsyncProxyTokenVO executeCommunication(String campaignId, String communicationId) throws CIException
    {
        return engine("executeCommunication " + communicationId, campaignId, CampaignStatusEnum.EXECUTE_COMPLETE.getStatusId());
    }

    public AsyncProxyTokenVO estimateSize(String campaignId, StatisticalCalculatorVO calculator) throws CIException
    {
        return engine("estimateSize", campaignId, null);
    }

    public AsyncProxyTokenVO exportCampaign(String campaignId) throws CIException
    {
        return engine("export", campaignId, null);
    }

    public AsyncProxyTokenVO exportCommunication(String campaignId, String communicationId) throws CIException
    {
        return engine("exportCommunication " + communicationId, campaignId, null);
    }

    public AsyncProxyTokenVO scheduleCampaign(String campaignId, Boolean submit) throws CIException
    {
        return engine(Boolean.TRUE.equals(submit) ? "schedule" : "scheduleWithoutSubmit", campaignId,
            Boolean.TRUE.equals(submit) ? CampaignStatusEnum.SCHEDULED.getStatusId() : null);
    }

    public AsyncProxyTokenVO scheduleCommunication(String campaignId, String communicationId, Boolean submit) throws CIException
    {
        return engine("scheduleCommunication " + communicationId, campaignId,
            Boolean.TRUE.equals(submit) ? CampaignStatusEnum.SCHEDULED.getStatusId() : null);
    }

    public AsyncProxyTokenVO publishCampaign(final String campaignId) throws CIException
    {
        return result(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignDetailsVO details = editable(campaignId);
                store.recordEngineRequest("publish", campaignId);
                details.thisVersionPublished = true;
                return concise(details);
            }
        });
    }
}
