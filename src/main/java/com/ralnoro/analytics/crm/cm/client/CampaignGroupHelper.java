package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.client.MACampaignID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.FlowDO;
import com.ralnoro.analytics.crm.flow.client.FlowScheduleHelper;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.schedule.client.HorizonDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDOHelper;
import com.ralnoro.analytics.crm.schedule.client.ScheduleInfoInterface;
import com.ralnoro.analytics.crm.schedule.client.ScheduleOffsetDO;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to provide static utility methods for dealing with Optimization Groups
 */
public class CampaignGroupHelper {

	/**
	 * If a channel has no offers assigned to it, and the control group is to be suppressed, depending upon a preference setting, we will either
	 * ignore the controlgroup and mark the comm to everyone, suppress this comm from being executed, or throw an error
	 */
	public static final int IGNORE_CONTROLGROUP_MARKET_TO_EVERYONE = 0;
	public static final int SUPPRESS_COMM_NO_OFFERS = 1;
	public static final int STOP_WITH_ERROR = 2;

	/**
	 * Safely pull out the CampaignOptimizeSummaryDO
	 * 
	 * @param campaignGroup
	 * @param campaignID
	 * @return the matching summary or null
	 */
    public static CampaignOptimizeSummaryDO findCampaignOptimizationSummary(CampaignGroupDO campaignGroup, String campaignID) {
		CampaignOptimizeSummaryDO result = null;
		OptimizeSummaryDO optSum = campaignGroup.getOptimizationData();
		if (optSum != null) {
			@SuppressWarnings("unchecked")
            List<CampaignOptimizeSummaryDO> campOptSumList = optSum.getCampaignList();
			if (campOptSumList != null && campOptSumList.size() > 0) {
				for (CampaignOptimizeSummaryDO campOpt : campOptSumList) {
					// A summary with a null campaign ID throws here. The first match wins when IDs
					// are duplicated.
					if (campOpt.getCampaignId().equals(campaignID)) {
						result = campOpt;
						break;
					}
				}
			}
		}
		return result;
	}
	
    /**
     * Given a CampaignOptimizeSummaryDO, find the CommOptimizeSummaryDO for a specific COMM ID
     * 
     * @param campaignOptimizeSummary
     * @param communicationId
     * @return the matching summary or null
     */
    public static CommOptimizeSummaryDO findCommunicationOptimizationSummary(CampaignOptimizeSummaryDO campaignOptimizeSummary, String communicationId) {
    	CommOptimizeSummaryDO result = null;
        @SuppressWarnings("unchecked")
        List<CommOptimizeSummaryDO> commOptList = campaignOptimizeSummary.getCommunicationList();
        // The communication list is iterated without a null check, so a null list throws.
        for (CommOptimizeSummaryDO commOpt : commOptList) {
        	if (commOpt.getCommunicationId().equals(communicationId)) {
        		result = commOpt;
        		break;
        	}
        }
    	return result;
    }

    /**
     * This method does the job for both for when there is no group parent as well as when the round trip has changed it.
     * @param camp the campaign vo being persisted.
     * @param group the parent group that's been modified or cleared.
     */
    public static void setOwnerGroupInfo(CampaignDO camp, CampaignGroupDO group) {
    	if(camp != null) {
    		if (group == null) {
    			camp.setParentGroupId(null);
    			camp.setParentGroupName(null);
    			camp.setParentGroupSurrogateKeyNbr(null);
    			camp.setParentGroupFolder(null);
    			// Clearing the parent also clears the optimize-group flag, so a campaign without a
    			// group is never marked as a member.
    			camp.setMemberOfOptimizeGroup(false);
    		} else {
    			camp.setParentGroupId(group.getId());
    			camp.setParentGroupName(group.getName());
    			camp.setParentGroupSurrogateKeyNbr(group.getSurrogateKeyNbr());
    			camp.setParentGroupFolder(group.getFolder());
    			camp.setMemberOfOptimizeGroup(group.isOptimizationGroup());
    		}
    	}
    }

    /**
     * This method does the job for both for when there is no group parent as well as when the round trip has changed it.
     * @param camp the campaign vo being persisted.
     * @param group the parent group that's been modified or cleared.
     */
    public static void setOwnerGroupInfo(CampaignConciseInfoDO camp, CampaignGroupDO group) {
    	if(camp != null) {
    		if (group == null) {
    			camp.setParentGroupId(null);
    			camp.setParentGroupName(null);
    			camp.setParentGroupSurrogateKeyNbr(null);
    			camp.setParentGroupFolder(null);
    		} else {
    			camp.setParentGroupId(group.getId());
    			camp.setParentGroupName(group.getName());
    			camp.setParentGroupSurrogateKeyNbr(group.getSurrogateKeyNbr());
    			camp.setParentGroupFolder(group.getFolder());
    		}
    	}
	}

    public static void setOwnerGroupInfo(FlowDO flow, CampaignGroupDO group) {
    	if(flow != null) {
    		if (group == null) {
    			flow.setParentGroupId(null);
    			flow.setParentGroupName(null);
    			flow.setParentGroupFolder(null);
    		} else {
    			flow.setParentGroupId(group.getId());
    			flow.setParentGroupName(group.getName());
    			flow.setParentGroupFolder(group.getFolder());
    		}
    	}
	}
    /**
     * The group folder comes from the association's defining object, which must be non-null when
     * assoc is set. A missing folder string gives a placeholder folder, not null.
     */
    public static void setOwnerGroupInfo(CampaignConciseInfoDO camp, AssociationDO assoc) throws ApplicationException {
    	if(camp != null) {
    		if (assoc == null) {
    			camp.setParentGroupFolder(null);
    			camp.setParentGroupId(null);
    			camp.setParentGroupName(null);
    		} else {
    			String parentGrpName = assoc.getDefiningObjectName();
    			String parentGrpId = assoc.getDefiningObjectId();
    			CIReferenceDO grpRef = assoc.getDefiningObject();
    			String folderPersistenceStr = grpRef.getFolder();
    			FolderDO parentGrpFolderDO;
    			if(folderPersistenceStr != null) {
    				parentGrpFolderDO = new FolderDO(folderPersistenceStr, true);
    			} else {
    				parentGrpFolderDO = new FolderDO("(UNKNOWN)");
    			}
    			camp.setParentGroupName(parentGrpName);
    			camp.setParentGroupId(parentGrpId);
    			camp.setParentGroupFolder(parentGrpFolderDO);
    		}
    	}
	}

	/**
     * 
     * @param campaignGroupDO
     * @param horizonStart
     * @param horizonDays
     * @return campIDs - list of campIDs
     * @throws ApplicationException
     */
    public static List<String> getCampaignsInHorizonExceptForUnsent(CampaignGroupDO campaignGroupDO, Date horizonStart, int horizonDays)  throws ApplicationException{    	
    	List<String> resultCampIDs = new ArrayList<String>();
    	List<String> campsInHorizon = getCampaignsInHorizon(campaignGroupDO, horizonStart, horizonDays);
    	if (campsInHorizon == null) {
    		return resultCampIDs;
    	}

    	boolean cgSchedIsSubmitted = campaignGroupDO.isScheduleCurrentlySubmitted();
    	
    	for (String campId : campsInHorizon) {
    		CampaignOptimizeSummaryDO campOptSumDO = campaignGroupDO.getCampaign(campId);
    		// When the group schedule is not currently submitted, every campaign in the horizon is
    		// kept. Otherwise only campaigns whose own schedule is submitted are kept. A null
    		// member summary here would throw.
    		if (!cgSchedIsSubmitted ||
    		    (campOptSumDO.getScheduleInfo() != null && campOptSumDO.getScheduleInfo().isScheduleCurrentlySubmitted() == true)) {
    			resultCampIDs.add(campId);
    		}
    	}
    	
    	return resultCampIDs;
    }

    /**
     * Returns a list of campaign IDs for the campaigns that have "SCHEDULE_DATE" within "HORIZON" date.
     * 
     * @param campaignGroupDO - {@code CampaignGroupDO}
     * @param horizonStart
     * @param horizonDays
     * @return campIDs - list of campIDs if any campaign schedule date is in horizon. if no campaign schedule date is in horizon, return null. if manual schedule run option, return all
     *         member campaigns. if non-manual schedule run option, and all member campaign schedules are null, include all member campaigns
     * @throws ApplicationException
     */
    public static List<String> getCampaignsInHorizon(CampaignGroupDO campaignGroupDO, Date horizonStart, int horizonDays) throws ApplicationException {
		if (campaignGroupDO == null) {
			throw new ApplicationException("OptimizationHelper#getCampaignsInHorizon() called with null CampaignGroupDO");
		}
		// For this optimization method the horizon is ignored and every member is returned as a
		// new list. A null member list gives an empty list, not null.
		if("priority_optimization_without_scenario".equalsIgnoreCase(campaignGroupDO.getOptimizationMethod())){
			return new ArrayList<String>(nonNullList(campaignGroupDO.getMembers()));
		}
		if (horizonStart == null) {
			throw new ApplicationException("OptimizationHelper#getCampaignsInHorizon() called with null horizonStart date");
		}
		List<String> campaignsWithinHorizon = new ArrayList<String>();
		// With includeHorizon off or horizonDays of 0 or less, horizonEnd stays null. Any next run
		// on or after horizonStart then counts as inside the horizon.
		boolean horizonExistsFlag = campaignGroupDO.getOptimizationData().isIncludeHorizon() && horizonDays > 0;
		Date horizonEnd = null;
		if (horizonExistsFlag) {
			Calendar horizonEndCal = Calendar.getInstance();
			horizonEndCal.setTime(horizonStart);
			// Example: a start on the 1st with 7 horizon days ends on the 8th. Runs must start
			// strictly before that instant.
			horizonEndCal.add(Calendar.DATE, horizonDays);
			horizonEnd = horizonEndCal.getTime();
		}
		List<String> campUUIDList = campaignGroupDO.getMembers();
		// Group member campaigns inherits schedule from parent schedule. if manually scheduled, campaigns all included. if non-manual schedule runs, need to check next campaign run. if null,
		// all member campaigns included.
		boolean groupScheduleManual = false;
		if (campaignGroupDO.getSchedule() != null) {
			groupScheduleManual = campaignGroupDO.getSchedule().isManualSchedule();
		}
		// With a manual group schedule or a null member list, the member list itself is returned,
		// possibly null.
		if (groupScheduleManual == false && campUUIDList != null) {
			// check each campaign, see if next run is within horizon
			for (String campUUID : campUUIDList) {
				CampaignOptimizeSummaryDO campaignOptimizeSummaryDO = campaignGroupDO.getCampaign(campUUID);
				if (campaignOptimizeSummaryDO == null) {
					StringBuilder errMess = new StringBuilder(240);
					errMess.append("OptimizationHelper#getCampaignsInHorizon() null CampaignOptimizeSummaryDO");
					throw new ApplicationException(errMess);
				}
				ScheduleInfoInterface scheduleInfoInterface = campaignOptimizeSummaryDO.getScheduleInfo();
				if (scheduleInfoInterface == null) {
					// no campaign schedule, add by default
					campaignsWithinHorizon.add(campUUID);
					continue;
				} else if ("manual".equals(scheduleInfoInterface.getScheduleType())) {
					campaignsWithinHorizon.add(campUUID);
					continue;
				}
				// non-manual schedule.
				if (isNextCampaignSchedDateWithinHorizon(scheduleInfoInterface, horizonStart, horizonEnd, campaignOptimizeSummaryDO.getCampaignName(), campaignGroupDO.getSchedule())) {
					campaignsWithinHorizon.add(campUUID);
				}
			}
			// An empty result is returned as null, so callers must treat null as "none in
			// horizon".
			if (campaignsWithinHorizon.size() == 0) {
				return null;
			} else {
				return campaignsWithinHorizon;
			}
		} else {
			// manual group schedule or no members, return the member list as is
			return campUUIDList;
		}
	}

	/**
	 * 
	 * @param cgDO
	 * @param campOptSumDO
	 * @param start
	 * @param end
	 * @return true when next member camp schedule date is within input date range; if no group schedule, null schedule info or manual schedule, return false.
	 * @throws ApplicationException
	 */
	public static boolean isNextCampaignSchedDateInInterval(CampaignGroupDO cgDO, CampaignOptimizeSummaryDO campOptSumDO, Date start, Date end) throws ApplicationException {
		ScheduleInfoInterface scheduleInfoInterface = campOptSumDO.getScheduleInfo();
		// A missing or manual group schedule means members have no computed run dates, so the
		// answer is false.
		if (cgDO.getSchedule() == null) {
			return false;
		}
		if (cgDO.getSchedule() != null && cgDO.getSchedule().isManualSchedule()) {
			return false;
		}
		// non-manual schedule.
		if (scheduleInfoInterface == null || "manual".equals(scheduleInfoInterface.getScheduleType())) {
			return false;
		}
		if (isNextCampaignSchedDateWithinHorizon(scheduleInfoInterface, start, end, campOptSumDO.getCampaignName(), cgDO.getSchedule())) {
			return true;
		}
		return false;
	}
	
	/**
	 * The next run is searched from horizonStart. A null end means there is no upper bound. The
	 * check uses the actual start date, which includes the offset, not the scheduled date.
	 */
	private static boolean isNextCampaignSchedDateWithinHorizon(ScheduleInfoInterface scheduleInfoInterface, Date horizonStart, Date horizonEnd,
			                                                     String name, ScheduleDO groupScheduleDO) throws ApplicationException {
		if (scheduleInfoInterface == null) {
			return true;//no campaign schedule
		}
		ScheduleDateDO nextSchedExecutionDate = getNextScheduledExecutionAfterDate(scheduleInfoInterface, horizonStart, groupScheduleDO);
		if(nextSchedExecutionDate == null){
			return false;
		}
		if(horizonEnd != null){
			return nextSchedExecutionDate.getStartDate().before(horizonEnd);
		}
		return true;
	}
	
	/**
	 * Helper method to determine based on the recurrence settings in a schedule if the execution date given falls within a valid execution in the schedule. For example, consider a schedule with
	 * today and tomorrow's date as start and end dates, but with a weekly recurrence. Then this method with today's date would return true, but given tomorrow's date would return false. You can pass
	 * in the number of recurrences that have already been checked (for a recurring schedule) to help the performance of this test if for example termination by occurrence is checked. To force this test
	 * to always run regardless pass in a recurrence count of Long.MAX_VALUE. This is not an exposed client facing API, because it assumes you are at the level of a Date only and not interested in
	 * executionOffset.
	 * 
	 * @param executionDate
	 *            the date of execution that we wish to test
	 * @param scheduleDO
	 *            the ScheduleDO to test the date against
	 * @param recurrences
	 *            the current recurrence count to help in the test of schedule validity
	 * @return true if the execution date is still within the schedule, false if the execution date is after a date based termination date, after an occurrence based termination or before the start of
	 *         the schedule.
	 * @throws ApplicationException
	 * @pre executionDate != null && scheduleDO != null
	 */
	private static boolean isExecutionDateWithinSchedule(Date executionDate, ScheduleDO scheduleDO, long recurrences) throws ApplicationException {
		// Order matters: non-terminating schedules always pass, and then each termination kind is
		// checked in turn. An unrecognized kind throws.
		if (executionDate == null || scheduleDO == null) {
			throw new ApplicationException("null input param to isExecutionDateWithinSchedule(Date, ScheduleDO)");
		}
		if (ScheduleDOHelper.isNonTerminating(scheduleDO)) {
			return true;
		}
		if (ScheduleDOHelper.isTerminationDateTimeBased(scheduleDO)) {
			Date terminationDate = scheduleDO.getRecurPeriodEndByDate();
			if (terminationDate == null) {
				throw new ApplicationException("Null termination date in date-based ScheduleDO");
			}
			if (executionDate.after(terminationDate)) {
				return false;
			}
			// check for the start date
			Date startDate = scheduleDO.getStartDate();
			if (startDate == null) {
				throw new ApplicationException("Null start date in date-based ScheduleDO");
			}
			if (startDate.after(executionDate)) {
				return false;
			}
			return true;
		}
		if (ScheduleDOHelper.isTerminationOccurrenceBased(scheduleDO)) {
			// The recurrence count is compared strictly, so passing Long.MAX_VALUE always gives
			// false here.
			return recurrences < scheduleDO.getRecurrencePeriodEndAfter();
		}
		if (ScheduleDOHelper.isTerminationDateTimeOccurrenceBased(scheduleDO)) {
			Date terminationDate = ScheduleDOHelper.getEndDate(scheduleDO);
			return !executionDate.after(terminationDate);
		}
		// if we get here we have an unknown recurrence after type
		throw new ApplicationException("Unknown recurrence end after type in ScheduleDOHelper#isExecutionDateWithinSchedule() - " + scheduleDO.getRecurrencePeriodEndAfterType());
	}

	/**
	 * Get the HorizonDO object from a CampaignGroupDO object or OptimizeSummaryDO in a trusted way.
	 * 
	 * @param cgdo
	 * @return the HorizonDO or null
	 */
	public static HorizonDO getHorizonDO(CampaignGroupDO cgdo) {
		if (cgdo.getOptimizationData() == null) {
			return null;
		}
		return cgdo.getOptimizationData().getHorizon();
	}
	
	/**
	 * Get the number of days in a campaign group object horizon in a trusted way. Returns 0 for null HorizonDO.
	 * 
	 * @param cgdo
	 * @return the number of days in the HorizonDO, or 0 where the HorizonDO is null.
	 */
	public static int getHorizonDays(CampaignGroupDO cgdo) {
		if (getHorizonDO(cgdo) == null) {
			return 0;
		}
		return getHorizonDO(cgdo).getDays();
	}

	/**
	 * Trusted get for OptimizedCampaignList from OptimizeSummaryDO
	 * 
	 * @param campaignGroupDO
	 * @return the list or null
	 */
	public static List<MACampaignID> getOptimizedCampaignList(CampaignGroupDO campaignGroupDO) {
		if (campaignGroupDO == null || campaignGroupDO.getOptimizationData() == null) {
			return null;
		}
		return campaignGroupDO.getOptimizationData().getOptimizedCampaignList();
	}

	/**
	 * Trusted set method for OptimizedCampaignList from list given. It is allowed for the list to be set to null.
	 * 
	 * @param campaignGroupDO
	 * @param optimizedCampaignList
	 */
	public static void setOptimizedCampaignList(CampaignGroupDO campaignGroupDO, List<MACampaignID> optimizedCampaignList) {
		if (campaignGroupDO == null || campaignGroupDO.getOptimizationData() == null) {
			return;
		}
		campaignGroupDO.getOptimizationData().setOptimizedCampaignList(optimizedCampaignList);
	}

	
	/**
	 * Get the CampaignOptimizeSummaryDO for a given campID in the CampaignGroupDO/OptimizeSummaryDO
	 * 
	 * @param campaignGroupDO
	 * @param campID
	 * @return the summary or null
	 */
	public static CampaignOptimizeSummaryDO getCampaignOptimizeSummary(CampaignGroupDO campaignGroupDO, String campID) {
		if (campaignGroupDO == null || campaignGroupDO.getOptimizationData() == null) {
			return null;
		}
		return campaignGroupDO.getOptimizationData().getCampaignSummaryDO(campID);
	}

	/**
	 * Check if the campID is in the current (most recent) optimization, and that its last execution used the optimization data
	 * 
	 * @param campaignGroupDO
	 * @param campID
	 * @return true if in the last optimization and the last execution used optimization data
	 * @throws ApplicationException
	 */
	public static boolean isCampaignInLastOptimizationAndLastExecutionOptimized(CampaignGroupDO campaignGroupDO, String campID) throws ApplicationException {
		if (!CampaignGroupHelper.isCampaignInLastOptimization(campaignGroupDO, campID)) {
			return false;
		}
		// check actual execution
		CampaignOptimizeSummaryDO campOptSumDO = campaignGroupDO.getCampaign(campID);
		if (campOptSumDO == null) {
			return false;
		}
		CampaignExecutionHistoryDO campExeHistDO = campOptSumDO.getCampExeHistoryDO();
		if (campExeHistDO == null) {
			return false;
		}
		return campExeHistDO.isUsedOptimizationData();
	}

	/**
	 * Check if the campID is in the current (most recent) optimization
	 * 
	 * @param campaignGroupDO
	 * @param campID
	 * @return true if the campaign's last optimization date equals the group's last run date
	 * @throws ApplicationException
	 */
	public static boolean isCampaignInLastOptimization(CampaignGroupDO campaignGroupDO, String campID) throws ApplicationException {
		if (campaignGroupDO == null || campID == null) {
			throw new ApplicationException("Null parameter passed to CampaignGroupHelper#isCampaignInLastOptimization()");
		}
		// validate both date are the same, if yes, then this campaign is in last optimization even if co-opt execution is skipped.
		CampaignOptimizeSummaryDO summary = CampaignGroupHelper.getCampaignOptimizeSummary(campaignGroupDO, campID);
		if (summary == null) {
			// no summary for this campaign
			return false;
		}
		// Membership in the last run means the campaign's last optimization date exactly equals
		// the group's last run date, to the millisecond.
		if (summary.getLastOptimizationDate() == null || campaignGroupDO.getOptimizationData().getLastRunDate() == null) {
			return false;
		}
		Date campOptSumDODate = summary.getLastOptimizationDate();
		Date campGroupDODate = campaignGroupDO.getOptimizationData().getLastRunDate();
		boolean same = campOptSumDODate.equals(campGroupDODate);
		return same;
	}
	
	
	/**
	 * Check if the campOptDate, which is from the campaignOptSummaryDO, matches the most recent optimization date
	 * of the campaignGroupDO.
	 * 
	 * @param campaignGroupDO
	 * @param campOptDate
	 * @return true if both dates are the same
	 * @throws ApplicationException
	 */
	public static boolean isCampaignInLastOptimization(CampaignGroupDO campaignGroupDO, Date campOptDate) throws ApplicationException {
		if (campaignGroupDO == null) {
			throw new ApplicationException("Null parameter passed to CampaignGroupHelper#isCampaignInLastOptimization()");
		}
		//validate both date are the same, if yes, then this campaign is in last optimization even if co-opt execution is skipped.
		if (campaignGroupDO.getOptimizationData() == null || campOptDate == null) {
			return false;
		}
		// This overload compares against the group's most recent optimization date, not the
		// optimization data's last run date.
		Date campGroupDODate = campaignGroupDO.getMostRecentOptimizationDate();
		if (campGroupDODate == null) {
			return false;
		}
		boolean same = campGroupDODate.equals(campOptDate);
		return same;
	}

	
	/**
	 * A campaign is in the optimized campaign list, but is not part of the most recent optimization
	 * 
	 * @param campaignGroupDO
	 * @param campID
	 * @return true if the campaign is listed as optimized but not in the last optimization
	 * @throws ApplicationException
     */
    public static boolean isCampaignUnoptimized(CampaignGroupDO campaignGroupDO, String campID) throws ApplicationException {
    	boolean unopt = false;
    	boolean found = false;
    	// This assumes optimization data and its campaign list are present. Either being null
    	// throws.
    	for (MACampaignID maCamp : campaignGroupDO.getOptimizationData().getOptimizedCampaignList()) {
    		if (campID.equals(maCamp.getUuid())) {
    			found = true;
    			break;
    		}
    	}
   		if (found && !CampaignGroupHelper.isCampaignInLastOptimization(campaignGroupDO, campID)) {
			unopt = true;
    	}
    	return unopt;
    }
	

	/**
	 * Returns the last run date of the optimization data of a given campaign group DO. Returns null if no optimization data is available.
	 * 
	 * @param campaignGroupDO
	 * @return the last run date of the optimization or null if none can be found.
	 */
	public static Date getMostRecentOptimizationAcutalExecutionDate(CampaignGroupDO campaignGroupDO) {
		if (campaignGroupDO == null || campaignGroupDO.getOptimizationData() == null) {
			return null;
		}
		return campaignGroupDO.getOptimizationData().getLastRunDate();
	}

	/**
	 * Validate that a campaign will not execute more than once between group executions, based upon its schedule.
	 * 
	 * @param campScheduleVO - {@code CampaignScheduleVO}
	 * @param groupSchedule - {@code ScheduleDO}
	 * @param groupName - {@code String}
	 * @param groupId - {@code String}
	 * @param pr - {@code ProblemReport}
	 * @return {@code ProblemReport}
	 * @throws ApplicationException
	 */
	public static ProblemReport validateOptScheduleAgainstCampSchedule(CampaignScheduleVO campScheduleVO, ScheduleDO groupSchedule, String groupName, String groupId, ProblemReport pr)
			throws ApplicationException {
		if (campScheduleVO == null || groupSchedule == null || groupName == null || groupId == null) {
			StringBuffer errMess = new StringBuffer();

			errMess.append("CICampaignGroup#validateOptScheduleAgainstCampSchedule called with a null in a required value. Group Name=");
			errMess.append(groupName);
			errMess.append(", group schedule=");
			if (groupSchedule != null) {
				errMess.append(groupSchedule.toString());
			}
			errMess.append(", group ID=");
			if (groupId != null) {
				errMess.append(groupId);
			}
			errMess.append(", campaign name=");
			if (campScheduleVO != null) {
				errMess.append(campScheduleVO.name);
			}
			errMess.append(", campaign schedule=");
			if (campScheduleVO != null) {
				errMess.append(campScheduleVO.toString());
			}
			throw new ApplicationException(errMess);
		}

		ScheduleInfoInterface campSchedule = null;
		// A campaign scheduled independently of the group gets its own ScheduleDO. Any other type
		// is treated as an offset to the group.
		if ("independentOfGroup".equals(campScheduleVO.scheduleType)) {
			campSchedule = new ScheduleDO();
			((ScheduleDO)campSchedule).updateFromVO(campScheduleVO.scheduleVO,campScheduleVO.executionOffset);
			
			campSchedule.setScheduleType("independentOfGroup");
		} else {
			ScheduleOffsetDO offsetDO = new ScheduleOffsetDO(campScheduleVO.executionOffset.offset,campScheduleVO.executionOffset.units);
			campSchedule  = offsetDO;
			//We don't allow certain combinations, for example:
			//co-opt can be multiple times execution but campaign 2x execution  - campaign 2x execution with offset of 5 hours
			if(!groupSchedule.isManualSchedule() && !groupSchedule.isSingleExecution()){//only valid for recurring co-opt campaign group to have a campaign with a recurrence offset exceeding the recur period.
				if (isOffsetGEQThanRecurrence(offsetDO, groupSchedule)) {
					String[] args = { campScheduleVO.name };
					MAProblem problem = new MAProblem("userException", ErrorCode.SCHEDULE_OFFSET_GT_RECUR, groupId, groupName, args);
					pr = ProblemReport.addProblem(problem, pr);
				}
			}
			campSchedule.setScheduleType("offsetToGroup");
		}
		// Problems from the offset check are passed on in pr, and the overload adds its own
		// problems to the same report.
		return validateOptScheduleAgainstCampSchedule(campSchedule, campScheduleVO.name,groupSchedule, groupName, groupId, pr);
	}
	
	/**
	 * Validate that a campaign will not execute more than once between group executions, based upon its schedule.
	 * 
	 * @param campScheduleIF - {@code ScheduleInfoInterface}. can be independent or non-independent but not recurring
	 * @param campName - {@code String}
	 * @param groupSchedule - {@code ScheduleDO}
	 * @param groupName - {@code String}
	 * @param groupId - {@code String}
	 * @param pr - {@code ProblemReport}
	 * @return {@code ProblemReport}
	 * @throws ApplicationException
	 */
	public static ProblemReport validateOptScheduleAgainstCampSchedule(ScheduleInfoInterface campScheduleIF, String campName, ScheduleDO groupSchedule, String groupName, String groupId, ProblemReport pr)
			throws ApplicationException {
		if (campScheduleIF == null || groupSchedule == null || groupName == null || groupId == null) {
			StringBuffer errMess = new StringBuffer();

			errMess.append("CICampaignGroup#validateOptScheduleAgainstCampSchedule called with a null in a required value. Group Name=");
			errMess.append(groupName);
			errMess.append(", group schedule=");
			if (groupSchedule != null) {
				errMess.append(groupSchedule.toString());
			}
			errMess.append(", group ID=");
			if (groupId != null) {
				errMess.append(groupId);
			}
			errMess.append(", campaign name=");
			if (campScheduleIF != null) {
				errMess.append(campName);
			}
			errMess.append(", campaign schedule=");
			if (campScheduleIF != null) {
				errMess.append(campScheduleIF.toString());
			}
			throw new ApplicationException(errMess);
		}

		ScheduleDO campSchedule = null;
		if ("independentOfGroup".equals(campScheduleIF.getScheduleType())) {
			campSchedule = (ScheduleDO)campScheduleIF;
		}else if( campScheduleIF instanceof ScheduleOffsetDO){
			ScheduleOffsetDO offsetDO = (ScheduleOffsetDO) campScheduleIF;
			// An offset-based campaign gets a full schedule built from the group schedule and the
			// offset, so both can be expanded into execution times.
			campSchedule = new ScheduleDO(groupSchedule,offsetDO);
		}else {
			campSchedule = (ScheduleDO)campScheduleIF;
		
		}

		
		long firstOptExecTime = getFirstExecutionTime(groupSchedule);
		long firstCampExecTime = getFirstExecutionTime(campSchedule);
					
		Date firstOptDate = new Date();
		firstOptDate.setTime(firstOptExecTime);
		Date firstCampDate = new Date();
		firstCampDate.setTime(firstCampExecTime);

		// When the group ends but the campaign recurs forever, the group finishes first. No
		// frequency or window check is made.
		if (groupSchedule.isTerminating() && !campSchedule.isTerminating())//mixed combination is allowed as in this case the group schedule ends earlier than the campaign
			return pr;

		// Let's examine when the campaign will execute with respect to the group, based upon the schedule options.

		List<Long> campExecTimes = getExecutionTimes(campSchedule);
		List<Long> optExecTimes = null;
		// An indefinitely recurring group would give up to 1000 times. A clone ending at the
		// campaign's last execution limits the comparison to the campaign's span. If the campaign
		// list is null, optExecTimes stays null.
		if (!groupSchedule.getRecurrenceType().equals("none") && groupSchedule.getRecurrencePeriodType().equals("indef")) {
			if (campExecTimes != null) {
				// This assumes campExecTimes is non-empty. An empty list would fail on index -1.
				long lastCampExecution = campExecTimes.get(campExecTimes.size() - 1).longValue();

				// If we have an indefinite schedule, lets get all the times up to the last campaign execution date

				try {
					// The clone is changed instead of groupSchedule, so the caller's group
					// schedule keeps its indefinite end.
					ScheduleDO partialGroupSchedule = (ScheduleDO) groupSchedule.clone();
					partialGroupSchedule.setEndDate(new Date(lastCampExecution));
					partialGroupSchedule.setRecurPeriodEndByDate(partialGroupSchedule.getEndDate());
					partialGroupSchedule.setRecurrencePeriodType("by");
					optExecTimes = getExecutionTimes(partialGroupSchedule);
				} catch (CloneNotSupportedException e) {
					throw new ApplicationException("Clone not supported exception cloning a ScheduleDO", e);
				}
			}
		} else {
			optExecTimes = getExecutionTimes(groupSchedule);
		}

		if (isCampExeMultipleBetweenOpt(campExecTimes, optExecTimes)) {
			Serializable[] args = { campName };
			MAProblem problem = new MAProblem("userException", ErrorCode.SCHEDULE_GROUP_CAMP_TOO_FREQUENT, groupId, groupName, args);
			pr = ProblemReport.addProblem(problem, pr);
		}
		// The late-execution check only runs for schedules passed in as ScheduleDO, not for ones
		// built from an offset.
		if(campScheduleIF instanceof ScheduleDO && isLastCampExeOutsideOptWindow(groupSchedule, campSchedule)){
			Serializable[] args = { campName };
	        MAProblem problem = new MAProblem("userException", ErrorCode.SCHEDULE_LAST_CAMP_EXE_TOO_LATE, groupId, groupName, args);
			pr = ProblemReport.addProblem(problem, pr);
		}
		return pr;
	}

    /**
     * This uses the same first-date alignment and offset subtraction as getExecutionTimes, so the
     * two stay comparable.
     */
    public static Long getFirstExecutionTime(ScheduleDO schedule) throws ApplicationException{
    	Calendar calendar = Calendar.getInstance();
        calendar.setTime(schedule.getStartDate());                   
	
    	if (schedule.getRecurrenceType().equals("week")) {
    		while (!ScheduleDOHelper.isExecutionDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK), schedule)) {
    			calendar.add(Calendar.DATE, 1);
    		}
    	} else if (schedule.getRecurrenceType().equals("month")) {
    		while (calendar.get(Calendar.DATE) != schedule.getRecurrenceMonthDay()) {
    			calendar.add(Calendar.DATE, 1);
    		}
    	}
	
    	long leadTime = 0l;
    	if (schedule.getExecutionOffset() != null) {
    		leadTime = schedule.getExecutionOffset().getOffsetInMillis();
    	}
	
    	long nextExecutionTime = calendar.getTimeInMillis();
    	return nextExecutionTime - leadTime;
	}
	
    public static List<Long> getExecutionTimes(ScheduleDO schedule) throws ApplicationException{
    	return getExecutionTimes(schedule, null);
    }
    
    /**
	 * Generate the sequential execution times of a schedule
	 * 
	 * @param schedule - the schedule to generate the execution times for
	 * @param loopLimit - if not null, the number of times to limit the generated
	 *            executions to
	 * @return a <code>List</code> with the execution times. The times are the actual execution times, so include the effect of the execution
	 *         offsets, if they exist.
	 * @exception ApplicationException
	 */

	public static List<Long> getExecutionTimes(ScheduleDO schedule, Integer loopLimit) throws ApplicationException{
		// This is a hard cap of 1000 generated times. It applies even when no loopLimit is given,
		// so indefinite schedules cannot loop forever.
		int absoluteLimit = 1000;
		List<Long> rval = new ArrayList<Long>();

		// if it is a recurring schedule, work out when the first execution is
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(schedule.getStartDate());

		String campExecutionDays = null;
		// The first recurring execution is on the first selected weekday, or the configured day of
		// the month, on or after the start date. If the month day never matches any date, the
		// month branch never ends.
		if (schedule.getRecurrenceType().equals("week")) {
			while (!ScheduleDOHelper.isExecutionDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK), schedule)) {
				calendar.add(Calendar.DATE, 1);
			}
		} else if (schedule.getRecurrenceType().equals("month")) {
			while (calendar.get(Calendar.DATE) != schedule.getRecurrenceMonthDay()) {
				calendar.add(Calendar.DATE, 1);
			}
		}

		long leadTime = 0l;
		if (schedule.getExecutionOffset() != null) {
			leadTime = schedule.getExecutionOffset().getOffsetInMillis();
		}

		Date endDate = null;
		if (schedule.getRecurrencePeriodType() != null) {
			if (schedule.getRecurrencePeriodType().equals("by")) {
				endDate = schedule.getRecurPeriodEndByDate();
			} else if (schedule.getRecurrencePeriodType().equals("after")
					&& !schedule.getRecurrencePeriodEndAfterType().equals("occur")) {
				// If we aren't doing this by occurrences we have to work out
				// the end date
				Calendar endCal = (Calendar) calendar.clone();
				if (schedule.getRecurrencePeriodEndAfterType().equals("min")) {
					endCal.add(Calendar.MINUTE, schedule.getRecurrencePeriodEndAfter());
				} else if (schedule.getRecurrencePeriodEndAfterType().equals("hour")) {
					endCal.add(Calendar.HOUR, schedule.getRecurrencePeriodEndAfter());
				} else if (schedule.getRecurrencePeriodEndAfterType().equals("day")) {
					endCal.add(Calendar.DATE, schedule.getRecurrencePeriodEndAfter());
				} else if (schedule.getRecurrencePeriodEndAfterType().equals("week")) {
					endCal.add(Calendar.WEEK_OF_YEAR, schedule.getRecurrencePeriodEndAfter());
				} else if (schedule.getRecurrencePeriodEndAfterType().equals("month")) {
					endCal.add(Calendar.MONTH, schedule.getRecurrencePeriodEndAfter());
				}
				endDate = endCal.getTime();
			}
		}

		for (int i = 1; i <= absoluteLimit; i++) {

			if (loopLimit != null && i > loopLimit.intValue()) {
				break;
			}

			long nextExecutionTime = calendar.getTimeInMillis();
			// A non-recurring schedule always gives exactly one time.
			if (schedule.getRecurrenceType() == null || schedule.getRecurrenceType().equals("none")) {
				rval.add(Long.valueOf(nextExecutionTime - leadTime));
				break;
			} else if ((endDate != null && endDate.getTime() < nextExecutionTime)
					|| (schedule.getRecurrencePeriodType().equals("after") && schedule.getRecurrencePeriodEndAfterType().equals(
							"occur") && i > schedule.getRecurrencePeriodEndAfter())) {
				break;
			}

			boolean debug = false;
			// Every stored time is shifted earlier by the execution offset, so the list holds
			// actual run times rather than scheduled times.
			rval.add(Long.valueOf(nextExecutionTime - leadTime));

			String recurType = schedule.getRecurrenceType();
			int increment = schedule.getRecurrenceEveryPeriod();
			// An every-period of zero or less would repeat the same time, so generation stops
			// after the first entry.
			if(increment<=0){
				break;
			}
			if (recurType.equals("min")) {
				calendar.add(Calendar.MINUTE, increment);

			} else if (recurType.equals("hour")) {
				calendar.add(Calendar.HOUR, increment);
			} else if (recurType.equals("day")) {
				calendar.add(Calendar.DATE, increment);
			} else if (recurType.equals("week")) {
				calendar = goToNextScheduledWeeklyDate(calendar, increment, schedule);
	        } else if (recurType.equals("month")) {
				calendar.add(Calendar.MONTH, increment);
			} else {
				// invalid type for recurrence, return the ones we have.
				return rval;
			}

		}

		return rval;
	}

    /**
     * This method goes to the next scheduled week date based on the input {@code calendar}, input {@code increment} and input {@code schedule}.
     * if the calendar is Saturday, then the date moves forward by (increment - 1) weeks plus 1 day; otherwise it moves forward 1 day. From there the next selected day of week is searched.
     * 
     * @param calendar - {@code Calendar}
     * @param increment - {@code int} //week
     * @param schedule - {@code ScheduleDO}
     * @return {@code Calendar} calendar adjusted to next scheduled week of day
     * @throws ApplicationException
     */
    private static Calendar goToNextScheduledWeeklyDate(Calendar calendar, int increment, ScheduleDO schedule) throws ApplicationException{
    	// The calendar comes back unchanged when the input is unusable or the schedule is not
    	// weekly, so the caller's loop does not advance on those paths.
    	if(calendar==null || increment<1 ||schedule == null || !"week".equals(schedule.getRecurrenceType()) ){
    		return calendar;    		
    	}
    	
    	Calendar newCalendar = Calendar.getInstance();
    	newCalendar.setTime(calendar.getTime());
    	// if the current day is Saturday, skip the weeks between occurrences plus 1 day; otherwise add 1 day.
		int targetDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    	
		// Saturday is the last day of a Calendar week. Stepping past it moves the date into the
		// next recurrence week. Example: with an increment of 2, (2-1)*7+1 = 8 days from Saturday
		// lands on the Sunday of the week after next.
		if(targetDayOfWeek == Calendar.SATURDAY){
			newCalendar.add(Calendar.DAY_OF_YEAR, (increment-1)*7 + 1);
		}else {
			newCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		
		//Now, lets look for the next day of week in the schedule, at most 2 weeks away;
		targetDayOfWeek = newCalendar.get(Calendar.DAY_OF_WEEK);		
		int daysToNextSelectedDay = 0;
		// Two passes are made: the rest of the current week, then one full week further on. After
		// the first pass the day count also gains 7*(increment-1), which skips the weeks that do
		// not run. If no weekday is selected in either pass, the exception below is thrown.
		for(int j=0;j <2;j++){
		    for(int i=targetDayOfWeek;i<=Calendar.SATURDAY;i++){
		    	// The return value of this call is ignored.
		    	ScheduleDOHelper.convertCalendarDayOfWeek(i);
		    	if(ScheduleDOHelper.isExecutionDayOfWeek(i, schedule)){
		    		newCalendar.add(Calendar.DAY_OF_YEAR, daysToNextSelectedDay);
		    		return newCalendar;
		    	}
		    	daysToNextSelectedDay++;
		    }
		    targetDayOfWeek = Calendar.SUNDAY;
		    daysToNextSelectedDay +=7*(increment-1);
		}		
		throw new ApplicationException("ScheduleDO contains invalid days of week for weekly recurrence:" + schedule.getRecurrenceWeekDay());
    }
   

	/**
	 * Work out if a horizon supplied is valid to get a valid view of a schedule for its longest repeat period.
	 * 
	 * @param horizonDays
	 *            the supplied horizon expressed in days
	 * @param scheduleDO
	 * @return true if the horizon in days is at least enough to supply a valid view of the schedule for its longest repeat period, false otherwise.
	 */
	public static boolean isHorizonValidForSchedule(int horizonDays, ScheduleDO scheduleDO) {
		// no schedule = invalid input
		if (scheduleDO == null) {
			return false;
		}

		// The horizon must cover at least the schedule's longest recurrence gap in days.
		int maxRecurPeriod = ScheduleDOHelper.getLongestRecurrenceDays(scheduleDO);
		return horizonDays >= maxRecurPeriod;
	}
	
	/**
	 * Get the scheduled date of the next execution. For a {@code ScheduleOffsetDO} the {@code groupScheduleDO} is needed.
	 * @param scheduleInfoInterface
	 * @param date
	 * @param groupScheduleDO
	 * @return Date
	 * @throws ApplicationException
	 */
	public static Date getScheduledExecutionAfterDate(ScheduleInfoInterface scheduleInfoInterface, Date date, ScheduleDO groupScheduleDO) throws ApplicationException{
		ScheduleDateDO sddo = getNextScheduledExecutionDate(scheduleInfoInterface, date, groupScheduleDO);
		if(sddo == null){
			return null;
		}
		return sddo.getScheduledDate();
	}
	public static Date getActualExecutionAfterDate(ScheduleInfoInterface scheduleInfoInterface, Date date, ScheduleDO groupScheduleDO) throws ApplicationException{
		ScheduleDateDO sddo = getNextScheduledExecutionDate(scheduleInfoInterface, date, groupScheduleDO);
		if(sddo == null){
			return null;
		}
		return sddo.getStartDate();
	}
	
	/**
	 * Unlike getNextScheduledExecutionAfterDate, this does not return null for a manual group. A
	 * ScheduleDO is resolved without the group schedule.
	 */
	public static ScheduleDateDO getNextScheduledExecutionDate(ScheduleInfoInterface scheduleInfoInterface, Date date, ScheduleDO groupScheduleDO) throws ApplicationException{
		if(scheduleInfoInterface == null){
			return null;
		}
		if(scheduleInfoInterface instanceof ScheduleDO){
			return FlowScheduleHelper.getNextScheduledExecutionDate(date, (ScheduleDO)scheduleInfoInterface);
		}
		//for ScheduleOffsetDO case
		if(groupScheduleDO == null){
			return null;
		}
		if(scheduleInfoInterface instanceof ScheduleOffsetDO){
			return FlowScheduleHelper.getNextScheduledExecutionDate(date, scheduleInfoInterface, groupScheduleDO);
		}
		return null;	
	}
	
	/**
	 * Get the scheduled execution date after the input {@code startDate}.
	 * 
	 * An independent schedule does not need the group schedule. For a {@code ScheduleOffsetDO} the {@code groupScheduleDO} is needed.
	 * Returns null when the group schedule is manual.
	 * 
	 * @param scheduleInfoInterface
	 * @param startDate
	 * @param groupScheduleDO
	 * @return ScheduleDateDO
	 * @throws ApplicationException
	 */
	public static ScheduleDateDO getNextScheduledExecutionAfterDate(ScheduleInfoInterface scheduleInfoInterface, Date startDate, ScheduleDO groupScheduleDO) throws ApplicationException{
		if(scheduleInfoInterface == null || groupScheduleDO == null){
			return null;
		}
		if(groupScheduleDO.isManualSchedule()){
			return null;
		}
		
		if(scheduleInfoInterface instanceof ScheduleDO){
			return FlowScheduleHelper.getNextScheduledExecutionDate(startDate, (ScheduleDO)scheduleInfoInterface);
		}
		//for ScheduleOffsetDO case
		if( scheduleInfoInterface instanceof ScheduleOffsetDO){
			// For a terminating group, the precomputed dates are scanned for the first date at or
			// after startDate rounded to the minute. The list must already be filled and in
			// ascending order. It is never computed here.
			if(groupScheduleDO.isTerminating()){
				if(scheduleInfoInterface.getCurrentScheduleDates()!=null){
					Date dateInMinute = ScheduleDOHelper.roundToMinute(startDate);
					for(ScheduleDateDO dateDO : scheduleInfoInterface.getCurrentScheduleDates()){
						if(!dateDO.getScheduledDate().before(dateInMinute))
							return dateDO;
					}
				}
				
				return null;
			}else{ //recurring schedule
				try {
					ScheduleDateDO nextExecSchedDate = FlowScheduleHelper.getNextScheduledExecutionDate(startDate, scheduleInfoInterface, groupScheduleDO);
					return nextExecSchedDate;
				} catch (ApplicationException e) {
					return null;
				}
			}
		}
		return null;
		
	}

	//Returns an empty list in place of a null list
   @NonNull
   private static <T> List<T> nonNullList(List<T> list) {
      if(null == list) return new ArrayList<T>();
      return list;
   }
   /**
    * If (schedule offset >= recur period) then return true;
    * @param scheduleOffsetDO
    * @param recurringSchedule
    * @return
    * @throws ApplicationException
    */
   public static boolean isOffsetGEQThanRecurrence(ScheduleOffsetDO scheduleOffsetDO, ScheduleDO recurringSchedule) throws ApplicationException {
       if ((scheduleOffsetDO == null) || (recurringSchedule == null)) {
           throw new ApplicationException("Invalid null argument passed to ScheduleHelper#isOffsetSmallerThanRecurrence()");
       }
       // Months are approximated as 30 days. Example: an offset of 31 days against a 1-month
       // recurrence counts as greater or equal.
       long offset = scheduleOffsetDO.getOffsetInMillis();
       String recurType = recurringSchedule.getRecurrenceType();
       long recurAmt = recurringSchedule.getRecurrenceEveryPeriod();
       long recurMills = 0L;
       // Non-recurring schedules never report the offset as too large.
       if ( (recurType == null) || "none".equals(recurType)) {
           return false;
       } else if ("min".equals(recurType)) {
           recurMills = recurAmt * 60000L;
       } else if ("hour".equals(recurType)) {
           recurMills = recurAmt * 60000L * 60L;
       } else if ("day".equals(recurType)) {
           recurMills = recurAmt * 60000L * 60L * 24L;
       } else if ("week".equals(recurType)) {
           recurMills = recurAmt * 60000L * 60L * 24L * 7L;
       } else if ("month".equals(recurType)) {
           recurMills = recurAmt * 60000L * 60L * 24L * 30L;
       } else {
           throw new ApplicationException("Invalid recurrence type in a ScheduleDO:" + recurType);
       }
       boolean result = (offset >= recurMills);
       return result;
   }
   
   
   /**
    * Helper method to calculate if the campaign execution times result in multiple random executions between every given optimization group execution time. This is used to give the
    * "recurring campaign in a non-manual group" error.
    * 
    * @param campExeList
    *            the <code>List<long></code> of campaign execution times
    * @param optExeList the <code>List<long></code> of the optimization group execution times
    * @return <code>true</code> if the campaign execution list when checked
    *  for every interval between times in the optimization execution list is greater than 1, or if the campaign
    *  list is non-empty while the optimization list is empty. Returns false in all other situations, including
    *  if both lists are blank or only the campaign list is blank.
    */
   private static boolean isCampExeMultipleBetweenOpt(List<Long> campExeList, List<Long> optExeList){
	   // both lists blank are treated as false
	   if ((campExeList == null || campExeList.size() == 0) && (optExeList == null || optExeList.size() == 0)) {
		   return false;
	   }
	   
	   // blank campaign list with non-blank optimization list
	   if ((campExeList == null || campExeList.size() == 0) && optExeList != null && optExeList.size() > 0) {
		   return false;
	   }
	   
	   // campaign list is non-empty but the optimization list is null or empty
	   if (campExeList != null && campExeList.size() > 0 && (optExeList == null || optExeList.size() == 0)) {
		   return true;
	   }
	   
	   for (int optIndex = 0; optIndex < optExeList.size(); optIndex++) {
		   // At most 999 group intervals are inspected. After that the answer is false, not an
		   // error.
		   if (optIndex > 998) {
			   // We want to limit looping here in extreme cases.
			   return false;
		   }
		   
		   Date optDate = new Date();
		   optDate.setTime(optExeList.get(optIndex).longValue());
		   
		   Date nextOptDate = null;
		   if ((optIndex + 1) < optExeList.size()) {
			   // there is a next optimization list to check against
			   nextOptDate = new Date();
			   nextOptDate.setTime(optExeList.get(optIndex + 1).longValue());		 
		   }
		    
		   if(isCampExeMultipleBetweenOptDates(optDate, nextOptDate, campExeList)) {
			   return true;
		   }
	   }
	   return false;
   }

   /**
    * Helper method to determine if there are multiple campaign executions between two optimization execution dates. Useful to signal the error of these times.
    * 
    * @param firstDate
    *            the first execution date to check between
    * @param secondDate
    *            the second execution date to check between
    * @param campExeList
    *            the list of campaign execution times to check.
    * @return true if more than one campaign execution time is after the first date and not after then second. False otherwise
    * @pre firstDate != null && campExeList != null
    */
   private static boolean isCampExeMultipleBetweenOptDates(Date firstDate, Date secondDate, List<Long> campExeList) {
	   int nbrCampExe = 0;
	   
	   Date campExeDate = new Date();
	   for (Long campExeTime : campExeList) {
		   campExeDate.setTime(campExeTime);
		   // An interval excludes its start and includes its end. Example: with group times at
		   // 10:00 and 11:00, campaign runs at 10:00 and 11:00 count as 0 and 1.
		   if (campExeDate.after(firstDate) && (secondDate == null || !campExeDate.after(secondDate))) {
			   nbrCampExe++;
		   }
		   if (nbrCampExe > 1) {
			   // more than 1 campaign execution in the interval
			   return true;
		   }
		   // This early exit relies on the campaign times being in ascending order, as
		   // getExecutionTimes produces them.
		   if (secondDate != null && campExeDate.after(secondDate)) {
			   // No use committing CPU cycles if if the loop has gone past the second date
			   break;
		   }   
	   }
	   return false;
   } 
   
   
   /**
    * Reports true when the campaign's last scheduled execution falls after the group's last
    * execution plus the widest gap between consecutive group executions. Example: group dates on
    * days 1, 8 and 22 give a window of 14 days, so the window ends on day 36 and a campaign date
    * on day 37 is flagged.
    */
   public static Boolean isLastCampExeOutsideOptWindow(ScheduleDO groupScheduleDO, ScheduleDO campScheduleDO) throws ApplicationException{
	   
	   // A group that ends after one occurrence, or that does not recur, has no window to compare
	   // against.
	   if(groupScheduleDO.getRecurrencePeriodEndAfter()==1 || "none".equals(groupScheduleDO.getRecurrenceType())){
		   
		   return false;
	   }
	   if(!groupScheduleDO.isTerminating()){
		   return false;
	   }
	   // A terminating group paired with a non-terminating campaign is accepted here, matching the
	   // early return in the validator.
	   if(groupScheduleDO.isTerminating() && !campScheduleDO.isTerminating()){
		   return false;
	   }
	   
	   
	   // This call overwrites the current schedule dates on the group schedule passed in, so the
	   // caller's object is changed.
	   groupScheduleDO.setCurrentScheduleDates(FlowScheduleHelper.getScheduledExecutionsDateList(groupScheduleDO));
	   long optWindow = 0;
	   Date prevDate = null;
	   // With fewer than two group dates the window stays 0, and the end of the window is the
	   // group's last execution itself.
	   if (groupScheduleDO.getCurrentScheduleDates() != null && groupScheduleDO.getCurrentScheduleDates().size() > 1) {
		   for (ScheduleDateDO nextDate : groupScheduleDO.getCurrentScheduleDates()) {
			   if(prevDate == null){
				   prevDate = nextDate.getScheduledDate();
			   }else{
				   Date dt = nextDate.getScheduledDate();
				   long delta = dt.getTime() - prevDate.getTime();
				   if(delta>optWindow){
					   optWindow = delta;
				   }
				   prevDate = dt;
			   }
		   }
	   }
	   
	   // This call also overwrites the current schedule dates on the campaign schedule passed in.
	   campScheduleDO.setCurrentScheduleDates(FlowScheduleHelper.getScheduledExecutionsDateList(campScheduleDO));
	   Date optWindowEndDate = groupScheduleDO.getLastScheduledExecutionDate(); 
	   long optWindowEndTime = optWindowEndDate.getTime()+optWindow;
	   // The returned Date is shifted in place by setTime.
	   optWindowEndDate.setTime(optWindowEndTime);	   
	   return campScheduleDO.getLastScheduledExecutionDate().after(optWindowEndDate);

   }
   
   
   	/**
   	 * Validate the code of a campaign group.
   	 * @param cgDO
   	 * @return a problem report if the code is missing or invalid, otherwise null
   	 */
   public static ProblemReport validateCampaignGroupCode(CampaignGroupDO cgDO){
	   String code = cgDO.getCode();
	   ProblemReport pr = null;
	   // A missing code and an invalid code are reported separately. The result stays null when
	   // the code passes.
	   if(code==null || code.isEmpty()){
		   pr = ProblemReport.addProblem(new com.ralnoro.analytics.crm.error.client.MAProblem("userException", 
				  com.ralnoro.analytics.crm.error.client.ErrorCode.CAMPAIGN_GROUP_CODE_MISSING, cgDO.getId(), cgDO.getName()), pr);//campaign group code is missing.
	   }else {
		   if(!NodeDataVO.isCodeValid(code)){
			   Serializable[] arg = {code};
			   pr = ProblemReport.addProblem(new com.ralnoro.analytics.crm.error.client.MAProblem("userException", //invalid campaign group code
					   com.ralnoro.analytics.crm.error.client.ErrorCode.INVALID_GROUP_CODE, cgDO.getId(), cgDO.getName(),arg), pr);	
		   }
	   }
	   return pr;
   }
   
}
