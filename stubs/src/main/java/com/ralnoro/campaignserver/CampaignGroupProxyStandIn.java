/* Stand-in for the campaign server's CampaignGroupProxy: campaign groups made from a campaign group definition
   (numbered by the tree's in-memory configuration, MAConfigTest), their member campaigns and their
   parts (schedules, notifications, settings) kept in the campaign server stand-in's store; what goes to the
   engine (execute, optimize, generate data, publish, send schedules) is recorded and computes no counts. Every
   call answers with a token whose payload MAConfigProxy.getAsyncPayload hands out. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDetailsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionConciseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupExecutionRequestVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupMembersVO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupVO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationGroupDataVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationSettingsVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.test.MAConfigTest;
import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class CampaignGroupProxyStandIn implements CampaignGroupProxy
{
    static final String TYPE = "campaignGroup";

    private final CampaignServerStore store;
    private final MAConfigTest config = new MAConfigTest();

    public CampaignGroupProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    private CampaignGroupVO group(String campaignGroupId) throws CIException
    {
        return store.get(TYPE, campaignGroupId);
    }

    private List<String> memberIds(String campaignGroupId) throws CIException
    {
        return store.part(TYPE, campaignGroupId, "members", new ArrayList<String>());
    }

    private CampaignGroupMembersVO members(String campaignGroupId) throws CIException
    {
        CampaignGroupMembersVO members = new CampaignGroupMembersVO();
        members.campaigns = new ArrayList<CampaignConciseVO>();
        for (String id : memberIds(campaignGroupId))
        {
            CampaignDetailsVO campaign = store.find(CampaignProxyStandIn.TYPE, id);
            if (campaign != null)
            {
                members.campaigns.add(CampaignProxyStandIn.concise(campaign));
            }
        }
        members.usageCount = members.campaigns.size();
        members.isCampaignGroupScheduleSent = store.find(TYPE + ".schedulesSent", campaignGroupId) != null;
        return members;
    }

    /** Records what goes to the engine for the group and its members. */
    private AsyncProxyTokenVO engine(final String request, final String campaignGroupId)
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                group(campaignGroupId);
                store.checkNotLockedByOther(campaignGroupId);
                store.recordEngineRequest(request, campaignGroupId);
                return members(campaignGroupId);
            }
        });
    }

    private AsyncProxyTokenVO partOf(String campaignGroupId, String name, Object none)
    {
        return store.partToken(TYPE, campaignGroupId, name, none);
    }

    private AsyncProxyTokenVO update(String campaignGroupId, String name, Object value)
    {
        return store.setPartToken(TYPE, campaignGroupId, name, value);
    }

    // ---- the group

    public AsyncProxyTokenVO getHierarchy() throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<CampaignGroupConciseVO> groups = new ArrayList<CampaignGroupConciseVO>();
                for (CampaignGroupVO group : store.<CampaignGroupVO>list(TYPE))
                {
                    CampaignGroupConciseVO concise = CampaignServerStore.copyFields(group, CampaignGroupConciseVO.class);
                    concise.members = members(group.id).campaigns;
                    groups.add(concise);
                }
                return CampaignServerStore.hierarchy(groups);
            }
        });
    }

    public AsyncProxyTokenVO create(final CampaignGroupDefinitionConciseVO definitionCopy) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException, ApplicationException
            {
                if (definitionCopy == null)
                {
                    throw new CIException("A campaign group is created from a campaign group definition; none was given.");
                }
                CampaignGroupDefinitionVO saved = store.find(CampaignGroupDefinitionProxyStandIn.TYPE, definitionCopy.id);
                SID sid = new SID(store.user());
                CampaignGroupVO group = new CampaignGroupVO();
                long number = config.getNextCampaignGroupNumber(sid);
                group.name = "CampaignGroup " + number;
                group.code = "CampaignGroupCode " + number;
                group.codeEditable = true;
                group.campGroupDefId = definitionCopy.id;
                group.campGroupDefName = definitionCopy.name;
                group.campGroupDefFolderPathName = CampaignServerStore.folderPath(definitionCopy);
                group.optimizationGroup = definitionCopy.optimizationGroup;
                group.treatmentOptimization = definitionCopy.treatmentOptimization;
                if (saved != null)
                {
                    group.customDetailPages = saved.customDetailPages;
                    group.standardPages = saved.standardPages;
                    group.checklist = saved.checkListSteps;
                    group.scenariosSupported = saved.scenariosSupported;
                }
                group.owner = store.user();
                group.folder = CampaignServerStore.folder("");
                store.create(TYPE, group);
                store.save(TYPE, group);
                store.lock(TYPE, group.id, group.name, "");
                return CampaignServerStore.copy(group);
            }
        });
    }

    public AsyncProxyTokenVO load(final String campaignGroupId, final boolean openReadonly) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return store.load(TYPE, campaignGroupId, !openReadonly);
            }
        });
    }

    public AsyncProxyTokenVO close(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                group(campaignGroupId);
                store.checkNotLockedByOther(campaignGroupId);
                return Boolean.valueOf(store.release(campaignGroupId));
            }
        });
    }

    public AsyncProxyTokenVO deleteCampaignGroup(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                for (String id : memberIds(campaignGroupId))
                {
                    CampaignDetailsVO campaign = store.find(CampaignProxyStandIn.TYPE, id);
                    if (campaign != null)
                    {
                        campaign.memberOfGroup = false;
                    }
                }
                return store.delete(TYPE, campaignGroupId);
            }
        });
    }

    public AsyncProxyTokenVO save(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return store.save(TYPE, group(campaignGroupId));
            }
        });
    }

    public AsyncProxyTokenVO saveAs(final String campaignGroupId, final String newCampaignGroupName, final String destination, final boolean replace) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO copy = store.saveAs(TYPE, group(campaignGroupId), newCampaignGroupName, destination);
                if (!replace)
                {
                    // per the controller, whether the codes are kept
                    copy.code = null;
                }
                return copy;
            }
        });
    }

    public AsyncProxyTokenVO getProperties(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return group(campaignGroupId);
            }
        });
    }

    /** Takes the edited properties of the group; id, owner and definition stay the server's. */
    public AsyncProxyTokenVO refreshProperties(final CampaignGroupVO campaignGroup) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO group = group(campaignGroup.id);
                store.checkNotLockedByOther(group.id);
                group.name = campaignGroup.name == null ? group.name : campaignGroup.name;
                group.description = campaignGroup.description;
                group.code = campaignGroup.code == null ? group.code : campaignGroup.code;
                group.minBudget = campaignGroup.minBudget;
                group.maxBudget = campaignGroup.maxBudget;
                group.minNumOffers = campaignGroup.minNumOffers;
                group.maxNumOffers = campaignGroup.maxNumOffers;
                group.checklist = campaignGroup.checklist == null ? group.checklist : campaignGroup.checklist;
                group.dateModified = new Date();
                group.whoModified = store.user();
                return group;
            }
        });
    }

    public AsyncProxyTokenVO updateCustomDetail(final String campaignGroupId, final CustomDetailPageVO customDetailUpdates) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO group = group(campaignGroupId);
                store.checkNotLockedByOther(campaignGroupId);
                List<CustomDetailPageVO> pages = new ArrayList<CustomDetailPageVO>();
                for (CustomDetailPageVO page : group.customDetailPages == null ? pages : group.customDetailPages)
                {
                    if (page.pageId == null || !page.pageId.equals(customDetailUpdates.pageId))
                    {
                        pages.add(page);
                    }
                }
                pages.add(customDetailUpdates);
                group.customDetailPages = pages;
                return customDetailUpdates;
            }
        });
    }

    // ---- members

    public AsyncProxyTokenVO getMembers(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return members(campaignGroupId);
            }
        });
    }

    /** The campaigns that are in no group. */
    public AsyncProxyTokenVO getPotentialMembers(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                group(campaignGroupId);
                List<CampaignConciseVO> potential = new ArrayList<CampaignConciseVO>();
                for (CampaignDetailsVO campaign : store.<CampaignDetailsVO>list(CampaignProxyStandIn.TYPE))
                {
                    if (!campaign.memberOfGroup)
                    {
                        potential.add(CampaignProxyStandIn.concise(campaign));
                    }
                }
                return potential;
            }
        });
    }

    public AsyncProxyTokenVO updateMembers(final String campaignGroupId, final List<String> campaignIds) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO group = group(campaignGroupId);
                List<String> old = memberIds(campaignGroupId);
                for (String id : campaignIds)
                {
                    CampaignDetailsVO campaign = store.get(CampaignProxyStandIn.TYPE, id);
                    if (campaign.memberOfGroup && !old.contains(id))
                    {
                        throw new CIException("The campaign " + campaign.name + " is already in a campaign group.");
                    }
                }
                store.setPart(TYPE, campaignGroupId, "members", new ArrayList<String>(campaignIds));
                for (String id : old)
                {
                    CampaignDetailsVO campaign = store.find(CampaignProxyStandIn.TYPE, id);
                    if (campaign != null)
                    {
                        campaign.memberOfGroup = false;
                    }
                }
                for (String id : campaignIds)
                {
                    CampaignDetailsVO campaign = store.get(CampaignProxyStandIn.TYPE, id);
                    campaign.memberOfGroup = true;
                    campaign.memberOfOptimizationGroup = group.optimizationGroup;
                }
                return members(campaignGroupId);
            }
        });
    }

    public AsyncProxyTokenVO removeCorruptMembers(final String campaignGroupIds) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<String> kept = new ArrayList<String>();
                for (String id : memberIds(campaignGroupIds))
                {
                    if (store.find(CampaignProxyStandIn.TYPE, id) != null)
                    {
                        kept.add(id);
                    }
                }
                store.setPart(TYPE, campaignGroupIds, "members", kept);
                group(campaignGroupIds).containsCorruptMembers = false;
                return members(campaignGroupIds);
            }
        });
    }

    // ---- access, notifications

    public AsyncProxyTokenVO getAccessControls(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "accessControls", new ArrayList<AccessControlVO>());
    }

    public AsyncProxyTokenVO updateAccessControls(String campaignGroupId, List<AccessControlVO> accessControls) throws CIException
    {
        return update(campaignGroupId, "accessControls", accessControls);
    }

    public AsyncProxyTokenVO getAllNotifications(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "notifications", new ArrayList<NotificationVO>());
    }

    public AsyncProxyTokenVO updateNotifications(String campaignGroupId, List<NotificationVO> listNotificationsToBeUpdated) throws CIException
    {
        return update(campaignGroupId, "notifications", listNotificationsToBeUpdated);
    }

    /** The notifications of the group of those types. */
    public AsyncProxyTokenVO getNotifications(final String campaignGroupId, final List<String> listNotificationIds) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<NotificationVO> kept = new ArrayList<NotificationVO>();
                for (NotificationVO notification : store.part(TYPE, campaignGroupId, "notifications", new ArrayList<NotificationVO>()))
                {
                    if (listNotificationIds.contains(notification.type))
                    {
                        kept.add(notification);
                    }
                }
                return kept;
            }
        });
    }

    public AsyncProxyTokenVO updateNotification(String campaignGroupId, NotificationVO notificationToBeUpdated) throws CIException
    {
        return CampaignProxyStandIn.updateNotification(store, TYPE, campaignGroupId, notificationToBeUpdated);
    }

    public AsyncProxyTokenVO getNotification(String campaignGroupId, String notificationId) throws CIException
    {
        return CampaignProxyStandIn.notification(store, TYPE, campaignGroupId, notificationId);
    }

    public AsyncProxyTokenVO getAllHtmlNotifications(String campaignGroupId) throws CIException
    {
        return getAllNotifications(campaignGroupId);
    }

    public AsyncProxyTokenVO getHtmlNotifications(String campaignGroupId, List<String> listNotificationIds) throws CIException
    {
        return getNotifications(campaignGroupId, listNotificationIds);
    }

    public AsyncProxyTokenVO getHtmlNotification(String campaignGroupId, String notificationId) throws CIException
    {
        return getNotification(campaignGroupId, notificationId);
    }

    // ---- handed to the engine

    public AsyncProxyTokenVO executeCampaignList(String campaignGroupId, List<String> flowchartIds) throws CIException
    {
        return engine("execute " + flowchartIds, campaignGroupId);
    }

    public AsyncProxyTokenVO execute(String campaignGroupId, CampaignGroupExecutionRequestVO request, boolean b, Date executionDate) throws CIException
    {
        return engine("execute", campaignGroupId);
    }

    public AsyncProxyTokenVO executeValidation(String campaignGroupId, CampaignGroupExecutionRequestVO request, Date executionDate) throws CIException
    {
        return engine("executeValidation", campaignGroupId);
    }

    public AsyncProxyTokenVO getOptCampaignsToExecute(final String campaignGroupId, Date asOfDate) throws CIException
    {
        return getMembers(campaignGroupId);
    }

    public AsyncProxyTokenVO getOptCampaignsToGenData(String campaignGroupId, Date executeAsOfDate) throws CIException
    {
        return getMembers(campaignGroupId);
    }

    public AsyncProxyTokenVO optimize(final String campaignGroupId, Date executeAsOfDate, boolean planValue) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO group = group(campaignGroupId);
                if (!group.optimizationGroup)
                {
                    throw new CIException("The campaign group " + group.name + " is no optimization group.");
                }
                store.recordEngineRequest("optimize", campaignGroupId);
                group.lastOptimizationDate = new Date();
                group.optimizeStatus = "requested";
                return group;
            }
        });
    }

    public AsyncProxyTokenVO optimizeValidation(String campaignGroupId, Date executeAsOfDate) throws CIException
    {
        return engine("optimizeValidation", campaignGroupId);
    }

    public AsyncProxyTokenVO generateOptimizationData(final String campaignGroupId, Date asOfDate) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                group(campaignGroupId);
                store.recordEngineRequest("generateOptimizationData", campaignGroupId);
                OptimizationGroupDataVO data = store.part(TYPE, campaignGroupId, "optimizationGroupData", new OptimizationGroupDataVO());
                data.lastGeneratedDate = new Date();
                return store.put(TYPE + ".optimizationGroupData", campaignGroupId, data);
            }
        });
    }

    public AsyncProxyTokenVO publishCampaignGroup(String campaignGroupId) throws CIException
    {
        return engine("publish", campaignGroupId);
    }

    public AsyncProxyTokenVO validateGroup(String optimizationGroupId) throws CIException
    {
        return engine("validate", optimizationGroupId);
    }

    // ---- schedules

    public AsyncProxyTokenVO getSchedules(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "schedules", new ArrayList<CampaignScheduleVO>());
    }

    public AsyncProxyTokenVO updateSchedules(String campaignGroupId, List<CampaignScheduleVO> schedules) throws CIException
    {
        return update(campaignGroupId, "schedules", schedules);
    }

    public AsyncProxyTokenVO sendSchedules(String campaignGroupId, List<String> campaignIds, Boolean force) throws CIException
    {
        store.put(TYPE + ".schedulesSent", campaignGroupId, Boolean.TRUE);
        return engine("sendSchedules " + campaignIds, campaignGroupId);
    }

    public AsyncProxyTokenVO sendAdhocValidation(String campaignGroupId, List<String> campaignIds) throws CIException
    {
        return engine("sendAdhocValidation " + campaignIds, campaignGroupId);
    }

    public AsyncProxyTokenVO sendAdhocSchedules(String campaignGroupId, List<String> campaignIds, Boolean force) throws CIException
    {
        return engine("sendAdhocSchedules " + campaignIds, campaignGroupId);
    }

    public AsyncProxyTokenVO removeSchedules(String campaignGroupId, List<String> campaignIds) throws CIException
    {
        if (store.find(TYPE + ".schedulesSent", campaignGroupId) != null)
        {
            store.remove(TYPE + ".schedulesSent", campaignGroupId);
        }
        return engine("removeSchedules " + campaignIds, campaignGroupId);
    }

    public AsyncProxyTokenVO syncSchedule(final String campaignGroupId, String campaignId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                CampaignGroupVO group = group(campaignGroupId);
                group.lastScheduleSyncDate = new Date();
                return group;
            }
        });
    }

    /** Each schedule names its campaign and that campaign is a member. */
    public AsyncProxyTokenVO validateSchedules(final String campaignGroupId, final List<CampaignScheduleVO> scheduleVOs) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                List<String> members = memberIds(campaignGroupId);
                for (CampaignScheduleVO schedule : scheduleVOs)
                {
                    if (!members.contains(schedule.campaignId))
                    {
                        throw new CIException("The schedule " + schedule.name + " is not of a member campaign.");
                    }
                }
                return scheduleVOs;
            }
        });
    }

    public AsyncProxyTokenVO getActualAndPlannedExecutions(String campaignGroupId, Date asOfDate, String startDate, String endDate) throws CIException
    {
        return partOf(campaignGroupId, "executions", new ArrayList<BaseVO>());
    }

    public AsyncProxyTokenVO getExecutionHistory(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "executionHistory", new ArrayList<BaseVO>());
    }

    public AsyncProxyTokenVO deleteExecutionOccurrences(String campaignGroupId) throws CIException
    {
        return engine("deleteExecutionOccurrences", campaignGroupId);
    }

    public AsyncProxyTokenVO deleteExecutionOccurrencesList(String campaignGroupId, List<String> occurrenceIdList) throws CIException
    {
        return engine("deleteExecutionOccurrences " + occurrenceIdList, campaignGroupId);
    }

    // ---- optimization settings

    public AsyncProxyTokenVO getOptimizationSettings(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "optimizationSettings", new OptimizationSettingsVO());
    }

    public AsyncProxyTokenVO updateOptimizationSettings(String campaignGroupId, OptimizationSettingsVO optimizationSettings) throws CIException
    {
        return update(campaignGroupId, "optimizationSettings", optimizationSettings);
    }

    public AsyncProxyTokenVO getCustomDetailsForOptimization(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                OptimizationSettingsVO settings = store.part(TYPE, campaignGroupId, "optimizationSettings", new OptimizationSettingsVO());
                return settings.customDetails;
            }
        });
    }

    public AsyncProxyTokenVO getCustomDetailTagsForOptimization(final String campaignGroupId) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                OptimizationSettingsVO settings = store.part(TYPE, campaignGroupId, "optimizationSettings", new OptimizationSettingsVO());
                return settings.customDetailTags;
            }
        });
    }

    public AsyncProxyTokenVO getOptimizationGroupData(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "optimizationGroupData", new OptimizationGroupDataVO());
    }

    public AsyncProxyTokenVO updateOptimizationGroupData(String campaignGroupId, OptimizationGroupDataVO groupData) throws CIException
    {
        return update(campaignGroupId, "optimizationGroupData", groupData);
    }

    public AsyncProxyTokenVO getScenarios(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "scenarios", new ArrayList<BaseVO>());
    }

    /** Whether changing to the method drops settings: it differs from the group's. */
    public AsyncProxyTokenVO promptForOptimizationMethodChange(final String campaignGroupId, final String optAlgorithm) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                OptimizationSettingsVO settings = store.part(TYPE, campaignGroupId, "optimizationSettings", new OptimizationSettingsVO());
                return Boolean.valueOf(settings.optimizationMethod != null && !settings.optimizationMethod.equals(optAlgorithm));
            }
        });
    }

    public AsyncProxyTokenVO updateOptimizationMethod(final String campaignGroupId, final String optAlgorithm) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                OptimizationSettingsVO settings = store.part(TYPE, campaignGroupId, "optimizationSettings", new OptimizationSettingsVO());
                settings.optimizationMethod = optAlgorithm;
                return store.setPart(TYPE, campaignGroupId, "optimizationSettings", settings);
            }
        });
    }

    public AsyncProxyTokenVO getSelectionSummary(String campaignGroupId) throws CIException
    {
        return partOf(campaignGroupId, "selectionSummary", null);
    }

    public AsyncProxyTokenVO refreshSelectionSummary(String campaignGroupId) throws CIException
    {
        return engine("refreshSelectionSummary", campaignGroupId);
    }

    public AsyncProxyTokenVO markGroupModified(final String campaignGroupId, final boolean graphicModified) throws CIException
    {
        return store.token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                group(campaignGroupId).saved = !graphicModified;
                return Boolean.valueOf(graphicModified);
            }
        });
    }
}
