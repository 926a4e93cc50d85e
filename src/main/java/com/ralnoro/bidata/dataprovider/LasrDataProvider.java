/*
 * Resolves identifiers into ready-to-query data sources and reports when their data and metadata
 * were last updated. Both getDataSource and getDataTimeInformation follow the same path: get the
 * user context from the manager's session, build a remote metadata handler for the identifier,
 * gather its metadata, then point a fresh action runner at the resolved host and port. Both write
 * that handler into a shared field, and getLasrClient reads it, so the handler must be assigned
 * before the runner is built. Failures are reported as DataError entries on the caller's error
 * handler, and most failure paths return null. When caching is switched on, fully built sources
 * are kept per identifier.
 */
package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DataTimeInformation;
import com.ralnoro.bidata.datasource.LasrDataIdentifier;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.metadata.RemoteMetadataHandlerInterface;
import com.ralnoro.bidata.model.TableMetadataFactoryInterface;
import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.bidata.model.lasr.LasrTableMetadataFactory;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.SbipConversion;
import com.ralnoro.lasr.authorization.cache.CacheManager;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.lasr.test.LASRTest;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LasrDataProvider implements DataProviderInterface{
	private static final Class<LasrDataProvider> MY_CLASS = LasrDataProvider.class;
	static{
		// Runs once when the class loads. The field is static, so the new value applies to every
		// reader of LASRTest, not just to this provider.
		LASRTest.MAX_PROPERTY_VALUE_LEN=Integer.MAX_VALUE;
	}

    private TableMetadataFactoryInterface _tableMetadataFactory = 
    	new LasrTableMetadataFactory();
	private Logger _logger = null;
	private Logger _lasrLogger = null;
	/**
	 * Entries are added only when caching is on and a source was built with no severe error. They
	 * are looked up by the identifier's equals and hashCode.
	 */
	private Map<LasrDataIdentifier,DataSourceInterface> _lasrDataIdentifierToDataSourceCacheMap = 
		new HashMap<LasrDataIdentifier,DataSourceInterface>();
	/**
	 * Off by default. When off, nothing is stored or read from the map, and hasDataSource always
	 * returns false.
	 */
	private boolean _useCacheForDataSourceProvider = false;
	private RemoteMetadataHandlerInterface _remoteMetadataHandler = null;
	
	/**
	 * Stays null until setAuthorizationService is called, and is passed unchanged to the remote
	 * metadata factory.
	 */
	private AuthorizationService _authorizationService;
	private DataProviderManager _dataProviderManager;
	
	/**
	 * The manager supplies the session context and the remote metadata factory that every lookup
	 * depends on.
	 */
	public LasrDataProvider(DataProviderManager dataProviderManager){;
		_dataProviderManager = dataProviderManager;
	}
	
	DataProviderManager getDataProviderManager(){
		return _dataProviderManager;
	}
	
	public void setUseCacheForDataSourceProvider(boolean useCacheForDataSourceProvider){
		_useCacheForDataSourceProvider = useCacheForDataSourceProvider;
	}

	public boolean getUseCacheForDataSourceProvider(){
		return _useCacheForDataSourceProvider;
	}
	
	/**
	 * Drops one cached source so the next getDataSource call rebuilds it. This matters because a
	 * cached entry is returned before refreshCache is looked at.
	 */
	public void clearCacheForDataResource(DataIdentifierInterface dataResource){
		_lasrDataIdentifierToDataSourceCacheMap.remove(dataResource);
	}
	
	/**
	 * Asks for a rebuild with refreshCache set, which clears the user's authorization cache and is
	 * passed on to the table metadata factory.
	 */
	public DataSourceInterface getRefreshedDataSource(DataIdentifierInterface dataResource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout){
		return getDataSource(dataResource, dataErrorHandler, null, socketTimeout, true, false);
	}
	
	public DataSourceInterface getDataSource(DataIdentifierInterface dataResource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout){
		return getDataSource(dataResource, dataErrorHandler, null, socketTimeout, false, false);
	}
	
	public synchronized DataSourceInterface getDataSource(DataIdentifierInterface dataResource,
														  DataErrorHandlerInterface dataErrorHandler,
														  int socketTimeout,
														  boolean refreshCache){
		return getDataSource(dataResource, dataErrorHandler, null, socketTimeout, refreshCache, false);
	}
	
	public synchronized DataSourceInterface getDataSource(DataIdentifierInterface dataResource,
														  DataErrorHandlerInterface dataErrorHandler,
														  ExecutionListener executionListener,
														  int socketTimeout,
														  boolean refreshCache,
														  boolean promoteTables){
		// Still null on every failure path, so those paths return null after recording their
		// error. An identifier of another type also returns null, but without any error.
		LasrDataSource lasrDataProvider = null;
		if(dataResource instanceof LasrDataIdentifier){
			LasrDataIdentifier lasrDataIdentifier = (LasrDataIdentifier)dataResource;
			// A cache hit returns at once, even when refreshCache is true.
			if(_useCacheForDataSourceProvider&&_lasrDataIdentifierToDataSourceCacheMap.containsKey(lasrDataIdentifier)){
				DataSourceInterface dataSourceInterface = _lasrDataIdentifierToDataSourceCacheMap.get(lasrDataIdentifier);
				return dataSourceInterface;
			}
			
		    String identifier = ((LasrDataIdentifier)dataResource).getIdentifier();
			
			// Identifiers without this prefix are not looked up at all and fall through to the
			// "not found" error below.
			if(SbipConversion.startsWithSBIP(identifier)){
				// lasr
				UserContextInterface userContext = null;
				try {
					if(getDataProviderManager().getSessionContext()!=null){
						userContext = getDataProviderManager().getSessionContext().getUserContext();
					}
				} catch (RemoteException e) {
					// A remote failure while reading the session is reported as a missing server,
					// and the method stops here.
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.serverNotFound, new Exception("User context is missing"));
			        dataErrorHandler.addError(dataError);
			        return null;
				}
				
				if(userContext!=null){
					// The per-user authorization cache is cleared only on an explicit refresh.
					if(refreshCache){
						try {
							String username = userContext.getResolvedUserId();
							CacheManager.removeUserFromCache(username);
						} catch (IOException e) {
							// Failing to clear the authorization cache is only a warning, and the
							// lookup carries on with whatever is cached.
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.invalidInternalState, new Exception("Error clearing cache for authorization"));
					        dataErrorHandler.addError(dataError);
						} catch (ServiceException e) {
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.invalidInternalState, new Exception("Error clearing cache for authorization"));
					        dataErrorHandler.addError(dataError);
						}
					}
					// Overwrites a shared field; the method is synchronized, as is
					// getDataTimeInformation, which writes the same field.
					_remoteMetadataHandler =
						getDataProviderManager().getRemoteMetadataFactory().getRemoteMetadataHandler(
						userContext,
						getDataProviderManager().getSessionContext(),
						identifier,
						dataErrorHandler,
						getAuthorizationService()
						);
							
					// Must run before getLasrClient, because the runner is initialised from the
					// handler in the shared field.
					_remoteMetadataHandler.gatherMetadata();
					LasrActionRunner lasrClient = getLasrClient(executionListener);
					
					String host = _remoteMetadataHandler.getHost();
					int port = _remoteMetadataHandler.getPort();
					String omrTableId = _remoteMetadataHandler.getOMRTableId();
					String tablename=_remoteMetadataHandler.getTableName();
                    
	                // A null host means the connection could not be resolved. That is recorded as
	                // a severe error, and null is returned.
	                if(host!=null){
	                	lasrClient.setHost(host);
	                	lasrClient.setPort(port);

	    				lasrDataProvider = new LasrDataSource(tablename,
	    											lasrClient,
	    											(LasrDataIdentifier)dataResource,
	    											dataErrorHandler,
	    											_remoteMetadataHandler,
	    											omrTableId,
	    											socketTimeout);
        
	    				// The constructor may report severe errors. The half-built source is then
	    				// returned without a table metadata handler and is not cached.
	    				if(dataErrorHandler.severeErrorExists()){
	    					return lasrDataProvider;
	    				}
	    				
	    		        TableMetadataHandlerInterface tableMetadataHandler = 
	    		        	_tableMetadataFactory.getTableMetadataHandler(_remoteMetadataHandler.getUserContext(), lasrDataProvider, dataErrorHandler, socketTimeout, refreshCache);
	    		        
	    		        lasrDataProvider.setTableMetadataHandler(tableMetadataHandler);
	    		        // Needs the table metadata handler set on the line above.
	    		        lasrDataProvider.clearCachedDataIfDataChanged(dataErrorHandler, socketTimeout);
	    		        
	    		        if(dataErrorHandler.severeErrorExists()){
	    		        	return lasrDataProvider;
	    		        }
	    		        
	    			    // The source is cached only at this point, after both severe-error checks
	    			    // have passed.
	    			    if(_useCacheForDataSourceProvider){
	    			    	_lasrDataIdentifierToDataSourceCacheMap.put(lasrDataIdentifier, lasrDataProvider);
	    			    }
	
	    				
	                }else{
	                	DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("LASR connection information not resolved for:"+identifier));
				        dataErrorHandler.addError(dataError);
	                }					
				}else{
                	// Also reached when the session context is null, because userContext then
                	// keeps its initial null.
                	DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("Does not have valid user context"));
                	dataErrorHandler.addError(dataError);
                }
				
			}else{
				String dataSourceName = identifier;
				// For example, "_T_sales" is reported as "_T_XXXXX", while any other name appears
				// unchanged.
				if(dataSourceName.startsWith("_T_")){
					// mask the name of template data sources in the error message
					dataSourceName = "_T_XXXXX";
				}
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("Data source not found: "+dataSourceName));
            	dataErrorHandler.addError(dataError);
				
			}
		}
		return lasrDataProvider;
	}

	/**
	 * Only reports whether the source is in the cache. A valid identifier that was never built, or
	 * any lookup while caching is off, gives false.
	 */
	public boolean hasDataSource(DataIdentifierInterface dataResource){
		boolean retval = false;
		final String METHOD_NAME = "hasDataSource()";
		LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME, dataResource);
		
		if(dataResource instanceof LasrDataIdentifier){
			LasrDataIdentifier lasrDataIdentifier = (LasrDataIdentifier)dataResource;
		    if(_useCacheForDataSourceProvider){
		    	retval = _lasrDataIdentifierToDataSourceCacheMap.containsKey(lasrDataIdentifier);
		    }
		}
		
		LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME, retval);
		return retval;
	}

	private AuthorizationService getAuthorizationService(){
		return _authorizationService;
	}
	
	/**
	 * Builds a new runner on every call. Its init reads _remoteMetadataHandler, so the caller must
	 * assign that field first. Host and port are set by the caller afterwards.
	 */
	private LasrActionRunner getLasrClient(ExecutionListener executionListener){
		final String METHOD_NAME = "getLasrClient(ExecutionListener)";
		LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME, executionListener);
		
		LasrActionRunner lasrClient = new LasrActionRunner();
		DataProviderManager dataProviderManager = getDataProviderManager();

		lasrClient.init(dataProviderManager, _remoteMetadataHandler);
		LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME, lasrClient);
		
		return lasrClient;
	}

	/**
	 * Returns null, without recording anything, when dataErrorHandler is null or the resource is
	 * not a LasrDataIdentifier. The result is not cached, and refreshCache has no counterpart
	 * here.
	 */
	public synchronized DataTimeInformation getDataTimeInformation(DataIdentifierInterface dataResource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout){
		DataTimeInformation dataLastTimeUpdated = null;
		if(dataErrorHandler!=null && dataResource instanceof LasrDataIdentifier ){
			LasrDataIdentifier lasrDataIdentifier = (LasrDataIdentifier)dataResource;
			String identifier = lasrDataIdentifier.getIdentifier();
			if(SbipConversion.startsWithSBIP(identifier)){

				// lasr
				UserContextInterface userContext = null;
				try {
					if(getDataProviderManager().getSessionContext()!=null){
						userContext = getDataProviderManager().getSessionContext().getUserContext();
					}
				} catch (RemoteException e) {
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.serverNotFound, new Exception("User context is missing"));
			        dataErrorHandler.addError(dataError);
			        return null;
				}
				
				if(userContext!=null){
					_remoteMetadataHandler =
						getDataProviderManager().getRemoteMetadataFactory().getRemoteMetadataHandler(
						userContext,
						getDataProviderManager().getSessionContext(),
						identifier,
						dataErrorHandler,
						getAuthorizationService()
						);
							
					_remoteMetadataHandler.gatherMetadata();
					LasrActionRunner lasrClient = getLasrClient(null);
					
					String host = _remoteMetadataHandler.getHost();
					int port = _remoteMetadataHandler.getPort();
					String omrTableId = _remoteMetadataHandler.getOMRTableId();
					String tablename=_remoteMetadataHandler.getTableName();
                    
	                if(host!=null){
	                	lasrClient.setHost(host);
	                	lasrClient.setPort(port);
	                	
	                	// Created only once a host is known, so its null state below tells whether
	                	// a source was actually queried.
	                	dataLastTimeUpdated = new DataTimeInformation();
	                	
						// Built only to read timing information. It gets no table metadata handler
						// and never enters the provider's cache.
						LasrDataSource lasrDataSource = LasrDataSource.getInstanceForTimingInfoOnly(tablename,
											lasrClient,
											lasrDataIdentifier,
											dataErrorHandler,
											_remoteMetadataHandler,
											omrTableId,
											socketTimeout);
						Date parsedDate = lasrDataSource.getLastKnownUpdate(socketTimeout);
						dataLastTimeUpdated.setLastDataSourceUpdatedTime(parsedDate);

						Date lastMetadataUpdate = lasrDataSource.getLastUpdateInMetadata(userContext, dataErrorHandler);
						dataLastTimeUpdated.setLastMetadataUpdate(lastMetadataUpdate);
	                }
				}
			}
				
			// Covers every quiet miss, such as a missing prefix, a missing user context or a null
			// host, with one generic severe error. If a severe error was already recorded, for
			// example by the metadata handler, none is added, so the cause is not reported twice.
			if(dataLastTimeUpdated==null && !dataErrorHandler.severeErrorExists()){
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("Unable to obtain time information"));
            	dataErrorHandler.addError(dataError);	
			}
			
		}
		return dataLastTimeUpdated;
	}

	/**
	 * Accepts any LasrDataIdentifier whatever its prefix. Identifiers that getDataSource would
	 * reject as "not found" are still claimed here.
	 */
	public boolean isMyDataResource(DataIdentifierInterface dataResource){
		boolean isMyDataResource = false;
		if(dataResource instanceof LasrDataIdentifier){
			isMyDataResource = true;
		}
		return isMyDataResource;
	}
	
	public void close(){
		clearCachedInformation();
	}

	/**
	 * LasrDataSource.clearCachedData is a static call, so what it clears is not tied to this
	 * provider's map. The map is emptied afterwards, so every later lookup rebuilds its source.
	 */
	public void clearCachedInformation(){
		LasrDataSource.clearCachedData();
		_lasrDataIdentifierToDataSourceCacheMap.clear();
	}

	/**
	 * Set this before the first lookup. Otherwise the remote metadata factory receives null.
	 */
	public void setAuthorizationService(AuthorizationService authorizationService){
		this._authorizationService = authorizationService;
	}

	@Override
	public DataIdentifierInterface getDataIdentifier(String dataSourceName){
		final String METHOD_NAME = "getDataIdentifier(String)";
		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, dataSourceName);
		LasrDataIdentifier dataIdentifier = null;
		
		if(dataSourceName != null){
			dataIdentifier = new LasrDataIdentifier(dataSourceName);
		}
		
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, dataIdentifier);
		return dataIdentifier;
	}
}
