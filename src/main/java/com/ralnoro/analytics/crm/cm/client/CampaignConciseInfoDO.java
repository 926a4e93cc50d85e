package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ImageDO;
import com.ralnoro.analytics.crm.flow.client.FlowConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The concise info DO for campaigns
 */

public class CampaignConciseInfoDO extends CIConciseInfoDO implements Comparable {
    private static final long serialVersionUID = 17L;

    /** campaign owner */
    private String _owner;

    /** date this object was modified, defaults to new date on creation */
    private Date _dateModified = new Date();

    /** user who last modified this object, blank initially */
    private String _modifiedUser = "";

    /** flow id of the flow associated with this campaign */
    private String _flowId = "";

    /** the campaign code */
    private String _code = "";

    /** The total count of generated rows, 0 when unknown */
    private long _count = 0;

    /** the recurrence schedule for this campaign */
    private String _recur = "none";

    /** folder containing this campaign */
    private FolderDO _folderDO;

    /** the scheduled start date for this campaign */
    private Date _startDate;

    /** the scheduled end date for this campaign */
    private Date _endDate;

    /** the last time the campaign was actually run */
    private Date _lastRunDate = null;

    /** the time the campaign was first published **/
    private Date _publishDate = null;

    /** whether this campaign is shown in the portal */
    private boolean _viewInPortal;

    /** the current status of this campaign */
    private String _status;

    /** the current status id of this campaign */
    private String _statusId;

    /** stores latest approval entry status */
    private String _latestApprovalEntryStatus = "";

    /** if true, and entry is submitted, then an approval entry must exist */
    private boolean _approvalRequired = false;

    /** possible groups who can approve this entry */
    private List _groupsWhoCanApprove;

    /** possible users who can approve this entry */
    private List _usersWhoCanApprove;

    /** can this campaign be optimized? True if it is valid for optimization */
    private boolean _optimizable = false;

    /**
     * optimizeStatus, for example:
     * <ul>
     * <li>optimizeNotReady</li>
     * <li>optimizeReady</li>
     * <li>optimizePending</li>
     * </ul>
     */
    private String _optimizeStatus = "optimizeNotReady";

    /** default to analytical optimization */
    private String _optimizationMethod = "analytical_optimization";

    /** some simple representation for the associated BO subjects for this MCI */
    private List _subjectIds;

    /** the optimization group id associated */
    private String _optimizationGroupId = null;

    /** the flow type of this campaign */
    private String _flowType = "maFlow";

    /** the information associated with campaign asset linking */
    private String _businessContextId = null;

    /**
     * true if the user is authorized to perform an update on this object.
     * Default is false.
     */
    private boolean _writeAuthorized = false;

    /** the campaign type */
    private String _campaignType = null;

    /** whether this campaign needs to be published; defaults to true */
    private boolean _requiresCampaignPublish = true;

    /**
     * the min number of offers to show in the constraints tab for optimization
     */
    private int _minNumOffers = -1;
    /**
     * the max number of offers to show in the constraints tab for optimization
     */
    private int _maxNumOffers = -1;
    /** the min budget to show in the constraints tab for optimization */
    private double _minBudget = -1;

    /** the max budget to show in the constraints tab for optimization */
    private double _maxBudget = -1;

    /** set the event name to appropriately display in some templates */
    private String _eventName = "";

    private String _currentReportingVersion = "0";

    /** the version marked for deployment, "0" by default */
    private String _markedForDeploymentVersion = "0";

    /** a way to track success/failure of last deployment */
    private String _deploymentStatus = "";

    /** the value of the SurrogateKey for this entity */
    private Long _surrogateKeyNbr;

    /** the parent grouping for this campaign */
    private String _parentGroupName = null;

    /** the parent grouping id for this campaign */
    private String _parentGroupId = null;

    /** the parent grouping folder for this campaign */
    private FolderDO _parentGroupFolder = null;

    /** the boolean indicating if this version is/has been published */
    private boolean _thisVersionPublished = false;

    /** the value of the SurrogateKey for this entity's parent group */
    private Long _parentGroupSurrogateKeyNbr = null;

    /** View permission in the group folder */
    private boolean _hasViewPermissionInParentGroup = true;

    /** the string indicating the decision campaign type */
    private String _decisionCampaignType = "decisionCampaign";

    /** the string indicating the user who has locked the campaign, if any */
    private String _lockedBy = "";

    private boolean _iOwn;
    private boolean _iCanApprove;
    private boolean _needsApproval;

    /** the image associated with this DO */
    private ImageDO _image;

    /** Date of last optimization on this campaign */
    private Date _lastOptimizedDate = null;

    /**
     * Is this campaign restricted to users with edit permission ?
     */
    private boolean _restrictedCampaign = false;

    /** deployment type */
    private String _deploymentType;

    /**
     * Date when campaign is last saved.
     */
    private Date _lastSavedDate = null;

    /** list of input variables */
    private List<IBVariableDO> _inputVariables;

    /** If this campaign has attachments or notes */
    private boolean _attachments;

    /**
     * Leaves name, id, owner and dates unset; fields keep their declared defaults, and
     * _dateModified is the creation time.
     */
    public CampaignConciseInfoDO() {}

    /**
     * Creates a concise info with the minimum set of fields.
     * 
     * @param name
     *            the name of the campaign
     * @param id
     *            the id of the campaign
     * @param description
     *            the campaign description
     * @param owner
     *            the userID of the campaign author
     * @param campCode
     *            the campaign code
     * @param folderDO
     *            the folder containing the campaign
     * @param startDate
     *            the scheduled campaign start date
     * @param endDate
     *            the scheduled campaign end date
     * @param lastOptimizedDate
     *            the date this campaign was last optimized
     */
    public CampaignConciseInfoDO(String name, String id, String description, String owner, String campCode, FolderDO folderDO, Date startDate, Date endDate, Date lastOptimizedDate) {
        this.setName(name);
        this.setDescription(description);
        this._owner = owner;
        this.setId(id);
        this._startDate = startDate;
        this._endDate = endDate;
        this._code = campCode;
        this._folderDO = folderDO;
        this._lastOptimizedDate = lastOptimizedDate;
    }

    /** Builds a concise info from a flow concise info */
    public CampaignConciseInfoDO(FlowConciseInfoDO flowConciseInfoDO) {
        // Code, start, end and last optimized dates are passed as null, so the campaign code
        // becomes null here, not the "" default. A null flowConciseInfoDO throws
        // NullPointerException.
        this(flowConciseInfoDO.getName(), flowConciseInfoDO.getId(), flowConciseInfoDO.getDescription(), flowConciseInfoDO.getOwner(), null, flowConciseInfoDO.getFolderDO(), null, null, null);
    }

    /**
     * Build a concise info from the full campaign DO
     * 
     * @param campaign
     */
    public CampaignConciseInfoDO(CampaignDO campaign) {
        // Copies only these fields; flow id, status, folder and every other field keep their
        // declared defaults.
        this.setId(campaign.getId());
        this.setName(campaign.getName());
        this.setDescription(campaign.getDescription());
        // Overwrites the creation-time default, possibly with null if the campaign has no modified
        // date.
        this.setDateModified(campaign.getDateModified());
        this.setOwner(campaign.getOwner());
        this.setCode(campaign.getCode());
        this.setStartDate(campaign.getStartDate());
        this.setEndDate(campaign.getEndDate());
        this.setLastOptimizedDate(campaign.getLastOptimizedDate());
    }

    /** get the flow id associated with this thing */
    public String getFlowId() {
        return this._flowId;
    }

    /** set the flow id associated with this thing */
    public void setFlowId(String flowId) {
        this._flowId = flowId;
    }

    /** return the folder this campaign is in */
    public FolderDO getFolderDO() {
        return _folderDO;
    }

    /** the folder containing this campaign, duplicates the setter method */
    public void setFolderDO(FolderDO folderDO) {
        this._folderDO = folderDO;
    }

    /** the folder containing this campaign, duplicates the setter method */
    public void setFolder(FolderDO folderDO) {
        this._folderDO = folderDO;
    }

    /** return campaign code if there is one */
    public String getCode() {
        return this._code;
    }

    /** Set the campaign code field */
    public void setCode(String code) {
        this._code = code;
    }

    /** get the owner userid of this campaign */
    public String getOwner() {
        return this._owner;
    }

    /** Set the owner of the campaign */
    public void setOwner(String owner) {
        this._owner = owner;
    }

    /** Get the name of the event firing the campaign. */
    public String getEventName() {
        return this._eventName;
    }

    /** Set the name of the event firing the campaign. */
    public void setEventName(String eventName) {
        this._eventName = eventName;
    }

    public void setMarkedForDeploymentVersion(String markedForDeploymentVersion) {
        this._markedForDeploymentVersion = markedForDeploymentVersion;
    }

    public String getMarkedForDeploymentVersion() {
        return this._markedForDeploymentVersion;
    }

    public void setDeploymentStatus(String deploymentStatus) {
        this._deploymentStatus = deploymentStatus;
    }

    public String getDeploymentStatus() {
        return this._deploymentStatus;
    }

    /**
     * Get the current reporting version. This may not be the newest reporting
     * version.
     */
    public String getCurrentReportingVersion() {
        return this._currentReportingVersion;
    }

    /**
     * Set the current reporting version. This may not be the newest reporting
     * version.
     */
    public void setCurrentReportingVersion(String currentReportingVersion) {
        this._currentReportingVersion = currentReportingVersion;
    }

    /** Get the date this campaign was last modified */
    @Override
    public Date getDateModified() {
        return this._dateModified;
    }

    /** Set the date this campaign was last modified */
    @Override
    public void setDateModified(Date modDate) {
        this._dateModified = modDate;

    }

    /** Get the last user that modified this campaign */
    public String getModifiedUser() {
        return this._modifiedUser;
    }

    /** Set the last user that modified this campaign */
    public void setModifiedUser(String user) {
        this._modifiedUser = user;
    }

    /** return total count of rows generated */
    public long getCount() {
        return this._count;
    }

    /** set the generated count */
    public void setCount(long count) {
        this._count = count;
    }

    /** set the generated count */
    public void setTotalCount(long count) {
        this._count = count;
    }

    /**
     * set the generated count to 0 if it should be null, else to the passed in
     * value
     */
    public void setCount(Long count) {
        // A null boxed count is stored as 0, the same value used for "unknown".
        this._count = (null == count) ? 0 : count.longValue();
    }

    /** set the current status for this campaign */
    public void setStatus(String status) {
        this._status = status;
    }

    /** get the recurrence for this campaign, if multi-recurrence */
    public String getRecur() {
        return this._recur;
    }

    /** get the current status for this campaign */
    public String getStatus() {
        return this._status;
    }

    /** get the current statusID for this campaign */
    public String getStatusId() {
        return this._statusId;
    }

    /** set the current statusID for this campaign */
    public void setStatusId(String _statusId) {
        this._statusId = _statusId;
    }

    /** get the start date for this campaign */
    public Date getStartDate() {
        return this._startDate;
    }

    /** set the current recurrence */
    public void setRecur(String recur) {
        _recur = recur;
    }

    /** Set the start date */
    public void setStartDate(Date date) {
        this._startDate = date;
    }

    /** Get the end date for this campaign */
    public Date getEndDate() {
        return this._endDate;
    }

    /** set the end date for this campaign */
    public void setEndDate(Date date) {
        this._endDate = date;
    }

    /** returns the date this campaign was last actually run */
    public Date getLastRunDate() {
        return this._lastRunDate;
    }

    /** set the last attempted execution date */
    public void setLastRunDate(Date lastRunDate) {
        this._lastRunDate = lastRunDate;
    }

    /** get the viewInPortal for this campaign */
    public boolean getViewInPortal() {
        return this._viewInPortal;
    }

    /** set the ViewInPortal for this campaign */
    public void setViewInPortal(boolean flag) {
        this._viewInPortal = flag;
    }

    /** set the ViewInPortal for this campaign, ignoring null */
    public void setViewInPortal(Boolean flag) {
        // Null leaves the current flag unchanged, unlike setApprovalRequired(Boolean), which
        // treats null as false.
        if (null != flag) {
            this._viewInPortal = flag.booleanValue();
        }
    }

    /**
     * set the optimizable status as it is valid for optimization
     * 
     * @param optimizable
     */
    public void setOptimizable(boolean optimizable) {
        this._optimizable = optimizable;
    }

    /**
     * Is this campaign valid for optimization?
     */
    public boolean getOptimizable() {
        return _optimizable;
    }

    /** Is the campaign ready for optimization.*/
    public boolean isReadyForOptimization() {
        // "optimizePending" also counts as ready; null or any other status, including the default
        // "optimizeNotReady", does not.
        return "optimizeReady".equals(_optimizeStatus)
                || "optimizePending".equals(_optimizeStatus);
    }

    /**
     * Set the current optimize status
     * 
     * @param status
     */
    public void setOptimizeStatus(String status) {
        this._optimizeStatus = status;
    }

    /**
     * Get the current optimize status
     */
    public String getOptimizeStatus() {
        return _optimizeStatus;
    }

    /**
     * Orders by name only; two campaigns with equal names compare as 0 even if their ids differ.
     * Passing a non-CampaignConciseInfoDO throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return BaseDO.compareStrings(this.getName(), ((CampaignConciseInfoDO) o).getName());
    }

    /** the optimization method used */
    public String getOptimizationMethod() {
        return _optimizationMethod;
    }

    /** the optimization method to use. */
    public void setOptimizationMethod(String method) {
        this._optimizationMethod = method;
    }

    /**
     * @return The campaign folder full path, or null if the folderDO hasn't
     *         been set
     */
    public String getFolderFullPathName() {
        String retVal = null;
        if (this.getFolderDO() != null) {
            retVal = this.getFolderDO().getFullPathName();
        }
        return retVal;
    }

    /** Set the latest approval entry status */
    public void setLatestApprovalEntryStatus(String latestApprovalEntryStatus) {
        this._latestApprovalEntryStatus = latestApprovalEntryStatus;
    }

    /** Get the latest approval entry status */
    public String getLatestApprovalEntryStatus() {
        return _latestApprovalEntryStatus;
    }

    /** if true, entry can be submitted for approval, else not */
    public boolean getApprovalRequired() {
        return isApprovalRequired();
    }

    /** set true if an entry must have approval before being validated */
    public void setApprovalRequired(boolean approvalRequired) {
        this._approvalRequired = approvalRequired;
    }

    /** set true if an entry must have approval before being validated */
    public void setApprovalRequired(Boolean approvalRequired) {
        // Null is treated as false.
        this._approvalRequired = approvalRequired == null ? false
                : approvalRequired.booleanValue();
    }

    /** if true, entry can be submitted for approval, else not */
    public boolean isApprovalRequired() {
        return _approvalRequired;
    }

    /**
     * returns a list of group names that can be used to approve
     */
    public List getGroupsWhoCanApprove() {
        return _groupsWhoCanApprove;
    }

    /**
     * Set a list of group names that can be used to approve
     * 
     * @param groupsWhoCanApprove
     */
    public void setGroupsWhoCanApprove(List groupsWhoCanApprove) {
        this._groupsWhoCanApprove = groupsWhoCanApprove;
    }

    /**
     * Set a list of group names that can be used to approve
     * 
     * @param groupsWhoCanApprove
     */
    public void setGroupsWhoCanApprove(ArrayList groupsWhoCanApprove) {
        this._groupsWhoCanApprove = groupsWhoCanApprove;
    }

    /**
     * Gets list of subject ids.
     */
    public List getSubjectIds() {
        return _subjectIds;
    }

    /**
     * Sets list of subject ids.
     */
    public void setSubjectIds(List subjectIds) {
        this._subjectIds = subjectIds;
    }

    /**
     * Sets list of subject ids.
     */
    public void setSubjectIds(ArrayList subjectIds) {
        this._subjectIds = subjectIds;
    }

    /**
     * returns a list of user ids that can be used to approve
     */
    public List getUsersWhoCanApprove() {
        return _usersWhoCanApprove;
    }

    /**
     * Set a list of user ids that can be used to approve
     * 
     * @param usersWhoCanApprove
     */
    public void setUsersWhoCanApprove(List usersWhoCanApprove) {
        this._usersWhoCanApprove = usersWhoCanApprove;
    }

    /**
     * Set a list of user ids that can be used to approve
     * 
     * @param usersWhoCanApprove
     */
    public void setUsersWhoCanApprove(ArrayList usersWhoCanApprove) {
        this._usersWhoCanApprove = usersWhoCanApprove;
    }

    /** Set the optimization group id */
    public void setOptimizationGroupId(String optimizationGroupId) {
        this._optimizationGroupId = optimizationGroupId;
    }

    /** Get the optimization group id */
    public String getOptimizationGroupId() {
        return _optimizationGroupId;
    }

    @Override
    public String getFlowType() {
        return _flowType;
    }

    @Override
    public void setFlowType(String flowType) {
        this._flowType = flowType;
    }

    /** Set the time this campaign was first published */
    public void setPublishDate(Date date) {
        this._publishDate = date;
    }

    /** Set the time this campaign was first published to now */
    public void setPublishDate() {
        setPublishDate(new Date());
    }

    /** Get the time this campaign was first published */
    public Date getPublishDate() {
        return this._publishDate;
    }

    /** constraints for optimization */

    /**
     * @return the maxBudget
     */
    public double getMaxBudget() {
        return _maxBudget;
    }

    /**
     * @return the maxNumOffers
     */
    public int getMaxNumOffers() {
        return _maxNumOffers;
    }

    /**
     * @return the minBudget
     */
    public double getMinBudget() {
        return _minBudget;
    }

    /**
     * @return the minNumOffers
     */
    public int getMinNumOffers() {
        return _minNumOffers;
    }

    /**
     * @param maxBudget
     *            the maxBudget to set
     */
    public void setMaxBudget(double maxBudget) {
        this._maxBudget = maxBudget;
    }

    /**
     * @param maxBudget
     *            the maxBudget to set
     */
    public void setMaxBudget(Double maxBudget) {
        // Null becomes 0, not the -1 default that the primitive field starts with, so a null input
        // reads back as a real constraint of 0.
        this._maxBudget = maxBudget == null ? 0 : maxBudget.doubleValue();
    }

    /**
     * @param maxNumOffers
     *            the maxNumOffers to set
     */
    public void setMaxNumOffers(int maxNumOffers) {
        this._maxNumOffers = maxNumOffers;
    }

    /**
     * @param maxNumOffers
     *            the maxNumOffers to set
     */
    public void setMaxNumOffers(Integer maxNumOffers) {
        // Null becomes 0 rather than the -1 default.
        this._maxNumOffers = maxNumOffers == null ? 0 : maxNumOffers.intValue();
    }

    /**
     * @param minBudget
     *            the minBudget to set
     */
    public void setMinBudget(double minBudget) {
        this._minBudget = minBudget;
    }

    /**
     * @param minBudget
     *            the minBudget to set
     */
    public void setMinBudget(Double minBudget) {
        // Null becomes 0 rather than the -1 default.
        this._minBudget = minBudget == null ? 0 : minBudget.doubleValue();
    }

    /**
     * @param minNumOffers
     *            the minNumOffers to set
     */
    public void setMinNumOffers(int minNumOffers) {
        this._minNumOffers = minNumOffers;
    }

    /**
     * @param minNumOffers
     *            the minNumOffers to set
     */
    public void setMinNumOffers(Integer minNumOffers) {
        // Null becomes 0 rather than the -1 default.
        this._minNumOffers = minNumOffers == null ? 0 : minNumOffers.intValue();
    }

    /**
     * Returns the name of the parent grouping (may be null).
     */
    public String getParentGroupName() {
        return this._parentGroupName;
    }

    /**
     * Sets the name of the parent grouping.
     */
    public void setParentGroupName(String groupName) {
        this._parentGroupName = groupName;
    }

    /**
     * Returns the id of the parent grouping (may be null).
     */
    public String getParentGroupId() {
        return this._parentGroupId;
    }

    /**
     * Sets the id of the parent grouping.
     */
    public void setParentGroupId(String groupId) {
        this._parentGroupId = groupId;
    }

    /** Set the parent group folder */
    public void setParentGroupFolder(FolderDO folderDO) {
        this._parentGroupFolder = folderDO;
    }

    /** Return the parent group folder of this object; may be null */
    public FolderDO getParentGroupFolder() {
        return this._parentGroupFolder;
    }

    /** View permission in the group folder */
    public void setHasViewPermissionInParentGroup(boolean hasViewPermissionInParentGroup) {
        this._hasViewPermissionInParentGroup = hasViewPermissionInParentGroup;
    }

    /** has view access in the group folder */
    public boolean getHasViewPermissionInParentGroup() {
        return this._hasViewPermissionInParentGroup;
    }

    /** set the id of the correlated business context */
    public void setBusinessContextId(String id) {
        this._businessContextId = id;
    }

    /** contains the string of the business context ID */
    public String getBusinessContextId() {
        return this._businessContextId;
    }

    /*** SurrogateKeyNbr related accessors ***/
    public Long getSurrogateKeyNbr() {
        return _surrogateKeyNbr;
    }

    /**
     * Always throws; the occurrence id is never used.
     */
    public Long getSurrogateKeyNbr(int occurrenceID) throws IllegalArgumentException {
        throw new IllegalArgumentException("CampaignSK does not (yet) have an occurrenceID, "
                + "use the parameterless version of the getter");
    }

    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        this._surrogateKeyNbr = surrogateKeyNbr;
    }

    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    public void setRequiresCampaignPublish(boolean requiresCampaignPublish) {
        this._requiresCampaignPublish = requiresCampaignPublish;
    }

    public boolean isRequiresCampaignPublish() {
        return _requiresCampaignPublish;
    }

    public boolean requiresCampaignPublish() {
        return _requiresCampaignPublish;
    }

    public void setThisVersionPublished(boolean thisVersionPublished) {
        this._thisVersionPublished = thisVersionPublished;
    }

    public boolean isThisVersionPublished() {
        return this._thisVersionPublished;
    }

    public void setParentGroupSurrogateKeyNbr(Long parentGroupSurrogateKeyNbr) {
        this._parentGroupSurrogateKeyNbr = parentGroupSurrogateKeyNbr;
    }

    public Long getParentGroupSurrogateKeyNbr() {
        return this._parentGroupSurrogateKeyNbr;
    }

    /** the decision campaign type */
    public String getDecisionCampaignType() {
        return this._decisionCampaignType;
    }

    public void setDecisionCampaignType(String decisionFlowType) {
        this._decisionCampaignType = decisionFlowType;
    }

    public String getLockedBy() {
        return this._lockedBy;
    }

    public void setLockedBy(String lockedBy_) {
        this._lockedBy = lockedBy_;
    }

    public void setIOwn(boolean iOwn) {
        this._iOwn = iOwn;
    }

    public boolean getIOwn() {
        return _iOwn;
    }

    public void setICanApprove(boolean iCanApprove_) {
        this._iCanApprove = iCanApprove_;
    }

    public boolean getICanApprove() {
        return _iCanApprove;
    }

    public void setNeedsApproval(boolean needsApproval_) {
        this._needsApproval = needsApproval_;
    }

    public boolean getNeedsApproval() {
        return _needsApproval;
    }

    public void setWriteAuthorized(boolean writeAuthorized_) {
        this._writeAuthorized = writeAuthorized_;
    }

    public boolean isWriteAuthorized() {
        return this._writeAuthorized;
    }

    public void setImage(ImageDO image) {
        this._image = image;
    }

    public ImageDO getImage() {
        return this._image;
    }

    /**
     * Derived from the flow type and decision campaign type on every call; _campaignType is never
     * read here.
     */
    public String getCampaignType() {
        return CampaignDO.getCampaignType(this._flowType,
                this._decisionCampaignType);
    }

    /**
     * Sets the campaign type
     */
    public void setCampaignType(String campaignType) {
        // Only derive the flow type and decision campaign type outside of
        // persisting and loading
        if (!isPersisting() && !isLoading()) {
            // The type is only split into flow type and decision type outside persisting and
            // loading. During those phases the call is ignored, so the two stored fields stay as
            // loaded.
            List<String> values = CampaignDO.getFlowTypeAndDescisionCampaignType(
                    campaignType);
            // Make sure we got valid and parseable entries back from the parser
            if (values != null && values.size() > 1 && values.get(0) != null
                    && values.get(1) != null) {
                // Both fields are updated together or not at all; an unparseable type leaves them
                // unchanged.
                this._flowType = values.get(0);
                this._decisionCampaignType = values.get(1);
            }
        }
    }

    /** Returns the date the campaign was last actually optimized */
    public Date getLastOptimizedDate() {
        return _lastOptimizedDate;
    }

    /** Sets the date the campaign was last actually optimized */
    public void setLastOptimizedDate(Date lastOptimizedDate) {
        this._lastOptimizedDate = lastOptimizedDate;
    }

    /** Returns the date when campaign is last saved. */
    public Date getLastSavedDate() {
        return _lastSavedDate;
    }

    /** Sets the date when campaign is last saved. */
    public void setLastSavedDate(Date m_lastSavedDate) {
        this._lastSavedDate = m_lastSavedDate;
    }

    public boolean isRestrictedCampaign() {
        return _restrictedCampaign;
    }

    public boolean getRestrictedCampaign() {
        return _restrictedCampaign;
    }

    /** Set this to true if campaign is restricted to users with edit permission */
    public void setRestrictedCampaign(boolean restrictedCampaign) {
        this._restrictedCampaign = restrictedCampaign;
    }

    /**
     * @return True if this object contains notes or attachments, false
     *         otherwise.
     */
    public boolean containsAttachments() {
        return this._attachments;
    }

    /**
     * @return True if this object contains notes or attachments, false
     *         otherwise.
     */
    public boolean getAttachments() {
        return this._attachments;
    }

    /**
     * @param has_or_has_not
     *            True if this object should contain notes or attachments, false
     *            otherwise.
     */
    public void setAttachments(boolean has_or_has_not) {
        this._attachments = has_or_has_not;
    }

    /**
     * Gets the campaign deployment type.
     */
    public String getDeploymentType() {
        return this._deploymentType;
    }

    /**
     * Sets this campaign's deployment type.
     * 
     * @param depType
     */
    public void setDeploymentType(String depType) {
        this._deploymentType = depType;
    }

    public List<IBVariableDO> getInputVariables() {
        return this._inputVariables;
    }

    public void setInputVariables(List<IBVariableDO> inputVariables) {
        this._inputVariables = inputVariables;
    }

}
