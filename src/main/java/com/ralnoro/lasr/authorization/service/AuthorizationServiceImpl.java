package com.ralnoro.lasr.authorization.service;

import com.ralnoro.lasr.Signer;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.Logging;
import com.ralnoro.lasr.authorization.audit.GrantAccessPointcut;
import com.ralnoro.lasr.authorization.cache.SecurityKeyCache;
import com.ralnoro.lasr.authorization.cache.TableInfo;
import com.ralnoro.lasr.authorization.cache.TableInfoCache;
import com.ralnoro.lasr.authorization.cache.UserCache;
import com.ralnoro.lasr.authorization.context.AuthorizationContext;
import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.context.config.ApplicationProperties;
import com.ralnoro.lasr.authorization.context.config.ApplicationPropertiesInitializedEvent;
import com.ralnoro.lasr.authorization.context.config.ApplicationPropertiesInitializedListener;
import com.ralnoro.lasr.authorization.exception.EnumErrorCode;
import com.ralnoro.lasr.authorization.exception.LASRAuthorizationException;
import com.ralnoro.lasr.authorization.i18n.RB;
import com.ralnoro.lasr.authorization.service.param.AuthorizationRequestData;
import com.ralnoro.lasr.authorization.service.result.Authorization;
import com.ralnoro.lasr.authorization.service.result.HttpResponseCode;
import com.ralnoro.lasr.authorization.util.LasrUtilities;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerKeyDto;
import com.ralnoro.lasr.mgmt.client.dto.LasrServerStatusDto;
import com.ralnoro.lasr.mgmt.client.enums.MemoryStatusIndicator;
import com.ralnoro.lasr.mgmt.client.serviceproxy.ILasrMgmtServiceProxy;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.AuthorizationObjectsResult;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.servers.LASRMultipleLibrariesException;
import com.ralnoro.services.information.metadata.servers.LASRMultipleServersException;
import com.ralnoro.services.information.metadata.servers.LASRMultipleTablesException;
import com.ralnoro.services.information.metadata.servers.LASRServerInterface;
import com.ralnoro.services.information.metadata.servers.LASRUtilities;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This implementation maintains a cache of permissions (i.e. TableInfoCache
 * objects) on a per-user basis.  The permission data cached on behalf of the
 * user is used at grant time to determine if the user is authorized to access
 * the table.
 */
public class AuthorizationServiceImpl implements AuthorizationService,
                                                 ApplicationPropertiesInitializedListener
{	
	/**
	 * Logger for this class.
	 */
	private static Logger _logger = Logger.getLogger(AuthorizationServiceImpl.class);
	
	/**
	 * Names of the metadata repositories used to look up tables by path.
	 */
	private static Set<String> _repositoryNameList = new HashSet<String>();
	
	/**
	 * Synchronization token.
	 */
	private static final Object _syncToken = new Object();
		
	/**
	 * The object type values returned by the metadata API.
	 */
	public static final String TYPE_LASR_SERVER = "Server.LASR";
	public static final String TYPE_TABLE = "Table";

	/**
	 * Is the authorization service initialized?
	 */
	private boolean _initialized = false;
	
	/**
	 * Audit Runtime Aspectj which provides the ability to record table grant activities
	 */
	@Autowired
	private GrantAccessPointcut grantAccessPointcut;
	
	/**
	 * Cache of LASR server security keys.
	 */
	@Autowired
	private SecurityKeyCache _securityKeyCache;
	
	/**
	 * Tenant specific cache of LASR table metadata information.
	 */
	@Autowired
	private UserCache _userCache;

	@Autowired
	private ApplicationProperties _appProperties;
	
	@Autowired
	ILasrMgmtServiceProxy _serviceProxy;

	@PostConstruct
	public void postConstruct()
	{
		// The lock keeps the initialized check and the listener registration as one step with
		// respect to other code that uses _syncToken.
		synchronized (_syncToken) 
		{
			if (_appProperties.isInitialized()) 
			{
				// Properties are already loaded, so initialization runs immediately and receives a
				// null event.
				onAppPropertiesInitialized(null);
			} 
			else 
			{
				_appProperties.addInitializedListener(this);
			}						
		}
	}
	
	@PreDestroy
	public void preDestroy()
	{
		_appProperties.removeInitializedListener(this);		
	}
	
	/**
	 * Performs initialization after the ApplicationProperties have been loaded.
	 */
	@Override
	public void onAppPropertiesInitialized(ApplicationPropertiesInitializedEvent event)
	{
	    try 
		{
	    	// The only initialization work is this flag, and isInitialized reports it.
	    	_initialized = true;
	        _logger.info("AuthorizationService initialization complete.");
			return;
		}
	    catch (Exception ex) 
		{
			throw new LASRAuthorizationException(
					EnumErrorCode.SignerUnavailable);
		}
	}
	
	/**
	 * True if AuthorizationService is fully initialized and can process requests.
	 * @return
	 */
	@Override
	public boolean isInitialized()
	{
		return _initialized;
	}
	
	/**
	 * Obtains a connection to the metadata server.
	 * @param userContext The current user context.
	 * @return MetadataServerInterface The metadata server interface.
	 */
	private MetadataServerInterface getMetadataServer(UserContextInterface userContext)
	{
		MetadataServerInterface metadataServer = null;
			
		try {
			metadataServer = (MetadataServerInterface)userContext.getAuthServer();
		}
		catch (ServiceException ex) {
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
		catch (RemoteException ex) {
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
		
		return metadataServer;
	}
	
	/**
	 * Retrieves a reference to a metadata repository.  The repository names
	 * are collected on first use and reused for later lookups.
	 * 
	 * @param uci
	 * @return
	 */
	private RepositoryInterface getRepository(UserContextInterface uci)
	{
		RepositoryInterface repository = null;
		
		// Build the repository name list if it is still empty.
		if (_repositoryNameList.isEmpty()) {
		
			// Synchronize when first creating repository name list.
			synchronized (_syncToken)
			{			
				// Check again now that the lock is held.
				if (_repositoryNameList.isEmpty()) {
			
					// Acquire all repositories.
					try {
						List<RepositoryInterface> repositories = uci.getRepositories();
						
						// Every OMI repository name is recorded, and the last one found is
						// returned on this first call.
						for (RepositoryInterface ri : repositories) {
							if (ri instanceof OMIRepositoryInterface) {
								String name = ri.getISName();
								_repositoryNameList.add(name);
								repository = ri;
							}
						}
					}
					catch (RemoteException e) { /* Intentionally empty */ }
					
					if (repository != null) {
						return repository;
					}
				}					
			}
		
			// Fall back to the Foundation repository if no repositories were found.
			if (_repositoryNameList.isEmpty())
			{
				try {
					repository = uci.getRepository("Foundation");
				} catch (ServiceException e) {
					return null;
				} catch (RemoteException e) {
					return null;
				}
				if (repository != null) {
					synchronized (_syncToken) {
						_repositoryNameList.add("Foundation");
					}
					return repository;
				}
			}
		}
	
		// Go through the repository list and return the first one that can be retrieved.
		// Iterate over a copy of the name list (to avoid concurrent modification).
		String[] repositoryNames = _repositoryNameList.toArray(new String[_repositoryNameList.size()]);
		for (String name : repositoryNames) {
			try {
				repository = uci.getRepository(name);
				return repository;
			}
			catch (ServiceException e) { /* Intentionally empty */ }
			catch (RemoteException e) { /* Intentionally empty */ }		
		}
	
		// When no name resolves, the value here is null and callers must handle that.
		return repository;
	}
	
	/**
	 * Grant permissions to access a LASR Analytic Server table.
	 * @param table LASR table.
	 * @param action the LASR action (e.g. create table, delete rows, etc.)
	 * @param comment optional comment.
	 * @return Binary signed grant.
	 */
	@Override
	public byte[] grantAccess(PhysicalTableInterface table, Tasks action, String comment)
	{
		_logger.debug("grantAccess(PhysicalTableInterface,Tasks,String)");

		try {
			String userId = table.getRepository().getUserContext().getResolvedUserId();
			
			if (_logger.isDebugEnabled())
			{
				_logger.debug(">> Authorization requested: <<");
				_logger.debug("   User: " + userId);
				_logger.debug("   Action: " + action);
				_logger.debug("   Table Name: " + table.getTableName() + 
						      "(" + table.getGUID() + ")");
			}
			
			// Check the cache and add permissions if not found.
			TableInfo tableInfo = getCacheTableInfo(userId, table.getReposKey());
			
			// A cached TableInfo is reused without re-reading metadata, so permission changes take
			// effect only after the cache entry is replaced.
			if (tableInfo == null) {
				tableInfo = addTableToUserCache(userId, table, action);
			}
			
			// Check the permission in table info. 
			if (!tableInfo.isPermitted(action)) {
				_logger.warn("** Access Denied **");
				_logger.warn("   Action: " + action);
				_logger.warn("   Table: " + tableInfo.getFullName());
				_logger.warn("   User: " + userId);
				_logger.warn("   Required Permission: " +
						     tableInfo.getRequiredPermission(action));
				
				// The literal comment DO_NOT_CREATE_AUDIT_RECORD suppresses denial audits in this
				// overload.
				if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
				{
				    createAuditRecord(tableInfo, action, false, "Security access denied");
				}
				
				throw new LASRAuthorizationException(EnumErrorCode.TableAccessDenied);
			}

			// Check server memory capacity
			LasrServerKeyDto dto = _securityKeyCache.get(tableInfo.getLASRServerCacheID());
			if (dto == null)
			{
				LASRUtilities util = new LASRUtilities(getMetadataServer(ContextServices.getLocalTrustedUser()));
			    LASRServerInterface tempServer = util.getLibraryServer(table.getLibrary());
			    dto = getLasrServerDto(tempServer);
			    _securityKeyCache.put(tableInfo.getLASRServerCacheID(), dto);
			}

			if (!doesServerHaveCapacity(dto.getId(), action))
			{
				_logger.warn("** Action Denied -- LASR Analytic Server is over memory limit **");
				_logger.warn("   Action: " + action);
				_logger.warn("   Table: " + tableInfo.getFullName());
				_logger.warn("   User: " + userId);
				
				if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
				{
				    createAuditRecord(tableInfo, action, false, "Capacity access denied");
				}
				
				throw new LASRAuthorizationException(EnumErrorCode.ServerOverCapacity);
			}
			
			// Create a grant.
			byte[] grant = createGrant(Long.parseLong(dto.getKey()), tableInfo, action, comment);
			
			return grant;
		}
		catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
		catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}		
	}
	
	/**
	 * Grant permissions to access a LASR Analytic Server table or just a library 
	 * if table metadata is missing.
	 * @param library SASLibraryInterface
	 * @param action
	 * @param comment
	 * @return
	 */
	@Override
	public byte[] grantAccess(SASLibraryInterface library, Tasks action, String comment)
	{
		_logger.debug("grantAccess(SASLibraryInterface,Tasks,String)");

		try {
			String userId = library.getRepository().getUserContext().getResolvedUserId();
			
			if (_logger.isDebugEnabled())
			{
				_logger.debug(">> Authorization requested: <<");
				_logger.debug("   User: " + userId);
				_logger.debug("   Action: " + action);
				_logger.debug("   Library Name: " + library.getName() + 
						      "(" + library.getGUID() + ")");
			}
			
			// Check the cache and add permissions if not found.
			TableInfo tableInfo = getCacheTableInfo(userId, library.getReposKey());
			
			if (tableInfo == null) {
				// An empty name makes the TableInfo refer to the library itself.
				tableInfo = addTableToUserCache(userId, library, "", library.getReposKey(), action);
			}
			
			// Check the permission in table info. 
			if (!tableInfo.isPermitted(action)) {
				_logger.warn("** Access Denied **");
				_logger.warn("   Action: " + action);
				_logger.warn("   Library: " + library.getName());
				_logger.warn("   User: " + userId);
				_logger.warn("   Required Permission: " + tableInfo.getRequiredPermission(action));
				
				if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
				{
				    createAuditRecord(tableInfo, action, false, "Security access denied");
				}
				
				throw new LASRAuthorizationException(EnumErrorCode.TableAccessDenied);
			}

			// Check server memory capacity
			LasrServerKeyDto dto = _securityKeyCache.get(tableInfo.getLASRServerCacheID());
			if (dto == null)
			{
				LASRUtilities util = new LASRUtilities(getMetadataServer(ContextServices.getLocalTrustedUser()));
			    LASRServerInterface tempServer = util.getLibraryServer(library);
			    dto = getLasrServerDto(tempServer);
			    _securityKeyCache.put(tableInfo.getLASRServerCacheID(), dto);
			}

			if (!doesServerHaveCapacity(dto.getId(), action))
			{
				_logger.warn("** Action Denied -- LASR Analytic Server is over memory limit **");
				_logger.warn("   Action: " + action);
				_logger.warn("   Table: " + tableInfo.getFullName());
				_logger.warn("   User: " + userId);
				
				if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
				{
				    createAuditRecord(tableInfo, action, false, "Capacity access denied");
				}
				
				throw new LASRAuthorizationException(EnumErrorCode.ServerOverCapacity);
			}
			
			// Create a grant.
			byte[] grant = createGrant(Long.parseLong(dto.getKey()), tableInfo, action, comment);
			
			return grant;
		}
		catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
		catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}		
	}
	
	/**
	 * @deprecated
	 * Grant permission to access an unsecured table with _unsecure_ tag.
	 * 
	 * @param userContext The current user context.
	 * @param serverName LASR Server uri or hostname.
	 * @param port LASR port.
	 * @param tableTag LASR table tag.
	 * @param tableName LASR table name.
	 * @param action LASR action (e.g. create table, delete rows, etc.)
	 * @param comments optional comment.
	 * @return Binary signed grant.
	 */
	@Override
	@Deprecated
	public byte[] grantAccess(UserContextInterface userContext, 
			                  String serverName, 
			                  int port, 
			                  String tableTag,
			                  String tableName, 
			                  Tasks action, 
			                  String comments) 
	{
		_logger.debug("grantAccess(UserContextInterface,String,int,String,String,Tasks,String)");
		
		try {
			String userId = userContext.getResolvedUserId();
			
			_logger.warn("** Generic access requested for unsecured tag: **");
			_logger.warn("   Action: " + action);
			_logger.warn("   Table: " + tableTag + "." + tableName);
			_logger.warn("   User: " + userId);
			
			// Ensure that the tag begins with _unsecure_.
			if (!tableTag.toLowerCase().startsWith("_unsecure_"))
			{
				_logger.warn("   ** Access Denied **");
				throw new LASRAuthorizationException(EnumErrorCode.TableAccessDenied);
			}
			
			// Add append_table permission for SMP append operations. 
			if (action == Tasks.TASK_SMP_APPEND)
			{
				action = Tasks.TASK_APPEND_TABLE;
			}
			
			// Get the server security key.
			LasrServerKeyDto dto = getLASRSecurityKey(serverName, port);
		
			// Create a grant.
			try
			{
				byte[] grant = Signer.sign(Long.parseLong(dto.getKey()),
						                   action.ordinal(),
						                   tableTag + "." + tableName,
						                   new String[0],
						                   "",
						                   comments);
				_logger.warn("   ** Access Granted **");
				return grant;
			}
			catch(IOException ex)
			{
				_logger.warn("   ** Grant creation failed: " + ex.getMessage() + " **");
				// A signing failure returns null instead of throwing, so callers must check for
				// null.
				return null;
			}
		}
		catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
		catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
	}
	
	/**
	 * Grant permission to access a temp table (i.e. _T_XXXXX).
	 *
	 * @param serverName hostname or URI of LASR server.
	 * @param port TCP/IP port of LASR server.
	 * @param tableName the temporary table name (e.g. _T_XXXXX).
	 * @param action the action to be performed (e.g. delete rows).
	 * @param comments optional comment.
	 */
	@Override
	public byte[] grantTempTableAccess(String serverName, int port, String tableName,
			                           Tasks action, String comments) 
	{
		try {
			// This prefix check is case sensitive, unlike the _unsecure_ check.
			if (!tableName.startsWith("_T_"))
			{
				_logger.warn("   ** Access Denied **");
				_logger.warn("      Attempted access to non-temp table: " + 
						     tableName + "." + tableName);
				throw new LASRAuthorizationException(EnumErrorCode.TableAccessDenied);
			}

			// Get the server security key.
			LasrServerKeyDto dto = getLASRSecurityKey(serverName, port);

			// Create a grant for the temp table.
			try
			{
				// Create the grant.
				byte[] grant = Signer.sign(Long.parseLong(dto.getKey()),
						                   action.ordinal(),
						                   tableName,
						                   new String[0],
						                   "",
						                   comments);
				return grant;
			}
			catch (IOException ex)
			{
				_logger.warn("   ** Grant creation failed: " + ex.getMessage() + " **");
				return null;
			}
		}
		catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt");
			_logger.error(msg,ex);
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}		
	}
	
	/**
	 * Determines if a PROC LASR action is allowed to proceed.
	 * @param data Object containing information about requested action.
	 * @param context Tenant specific context object containing user id, tenant
	 *                id and the metadata repository.
	 * @return the authorization result.
	 */
	@Override
	public Authorization authorize(AuthorizationRequestData data,
			                       AuthorizationContext context)
	{
		if (context == null) {
			String msg = "Invalid parameter in AuthorizationService.authorize().  AuthorizationContext cannot be null.";
			_logger.error(msg);
			return new Authorization(HttpResponseCode.InternalServerError, 
				msg);
		}

		// Verify that machine and port are present.
		if (data.getMachine() == null || data.getPort() == null)
		{
			String msg = RB.getStringResource("Error.ReadParam.txt",context.getLocale());
			_logger.error(msg);
			return new Authorization(HttpResponseCode.InternalServerError, 
		        msg);
		}
			
		String userId = null;
		
		try {
			userId = context.getLocalUserContext().getResolvedUserId();
		
		} catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
				        			 msg);
		} catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
			        			 msg);
		}
		
		if (_logger.isDebugEnabled())
		{
			_logger.debug(">> Authorization requested: <<");
			_logger.debug("   User: " + userId);
			_logger.debug("   Action: " + data.getAction());

			if (data.getMachine() != null && !data.getMachine().isEmpty()) {
				_logger.debug("   Machine: " + data.getMachine() + ":" + data.getPort());
			}
			if (data.getTableName() != null && !data.getTableName().isEmpty()) {
				_logger.debug("   Table Name: " + data.getTableName());
			}
			if (data.getTableURI() != null && !data.getTableURI().isEmpty()) {
				_logger.debug("   Table URI: " + data.getTableURI());
			}
		}	

		// Handle actions that do not act on a specific table.
		if ((data.getActionAsEnum() == Tasks.TASK_TERMINATE) ||
			(data.getActionAsEnum() == Tasks.TASK_SERVERPARM) ||
			(data.getActionAsEnum() == Tasks.TASK_PURGE_TEMPTABLES)) {
			
			return HandleServerActions(data, context);				
		}
		
		PhysicalTableInterface table = null;
		TableInfo tableInfo = null;
		
		try {		
			MetadataServerInterface mdServer = getMetadataServer(context.getLocalUserContext());
			LASRUtilities util = new LASRUtilities(mdServer);
					
			LASRServerInterface server = LasrUtilities.getServerByAddress(mdServer, data.getMachine(), 
					Integer.parseInt(data.getPort()));
			
			if (server == null)
			{
				_logger.warn("** Access Error - Server not found **");
				_logger.warn("   Action: " + data.getAction());
				_logger.warn("   Host: " + data.getMachine());
				_logger.warn("   Port: " + data.getPort());		
				_logger.warn("   User: " + userId);
				_logger.warn("   The specified LASR Analytic Server could not be found in metadata.");

				return new Authorization(HttpResponseCode.NotFound, 
				           			     RB.getStringResource("Error.LASRTable.txt",context.getLocale()));
			}
			
    		//  If the URI is supplied by the client, get the table object and use it to 
    		// retrieve LASR table permissions.
    		if (data.getTableURI() != null && data.getTableURI().length() > 0)
    		{
    			RepositoryInterface ri = 
    					getRepository(context.getLocalUserContext());
    			
    			// Ensure that a repository is available.
    			if (ri == null)
    			{
    				String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
    				_logger.error(msg);
    				return new Authorization(HttpResponseCode.InternalServerError, 
    						msg);
    			}
    			
    			table = (PhysicalTableInterface)ri.getObjectByPath( 
    					new PathUrl(data.getTableURI()));
    			
    			if (table == null) {
    				_logger.warn("** Access Error - Table not found ** ");
    				_logger.warn("   Action: " + data.getAction());
    				_logger.warn("   Table: " + data.getTableURI());		
    				_logger.warn("   User: " + userId);
    				
    				return new Authorization(HttpResponseCode.NotFound, 
                   			                 RB.getStringResource("Error.LASRTable.txt",context.getLocale()));
    			}					

    			// When a URI is given, the cache is never read. A fresh TableInfo replaces any
    			// existing entry, and with it any grants cached there.
    			tableInfo = addTableToUserCache(userId, table, null);
    		}
    		else
    		{
    			if (data.getTableName() == null || data.getMachine() == null)
    			{
    				String msg = "Invalid parameter in AuthorizationService.authorize().  " +
    						     "Table name and machine name must be specified.";
    				_logger.error(msg);
    				return new Authorization(HttpResponseCode.BadRequest, msg);   					
    			}
    			
    			//  Attempt to retrieve table permissions from cache using key "machine:port/tablename".
    			String tableCacheID = data.getMachine() + ":" + data.getPort() + "/" + data.getTableName();				
    			tableInfo = getCacheTableInfo(userId, tableCacheID);
    			
    			if (tableInfo == null)
    			{
    				_logger.debug("TableInfo not found in LASR Authorization service cache");
    				_logger.debug("   Searching metadata...");
    					
    				//  If the table is not in the cache, get the standard table permissions
    				// from the library and store them by user id in table info cache for later
    				// use.	

    				// Extract tag and table names.
    				String tableTagAndName;
    				String tag;
    				String tableName;
    				try {
    					// Strip the libref before the first dot, then split the rest at its last
    					// dot. Example: "lib.tag.part.sales" gives tag "tag.part" and table
    					// "sales".
    					tableTagAndName = data.getTableName().substring(
    							data.getTableName().indexOf('.') + 1);
    					// With no second dot, lastIndexOf returns -1 and substring(0, -1) throws.
    					// The catch below turns that into a BadRequest.
    					tag = tableTagAndName.substring(0, tableTagAndName.lastIndexOf('.'));
    					tableName = tableTagAndName.substring(tableTagAndName.lastIndexOf('.') + 1,
    							tableTagAndName.length());
    					_logger.debug("   Tag: " + tag);
    					_logger.debug("   TableName: " + tableName);
    				} catch (Exception ex) { 
    					_logger.error("Error in Authorization request - Table name is badly formatted: " + 
    							data.getTableName());
    					_logger.error("(Expecting: <libref>.<tag>.<tableName>)", ex);
    					return new Authorization(HttpResponseCode.BadRequest, ex.getMessage());
    				}
    					
    				SASLibraryInterface library = server.getLibraryByTag(tag);				
    				
    				// If the library could not be found, return library not found.
    				if (library == null) {
    					_logger.warn("** Access Error - Library not found **");
    					_logger.warn("   Action: " + data.getAction());
    					_logger.warn("   Table: " + data.getTableName());		
    					_logger.warn("   User: " + userId);
    					_logger.warn("   Library with matching tag could not be found in metadata.");
    					_logger.warn("   Confirm library tag and user's ReadMetadata permission.");

    					return new Authorization(HttpResponseCode.NotFound, 
    	                   			             RB.getStringResource("Error.LASRTable.txt",context.getLocale()));
    				}

    				// If the table metadata object exists, get permissions from table in metadata.
    				int tableCount = getMetadataTableCount(mdServer, tableName, library.getName(), server.getName());

    				// With no table object, the library's permissions are cached under the
    				// "machine:port/name" key.
    				if (tableCount == 0)
    				{
    					// Get permissions from library.
    					_logger.debug("No table metadata object-- library will be used to determine permissions.");
    					tableInfo = addTableToUserCache(userId, library, data.getTableName(), 
    								tableCacheID, data.getActionAsEnum());
    				} 
    				else if (tableCount > 1)
    				{
    					// Deny access since the lookup results are ambiguous.
    					_logger.warn("** Access Denied **");
    					_logger.warn("   Action: " + data.getAction());
    					_logger.warn("   Tag and Table name: " + tableTagAndName);
    					_logger.warn("   User: " + userId);
    					_logger.warn("   Multiple tables with the same tag and name exist on the server.  Configuration is invalid.");

    					String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
    					_logger.error(msg);

    					createAuditRecord(TableInfo.getLASRServerCacheID(data.getMachine(), data.getPort()), 
    							          data.getTableName(), 
    							          data.getActionAsEnum(),
    							          false,
    							          "Security access denied");

    					// Return authorization object with "Forbidden" response.
    					// Do not tell user why access was denied. Response code is still 403.
    					return new Authorization(HttpResponseCode.Forbidden);

    				}
    				else // Table count is 1.
    				{
    					// Get the metadata table object.
    					table = server.getTableByName(tableTagAndName);
    					if (table == null) {
    						/* 
    						 * If table is not found, user access to the table object is restricted. 
    						 * Multiple table errors are checked above. 
    						 */
    						_logger.warn("** Access Denied **");
    						_logger.warn("   Action: " + data.getAction());
    						_logger.warn("   Tag and Table name: " + tableTagAndName);
    						_logger.warn("   User: " + userId);
    						_logger.warn("   Required Permission: ReadMetadata on table object");

    						createAuditRecord(TableInfo.getLASRServerCacheID(data.getMachine(), data.getPort()), 
    								          data.getTableName(), 
    								          data.getActionAsEnum(),
    								          false,
    							              "Security access denied");

    						// Return authorization object with "Forbidden" response.
    						// Do not tell user why access was denied. Response code is still 403.
    						return new Authorization(HttpResponseCode.Forbidden);
    					}

    					// If the table object is found, add it to the user's cache.
    					_logger.debug("Table object found using user id (" + userId + " ). MetadataID: " + 
    							      table.getIdentifier());

    					tableInfo = addTableToUserCache(userId, table, tableCacheID, data.getActionAsEnum());
    					// The displayed name is set to "tag.table", so the name that gets signed
    					// matches what the client requested.
    					tableInfo.setFullNameOverride(tableTagAndName);
    				}
    			} 
    		}

    		// Now get the grant using the TableInfo record.
    		return getAuthorizationFromTableInfo(mdServer, server, tableInfo, data, userId);
		}	
		catch (LASRMultipleServersException ex) {
			_logger.warn("** Access Error - Multiple LASR Servers found in metadata with identical name and port **");
			_logger.warn("   Action: " + data.getAction());
			_logger.warn("   Machine: " + data.getMachine() + ":" + data.getPort());		
			_logger.warn("   User: " + userId);
						
			return new Authorization(HttpResponseCode.MultipleFound, 
					                 RB.getStringResource("Error.MultipleServersFound.txt",context.getLocale()));	
		}
		catch (LASRMultipleLibrariesException ex) {
			_logger.warn("** Access Error - Multiple libraries found in metadata with matching tag **");
			_logger.warn("   Action: " + data.getAction());
			_logger.warn("   Library Tag: " + ex.getLibraryTag());		
			_logger.warn("   User: " + userId);
						
			return new Authorization(HttpResponseCode.MultipleFound, 
					                 RB.getStringResource("Error.MultipleLibrariesFound.txt",context.getLocale()));	
			
		}
		catch (LASRMultipleTablesException ex) {
			_logger.warn("** Access Error - Multiple tables found in metadata with matching name **");
			_logger.warn("   Action: " + data.getAction());
			_logger.warn("   Table: " + ex.getTableName());		
			_logger.warn("   User: " + userId);
						
			return new Authorization(HttpResponseCode.MultipleFound, 
					                 RB.getStringResource("Error.MultipleTablesFound.txt",context.getLocale()));	
			
		}
		catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
			        			 msg);
		} catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
		        			 msg);
		} catch(LASRAuthorizationException ex) {
			if (ex.getErrorCode() == EnumErrorCode.TableAccessDenied)
			{
				_logger.warn("** Access Denied ** ");
				_logger.warn("   Action: " + data.getAction());					
				
				// tableInfo can still be null here if the failure happened before it was assigned.
				// The audit call below receives it as is.
				if (tableInfo != null) {					
					if (tableInfo.getMetadataExists()) {
						_logger.warn("   Table: " + data.getTableName());
					} else {
						_logger.warn("   Library Tag: " + tableInfo.getTag());
					} 
				} else {
					_logger.warn("   Table: " + data.getTableName());
				}
				_logger.warn("   User: " + userId);
				_logger.warn("   Required Permission: " + 
						     TableInfo.getRequiredPermission(data.getActionAsEnum(), true));

				createAuditRecord(tableInfo, data.getActionAsEnum(), false, "Security access denied");

				// Return authorization object with "Forbidden" response.
				// Do not tell user why access was denied. Response code is still 403.
				return new Authorization(HttpResponseCode.Forbidden);
			}
			else if (ex.getErrorCode() == EnumErrorCode.SignatureFailed)
			{
				_logger.error("** Signature Failed **", ex);
				return new Authorization(HttpResponseCode.InternalServerError, 
					        ex.getMessage());			
			}
			else if (ex.getErrorCode() == EnumErrorCode.SecurityKeyNotFound)
			{
				_logger.warn("** Security Key Not Found ** ");
				_logger.warn("   Server: " + data.getMachine() + ":" + data.getPort());		      
		        			
				return new Authorization(HttpResponseCode.NotFound, 
						        		 ex.getMessage());
			}
			else {
				String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
				_logger.error(msg,ex);
				return new Authorization(HttpResponseCode.InternalServerError, 
			        			 msg);
			}
		}
	}
		
	/**
	 * Gets a grant for a LASR Analytic Server.
	 * @param mdServer Metadata server.
	 * @param lasrServer LASR Analytic server.
	 * @param tableInfo Table permissions information for a specific table.
	 * @param data
	 * @param userId The user id.
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private Authorization getAuthorizationFromTableInfo(MetadataServerInterface mdServer,
			                                            LASRServerInterface lasrServer, 
			                                            TableInfo tableInfo, 
			                                            AuthorizationRequestData data,
			                                            String userId) 
    throws 
    ServiceException,
    RemoteException
    {
		if (tableInfo != null) {		
			
            if (tableInfo.isPermitted(data.getActionAsEnum()))
            {
            	LasrServerKeyDto dto;
            	
            	// Check the cache for the security key.
            	dto = _securityKeyCache.get(tableInfo.getLASRServerCacheID());
					
            	if (dto == null)
            	{
            		// Get the security key with a privileged user.
            		if (lasrServer == null) {
            			// The server is resolved only when the caller did not pass one.
            			lasrServer = LasrUtilities.getServerByAddress(mdServer,
            					                                      data.getMachine(), 
            					                                      Integer.parseInt(data.getPort()));
            		}
            		dto = getLasrServerDto(lasrServer);
            		_securityKeyCache.put(tableInfo.getLASRServerCacheID(), dto);
            	}
            	
            	if (!doesServerHaveCapacity(dto.getId(), data.getActionAsEnum()))
				{
					_logger.warn("** Action Denied -- LASR Analytic Server is over memory limit **");
					_logger.warn("   Action: " + data.getAction());
					_logger.warn("   Table: " + tableInfo.getFullName());
					_logger.warn("   User: " + userId);
					
					createAuditRecord(tableInfo, 
							          data.getActionAsEnum(), 
							          false,
							          "Capacity access denied");				
					
					throw new LASRAuthorizationException(EnumErrorCode.ServerOverCapacity);
				}
				
            	// Create the grant.
            	Long key = Long.parseLong(dto.getKey());
            	byte[] grant = createGrant(key, tableInfo, data.getActionAsEnum(), data.getComments());
            	// Client requests are always audited, whatever their comment says.
            	if ("DO_NOT_CREATE_AUDIT_RECORD".equals(data.getComments()))
            	{
            		createAuditRecord(tableInfo, 
            				          data.getActionAsEnum() == Tasks.TASK_SMP_APPEND ? Tasks.TASK_APPEND_TABLE : data.getActionAsEnum(), 
            				          true, "");
            	}
            	
                _logger.debug(">> Access granted to " + userId + " on " + tableInfo.getFullName() +
            			      " <<");
            					   				
            	return new Authorization(toHexString(grant));
            }
            else
            {
               	_logger.warn("** Access Denied **");
               	_logger.warn("   Action: " + data.getAction());
               	if (tableInfo.getMetadataExists()) {
               		_logger.warn("   Tag and Table name: " + tableInfo.getFullName());
               	} else {
               		_logger.warn("   Library Tag: " + tableInfo.getTag());                		
               	}
                _logger.warn("   User: " + userId);
  			    _logger.warn("   Required Permission: " + tableInfo.getRequiredPermission(data.getActionAsEnum()));
   	
				createAuditRecord(tableInfo, data.getActionAsEnum(), false, "Security access denied");
               	
                // Return authorization object with "Forbidden" response.
                // Do not tell user why access was denied. Response code is still 403.
                return new Authorization(HttpResponseCode.Forbidden);
             }			
		}
		else
		{
		     _logger.warn("** Access Denied **");
		     _logger.warn("   Action: " + data.getAction());
		     _logger.warn("   Table name: " + data.getTableName());
		     _logger.warn("   User: " + userId);
		     _logger.warn("   Unable to find table in metadata.");	
		    
		     // With no TableInfo, the audit record is built from the host and port of the request.
		     createAuditRecord(TableInfo.getLASRServerCacheID(data.getMachine(), data.getPort()), 
			 		               data.getTableName(), 
			 		               data.getActionAsEnum(),
			 		               false,
			 	                   "Security access denied");				 
		     
  		     // Return authorization object with "Forbidden" response.
  		     // Do not tell user why access was denied. Response code is still 403.
  		     return new Authorization(HttpResponseCode.Forbidden);
		 }
	}
	
	
	/**
	 * Get the number of table metadata objects that match the supplied table, library,
	 * and server names.  Throws a LASRAuthorizationException if the count cannot be determined.
	 * @param metadataServer
	 * @param tableName
	 * @param libraryName
	 * @param serverName
	 * @return
	 */
	private int getMetadataTableCount(MetadataServerInterface metadataServer,
			                          String tableName, String libraryName, String serverName)
	{
		_logger.debug("== Get Metadata Table Count ==");
		_logger.debug("   tableName:   " + tableName);
		_logger.debug("   libraryName: " + libraryName);
		_logger.debug("   serverName:  " + serverName);
		
		try {
		    // Metadata Query #1.
			//
			// This query looks for the table metadata object inside a table package
			// whose library is connected to the LASR server.
			
			StringBuilder selectOne = new StringBuilder();
		    
		    selectOne.append("<XMLSelect search=\"" + 
		    		"*[@PublicType='" + TYPE_TABLE + "' and @Name=" + toSearchLiteral(tableName) + "]")
		    		.append(
		    		        "[TablePackage/SASLibrary[@Name=" + toSearchLiteral(libraryName) + "]")
		    		.append("/LibraryConnection/SASClientConnection[@ApplicationProtocol ='LASRProtocol']")
		    		.append("/Source/ServerComponent[@PublicType='" + TYPE_LASR_SERVER + "' and @Name=" + toSearchLiteral(serverName) + "]" +
		    				"]\"/>");
		    	
		    _logger.trace("   " + selectOne.toString());
		    
			Filter filter = new Filter();
	        filter.setType("PhysicalTable");
	        filter.setExplicitSearchString("omi", selectOne.toString());
	        
	        // Get count with no security check.
	        int countOne = metadataServer.getCountNoSecurity(filter, null);
	        
	        _logger.trace("  First query result count: " + String.valueOf(countOne));
	        
	        // Metadata Query #2.
			//
			// This query looks for the table metadata object inside a database
			// schema whose library is connected to the LASR server.
		    
		    StringBuilder selectTwo = new StringBuilder();
		    
		    selectTwo.append("<XMLSelect search=\"" + 
		    		"*[@PublicType='" + TYPE_TABLE + "' and @Name=" + toSearchLiteral(tableName) + "]")
		    		.append(
		    		        "[TablePackage/DatabaseSchema[@Name=" + toSearchLiteral(libraryName) + "]")
		    		.append("/UsedByPackages/SASLibrary[@Name=" + toSearchLiteral(libraryName) + "]")
		    		.append("/LibraryConnection/SASClientConnection[@ApplicationProtocol ='LASRProtocol']")
		    		.append("/Source/ServerComponent[@PublicType='" + TYPE_LASR_SERVER + "' and @Name=" + toSearchLiteral(serverName) + "]" +
		    				"]\"/>");
		    	
		    _logger.trace("   " + selectTwo.toString());
		    
			filter = new Filter();
	        filter.setType("PhysicalTable");
	        filter.setExplicitSearchString("omi", selectTwo.toString());
	        
	        // Get count with no security check.
	        int countTwo = metadataServer.getCountNoSecurity(filter, null);
	        
	        _logger.trace("  Second query result count: " + String.valueOf(countTwo));
	        
	        _logger.debug("  Total count: " + String.valueOf(countOne+countTwo));
	        
	        return countOne+countTwo;
		    
		} catch (Exception ex) {
			_logger.warn("Failure getting table count.");
			_logger.warn("   Exception message:" + ex.getMessage());
			throw new LASRAuthorizationException(EnumErrorCode.Generic, ex);
		}
	}
	
	/**
	 * Quotes a value as a string literal for use inside an XMLSelect search attribute.
	 * @param value The value to quote.
	 * @return The quoted literal, with XML special characters encoded.
	 */
	private static String toSearchLiteral(String value)
	{
		// Escape &, < and > before choosing a quote style, so the &quot; added below is not
		// escaped a second time. String.valueOf turns a null value into the literal text "null"
		// rather than failing.
		String escaped = String.valueOf(value)
				.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// With no apostrophe, the value is wrapped in apostrophes and any double quotes are
		// encoded. Example: Sales"Q1 becomes 'Sales&quot;Q1'.
		if (escaped.indexOf('\'') == -1) {
			return "'" + escaped.replace("\"", "&quot;") + "'";
		}
		// With an apostrophe but no double quote, the value is wrapped in encoded double quotes,
		// which the XML attribute decodes back to ". Example: O'Brien becomes &quot;O'Brien&quot;.
		if (escaped.indexOf('"') == -1) {
			return "&quot;" + escaped + "&quot;";
		}
		// A value holding both quote kinds has no literal form here, so the lookup fails rather
		// than building a search string that breaks out of the literal.
		throw new IllegalArgumentException("Value cannot be expressed as a search literal: " + value);
	}
	
	/**
	 * Returns the results of an authorization request for a PROC LASR 
	 * server action.
	 * @param data Struct containing the user's authorization request.
	 * @param context Tenant specific context object of the requesting user.
	 * @return
	 */
	private Authorization HandleServerActions(AuthorizationRequestData data,
											  AuthorizationContext context)
	{
		try {
			LASRServerInterface server = LasrUtilities.getServerByAddress(
					getMetadataServer(context.getLocalUserContext()), data.getMachine(), 
						Integer.parseInt(data.getPort()));

			if (server == null)
			{
				_logger.warn("** Access Error - Server not found **");
				_logger.warn("   Server: " + data.getMachine() + ":" + data.getPort());
				return new Authorization(HttpResponseCode.NotFound, 
				                         RB.getStringResource("Error.LASRTable.txt",context.getLocale()));
			}

			List<String> perms = new ArrayList<String>();			
			perms.add("Administer");
			
			List<MetadataInterface> objects = new ArrayList<MetadataInterface>(1);
			
			server.refresh();
			objects.add(server);
			
			OMIServer omiServer = (OMIServer)
				server.getRepository().getUserContext().getAuthServer();
			
			// Check for permissions.
			List<AuthorizationObjectsResult> authorizations = 
				omiServer.getAuthorizationsForObjects(objects, perms);
			
			// Only one object is queried, so the result list holds one entry.
			AuthorizationObjectsResult auth = authorizations.get(0);
			List<String> grants = auth.getGranted();
			
			String serverUrl = TableInfo.getLASRServerCacheID(server);
			
			// If administer is allowed, get the security key for the server.
			if (grants.size() > 0 && grants.get(0).equals("Administer")) 
            {  	
				LasrServerKeyDto dto = _securityKeyCache.get(TableInfo.getLASRServerCacheID(server));

				if (dto == null)
            	{
					dto = getLasrServerDto(server);
            		_securityKeyCache.put(TableInfo.getLASRServerCacheID(server), dto);
    			}
            	
            	if (!doesServerHaveCapacity(dto.getId(), data.getActionAsEnum()))
				{
					_logger.warn("** Action Denied -- LASR Analytic Server is over memory limit **");
					_logger.warn("   Action: " + data.getActionAsEnum());
					_logger.warn("   User: " + context.getLocalUserContext().getResolvedUserId());
					
					createAuditRecord(serverUrl, data.getActionAsEnum(), false, "Capacity access denied");				
					
					throw new LASRAuthorizationException(EnumErrorCode.ServerOverCapacity);
				}				
				
				// Create grant from security key.
            	byte[] grant = createGrant(
            			serverUrl, Long.parseLong(dto.getKey()), data.getActionAsEnum(), data.getComments());
            	// Client requests are always audited, whatever their comment says.
            	if ("DO_NOT_CREATE_AUDIT_RECORD".equals(data.getComments()))
            	{
            		createAuditRecord(serverUrl, data.getActionAsEnum(), true, "");
            	}
            	
				// Return the grant.
            	return new Authorization(toHexString(grant));
            }
            else
            {
            	String userId = context.getLocalUserContext().getResolvedUserId();

                _logger.warn("** Access Denied **");
                _logger.warn("   Action: " + data.getAction());
                _logger.warn("   Server: " + data.getMachine() + ":" + data.getPort());
                _logger.warn("   User: " + userId);
            	_logger.warn("   Required Permission: Administer on Server object");

    			createAuditRecord(serverUrl, data.getActionAsEnum(), false, "Security access denied");
                
                // Return authorization object with "Forbidden" response.
                // Do not tell user why access was denied. Response code is still 403.
                return new Authorization(HttpResponseCode.Forbidden);
            } 			
		} catch (ServiceException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
			        			 msg);
		} catch (RemoteException ex) {
			String msg = RB.getStringResource("Error.Repositories.txt",context.getLocale());
			_logger.error(msg,ex);
			return new Authorization(HttpResponseCode.InternalServerError, 
			        			 msg);
		}
	}
	
	/**
	 * Creates a byte array containing a signed grant for the LASR server.
	 * @param serverUrl
	 * @param key
	 * @param action
	 * @param comment
	 * @return
	 * @throws ServiceException 
	 * @throws RemoteException
	 */
	private byte[] createGrant(String serverUrl, long key, 
			                           Tasks action, String comment) 
	throws ServiceException, RemoteException
	{
		try 
		{
			// Create the grant.
			long start = System.currentTimeMillis();			
			byte[] grant = Signer.sign(
					key, 
					action.ordinal(),
					"",
					new String[0],
					"",
					comment);
			
			if (Logging.getPerformanceLogger().isInfoEnabled())
			{
				long elapsedTime = System.currentTimeMillis() - start;	
				Logging.getPerformanceLogger().info(
				     String.format("Performance: Grant created: %d ms",elapsedTime));
			}
			
			if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
			{
			    createAuditRecord(serverUrl,  
				    		      action, 
				    		      true,  
				    		      "");
			}
			
			return grant;
		}
		catch (IOException ex)
		{
			throw new LASRAuthorizationException(EnumErrorCode.SignatureFailed, ex);
		}		
	}
	
	/**
	 * Create a signed grant byte array and add it to the grant cache if it does
	 * not already exist.
	 * @param key LASR server security key.
	 * @param tableInfo rec containing table info.
	 * @param action LASR action.
	 * @param comment optional client comment.
	 * @return
	 * @throws ServiceException 
	 * @throws RemoteException
	 */
	private byte[] createGrant(long key, TableInfo tableInfo, 
							   Tasks action, String comment) 
	throws ServiceException, RemoteException
	{		
		try 
		{
			// Create the grant.
			long start = System.currentTimeMillis();			
			// The grant cache key is "<key>:<ordinal>" and is built before TASK_SMP_APPEND is
			// remapped below. An SMP append is therefore cached under its own ordinal while the
			// grant it holds is signed for TASK_APPEND_TABLE. Example: key 255 with ordinal 7
			// gives "255:7".
			String actionStr = String.format("%d:%d", key, action.ordinal());
			
			if (_logger.isDebugEnabled())
			{
				_logger.debug(String.format("Creating grant"));
				_logger.debug(String.format("   Action:    " + action.ordinal()));
				
				if (Logging.getSecurityKeysLogger().isInfoEnabled())
				{
					String keyString = Long.toHexString(key);
					Logging.getSecurityKeysLogger().info(
				    	"   Key:       ..." + keyString.substring(0,6));
				}
				
				_logger.debug(String.format("   Cache ID:   " + tableInfo.getLASRServerCacheID()));
				_logger.debug(String.format("   Table Name: " + tableInfo.getFullName()));
			}
							
			// The cached grant is looked up per TableInfo, so a grant is reused only while this
			// TableInfo stays in the user's cache. Replacing the entry discards its grants.
			byte[] grant = tableInfo.getGrantCache().get(actionStr);
			
			// Add append_table permission for SMP append operations. 
			if (action == Tasks.TASK_SMP_APPEND)
			{
				action = Tasks.TASK_APPEND_TABLE;
			}
			
			// Column names are read for the remapped action, so SMP append uses the append-table
			// column list.
			List<String> cols = tableInfo.getColumnNames(action);
			
			// If the grant does not exist in the cache, sign a new one and add it.
			if (grant == null) 
			{
				grant = Signer.sign(
						key, 
						action.ordinal(),
						tableInfo.getFullName(),
						cols.toArray(new String[cols.size()]),
						tableInfo.getPermissionCondition(),
						comment);
				tableInfo.getGrantCache().put(actionStr, grant);
				Logging.getRowSecurityLogger().info("   Row Filters:");
				Logging.getRowSecurityLogger().info("      " + tableInfo.getPermissionCondition());
						
				if (Logging.getColumnSecurityLogger().isInfoEnabled() && _appProperties.isColumnSecurityEnabled())
				{
					Logging.getColumnSecurityLogger().info("   Columns List:");
					
					StringBuilder colList = new StringBuilder();
					for (int i = 0; i < cols.size(); i++)
					{
						if (i > 0) {
							colList.append(", ");
						}
						colList.append(cols.get(i));
					}
					
					Logging.getColumnSecurityLogger().info("      " + colList.toString() );
					
					_logger.debug("   Grant created and added to cache.");
				}
			} else {
				if (_logger.isDebugEnabled())
				{
					_logger.debug(String.format("   Grant found in cache."));
				}
			}
		
			if (Logging.getSecurityKeysLogger().isInfoEnabled())
			{
		    	StringBuilder strB = new StringBuilder();
		    	// At most the first 8 bytes are logged, as signed decimal values joined with no
		    	// separator.
		    	for (int i = 0; i < grant.length && i < 8; i++)
		    	{
		    		strB.append(grant[i]);
		    	}
		    	Logging.getSecurityKeysLogger().info(String.format("   Grant:     ..." + strB.toString()));
			}
			
			if (Logging.getPerformanceLogger().isInfoEnabled())
			{
				long elapsedTime = System.currentTimeMillis() - start;	
				Logging.getPerformanceLogger().info(
				     String.format("Performance: %d ms",elapsedTime));
			}
			
			// The literal comment DO_NOT_CREATE_AUDIT_RECORD suppresses the success audit. The
			// same comment is also signed into any newly created grant.
			if (comment == null || !comment.equals("DO_NOT_CREATE_AUDIT_RECORD"))
			{
			    createAuditRecord(tableInfo, action, true, "");
			}
			return grant;
		}
		catch (IOException ex)
		{
			throw new LASRAuthorizationException(EnumErrorCode.SignatureFailed, ex);
		}		
	}
	
	/**
	 * Get table Information from the user cache.
	 * @param userId The user identifier.
	 * @param id Unique identifier used to identify a specific table in the cache.
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private TableInfo getCacheTableInfo(String userId, String id) 
	throws RemoteException, ServiceException 	
	{		
		long start = System.currentTimeMillis();
		TableInfo tableInfo = null;
		
		TableInfoCache perms = _userCache.get(userId);
		if (perms != null) {
			tableInfo = perms.get(id);
		}

		if (Logging.getPerformanceLogger().isInfoEnabled())
		{
			long elapsedTime = System.currentTimeMillis() - start;	
			Logging.getPerformanceLogger().info(
			     String.format("Performance: Cache lookup: %d ms",elapsedTime));
		}
		
		return tableInfo;
	}
	
	/**
	 * Add a LASR Table's permissions to the user specific permission cache so that it can be
	 * accessed quickly when multiple LASR requests are performed by the user.
	 * @param table LASR table to add.
	 * @param userId User identifier.
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException 
	 */
	private TableInfo addTableToUserCache(String userId, PhysicalTableInterface table, 
			                              Tasks action)
	throws RemoteException, ServiceException
	{
		return addTableToUserCache(userId, table, null, action);
	}
	
	/**
	 * Add a LASR Table's permissions to the user specific permission cache so that it can be
	 * accessed quickly when multiple LASR requests are performed by the user.
	 * @param table LASR table to add.
	 * @param userId User identifier.
	 * @param cacheKey Key to store the permission information under in the cache.  If null, the
	 *                 cache ID of the table info is used.
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException 
	 */
	private TableInfo addTableToUserCache(String userId, PhysicalTableInterface table, 
			                              String cacheKey, Tasks action)
	throws RemoteException, ServiceException
	{
		TableInfo tableInfo = new TableInfo(table, _appProperties.isColumnSecurityEnabled());
		TableInfoCache perms = _userCache.get(userId);
		
		if (perms == null) {
			perms = new TableInfoCache();
			_userCache.put(userId, perms);
		}
		
		// A null key falls back to the table's own cache id, which is what getCacheTableInfo looks
		// up in the table-based grantAccess.
		if (cacheKey == null) {
			cacheKey = tableInfo.getCacheID();
		}
		
		// An existing entry under the same key is overwritten.
		perms.put(cacheKey, tableInfo);
		
		return tableInfo;
	}	

	/**
	 * Add LASR library table permissions to user-based cache.
	 * @param userId Authenticated user identifier.
	 * @param library A SAS library that contains the LASR table.
	 * @param libRefAndTableName Libref and table name in form <libref>.<table name>
	 * @param tableCacheID Key to use for the cache.
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private TableInfo addTableToUserCache(
		String userId, 
		SASLibraryInterface library, 
		String libRefAndTableName, 
		String tableCacheID, 
		Tasks action)
	throws RemoteException, ServiceException
	{
		// Look for the '.' character in the libref+table name.
		int idx = libRefAndTableName.indexOf('.');
		
		String tagAndTableName;  

		// Without a dot, the TableInfo describes the library and not a named table.
		if (idx != -1)
		{
			// Libref and table name supplied by the client has the format <libref>.<tablename>.
			// To get the tag name we should remove <libref>. from the front of the <libref>.<tablename> string.
			tagAndTableName = libRefAndTableName.substring(
				libRefAndTableName.indexOf('.') + 1);
		}
		else
		{
			tagAndTableName = "";
		}		
		
		// Create the table info object with library and table info.
		TableInfo tableInfo = new TableInfo(library, tagAndTableName);
		
		// Get the table cache belonging to the user.
		TableInfoCache perms = _userCache.get(userId);
		
		if (perms == null) {
			// Add a user specific cache for the user. New cache will be empty.
			// Add it to the main user cache.
			perms = new TableInfoCache();
			_userCache.put(userId, perms);
		}
		
		perms.put(tableCacheID, tableInfo);
		
		return tableInfo;
	}
	
	/**
	 * Create an audit record for LASR Analytic Server activity.
	 * @param serverURI The LASR Analytic Server URI.
	 * @param table The LASR Analytic Server table name.
	 * @param action THe LASR Analytic Server task (e.g. "Update").
	 * @param isSuccessful Indicates whether or not the operation was successful.
	 * @param info Information regarding the audit record.
	 */
	private void createAuditRecord(String serverURI, String table, Tasks action,
			                       boolean isSuccessful, String info)
	{
		if (grantAccessPointcut != null)
		{
			AuditableAction auditAction = convertLasrActionToAuditableAction(action);

			// Every audit info string begins with LASR_ACTION=<action>. Any reason text follows
			// after "; ".
			if (info != null && !info.isEmpty())
			{
				info = "LASR_ACTION=" + action + "; " + info;
			}
			else
			{
				info = "LASR_ACTION=" + action;						
			}

			grantAccessPointcut.audit("Table", auditAction, serverURI, 
					table, "", isSuccessful, info);
		}
	}

	/**
	 * Create an audit record for LASR Analytic Server activity.
	 * @param tableInfo LASR table information.
	 * @param action LASR action (e.g. "Update").
	 * @param isSuccessful Indicates whether or not the operation was successful.
	 * @param info Information regarding the audit record.
	 */
	private void createAuditRecord(TableInfo tableInfo, Tasks action, 
			                       boolean isSuccessful, String info)
	{
		if (grantAccessPointcut != null)
		{
			AuditableAction auditAction = convertLasrActionToAuditableAction(action);
			
			if (info != null && !info.isEmpty())
			{
				info = "LASR_ACTION=" + action + "; " + info;
			}
			else
			{
				info = "LASR_ACTION=" + action;						
			}
			
			grantAccessPointcut.audit("Table", auditAction, tableInfo.getLASRServerCacheID(), 
					                  tableInfo.getFullName(), tableInfo.getRepositoryPath(),
					                  isSuccessful, info);
		}
	}
	
	/**
	 * Create an audit record for LASR Analytic Server activity.
	 * @param serverUrl The LASR Analytic Server URL.
	 * @param action LASR action (e.g. "Update").
	 * @param isSuccessful Indicates whether or not the operation was successful.
	 * @param info Information regarding the audit record.
	 */
	private void createAuditRecord(String serverUrl, Tasks action, 
			                       boolean isSuccessful, String info)
	{
		if (grantAccessPointcut != null)
		{
			AuditableAction auditAction = convertLasrActionToAuditableAction(action);						
						
			if (info != null && !info.isEmpty())
			{
				info = "LASR_ACTION=" + action + "; " + info;
			}
			else
			{
				info = "LASR_ACTION=" + action;						
			}
			
			// Server-level audits use object type Server.LASR, with no table or path.
			grantAccessPointcut.audit("Server.LASR", auditAction, serverUrl, 
					                  "", "", isSuccessful, info);
		}
	}	
	
	/**
	 * Converts an action obtained from the LASR client request to an auditable 
	 * action.  Terminate maps to CANCEL; table creation and SMP append map to ADD;
	 * drop operations map to RELEASE; append, set, delete rows, computed column and
	 * update map to UPDATE; all other actions map to READ.
	 *  
	 * @param action An action obtained from the LASR client request.
	 * @return Corresponding auditable action.
	 */
	private AuditableAction convertLasrActionToAuditableAction(Tasks action)
	{
		AuditableAction auditAction = AuditableAction.READ;
		
		// TASK_SMP_APPEND is audited as ADD, while its grant is signed as an append.
		switch (action)
		{
		case TASK_TERMINATE:
			auditAction = AuditableAction.CANCEL;
			break;
		case TASK_ADDTABLE:
		case TASK_ADD_TKHPS_TABLE:
		case TASK_NEWTABLE:
		case TASK_DIRECT_LASR:
		case TASK_SMP_APPEND:
			auditAction = AuditableAction.ADD;
			break;
		case TASK_DROP:
		case TASK_DROPTABLE:
			auditAction = AuditableAction.RELEASE;
			break;
		case TASK_APPEND_TABLE:
		case TASK_SET_TABLES:
		case TASK_DELETE_ROWS:
		case TASK_COMPUTED_COLUMN:
		case TASK_UPDATE:	
			auditAction = AuditableAction.UPDATE;
			break;
		default:
			auditAction = AuditableAction.READ;
			break;
		}
		
		return auditAction;		
	}

	/**
	 * Gets a metadata managed SAS Analytic Server security key.  
	 * It uses a trusted user account to ensure that the key is obtained
	 * even if there is no metadata access to the server.
	 * 
	 * @param server Reference to a LASR server that the caller has access 
	 *        to in metadata.
	 * @return The server's key information; throws a LASRAuthorizationException
	 *         if no security key is found.
	 */
	private LasrServerKeyDto getLasrServerDto(LASRServerInterface server)
	{
		try {
			// Get the trusted user server.
	        long start = System.currentTimeMillis();

			// The server is looked up again by name under the local trusted user, so the key can
			// be read even when the requesting user cannot see it in metadata.
			LASRUtilities util = new LASRUtilities(getMetadataServer(ContextServices.getLocalTrustedUser()));
	        LASRServerInterface trustedServer = util.getServerByName(server.getName());
	        
	        if (Logging.getPerformanceLogger().isInfoEnabled())
	        {
		        long elapsedTime = System.currentTimeMillis() - start;
		        Logging.getPerformanceLogger().info(
			     String.format("Performance: Trusted user server from server: %d ms", elapsedTime));
	        }
			start = System.currentTimeMillis();
			
			// Get the security key.
			String keyString = trustedServer.getSecurityKey();
			
			// An empty or missing key is treated the same as an absent server key.
			if (keyString == null || keyString.length() == 0) {
				String message = String.format(RB.getStringResource("Error.SecurityKeyNotFound.fmt.txt", 
						                                            server.getRepository().getUserContext().getLocale()),
						                       server.getName());
				_logger.error(message);
				throw new LASRAuthorizationException(EnumErrorCode.SecurityKeyNotFound, message);
			}

			Long key;
			// Convert security key from hexadecimal string to long format. 
			try {
			    // The stored key is hexadecimal text, parsed here as unsigned in base 16, so a
			    // 16-digit value with the top bit set is read too.
			    key = Long.parseUnsignedLong(keyString, 16);
			} catch(NumberFormatException ex) {
				throw new LASRAuthorizationException(EnumErrorCode.SecurityKeyNotFound, ex);
			}
		
			if (Logging.getPerformanceLogger().isInfoEnabled())
			{
			    long elapsedTime = System.currentTimeMillis()-start;
			    Logging.getPerformanceLogger().info(
			    	String.format("Performance: Security key retrieval: %d ms",elapsedTime));
			}
			
			LasrServerKeyDto retval = new LasrServerKeyDto();
			// Dots in the repository id are replaced by underscores. Example: "A5.B2" becomes
			// "A5_B2". This id is what doesServerHaveCapacity sends to the management proxy.
			retval.setId(server.getReposId().replace('.', '_'));
			retval.setHostname(LasrUtilities.getLasrServerHostname(server));
			retval.setPort(server.getPort());
			// The key is re-stored as decimal text, and every caller reads it back with
			// Long.parseLong in base 10. Example: "1F" parses to 31 and is stored as "31".
			retval.setKey(Long.toString(key));
			
			return retval;
		} catch (ServiceException ex) {
			throw new LASRAuthorizationException(EnumErrorCode.SecurityKeyNotFound,ex);
		} catch (RemoteException ex) {
			throw new LASRAuthorizationException(EnumErrorCode.SecurityKeyNotFound,ex);
		}
	}
	
	/**
	 * Get the security key for the specified server from cache.
	 * @param serv LASR server name or URI (i.e. metadata identifier).
	 * @param port LASR server port.
	 * @return
	 */
	private LasrServerKeyDto getLASRSecurityKey(String serv, int port)
	throws ServiceException
	{
		LasrServerKeyDto dto = null;
		
		// The cache id is built from the name and port exactly as supplied, so a host name and a
		// URI for the same server produce separate entries.
		dto = _securityKeyCache.get(TableInfo.getLASRServerCacheID(serv, port));
        
        if (dto == null)
        {
        	// Get a local trusted user context for the default repository.
        	MetadataServerInterface metadataServer = 
        			getMetadataServer(ContextServices.getLocalTrustedUser());
        	
        	LASRServerInterface server = LasrUtilities.getServerByAddress(metadataServer, serv, port);
		
        	dto = getLasrServerDto(server);
		
        	// Save the security key in the cache for later use.
        	_securityKeyCache.put(TableInfo.getLASRServerCacheID(serv, port), dto);	
        }
        
        return dto;
	}
	
	/**
	 * Determines if the server can handle a LASR task.
	 * @param serverId Repository id of server.
	 * @param action LASR Task action.
	 * @return True if the server has capacity to perform the task.
	 */
	private Boolean doesServerHaveCapacity(String serverId, Tasks action)
	{
		// Only tasks that can add data to server memory query the management service. Every other
		// task passes without a remote call.
		if (action == Tasks.TASK_ADDTABLE || action == Tasks.TASK_APPEND_TABLE ||
		    action == Tasks.TASK_SET_TABLES || action == Tasks.TASK_LOADTABLE ||
			action == Tasks.TASK_DIRECT_LASR || action == Tasks.TASK_NEWTABLE ||
			action == Tasks.TASK_SAVE_TABLE || action == Tasks.TASK_SMP_APPEND ||
			action == Tasks.TASK_UNCOMPRESS || action == Tasks.TASK_UPDATE ||
			action == Tasks.TASK_PROMOTE_TMPTBL) {
			
			LasrServerStatusDto statusDto = _serviceProxy.getServerStatus(serverId);
			
			// Only statusOverLimit blocks a task. Any other indicator allows it.
			return statusDto.getMemoryStatusIndicator() != MemoryStatusIndicator.statusOverLimit;
		}
		else
		{
			return true;
		}
	}
	
	static final String HEXES = "0123456789ABCDEF";

	/**
	 * Converts the binary grant to a hexadecimal string.
	 * @param raw Grant signed by the authorization server.
	 * @return Hexadecimal string.
	 */
	public static String toHexString(byte[] raw)
	{
		if (raw == null) {
	      return null;
		}
		// The output length is exactly twice the byte count, so the builder never grows.
		final StringBuilder hex = new StringBuilder(2 * raw.length);

		for (final byte b : raw) {
			// Masking is required because Java bytes are signed. A byte of -1 (0xFF) must give
			// "FF", and shifting without the 0xF0 mask would carry the sign bits into the index.
			// Each byte always yields exactly two characters.
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
	    }
				
		return hex.toString();
	}
}
