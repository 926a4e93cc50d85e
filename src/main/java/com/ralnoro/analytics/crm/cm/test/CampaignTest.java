/*
 * Keeps one campaign in memory as a CampaignInterface, holding its reference data and a local
 * communication list and reading communication nodes from a FlowInterface given at construction.
 * Data passed in or handed out goes through DataObjectUtil.copyDataObject, and a failed copy
 * becomes an ApplicationException or an InfrastructureException. Each mutator raises a modified
 * flag, which saveCampaign clears after handing the object to CampaignManagerTest and recomputing
 * the checklist statuses. The communication list is shared state: createCommunication,
 * getAllCommunications and updateAllCommunications all replace or extend it, so the id lookups see
 * whichever of those ran last. Most other interface members return fixed values or leave state
 * untouched.
 */
package com.ralnoro.analytics.crm.cm.test;

import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.cm.client.CampaignManagerFactory;
import com.ralnoro.analytics.crm.cm.client.CampaignOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CellOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigDO;
import com.ralnoro.analytics.crm.cm.client.CheckListItemDO;
import com.ralnoro.analytics.crm.cm.client.CommOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOccurrenceListVO;
import com.ralnoro.analytics.crm.cm.client.ControlGroupConfigDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteCampaignVO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.FlowDO;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.client.SummaryReportDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigFactory;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.report.client.MAReportDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.util.test.DataObjectUtil;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CampaignTest implements CampaignInterface

{
	static final long serialVersionUID = 1L;

	/**
	 * Campaign reference data. Getters return a copy of it, and updateCampRefData replaces it with
	 * a copy of the argument, so callers never hold this instance through those paths.
	 */
	private CampaignDO _ref;


	/**
	 * Source of communication nodes, of the flow-level modified flag and of diagram readiness for
	 * the checklist.
	 */
	private final FlowInterface _flow;


	/**
	 * Working list of CommunicationDO objects, matched by getId() in the lookup, update and delete
	 * methods. getAllCommunications and updateAllCommunications replace it outright, so it does
	 * not stay the same list object.
	 */
	private List _commList = new ArrayList(23);

	/**
	 * Counter for new communication ids, shared by createCommunication and getCommunication. Each
	 * of them advances it, so ids come out as "1", "2", "3" and so on in call order.
	 */
	private int _nextCommId = 1;


	/**
	 * Null until setUserRoles runs or getUserRoles loads the roles on first use.
	 */
	private List _userRoles;


	/**
	 * Maps each id created by createCommunication to Boolean false. isCommunicationExecutable
	 * answers without reading this map.
	 */
	private final Map _isCommExecutable = new HashMap();


	/**
	 * Campaign-level modified flag, combined with the flow's own flag in isCampaignModified. It
	 * must not be null, because isCampaignModified unboxes it.
	 */
	private Boolean _campaignModified;


	/**
	 * Session id passed to the campaign manager on save and delete, and to the user and group
	 * lookup in getUserRoles.
	 */
	private final SID _sid;

	/**
	 * @param flow
	 *            flow associated with this campaign
	 */
	public CampaignTest(SID sid, CampaignDO refData, FlowInterface flow)
	{
		// The fields are assigned before the flow is touched, so a failure below still leaves the
		// references set on an object the caller never receives.
		_sid = sid;
		_ref = refData;
		_flow = flow;

		// Starts unmodified, so a freshly built campaign counts as modified only if its flow
		// reports changes.
		setCampaignModified(false);

		try
		{
			// Stamps the campaign id onto the flow's brief FlowDO and writes it back, which ties
			// the flow to this campaign. Any exception becomes an IllegalStateException, because a
			// constructor cannot declare the interface's checked exceptions.
			final FlowDO flowData = _flow.getFlowDOBrief();

			flowData.setCampaignId(refData.getId());

			flow.setFlowDO(flowData);
		}
		catch (final Exception e)
		{
			throw new IllegalStateException("Error setting campaign ID on flow: " + e);
		}
	}

	/**
	 * Returns a fresh copy of the reference data, so changes the caller makes are not seen here
	 * until passed back through updateCampRefData.
	 */
	public CampaignDO getCampRefData() throws ApplicationException
	{
		try
		{
			return (CampaignDO) DataObjectUtil.copyDataObject(_ref);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of camp ref data.", e);
		}
	}

	/**
	 * Reports no treatment campaign usage: a count of zero, an empty list, and no treatments out
	 * of sync.
	 */
	public int getTreatmentCampaignUsageCount() throws ApplicationException
	{
		return 0;
	}

	public List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignUsage() throws ApplicationException
	{
		return new ArrayList<TreatmentCampaignSetConciseInfoDO>();
	}

	public Boolean areTreatmentsOutOfSync(List currentTreatments)
			throws RemoteException, ApplicationException
	{
		return new Boolean(false);
	}

	/**
	 * Replaces the reference data with a copy of the argument, so later changes to the caller's
	 * object are not seen here, and then marks the campaign modified.
	 */
	public void updateCampRefData(CampaignDO data) throws RemoteException, ApplicationException
	{
		try
		{
			_ref = (CampaignDO) DataObjectUtil.copyDataObject(data);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of camp ref data.", e);
		}

		setCampaignModified(true);
	}


	/**
	 * Copies the schedule and hands it to the reference data together with its current campaign
	 * status id. The modified flag is raised only if the copy succeeds.
	 */
	public void updateSchedule(ScheduleDO data) throws RemoteException, ApplicationException
	{
		try
		{
			_ref.setScheduleAndOccurrences((ScheduleDO) DataObjectUtil.copyDataObject(data), _ref
					.getCurrentCampaignStatusId());
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of camp ref data.", e);
		}

		setCampaignModified(true);
	}


	/**
	 * Builds a communication with the next id and a default schedule, adds it to the local list
	 * and records it as not executable. The caller gets a copy, so edits must come back through
	 * updateCommunication to be seen here. The channelDefId argument does not affect the result.
	 */
	public CommunicationDO createCommunication(String channelDefId) throws RemoteException,
			ApplicationException
	{
		final CommunicationDO comm = new CommunicationDO(Integer.toString(_nextCommId++));
		comm.setScheduleAndOccurrences(CampaignHelper.createDefaultSchedule());

		_commList.add(comm);

		_isCommExecutable.put(comm.getId(), new Boolean(false));

		try
		{
			return (CommunicationDO) DataObjectUtil.copyDataObject(comm);
		}
		catch (final IOException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}
	}

	/**
	 * Copies the argument first, so the list never holds the caller's instance.
	 */
	public void updateCommunication(CommunicationDO comm) throws RemoteException,
			ApplicationException
	{
		final CommunicationDO localComm;
		try
		{
			localComm = (CommunicationDO) DataObjectUtil.copyDataObject(comm);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}

		// Matches on id and stops at the first hit. The replacement is appended rather than put
		// back in place, so an updated communication moves to the end of the list; for example,
		// updating "1" in [1,2,3] gives [2,3,1]. If no id matches, the list is left unchanged, but
		// the campaign is still marked modified.
		for (int i = 0; i < _commList.size(); i++)
		{
			final CommunicationDO thisComm = (CommunicationDO) _commList.get(i);

			if (thisComm.getId().equals(localComm.getId()))
			{
				_commList.remove(i);
				_commList.add(localComm);
				break;
			}
		}

		setCampaignModified(true);
	}

	/**
	 * Applies updateCommunication to each element in order, so every element moves to the list's
	 * end in input order, and each call raises the modified flag again.
	 */
	public void updateCommunications(List commDataList) throws RemoteException, ApplicationException
	{
		final int len = commDataList.size();

		for (int i = 0; i < len; i++)
		{
			updateCommunication((CommunicationDO) commDataList.get(i));
		}
	}

	/**
	 * Sets the schedule on the flow's node for commId, then widens the campaign schedule so that
	 * it covers every communication.
	 */
	public void updateCommunicationSchedule(String commId, ScheduleDO schedule)
			throws ApplicationException
	{
		try
		{
			// Reads the node from the flow, not from the local list. A RemoteException here or in
			// getAllCommunications becomes an ApplicationException.
			CommunicationDO commData = (CommunicationDO) _flow.getNodeData(commId);

			commData.setSchedule(schedule);
			commData.setScheduleAndOccurrences(schedule);

			final ScheduleDO campSchedule = _ref.getSchedule();
			Date campStartDate = campSchedule.getStartDate();
			Date campEndDate = campSchedule.getEndDate();
			// getAllCommunications reloads the local list from the flow as a side effect, so later
			// lookups by id see the flow's nodes.
			final List commDataList = this.getAllCommunications();
			final int len = commDataList.size();
			for (int i = 0; i < len; i++)
			{
				commData = (CommunicationDO) commDataList.get(i);

				final ScheduleDO commSchedule = commData.getSchedule();
				final Date commStartDate = commSchedule.getStartDate();
				final Date commEndDate = commSchedule.getEndDate();

				// The span only ever widens and never narrows. For example, a campaign running
				// from day 10 to day 20 and communications running from day 5 to day 15 and from
				// day 12 to day 25 end with the campaign running from day 5 to day 25.
				if (campStartDate.compareTo(commStartDate) > 0)
					campStartDate = commStartDate;

				if (campEndDate.compareTo(commEndDate) < 0)
					campEndDate = commEndDate;
			}

			campSchedule.setStartDate(campStartDate);
			campSchedule.setEndDate(campEndDate);
		}
		catch (final RemoteException e)
		{
			throw new ApplicationException("Remote exception updating communication schedule.");
		}

		setCampaignModified(true);
	}

	@Deprecated
	public void updateCommunicationStatus(String commId, List occurrences)
			throws ApplicationException
	{
	}

	/**
	 * Accepts contact history updates and leaves all state unchanged.
	 */
	public void updateContactHistory(String commId, List occurrences, Boolean updateStatusOnly)
	{
	}

	/**
	 * Reloads the local list from the flow's communication nodes, replacing whatever
	 * createCommunication or updateAllCommunications had put there, then hands back a copy.
	 */
	public List getAllCommunications() throws RemoteException, ApplicationException
	{
		try
		{
			// 101 selects the communication nodes of the flow
			_commList = _flow.getNodeList(101);
		}
		catch (final RemoteException e)
		{
			throw new ApplicationException(e);
		}


		try
		{
			return (List) DataObjectUtil.copyDataObject(_commList);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}
	}

	/**
	 * Replaces the whole local list with a copy of the argument, without merging by id, and marks
	 * the campaign modified.
	 */
	public void updateAllCommunications(List communications) throws RemoteException,
			ApplicationException
	{
		final List localCommList;
		try
		{
			localCommList = (List) DataObjectUtil.copyDataObject(communications);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}

		_commList = localCommList;

		setCampaignModified(true);
	}


	/**
	 * Always reports that saving will not trigger a publish.
	 */
	public Boolean saveWillTriggerPublish() throws RemoteException, ApplicationException
	{
		return false;
	}

	/**
	 * Searches the local list by id. The loop condition stops at the first match.
	 */
	public CommunicationDO getCommunication(String commId) throws RemoteException,
			ApplicationException
	{
		CommunicationDO comm = null;
		for (int i = 0; i < _commList.size() && comm == null; i++)
		{
			final CommunicationDO thisComm = (CommunicationDO) _commList.get(i);
			if (thisComm.getId().equals(commId))
				comm = thisComm;
		}

		// An unknown id does not fail. It yields a new, empty communication with the next id,
		// which advances the shared counter but is not added to the list; for example, if the next
		// id is 4, a lookup of "99" returns id "4" and the next createCommunication issues "5".
		if (comm == null)
			comm = new CommunicationDO(Integer.toString(_nextCommId++));

		try
		{
			return (CommunicationDO) DataObjectUtil.copyDataObject(comm);
		}
		catch (final IOException e)
		{
			throw new ApplicationException("Copy Error", e);
		}
		catch (final ClassNotFoundException e)
		{
			throw new InfrastructureException("Problem creating copy of communication.", e);
		}
	}

	/**
	 * Removes only the first communication with a matching id. The campaign is marked modified
	 * even when nothing matched.
	 */
	public void deleteCommunication(String commId) throws RemoteException, ApplicationException
	{
		for (int i = 0; i < _commList.size(); i++)
		{
			final CommunicationDO comm = (CommunicationDO) _commList.get(i);
			if (comm.getId().equals(commId))
			{
				_commList.remove(i);
				break;
			}
		}

		setCampaignModified(true);
	}

	/**
	 * The deploy and execute-all members accept their arguments and leave all state unchanged.
	 */
	public void deployCampaign() throws RemoteException, ApplicationException
	{
	}

	public void deployCampaignOccurrence(Integer occurSeqNo) throws RemoteException,
			ApplicationException
	{
	}

	public void deployCampaignOccurrences(Integer[] occurSeqNos) throws RemoteException,
			ApplicationException
	{
	}

	public void deployCommunication(String commId) throws RemoteException, ApplicationException
	{
	}

	public void deployCommunicationOccurrence(String commId, Integer occurSeqNo)
			throws RemoteException, ApplicationException
	{
	}

	public void deployCommunicationOccurrences(String commId, Integer[] occurSeqNos)
			throws RemoteException, ApplicationException
	{
	}


	public void executeAllCommunications(Boolean runUpstreamNodes) throws RemoteException,
			ApplicationException
	{
	}

	public void executeCommunicationList(List commIdList, Boolean runUpstreamNodes)
			throws RemoteException, ApplicationException
	{
	}

	/**
	 * Delegates with occurrence 1, and that overload throws UnsupportedOperationException, so this
	 * call always throws it too.
	 */
	public void executeCommunication(String commId, Boolean async) throws RemoteException,
			ApplicationException
	{
		executeCommunication(commId, Integer.valueOf(1), async);
	}

	public void executeCommunication(String commId, Integer occurSeqNo, Boolean async)
			throws RemoteException, ApplicationException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * The factory's implementation must be a CampaignManagerTest, or the cast throws
	 * ClassCastException.
	 */
	public void saveCampaign() throws RemoteException, ApplicationException
	{
		final CampaignManagerTest campMgr = (CampaignManagerTest) CampaignManagerFactory.getInstance().getBusinessInterfaceImpl(null);
		// Stores the campaign before marking the reference data saved and clearing the modified
		// flag, so a failed store leaves both unchanged.
		campMgr.storeCampaign(_sid, this);

		_ref.setSaved(true);
		setCampaignModified(false);

		// Recomputes the checklist last. It reloads the communication list from the flow through
		// getAllCommunications, so saving also refreshes the local list.
		updateChecklistStatus();
	}


	/**
	 * Deletes whatever is stored under campId and then saves this campaign, so a failed save
	 * leaves nothing stored under that id.
	 */
	public void saveCampaign(String campId) throws RemoteException, ApplicationException
	{
		final CampaignManagerTest campMgr = (CampaignManagerTest) CampaignManagerFactory.getInstance().getBusinessInterfaceImpl(null);
		campMgr.deleteCampaign(_sid, campId, null);

		saveCampaign();

		setCampaignModified(false);
	}

	/**
	 * The new name and folder do not affect the result; these overloads save exactly as
	 * saveCampaign or saveCampaign(campId) do.
	 */
	public void saveCampaignAs(String newName, FolderDO folder) throws RemoteException,
			ApplicationException
	{
		saveCampaign();
	}

	public void saveCampaignAs(String campId, String newName, FolderDO folder)
			throws RemoteException, ApplicationException
	{
		saveCampaign(campId);
	}


	public void saveCampaignAs(String campId, String newName, FolderDO folder, Boolean retainCodes)
			throws RemoteException, ApplicationException
	{
		saveCampaign(campId);
	}

	public FlowInterface getFlow() throws RemoteException, ApplicationException
	{
		return _flow;
	}

	/**
	 * Stores the result of copyDataObjectList applied to the argument. Any failure becomes an
	 * ApplicationException, and the modified flag is raised only after the copy succeeds.
	 */
	public void setUserRoles(List userRoles) throws RemoteException, ApplicationException
	{
		try
		{
			_userRoles = DataObjectUtil.copyDataObjectList(userRoles);
		}
		catch (final Exception e)
		{
			throw new ApplicationException("Copy error.", e);
		}

		setCampaignModified(true);
	}


	/**
	 * Loads the users and groups from the MA configuration on the first call and caches them.
	 * Later calls return the cached field itself, with no further copy call, and never contact the
	 * configuration again.
	 */
	public List getUserRoles() throws RemoteException, ApplicationException
	{
		if (_userRoles == null)
		{
			final MAConfigInterface maConfig = MAConfigFactory.getInstance()
					.getBusinessInterfaceImpl(null);

			try
			{
				_userRoles = DataObjectUtil.copyDataObjectList(maConfig.getUsersAndGroups(_sid));
			}
			catch (final Exception e)
			{
				throw new ApplicationException("Copy error.", e);
			}
		}

		return _userRoles;
	}

	/**
	 * True if either this object or its flow reports changes. The flow is asked every time, so
	 * clearing the local flag alone does not make this false.
	 */
	public Boolean isCampaignModified() throws ApplicationException, RemoteException
	{
		return ((_campaignModified.booleanValue() || _flow.isFlowModified()));
	}

	public void setCampaignModified(Boolean mod)
	{
		_campaignModified = mod;
	}

	public Boolean getDisplayInPortal() throws RemoteException, ApplicationException
	{
		return false;
	}

	public void setDisplayInPortal(Boolean bool) throws RemoteException, ApplicationException
	{
	}

	public MAReportDO createCampaignSummaryReport(SummaryReportDO reportDO)
	{
		return null;
	}

	public MAReportDO updateCampaignSummaryReport(SummaryReportDO reportDO, MAReportDO report)
	{
		return null;
	}

	/**
	 * Sets each checklist item to "complete" or "incomplete". An item whose own required
	 * user-defined fields are not all filled is incomplete whatever its type.
	 */
	private void updateChecklistStatus() throws RemoteException, ApplicationException
	{
		final List defs = _ref.getDefinition().getCheckListItems();
		for (int i = 0; i < defs.size(); i++)
		{
			final CheckListItemDO item = (CheckListItemDO) defs.get(i);

			boolean itemComplete = true;
			itemComplete = checkRequiredUserDefinedFields(item.getUserDefinedFields());

			if (itemComplete)
			{
				// "brief" needs a non-empty campaign description and all required brief fields
				// filled.
				if (item.getItemType().equals("brief"))
				{
					final List udfs = _ref.getDefinition().getBriefData().getUserDefinedFields();

					itemComplete = (_ref.getDescription() != null && _ref.getDescription().length() > 0
							&& checkRequiredUserDefinedFields(udfs));
				}
				else if (item.getItemType().equals("diagram"))
				{
					// "diagram" follows the readiness reported by the flow's full FlowDO.
					itemComplete = _flow.getFlowDO().isReadyForExecution();
				}
				else if (item.getItemType().equals("sched"))
				{
					// "sched" becomes incomplete as soon as one communication still has the
					// default schedule for its creation date. With no communications it stays
					// complete.
					final Iterator iter = this.getAllCommunications().iterator();

					while (iter.hasNext())
					{
						final CommunicationDO comm = (CommunicationDO) iter.next();
						if (CampaignHelper.isDefaultSchedule(comm.getSchedule(), comm
								.getDateCreated()))
						{
							itemComplete = false;
							break;
						}
					}
				}
				else if (item.getItemType().equals("execute"))
				{
					// "execute" and "report" always end incomplete, and "approv" follows the
					// campaign's approved flag. An item type not named here keeps the result of
					// the field check.
					itemComplete = false;
				}
				else if (item.getItemType().equals("approv"))
				{
					itemComplete = this._ref.isApproved();
				}
				else if (item.getItemType().equals("report"))
				{
					itemComplete = false;
				}
			}

			if (itemComplete)
			{
				item.setStatus("complete");
			}
			else
			{
				item.setStatus("incomplete");
			}
		}
	}

	/**
	 * Returns false at the first required field whose value is null or prints as an empty string.
	 * Fields that are not required are ignored, and an empty list returns true.
	 */
	private boolean checkRequiredUserDefinedFields(List udfList)
	{
		boolean rval = true;

		for (int i = 0; i < udfList.size(); i++)
		{
			final FieldInfoDO field = (FieldInfoDO) udfList.get(i);
			if (field.isRequired())
			{
				if (field.getValue() == null || field.getValue().toString().equals(""))
				{
					rval = false;
					break;
				}
			}
		}

		return rval;
	}

	public void updateViewInPortalPermission(Boolean permission) throws ApplicationException,
			RemoteException
	{
	}

	public void closeCampaign()
	{
	}

	public void updateCheckListItemStatus(String checkListId, String status)
	{
	}

	public void scheduleCampaign()
	{
	}

	public void scheduleCommunication(String commId)
	{
	}

	public void scheduleCommunicationOccurrence(String commId, Integer occurSeqNo)
	{
	}

	public void deployAndScheduleCampaign()
	{
	}

	public void deployAndScheduleCommunication(String commId)
	{
	}

	public void deployAndScheduleCommunicationOccurrence(String commId, int occurSeqNo)
	{
	}

	public void updateCampRefData(CampaignDO data, boolean refreshOccurrences)
			throws RemoteException, ApplicationException
	{
		updateCampRefData(data);
	}

	public void resetCampaign() throws ApplicationException
	{
	}

	public void validateReadyToOptimize() throws RemoteException, ApplicationException
	{
	}

	public void executeCampaign() throws ApplicationException, RemoteException
	{
	}


	/**
	 * Reads the status from a fresh copy of the reference data.
	 */
	public String getCampaignStatus() throws ApplicationException, RemoteException
	{
		final CampaignDO campaignDO = this.getCampRefData();
		if (campaignDO != null)
		{
			return campaignDO.getCampaignStatus();
		}
		return null;
	}

	/**
	 * Sets the status on the copy returned by getCampRefData, not on the held reference data.
	 */
	public void setCampaignStatus(String campaignStatus) throws ApplicationException,
			RemoteException
	{
		final CampaignDO campaignDO = this.getCampRefData();
		if (campaignDO != null)
		{
			campaignDO.setCampaignStatus(campaignStatus);
		}
	}

	/**
	 * Always reports publish as available. The publish variants accept their arguments and leave
	 * all state unchanged.
	 */
	public Boolean isPublishAvailable() throws ApplicationException
	{
		return true;
	}

	public void publish() throws ApplicationException
	{
	}

	public void publish(String reportingLibrary) throws ApplicationException
	{
	}

	public void publishClean() throws ApplicationException
	{
	}

	public void publish(Boolean incremental) throws ApplicationException
	{
	}

	public void publishForExecution(List occurrenceDetails) throws ApplicationException
	{
	}

	public void doAutomaticSave() throws ApplicationException
	{
	}

	public ProblemReport getCampaignExportIssues() throws ApplicationException
	{
		return null;
	}

	public void initVersionHistory(Boolean clearVersions) throws ApplicationException
	{
	}

	public List getNodesAffectedByTreatments(List treatmentDOList) throws ApplicationException
	{
		return null;
	}

	public List getUpdatedTreatmentsFromBC(List treatmentDOList) throws ApplicationException
	{
		return new ArrayList();
	}

	public void setOptimizeSummary(CampaignOptimizeSummaryDO optSummary)
	{
	}

	/**
	 * Builds the summary from the reference data and the current local list as they stand; it does
	 * not reload the list from the flow first. Each communication gives one communication summary,
	 * in list order.
	 */
	public CampaignOptimizeSummaryDO getOptimizeSummary()
	{
		final CampaignOptimizeSummaryDO optSum = new CampaignOptimizeSummaryDO();
		optSum.setCampaignId(_ref.getId());
		optSum.setCampaignName(_ref.getName());
		optSum.setCampaignCode(_ref.getCode());
		optSum.setCampaignCode(_ref.getCode());
		optSum.setFolder(_ref.getFolder());
		optSum.setMinBudget(_ref.getMinBudget());
		optSum.setMaxBudget(_ref.getMaxBudget());
		optSum.setMinNumOffers(_ref.getMinNumOffers());
		optSum.setMaxNumOffers(_ref.getMaxNumOffers());

		final Iterator iter = _commList.iterator();
		while (iter.hasNext())
		{
			final CommunicationDO comm = (CommunicationDO) iter.next();
			final CommOptimizeSummaryDO commOptSum = new CommOptimizeSummaryDO();
			optSum.addCommunication(commOptSum);

			commOptSum.setCampCode(_ref.getCode());
			commOptSum.setCommunicationId(comm.getId());
			commOptSum.setCommunicationName(comm.getName());
			commOptSum.setCommunicationDescription(comm.getNodeDescription());
			commOptSum.setCommunicationCode(comm.getCode());
			commOptSum.setCommunicationId(comm.getId());
			commOptSum.setChannelName(comm.getChannelName());
			commOptSum.setChannelCode(comm.getChannelCd());
			commOptSum.setMinBudget(comm.getMinBudget());
			commOptSum.setMaxBudget(comm.getMaxBudget());
			commOptSum.setMinNumOffers(comm.getMinNumOffers());
			commOptSum.setMaxNumOffers(comm.getMaxNumOffers());
			commOptSum.setUnitCost(comm.getUnitCost());
			commOptSum.setNodeState(comm.getNodeState());
			commOptSum.setStaging(comm.isStaging());

			// A communication without an audience list still appears in the summary, just with no
			// cells. Each audience otherwise becomes one cell, keyed by its node id, with its
			// total count boxed as the initial count.
			if (comm.getAudienceList() != null)
			{
				final Iterator iter2 = comm.getAudienceList().iterator();
				while (iter2.hasNext())
				{
					final AudienceDO ado = (AudienceDO) iter2.next();
					final CellOptimizeSummaryDO cellOptSum = new CellOptimizeSummaryDO();
					commOptSum.addCell(cellOptSum);

					cellOptSum.setCellId(ado.getNodeID());
					cellOptSum.setCellName(ado.getNodeName());
					cellOptSum.setCellCode(ado.getCellCode());
					cellOptSum.setInitialCount(new Long(ado.getTotalCount()));
				}
			}
		}

		return optSum;
	}

	public boolean isMemberOfGroup() throws RemoteException, ApplicationException
	{
		return false;
	}

	/**
	 * Every initCampaign overload throws an ApplicationException naming FlowBean#initCampaign, so
	 * campaign initialisation never happens on this object.
	 */
	public FlowStateID initCampaign(
			SID sid, 
			String campId, 
			FolderDO folder, 
			Boolean readOnly, 
			Boolean loadDiagram, 
			Boolean cleanupTablesOnExit,
			Boolean updateMRU) throws ApplicationException, RemoteException
	{
		String errMsg = "Campaign#initCampaign(SID sid, String campId, FolderDO folder, Boolean " +
			"readOnly, Boolean loadDiagram, Boolean cleanupTablesOnExit) called, should have " +
			"been handled in FlowBean#initCampaign().";

		throw new ApplicationException(errMsg);
	}

	public FlowStateID initCampaign(SID sid, String campId, FolderDO folder, Boolean readOnly,
			Boolean loadDiagram, Boolean updateMRU) throws ApplicationException, RemoteException
	{
		String errMsg = "Campaign#initCampaign(SID sid, String campId, FolderDO folder, Boolean " +
			"readOnly, Boolean loadDiagram) called, should have been handled in FlowBean#initCampaign().";

		throw new ApplicationException(errMsg);
	}

	public FlowStateID initCampaign(
			SID sid, 
			String campId, 
			FolderDO folder, 
			Boolean readOnly,
			Boolean loadDiagram, 
			Boolean cleanupTablesOnExit, 
			Boolean executing,
			Boolean updateMRU) throws ApplicationException, RemoteException
	{
		String errMsg = "Campaign#initCampaign(SID sid, String campId, FolderDO folder, Boolean " +
			"readOnly, Boolean loadDiagram, Boolean cleanupTablesOnExit, Boolean executing) " +
			"called, should have been handled in FlowBean#initCampaign().";

		throw new ApplicationException(errMsg);
	}

	public FlowStateID initCampaign(SID sid, CampaignDefinitionDO definition)
		throws ApplicationException, RemoteException
	{
		String errMsg = "Campaign#initCampaign(SID sid, CampaignDefinitionDO definition) called, " +
				"should have been handled in FlowBean#initCampaign().";

		throw new ApplicationException(errMsg);
	}

	/**
	 * Boxes each int into an Integer in order. A null array gives null, and an empty array gives
	 * an empty array.
	 */
	private static Integer[] intArrayToIntegerArray(int[] flags)
	{
		Integer[] oFlags = null;
		if(flags != null)
		{
			oFlags = new Integer[flags.length];

			for(int i = 0; i < flags.length; i++)
			{
				oFlags[i] = new Integer(flags[i]);
			}
		}

		return oFlags;
	}

	/**
	 * Unboxes each Boolean in order. A null array gives null.
	 */
	private static boolean[] bigBooleanArrayToLittlebooleanArray(Boolean[] bigB)
	{
		boolean[] littleB = null;
		if(bigB != null)
		{
			littleB = new boolean[bigB.length];

			for(int i = 0; i < bigB.length; i++)
			{
				littleB[i] = bigB[i].booleanValue();
			}
		}

		return littleB;
	}

	/**
	 * Validations report an empty ProblemReport, or true for a single communication.
	 */
	public ProblemReport validateAllCommsHaveUnusedOccurrences() throws ApplicationException
	{
		return new ProblemReport();
	}

	public ProblemReport validatePotentialScheduleConflicts(Boolean boo, ProblemReport pr) throws ApplicationException
	{
		return new ProblemReport();
	}

	public boolean validateCommHasUnusedOccurrence(String nodeID) throws ApplicationException, RemoteException
	{
		return true;
	}

	/**
	 * Ignores the argument and returns the held reference data itself, without going through a
	 * copy.
	 */
	public CampaignDO changeCampaignStatus(CampaignDO campDO) throws ApplicationException
	{
		return _ref;
	}

	public boolean lockThisCampaignForEdit(CampaignDO campDO) throws ApplicationException
	{
		return false;
	}

	public boolean unlockThisCampaignForEdit(CampaignDO campDO) throws ApplicationException
	{
		return false;
	}

	/**
	 * A null argument leaves the read-only setting as it was.
	 */
	public void setReadOnly(Boolean readOnly)
	{
		if(readOnly != null)
			_ref.setReadOnly(readOnly.booleanValue());
	}

	public ProblemReport validateReferencedScores(CampaignOptimizeSummaryDO proposedSummaryDO) throws ApplicationException, RemoteException
	{
		return null;
	}

	public void applyDefaultToExistingControlGroups(ControlGroupConfigDO defaultConfig) throws ApplicationException
	{

	}

	public void applyDefaultToExistingChampionChallengers(ChampionChallengerConfigDO defaultConfig)	throws ApplicationException
	{

	}
	public String getExecuteSingleCommID()
	{
		return null;
	}

	public void setExecuteSingleCommID(String executeSingleCommID)
	{

	}

	public void updateCountsOnCommunication(String commId) throws ApplicationException
	{

	}

	/**
	 * The schedule and campaign identity getters here return null. Only getCampaignStatusName
	 * reads the reference data.
	 */
	public String getScheduleFlowId() throws ApplicationException
	{
		return null;
	}

	public Date getScheduledStartDate() throws ApplicationException
	{
		return null;
	}

	public Date getScheduledEndDate() throws ApplicationException
	{
		return null;
	}

	public String getCampaignName() throws ApplicationException
	{
		return null;
	}

	public String getCampaignId() throws ApplicationException
	{
		return null;
	}

	public String getCampaignCode() throws ApplicationException
	{
		return null;
	}

	public String getCurrentCampaignStatusId() throws ApplicationException
	{
		return null;
	}

	/**
	 * Goes through getCampRefData, so every call makes a copy of the reference data and may throw
	 * its copy exceptions.
	 */
	public String getCampaignStatusName() throws ApplicationException
	{
		return this.getCampRefData().getCampaignStatusName();
	}

	/**
	 * Always answers true without reading the map filled by createCommunication.
	 */
	public boolean isCommunicationExecutable(String communicationID) throws ApplicationException {
		return true;
	}

	public boolean isCampaignScheduleUsed() throws ApplicationException
	{
		return false;
	}

	public ProblemReport deleteCampaignOccurrenceList(List<CommunicationOccurrenceListVO> commOccurVOList, ProblemReport problemReport) throws ApplicationException
	{
		return null;
	}

	public boolean isCommScheduleUsed() throws ApplicationException
	{
		return false;
	}

	public boolean isManualScheduleUsed() throws ApplicationException
	{
		return false;
	}

	public String getScheduleType()
	{
		return null;
	}

	public ScheduleDO getSchedule()
	{
		return null;
	}

	public void removeSchedules(List<String> commIds) throws ApplicationException
	{

	}

	public void sendSchedules(List<String> commIds, Boolean sendAdmin) throws ApplicationException
	{

	}

	public ExecuteCampaignVO getActualAndPlannedExecutions(String campId,
			Date centerPoint, String intervalType, String boundaryType) throws ApplicationException
	{
		return null;
	}

	public List<ExecuteOccurrenceVO> getExecutionHistory(Date startDate, Date endDate, Integer maxNum) throws ApplicationException
	{
		return null;
	}

	public void deleteExecutionOccurrence(String commId, int occurrenceNumber) throws ApplicationException{
	}

    public void deleteExecutionOccurrenceList(List<CommunicationOccurrenceListVO> commOccurVOList) throws ApplicationException
    {

    }

	public List<CampaignScheduleVO> getSchedules() throws ApplicationException
	{
		return null;
	}

    public void updateSchedules(List<CampaignScheduleVO> schedules)
    		throws ApplicationException
    {

    }

	public List<Object> validateAudienceList(boolean retainCodes) throws ApplicationException
	{
		return null;
	}

	public boolean isBackgroundExecutionInProgress() throws ApplicationException
	{
		return false;
	}

	public String getCampaignExecutionKey() throws ApplicationException
	{
		return null;
	}

	public void syncSchedule(String campId, String commId) throws ApplicationException {
	}
    
	public void assertCanModify() throws ApplicationException
	{
	}
    public void scheduleDeployCampaign() throws ApplicationException
    {
        
    }

    public void scheduleDeployCommunication(String commId) throws ApplicationException
    {
        
    }

	public boolean isGroupScheduleUsed() throws ApplicationException {
		return false;
	}

	public void setCampaignClosing(Boolean campaignClosing) throws ApplicationException
	{
	}

	public void setCampaignCleanupRunnable(Runnable r) throws ApplicationException
	{
	}

	@Override
	public void executeCampaign(boolean failDeoptimized)
			throws ApplicationException, RemoteException
	{	
	}

	@Override
	public CampaignExecutionHistoryDO getCampaignExecutionHistoryDO()
			throws ApplicationException
	{
		return null;
	}

	@Override
	public void executeCommunicationList(List commIdList, Boolean runUpstreamNodes, Boolean failDeoptimized)
			throws RemoteException, ApplicationException 
	{
	}

	@Override
	public void executeCommunication(String commId, Boolean async, Boolean failDeoptimized) 
		throws RemoteException, ApplicationException
	{
	}

	/**
	 * Returns the given report as it is, with nothing added.
	 */
	@Override
	public ProblemReport deleteCampaignExecutionOccurrences(ProblemReport pr) throws ApplicationException 
	{
		return pr;
	}

	@Override
	public void setSessionAllowedToClose(String key) throws ApplicationException {
		
	}

	/**
	 * Always allows the session to close. setSessionAllowedToClose has no effect on this answer.
	 */
	@Override
	public boolean isSessionAllowedToClose(String key) throws ApplicationException {
		return true;
	}

	@Override
	public void signalClosingToActiveSession() throws ApplicationException {
	}

	@Override
	public void cancelAllNodeRefresh() throws ApplicationException
			, RemoteException {
	}

	@Override
	public void setClientModified(boolean value) throws ApplicationException
			, RemoteException 
	{
		
	}

	/**
	 * Always false; setClientModified has no effect on this answer.
	 */
	@Override
	public boolean isClientModified() throws ApplicationException
			, RemoteException 
	{
		return false;
	}

	@Override
	public void setCampaignScheduled() throws ApplicationException 
	{

	}

	@Override
	public void setCampaignScheduleRemoved() throws ApplicationException 
	{

	}

	@Override
	public CampaignGroupDO getCampaignGroupDO() throws ApplicationException,
			RemoteException 
	{
		return null;
	}

}
