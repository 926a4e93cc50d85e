/*
 * Holds the details shown to users about a held lock: who holds it, in which session, what object
 * is locked, and when the lock was taken. Callers fill it through the long constructor or through
 * the setters. Three static helpers work over such objects. One sorts a list with
 * LockedObjectUserIdComparator, which orders by user id and falls back to user name. One picks the
 * latest creation date from a list. One turns an object type string into a localized label from
 * the CmResources bundle.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Business object class which contains the attributes needed to
 * display useful information on the lock to end users including their id,
 * user id, the time when the lock was taken, and basic object type/name 
 * information.
 *
 */
public class LockedObjectConciseInfoDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	
	private String _id;
	private String _name;
	private String _businessContext;
	
	//the type of object
	private String _objectType;
	
	private String _userId;
	
	private String _userName;
	
	private String _sessionId;

	private String _lockType;
	
	private int _clientType;
	
	private String _midTierId;

	private FolderDO _folder;
	
	private Date _dateCreated;
	
	private String _repositoryName;
	
	private boolean _writeableLock;
	
	private FolderDO _businessContextRootFolder;
	
	/**
	 * The parameters run userId, userName, sessionId, then name, which differs from the field
	 * declaration order. Positional callers must follow this signature exactly, because most
	 * neighbouring parameters are Strings and the compiler cannot catch a swap.
	 */
	public LockedObjectConciseInfoDO( String id, String userId, String userName, String sessionId, 
			  String name, String businessContext, String objectType, 
			  String lockType,
			  int clientType, String midTierId, FolderDO folder, 
			  Date dateCreated, String repositoryName, boolean writeableLock,
			  FolderDO businessContextRootFolder )
	{
		_id = id;
		_userId = userId;
		_userName = userName;
		_sessionId = sessionId;
		_name = name;
		_businessContext = businessContext;
		_objectType = objectType;
		_lockType = lockType;
		_clientType = clientType;
		_midTierId = midTierId;
		_folder = folder;
		_dateCreated = dateCreated;
		_repositoryName = repositoryName;
		_writeableLock = writeableLock;
		_businessContextRootFolder = businessContextRootFolder;
	}

	/**
	 * Leaves every reference field null, _clientType 0 and _writeableLock false until the setters
	 * are called.
	 */
	public LockedObjectConciseInfoDO()
	{		
	}
	
	
	public String getId()
	{
		return _id;
	}

	public void setId(String Id)
	{
		_id = Id;
	}

	public String getUserId()
	{
		return _userId;
	}
	
	public void setUserId( String userId )
	{
		_userId = userId;
	}
	
	public String getUserName()
	{
		return _userName;
	}
	
	public void setUserName( String userName )
	{
		_userName = userName;
	}
	
	public String getSessionId()
	{
		return _sessionId;
	}
	
	public void setSessionId( String sessionId )
	{
		_sessionId = sessionId;
	}
	
	public String getName()
	{
		return _name;
	}

	public void setName( String name )
	{
		_name = name;
	}
	
	public String getBusinessContext()
	{
		return _businessContext;
	}
	
	public void setBusinessContext( String businessContext )
	{
		_businessContext = businessContext;
	}

	public String getObjectType()
	{
		return _objectType;
	}

	public void setObjectType( String objectType )
	{
		_objectType = objectType;
	}
	
	public int getClientType()
	{
		return _clientType;
	}
	
	public void setClientType( int clientType )
	{
		_clientType = clientType;
	}
	
	public String getLockType()
	{
		return _lockType;
	}

	public void setLockType( String lockType )
	{
		_lockType = lockType;
	}
	
	public String getMidTierId()
	{
		return _midTierId;
	}
	
	public void setMidTierId( String midTierId )
	{
		_midTierId = midTierId;
	}
	
	public FolderDO getFolderDO()
	{
		return _folder;
	}
	
	public void setFolderDO( FolderDO folder )
	{
		_folder = folder;
	}
	
	public Date getDateCreated()
	{
		return _dateCreated;
	}
	
	public void setDateCreated( Date dateCreated )
	{
		_dateCreated = dateCreated;
	}
	
	public String getRepositoryName()
	{
		return _repositoryName;
	}
	
	public void setRepositoryName( String repositoryName )
	{
		_repositoryName = repositoryName;
	}
	
	public boolean getWritableLock()
	{
		return _writeableLock;
	}
	
	public void setWriteableLock( boolean writeableLock )
	{
		_writeableLock = writeableLock;
	}
	
	public FolderDO getBusinessContextRootFolder()
	{
		return _businessContextRootFolder;
	}
	
	public void setBusinessContextRootFolder( FolderDO businessContextRootFolder )
	{
		_businessContextRootFolder = businessContextRootFolder;
	}
	
	/**
	 * Sorts the passed list in place and returns the same instance, so the caller's list is
	 * reordered too. A null list returns null. An unmodifiable list makes Collections.sort throw.
	 * Entries with neither user id nor user name end up after all the others.
	 */
	static public List<LockedObjectConciseInfoDO> sortByUserId( List<LockedObjectConciseInfoDO> lockedObjectConciseInfoDOs )
	{
		if( null == lockedObjectConciseInfoDOs )
    		return null;
		
		Collections.sort( lockedObjectConciseInfoDOs, 
						new com.ralnoro.analytics.crm.persistence.client.LockedObjectUserIdComparator() );
		return lockedObjectConciseInfoDOs;
	}
	
	
	/**
	 * The raw List must hold only LockedObjectConciseInfoDO elements. Any other element fails the
	 * cast, and a null element fails on getDateCreated. Returns null for a null or empty list.
	 */
	public static Date getMostRecentDateCreated( List lockedObjectConciseInfoDOs )
	{
		if( null == lockedObjectConciseInfoDOs || lockedObjectConciseInfoDOs.size() == 0 )
			return null;
		
		Date mostRecentDate = null;
		Date thisDate = null;
		
		LockedObjectConciseInfoDO lociDO = null;
		for( int i = 0 ; i < lockedObjectConciseInfoDOs.size() ; i++ )
		{
			lociDO = ((LockedObjectConciseInfoDO)(lockedObjectConciseInfoDOs.get( i )));
			thisDate = lociDO.getDateCreated();
			
			// Null dates are skipped, whatever their position. A null seed is replaced by the next
			// date seen, and a null thisDate never replaces a non-null one. For example, dates
			// [null, d2, d1] with d2 after d1 go null, then d2, then stay d2. The result is null
			// only when every date is null.
			if( null == mostRecentDate )
				mostRecentDate = thisDate;
			else if( null != thisDate )
				if( thisDate.after( mostRecentDate ) )
					mostRecentDate = thisDate;
		}
		
		return mostRecentDate;
	}
	
	
	/**
	 * Returns a localized type label for the passed in type.  If a
	 * localized label does not exist for the passed in type, then empty
	 * is returned.
	 * 
	 * @param objectType
	 * @param locale
	 * @return the localized label, or empty
	 */
	public static String getLocalizedTypeLabel( String objectType, Locale locale )
	{
		// The helper is built before the input check, so even a null or empty type pays for
		// creating it.
		ResourceHelper helper = 
			new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", locale);
		
		String localLabel = "";
		
		if( null == objectType || objectType.isEmpty() )
			return localLabel;
		
		// The type is trimmed before building the key, so " Report " gives
		// "LockedObject.Report.txt". A whitespace-only type passes the isEmpty check and yields
		// "LockedObject..txt".
		String label = 
				"LockedObject." + 
				objectType.trim() + 
				".txt";
		
		// Without a matching key the label stays empty, so callers get an empty string rather than
		// an exception or the raw key.
		if( CmResources.keyExists( label ) )
			localLabel = helper.getResource( label );		
		
		return localLabel;
	}
}
