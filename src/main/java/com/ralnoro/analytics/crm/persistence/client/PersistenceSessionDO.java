/*
 * Bundles the objects that make up one user's session so persistence methods can take a single
 * argument. It holds the user, the session context, the repositories and the scheduling server
 * settings. Most values are fixed by the constructor. The foundation repository is resolved
 * lazily: the first getFoundationRepository call asks the session context's user context for the
 * repository named by the OMR repository name, then caches the result. getServerInterface builds
 * on that lookup. Remote and service failures from either method surface as ApplicationException.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

/***********************************************************************
* Data Object class that is passed to persistence layer methods and
* carries the objects that represent a user's session: the user, the
* session context, the repositories and the scheduling server settings.
***********************************************************************/

public class PersistenceSessionDO extends BaseDO 
{

	private static final long serialVersionUID = 1L;

	private MAUser _maUser;
	/**
	 * Defaults to false, but both constructors overwrite it.
	 */
	private boolean _midTierAvailable = false;
	private RepositoryInterface _davConnection;
	private String _OMRRepositoryName;
	private SessionContextInterface _sessionContext;
	private String _schedulingServerName;
	private String _schedulingServerUserId;
	private String _schedulingServerPassword;
	private String _dataFolderPath;
	
	private RepositoryInterface _omrRepository;

	// looked up lazily from the session context by the OMR repository name
	private RepositoryInterface _foundationRepository;
	
	// repository that stores business context related objects
	private RepositoryInterface _bcRelatedRepository;
	
	/**
	 * Set only through setDelegatingSID. Neither constructor assigns it, so a copy starts without
	 * one.
	 */
	private SID _delegatingSID = null;
	
	
	public PersistenceSessionDO (MAUser maUser, 
			RepositoryInterface davConnection, 
			String OMRRepositoryName, 
			SessionContextInterface sessionContext, 
			String schedulingServerName, 
			String schedulingServerUserId, 
			String schedulingServerPassword,
			boolean midTierAvailable,
			String dataFolderPath,
			RepositoryInterface omrRepository )
	{

		_maUser = maUser;
		_davConnection = davConnection;
		_midTierAvailable = midTierAvailable;
		_OMRRepositoryName = OMRRepositoryName;
		_sessionContext = sessionContext;
		_schedulingServerName = schedulingServerName;
		_schedulingServerUserId = schedulingServerUserId;
		_schedulingServerPassword = schedulingServerPassword;
		_dataFolderPath = dataFolderPath;
		_omrRepository = omrRepository;
	}
	
	
	/**
	 * Copies the ten constructor-supplied values as shared references, not deep copies. The cached
	 * foundation repository, the business-context repository and the delegating SID are not
	 * copied. The new object starts with them null and repeats the foundation lookup on first use.
	 * A null psDO throws NullPointerException.
	 */
	public PersistenceSessionDO( PersistenceSessionDO psDO )
	{
		_maUser = psDO.getMAUser();
		_davConnection = psDO.getDavConnection();
		_midTierAvailable = psDO.getMidTierAvailable();
		_OMRRepositoryName = psDO.getOMRRepositoryName();
		_sessionContext = psDO.getSessionContext();
		_schedulingServerName = psDO.getSchedulingServerName();
		_schedulingServerUserId = psDO.getSchedulingServerUserId();
		_schedulingServerPassword = psDO.getSchedulingServerPassword();
		_dataFolderPath = psDO.getDataFolderPath();
		_omrRepository = psDO.getOmrRepository();
	}

	public MAUser getMAUser()
	{
		return _maUser;
	}
	
	public SID getSessionId()
	{
		// A null user gives a null session id instead of a NullPointerException, and the same
		// holds for getBusinessContext.
		return (_maUser == null) ? null : _maUser.getSessionId();
	}
	
	public BusinessContextDO getBusinessContext()
	{
		return (_maUser == null) ? null : _maUser.getBusinessContext();
	}
	
	public boolean getMidTierAvailable()
	{
		return _midTierAvailable;
	}

	public RepositoryInterface getDavConnection()
	{
		return _davConnection;
	}

	public String getOMRRepositoryName()
	{
		return _OMRRepositoryName;
	}

	public SessionContextInterface getSessionContext()
	{
		return _sessionContext;
	}

	public String getSchedulingServerName()
	{
		return _schedulingServerName;
	}

	public String getSchedulingServerUserId()
	{
		return _schedulingServerUserId;
	}

	public String getSchedulingServerPassword()
	{
		return _schedulingServerPassword;
	}

	public String getDataFolderPath()
	{
		return _dataFolderPath;
	}
	
	public RepositoryInterface getOmrRepository()
	{
		return _omrRepository;
	}

	/**
	 * The result is cached after the first lookup, and repeated calls reuse it. The lookup needs a
	 * non-null session context unless setFoundationRepository has already supplied a repository.
	 * RemoteException and ServiceException are wrapped, so callers handle only
	 * ApplicationException.
	 */
	public RepositoryInterface getFoundationRepository() throws ApplicationException
	{		
		try
		{
			// Caching depends on a non-null result. If the lookup returns null, the next call
			// tries again.
			if( _foundationRepository == null )
			{
				SessionContextInterface sessionContext = getSessionContext();
				_foundationRepository 
							= sessionContext.getUserContext().getRepository( getOMRRepositoryName() );
			}
			
			return _foundationRepository;
		}
		catch( RemoteException re )
		{
			throw new ApplicationException( re );
		}
		catch( ServiceException se )
		{
			throw new ApplicationException( se );
		}
	}
	
	public ServerInterface getServerInterface() throws ApplicationException
	{
		try {
			// A null foundation repository gives a null server rather than an exception.
			// Exceptions from getServer are wrapped the same way as in the lookup.
			RepositoryInterface repository = getFoundationRepository();
			if (repository == null) {
				return null;
			} else {
				return repository.getServer();
			}
		} catch( RemoteException re ) { 
			throw new ApplicationException( re );
		} catch( ServiceException se ) { 
			throw new ApplicationException( se );
		}
	}


	/**
	 * Setting this bypasses the lazy lookup. Setting null makes the next getFoundationRepository
	 * call query the session context again.
	 */
	public void setFoundationRepository( RepositoryInterface foundationRepository )
	{
		_foundationRepository = foundationRepository;
	}

	/**
	 * @return the _bcRelatedRepository
	 */
	public RepositoryInterface getBcRelatedRepository()
	{
		return _bcRelatedRepository;
	}


	/**
	 * @param bcRelatedRepository the _bcRelatedRepository to set
	 */
	public void setBcRelatedRepository( RepositoryInterface bcRelatedRepository )
	{
		this._bcRelatedRepository = bcRelatedRepository;
	}


	public void setDataFolderPath( String dataFolderPath )
	{
		_dataFolderPath = dataFolderPath;
	}


	public void setMAUser( MAUser maUser )
	{
		_maUser = maUser;
	}


	public void setDelegatingSID(SID sid)
	{
		_delegatingSID = sid;
	}


	public SID getDelegatingSID()
	{
		return _delegatingSID;
	}
}
