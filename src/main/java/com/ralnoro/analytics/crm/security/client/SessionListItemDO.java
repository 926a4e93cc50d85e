package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 * This Class represents the information of a user session.
 *
 */
public class SessionListItemDO extends BaseDO {

    private static final long serialVersionUID = 3L;
 /**
	 * The id of the session
	 */
	private SID _sid;

	/**
	 * The id of the user that owns the session.
	 */
	private String _userId;

    /**
     * The user name of the user that owns the session
     */
    private String _userName;


    /**
     * The OMR user name of the user that owns the session
     */
    private String _omrUserName;


	/**
	 * The name of the business context the session is in.
	 */
	private String _businessContextName;
	private String _clusterNodeLabel;
	/**
	 * Creation and last-touch times are kept as long values; their unit and epoch are set by
	 * whoever fills them in.
	 */
	private long _creationTime;

	/**
	 * Updated from the client's touch calls, which let the server know the client is still alive.
	 */
	private long _lastTouched;

	private int _numberOfProcessesPendingOrRunning;
	private int _numberOfLockedObjects;
    private int _clientType;

    /**
     * Defaults to false until it is set explicitly.
     */
    private boolean _allowBCEdit = false;
    private String _remoteSessionId = null;
    /**
     * Stays null, not an empty list, until set; callers must check for null before using it.
     */
    private List<SID> _relatedSIDs = null;


	/**
	 * Constructor
	 */
	public SessionListItemDO() {

	}

	public String getBusinessContextName() {
		return _businessContextName;
	}
	public void setBusinessContextName(String businessContextName) {
		_businessContextName = businessContextName;
	}
	public long getCreationTime() {
		return _creationTime;
	}
	/**
	 * The parameter name says "date", but the value is stored as the creation time.
	 */
	public void setCreationTime(long creationDate) {
		_creationTime = creationDate;
	}
	public long getLastTouched() {
		return _lastTouched;
	}
	public void setLastTouched(long lastTouched) {
		this._lastTouched = lastTouched;
	}
	public int getNumberOfLockedObjects() {
		return _numberOfLockedObjects;
	}
	public void setNumberOfLockedObjects(int numberOfLockedObjects) {
		_numberOfLockedObjects = numberOfLockedObjects;
	}
	public int getNumberOfProcessesPendingOrRunning() {
		return _numberOfProcessesPendingOrRunning;
	}
	public void setNumberOfProcessesPendingOrRunning(
			int numberOfProcessesPendingOrRunning) {
		_numberOfProcessesPendingOrRunning = numberOfProcessesPendingOrRunning;
	}
	public SID getSid() {
		return _sid;
	}
	public void setSid(SID sid) {
		_sid = sid;
	}
	public String getUserId() {
		return _userId;
	}
	/**
	 * The parameter is named userName, but the value sets the user id, not the user name.
	 */
	public void setUserId(String userName) {
		_userId = userName;
	}

    /**
     * Get the user name of the user that owns the session.
     * @return the user name
     */
    public String getUserName() {
        return _userName;
    }

    /**
     * Set the user name of the user that owns the session
     */
    public void setUserName(String userName) {
        _userName = userName;
    }
    

    public void setClientType(int clientType) {
        _clientType = clientType;
    }
    
    public int getClientType() {
        return _clientType;
    }
    
    public void setAllowBCEdit(boolean allowBCEdit) {
        _allowBCEdit = allowBCEdit;
    }
    
    public boolean getAllowBCEdit() {
        return _allowBCEdit;
    }
    
    public String getRemoteSessionId() {
        return _remoteSessionId;
    }
    
    public void setRemoteSessionId(String remoteSessionId) {
        _remoteSessionId = remoteSessionId;
    }
    
    /**
     * The list is returned as stored, so changes made through the returned list also change this
     * item.
     */
    public List<SID>getRelatedSIDs() {
        return _relatedSIDs;
    }
    
    /**
     * The caller's list is stored without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setRelatedSIDs(List<SID> relatedSids) {
        _relatedSIDs = relatedSids;
    }
    
    public void setClusterNodeLabel(String clusterNodeLabel) {
        _clusterNodeLabel = clusterNodeLabel;
    }
    
    /**
     * Gets the cluster node where the session is assigned to.
     *
     * @return  the cluster node label.
     */
    public String getClusterNodeLabeL() {
        return _clusterNodeLabel;
    }
    
    /**
     * Get the OMR user name of the user that owns the session.
     * @return the OMR user name that the session has.
     */
    public String getOmrUserName() {
        return _omrUserName;
    }

    /**
     * Set the OMR user name of the user that owns the session
     * @param omrUserName the user name used to connect to the OMR.
     */
    public void setOmrUserName(String omrUserName) {
        _omrUserName = omrUserName;
    }
}
