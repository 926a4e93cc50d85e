package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;

/**
 * <code>FlowConciseInfoDO</code> defines basic information about a Marketing Automation
 * flow especially suitable for identifying it and its location
 *
 */
public class FlowConciseInfoDO extends CIConciseInfoDO {
    /**
     * Changing serialVersionUID makes previously serialized instances incompatible.
     */
    private static final long serialVersionUID = 4L;
    private Date _dateModified;
    /**
     * Defaults to an empty string rather than null. _eventName and _lockedBy do the same.
     */
    private String _lastModUser = "";

    private Date _datelastrun;
    private String _owner;
    private FolderDO _folderDO;
    /**
     * Every instance starts with the flow type "maFlow" unless setFlowType changes it.
     */
    private String _flowType = "maFlow";
    private boolean _cellsDynamicWhenRefdByLink;
    private String _eventName = "";
    private String _businessContextId = null;
    /**
     * An empty string here means the flow is not locked.
     */
    private String _lockedBy = "";
    /**
     * Instances start not marked for deployment, with _markedForDeploymentVersion at 0.
     */
    private String _deploymentStatus = "notMarkedForDeployment";
    private String _deployedDSFlowName = null;
    private int _markedForDeploymentVersion = 0;


    /**
     * Constructs FlowConciseInfoDO instance.
     */
    public FlowConciseInfoDO() {
        super();
    }

    /**
     * Constructs FlowConciseInfoDO instance.
     *
     * @param id         the unique identifier
     * @param name       the name of the Marketing Automation flow
     * @param dateModified     the date and time when Marketing Automation flow was last
     *                   updated
     * @param datelastrun the date and time the flow was last run
     * @param owner      the owner of the Marketing Automation flow
     * @param folderDO  the FolderDO instance holding the flow
     * @param cellsDynamicWhenRefdByLink If true, cells are marked as dynamic when referenced by a link
     */
    public FlowConciseInfoDO(String       name,
                                         String       id,
                                         Date        dateModified,
                                         Date         datelastrun,
                                         String       owner,
                                         FolderDO  folderDO,
                                         boolean cellsDynamicWhenRefdByLink) {
        // Note the argument order: name comes before id.
        this();
        setName(name);
        _dateModified = dateModified;
        _datelastrun = datelastrun;
        _owner = owner;
        setId(id);
        _folderDO = folderDO;
        _cellsDynamicWhenRefdByLink = cellsDynamicWhenRefdByLink;
    }

    /**
     * The folder, flow type and other fields keep their defaults. The last run time is set to the
     * moment of construction, not taken from flowDO.
     */
    public FlowConciseInfoDO(FlowDO flowDO) throws ApplicationException {
        setId(flowDO.getId());
        setName(flowDO.getName());
        _dateModified = flowDO.getLastModDate();
        // This is the current time, not the flow's actual last run.
        _datelastrun = new Date();
        _owner = flowDO.getOwner();
    }

    /**
     * Retrieves folder of the corresponding Marketing Automation flow.
     *
     * @return the FolderDO of the corresponding Marketing Automation flow
     */
    public FolderDO getFolderDO() {
        return _folderDO;
    }

    /**
     * Sets folder for the corresponding Marketing Automation flow.
     *
     * @param folderDO the FolderDO instance of the corresponding Marketing
     *                    Automation flow
     */
    public void setFolderDO(FolderDO folderDO) {
        _folderDO = folderDO;
    }


    /**
     * Retrieves the Marketing Automation flow owner.
     *
     * @return the owner of the Marketing Automation flow
     */
    public String getOwner() {
        return _owner;
    }

    /**
     * Sets Marketing Automation flow owner.
     *
     * @param owner the owner of the Marketing Automation flow
     */
    public void setOwner(String owner) {
        _owner = owner;
    }

    /**
     * Retrieves the date when Marketing Automation flow was last updated.
     *
     * @return the last updated date and time of the corresponding Marketing
     *         Automation flow
     */
    @Override
    public Date getDateModified() {
        return _dateModified;
    }

    /**
     * Sets last updated date and time of the corresponding Marketing Automation flow.
     *
     * @param dateModified last updated date and time of the corresponding Marketing
     *                   Automation flow
     */
    @Override
    public void setDateModified(Date dateModified) {
        _dateModified = dateModified;
    }

    public String getLastModUser() {
        return _lastModUser;
    }

    public void setLastModUser(String user) {
        _lastModUser = user;
    }

    /**
     * Retrieves the last date and time the flow was run.
     *
     * @return the last date and time the flow was run
     */
    public Date getDateLastRun() {
        return _datelastrun;
    }

    /**
     * Sets date and time the flow was last run.
     *
     * @param datelastrun date and time the flow was last run
     */
    public void setDateLastRun(Date datelastrun) {
        _datelastrun = datelastrun;
    }

    /**
     * Sets date when Marketing Automation flow was last run.
     *
     * @param datelastrun date when Marketing Automation flow was last run
     */
    public void setLastRunDate(Date datelastrun) {
        _datelastrun = datelastrun;
    }

    /**
     * Sets date when Marketing Automation flow was last modified.
     *
     * @param dateModified date when Marketing Automation flow was last modified
     */
    public void setLastModDate(Date dateModified) {
        _dateModified = dateModified;
    }

    /**
     * Gets the type of the flow.
     *
     * @return the type of the flow
     */
    @Override
    public String getFlowType() {
        return _flowType;
    }

    /**
     * Sets flow type
     *
     * @param flowType the flow type
     */
    @Override
    public void setFlowType(String flowType) {
        _flowType = flowType;
    }

    /**
     * Indicates whether cells are marked as dynamic when referenced by a link
     *
     * @return True if cells are marked as dynamic when referenced by a link; false otherwise
     */
    public boolean isCellsDynamicWhenRefdByLink() {
        return _cellsDynamicWhenRefdByLink;
    }

    /**
     * Indicates whether cells are marked as dynamic when referenced by a link
     *
     * @param cellsDynamicWhenRefdByLink True if cells are marked as dynamic when referenced by a link; false otherwise
     */
    public void setCellsDynamicWhenRefdByLink(boolean cellsDynamicWhenRefdByLink) {
        _cellsDynamicWhenRefdByLink = cellsDynamicWhenRefdByLink;
    }

    /**
     * Indicates whether cells are marked as dynamic when referenced by a link
     *
     * @param cellsDynamicWhenRefdByLink True if cells are marked as dynamic when referenced by a link; false otherwise
     */
    public void setCellsDynamicWhenRefdByLink(Boolean cellsDynamicWhenRefdByLink) {
        _cellsDynamicWhenRefdByLink = cellsDynamicWhenRefdByLink;
    }

    /**
     * Retrieves an event name associated with the flow.
     *
     * @return The event name
     */
    public String getEventName() {
        return _eventName;
    }

    /**
     * Sets the event name associated with this flow.
     *
     * @param eventName The event name
     */
    public void setEventName(String eventName) {
        _eventName = eventName;
    }

    /**
     * Returns the ID of the business context the flow is associated with
     * @return the ID or null if not assigned to a business context
     */
    public String getBusinessContextId(){
        return _businessContextId;
    }

    /**
     * Sets the ID of the business context this flow should be associated with
     * @param id ID of the business context this flow should be associated with
     */
    public void setBusinessContextId (String id){
        _businessContextId = id;
    }

    /**
     * User Id of user who last locked this campaign. This is null or an empty string if the campaign is not locked.
     */
    public String getLockedBy() {
        return _lockedBy;
    }

    /**
     * @param lockedBy User Id of user who last locked this campaign. This is null or an empty string if the campaign is not locked.
     */
    public void setLockedBy(String lockedBy) {
        _lockedBy = lockedBy;
    }

	/**
	 * @return the deployment status
	 */
    public String getDeploymentStatus() {
        return _deploymentStatus;
    }

	/**
	 * @param deploymentStatus the deployment status to set
	 */
    public void setDeploymentStatus(String deploymentStatus) {
        _deploymentStatus = deploymentStatus;
    }

	/**
	 * @return the deployedDSFlowName
	 */
    public String getDeployedDSFlowName() {
        return _deployedDSFlowName;
    }

	/**
	 * @param deployedDSFlowName the deployedDSFlowName to set
	 */
	public void setDeployedDSFlowName(String deployedDSFlowName) {
		this._deployedDSFlowName = deployedDSFlowName;
	}

    public void setMarkedForDeploymentVersion(
            int markedForDeploymentVersion) {
        this._markedForDeploymentVersion = markedForDeploymentVersion;
    }

    public int getMarkedForDeploymentVersion() {
        return _markedForDeploymentVersion;
    }


}
