/*
 * Records one lock on a stored object: who holds it, through which session, in which folder and
 * business context, and how many times it is in use. One constructor copies a few fields from a
 * service Lock and leaves the rest at Java defaults (null, 0, false). The other constructor takes
 * every field except the repository name. Lock type, folder, business context, repository name,
 * writeable flag and root folder have setters. The usage count changes only through increment and
 * decrement, and the other fields are fixed once the object is built.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.util.PathUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a lock on a stored object.
 */
public class LockedObject implements Serializable {
	/**
	 * Serialization also needs the two FolderDO fields to hold serializable objects; if they do
	 * not, writing this object throws NotSerializableException.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Lock type strings; setLockType and the full constructor accept any string, so these values
	 * are not enforced here.
	 */
	public static final String NORMAL_CHECK_OUT = "normal";
	public static final String LOCKOUT_ALL_SESSIONS = "lockOutAllSession";

	private String _id;
	private int _usageCount = 0;
	private String _name;
	private String _businessContext;
	private String _objectType;
	private String _userId;
	private String _userName;
	private String _sessionId;
	private String _clientId;

	private String _lockType;
	private int _clientType;
	private String _midTierId;

	private FolderDO _folder;
	private Date _dateCreated;
	private String _repositoryName;

	private boolean _writeableLock;

	private FolderDO _businessContextRootFolder;

	public LockedObject(Lock lock) {
		this._id = lock.getLockedId();

		this._userId = lock.getLockingUser();
		this._userName = lock.getLockingUser();

		this._userId = (this._userId == null) ? this._userName : this._userId;
		// The lock's owner is what this object stores as its session id.
		this._sessionId = lock.getLockOwner();
		// Only the last path element is kept, as the FolderDO name, and the rest of the path is
		// dropped, so a three-element path yields a folder named after its third element.
		if (lock.getFolder() != null) {
			String[] pathElems = PathUtil.split(lock.getFolder());
			this._folder = new FolderDO(pathElems[pathElems.length - 1]);
		}
		this._businessContext = lock.getBusinessContext();
	}

	public LockedObject(String id, String userId, String userName, String sessionId, String clientId,
			String name, String businessContext, String objectType, String lockType,
			int usageCount, int clientType, String midTierId,
			FolderDO folder, Date dateCreated, boolean writeableLock,
			FolderDO businessContextRootFolder) {
		this._id = id;
		this._userId = userId;
		this._userName = userName;
		this._sessionId = sessionId;
		this._clientId = clientId;
		this._name = name;
		this._businessContext = businessContext;
		this._objectType = objectType;
		this._lockType = lockType;
		this._usageCount = usageCount;
		this._clientType = clientType;
		this._midTierId = midTierId;
		this._folder = folder;
		this._dateCreated = dateCreated;
		this._writeableLock = writeableLock;
		this._businessContextRootFolder = businessContextRootFolder;
	}

	public String getId() {
		return this._id;
	}

	public String getUserId() {
		return this._userId;
	}

	public String getUserName() {
		return this._userName;
	}

	public String getSessionId() {
		return this._sessionId;
	}

	public String getClientId() {
		return this._clientId;
	}

	public int getUsageCount() {
		return this._usageCount;
	}

	/**
	 * There are no bounds checks: the int goes below zero if decrements outnumber increments, so
	 * callers must pair the two calls.
	 */
	public void incrementUsageCount() {
		this._usageCount++;
	}

	public void decrementUsageCount() {
		this._usageCount--;
	}

	public String getName() {
		return this._name;
	}

	public String getBusinessContext() {
		return this._businessContext;
	}

	public void setBusinessContext(String bcId) {
		this._businessContext = bcId;
	}

	public String getObjectType() {
		return this._objectType;
	}

	public int getClientType() {
		return this._clientType;
	}

	public String getLockType() {
		return this._lockType;
	}

	public void setLockType(String lockType) {
		this._lockType = lockType;
	}

	public String getMidTierId() {
		return this._midTierId;
	}

	public FolderDO getFolderDO() {
		return this._folder;
	}

	public void setFolderDO(FolderDO folder) {
		this._folder = folder;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it changes this lock's
	 * creation date.
	 */
	public Date getDateCreated() {
		return this._dateCreated;
	}

	public String getRepositoryName() {
		return this._repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this._repositoryName = repositoryName;
	}

	public boolean getWritableLock() {
		return this._writeableLock;
	}
	
	public void setWriteableLock(boolean writeableLock) {
		this._writeableLock = writeableLock;
	}
	
	public FolderDO getBusinessContextRootFolder() {
		return this._businessContextRootFolder;
	}
	
	public void setBusinessContextRootFolder(FolderDO businessContextRootFolder){
		this._businessContextRootFolder = businessContextRootFolder;
	}
}
