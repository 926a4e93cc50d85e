/*
 * Holds the optimization settings and state for one group of campaigns, and links them to a tree
 * of per-campaign summaries that hold communications, cells and treatments. Most queries walk that
 * tree through getCampaignList(), which sorts the stored list in place on every call, so they see
 * campaigns in their natural order. Data moves to and from view objects in two pairs:
 * toOptimizationSettingsVO with updateFromVO for limits, channels and custom details, and
 * toOptimizationGroupDataVO with updateFromOptimizationGroupDataVO for horizon, contact history,
 * attributes, agent tables and generation history. The update methods only change campaigns and
 * channel constraints already held here, so those must be loaded before a VO is applied. isEqual
 * compares the settings and the whole campaign tree field by field.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.MACampaignID;
import com.ralnoro.analytics.crm.client.ScoreUtil;
import com.ralnoro.analytics.crm.custdata.client.DataPatternDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;
import com.ralnoro.analytics.crm.flow.client.FlowScheduleHelper;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.ma.client.AgentTableDO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseDO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseDO;
import com.ralnoro.analytics.crm.ma.client.OptimizationDataHistoryDO;
import com.ralnoro.analytics.crm.ma.client.TableConciseDO;
import com.ralnoro.analytics.crm.ma.client.TableConciseVO;
import com.ralnoro.analytics.crm.schedule.client.HorizonDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OptimizeSummaryDO extends BaseDO {
    private static final long serialVersionUID = 3L;

    /**
     * Status string, which starts as "optimizeNotReady". isEqual calls equals on the other
     * object's status, so the other object's status must not be null.
     */
    private String _optimizeStatus = "optimizeNotReady";
    private String _subjectId;
    private String _campaignGroupName;
    private String _scenarioName;
    /**
     * Run dates in the order they were appended. getLastRunDate reads the final element, and
     * setLastRunDate appends to this list.
     */
    private List<Date> _optRunDateHistory = new ArrayList<Date>();
    /**
     * Campaign summaries. getCampaignList() sorts this same list in place, so its order changes
     * after any read through that getter.
     */
    private List<CampaignOptimizeSummaryDO> _campaignList = new ArrayList<CampaignOptimizeSummaryDO>();
    /**
     * The four limits below and _maxNumContacts use -1 to mean "not set". hasContactPolicy treats
     * any value above -1 as an active cap.
     */
    private int _minNumOffers = -1;
    private int _maxNumOffers = -1;
    private double _minBudget = -1;
    private double _maxBudget = -1;
    private int _maxNumContacts = -1;
    private List<ChannelConstraintsDO> _channelConstraintsList;
    private String _optimizationMethod = null;
    /**
     * Created empty on first read by getOptimizedCampaignList, so callers of that getter never see
     * null.
     */
    private List<MACampaignID> _optimizedCampaignList;
    private List<String> _inputGenerationCampaignList;
    private String _latestOptimizationMethodUsedByMO = null;

    /**
     * @deprecated Use _selectedCustomDetailsForMO instead
     */
    @Deprecated
    private List<FieldInfoDO> _selectedCommUdfsForMO = null;
    private List<String> _udfsWithTypeMismatch = new ArrayList<String>();
    private HorizonDO _horizon;
    private List<String> _scoreColumnNames = null;

    private List<OptimizationCustomDetailDO> _selectedCustomDetailsForMO;
    private List<OptimizationCustomDetailTagDO> _selectedCustomDetailTagsForMO;

    private boolean _includeHorizon;
    private boolean _includeContactHistory;
    /**
     * The value -1 means no number of days has been set.
     */
    private int _contactHistoryNumDays = -1;
    private List<VarRefDO> _selectedCustomerAttributes;

    // Agent Tables
    private boolean _agentsSupported;
    private boolean _includeAgentTable;
    private AgentTableDO _selectedAgentTable;
    private ColumnConciseDO _selectedAgentIDColumn;
    private boolean _optimizationDataExists;
    private List<OptimizationDataHistoryDO> _optimizationDataHistory;
    private Date _inputGenerationDate;
    private LibraryConciseDO _momaLibrary;
    /**
     * Starts true, so a new summary reports that it needs migration until the flag is cleared.
     */
    private boolean _needsMOMigration = true;
    private boolean _outOfSync;

    private OptimizationCustomDetailData _customDetailData;

    private String _moSolutionTable;

    public OptimizeSummaryDO() {
        super();
    }

    public String getOptimizeStatus() {
        return _optimizeStatus;
    }

    public void setOptimizeStatus(String optimizeStatus) {
        _optimizeStatus = optimizeStatus;
    }

    public String getSubjectId() {
        return _subjectId;
    }

    public void setSubjectId(String subjectId) {
        _subjectId = subjectId;
    }

    /**
     * Collects the distinct subject ids of every communication in every campaign. Null ids and the
     * "sAsSubjectNotDefined" marker are left out. The ids pass through a HashSet, so the returned
     * order is not defined and an id shared by several communications appears once.
     */
    public List<String> getAllSubjectIdList() {
        Set<String> subjectIdSet = new HashSet<String>();
        String subjectId;

        for (CampaignOptimizeSummaryDO camp : getCampaignList()) {
            for (CommOptimizeSummaryDO comm : camp.getCommunicationList()) {
                subjectId = comm.getSubjectId();
                if (subjectId != null && !subjectId.equals("sAsSubjectNotDefined"))
                    subjectIdSet.add(subjectId);
            }
        }
        return new ArrayList<String>(subjectIdSet);
    }

    /**
     * Walks campaign, then communication, then cell, and gathers each cell's scores into a set.
     * The set removes duplicates using VarRefDO equality. Cells whose score list is null and null
     * entries in a list are skipped. The result is a new list with no defined order.
     */
    public List<VarRefDO> getAllScores() {
        Set<VarRefDO> varRefSet = new HashSet<VarRefDO>();
        List<CampaignOptimizeSummaryDO> campaignList = getCampaignList();
        for (CampaignOptimizeSummaryDO camp : campaignList) {
            for (CommOptimizeSummaryDO comm : camp.getCommunicationList()) {
                for (CellOptimizeSummaryDO cell : comm.getCellList()) {
                    List<VarRefDO> scoresForCell = cell.getScores();
                    if (scoresForCell == null) {
                        continue;
                    }
                    for (VarRefDO score : scoresForCell) {
                        if (score == null) {
                            continue;
                        }
                        varRefSet.add(score);
                    }

                }
            }
        }
        return new ArrayList<VarRefDO>(varRefSet);

    }

    /**
     * Same walk as getAllScores, but goes one level deeper and reads the scores of each treatment
     * instead of each cell. Null lists and null entries are skipped, and duplicates are removed
     * through the HashSet.
     */
    public List<VarRefDO> getAllTreatmentScores() {
        Set<VarRefDO> varRefSet = new HashSet<VarRefDO>();
        List<CampaignOptimizeSummaryDO> campaignList = getCampaignList();

        for (CampaignOptimizeSummaryDO camp : campaignList) {
            for (CommOptimizeSummaryDO comm : camp.getCommunicationList()) {
                for (CellOptimizeSummaryDO cell : comm.getCellList()) {
                    for (TreatmentOptimizeSummaryDO trt : cell.getTreatmentList()) {
                        List<VarRefDO> scoresForTrt = trt.getScores();
                        if (scoresForTrt == null) {
                            continue;
                        }
                        for (VarRefDO score : scoresForTrt) {
                            if (score == null) {
                                continue;
                            }
                            varRefSet.add(score);
                        }
                    }
                }
            }
        }
        return new ArrayList<VarRefDO>(varRefSet);
    }

    public List<String> getScoreColumnNames() {
        return _scoreColumnNames;
    }

    public void setScoreColumnNames(List<String> scoreColNames) {
        _scoreColumnNames = scoreColNames;
    }

    /**
     * Flattens the cells of all campaigns into one new list, taking campaigns in the sorted order
     * that getCampaignList returns.
     */
    public List<CellOptimizeSummaryDO> getCellSummaryDOs() {
        List<CellOptimizeSummaryDO> cellOptSumDOs = new ArrayList<CellOptimizeSummaryDO>();
        List<CampaignOptimizeSummaryDO> campOptSumDOs = getCampaignList();

        for (CampaignOptimizeSummaryDO campOptSumDO : campOptSumDOs) {
            cellOptSumDOs.addAll(campOptSumDO.getAllCellSummaryDOs());
        }
        return cellOptSumDOs;
    }

    /**
     * Hands both column-name lists to ScoreUtil.computeScoreTransform and returns its result
     * unchanged.
     */
    public static List<Integer> computeScoreTransformVector(List<String> newScoreColumnNames,
            List<String> oldScoreColumnNames) {
        return ScoreUtil.computeScoreTransform(newScoreColumnNames, oldScoreColumnNames);
    }

    @Deprecated
    public String getCampaignGroupName() {
        return _campaignGroupName;
    }

    @Deprecated
    public void setCampaignGroupName(String groupName) {
        _campaignGroupName = groupName;
    }

    public String getScenarioName() {
        return _scenarioName;
    }

    public void setScenarioName(String name) {
        _scenarioName = name;
    }

    public List<Date> getOptRunDateHistory() {
        return _optRunDateHistory;
    }

    public void setOptRunDateHistory(List<Date> runDateHistory) {
        _optRunDateHistory = runDateHistory;
    }

    /**
     * A size of 0 gives lastIdx -1, which means no run is recorded. With history [d1, d2] the
     * method returns d2.
     */
    public Date getLastRunDate() {
        int lastIdx = _optRunDateHistory.size() - 1;
        if (lastIdx < 0) {
            // optimization has not been run yet
            return null;
        }
        return _optRunDateHistory.get(lastIdx);
    }

    /**
     * Appends rather than replaces, so the history grows by one each call. After [d1, d2] and
     * setLastRunDate(d3), getLastRunDate returns d3 and the history holds three dates.
     */
    public void setLastRunDate(Date lastRunDate) {
        _optRunDateHistory.add(lastRunDate);
    }

    /**
     * Returns the stored list itself, not a copy, after sorting it in place by the campaign
     * summaries' natural ordering. Callers that change the result change this object. When no list
     * is set, a new empty list is returned and is not stored.
     */
    public List<CampaignOptimizeSummaryDO> getCampaignList() {
        List<CampaignOptimizeSummaryDO> ret = _campaignList;
        if (ret == null) {
            ret = new ArrayList<CampaignOptimizeSummaryDO>(0); // empty list when none is set
        }
        Collections.sort(ret);
        return ret;
    }

    /**
     * Keeps campaigns whose id is contained in campIds. It uses the list's contains, so the ids
     * must be Strings to match. The result follows the sorted order of getCampaignList.
     */
    public List<CampaignOptimizeSummaryDO> getCampaignList(List campIds) {
        List<CampaignOptimizeSummaryDO> ret = new ArrayList<CampaignOptimizeSummaryDO>();
        for (CampaignOptimizeSummaryDO campOptDO : getCampaignList()) {
            String curCampId = campOptDO.getCampaignId();
            if (campIds.contains(curCampId)) {
                ret.add(campOptDO);
            }
        }
        Collections.sort(ret);
        return ret;
    }

    /**
     * Returns the first campaign with a matching id, or null if none matches. campId must not be
     * null because equals is called on it.
     */
    public CampaignOptimizeSummaryDO getCampaignSummaryDO(String campId) {
        for (CampaignOptimizeSummaryDO campOptDO : getCampaignList()) {
            String curCampId = campOptDO.getCampaignId();
            if (campId.equals(curCampId)) {
                return campOptDO;
            }
        }
        return null;
    }

    public void setCampaignList(List<CampaignOptimizeSummaryDO> campaigns) {
        _campaignList = campaigns;
    }

    /**
     * Appends the CampaignSummaryDO to the end of the existing campaign list
     * 
     * @param campSum CampaignSummaryDO to add to campaign list
     */
    public void addCampaign(CampaignOptimizeSummaryDO campSum) {
        // Adds to the end of the stored list, but the next call to getCampaignList re-sorts it, so
        // the appended position lasts only until then.
        _campaignList.add(campSum);
    }

    public double getMinBudget() {
        return _minBudget;
    }

    public void setMinBudget(double minBudget) {
        _minBudget = minBudget;
    }

    public double getMaxBudget() {
        return _maxBudget;
    }

    public void setMaxBudget(double maxBudget) {
        _maxBudget = maxBudget;
    }

    public int getMinNumOffers() {
        return _minNumOffers;
    }

    public void setMinNumOffers(int minNumOffers) {
        _minNumOffers = minNumOffers;
    }

    public int getMaxNumOffers() {
        return _maxNumOffers;
    }

    public void setMaxNumOffers(int maxNumOffers) {
        _maxNumOffers = maxNumOffers;
    }

    public int getMaxNumContacts() {
        return _maxNumContacts;
    }

    public void setMaxNumContacts(int maxContacts) {
        _maxNumContacts = maxContacts;
    }

    /**
     * True when the group has a contact cap (any value above -1, so 0 counts) or when any campaign
     * reports its own contact policy. With maxNumContacts -1 and no campaign policy, the result is
     * false.
     */
    public boolean hasContactPolicy() {
        if (getMaxNumContacts() > -1) {
            return true;
        }
        List<CampaignOptimizeSummaryDO> campOptSumDOs = getCampaignList();
        if (campOptSumDOs != null) {
            for (CampaignOptimizeSummaryDO campOptSumDO : campOptSumDOs) {
                if (campOptSumDO.hasContactPolicy()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as hasContactPolicy(), but checks the given campaign summaries instead of this
     * object's campaign list.
     */
    public boolean hasContactPolicy(List<CampaignOptimizeSummaryDO> campOptSumDOs) {
        // The group-level cap on this object is still checked first. Only the campaign part uses
        // the list passed in, and a null list counts as having no campaign policies.
        if (getMaxNumContacts() > -1) {
            return true;
        }
        if (campOptSumDOs != null) {
            for (CampaignOptimizeSummaryDO campOptSumDO : campOptSumDOs) {
                if (campOptSumDO.hasContactPolicy()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getOptimizationMethod() {
        return _optimizationMethod;
    }

    public void setOptimizationMethod(String method) {
        _optimizationMethod = method;
    }

    /**
     * True only for the two priority method strings accepted by isPriorityOptimizationValue.
     */
    public boolean isPriorityOptimization() {
        return isPriorityOptimizationValue(_optimizationMethod);
    }

    /**
     * True for every method value except "priority_optimization_without_scenario", including null.
     * A method of null is therefore scenario-based and not priority.
     */
    public boolean isScenarioBasedOptimization() {
        return !("priority_optimization_without_scenario".equals(_optimizationMethod));
    }

    /**
     * Static so the same test can be applied both to the current method and to the method last
     * used by MO.
     */
    public static boolean isPriorityOptimizationValue(String optMethod) {
        return "priority_optimization_with_scenario".equals(optMethod)
                || "priority_optimization_without_scenario".equals(optMethod);
    }

    public String getLatestOptimizationMethodUsedByMO() {
        return _latestOptimizationMethodUsedByMO;
    }

    public void setLatestOptimizationMethodUsedByMO(String method) {
        _latestOptimizationMethodUsedByMO = method;
    }

    public boolean isLatestMOMethodPriorityOptimization() {
        return isPriorityOptimizationValue(_latestOptimizationMethodUsedByMO);
    }

    // Use getSelectedCustomDetailsForMO() instead.
    public List<FieldInfoDO> getSelectedCommUdfsForMO() {
        return _selectedCommUdfsForMO;
    }

    // Use setSelectedCustomDetailsForMO() instead.
    public void setSelectedCommUdfsForMO(List<FieldInfoDO> udfs) {
        _selectedCommUdfsForMO = udfs;
    }

    public List<OptimizationCustomDetailDO> getSelectedCustomDetailsForMO() {
        return _selectedCustomDetailsForMO;
    }

    public void setSelectedCustomDetailsForMO(List<OptimizationCustomDetailDO> details) {
        _selectedCustomDetailsForMO = details;
    }

    public List<OptimizationCustomDetailTagDO> getSelectedCustomDetailTagsForMO() {
        return _selectedCustomDetailTagsForMO;
    }

    public void setSelectedCustomDetailTagsForMO(List<OptimizationCustomDetailTagDO> tags) {
        _selectedCustomDetailTagsForMO = tags;
    }

    public List<String> getUdfsWithTypeMismatch() {
        return _udfsWithTypeMismatch;
    }

    public void setUdfsWithTypeMismatch(List<String> udfNames) {
        _udfsWithTypeMismatch = udfNames;
    }

    public boolean isOutOfSync() {
        return _outOfSync;
    }

    /**
     * Java Beans Accessor. Use isOutOfSync() instead when possible.
     */
    public boolean getOutOfSync() {
        return _outOfSync;
    }

    public void setOutOfSync(boolean outOfSync) {
        _outOfSync = outOfSync;
    }

    /**
     * Gets the HorizonDO for the OptimizeSummaryDO. Will return a 'default' HorizonDO with -1 days
     * if there is no horizon set, this is to avoid a null check.
     */
    public HorizonDO getHorizon() {
        if (_horizon != null) {
            return _horizon;
        } else {
            return new HorizonDO(-1);
        }
    }

    /**
     * Gets the horizon days or -1 if the horizon is not set
     */
    public int getHorizonDays() {
        if (_horizon == null) {
            return -1;
        } else {
            return _horizon.getDays();
        }
    }

    public void setHorizon(HorizonDO horizon) {
        _horizon = horizon;
    }

    /**
     * Updates the existing horizon in place when one is set. Otherwise it creates and stores a new
     * one, so a later getHorizon returns a stored object instead of the -1 default.
     */
    public void setHorizonDays(int days) {
        if (_horizon != null) {
            _horizon.setDays(days);
        } else {
            setHorizon(new HorizonDO(days));
        }

    }

    public List<ChannelConstraintsDO> getChannelConstraintsList() {
        return _channelConstraintsList;
    }

    public void setChannelConstraintsList(List<ChannelConstraintsDO> channelConstraints) {
        _channelConstraintsList = channelConstraints;
    }

    /**
     * Returns the first constraint whose code equals channelCode, or null for a null code or no
     * match. It loops over the stored constraint list directly, so that list must be set before
     * this is called.
     */
    public ChannelConstraintsDO getChannelConstraintByCode(String channelCode) {
        if (channelCode == null) {
            return null;
        }
        ChannelConstraintsDO constraintsDO = null;
        for (ChannelConstraintsDO channelConstraint : getChannelConstraintsList()) {
            String curChannelCode = channelConstraint.getChannelCode();
            if (channelCode.equals(curChannelCode)) {
                constraintsDO = channelConstraint;
                break;
            }
        }
        return constraintsDO;
    }

    /**
     * First pass gathers the channel codes used by any communication in any campaign, skipping
     * null codes. Second pass keeps the constraints whose code is in that set, in the constraint
     * list's own order. With constraints [EMAIL, SMS, PHONE] and communications using SMS and
     * EMAIL, the result is [EMAIL, SMS].
     */
    public List<ChannelConstraintsDO> getUsedChannelConstraintsList() {
        Set<String> usedChannelCodes = new HashSet<String>();

        for (CampaignOptimizeSummaryDO camp : getCampaignList()) {
            for (CommOptimizeSummaryDO comm : camp.getCommunicationList()) {
                String channelCode = comm.getChannelCode();
                if (channelCode != null) {
                    usedChannelCodes.add(channelCode);
                }
            }
        }
        List<ChannelConstraintsDO> usedChannelConstrs = new ArrayList<ChannelConstraintsDO>();
        for (ChannelConstraintsDO channelConstraint : getChannelConstraintsList()) {
            String curChannelCode = channelConstraint.getChannelCode();
            if (usedChannelCodes.contains(curChannelCode)) {
                usedChannelConstrs.add(channelConstraint);
            }
        }

        return usedChannelConstrs;
    }

    /**
     * Clears optimization data and optimized flag from sub objects
     */
    public void clearOptimization() {
        // Each campaign clears its own optimization data, and then the list of optimized campaigns
        // is replaced with a new empty list.
        for (CampaignOptimizeSummaryDO campOptSumDO : getCampaignList()) {
            campOptSumDO.clearOptimization();
        }
        // Also clear out _optimizedCampaignList
        setOptimizedCampaignList(new ArrayList<MACampaignID>());
    }

    /**
     * Clear out the optimization-related data in the summary and sub objects.
     * 
     * @param campaignIDs the campaigns to remove optimization from.
     */
    public void unOptimizeCampaigns(List<String> campaignIDs) {
        // Only campaigns whose id is in campaignIDs are touched. Each one loses its optimization
        // data and last optimization date and is removed from the optimized list.
        for (CampaignOptimizeSummaryDO campOptSumDO : getCampaignList(campaignIDs)) {
            campOptSumDO.clearOptimization();
            campOptSumDO.setLastOptimizationDate(null);
            removeOptimizedCampaignFromList(campOptSumDO.getCampaignId());
        }
    }

    /**
     * Looks up a CampaignSummaryDO based on campId and returns the export dates of its communications
     * 
     * @param campId ID of the campaign in question
     * @return The export dates, or an empty list if the campaign is not found.
     */
    public List<Date> getCampaignExportedDates(String campId) {
        // Stops at the first campaign with a matching id and joins the export dates of all its
        // communications in communication order. If no campaign matches, the result stays empty.
        // campId must not be null.
        List<Date> exportDates = new ArrayList<Date>(); // start out with an empty list
        Iterator i = getCampaignList().iterator();
        while (i.hasNext()) {
            CampaignOptimizeSummaryDO campOptDO = (CampaignOptimizeSummaryDO) i.next();
            String curCampId = campOptDO.getCampaignId();
            if (campId.equals(curCampId)) {
                List<CommOptimizeSummaryDO> commOptDoList = campOptDO.getCommunicationList();
                Iterator j = commOptDoList.iterator();
                while (j.hasNext()) {
                    CommOptimizeSummaryDO commOptDO = (CommOptimizeSummaryDO) j.next();
                    List<Date> commExpDates = commOptDO.getExportDates();
                    exportDates.addAll(commExpDates);
                }
                break;
            }
        }
        return exportDates;
    }

    /**
     * Sets the exported dates for the given comm
     * 
     * @param campId the campaign ID
     * @param commId the comm ID
     * @param expDates the exported dates
     */
    public void setCommExportedDates(String campId, String commId, List expDates) {
        // Visits every campaign with a matching id; the outer loop has no break. Within such a
        // campaign only the first communication with commId is updated. The expDates list is
        // stored as given. Nothing happens when no campaign or communication matches.
        Iterator i = getCampaignList().iterator();
        while (i.hasNext()) {
            CampaignOptimizeSummaryDO campOptDO = (CampaignOptimizeSummaryDO) i.next();
            String curCampId = campOptDO.getCampaignId();
            if (campId.equals(curCampId)) {
                List<CommOptimizeSummaryDO> commOptDoList = campOptDO.getCommunicationList();
                Iterator j = commOptDoList.iterator();
                while (j.hasNext()) {
                    CommOptimizeSummaryDO commOptDO = (CommOptimizeSummaryDO) j.next();
                    if (commId.equals(commOptDO.getCommunicationId())) {
                        commOptDO.setExportDates(expDates);
                        break;
                    }
                }
            }

        }
        return;
    }

    /**
     * Looks up a CampaignSummaryDO based on campId and returns its schedule info modified date
     * 
     * @param campId ID of the campaign in question
     * @return The schedule info modified date, or null for not found.
     */
    public Date getScheduleOffsetModifiedDate(String campId) {
        // Returns the date of the first matching campaign. A null result can mean either that no
        // campaign matched or that the matching campaign has no date.
        Iterator i = getCampaignList().iterator();
        while (i.hasNext()) {
            CampaignOptimizeSummaryDO campOptDO = (CampaignOptimizeSummaryDO) i.next();
            String curCampId = campOptDO.getCampaignId();
            if (campId.equals(curCampId)) {
                return campOptDO.getScheduleInfoModifiedDate();
            }
        }
        return null;
    }

    /*
     * Compare this object with another OptimizeSummaryDO, and return
     * true if all the meaningful fields are Equal. Note that this compares
     * the sub-objects recursively also.
     */
    public boolean isEqual(OptimizeSummaryDO optSummary) {
        // Checks run in a fixed order and return false at the first difference: scalar limits and
        // status, method, channel constraints, flags and day counts, selection lists, agent
        // selections, data history, then the campaigns. Subject id, scenario name, run dates and
        // several other fields are not compared.
        if (optSummary == null) {
            return false;
        }

        // Compare at this level
        if (optSummary.getOptimizeStatus().equals(_optimizeStatus) && (optSummary.getMinBudget() == _minBudget)
                && (optSummary.getMinNumOffers() == _minNumOffers) && (optSummary.getMaxBudget() == _maxBudget)
                && (optSummary.getMaxNumOffers() == _maxNumOffers) && (optSummary.getMaxNumContacts() == _maxNumContacts)) {
            // compare method at this level
            if (optSummary.getOptimizationMethod() == null ? getOptimizationMethod() != null
                    : !optSummary.getOptimizationMethod().equals(getOptimizationMethod())) {
                return false;
            }
            // compare channel constraints position by position
            List<ChannelConstraintsDO> newChanConstraints = optSummary.getChannelConstraintsList();
            List<ChannelConstraintsDO> oldChanConstraints = getChannelConstraintsList();
            // A null constraint list on the other object means not equal. This object's list is
            // used without a null check, so it must be set.
            if (newChanConstraints == null) {
                return false;
            }
            if (!(newChanConstraints.size() == oldChanConstraints.size())) {
                return false;
            }
            // Verify that the two lists are the same length and each constraint has the same fields
            for (int i = 0; i < newChanConstraints.size(); i++) {
                ChannelConstraintsDO newChanConstraint = newChanConstraints.get(i);
                ChannelConstraintsDO oldChanConstraint = oldChanConstraints.get(i);
                if (!newChanConstraint.isEqual(oldChanConstraint)) {
                    return false;
                }
            }

            if (optSummary.isIncludeContactHistory() != isIncludeContactHistory()) {
                return false;
            }
            if (optSummary.isIncludeHorizon() != isIncludeHorizon()) {
                return false;
            }
            // Compares days through getHorizonDays, so an unset horizon equals a horizon
            // explicitly set to -1 days.
            if (optSummary.getHorizonDays() != getHorizonDays()) {
                return false;
            }
            if (optSummary.isIncludeAgentTable() != isIncludeAgentTable()) {
                return false;
            }
            if (optSummary.getContactHistoryNumDays() != getContactHistoryNumDays()) {
                return false;
            }

            // listsEqual ignores order, while the custom detail and tag lists below are matched
            // element by element with their own isEqual methods.
            if (!listsEqual(optSummary.getSelectedCustomerAttributes(), getSelectedCustomerAttributes())) {
                return false;
            }
            if (!customDetailsEqual(optSummary.getSelectedCustomDetailsForMO(), getSelectedCustomDetailsForMO())) {
                return false;
            }
            if (!customDetailTagsEqual(optSummary.getSelectedCustomDetailTagsForMO(),
                    getSelectedCustomDetailTagsForMO())) {
                return false;
            }
            if (!areEqual(optSummary.getSelectedAgentTable(), getSelectedAgentTable())) {
                return false;
            }
            if (!areEqual(optSummary.getSelectedAgentIDColumn(), getSelectedAgentIDColumn())) {
                return false;
            }
            if (!listsEqual(optSummary.getOptimizationDataHistory(), getOptimizationDataHistory())) {
                return false;
            }

            // Call each campaign objects isEqual method as it may have updated fields

            if (optSummary.getCampaignList() == null) {
                return false;
            }
            // The other object's list is read through getCampaignList, which sorts it, while this
            // object's stored list is read directly. The two are then paired by position.
            if (!(optSummary.getCampaignList().size() == _campaignList.size())) {
                return false;
            }

            Iterator it = optSummary.getCampaignList().iterator();
            Iterator jt = _campaignList.iterator();
            boolean done = false;
            // An empty list returns true here because the do-while below always calls next() once
            // and would fail on an empty iterator.
            if (_campaignList.size() == 0) {
                return true;
            }
            // Because the sizes already match, jt has an element for each it element. The loop
            // ends when it is exhausted.
            do {
                CampaignOptimizeSummaryDO campsummary1 = (CampaignOptimizeSummaryDO) it.next();
                CampaignOptimizeSummaryDO campsummary2 = (CampaignOptimizeSummaryDO) jt.next();
                if (!campsummary1.isEqual(campsummary2)) {
                    return false;
                }
                done = !(it.hasNext());
            } while (!done);
        } else {
            return false;
        }

        return true;
    }

    public List<MACampaignID> getOptimizedCampaignList() {
        if (_optimizedCampaignList == null) {
            _optimizedCampaignList = new ArrayList<MACampaignID>();
        }
        return _optimizedCampaignList;
    }

    /**
     * Maps each optimized campaign id (its uuid) to the summary held here. Ids without a summary
     * are skipped, so the result can be shorter than the optimized list.
     */
    public List<CampaignOptimizeSummaryDO> getOptimizedCampaignSummaryList() {
        List<CampaignOptimizeSummaryDO> resultDOs = new ArrayList<CampaignOptimizeSummaryDO>();
        for (MACampaignID maCampID : getOptimizedCampaignList()) {
            String campId = maCampID.getUuid();
            if (getCampaignSummaryDO(campId) != null) {
                resultDOs.add(getCampaignSummaryDO(campId));
            }
        }
        return resultDOs;
    }

    public void setOptimizedCampaignList(List<MACampaignID> optimizedCampaignList) {
        _optimizedCampaignList = optimizedCampaignList;
    }

    public void removeOptimizedCampaignFromList(String campID) {
        // List.remove uses equals, so removal depends on MACampaignID equality for an id built
        // from this string. Only the first equal entry is removed.
        MACampaignID id = new MACampaignID(campID);
        if (_optimizedCampaignList != null) {
            _optimizedCampaignList.remove(id);
        }
    }

    public List<String> getInputGenerationCampaignList() {
        // Created lazily and stored, so callers can add to the returned list and the additions
        // stay on this object.
        if (_inputGenerationCampaignList == null) {
            _inputGenerationCampaignList = new ArrayList<String>();
        }
        return _inputGenerationCampaignList;
    }

    public void setInputGenerationCampaignList(List<String> inputGenerationCampaignList) {
        _inputGenerationCampaignList = inputGenerationCampaignList;
    }

    public boolean isIncludeHorizon() {
        return _includeHorizon;
    }

    /**
     * Java Beans Accessor. Use isIncludeHorizon() instead when possible.
     */
    public boolean getIncludeHorizon() {
        return _includeHorizon;
    }

    public void setIncludeHorizon(boolean includeHorizon) {
        _includeHorizon = includeHorizon;
    }

    public boolean isIncludeContactHistory() {
        return _includeContactHistory;
    }

    /**
     * Java Beans Accessor. Use isIncludeContactHistory() instead when possible.
     */
    public boolean getIncludeContactHistory() {
        return _includeContactHistory;
    }

    public void setIncludeContactHistory(boolean includeContactHistory) {
        _includeContactHistory = includeContactHistory;
    }

    public boolean isOptimizationDataExists() {
        return _optimizationDataExists;
    }

    public boolean getOptimizationDataExists() {
        return _optimizationDataExists;
    }

    public void setOptimizationDataExists(boolean exists) {
        _optimizationDataExists = exists;
    }

    public int getContactHistoryNumDays() {
        return _contactHistoryNumDays;
    }

    public void setContactHistoryNumDays(int numDays) {
        _contactHistoryNumDays = numDays;
    }

    public List<VarRefDO> getSelectedCustomerAttributes() {
        return _selectedCustomerAttributes;
    }

    /**
     * Returns one id per selected attribute in selection order. It returns an empty list, not
     * null, when no attributes are selected.
     */
    public List<String> getSelectedCustomerAttributeIds() {
        List<String> attribIds = new ArrayList<String>();
        List<VarRefDO> attribs = getSelectedCustomerAttributes();
        if (attribs == null) {
            return attribIds;
        }
        for (VarRefDO attrib : attribs) {
            attribIds.add(attrib.getVarInfoId());
        }
        return attribIds;
    }

    public void setSelectedCustomerAttributes(List<VarRefDO> attributes) {
        _selectedCustomerAttributes = attributes;
    }

    public ColumnConciseDO getSelectedAgentIDColumn() {
        return _selectedAgentIDColumn;
    }

    public void setSelectedAgentIDColumn(ColumnConciseDO column) {
        _selectedAgentIDColumn = column;
    }

    public void setIncludeAgentTable(boolean includeAgent) {
        _includeAgentTable = includeAgent;
    }

    public boolean isIncludeAgentTable() {
        return _includeAgentTable;
    }

    /**
     * Java Beans Accessor. Use isIncludeAgentTable() instead when possible.
     */
    public boolean getIncludeAgentTable() {
        return _includeAgentTable;
    }

    public AgentTableDO getSelectedAgentTable() {
        return _selectedAgentTable;
    }

    public void setSelectedAgentTable(AgentTableDO table) {
        _selectedAgentTable = table;
    }

    public boolean getAgentsSupported() {
        return _agentsSupported;
    }

    public void setAgentsSupported(boolean supported) {
        _agentsSupported = supported;
    }

    public List<OptimizationDataHistoryDO> getOptimizationDataHistory() {
        return _optimizationDataHistory;
    }

    public void setOptimizationDataHistory(List<OptimizationDataHistoryDO> history) {
        _optimizationDataHistory = history;
    }

    public Date getInputGenerationDate() {
        return _inputGenerationDate;
    }

    public void setInputGenerationDate(Date genDate) {
        _inputGenerationDate = genDate;
    }

    public LibraryConciseDO getMomaLibrary() {
        return _momaLibrary;
    }

    public void setMomaLibrary(LibraryConciseDO libDO) {
        _momaLibrary = libDO;
    }

    public OptimizationCustomDetailData getCustomDetailData() {
        return _customDetailData;
    }

    public void setCustomDetailData(OptimizationCustomDetailData customDetailData) {
        _customDetailData = customDetailData;
    }

    /**
     * Builds the settings view: method and subject, one usage entry per channel constraint, score
     * names, the campaign tree, custom details and tags, and the numeric scores found in
     * dataPatterns. Changing the method is allowed only when moInstalled is true. The campaign
     * tree can throw ApplicationException.
     */
    public OptimizationSettingsVO toOptimizationSettingsVO(CampaignGroupDO groupDO,
            List<ChannelDefinitionDO> allChannels, Map<String, String> campDescriptionMap,
            List<DataPatternDO> dataPatterns, boolean moInstalled) throws ApplicationException {
        OptimizationSettingsVO optSettingsVO = new OptimizationSettingsVO();
        optSettingsVO.optimizationMethod = getOptimizationMethod();
        optSettingsVO.subjectId = getSubjectId();

        // Create list of used channels
        Set<String> usedChannelSet = new HashSet<String>();
        for (ChannelConstraintsDO usedChannel : getUsedChannelConstraintsList()) {
            usedChannelSet.add(usedChannel.getChannelCode());
        }

        List<OptimizationChannelUsageVO> channelUsageVOs = new ArrayList<OptimizationChannelUsageVO>();
        // Produces one entry per stored constraint, in list order, including channels no
        // communication uses. For those, used is false.
        for (ChannelConstraintsDO channelConstraintsDO : getChannelConstraintsList()) {
            OptimizationChannelUsageVO channelVO = new OptimizationChannelUsageVO();
            ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels,
                    channelConstraintsDO.getChannelCode());
            // When allChannels has no definition for the code, channel is left unset but the usage
            // limits are still copied.
            if (cdDO != null)
                channelVO.channel = cdDO.toChannelDefinitionVO();
            channelVO.maxUsage = channelConstraintsDO.getMaxUsage();
            channelVO.minUsage = channelConstraintsDO.getMinUsage();
            channelVO.used = usedChannelSet.contains(channelConstraintsDO.getChannelCode());
            channelUsageVOs.add(channelVO);
        }
        optSettingsVO.channels = channelUsageVOs;
        optSettingsVO.scoreNames = getScoreColumnNames();

        optSettingsVO.rootNode = toCampaignGroupOptimizationSettingsVO(groupDO, allChannels, campDescriptionMap);

        // fill custom details and details tags
        List<OptimizationCustomDetailTagDO> tags = getSelectedCustomDetailTagsForMO();
        List<OptimizationCustomDetailDO> details = getSelectedCustomDetailsForMO();
        // Both lists are always created, so the VO carries empty lists rather than null when
        // nothing is selected.
        optSettingsVO.customDetails = new ArrayList<OptimizationCustomDetailVO>();
        optSettingsVO.customDetailTags = new ArrayList<OptimizationCustomDetailTagVO>();
        if (details != null) {
            for (OptimizationCustomDetailDO detail : details) {
                optSettingsVO.customDetails.add(detail.toVO());
            }
        }
        if (tags != null) {
            for (OptimizationCustomDetailTagDO tag : getSelectedCustomDetailTagsForMO()) {
                optSettingsVO.customDetailTags.add(tag.toVO());
            }
        }

        List<ScoreVO> scoreVOs = new ArrayList<ScoreVO>();
        // Each data pattern is searched recursively, and all numeric interval variables are added
        // to one shared list in tree order.
        for (DataPatternDO dpDO : dataPatterns) {
            getChildDataItems(scoreVOs, dpDO);
        }

        optSettingsVO.availableScores = scoreVOs;

        optSettingsVO.allowOptimizationMethodChange = moInstalled;
        return optSettingsVO;
    }

    /**
     * Depth-first walk over a pattern's children. A VarInfoDO leaf is kept only when its level is
     * "Interval" and its type is "Numeric". A nested DataPatternDO is searched recursively.
     * Children of any other type are ignored. Leaves are added in the order the walk reaches them.
     */
    private void getChildDataItems(List<ScoreVO> scoreVOs, DataPatternDO dpDO) {
        if (dpDO.getChildren() != null) {
            for (int i = 0; i < dpDO.getChildren().size(); i++) {

                Object obj = dpDO.getChildren().get(i);

                if (obj instanceof VarInfoDO) {
                    // If obj is a leaf filter out the non numeric (scores only)
                    VarInfoDO varDO = (VarInfoDO) obj;
                    if ("Interval".equals(varDO.getLevel())
                            && "Numeric".equals(varDO.getType())) {
                        scoreVOs.add(varDO.toScoreVO());
                    }

                } else if (obj instanceof DataPatternDO) {
                    // Recurse down the tree for numeric fields
                    getChildDataItems(scoreVOs, (DataPatternDO) obj);
                }
            }
        }

    }

    /**
     * Builds the generation view from this object's flags and histories plus the lists passed in.
     * Each null input list becomes an empty list in the VO, so every list field in the result is
     * non-null.
     */
    public OptimizationGroupDataVO toOptimizationGroupDataVO(List<VarInfoDO> attributes,
            List<AgentTableDO> availableAgentTables, List<TableConciseDO> optTables, String scheduleType,
            ScheduleDO groupSchedule, boolean scheduleSubmitted) {
        OptimizationGroupDataVO vo = new OptimizationGroupDataVO();
        vo.optimizationMethod = getOptimizationMethod();
        vo.includeHorizon = isIncludeHorizon();
        vo.horizonNumDays = getHorizonDays();
        vo.includeContactHistory = isIncludeContactHistory();
        vo.contactHistoryNumDays = getContactHistoryNumDays();
        vo.optimizationDataExists = getOptimizationDataExists();
        List<VarInfoBriefVO> voAttrs = new ArrayList<VarInfoBriefVO>();
        // All available infos
        if (attributes != null) {
            for (VarInfoDO infoDO : attributes) {
                voAttrs.add(infoDO.toVarInfoBriefVO());
            }
        }
        vo.availableCustomerAttributes = voAttrs;
        // A new list is created here so that the selected attributes do not share the list just
        // stored as available attributes.
        voAttrs = new ArrayList<VarInfoBriefVO>();
        if (getSelectedCustomerAttributes() != null) {
            for (VarRefDO infoDO : getSelectedCustomerAttributes()) {
                voAttrs.add(infoDO.toVarInfoBriefVO());
            }
        }
        vo.selectedCustomerAttributes = voAttrs;

        // All available agents
        vo.includeAgentTable = isIncludeAgentTable();
        vo.agentsSupported = getAgentsSupported();
        List<AgentTableVO> voAgents = new ArrayList<AgentTableVO>();
        if (availableAgentTables != null) {
            for (AgentTableDO agentDO : availableAgentTables) {
                voAgents.add(agentDO.toVO());
            }
        }
        vo.availableAgentTables = voAgents;
        // The selected agent table is converted only when set. The selected agent ID column is not
        // copied into this VO.
        if (getSelectedAgentTable() != null) {
            vo.selectedAgentTable = getSelectedAgentTable().toVO();
        }

        vo.lastGeneratedDate = getInputGenerationDate();
        List<OptimizationDataHistoryVO> history = new ArrayList<OptimizationDataHistoryVO>();
        if (getOptimizationDataHistory() != null) {
            for (OptimizationDataHistoryDO histDO : getOptimizationDataHistory()) {
                history.add(histDO.toVO());
            }
        }
        vo.generationHistory = history;

        List<TableConciseVO> voTables = new ArrayList<TableConciseVO>();
        if (optTables != null) {
            for (TableConciseDO table : optTables) {
                voTables.add(table.toTableConciseVO());
            }
        }
        vo.optimizationTables = voTables;

        // A null schedule type and "groupManual" both give manual generation. Any other value
        // gives scheduled generation. For example, "groupScheduled" becomes "scheduledGeneration".
        if (scheduleType != null) {
            if ("groupManual".equals(scheduleType)) {
                vo.generationType = "manualGeneration";
            } else {
                vo.generationType = "scheduledGeneration";
            }
        } else {
            vo.generationType = "manualGeneration";
        }

        vo.lastOptimizationDate = getLastRunDate();
        if (groupSchedule != null) {
            try {
                // The next run is computed from the current time against the group's schedule.
                vo.nextOptimizationDate = FlowScheduleHelper.getScheduledExecutionAfterDate(new Date(), groupSchedule);
            } catch (ApplicationException e) {
                // ignore exception, nextOptimizationDate just stays unset
            }
        }
        // Copied straight from the argument, not from this object's state.
        vo.isCampaignGroupScheduleSent = scheduleSubmitted;

        vo.outOfSync = isOutOfSync();

        return vo;
    }

    /**
     * Copies the group-level limits and converts the campaigns in sorted order. Only campaigns
     * whose ids appear in the group's viewable member list are included, so campaigns outside it
     * are left out of the result.
     */
    private CampaignGroupOptimizationSettingsVO toCampaignGroupOptimizationSettingsVO(CampaignGroupDO groupDO,
            List<ChannelDefinitionDO> allChannels, Map<String, String> campDescriptionMap) throws ApplicationException {
        CampaignGroupOptimizationSettingsVO optSettingsVO = new CampaignGroupOptimizationSettingsVO();
        optSettingsVO.maxBudget = getMaxBudget();
        optSettingsVO.maxNumOffers = getMaxNumOffers();
        optSettingsVO.minBudget = getMinBudget();
        optSettingsVO.minNumOffers = getMinNumOffers();
        optSettingsVO.maxNumContacts = getMaxNumContacts();

        List<CampaignOptimizationSettingsVO> campOptSettingsVO = new ArrayList<CampaignOptimizationSettingsVO>();
        List<CampaignOptimizeSummaryDO> campOptSumDOs = getCampaignList();

        List<String> viewableIDs = groupDO.getViewableMemberCampaignIDs();
        for (CampaignOptimizeSummaryDO campOptSumDO : campOptSumDOs) {
            if (viewableIDs.contains(campOptSumDO.getCampaignId())) {
                campOptSettingsVO.add(campOptSumDO.toCampaignOptimizationSettingsVO(allChannels, campDescriptionMap));
            }
        }
        optSettingsVO.children = campOptSettingsVO;
        return optSettingsVO;
    }

    /**
     * Applies the generation settings from the VO. The horizon days go through setHorizonDays, so
     * an existing HorizonDO is changed in place.
     */
    public void updateFromOptimizationGroupDataVO(OptimizationGroupDataVO vo) {
        setIncludeHorizon(vo.includeHorizon);
        setHorizonDays(vo.horizonNumDays);
        setIncludeContactHistory(vo.includeContactHistory);
        setContactHistoryNumDays(vo.contactHistoryNumDays);

        // The selected attributes are replaced, not merged. A null list in the VO clears the
        // selection to an empty list.
        List<VarRefDO> attributes = new ArrayList<VarRefDO>();
        if (vo.selectedCustomerAttributes != null) {
            for (VarInfoBriefVO briefVO : vo.selectedCustomerAttributes) {
                attributes.add(new VarRefDO(briefVO));
            }
        }
        setSelectedCustomerAttributes(attributes);

        setIncludeAgentTable(vo.includeAgentTable);
        // The agent table and ID column are replaced only when the VO provides them. A null in the
        // VO keeps the current selection rather than clearing it.
        if (vo.selectedAgentTable != null) {
            setSelectedAgentTable(new AgentTableDO(vo.selectedAgentTable));
        }
        if (vo.selectedAgentIDColumn != null) {
            setSelectedAgentIDColumn(new ColumnConciseDO(vo.selectedAgentIDColumn));
        }

        // History is rebuilt from the VO, and a null history becomes an empty list.
        List<OptimizationDataHistoryDO> history = new ArrayList<OptimizationDataHistoryDO>();

        if (vo.generationHistory != null) {
            for (OptimizationDataHistoryVO historyVO : vo.generationHistory) {
                history.add(new OptimizationDataHistoryDO(historyVO));
            }
        }
        setOptimizationDataHistory(history);
    }

    /**
     * Applies the settings VO in a fixed order: subject, channel limits, custom details, tags,
     * then the group and campaign settings from rootNode. The VO's channels, customDetails and
     * customDetailTags lists are iterated without null checks, so they must be non-null.
     */
    public void updateFromVO(OptimizationSettingsVO settings) {
        setSubjectId(settings.subjectId);
        List<OptimizationChannelUsageVO> channelUsageVOs = settings.channels;
        // Only constraints that already exist for a channel code are updated. Entries with no
        // channel or an unknown code are ignored, and no new constraint is added.
        for (OptimizationChannelUsageVO channelUsageVO : channelUsageVOs) {
            if (channelUsageVO.channel != null) {
                ChannelConstraintsDO channelConstraintDO = getChannelConstraintByCode(channelUsageVO.channel.code);
                if (channelConstraintDO != null) {
                    channelConstraintDO.updateFromVO(channelUsageVO);
                }
            }
        }

        List<OptimizationCustomDetailVO> detailVOs = settings.customDetails;
        // The custom details and tags are rebuilt from scratch, so an empty VO list clears the
        // current selection.
        List<OptimizationCustomDetailDO> detailDOs = new ArrayList<OptimizationCustomDetailDO>();
        for (OptimizationCustomDetailVO vo : detailVOs) {
            OptimizationCustomDetailDO detailDO = new OptimizationCustomDetailDO();
            detailDO.updateFromVO(vo);
            detailDOs.add(detailDO);
        }
        setSelectedCustomDetailsForMO(detailDOs);

        List<OptimizationCustomDetailTagVO> tagVOs = settings.customDetailTags;
        List<OptimizationCustomDetailTagDO> tagDOs = new ArrayList<OptimizationCustomDetailTagDO>();
        for (OptimizationCustomDetailTagVO vo : tagVOs) {
            OptimizationCustomDetailTagDO tagDO = new OptimizationCustomDetailTagDO();
            tagDO.updateFromVO(vo);
            tagDOs.add(tagDO);
        }
        setSelectedCustomDetailTagsForMO(tagDOs);

        // rootNode is cast to the group settings type, so it must hold a
        // CampaignGroupOptimizationSettingsVO.
        updateFromCampaignGroupOptimizationSettingsVO((CampaignGroupOptimizationSettingsVO) settings.rootNode);
    }

    /**
     * Copies the five group limits, then updates each campaign whose id matches a summary held
     * here. Campaign entries with unknown ids are skipped, and no campaign is added or removed.
     * The children list must be non-null.
     */
    private void updateFromCampaignGroupOptimizationSettingsVO(CampaignGroupOptimizationSettingsVO cgOptSettings) {
        setMaxBudget(cgOptSettings.maxBudget);
        setMaxNumOffers(cgOptSettings.maxNumOffers);
        setMinBudget(cgOptSettings.minBudget);
        setMinNumOffers(cgOptSettings.minNumOffers);
        setMaxNumContacts(cgOptSettings.maxNumContacts);
        List<CampaignOptimizationSettingsVO> campOptSettingVOs = cgOptSettings.children;
        for (CampaignOptimizationSettingsVO campOptSettingsVO : campOptSettingVOs) {
            CampaignOptimizeSummaryDO campOptSumDO = getCampaignSummaryDO(campOptSettingsVO.id);
            if (campOptSumDO != null) {
                campOptSumDO.updateFromVO(campOptSettingsVO);
            }
        }
    }

    /**
     * Two nulls are equal, and one null is not. Otherwise the lists must have the same size and
     * list1 must contain every element of list2 by equals, so order does not matter. For example,
     * [a, b] and [b, a] are equal.
     */
    private <T> boolean listsEqual(List<T> list1, List<T> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null && list2 != null) {
            return false;
        }
        if (list1 != null && list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }
        if (list1.containsAll(list2)) {
            return true;
        }
        return false;
    }

    /**
     * Same null and size rules as listsEqual. Each detail in list1 must have a match in list2 by
     * OptimizationCustomDetailDO.isEqual, in any position.
     */
    private boolean customDetailsEqual(List<OptimizationCustomDetailDO> list1, List<OptimizationCustomDetailDO> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null && list2 != null) {
            return false;
        }
        if (list1 != null && list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (OptimizationCustomDetailDO detail : list1) {
            if (!findCustomDetail(list2, detail)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search that returns true at the first entry whose isEqual accepts detailToCompare.
     */
    private boolean findCustomDetail(List<OptimizationCustomDetailDO> detailList, OptimizationCustomDetailDO detailToCompare) {
        for (OptimizationCustomDetailDO detail : detailList) {
            if (detail.isEqual(detailToCompare)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as customDetailsEqual, applied to tags and their isEqual.
     */
    private boolean customDetailTagsEqual(List<OptimizationCustomDetailTagDO> list1,
            List<OptimizationCustomDetailTagDO> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null && list2 != null) {
            return false;
        }
        if (list1 != null && list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (OptimizationCustomDetailTagDO detail : list1) {
            if (!findCustomDetailTag(list2, detail)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search that returns true at the first tag whose isEqual accepts tagToCompare.
     */
    private boolean findCustomDetailTag(List<OptimizationCustomDetailTagDO> tagList,
            OptimizationCustomDetailTagDO tagToCompare) {
        for (OptimizationCustomDetailTagDO tag : tagList) {
            if (tag.isEqual(tagToCompare)) {
                return true;
            }
        }
        return false;
    }

    public boolean getNeedsMOMigration() {
        return _needsMOMigration;
    }

    public void setNeedsMOMigration(boolean b) {
        _needsMOMigration = b;
    }

    public String getMoSolutionTable() {
        return _moSolutionTable;
    }

    public void setMoSolutionTable(String _moSolutionTable) {
        this._moSolutionTable = _moSolutionTable;
    }

}
