/*
 * Holds a lightweight summary of an extract definition on top of the lockable base: creation,
 * modification and last-run dates, the creating and modifying users, the info map URL, destination
 * path and name, and the schedule flow id. The getters and setters read and write these fields
 * without checks. toString shows the inherited name, and equals compares ids only.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.LockableDO;

import java.util.Date;

public class ExtractDefinitionConciseInfoDO extends LockableDO {
	private static final long serialVersionUID = 4L;
	
	private Date _dateCreated;
	private String _createdBy;
	private Date _dateModified;
	private Date _dateLastRun;
	private String _whoModified;
	private String _infoMapUrl;
	private String _destinationPath;
	private String _destinationName;
	private String _scheduleFlowId;
	
	public ExtractDefinitionConciseInfoDO() {}
	
	/**
	 * Delegates to the no-arg constructor, then sets the inherited id, which is the only thing
	 * equals looks at.
	 */
	public ExtractDefinitionConciseInfoDO(String id){
		this();
		setId(id);
	}

	public Date getDateModified() {
		return _dateModified;
	}

	public void setDateModified(Date modDate) {
		_dateModified = modDate;
	}
	
	public Date getDateLastRun() {
		return _dateLastRun;
	}

	public void setDateLastRun(Date dateLastRun) {
		_dateLastRun = dateLastRun;
	}

	public Date getDateCreated() {
		return _dateCreated;
	}

	public void setDateCreated(Date createDate) {
		_dateCreated = createDate;
	}
	
	public String getWhoModified() {
		return _whoModified;
	}

	public void setWhoModified(String user) {
		_whoModified = user;
	}

	//Same as setWhoModified
	public void setModifiedUser (String user) {
		_whoModified = user;
	}

	public String getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(String user) {
		_createdBy = user;
	}
	
	public String getInfoMapUrl() {
		return _infoMapUrl;
	}

	public void setInfoMapUrl(String infoMapUrl) {
		this._infoMapUrl = infoMapUrl;
	}
	
	public String getDestinationPath() {
		return _destinationPath;
	}

	public void setDestinationPath(String destinationPath) {
		this._destinationPath = destinationPath;
	}
	
	public String getDestinationName() {
		return _destinationName;
	}

	public void setDestinationName(String destinationName) {
		this._destinationName = destinationName;
	}
	
	public String getScheduleFlowId() {
		return _scheduleFlowId;
	}

	public void setScheduleFlowId(String scheduleFlowId) {
		this._scheduleFlowId = scheduleFlowId;
	}
	
	@Override
	public String toString(){
		// Uses the inherited name, so lists and diagnostics show the definition's name rather than
		// an object identity.
		return getName();
	}
	
	/**
	 * Equality is by id only; an argument with a null id is unequal. hashCode is not overridden
	 * to match.
	 */
	@Override
    public boolean equals (Object obj) {
        if (!(obj instanceof ExtractDefinitionConciseInfoDO))
            return false;

        // The cast is safe because the instanceof check above has already returned false for null
        // and for other types.
        Object otherId = ((ExtractDefinitionConciseInfoDO)obj).getId();
        // Calls equals on the other id with this id as the argument, so a non-null other id
        // compared against a null local id gives false rather than throwing.
        return otherId != null && otherId.equals(this.getId()); }

}
