package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Data object describing a flow.
 */
public class FlowDO extends LockableDO implements HasFolder {

	private static final long serialVersionUID = 19L;
	private String _owner = "";
	private String _creator = "";
	private boolean _readyForExecution = false;
	private boolean _executing = false;
	private boolean _shared = false;
	private String _countType = "full";
	private String _dataType = "sample";
	private List _editorList = new ArrayList();
	private List _viewerList = new ArrayList();
	private Date _creationDate = null;
	private Date _lastModDate = new Date();
	private Date _lastRunDate = null;
	private String _lastModUser = "";
	private boolean _autoUpdateCounts = false;

	public static final int UPPERBOUND = 50;
	private boolean _saved = false; // If true, then the query has been saved.
	private boolean _standaloneDiagram = false;
	private String _campaignId = null; // If campaignID is not null, then the
										// query is part of a campaign.
	private FolderDO _folderDO = null;
	private List _userRoles = new ArrayList();
	private List _commTableList;

	private List<CalculatedItemDO> _calculatedDataItemList = new ArrayList<CalculatedItemDO>(); // calculated data items belonging
																							// to this query

	public static final String ALL = "CannedFilter1";
	public static final String IOWN = "CannedFilter2";
	public static final String ICANEDIT = "CannedFilter3";
	public static final String ICANNOTEDIT = "CannedFilter4";

	/*
	 * A flow holds one problem report at a time; setting a new one replaces the current one.
	 */
	private ProblemReport _warningErrorMessage = null;
	private ScheduleDO _schedule = new ScheduleDO();

	// Ensures that the suffix is distinct for each prioritize cell that is
	// added.
	private Integer _maxPrioritizeCellSuffix = new Integer(1);
	private int _maxProcessNodeGeneratedCellSuffix = 0;
	private int _maxTestSplitNodeGeneratedCellSuffix = 0;

	private List _nodeGroupList = null;
	private List _noteList = null;
	private List _nodeNameCountList = null; // a list of NodeNameCountDO objects
	private String _scheduleFlowId = ""; // the flow id associated with this flow
											// in the scheduler.
	// The UUID of the task in the scheduler
	private String _scheduleUUID = "";

	// MD5 sum of the updated parts of the schedule; not persisted
	private String _tempScheduleMD5Sum = "";

	// The ID of the head node in this flow.
	private String _headNodeID;

	// the type of the flow
	private String _flowType = "maFlow";

	private boolean _cellsDynamicWhenRefdByLink = false;
	private boolean _forceExecutionAllSQLNodes = false;
	private boolean _commDynamicForExecuteComm = false;
	private boolean _doNotPublishWhenNoComms = false;

	private String _deploymentStatus = "notMarkedForDeployment";
	private String _deployedDSFlowName = null;
	private int _markedForDeploymentVersion = 0;

	private Boolean _contactHistoryMapped = Boolean.FALSE;
	private Boolean _responseTableMapped = Boolean.FALSE;

	// Will normally be null.
	private StandardReplyDO _standardReply;
	// Will normally be null
	private BatchProcessDO _batchProcess;

	// These fields are used for fixing up nodegroups.
	private long _maxNodeGroupNbr = 0;

	/**
	 * The unit test cases for this FlowDO.
	 */
	private List<TestCaseDO> _testCases = new ArrayList<TestCaseDO>();

	/**
	 * The test batch jobs for this Flow
	 */
	private List<TestBatchJobDO> _testBatchJobs = new ArrayList<TestBatchJobDO>();

	/**
	 * Not persisted.
	 */
	private final VersionDO _deployedVersion = new VersionDO(1);

	private String _layoutDirection = null; // {left2right | top2bottom | mixed}
	/**
	 * A value of -1 is used as the default, meaning no scale has been set.
	 */
	private double _scale = -1.0;
	@Deprecated
	private String _annotationXml = null;
	private String _annotationXmlForFlex = null;

	// list of userId Strings which defines the z-order of nodes. The order is
	// latest to oldest.
	private List<String> _zOrderIdList;

	// The contextId of the business context for this flow; will normally be null
	private String _businessContextId = null;

	private List _configuredNotifications = null;

	private String _parentGroupName = null;
	private String _parentGroupId = null;
	private FolderDO _parentGroupFolder = null;

	/**
	 * A collection of "FlowFixup" and status DOs.
	 */
	private FlowFixupStatusDO _fixupStatus = new FlowFixupStatusDO();

	private List<String> _calculatedItemsReferenced;

	/*
	 * List of campaign treatment sets referenced in this flow
	 */
	private List<String> _campaignTreatmentSetsReferenced = new ArrayList<String>();

	/*
	 * Process names that are implicitly referenced in a flow and not via nodes like a business
	 * process.
	 */
	private List<String> _implicitProcessReferences = new ArrayList<String>();

	/*
	 * List of Global Variables used in this flow
	 */
	private List<String> _globalVariableReferences = new ArrayList<String>();

	/*
	 * List of identifiers used in this flow
	 */
	private List<String> _identifierReferences = new ArrayList<String>();

	private boolean _seedListsMigrated;
	private boolean _annotationsMigrated;
	private boolean _nodesMigrated;

	/**
	 * These counts start at -1 rather than 0.
	 */
	private long _errorReplyCount = -1;
	/**
	 * Public fields that are also reachable through their getters and setters. The two live counts
	 * are listed as not persisted.
	 */
	public long _liveCount = -1;
	public long _liveSinceLastClearCount = -1;
	public long _remoteCount = -1;

	List<TableBackupDO> _tableBackups = null;

	/**
	 * @see com.ralnoro.analytics.crm.client.LockableDO#getFieldsToNotPersist()
	 */
	@Override
	public List<String> getFieldsToNotPersist() {
		// Adds this class's transient fields to the parent's list. The parent must return a
		// modifiable list, or addAll will fail.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	/**
	 * Names here are field names without the leading underscore. A field renamed without updating
	 * this list will start being persisted.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[] { "userRoles",
			"warningErrorMessage", "deployedVersion", "tempScheduleMD5Sum", "liveCount", "liveSinceLastClearCount", "tableBackups" });

	@Override
	public List<String> getFieldsInConciseDO() {
		// Same pattern as above: the parent's list is extended with the fields carried in the
		// concise form of the flow.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

	private static List<String> fieldsInConciseDO = Arrays.asList(new String[] { "owner",
			"lastModDate", "lastRunDate", "lastModUser", "folderDO", "flowType",
			"cellsDynamicWhenRefdByLink", "businessContextId", "deploymentStatus",
			"deployedDSFlowName", "markedForDeploymentVersion" });

	/*
	 * Creates a new instance of FlowDO.
	 * 
	 * @see #FlowDO(java.lang.String) FlowDO(String) - an alternative way to create FlowDO which
	 *      sets the ID too
	 */
	public FlowDO() {
		// These setters repeat the field defaults; the id starts as an empty string rather than
		// null.
		this.setAutoUpdateCounts(false);
		this.setExecuting(false);
		this.setId("");
		this.setShared(false);
		this.setCampaignId(null);

	}

	/**
	 * Creates a new instance of FlowDO.
	 * 
	 * @param flowID
	 *            The ID assigned to the flow.
	 */
	public FlowDO(String flowID) {
		// Runs the default constructor first so every default is in place before the id is
		// overwritten.
		this();
		this.setId(flowID);
	}

	/**
	 * @return the name of the flow's owner
	 */
	public String getOwner() {
		return _owner;
	}

	/**
	 * @param owner
	 *            the name of the user to be set as this flow's owner.
	 */
	public void setOwner(String owner) {
		_owner = owner;
	}

	/**
	 * FlowDO.creator is the person that created this flow.
	 * 
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return _creator;
	}

	/**
	 * @param creator
	 *            The creator to set.
	 */
	public void setCreator(String creator) {
		_creator = creator;
	}

	/**
	 * @return Returns whether this flow is ready for execution.
	 */
	public boolean isReadyForExecution() {
		return _readyForExecution;
	}

	/**
	 * Marks a flow as being ready for execution.
	 * 
	 * @param executable
	 *            true if the flow should be ready for execution, false otherwise
	 * 
	 * @see #isExecuting() FlowDO.isExecuting()
	 */
	public void setReadyForExecution(boolean executable) {
		_readyForExecution = executable;
	}

	/**
	 * Marks a flow as being ready for execution.
	 * 
	 * @param executable
	 *            true if the flow should be ready for execution, false otherwise
	 * @deprecated use setReadyForExecution(boolean)
	 * 
	 * @see #isExecuting() FlowDO.isExecuting()
	 */
	@Deprecated
	public void setReadyForExecution(Boolean executable) {
		_readyForExecution = executable;
	}

	public boolean getReadyForExecution() {
		return _readyForExecution;
	}

	/**
	 * @return Returns whether this flow is currently running.
	 */
	public boolean isExecuting() {
		return _executing;
	}

	/**
	 * Specifies whether this flow is executing
	 * 
	 * @param executing
	 *            true if this flow is currently running
	 * 
	 * @see #isExecuting() FlowDO.isExecuting()
	 */
	public void setExecuting(boolean executing) {
		_executing = executing;
	}

	/**
	 * Specifies whether this flow is executing.
	 * 
	 * @param executing
	 *            true if this flow is currently running
	 * @deprecated use setExecuting(boolean)
	 * 
	 * @see #isExecuting() FlowDO.isExecuting()
	 */
	@Deprecated
	public void setExecuting(Boolean executing) {
		_executing = executing;
	}

	public boolean getExecuting() {
		return isExecuting();
	}

	/**
	 * @return Returns whether this flow is shared.
	 */
	public boolean isShared() {
		return _shared;
	}

	/**
	 * Marks a flow as being shared.
	 * 
	 * @param shared
	 *            true to share, false to make private
	 * @deprecated use setShared(boolean)
	 */
	@Deprecated
	public void setShared(Boolean shared) {
		_shared = shared;
	}

	public void setShared(boolean shared) {
		_shared = shared;
	}

	public String getCountType() {
		return _countType;
	}

	public void setCountType(String type) {
		_countType = type;
	}

	public String getDataType() {
		return _dataType;
	}

	public void setDataType(String type) {
		_dataType = type;
	}

	@Deprecated
	public List getEditorList() {
		return _editorList;
	}

	@Deprecated
	public void setEditorList(List list) {
		this._editorList = list;
	}

	@Deprecated
	public List getViewerList() {
		return _viewerList;
	}

	@Deprecated
	public void setViewerList(List list) {
		this._viewerList = list;
	}

	/**
	 * @return Returns the last modification date.
	 */
	public Date getLastModDate() {
		return _lastModDate;
	}

	/**
	 * @param date
	 *            The last modification date to set.
	 */
	public void setLastModDate(Date date) {
		_lastModDate = date;
	}

	/**
	 * @return Returns the last modification user
	 */
	public String getLastModUser() {
		return _lastModUser;
	}

	/**
	 * @param user
	 *            The last modification user.
	 */
	public void setLastModUser(String user) {
		this._lastModUser = user;
	}

	/**
	 * @return the date of the latest execution
	 */
	public Date getLastRunDate() {
		return this._lastRunDate;
	}

	/**
	 * @param lastRunDate
	 *            the date of the latest execution to set
	 */
	public void setLastRunDate(Date lastRunDate) {
		this._lastRunDate = lastRunDate;
	}

	public boolean isAutoUpdateCounts() {
		return _autoUpdateCounts;
	}

	/**
	 * @param flag
	 *            Whether to set auto-update node counts for the flow or not
	 */
	public void setAutoUpdateCounts(boolean flag) {
		_autoUpdateCounts = flag;
	}

	/**
	 * Whether to set auto-update node counts for the flow or not.
	 * 
	 * @param flag
	 * @deprecated use setAutoUpdateCounts(boolean)
	 */
	@Deprecated
	public void setAutoUpdateCounts(Boolean flag) {
		_autoUpdateCounts = flag;
	}

	public boolean isSaved() {
		return _saved;
	}

	/**
	 * Marks the saved state of the flow.
	 * 
	 * @param saved
	 * @deprecated use setSaved(boolean)
	 */
	@Deprecated
	public void setSaved(Boolean saved) {
		_saved = saved;
	}

	public void setSaved(boolean saved) {
		_saved = saved;
	}

	/**
	 * @return the name of the parent group which this flow belongs to. Will be null if this flow
	 *         isn't in a group
	 */
	public String getParentGroupName() {
		return _parentGroupName;
	}

	/**
	 * @param groupName
	 *            the name of the parent group to set
	 */
	public void setParentGroupName(String groupName) {
		this._parentGroupName = groupName;
	}

	/**
	 * @return the ID of the parent group which this flow belongs to. Will be null if this flow
	 *         isn't in a group
	 */
	public String getParentGroupId() {
		return _parentGroupId;
	}

	/**
	 * @param groupId
	 *            the ID of the parent group to set
	 */
	public void setParentGroupId(String groupId) {
		_parentGroupId = groupId;
	}

	/**
	 * @return the parent group's folder
	 */
	public FolderDO getParentGroupFolder() {
		return _parentGroupFolder;
	}

	/**
	 * @param parentGroupFolder
	 *            the parent group folder to set
	 */
	public void setParentGroupFolder(FolderDO parentGroupFolder) {
		_parentGroupFolder = parentGroupFolder;
	}

	/**
	 * @return Returns the campaignId.
	 */
	public String getCampaignId() {
		return _campaignId;
	}

	/**
	 * @param ID
	 *            The campaignId to set.
	 */
	public void setCampaignId(String ID) {
		_campaignId = ID;
	}

	/**
	 * Sets the folder DO for this flow.
	 * 
	 * @param folderDO
	 * 
	 * @see FolderDO
	 */
	public void setFolderDO(FolderDO folderDO) {
		_folderDO = folderDO;
	}

	/**
	 * Returns the folder DO for this flow.
	 * 
	 * @return the folder DO
	 * 
	 * @see FolderDO
	 */
	public FolderDO getFolderDO() {
		return _folderDO;
	}

	@Override
	public void setFolder(FolderDO folder) {
		setFolderDO(folder);
	}

	@Override
	public FolderDO getFolder() {
		return getFolderDO();
	}

	public List getUserRoles() {
		return _userRoles;
	}

	public void setUserRoles(List userRoles) {
		_userRoles = userRoles;
	}

	public List getCommTableList() {
		return _commTableList;
	}

	public void setCommTableList(List ctl) {
		_commTableList = ctl;
	}

	public ScheduleDO getSchedule() {
		return this._schedule;
	}

	public void setSchedule(ScheduleDO schedule) {
		this._schedule = schedule;
	}

	public void setWarningErrorMessage(ProblemReport pr) {
		_warningErrorMessage = pr;
	}

	public ProblemReport getWarningErrorMessage() {
		return _warningErrorMessage;
	}

	/**
	 * This method increments the cell suffix and returns it, as part of generating an id for a new
	 * ProcessNode
	 * 
	 * @return the current process node cell suffix
	 */
	public String getNextProcessNodeGeneratedCellSuffix() {
		// Increments before returning, so the first suffix handed out is "1" and a value is never
		// reused on the same flow unless the counter is reset.
		_maxProcessNodeGeneratedCellSuffix++;
		return "" + _maxProcessNodeGeneratedCellSuffix;
	}

	/**
	 * This method increments the cell suffix and returns it, as part of generating an id for a new
	 * PrioritizationDO
	 * 
	 * @return the current prioritize cell suffix
	 */
	public String getNextPrioritizationSuffix() {
		// The prioritize counter starts at 1 and is incremented first, so the first suffix
		// returned is "2".
		_maxPrioritizeCellSuffix = new Integer(_maxPrioritizeCellSuffix.intValue() + 1);
		return _maxPrioritizeCellSuffix.toString();
	}

	/*
	 * This method increments the cell suffix and returns it, as part of generating an id for a new
	 * Test Split Node
	 * 
	 * @return the current test split cell suffix
	 */
	public String getNextTestSplitCellSuffix() {
		// Pre-increment, so the first test split suffix is "1", matching the process node counter.
		return Integer.toString(++_maxTestSplitNodeGeneratedCellSuffix);
	}

	/**
	 * Auto-unboxes the Integer, so this throws NullPointerException if
	 * setMaxPrioritizeCellSuffix(Integer) was given null.
	 */
	public int getCurrentPrioritizationSuffix() {
		return _maxPrioritizeCellSuffix;
	}

	/**
	 * This method increments the prioritize cell suffix. It is used for generating an id for a new
	 * PrioritizationDO
	 */
	public void incrementCurrentPrioritizationSuffix() {
		// Advances the same counter as getNextPrioritizationSuffix and discards the returned
		// string.
		getNextPrioritizationSuffix();
	}

	public int getMaxPrioritizeCellSuffix() {
		return _maxPrioritizeCellSuffix;
	}

	public void setMaxPrioritizeCellSuffix(Integer i) {
		_maxPrioritizeCellSuffix = i;
	}

	public void setMaxPrioritizeCellSuffix(int i) {
		_maxPrioritizeCellSuffix = new Integer(i);
	}

	public List<CalculatedItemDO> getCalculatedDataItemList() {
		return _calculatedDataItemList;
	}

	public void setCalculatedDataItemList(List<CalculatedItemDO> calculatedDataItemList) {
		this._calculatedDataItemList = calculatedDataItemList;
	}

	/**
	 * Returns the node groups in the flow
	 * 
	 * @return List of node groups in the flow
	 */
	public List getNodeGroupList() {
		return _nodeGroupList;
	}

	/**
	 * Sets the node groups for the flow
	 * 
	 * @param nodeGroupList
	 *            List of node groups in the flow
	 */
	public void setNodeGroupList(List nodeGroupList) {
		this._nodeGroupList = nodeGroupList;
	}

	public List getNoteList() {
		return _noteList;
	}

	/**
	 * Sets the noteList for the flow
	 * 
	 * @param noteList
	 *            List of notes in the flow
	 */
	public void setNoteList(List noteList) {
		this._noteList = noteList;
	}

	/**
	 * Returns the list containing node name counts in the flow
	 * 
	 * @return list containing number of nodes per node name in the flow
	 */
	public List getNodeNameCountList() {
		return _nodeNameCountList;
	}

	/**
	 * Sets the list containing node name counts in the flow
	 * 
	 * @param nodeNameCountList
	 *            list containing number of nodes per node name in the flow
	 */
	public void setNodeNameCountList(List nodeNameCountList) {
		this._nodeNameCountList = nodeNameCountList;
	}

	/**
	 * Returns the creation date of a flow
	 * 
	 * @return the creation date of the flow
	 */

	public Date getCreationDate() {
		return _creationDate;
	}

	/**
	 * Set the creation date of a flow
	 * 
	 * @param creationDate
	 *            the creation date of a flow
	 */
	public void setCreationDate(Date creationDate) {
		this._creationDate = creationDate;
	}

	/**
	 * Returns the id associated with this flow in the scheduler
	 * 
	 * @return the id associated with this flow in the scheduler
	 */
	public String getScheduleFlowId() {
		return this._scheduleFlowId;
	}

	/**
	 * Sets the id associated with this flow in the scheduler
	 * 
	 * @param scheduleFlowId
	 *            the id associated with this flow in the scheduler
	 */
	public void setScheduleFlowId(String scheduleFlowId) {
		this._scheduleFlowId = scheduleFlowId;
	}

	/**
	 * Returns the flag indicating if this flow represents a standalone diagram
	 * 
	 * @return boolean if flow represents standalone diagram
	 */
	public boolean isStandaloneDiagram() {
		return this._standaloneDiagram;
	}

	/**
	 * Sets the flag indicating if this flow represents a standalone diagram
	 * 
	 * @param standaloneDiagram
	 *            indicates whether this flow represents a standalone diagram
	 */
	public void setStandaloneDiagram(boolean standaloneDiagram) {
		this._standaloneDiagram = standaloneDiagram;
	}

	/**
	 * Gets the ID of the head node in this flow.
	 * 
	 * @return ID of the head node in this flow
	 */
	public String getHeadNodeID() {
		return this._headNodeID;
	}

	/**
	 * Sets the ID of the head node in this flow.
	 * 
	 * @param headNodeID
	 *            sets the head node id for this flow
	 */
	public void setHeadNodeID(String headNodeID) {
		this._headNodeID = headNodeID;
	}

	/**
	 * Returns the flow type
	 * 
	 * @return flow type
	 */
	public String getFlowType() {
		return this._flowType;
	}

	/**
	 * Sets the flow type
	 * 
	 * @param flowType
	 *            the flow type, "ibFlow" or "maFlow"
	 */
	public void setFlowType(String flowType) throws ApplicationException {
		// Only "ibFlow" and "maFlow" are accepted; null or anything else throws
		// IllegalArgumentException, which is unchecked, even though ApplicationException is
		// declared.
		if (flowType == null || !(flowType.equals("ibFlow"))
				&& !(flowType.equals("maFlow"))) {
			StringBuffer errMess = new StringBuffer(80);
			errMess.append("Attempt to set FlowDO.flowType to invalid flow type: ");
			errMess.append(flowType);
			throw new IllegalArgumentException(errMess.toString());
		}
		this._flowType = flowType;
	}

	public boolean isCellsDynamicWhenRefdByLink() {
		return this._cellsDynamicWhenRefdByLink;
	}

	public void setCellsDynamicWhenRefdByLink(boolean cellsDynamicWhenRefdByLink) {
		this._cellsDynamicWhenRefdByLink = cellsDynamicWhenRefdByLink;
	}

	/**
	 * @param cellsDynamicWhenRefdByLink
	 *            the cellsDynamicWhenRefdByLink to set
	 */
	public void setCellsDynamicWhenRefdByLink(Boolean cellsDynamicWhenRefdByLink) {
		// Unboxes its argument, so a null Boolean throws NullPointerException; the Boolean
		// overloads of the other flags do the same.
		this.setCellsDynamicWhenRefdByLink(cellsDynamicWhenRefdByLink.booleanValue());
	}

	/**
	 * @return the forceExecutionAllSQLNodes
	 */
	public boolean isForceExecutionAllSQLNodes() {
		return this._forceExecutionAllSQLNodes;
	}

	public void setForceExecutionAllSQLNodes(boolean forceExecutionAllSQLNodes) {
		this._forceExecutionAllSQLNodes = forceExecutionAllSQLNodes;
	}

	public boolean isCommDynamicForExecuteComm() {
		return _commDynamicForExecuteComm;
	}

	public void setCommDynamicForExecuteComm(boolean commDynamicForExecuteComm) {
		_commDynamicForExecuteComm = commDynamicForExecuteComm;
	}

	public boolean isDoNotPublishWhenNoComms() {
		return _doNotPublishWhenNoComms;
	}

	public void setDoNotPublishWhenNoComms(boolean doNotPublishWhenNoComms) {
		_doNotPublishWhenNoComms = doNotPublishWhenNoComms;
	}

	public String getDeploymentStatus() {
		return _deploymentStatus;
	}

	public String getDeployedDSFlowName() {
		return _deployedDSFlowName;
	}

	public void setDeploymentStatus(String deploymentStatus) {
		_deploymentStatus = deploymentStatus;
	}

	public void setDeployedDSFlowName(String deployedDSFlowName) {
		_deployedDSFlowName = deployedDSFlowName;
	}

	public void setMarkedForDeploymentVersion(int markedForDeploymentVersion) {
		_markedForDeploymentVersion = markedForDeploymentVersion;
	}

	/**
	 * @see #_markedForDeploymentVersion
	 */
	public int getMarkedForDeploymentVersion() {
		return _markedForDeploymentVersion;
	}

	public Boolean getContactHistoryMapped() {
		return _contactHistoryMapped;
	}

	public Boolean isContactHistoryMapped() {
		return getContactHistoryMapped();
	}

	public void setContactHistoryMapped(Boolean contactHistoryMapped) {
		_contactHistoryMapped = contactHistoryMapped;
	}

	public Boolean getResponseTableMapped() {
		return _responseTableMapped;
	}

	public Boolean isResponseTableMapped() {
		return getResponseTableMapped();
	}

	public void setResponseTableMapped(Boolean responseTableMapped) {
		_responseTableMapped = responseTableMapped;
	}

	/**
	 * @return Returns the test cases.
	 */
	public List<TestCaseDO> getTestCases() {
		return _testCases;
	}

	/**
	 * @param testCases
	 *            The test cases to set.
	 */
	public void setTestCases(List<TestCaseDO> testCases) {
		this._testCases = testCases;
	}

	/**
	 * Return the test batch jobs
	 * 
	 * @return the test batch jobs
	 */
	public List<TestBatchJobDO> getTestBatchJobs() {
		return _testBatchJobs;
	}

	/**
	 * Set the list of test batch jobs
	 * 
	 * @param testBatchJobs
	 *            the test batch jobs to set
	 */
	public void setTestBatchJobs(List<TestBatchJobDO> testBatchJobs) {
		this._testBatchJobs = testBatchJobs;
	}

	public StandardReplyDO getStandardReply() {
		return _standardReply;
	}

	public void setStandardReply(StandardReplyDO standardReply) {
		this._standardReply = standardReply;
	}

	public BatchProcessDO getBatchProcess() {
		return _batchProcess;
	}

	public void setBatchProcess(BatchProcessDO batchProcess) {
		this._batchProcess = batchProcess;
	}

	/**
	 * Get the deployed version of this flow. Not persisted.
	 * 
	 * @return the deployed version
	 */
	public VersionDO getDeployedVersion() {
		return _deployedVersion;
	}

	/**
	 * Ignores its argument; the deployed version is final and is not persisted.
	 */
	@Deprecated
	public void setDeployedVersion(VersionDO dummy) {
	}

	/**
	 * The layout direction; values are "left2right", "top2bottom", "mixed"
	 */
	public String getLayoutDirection() {
		return _layoutDirection;
	}

	public void setLayoutDirection(String dir) {
		_layoutDirection = dir;
	}

	/**
	 * The zoom scale for this flow; -1 is the default.
	 */
	public double getScale() {
		return _scale;
	}

	public void setScale(double scale) {
		_scale = scale;
	}

	public void setScale(Double scale) {
		// Unboxes its argument, so null throws NullPointerException.
		_scale = scale.doubleValue();
	}

	/**
	 * @return the annotation XML
	 */
	@Deprecated
	public String getAnnotationXml() {
		return _annotationXml;
	}

	@Deprecated
	public void setAnnotationXml(String xml) {
		_annotationXml = xml;
	}

	/**
	 * @return the annotation XML for Flex
	 */
	public String getAnnotationXmlForFlex() {
		return _annotationXmlForFlex;
	}

	public void setAnnotationXmlForFlex(String xml) {
		_annotationXmlForFlex = xml;
	}

	/**
	 * A List of userIDs defining the z-order of nodes.
	 */
	public List<String> getZOrderIdList() {
		return _zOrderIdList;
	}

	public void setZOrderIdList(List<String> idList) {
		_zOrderIdList = idList;
	}

	/**
	 * @return the Business Context ID
	 */
	public String getBusinessContextId() {
		return _businessContextId;
	}

	/**
	 * @param id
	 *            the Business Context ID to set
	 */
	public void setBusinessContextId(String id) {
		this._businessContextId = id;
	}

	public void setConfiguredNotifications(List notifications) {
		this._configuredNotifications = notifications;
	}

	public List getConfiguredNotifications() {
		return _configuredNotifications;
	}

	/**
	 * Sets the fixup status; null is replaced by a new empty status.
	 */
	public void setFixupStatus(FlowFixupStatusDO newDO) {
		// A null argument is replaced by a new empty status, so the stored status is never null
		// after this call.
		if (null == newDO)
			newDO = new FlowFixupStatusDO();

		this._fixupStatus = newDO;
	}

	/** Gets the record for persistent FlowFixup status. */
	public FlowFixupStatusDO getFixupStatus() {
		// Lazily restores a status if the field ends up null, for example after deserialization,
		// so callers never get null.
		if (null == _fixupStatus)
			_fixupStatus = new FlowFixupStatusDO();
		return _fixupStatus;
	}

	/** Returns <code>true</code> iff this flow is a campaign type. */
	public boolean isCampaign() {
		// A flow counts as a campaign whenever the campaign id is non-null, even if that id is an
		// empty string.
		return (null != this._campaignId);
	}

	/**
	 * Fixes up the schedule so that it will have an effect on the current date.
	 */
	public void fixupSchedule() {

		ScheduleDO diagramSchedule = this.getSchedule();
		Date now = new Date();
		// A missing schedule is replaced by the default one from CampaignHelper.
		if (null == diagramSchedule) {
			diagramSchedule = CampaignHelper.createDefaultSchedule();

		} else
		// if the end date is before today
		if ((diagramSchedule.getEndDate() != null) && (diagramSchedule.getEndDate().compareTo(now)
				< 0)) {
			// just recreate it
			diagramSchedule = CampaignHelper.createDefaultSchedule();

		} else {
			// we will leave the recurrence schedule alone
			// just set the start date to today
			if ((null == diagramSchedule.getStartDate())
					|| (diagramSchedule.getStartDate().compareTo(now) < 0))
				diagramSchedule.setStartDate(now);
		}
		// Stores the schedule back on the flow, because in the two replacement branches it is a
		// new object.
		this.setSchedule(diagramSchedule);
	}

	public int getMaxProcessNodeGeneratedCellSuffix() {
		return _maxProcessNodeGeneratedCellSuffix;
	}

	/**
	 * Ignores its argument, so this counter cannot be restored through a setter.
	 */
	@Deprecated
	public void setMaxProcessNodeGeneratedCellSuffix(int dummyValue) {
	}

	public int getMaxTestSplitNodeGeneratedCellSuffix() {
		return _maxTestSplitNodeGeneratedCellSuffix;
	}

	/**
	 * Ignores its argument, so the test split counter also cannot be set from outside.
	 */
	@Deprecated
	public void setMaxTestSplitNodeGeneratedCellSuffix(int dummy) {
	}

	public void setCalculatedItemsReferenced(List<String> calculatedItemsReferenced) {
		this._calculatedItemsReferenced = calculatedItemsReferenced;
	}

	public List<String> getCalculatedItemsReferenced() {
		return _calculatedItemsReferenced;
	}

	public void setCampaignTreatmentSetsReferenced(List<String> campaignTreatmentSetsReferenced) {
		this._campaignTreatmentSetsReferenced = campaignTreatmentSetsReferenced;
	}

	/**
	 * Get the list of referenced Campaign Treatment Set names in this flow
	 * 
	 * @return the referenced Campaign Treatment Set names
	 */
	public List<String> getCampaignTreatmentSetsReferenced() {
		return _campaignTreatmentSetsReferenced;
	}

	public void setImplicitProcessReferences(List<String> references) {
		this._implicitProcessReferences = references;
	}

	public List<String> getImplicitProcessReferences() {
		return _implicitProcessReferences;
	}

	public void setGlobalVariableReferences(List<String> references) {
		this._globalVariableReferences = references;
	}

	public List<String> getGlobalVariableReferences() {
		return _globalVariableReferences;
	}

	public void setIdentifierReferences(List<String> references) {
		this._identifierReferences = references;
	}

	public List<String> getIdentifierReferences() {
		return _identifierReferences;
	}

	public String getScheduleUUID() {
		return _scheduleUUID;
	}

	public void setScheduleUUID(String scheduleUUID) {
		_scheduleUUID = scheduleUUID;
	}

	/**
	 * @param _tempScheduleMD5Sum
	 *            the MD5 checksum of the updated schedule
	 */
	public void setTempScheduleMD5Sum(String _tempScheduleMD5Sum) {
		this._tempScheduleMD5Sum = _tempScheduleMD5Sum;
	}

	/**
	 * Returns the temporary MD5 checksum of a schedule. Not persisted.
	 */
	public String getTempScheduleMD5Sum() {
		return _tempScheduleMD5Sum;
	}

	public long getMaxNodeGroupNbr() {
		return _maxNodeGroupNbr;
	}

	/** Get the next valid group number for this flow. */
	public long getNextNodeGroupNbr() {
		// Pre-increment; after setMaxNodeGroupNbr(5) the next call returns 6.
		return (++this._maxNodeGroupNbr);
	}

	public void setMaxNodeGroupNbr(long maxNodeGroupNbr) {
		this._maxNodeGroupNbr = maxNodeGroupNbr;
	}

	public boolean isSeedListsMigrated() {
		return _seedListsMigrated;
	}

	public void setSeedListsMigrated(boolean seedListsMigrated) {
		_seedListsMigrated = seedListsMigrated;
	}

	public boolean isAnnotationsMigrated() {
		return _annotationsMigrated;
	}

	public void setAnnotationsMigrated(boolean annotationsMigrated) {
		_annotationsMigrated = annotationsMigrated;
	}

	public boolean isNodesMigrated() {
		return _nodesMigrated;
	}

	public void setNodesMigrated(boolean nodesMigrated) {
		_nodesMigrated = nodesMigrated;
	}

	public long getErrorReplyCount() {
		return _errorReplyCount;
	}

	public void setErrorReplyCount(long errorReplyCount) {
		_errorReplyCount = errorReplyCount;
	}

	public long getLiveCount() {
		return _liveCount;
	}

	public void setLiveCount(long liveCount) {
		_liveCount = liveCount;
	}

	public long getLiveSinceLastClearCount() {
		return _liveSinceLastClearCount;
	}

	public void setLiveSinceLastClearCount(long liveSinceLastClearCount) {
		_liveSinceLastClearCount = liveSinceLastClearCount;
	}

	/**
	 * @param remoteCount
	 *            the remoteCount to set
	 */
	public void setRemoteCount(long remoteCount) {
		_remoteCount = remoteCount;
	}

	/**
	 * @return the remoteCount
	 */
	public long getRemoteCount() {
		return _remoteCount;
	}

	public void setTableBackups(List<TableBackupDO> tableBackups) {
		_tableBackups = tableBackups;
	}

	public List<TableBackupDO> getTableBackups() {
		return _tableBackups;
	}

	/**
	 * Returns the table backups, dropping null entries. If clean is true, backups with blank or
	 * duplicated from/to tables and backups not referenced by any node are removed too.
	 */
	public List<TableBackupDO> getTableBackups(boolean clean) {
		// Locks on this flow so cleaning and pruning cannot interleave with another
		// getTableBackups call; other methods that touch the list, such as removeTableBackup and
		// setTableBackups, do not take this lock.
		synchronized (this) {
			// A null list is replaced by an empty one stored on the flow, so callers always get a
			// list that further calls share and modify.
			if (_tableBackups == null) {
				_tableBackups = new ArrayList<TableBackupDO>();
			}
			// Walks backwards so that removing an entry does not shift the indices still to be
			// visited; null entries are dropped whether or not clean is requested.
			for (int i = _tableBackups.size() - 1; i >= 0; i--) {
				if (_tableBackups.get(i) == null) {
					_tableBackups.remove(i);
				}
			}
			// Cleaning runs only on request and only on a non-empty list; with clean false, only
			// null entries are removed.
			if (clean && _tableBackups.size() > 0) {
				// Pass 0 checks the from-table names and pass 1 the to-table names; duplicates
				// found in pass 0 are removed before pass 1 starts, so pass 1 only sees the
				// survivors.
				for (int inOut = 0; inOut <= 1; inOut++) {
					// Both lists are rebuilt for each pass, so a name seen as a from-table does
					// not count as a duplicate of the same name used as a to-table.
					List<String> tablesFound = new ArrayList<String>();
					List<String> duplicates = new ArrayList<String>();
					for (TableBackupDO tableBackup : _tableBackups) {
						String tableName = tableBackup.getFromTable();
						if (inOut == 1) {
							tableName = tableBackup.getToTable();
						}
						// A blank or missing name marks the whole backup with "BAD" on both sides,
						// and "BAD" is queued for removal, so every marked backup is dropped in
						// this same pass.
						if (tableName == null || tableName.trim().length() == 0) {
							tableBackup.setFromTable("BAD");
							tableBackup.setToTable("BAD");
							duplicates.add("BAD");
						} else if (tablesFound.contains(tableName)) {
							duplicates.add(tableName);
						} else {
							tablesFound.add(tableName);
						}
					}
					for (String duplicate : duplicates) {
						// The null check here never fires with the shown code, since only non-null
						// names are added to duplicates.
						if (duplicate != null) {
							for (int i = _tableBackups.size() - 1; i >= 0; i--) {
								TableBackupDO thisBackup = _tableBackups.get(i);
								// getTable(inOut) is expected to return the same side that was
								// read above: the from-table for 0 and the to-table for 1.
								if (duplicate.equals(thisBackup.getTable(inOut))) {
									_tableBackups.remove(i);
								}
							}
						}
					}
				}
				// After the duplicate passes, any backup that no node references is also dropped.
				// This step also runs only when clean is true.
				for (int i = _tableBackups.size() - 1; i >= 0; i--) {
					TableBackupDO backup = _tableBackups.get(i);
					if (backup.getNumNodesReferencing() == 0) {
						_tableBackups.remove(i);
					}
				}
			}
			// Returns the live list, not a copy, so changes the caller makes show up in this flow.
			return _tableBackups;
		}
	}

	/**
	 * @param backupToGo
	 *            the backup to remove
	 * @param nodeId
	 *            if not null, only this node's reference is removed from the backup; if null, all
	 *            node references are removed
	 */
	public void removeTableBackup(TableBackupDO backupToGo, String nodeId) {
		// A null list or a null argument leaves everything unchanged; the list is not created
		// here, unlike in getTableBackups(boolean).
		if (_tableBackups == null || backupToGo == null) {
			return; // If there are no tables, nothing to do.
		}
		// remove this node's backup from the backup.
		for (TableBackupDO thisBackup : _tableBackups) {
			// Matching uses equals, so every entry equal to backupToGo is updated, not just the
			// same instance.
			if (backupToGo.equals(thisBackup)) {
				if (nodeId != null) {
					thisBackup.removeNodeId(nodeId);
				} else {
					thisBackup.removeAllNodeIds();
				}
			}
		}
		// Now, recompile the table backup list, excluding any backups that
		// aren't used.
		List<TableBackupDO> list = new ArrayList<TableBackupDO>();
		// A null entry is skipped here, so this rebuild also drops null entries along with unused
		// backups.
		for (TableBackupDO thisBackup : _tableBackups) {
			if (thisBackup != null && thisBackup.isUsedByAnyNode()) {
				list.add(thisBackup);
			}
		}
		// The list is cleared and refilled in place rather than replaced, so other holders of the
		// same list object see the pruned contents.
		_tableBackups.clear();
		_tableBackups.addAll(list);
	}
}
