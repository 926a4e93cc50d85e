package com.ralnoro.analytics.mo.smartobject;

import com.ralnoro.services.information.metadata.FolderInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents an object that has a check out lock in place.
 *
 */
public class LockedObject implements Serializable
{
	/**
	 * The serialized form depends on every field below, so adding, removing or retyping one
	 * changes what older serialized copies can be read back into.
	 */
	private static final long serialVersionUID = 1L;
/**
 * Lock type value for an ordinary check out, held in _lockType and compared by string value.
 */
public static final String NORMAL_CHECK_OUT = "normal";
  /**
   * Lock type value stored as-is in _lockType; the spelling must match wherever lock types are
   * compared.
   */
  public static final String LOCKOUT_ALL_SESSIONS = "lockOutAllSession";
  private String _id;
  private int _usageCount = 0;
  private String _name;
  private String _businessContext;
  private String _objectType;
  private String _userId;
  private String _userName;
  private String _sessionId;
  private String _lockType;
  private int _clientType;
  private String _midTierId;
  private FolderInterface _folder;
  private Date _dateCreated;
  private String _repositoryName;
  private boolean _writeableLock;

  /**
   * Every field except the repository name is fixed here; the repository name starts null until
   * setRepositoryName is called. No argument is checked, so nulls are stored as given.
   */
  public LockedObject(String id, String userId, String userName, String sessionId, String name, String businessContext,
		String objectType, String lockType, int usageCount, int clientType, String midTierId, FolderInterface folder,
		Date dateCreated, boolean writeableLock) {
	super();
	this._id = id;
	this._userId = userId;
	this._userName = userName;
	this._sessionId = sessionId;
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
}

/**
   * getId
   * @return The ID of the object that is locked.
   */
  public String getId()
  {
    return _id;
  }

  /**
   * getUserId
   * @return The UPN ID of the user holding the lock.
   */
  public String getUserId()
  {
    return _userId;
  }

  /**
   * getUserName
   * @return The name of the user holding the lock.
   */
  public String getUserName()
  {
    return _userName;
  }
  
  /**
   * getSessionId
   * @return The session ID of the user holding the lock.
   */
  public String getSessionId()
  {
    return _sessionId;
  }

  /**
   * getUsageCount
   * @return The number of sessions holding the lock.
   */
  public int getUsageCount()
  {
    return _usageCount;
  }

  /**
   * incrementUsageCount
   * Increments the usage count by 1.
   */
  public void incrementUsageCount()
  {
     // Not synchronized, so concurrent increments on a shared instance can be lost.
     _usageCount++;
  }

  /**
   * decrementUsageCount
   * Decrements the usage count by 1.
   */
  public void decrementUsageCount()
  {
     // No lower bound: decrementing past zero gives a negative count, so callers must pair each
     // decrement with an earlier increment.
     _usageCount--;
  }
  
  /**
   * getName
   * @return The name of the locked object.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * getBusinessContext
   * @return The business context ID of the locked object.
   */
  public String getBusinessContext()
  {
    return _businessContext;
  }

  /**
   * getObjectType
   * @return The public type of the locked object.
   */
  public String getObjectType()
  {
    return _objectType;
  }

  /**
   * getClientType
   * @return The client type holding the lock.
   */
  public int getClientType()
  {
    return _clientType;
  }

  /**
   * getLockType
   * @return The type of lock.
   */
  public String getLockType()
  {
    return _lockType;
  }

  /**
   * setLockType
   * Set the lock type.
   */
  public void setLockType(String lockType)
  {
    this._lockType = lockType;
  }

  /**
   * getMidTierId
   * @return The mid-tier ID holding the lock.
   */
  public String getMidTierId()
  {
    return _midTierId;
  }

  /**
   * getFolder
   * @return The folder that contains the locked object.
   */
  public FolderInterface getFolder()
  {
    return _folder;
  }

  /**
   * getDateCreated
   * @return The date that the check out was created.
   */
  public Date getDateCreated()
  {
    return _dateCreated;
  }

  /**
   * getRepositoryName
   * @return The repository name containing the locked object.
   */
  public String getRepositoryName()
  {
    return _repositoryName;
  }
  
  /**
   * setRepositoryName
   * Set the name of the repository containing the locked object.
   */
  public void setRepositoryName(String repositoryName)
  {
    this._repositoryName = repositoryName;
  }

  /**
   * getWritableLock
   * @return Whether a writeable lock is in place.
   */
  public boolean getWritableLock()
  {
    // The getter and setter spell the name differently (getWritableLock versus setWriteableLock),
    // so bean-style property lookup sees two separate properties.
    return _writeableLock;
  }

  /**
   * setWriteableLock
   * Set whether a writeable lock is in place.
   * @param writeableLock
   */
  public void setWriteableLock(boolean writeableLock)
  {
    this._writeableLock = writeableLock;
  }
}
