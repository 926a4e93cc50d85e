package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.persistence.ValueContainerImpl;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.Date;

public class LockImpl extends ValueContainerImpl implements Lock {

	private static final long serialVersionUID = 1L;

	private String lockedEntityType;
	private String sessionId;
	private String user;
	private String userDisplayName;
	private String lockedEntityUid;
	private String lockType = "client";
	private Date dateCreated;
	private String displayName;
	private String folder;
	private String businessContext; // the name of the business context container that holds the item being locked
	private String serviceName; // the name of the calling service
	private String midtierId; // the midtier identifier.
	private Boolean persistent = Boolean.TRUE;

	/**
	 * Create a new instance of Lock. 
	 * By default the lock is persistent.
	 */
	public LockImpl() {
		// The creation time is set here, and no setter is shown for it.
		this.dateCreated = new Date(System.currentTimeMillis());
	}

	/**
	 * Create a new instance of Lock. 
	 * By default the lock is persistent.
	 * @param appl - calling service's logical name, used in grouping and identifying the owner of the lock. If null - name will default to 'CS'
	 */
	public LockImpl(String appl, String entityUid, String sess, String usr, String userDisplayName) {
		this();
		this.lockedEntityUid = entityUid;
		this.sessionId = sess;
		this.user = usr;
		this.userDisplayName = userDisplayName;
		// A null service name defaults to "CS", the default lock service registered in
		// GlobalLockService.
		this.serviceName = appl == null ? GlobalLockService.CI_DEFAULT_SVC_NAME : appl;
		// Records the cluster node that created the lock.
		this.midtierId = ClusterUtil.getClusterID();
	}

	public void setLockedEntityType(String lockedType) {
		this.lockedEntityType = lockedType;
	}

	public String getLockedEntityType() {
		return lockedEntityType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String svcName) {
		this.serviceName = svcName;
	}

	public String getMidtierId() {
		return midtierId;
	}

	public void setMidtierId(String midtierId) {
		this.midtierId = midtierId;
	}

	public String getBusinessContext() {
		return this.businessContext;
	}

	public void setBusinessContext(String bcName) {
		this.businessContext = bcName;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folderUrl) {
		this.folder = folderUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String dispName) {
		this.displayName = dispName;
	}

	public void setLockType(String typeOfLock) {
		this.lockType = typeOfLock;
	}

	public String getLockType() {
		return this.lockType;
	}

	public String getLockedId() {
		return lockedEntityUid;
	}

	public void setLockedEntityUid(String uid) {
		this.lockedEntityUid = uid;
	}

	public String getLockOwner() {
		return sessionId;
	}

	public void setLockOwner(String sessId) {
		this.sessionId = sessId;
	}

	public String getLockingUser() {
		return this.user;
	}

	public void setUser(String usr) {
		this.user = usr;
	}
	
	public String getLockingUserDisplayName() {
		// A null or blank display name falls back to the locking user.
		return this.userDisplayName == null || this.userDisplayName.trim().isEmpty()
				? this.getLockingUser() : this.userDisplayName;
	}
	
	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	public Date getDateCreated() {
		return this.dateCreated;
	}

	public Boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(Boolean flag) {
		persistent = flag;
	}
}
