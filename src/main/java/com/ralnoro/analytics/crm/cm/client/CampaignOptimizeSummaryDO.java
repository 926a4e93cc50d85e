/*
 * Holds one campaign's optimization limits (budget, offer count, contact count), its schedule and
 * execution state, and an ordered list of communication summaries, each of which owns cell
 * summaries. Most operations walk that communication list: lookups find communications and cells
 * by id, while score transforms, clearing and contact-policy checks are passed down to each
 * communication or cell. Settings move to and from a CampaignOptimizationSettingsVO, with children
 * matched by communication id. Schedule info is either a full ScheduleDO or an offset resolved
 * against a group schedule. Instances sort by campaign name.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.FlowScheduleHelper;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.notification.client.NotificationDO;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleActionRecordDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleInfoInterface;
import com.ralnoro.analytics.crm.schedule.client.ScheduleOffsetDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CampaignOptimizeSummaryDO extends BaseDO implements Comparable {

	private static final long serialVersionUID = 4;

	private String _campaignId = null;
	private String _campaignName = null;
	private String _campaignCode = null;
	/**
	 * Numeric limits use -1 as the "not set" sentinel; hasContactPolicy relies on this for the
	 * contact limit.
	 */
	private int _minNumOffers = -1;
	private int _maxNumOffers = -1;
	private double _minBudget = -1;
	private double _maxBudget = -1;
	/**
	 * Starts as an empty list so addCommunication works without a prior setter call;
	 * setCommunicationList may later replace it, possibly with null.
	 */
	private List<CommOptimizeSummaryDO> _communicationList = new ArrayList<CommOptimizeSummaryDO>();
	private FolderDO _folder = null;
	private String _owner = "";
	private String _flowType = "";
	
	// value of the merge date of the campaign into a group, guaranteed to be a java.util.Date
	// object
	private Date _dateMergedToGroup = null;
	private String _scheduleFlowId = null;
	/**
	 * Holds either a ScheduleDO or a ScheduleOffsetDO; getScheduleDO branches on which one is
	 * present.
	 */
	private ScheduleInfoInterface _scheduleInfo = null;
	//this date represents the date the schedule info was modified
	private Date _scheduleInfoModifiedDate;

	/**
	 * Compared by equals in isEqual, so it must stay non-null on both summaries being compared.
	 */
	private String _optimizationMethod = "priority_optimization_without_scenario";

	private String _currentCampaignStatus = null;
	private String _scheduleUUID = null;
	private String _tempScheduleMD5Sum;
	private ScheduleDO _submittedScheduleManagerScheduleDO = null;
	private ScheduleDO _currentScheduleManagerScheduleDO = null;

	private CampaignExecutionHistoryDO _campExeHistoryDO = null;
	private int _maxNumContacts = -1;
	private String _currentOptimizationStatus = null;
	
	private Date _lastOptimizationDate = null;

	//this is the live notification record, if NULL, then the campaign is not set at optimize now
	private NotificationDO _optimizeNowNotification = null;

	public CampaignOptimizeSummaryDO() {
		super();
	}
	
	public String getCampaignId() {
		return _campaignId;
	}

	public void setCampaignId(String campaignId) {
		_campaignId = campaignId;
	}

	public String getCampaignName() {
		return _campaignName;
	}

	public void setCampaignName(String campaignName) {
		_campaignName = campaignName;
	}

	public String getCampaignCode() {
		return _campaignCode;
	}

	public void setCampaignCode(String campaignCode) {
		_campaignCode = campaignCode;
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

	public NotificationDO getOptimizeNowNotification() {
		return _optimizeNowNotification;
	}

	public void setOptimizeNowNotification(NotificationDO notif) {
		_optimizeNowNotification = notif;
	}
	
	public boolean hasContactPolicy() {
		// Any value of 0 or more counts as a policy, so a limit of 0 contacts still returns true
		// here without checking the communications.
		if (getMaxNumContacts() > -1)
			return true;
		//so, there's no contact policy on the campaign, loop through the communications and make sure
		//that none of them have one either.
		List<CommOptimizeSummaryDO> commOptSumDOs = getCommunicationList();
		if (commOptSumDOs != null) {
			for (CommOptimizeSummaryDO commOptSumDO : commOptSumDOs) {
				if (commOptSumDO.hasContactPolicy())
					return true;
			}
		}
		return false;
	}
	
	
	public List<CommOptimizeSummaryDO> getCommunicationList() {
		return _communicationList;
	}

	
	/**
	 * Flattens every communication's cells into a new list in communication order; a null
	 * communication list or null cell list contributes nothing, so the result is empty rather than
	 * null.
	 */
	public List<CellOptimizeSummaryDO> getAllCellSummaryDOs() {
		List<CellOptimizeSummaryDO> cellOptSumDOs = new ArrayList<CellOptimizeSummaryDO>();
		if (getCommunicationList() == null)
			return cellOptSumDOs;
		for (CommOptimizeSummaryDO commOptSumDO : getCommunicationList()) {
			if (commOptSumDO.getCellList() == null)
				continue;
			cellOptSumDOs.addAll(commOptSumDO.getCellList());
		}
			
		return cellOptSumDOs;
	}
	
	public void transformScores(List<Integer> transformVector) {
		// Each cell receives the same transform vector; cells are reached through
		// getAllCellSummaryDOs, so cells of communications with null cell lists are skipped.
		for (CellOptimizeSummaryDO cellOptSumDO : getAllCellSummaryDOs()) {
			cellOptSumDO.transformScores(transformVector);
		}
	}

	/**
	 * Resets the campaign-level date first, then asks every communication to clear its own
	 * results; this loop expects a non-null communication list.
	 */
	public void clearOptimization() {
		setLastOptimizationDate(null);
		for (CommOptimizeSummaryDO commOptSumDO : getCommunicationList()) {
			commOptSumDO.clearOptimization();
		}		
	}
	
	public CellOptimizeSummaryDO getCell(String commID, String cellID) {
		CellOptimizeSummaryDO result = null;
		
		List<CommOptimizeSummaryDO> commOptSumDOs = getCommunicationList();
		if (commOptSumDOs == null)
			return result;
		
		// The break below only leaves the inner cell loop, so the search keeps scanning later
		// communications; if two communications share commID and both hold cellID, the later match
		// wins. commID and cellID must be non-null because equals is called on them.
		for (CommOptimizeSummaryDO commOptSumDO : commOptSumDOs) {
			if (commID.equals(commOptSumDO.getCommunicationId())) {
				List<CellOptimizeSummaryDO> cellOptSumDOs = commOptSumDO.getCellList();
				if (cellOptSumDOs == null)
					continue;
				for (CellOptimizeSummaryDO cellOptSumDO : cellOptSumDOs) {
					if (cellID.equals(cellOptSumDO.getCellId())) {
						result = cellOptSumDO;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Returns the first communication whose id equals commID, or null when none matches or the
	 * list is null; commID must be non-null.
	 */
	public CommOptimizeSummaryDO getCommOptimizeSummaryDO(String commID) {
		CommOptimizeSummaryDO result = null;
		List<CommOptimizeSummaryDO> commOptSumDOs = getCommunicationList();
		if (commOptSumDOs == null)
			return result;
		for (CommOptimizeSummaryDO commOptSumDO : commOptSumDOs) {
			if (commID.equals(commOptSumDO.getCommunicationId())) {
				result = commOptSumDO;
				break;
			}
		}		
		return result;
	}
	
	public List<String> getCommSubjectIds() {
		// A HashSet removes duplicate subject ids, so the returned list has no fixed order;
		// communications without a subject id are skipped.
		Set<String> subjectIds = new HashSet<String>();
		for (CommOptimizeSummaryDO commSumDO : getCommunicationList()) {
			String subjectId = commSumDO.getSubjectId();
			if (subjectId != null)
				subjectIds.add(subjectId);
		}
		return new ArrayList<String>(subjectIds);
	}
	
	public void setCommunicationList(List<CommOptimizeSummaryDO> comms) {
		// Stores the caller's list itself, so later changes to that list show up here and
		// addCommunication appends to it.
		_communicationList = comms;
	}

	public void addCommunication(CommOptimizeSummaryDO commSum) {
		_communicationList.add(commSum);
	}

	/**
	 * implementation of the Comparable interface. Sorts campaigns by the campaign name.
	 * 
	 * @param o -
	 *            the Object we are comparing this object to.
	 * 
	 * @return 0 the first object is equal to the second, -1 the first object is less than the second and 1 if the first object is
	 *         greater than the second.
	 */
	public int compareTo(Object o) {
		// Casting the argument throws ClassCastException if it is not a CampaignOptimizeSummaryDO;
		// the name comparison itself is left to BaseDO.compareStrings.
		return BaseDO.compareStrings(getCampaignName(), ((CampaignOptimizeSummaryDO) o).getCampaignName());
	}

	public FolderDO getFolder() {
		return _folder;
	}

	public void setFolder(FolderDO folder) {
		_folder = folder;
	}

	public String getOwner() {
		return _owner;
	}

	public void setOwner(String owner) {
		_owner = owner;
	}

	public String getFlowType() {
		return _flowType;
	}

	public void setFlowType(String flowType) {
		_flowType = flowType;
	}

	public Date getDateMergedToGroup() {
		return _dateMergedToGroup;
	}

	public void setDateMergedToGroup(Date mergeDate) {
		_dateMergedToGroup = mergeDate;
	}

	/**
	 * Reads the flow id from the current schedule info rather than from _scheduleFlowId, and
	 * returns null when no schedule info is set.
	 */
	public String getScheduleFlowId() {
		if (getScheduleInfo() == null)
			return null;
		return getScheduleInfo().getCurrentSchedulerFlowID();
	}

	public void setScheduleFlowId(String scheduleFlowId) {
		_scheduleFlowId = scheduleFlowId;
	}

	public ScheduleInfoInterface getScheduleInfo() {
		return _scheduleInfo;
	}

	public void setScheduleInfo(ScheduleInfoInterface schedInterface) {
		_scheduleInfo = schedInterface;
	}
	
	public Date getScheduleInfoModifiedDate() {
		return _scheduleInfoModifiedDate;
	}

	public void setScheduleInfoModifiedDate(Date date) {
		_scheduleInfoModifiedDate = date;
	}

	public String getOptimizationMethod() {
		return _optimizationMethod;
	}

	public void setOptimizationMethod(String method) {
		_optimizationMethod = method;
	}

	public boolean isEqual(CampaignOptimizeSummaryDO campOptSummary) {

		if (campOptSummary == null)
			return false;

		// Doubles are compared with ==, so budgets must match exactly; the -1 sentinels compare
		// equal only to -1.
		if (!(campOptSummary.getMinBudget() == _minBudget
			&& campOptSummary.getMinNumOffers() == _minNumOffers
			&& campOptSummary.getMaxBudget() == _maxBudget
			&& campOptSummary.getMaxNumOffers() == _maxNumOffers
			&& campOptSummary.getMaxNumContacts() == _maxNumContacts)) {
			return false;
		}

		if (!campOptSummary.getOptimizationMethod().equals(getOptimizationMethod()))
			return false;

		if (campOptSummary.getCommunicationList() == null)
			return false;

		// Equal sizes are required before the pairwise walk, which lets the loop advance both
		// iterators together without checking jt.hasNext.
		if (campOptSummary.getCommunicationList().size() != _communicationList.size())
			return false;

		Iterator it = campOptSummary.getCommunicationList().iterator();
		Iterator jt = _communicationList.iterator();
		boolean done = false;
		
		// if there are no communications, the summaries are the same.
		if(_communicationList.size()==0)
			return true;
		
		// The comparison is positional: summaries holding communications [A, B] and [B, A] are
		// unequal unless A equals B by CommOptimizeSummaryDO.isEqual.
		while (!done) {
			CommOptimizeSummaryDO commsummary1 = (CommOptimizeSummaryDO) it.next();
			CommOptimizeSummaryDO commsummary2 = (CommOptimizeSummaryDO) jt.next();

			if (!commsummary1.isEqual(commsummary2))
				return false;

			done = !it.hasNext();
		}
		return true;
	}
	public CampaignOptimizationSettingsVO toCampaignOptimizationSettingsVO(List<ChannelDefinitionDO> allChannels, Map<String, String> campDescriptionMap) throws ApplicationException {

		CampaignOptimizationSettingsVO campOptSettingVO = new CampaignOptimizationSettingsVO();
		campOptSettingVO.code = getCampaignCode();
		campOptSettingVO.id = getCampaignId();
		campOptSettingVO.maxBudget = getMaxBudget();
		campOptSettingVO.maxNumOffers = getMaxNumOffers();
		campOptSettingVO.minBudget = getMinBudget();
		campOptSettingVO.minNumOffers = getMinNumOffers();
		campOptSettingVO.name = getCampaignName();
		// The description is not stored on this object; it is looked up in the caller's map by
		// campaign id and is null when the map has no entry.
		campOptSettingVO.description = campDescriptionMap.get(getCampaignId());
		FolderDO folderDO = getFolder();
		if (folderDO != null) {
			campOptSettingVO.folder = getFolder().toFolderVO("");
		}	else {
			campOptSettingVO.folder = null;
		}
		campOptSettingVO.maxNumContacts = getMaxNumContacts();
		List<CommunicationOptimizationSettingsVO> commOptSettingsVO = new ArrayList<CommunicationOptimizationSettingsVO>();
		List<CommOptimizeSummaryDO> commOptSumDOs = getCommunicationList();
		// Each communication converts itself against the full channel list; unlike the lookup
		// methods, this loop has no null check on the communication list.
		for (CommOptimizeSummaryDO commOptSumDO : commOptSumDOs) {
				commOptSettingsVO.add(commOptSumDO.toCommunicationOptimizationSettingsVO(allChannels));
		}
		
		campOptSettingVO.children = commOptSettingsVO;

		return campOptSettingVO;
	}
	
	/**
	 * Copies the scalar limits and the name and code; the campaign id and optimization method are
	 * left unchanged.
	 */
	public void updateFromVO(CampaignOptimizationSettingsVO settings) {
		setCampaignCode(settings.code);
		setMaxBudget(settings.maxBudget);
		setMaxNumOffers(settings.maxNumOffers);
		setMinBudget(settings.minBudget);
		setMinNumOffers(settings.minNumOffers);
		setCampaignName(settings.name);
		setMaxNumContacts(settings.maxNumContacts);

		List<CommunicationOptimizationSettingsVO> commOptSettingVOs = settings.children;
		// Children are matched by communication id; VO entries with no matching communication are
		// ignored, and communications absent from the VO keep their current settings.
		for (CommunicationOptimizationSettingsVO commOptSettingsVO : commOptSettingVOs) {
			CommOptimizeSummaryDO commOptSumDO = getCommOptimizeSummaryDO(commOptSettingsVO.id);
			if (commOptSumDO != null)
				commOptSumDO.updateFromVO(commOptSettingsVO);
		}
	}

	/**
	 * Silently does nothing when no schedule info is set.
	 */
	public void addScheduleAction(ScheduleActionRecordDO record) {
		if (getScheduleInfo() == null)
			return;

		getScheduleInfo().addScheduleAction(record);
	}

	public String getCurrentCampaignStatus() {
		return _currentCampaignStatus;
	}

	public void setCurrentCampaignStatus(String currentCampaignStatus) {
		_currentCampaignStatus = currentCampaignStatus;
	}

	//this is the UUID of the schedule
	public void setScheduleUUID(String scheduleUUID) {
		_scheduleUUID = scheduleUUID;
	}

	//this is the UUID of the schedule
	public String getScheduleUUID() {
		return _scheduleUUID;
	}

	/**
	 * @return Returns the tempScheduleMD5Sum.
	 */
	public String getTempScheduleMD5Sum() {
		return _tempScheduleMD5Sum;
	}

	/**
	 * @param tempScheduleMD5Sum The tempScheduleMD5Sum to set.
	 */
	public void setTempScheduleMD5Sum(String tempScheduleMD5Sum) {
		_tempScheduleMD5Sum = tempScheduleMD5Sum;
	}
	
	/**
	 * A ScheduleDO is returned as is. Any other value is cast to ScheduleOffsetDO and combined
	 * with groupScheduleDO to produce a new schedule marked "independentOfGroup", so
	 * groupScheduleDO is only used in the offset case.
	 */
	public ScheduleDO getScheduleDO(ScheduleDO groupScheduleDO) throws ApplicationException {
		
		if (getScheduleInfo() instanceof ScheduleDO)
			return (ScheduleDO)getScheduleInfo();
		//otherwise the schedule info is an offset, so build a schedule from the group schedule
		ScheduleDO newSchedDO = new ScheduleDO(groupScheduleDO, (ScheduleOffsetDO)getScheduleInfo());
		newSchedDO.setScheduleType("independentOfGroup");
		return newSchedDO;
	}

	public ScheduleDO getSubmittedScheduleManagerScheduleDO() {
		return _submittedScheduleManagerScheduleDO;
	}

	public void setSubmittedScheduleManagerScheduleDO(ScheduleDO scheduleManagerScheduleDO) {
		_submittedScheduleManagerScheduleDO = scheduleManagerScheduleDO;
	}

	public ScheduleDO getCurrentScheduleManagerScheduleDO() {
		return _currentScheduleManagerScheduleDO;
	}

	public void setCurrentScheduleManagerScheduleDO(ScheduleDO currentScheduleManagerScheduleDO) {
		_currentScheduleManagerScheduleDO = currentScheduleManagerScheduleDO;
	}

	/**
	 * Despite the name, this overload does not change _scheduleFlowId; it records an action for
	 * the flow on the schedule info. A null flow id is ignored, but unlike addScheduleAction it
	 * requires schedule info to be set.
	 */
	public void setScheduleFlowId(String scheduleFlowId, String userName, String action, Date actionTime) {

		if (scheduleFlowId == null)
			return;
		getScheduleInfo().addScheduleAction(new ScheduleActionRecordDO(userName, action, actionTime, scheduleFlowId));

	}

	public boolean isExecuted() {
		// Requires both an execution history and a status id equal to the literal "_10"; a missing
		// history counts as not executed.
		boolean executed = ( getCampExeHistoryDO() != null && "_10".equals(getCampExeHistoryDO().getStatusId()));
		return executed;
	}

	public CampaignExecutionHistoryDO getCampExeHistoryDO() {
		return _campExeHistoryDO;
	}

	public void setCampExeHistoryDO(CampaignExecutionHistoryDO campExeHistoryDO) {
		_campExeHistoryDO = campExeHistoryDO;
	}

	/**
	 * Both bounds are required and inclusive; an export date equal to endDate is still included.
	 */
	public List<ExecuteOccurrenceVO> getExecutionHistoryList(Date startDate, Date endDate) throws ApplicationException {
		if(startDate==null || endDate == null)
			throw new ApplicationException("CampaignOptimizeSummaryDO#getExecutionHistoryList called with null start or end date");
		
		// Returns null, not an empty list, both when there is no execution record and when the
		// record falls outside the range.
		if (getCampExeHistoryDO() == null || getCampExeHistoryDO().getExecutionRecord() == null)
			return null;
		List<ExecuteOccurrenceVO> executionsWithinInterval = null;
		//NOTE: only the latest execution is available here.
		//ensure that the date of the execution is within the proper range
		// before adding the execution to the list
		OccurenceDO odo = getCampExeHistoryDO().getExecutionRecord();
		Date executionDate = odo.getExportDate();
		if ((startDate == null || executionDate.compareTo(startDate) >= 0) && (endDate == null || executionDate.compareTo(endDate) <= 0)) {
			if (executionsWithinInterval == null) {
				executionsWithinInterval = new ArrayList<ExecuteOccurrenceVO>();
			}
			executionsWithinInterval.add(odo.toExecuteOccurrenceVO());
		}

		return executionsWithinInterval;
	}

	/**
	 * The interval is derived from centerPoint by FlowScheduleHelper using the interval and
	 * boundary types, and then the date-range overload applies the same inclusive filter.
	 */
	public List<ExecuteOccurrenceVO> getExecutionHistoryList(Date centerPoint, String intervalType, String boundaryType) throws ApplicationException {

		if (getCampExeHistoryDO() == null || getCampExeHistoryDO().getExecutionRecord() == null)
			return null;

		Date startDate = FlowScheduleHelper.getStartDate(centerPoint, intervalType, boundaryType);
		Date endDate = FlowScheduleHelper.getEndDate(centerPoint, intervalType, boundaryType);
				
		return getExecutionHistoryList(startDate, endDate);
	}

	public String getCurrentOptimizationStatus() {
		return _currentOptimizationStatus;
	}

	public void setCurrentOptimizationStatus(String currentOptimizationStatus) {
		_currentOptimizationStatus = currentOptimizationStatus;
	}

	public Date getLastOptimizationDate() {
		return _lastOptimizationDate;
	}

	public void setLastOptimizationDate(Date optimizationDate) {
		_lastOptimizationDate = optimizationDate;
	}

}
