/*
 * Wraps one LASR server table behind the data source interface, using a LasrActionRunner that
 * getLasrClient reconfigures on each call with a timeout, a user name and per-table attributes.
 * Construction runs setupLasrInformation, which reads the server's charset and locale and stores a
 * cache stamp of the table's modification time and authorization signature. Column components are
 * built by pairing metadata columns from the shared column info cache with the server's columns by
 * name. They are kept in a per-identifier map until clearCachedDataIfDataChanged sees the stamp
 * change. Most failures are reported by adding DataError entries to a handler rather than by
 * throwing, and the date helpers combine server table times with metadata update times.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.cache.ColumnInfoCache;
import com.ralnoro.bidata.cache.ColumnInfoException;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.LoggingDataErrorHandler;
import com.ralnoro.bidata.metadata.MetadataColumnOverriderProviderInterface;
import com.ralnoro.bidata.metadata.RemoteMetadataHandlerInterface;
import com.ralnoro.bidata.model.MetadataTableInfoImpl;
import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.bidata.model.lasr.LasrColumnInfoImpl;
import com.ralnoro.bidata.model.lasr.LasrTableInfoImpl;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryType;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.text.LasrStopList;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.TimeUtil;
import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.bidatacache.MetadataTableInfo;
import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRAuthorizationException;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.cache.CacheManager;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.SASDateTimeFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * LasrDataSource holds a LasrActionRunner and table name and provides
 * table, column and metadata information from the Lasr server.
 */
public class LasrDataSource implements LasrDataSourceInterface
{
	/**
	 * Class token passed to LogHelper.enter and exit so the debug entry and exit lines name this
	 * class.
	 */
	private static final Class<LasrDataSource> MY_CLASS = LasrDataSource.class;

	/** key used to access the extended attribute map */
	public static final String METADATA_EXTENDED_ATTRIBUTE_MAP =  "MetadataExtendedAttributeMap";

	/** The name of the attribute for the OMR physical table. */
	public static final String PHYSICAL_TABLE_INTERFACE = "com.ralnoro.services.information.metadata.PhysicalTableInterface";
	/** The name of the attribute for the authorization service. */
	public static final String AUTHORIZATION_SERVICE_INTERFACE = "com.ralnoro.lasr.authorization.service.AuthorizationService";

	/**
	 * Component cache keyed by data identifier; every get, put and remove in this class uses
	 * _lasrDataIdentifier, so it holds at most one entry. An entry is written only when the
	 * caller's handler shows no severe error, and it is removed only by
	 * clearCachedDataIfDataChanged when the stamp changes.
	 */
	private volatile Map<DataIdentifierInterface, LasrDataSourceComponents> _identifierToDataSourceComponentMap = new HashMap<DataIdentifierInterface, LasrDataSourceComponents>();
	private TableMetadataHandlerInterface _tableMetadataHandler = null;
	private static final ExecutorService _performPreauthorizationThreadPool= Executors.newFixedThreadPool(20); 
	/**
	 * Filled from the server info in setupLasrInformation; stays null if that step fails or the
	 * server returns no info.
	 */
	private Locale _locale = null;
	private String _charsetName = null;
	/**
	 * Starts as the JVM default charset, set by the private constructor, and is replaced only
	 * after Charset.forName succeeds on the server's charset name.
	 */
	private Charset _charset = null;

	@Override
	public boolean hasDataBeenAggregated()
	{
		return false;
	}

	/**
	 * Delegates to the remote metadata handler for the given task; returns null when no handler is
	 * set, which is the case for instances built by the physical-table constructor.
	 */
	public byte[] getAuthorizationSignature(Tasks task)
	{
		byte[] result = null;
		if (_remoteMetadataHandler!=null)
		{
			result = _remoteMetadataHandler.getAuthorizationSignature(task);
		}
		return result;
	}
	
	/**
	 * Returns the physicalTable configured for this LasrdDataSource
	 */
	public PhysicalTableInterface getPhysicalTable()
	{
		return _physicalTable;
	}



	/**
	 * Forwards to the log helper as a debug entry and does nothing when the helper is null.
	 */
	public void logTimeElapsed (String message, long timeElapsed)
	{
		if (_logHelper != null)
		{
			_logHelper.logTimeElapsedAsDebug(message, timeElapsed);
		}
	}


	public LASRColInfo[] getLasrColInfo(DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		// Column info is fetched once and kept in _lasrColInfos. IO and LASR failures are handled
		// alike: a severe dataSourceNotFound error is added and null is returned, and because the
		// field stays null, the next call asks the server again.
		if (_lasrColInfos == null)
		{
			try
			{
				LasrActionRunner lasrClient = getLasrClient(socketTimeout);
				_lasrColInfos = lasrClient.getColumnInfo(this, _tableName);
				
				}
			catch (IOException exception)
			{
				// Create error so we know we couldn't obtain column information
				DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
				dataErrorHandler.addError(dataError);
			}
			catch (LASRException exception)
			{
				// Create error so we know we couldn't obtain column information
				DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
				dataErrorHandler.addError(dataError);
			}
		}
		return _lasrColInfos;
	}


	/**
	 * Builds a fresh stamp from the server's current table info so it can be compared with the
	 * stamp stored by setupLasrInformation; the signature is requested for
	 * Tasks.TASK_DISTINCT_COUNT, as in setup. IO and LASR errors are swallowed, and the handler
	 * argument is not used, so a failure or a null table info returns a stamp with nothing set.
	 */
	private LasrDataSourceUniqueCacheStamp getCurrentLasrDataSourceUniqueCacheStamp (DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		LasrDataSourceUniqueCacheStamp lasrDataSourceUniqueCacheStamp = new LasrDataSourceUniqueCacheStamp();

		// Attempt to get current table information
		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		if ((lasrClient != null) && (_tableName != null))
		{
			try
			{
				LASRTableInfo lasrTableInfo = lasrClient.getTableInfo(this, _tableName);
				if (lasrTableInfo != null)
				{
					double tableModificationTime = lasrTableInfo.getModificationTime();
					byte[] authorizationSignature = getAuthorizationSignature(Tasks.TASK_DISTINCT_COUNT);
					lasrDataSourceUniqueCacheStamp.setTableModificationTime(tableModificationTime);
					lasrDataSourceUniqueCacheStamp.setAuthorizationSignature(authorizationSignature);
				}
				}
			catch (IOException e)
			{
			}
			catch (LASRException e)
			{
			}
		}
		return lasrDataSourceUniqueCacheStamp;
	}

	/**
	 * Removes the cached data source components and reloads the lasr
	 * information if the table on the server has changed since it was cached.
	 */
	public void clearCachedDataIfDataChanged(DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		boolean refresh = false;

		// The check runs only when no severe error is already recorded and a component entry is
		// cached; with nothing cached there is nothing stale to drop.
		if ((dataErrorHandler.severeErrorExists()==false) && (_identifierToDataSourceComponentMap.containsKey( _lasrDataIdentifier )))
		{
				
			/*	Get Current Table Information and compare it to 
			 * what is currently cached.
			 */
			LasrDataSourceUniqueCacheStamp currentLasrDataSourceUniqueCacheStamp = getCurrentLasrDataSourceUniqueCacheStamp(dataErrorHandler, socketTimeout);
	
			// Stamps are compared with equals, so a changed modification time or authorization
			// signature, as judged by the stamp class, causes a refresh.
			if (currentLasrDataSourceUniqueCacheStamp.equals(_lasrDataSourceUniqueCacheStamp)==false)
			{
				refresh = true;
			}

			if (refresh)
			{
				// Removing the entry first makes the next component request rebuild from the
				// server; setupLasrInformation then stores the new stamp so that later checks
				// compare against it.
				_identifierToDataSourceComponentMap.remove(_lasrDataIdentifier);
				setupLasrInformation(dataErrorHandler, socketTimeout);
			}
		}
	}

	/**
	 * Return whether or not debug level logging is enabled.
	 * @return
	 */
	public boolean isDebugLoggingEnabled ()
	{
		boolean result = false;
		if (_logHelper != null)
		{
			result = _logHelper.isDebugLoggingEnabled();
		}
		return result;
	}

	/**
	 * If debug logging is enabled, return the current time;
	 * otherwise return 0.
	 * @return
	 */
	public long getTimeIfDebugLogging ()
	{
		long result = 0;
		if (_logHelper != null)
		{
			result = _logHelper.getTimeIfDebugLogging();
		}
		return result;
	}



	/**
	 * Static and empty: the only component cache is the per-instance map, which only
	 * clearCachedDataIfDataChanged removes entries from.
	 */
	public static void clearCachedData() {
		// No cache thus far.
	}

	/**
	 * Debug helper bound to this instance; the logging and timing methods above each check it for
	 * null before use.
	 */
	private LogHelper _logHelper = new LogHelper(this);

	/**
	 * Internal handler written only by getNumberOfRowsInTable, so errors recorded there never
	 * reach a caller's handler.
	 */
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	/**
	 * Stamp of the table state at the last setup; starts empty and is replaced at the end of each
	 * setupLasrInformation that gets past both server requests.
	 */
	private LasrDataSourceUniqueCacheStamp _lasrDataSourceUniqueCacheStamp = new LasrDataSourceUniqueCacheStamp();
	
	@Override
	public Locale getDataSourceLocale() {
		return _locale;
	}
	
	public String getCharsetName()
	{
		return _charsetName;
	}
	
	/**
	 * Used when no table name is given: the name is taken from the first table the server reports.
	 * No remote metadata handler is set, so user name, authorization attributes and metadata
	 * lookups are all skipped. Only this constructor sets the physical table and the fast socket
	 * timeout.
	 */
	public LasrDataSource(LasrActionRunner lasrClient,
			LasrDataIdentifier lasrDataIdentifier, DataErrorHandlerInterface dataErrorHandler,
			PhysicalTableInterface physicalTable, int socketTimeout)
	{
		// The private constructor sets the default charset first, so getCharset returns a charset
		// even if server info cannot be read.
		this();
		
		_physicalTable = physicalTable;
		_lasrClient = lasrClient;
		
		_lasrDataIdentifier = lasrDataIdentifier;
		_defaultFastSocketTimeout = socketTimeout;

		try
		{
			_tableName = getFirstTableNameOutOfLasrFile(lasrClient);
			// Upper-cased with Locale.ENGLISH so the result does not depend on the JVM's default
			// locale; for example "sales" becomes "SALES" everywhere. If the lookup throws,
			// _tableName stays null and setup still runs.
			_tableName = _tableName.toUpperCase(Locale.ENGLISH);
		} catch (Exception exception) {
			DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
			dataErrorHandler.addError(dataError);
		}

		// Runs even after a failed name lookup, and adds its own errors to the same handler.
		setupLasrInformation (dataErrorHandler, socketTimeout);
	}

	@Override
	public String getOmrTableId() {
		return _omrTableId;
	}

	/**
	 * Shared by both constructors and the factory, so the charset default is set in one place.
	 */
	private LasrDataSource()
	{
		_charset = Charset.defaultCharset();
	}

	/**
	 * Create a minimally configured instance of Lasr Data Source.
	 * @param tableName - LASR Data Source table name
	 * @param lasrClient - pass in a LasrActionRunner
	 * @param lasrDataIdentifier - key to data source
	 * @param dataErrorHandler - error gatekeeper.
	 * @param socketTimeout 
	 * @return
	 */
	public static LasrDataSource getInstanceForTimingInfoOnly(String tableName,
															  LasrActionRunner lasrClient,
															  LasrDataIdentifier lasrDataIdentifier,
															  DataErrorHandlerInterface dataErrorHandler,
															  RemoteMetadataHandlerInterface remoteMetadataHandler,
															  String omrTableId,
															  int socketTimeout)
	{
		// Unlike the public constructors, this skips setupLasrInformation: no server info, locale,
		// charset or cache stamp is read, only the table info. Timing calls such as
		// getDateOfTableOnServer can then answer from _lasrTableInfo without another request.
		LasrDataSource lasrDataSource = new LasrDataSource();
		
		lasrDataSource._tableName = tableName;
		// tableName must not be null, since toUpperCase is called on it directly.
		lasrDataSource._tableName = lasrDataSource._tableName.toUpperCase(Locale.ENGLISH);
		lasrDataSource._lasrClient = lasrClient;
		lasrDataSource._lasrDataIdentifier = lasrDataIdentifier;
		lasrDataSource._remoteMetadataHandler = remoteMetadataHandler;
		lasrDataSource._omrTableId = omrTableId;

		try
		{
			// getLasrTableInfo configures the client through getLasrClient, which also builds the
			// metadata extended attribute map. Any exception becomes a severe error and leaves
			// _lasrTableInfo null.
			lasrDataSource._lasrTableInfo = lasrDataSource.getLasrTableInfo(socketTimeout);
		} catch (Exception exception)
		{
			DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
			dataErrorHandler.addError(dataError);
		}

		return lasrDataSource;
	}


	/**
	 * Create an instance of Lasr Data Source.
	 * @param tableName - LASR Data Source table name
	 * @param lasrClient - pass in a LasrActionRunner
	 * @param lasrDataIdentifier - key to data source
	 * @param dataErrorHandler - error gatekeeper.
	 */
	public LasrDataSource(String tableName,
			LasrActionRunner lasrClient, LasrDataIdentifier lasrDataIdentifier,
			DataErrorHandlerInterface dataErrorHandler,
			RemoteMetadataHandlerInterface remoteMetadataHandler, String omrTableId,  int socketTimeout)
	{
		this();
		_tableName = tableName;
		_tableName = _tableName.toUpperCase(Locale.ENGLISH);
		_lasrClient = lasrClient;
		_lasrDataIdentifier = lasrDataIdentifier;
		_remoteMetadataHandler = remoteMetadataHandler;
		_omrTableId = omrTableId;

		// Setup reports its failures through the handler instead of throwing, so callers must
		// check the handler after construction.
		setupLasrInformation (dataErrorHandler, socketTimeout);
	}

	/**
	 * Goes through getLasrClient so that the timeout and per-table authorization attributes are
	 * applied before each request; exceptions pass to the caller.
	 */
	private LASRTableInfo getLasrTableInfo(int socketTimeout) throws LASRException, IOException
	{
		// Reestablish authorization.
		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		return lasrClient.getTableInfo(this, _tableName);
	}

	public void setupLasrInformation(
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		// Setup has three steps in order: read server info for locale and charset, read table info
		// (retrying once after an authorization failure), then replace the stored stamp. A failure
		// in the first step, or a final failure in the second, adds a severe error and returns
		// early, leaving the previous stamp in place.
		try
		{
			
			LasrActionRunner lasrClient = getLasrClient(socketTimeout);
			LASRServerInfo lasrServerInfo = lasrClient.getServerInfo();
			if (lasrServerInfo != null)
			{
				String localeString = lasrServerInfo.getLocaleName();
				_charsetName = lasrServerInfo.getJavaCharset();
				// Charset.forName throws for a null or unsupported name; the catch below turns
				// that into a severe error and ends setup.
				_charset = Charset.forName(_charsetName);
				_locale = DataSourceUtil.cleanUpLocale(localeString);
			}
		} catch (Exception exception)
		{
			DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
			dataErrorHandler.addError(dataError);
			return;
		}
		

		boolean retryAfterAuthorizationCacheClear = false;

		// Create current version of the unique cache stamp
		LasrDataSourceUniqueCacheStamp lasrDataSourceUniqueCacheStamp = new LasrDataSourceUniqueCacheStamp();

		// Attempt to get current table information
		try
		{
			// An authorization failure only marks a retry, while any other exception ends setup
			// here.
			_lasrTableInfo = getLasrTableInfo(socketTimeout);
		} catch (LASRAuthorizationException e)
		{
			retryAfterAuthorizationCacheClear = true;
		} catch (Exception exception)
		{
			DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
			dataErrorHandler.addError(dataError);
			return;
		}

		if (retryAfterAuthorizationCacheClear)
		{
			// attempt to clean the cache and get the table information.
			LasrActionRunner lasrClient = getLasrClient(socketTimeout);
			try
			{
				// Removes the cached security key for this client's host and port so that the
				// retry below does not reuse it; the port is widened to long for the call.
				CacheManager.RemoveSecurityKeyFromCache(lasrClient.getHost(), (long) lasrClient.getPort());
			} catch (Exception e)
			{
				// Unable to clear the cache.  If this is the trouble, the next call should throw an exception.
				getLog().warn("Unable to clear security key cache due to exception");
			}

			// Attempt to reacquire table information
			try
			{
				// Only one retry is made; a second failure of any kind, including another
				// authorization failure, adds a severe error.
				_lasrTableInfo = getLasrTableInfo(socketTimeout);
			} catch (Exception exception)
			{
				DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
				dataErrorHandler.addError(dataError);
				return;
			}
		}

		// The stamp built here holds the modification time and the authorization signature, if
		// there is one. Table info that comes back null leaves the stamp empty.
		if (_lasrTableInfo != null)
		{
			double tableModificationTime = _lasrTableInfo.getModificationTime();
			byte[] authorizationSignature = getAuthorizationSignature(Tasks.TASK_DISTINCT_COUNT);
			lasrDataSourceUniqueCacheStamp.setTableModificationTime(tableModificationTime);
			// The stamp refuses a null signature; without one it is left unset.
			if (authorizationSignature != null)
			{
				lasrDataSourceUniqueCacheStamp.setAuthorizationSignature(authorizationSignature);
			}
		}
		// Assigned even when the table info is null, in which case the stored stamp becomes an
		// empty one.
		_lasrDataSourceUniqueCacheStamp = lasrDataSourceUniqueCacheStamp;
	}

	/**
	 * Returns the stored client as it is, without applying the timeout, user name or attributes
	 * that getLasrClient sets.
	 */
	public LasrActionRunner getTheLasrClient() {
		String METHOD_NAME = "getTheLasrClient()";

		LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME, _lasrClient);

		return _lasrClient;
	}
	/**
	 * Returns the lasr client with the socket timeout, user name and
	 * authorization attributes set.
	 * @param socketTimeout
	 * @return
	 */
	@Override
	public LasrActionRunner getLasrClient(int socketTimeout)
	{
		final String METHOD_NAME = "getLasrClient(int)";
		
		LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME, socketTimeout);
		// A positive timeout replaces the client's timeout, zero selects
		// _defaultFastSocketTimeout, and a negative value leaves the current one. For example,
		// getLasrClient(0) on an instance built with a fast timeout of 5000 sets 5000. Because
		// this changes the shared _lasrClient, a later call with a negative value keeps whatever
		// timeout was set last.
		if ((socketTimeout > 0) && (_lasrClient!=null))
		{
			_lasrClient.setSocketTimeout(socketTimeout);
		}
		
		if ((socketTimeout == 0) && (_lasrClient!=null))
		{
			// Set the socket timeout to a fast value.
			_lasrClient.setSocketTimeout(_defaultFastSocketTimeout);
		}
        // set up authorization and username within the lasr client.
        if (_remoteMetadataHandler!=null)
        {
        	String userName = _remoteMetadataHandler.getUsername();
        	_lasrClient.setUsername(userName);
        }
        if (_remoteMetadataHandler!=null)
        {
        	AuthorizationService authorizationService = _remoteMetadataHandler.getAuthorizationService();
			// Attributes are keyed by table name, and the attribute names are the interface class
			// names defined as constants above.
			_lasrClient.setAttribute(_tableName, AUTHORIZATION_SERVICE_INTERFACE, authorizationService);
        	PhysicalTableInterface physicalTable = _remoteMetadataHandler.getPhysicalTable();
    		_lasrClient.setAttribute(_tableName, PHYSICAL_TABLE_INTERFACE, physicalTable);
        }

		// Set on every call, even without a handler; the first call builds the map, which can
		// trigger a metadata cache lookup.
		_lasrClient.setAttribute(_tableName, METADATA_EXTENDED_ATTRIBUTE_MAP, this.getMetadataExtendedAttributeMap());
        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME, _lasrClient);

		return _lasrClient;
	}

	/**
	 * Returns a copy of the lasr client with the given socket timeout,
	 * for use on another thread.
	 * @param socketTimeout
	 * @return
	 */
	public LasrActionRunner getThreadSafeLasrClient(int socketTimeout)
	{
		// Works on a copy so that the timeout and attributes can be set without changing the
		// shared client used by getLasrClient. The timeout is applied as given, with none of the
		// zero or negative handling in getLasrClient, and no user name is set.
		LasrActionRunner lasrClient = this._lasrClient.copy();
		lasrClient.setSocketTimeout(socketTimeout);
        // set up authorization within the lasr client.
        if (_remoteMetadataHandler!=null)
        {
        	AuthorizationService authorizationService = _remoteMetadataHandler.getAuthorizationService();
			lasrClient.setAttribute(_tableName, AUTHORIZATION_SERVICE_INTERFACE, authorizationService);
        	PhysicalTableInterface physicalTable = _remoteMetadataHandler.getPhysicalTable();
    		lasrClient.setAttribute(_tableName, PHYSICAL_TABLE_INTERFACE, physicalTable);
        }
		lasrClient.setAttribute(_tableName, METADATA_EXTENDED_ATTRIBUTE_MAP, this.getMetadataExtendedAttributeMap());
        return lasrClient;
	}



	@Override
	public String getTableName() {
		return _tableName;
	}

	@Override
	public String getName() {
		return getTableName();
	}

	@Override
	public String getLabel() {
		// Empty rather than null when no identifier is set.
		String result = "";
		if (_lasrDataIdentifier!=null)
		{
			result = _lasrDataIdentifier.getLabel();
		}
		return result;
	}

	@Override
	public List<DataSourceComponentInterface> getDataSourceComponents(
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		// Cache first. On a miss, components are built with distinct counts but not stored in the
		// map. On a hit whose counts were never run, the counts are acquired on the cached object
		// in place.
		LasrDataSourceComponents lasrDataSourceComponents = _identifierToDataSourceComponentMap.get(_lasrDataIdentifier);
		
		if (lasrDataSourceComponents == null)
		{
			lasrDataSourceComponents = getDataSourceComponentsRunningCountDistinct(dataErrorHandler, socketTimeout);
		}
		else if (!(lasrDataSourceComponents.hasRunCountDistinctForClient()))
		{
			lasrDataSourceComponents.acquireCountDistinctValuesForClientPresentation(this, dataErrorHandler, socketTimeout);
		}
		return lasrDataSourceComponents.getDataSourceComponents();
	}

	public List<LasrDataSourceComponent> getDataSourceComponentsWithoutDistinctCounts (
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		// Builds on a miss, then stores the result unless the handler already holds a severe
		// error; that error may come from earlier work on the same handler as well as from this
		// build. Returns the LASR-typed list rather than the interface list.
		LasrDataSourceComponents lasrDataSourceComponents = _identifierToDataSourceComponentMap.get(_lasrDataIdentifier);
		if (lasrDataSourceComponents == null)
		{
			lasrDataSourceComponents = getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, socketTimeout);
		}

		if (dataErrorHandler.severeErrorExists() == false)
		{
			_identifierToDataSourceComponentMap.put(_lasrDataIdentifier, lasrDataSourceComponents);
		}
		return lasrDataSourceComponents.getLasrDataSourceComponents();
	}

	@Override
	public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts (
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		return getBiDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout, false);
	}

	@Override
	public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts (
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout, boolean bypassCache)
	{
		LasrDataSourceComponents lasrDataSourceComponents = null;
		// bypassCache skips the map read here and is also passed to the column info cache lookup;
		// the fresh result still replaces the map entry when no severe error is recorded.
		if (bypassCache==false)
		{
			lasrDataSourceComponents = _identifierToDataSourceComponentMap.get(_lasrDataIdentifier);
		}
		if (lasrDataSourceComponents == null)
		{
			lasrDataSourceComponents = getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, socketTimeout, bypassCache);
		}

		if (dataErrorHandler.severeErrorExists() == false)
		{
			_identifierToDataSourceComponentMap.put(_lasrDataIdentifier, lasrDataSourceComponents);
		}
		
		return lasrDataSourceComponents.getDataSourceComponents();
	}



	@Override
	public long getNumberOfRowsInTable()
	{
		// Returns 0 when the request fails, with the error added to the internal
		// _dataErrorHandler, so the return value alone does not tell a failure from an empty
		// table.
		long numberOfRows = 0;
		
		try {
			LasrActionRunner lasrClient = getLasrClient(_defaultFastSocketTimeout);
	
			LASRActionOptions numRowsActionOption = new LASRActionOptions();
	
			numberOfRows = lasrClient.getNumRows(this, _tableName, numRowsActionOption);
		} catch (Exception exception)
		{
			DataError dataError = LasrUtil.createSevereErrorFromException (exception, ErrorType.dataSourceNotFound);
			_dataErrorHandler.addError(dataError);
		}

		return numberOfRows;
	}



	/**
	 * Runnable that asks the server for a summary of one measure column with a fixed limit of
	 * 50000. The returned summary is not kept, and IO or LASR errors are only logged.
	 */
	public class MiniQueryThread implements Runnable {
		String _measureName;
		LasrActionRunner _lasrClient;
		String _tableName;
		DataErrorHandlerInterface _dataErrorHandler;
		LasrDataSource _lasrDataSource;

		public MiniQueryThread(LasrDataSource lasrDataSource,
				String measureName, LasrActionRunner lasrClient,
				String tableName,
				DataErrorHandlerInterface dataErrorHandler)
		{
			_lasrDataSource = lasrDataSource;
			_measureName = measureName;
			_lasrClient = lasrClient;
			_tableName = tableName;
			_dataErrorHandler = dataErrorHandler;
		}

		private Logger getLog()
		{
			Log log = new LogImpl(this);
			return log.getLogger();
		}

		@Override
		public void run() {
			// Nothing runs when the client, table name or measure name is missing or the measure
			// name is empty.
			if ((_lasrClient != null) && (_tableName != null)
					&& (_measureName != null) && (_measureName.length() > 0))
			{
				LASRSummaryOptions lasrSummaryOptions = new LASRSummaryOptions();

				String[] varNames = new String[1];
				varNames[0] = _measureName;
				lasrSummaryOptions.setVarNames(varNames);
				lasrSummaryOptions.setLimit(50000);
				try {
					_lasrClient.getSummary(_lasrDataSource, _tableName, lasrSummaryOptions);
				} catch (IOException e) {
					getLog().error(e.getMessage(),e);
				} catch (LASRException e) {
					getLog().error(e.getMessage(),e);
				} 	
			}
		}
	}

	/**
	 * Get modification date from the metadata.
	 * 
	 * Returns null if the metadata is not available or models were used
	 * instead.
	 * 
	 * @return the last update as a java.util.Date.
	 */
	public Date getLastUpdateInMetadata(UserContextInterface userContext, DataErrorHandlerInterface dataErrorHandler)
	{
		// Null is returned both when metadata calls are avoided and on failure, but only failure
		// adds a severe error, and only when a handler is given. Failure covers a missing cache, a
		// ColumnInfoException, a null table info, or table info that is not a MetadataTableInfo.
		Date lastUpdate = null;
		if ( (_remoteMetadataHandler != null) &&
				(_remoteMetadataHandler.avoidMetadataCallsWhenPossible()==false) )
		{
			boolean success = false;
			// Attempt to acquire the metadata
			com.ralnoro.bidata.cache.CacheManager cacheManager = com.ralnoro.bidata.cache.CacheManager.getInstance();
			ColumnInfoCache cache = cacheManager.getColumnInfoCache();
			if (cache != null)
			{
				String tableId = this.getOmrTableId();
				TableInfo tableInfo = null;
				try
				{
					tableInfo = cache.getTableInfo(userContext, tableId);
				} catch (ColumnInfoException e)
				{
				}
				if (tableInfo != null)
				{
					if (tableInfo instanceof MetadataTableInfo)
					{
						MetadataTableInfo metadataTable = (MetadataTableInfo) tableInfo;
						lastUpdate = metadataTable.getLastUpdate();
						success = true;
					}
				}
			}

			if ((success == false) && (dataErrorHandler != null) )
			{
				// Create error so we know we couldn't obtain metadata time
				// information
				DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.dataSourceNotFound,
						new Exception("Unable to obtain metadata time information"));
				dataErrorHandler.addError(dataError);
			}
		}
		return lastUpdate;
	}

	private LasrDataSourceComponents getDataSourceComponentsWithoutDistinctCount(DataErrorHandlerInterface dataErrorHandler, int socketTimeout)
	{
		return getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, socketTimeout, false);
	}
	
	private LasrDataSourceComponents getDataSourceComponentsWithoutDistinctCount(
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout,
			boolean bypassCache ) {
		// Pairs metadata columns with server columns by name. Example: metadata columns A and B
		// with server columns A and C give a component for A from both, and one for B from a
		// placeholder with a columnNotFound warning; C is left out. With no usable metadata list,
		// the server columns are used alone, giving A and C.
		LasrDataSourceComponents lasrDataSourceComponents = new LasrDataSourceComponents();
		MetadataColumnInfo[] metadataColumnArray = null;
		// Attempt to acquire the metadata
		if ( (_remoteMetadataHandler != null) &&
			 (_remoteMetadataHandler.avoidMetadataCallsWhenPossible()==false) )
		{
			com.ralnoro.bidata.cache.CacheManager cacheManager = com.ralnoro.bidata.cache.CacheManager.getInstance();
			ColumnInfoCache cache = cacheManager.getColumnInfoCache();
			if (cache != null)
			{
				String tableId = this.getOmrTableId();
				TableInfo tableInfo = null;
				try {
					tableInfo = cache.getTableInfo(_remoteMetadataHandler.getUserContext(), tableId, bypassCache);
				} catch (ColumnInfoException e ) {
				}
				if (tableInfo==null)
				{
					// Create error so we know we couldn't obtain metadata information
					if (dataErrorHandler != null)
					{
						DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.dataSourceNotFound,
				        	new Exception("Unable to obtain metadata information for columns"));
						dataErrorHandler.addError(dataError);
					}
					// A metadata cache miss is severe and returns an empty component set at once,
					// without reading the server columns.
					return lasrDataSourceComponents;
				}
				if (tableInfo instanceof MetadataTableInfo)
				{
					MetadataTableInfo metadataTable = (MetadataTableInfo)tableInfo;
					metadataColumnArray = metadataTable.getColumns();
				}
			}
		}

		// Server columns are read through LasrTableInfoImpl on every build, and errors from that
		// read go to the same handler.
		LasrTableInfoImpl lasrTableInfo = new LasrTableInfoImpl(this, dataErrorHandler, socketTimeout);
		LasrColumnInfoImpl[] lasrColumnArray = lasrTableInfo.getColumns();

		// If we want to override the metadata column information, this is a good place to inject
		// that control.
		if (_remoteMetadataHandler instanceof MetadataColumnOverriderProviderInterface)
		{
			MetadataColumnOverriderProviderInterface metadataColumnOverrider = (MetadataColumnOverriderProviderInterface)_remoteMetadataHandler;
			MetadataColumnInfo[] metadataColumnInfoToOverride = metadataColumnArray;
			// Without a metadata list, the server columns become the base, so the overrider still
			// receives an array to work on.
			if (metadataColumnInfoToOverride==null)
			{
				// No overridden information can be added without the original structure in the first place
				metadataColumnInfoToOverride = lasrColumnArray;
			}
			metadataColumnArray = metadataColumnOverrider.getOverriddenMetadataColumnArray(metadataColumnInfoToOverride);
		}
		

		boolean errorsFound = false;
		// Pairing needs a non-empty metadata list and a server list; otherwise the server-only
		// fallback below is used.
		if ( (metadataColumnArray != null) &&
				(metadataColumnArray.length > 0) &&
				(lasrColumnArray != null))
		{
			Map<String, LasrColumnInfoImpl> nameToLasrColumnMap = new HashMap<String, LasrColumnInfoImpl>();
			// Initialize name to lasr column map
			for (int index=0 ; index < lasrColumnArray.length; index++)
			{
				// Lookups use exact, case-sensitive names, and if two server columns share a name,
				// the later one wins.
				nameToLasrColumnMap.put(lasrColumnArray[index].getName(), lasrColumnArray[index]);
			}
			
			for (int index=0; index < metadataColumnArray.length; index++)
			{
				// Null metadata entries are skipped, so the result can have fewer components than
				// the metadata array.
				if (metadataColumnArray[index]!=null)
				{
					LasrColumnInfoImpl lasrColumn = nameToLasrColumnMap.get(metadataColumnArray[index].getName());
					if (lasrColumn == null)
					{
						// Create error so we know we couldn't obtain necessary metadata information
						if (dataErrorHandler != null)
						{
							String message = "Unable to obtain metadata information for column:";
							message += metadataColumnArray[index].getName();
							DataError dataError = new DataError( ErrorLevel.Warn, ErrorType.columnNotFound,
									new Exception(message));
							dataErrorHandler.addError(dataError);
						}
						// The placeholder keeps one component per metadata column, so a missing
						// server column becomes a warning rather than a missing item.
						lasrColumn = LasrColumnInfoImpl.getInstanceForMissingLasrColumn(metadataColumnArray[index]);
					}
					LasrDataSourceComponent lasrDataSourceComponent =
						LasrDataSourceComponent.createComponentFromColumnInformation(metadataColumnArray[index], lasrColumn);
					lasrDataSourceComponents.add(lasrDataSourceComponent);
				}
			}
		} else {
			errorsFound = true;
		}

		if (errorsFound)
		{
			// Reinitialize the data source components
			// to make sure no leftovers are sitting around.
			lasrDataSourceComponents = new LasrDataSourceComponents();
			
			if (lasrColumnArray != null)
			{
				for (int index=0; index < lasrColumnArray.length; index++)
				{
					// Each server column serves as both the metadata side and the server side of
					// its component.
					LasrDataSourceComponent lasrDataSourceComponent = LasrDataSourceComponent.createComponentFromColumnInformation(lasrColumnArray[index], lasrColumnArray[index]);
					lasrDataSourceComponents.add(lasrDataSourceComponent);
				}
			}
		}

		return lasrDataSourceComponents;
				
	}

	/**
	 * Always rebuilds and runs distinct counts; the result is returned but not put in the
	 * component map.
	 */
	public LasrDataSourceComponents getDataSourceComponentsRunningCountDistinct (
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
		LasrDataSourceComponents lasrDataSourceComponents = getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, socketTimeout);

		lasrDataSourceComponents.acquireCountDistinctValuesForClientPresentation(this, dataErrorHandler, socketTimeout);
		
		return lasrDataSourceComponents;
	}

	/**
	 * Returns the name of the first table the server reports, or an empty string when there is
	 * none; exceptions pass to the calling constructor.
	 */
	private String getFirstTableNameOutOfLasrFile(LasrActionRunner lasrClient)
			throws LASRException, IOException {
		String result = "";

		LASRTableInfo[] lasrTableInfo = lasrClient.getTableInfo(this);
		if ((lasrTableInfo != null) && (lasrTableInfo.length > 0)) {
			result = lasrTableInfo[0].getName();
		}

		return result;
	}

	/**
	 * Return a string version of its contents.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		// Only the identifier is printed, so an instance without one prints an empty string.
		if (this._lasrDataIdentifier != null)
		{
			result.append(this._lasrDataIdentifier.toString());
		}

		return result.toString();
	}

	private Logger getLog() {
		Log log = new LogImpl(this);
		return log.getLogger();
	}

	/**
	 * Reads the modification time of the client's file from the local file system, not from the
	 * server, and returns null with a warning when the file is missing.
	 */
	public Date getDateOfLastLasrFileModification(int socketTimeout) {
		Date result = null;

		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		if (lasrClient != null)
		{
			String snapFileNameWithPath = lasrClient.getLASRFileName();
			File file = new File(snapFileNameWithPath);
			if (file.exists()) {
				long dateTime = file.lastModified();
				result = new Date(dateTime);
			} else {
				getLog().warn("LASR file not found");
			}
		} else {
			getLog().warn("LASR server not available");
		}

		return result;
	}

	/**
	 * getParsedDateOfTableOnServer attempts to retrieve the
	 * date and time that the table on server was last modified.
	 * Null is returned in case of failure.
	 * 
	 * @return java.util.Date
	 */

	public Date getParsedDateOfTableOnServer(int socketTimeout) {
		Date result = null;

		// Parse problems are logged through a LoggingDataErrorHandler rather than reported to a
		// caller, and the time string from getDateOfTableOnServer may be null.
		LoggingDataErrorHandler dataErrorHandler = new LoggingDataErrorHandler(getLog());
		String ascTime = getDateOfTableOnServer(socketTimeout);
		result = TimeUtil.parseAscTimeIntoJavaDate(ascTime, dataErrorHandler);

		return result;
	}

	public String getDateOfTableOnServer(int socketTimeout) {
		// Answers from the cached _lasrTableInfo when present, so a value stored by construction
		// or an earlier call is reused without a server request. A fetched result is cached for
		// later calls, while IO and LASR errors are logged and give null.
		if (_lasrTableInfo != null) return _lasrTableInfo.getTime();
		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		if ((lasrClient != null) && (_tableName != null)) {
			try {
				_lasrTableInfo = lasrClient.getTableInfo(this, _tableName);
				if (_lasrTableInfo == null) {
					getLog().warn("Unable to find table in lasr client:"
							+ _tableName);
					return null;
				} else {
					return _lasrTableInfo.getTime();
				}
			} catch (IOException e) {
				getLog().warn(e.getMessage(), e);
			} catch (LASRException e) {
				getLog().warn(e.getMessage(), e);
			}
		} else {
			getLog().warn("Invalid lasr client and table name.");
			return null;
		}

		return null;
	}

	/**
	 * Always fetches fresh table info and overwrites _lasrTableInfo, which later
	 * getDateOfTableOnServer calls reuse. Returns {creation, modification} on success and an empty
	 * array, never null, on any failure.
	 */
	public double[] getCreationAndModificationTimes(int socketTimeout) {
		double[] dates = new double[0];

		LasrActionRunner lasrClient = getLasrClient(socketTimeout);

		if ((lasrClient != null) && (_tableName != null)) {
			try {
				_lasrTableInfo = lasrClient.getTableInfo(this, _tableName);
				if (_lasrTableInfo != null) {
					dates = new double[2];
					dates[0] = _lasrTableInfo.getCreationTime();
					dates[1] = _lasrTableInfo.getModificationTime();
				} else {
					getLog().warn("Unable to find table in lasr client:"
							+ _tableName);
				}
			} catch (IOException e) {
				getLog().warn(e.getMessage(), e);
			} catch (LASRException e) {
				getLog().warn(e.getMessage(), e);
			}
		} else {
			getLog().warn("Invalid lasr client and table name.");
		}

		return dates;
	}

	/**
	 * Check if server responds and returns table information.
	 * 
	 *  No exception is thrown.
	 *  
	 *  @return true if server responded within socket timeout, false otherwise.
	 */
	public boolean doesServerRespondWithinTimeForTableInfo(int socketTimeout)
	{
		boolean result = false;
		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		if (lasrClient != null)
		{
			try
			{
				// Any reply counts, including a null table info; only an exception, such as a
				// socket timeout, makes the result false.
				lasrClient.getTableInfo(this, _tableName);
				// If we don't get an error, then the server must have responded.
				result = true;
			} catch (IOException e)
			{
				result = false;
			} catch (LASRException e)
			{
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Check if server responds and returns server information.
	 * 
	 *  No exception is thrown.
	 *  
	 *  @return true if server responded within socket timeout, false otherwise.
	 */
	public boolean doesServerRespondWithinTimeForServerInfo(int socketTimeout)
	{
		boolean result = false;
		LasrActionRunner lasrClient = getLasrClient(socketTimeout);
		if (lasrClient != null)
		{
			try
			{
				// Same test against server info, which does not depend on the table name.
				lasrClient.getServerInfo();
				// If we don't get an error, then the server must have responded.
				result = true;
			} catch (IOException e)
			{
				result = false;
			} catch (LASRException e)
			{
				result = false;
			}
		}

		return result;
	}
	
	

	@Override
	public LasrDataSourceComponent getDataSourceComponent(
			String columnIdentifier, DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
		// Cache first; a miss builds components without distinct counts and does not store them,
		// so repeated misses rebuild each time.
		LasrDataSourceComponents lasrDataSourceComponents = _identifierToDataSourceComponentMap.get(_lasrDataIdentifier);
		if (lasrDataSourceComponents == null)
		{
			lasrDataSourceComponents = getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, socketTimeout);
		}
		return lasrDataSourceComponents.getDataSourceComponentByColumnIdentifier(columnIdentifier);
	}




	/**
	 * Returns back the date and time that the table was last updated.
	 * <br>
	 * If exception, return invalid date.
	 * <br>
	 * socket timeout of 3 minutes used.
	 *
	 * @return java.util.Date
	 */
	@Override
	public Date getLastKnownUpdate()
	{
		// Three minutes in milliseconds: 3*60*1000 = 180000.
		return getLastKnownUpdate(3*60*1000);
	}



	/**
	 * Returns back the date and time that the table was last updated.
	 * <br>
	 * If exception, return invalid date.
	 *
	 * @return java.util.Date
	 */
	@Override
	public Date getLastKnownUpdate(int socketTimeout)
	{
		// Starts at 0 so that a failed time lookup still yields a Date. Index 1 of the array is
		// the modification time, and an empty array leaves 0 to be converted.
		double lastTimeKnownSecondsDouble = 0;
		double[] timeUpdates = getCreationAndModificationTimes(socketTimeout);
		if (timeUpdates.length > 1)
		{
			lastTimeKnownSecondsDouble = timeUpdates[1];
		}
		// The server's double time value is converted to epoch milliseconds for java.util.Date.
		long javaDateAsLong = SASDateTimeFormat.SASDateTimeToJavaDate(lastTimeKnownSecondsDouble);
		Date javaDate = new Date(javaDateAsLong);

		return javaDate;
	}
	
	
	@Override
	public List<DataSourceComponentInterface> getDataSourceComponentsForcedRefresh
	(DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {

		// Ignores the component map entirely: it rebuilds, runs distinct counts and returns,
		// leaving any cached entry unchanged.
		LasrDataSourceComponents lasrDataSourceComponents =
			getDataSourceComponentsRunningCountDistinct(dataErrorHandler, socketTimeout);
		return lasrDataSourceComponents.getDataSourceComponents();
	}

	/**
	 * Returns column name and distinctCount map.
	 */
	@Override
	public HashMap<String, String> getDistinctCounts(DataErrorHandlerInterface dataErrorHandler,
			int socketTimeout)
	{
		// Keys are component names, and a repeated name keeps the last count. This path never runs
		// the count-distinct step, so each value is whatever the component already holds, which is
		// the cached entry's when one exists.
		HashMap<String, String> distinctCountMap = new HashMap<String, String>();
		List<DataSourceComponentInterface> dataSourceComponentsList = getBiDataSourceComponentsWithoutDistinctCounts (dataErrorHandler, socketTimeout);

		for (DataSourceComponentInterface dataSourceComponent : dataSourceComponentsList)
		{
			String name = dataSourceComponent.getName();
			long distinctCount = dataSourceComponent.getDistinctCount();
			String countAsString = Long.valueOf(distinctCount).toString();
			distinctCountMap.put(name, countAsString);
		}

		return distinctCountMap;
	}

	@Override
	public List<DataSourceComponentInterface> getDataSourceComponents (
			RomDataSource romDataSource, ServerContextInterface serverContext,
			Locale locale, QueryLimits queryLimits, DataErrorHandlerInterface dataErrorHandler)
	{
		// Runs a cardinality query for the report data source, then returns one component for each
		// data item, named by its business item name.
		List<DataSourceComponentInterface> dataSourceComponentList = new ArrayList<DataSourceComponentInterface>();

		List<String> businessItemIdentifierList = null;

		// Generate a cardinality query
		
		QueryParameters queryParameters = new QueryParameters();

		// Fill out query parameters
		queryParameters.setQueryType(QueryType.cardinalityQuery);
		queryParameters.setRomDataSource(romDataSource);
		queryParameters.setServerContextInterface(serverContext);
		queryParameters.setLocale(locale);
		queryParameters.setDataErrorHandler(dataErrorHandler);
		queryParameters.setQueryLimits(queryLimits);
		queryParameters.setBusinessItemIdentifierList(businessItemIdentifierList);

		// Perform the query
        QueryProperties queryProperties = new QueryProperties(queryParameters);
        ResultInterface cardinalityResult = ResultQueryRunnerFactory.getQueryRunner(queryProperties);
        cardinalityResult.initialize();

        List<RomAbstractDataItem> romDataItemList = RomUtil.getRomDataItemListForDataSource(romDataSource);
        
        // queryLimits must not be null, since its fast socket timeout is used for reading the
        // columns.
        LasrDataSourceComponents rawLasrDataSourceComponents = getDataSourceComponentsWithoutDistinctCount(dataErrorHandler, queryLimits.getFastSocketTimeout());

		for (RomAbstractDataItem romDataItem : romDataItemList)
		{
			String businessItemName = romDataItem.getName();
			String columnIdentifier = romDataItem.getExternalReference();

			LasrDataSourceComponent rawLasrDataSourceComponent = null;
			// Items are matched to components by external reference. An item without one, or
			// without a match, gets an empty component that carries only its name; a match is
			// first built into a new component, and then the name is set.
			if (columnIdentifier!=null)
			{
				rawLasrDataSourceComponent = rawLasrDataSourceComponents.getDataSourceComponentByColumnIdentifier(columnIdentifier);
			}

			LasrDataSourceComponent lasrDataSourceComponent = new LasrDataSourceComponent();
			if (rawLasrDataSourceComponent!=null)
			{
				lasrDataSourceComponent = new LasrDataSourceComponent(rawLasrDataSourceComponent);
			}
			lasrDataSourceComponent.setName(businessItemName);
			dataSourceComponentList.add(lasrDataSourceComponent);

		}
        return dataSourceComponentList;
	}


	
	/*******************************************************************
	 * 					Metadata Layer
	 *******************************************************************/
	
	@Override
	public void setTableMetadataHandler (TableMetadataHandlerInterface tableMetadataHandler)
	{
		_tableMetadataHandler = tableMetadataHandler;
	}

	/**
	 * Get metadata table information from the cache.
	 *
	 * @return MetadataTableInfo object
	 */

	public MetadataTableInfo getMetadataTableInfo() {
		// Returns null when the cache is missing, when the lookup throws or returns nothing, or
		// when the table info is of another kind. Needs a remote metadata handler for its user
		// context.
		MetadataTableInfo metadataTableInfo = null;
		com.ralnoro.bidata.cache.CacheManager cacheManager = com.ralnoro.bidata.cache.CacheManager
				.getInstance();
		ColumnInfoCache cache = cacheManager.getColumnInfoCache();
		if (cache != null) {
			String tableId = this.getOmrTableId();
			TableInfo tableInfo = null;
			try {
				tableInfo = cache.getTableInfo(_remoteMetadataHandler.getUserContext(), tableId);
			} catch (ColumnInfoException e)
			{
			}
			if (tableInfo != null) {
				if (tableInfo instanceof MetadataTableInfo) {
					metadataTableInfo = (MetadataTableInfo) tableInfo;
				}
			}
		}
		return (metadataTableInfo);
	}

	/**
	 * Get last metadata update time as a long value
	 *
	 * @return long date value (if exist), 0 otherwise
	 */
	@Override
	public long getLastMetadataUpdateTime() {
		// 0 means no metadata time: no handler, metadata calls avoided, or no table info found.
		long result = 0;

		if (_remoteMetadataHandler != null) {
			if ((_remoteMetadataHandler.avoidMetadataCallsWhenPossible() == false)) {
				MetadataTableInfo metadataTable = getMetadataTableInfo();
				if (metadataTable != null) {
					// The cast requires the cache to hold MetadataTableInfoImpl instances; any
					// other MetadataTableInfo type raises a ClassCastException.
					MetadataTableInfoImpl metadataTableInfoImplementor = (MetadataTableInfoImpl) metadataTable;
					result = metadataTableInfoImplementor
							.getLastUpdateAsLong();
				}
			}
		}

		return result;
	}

	/**
	 * Get last update to the table or the metadata (which ever is latest) The
	 * socket timeout value is used to check for the last update at the data
	 * server
	 *
	 * @return - last update date
	 */
	@Override
	public Date getLastUpdateOfTableOrMetadata(int socketTimeout) {
		Date tableUpdate = getLastKnownUpdate(socketTimeout);
		Date lastUpdateOfTableOrMetadata = tableUpdate;
		long metadataUpdate = getLastMetadataUpdateTime();
		// Takes the later of the two times. For example, with a table time T and a metadata time
		// one hour after T, the metadata time is returned; if the metadata time is 0, earlier than
		// T or equal to it, the table time is kept.
		if (metadataUpdate > 0) {
			Date metadataDate = TimeUtil.convertLongToJavaDate(metadataUpdate);
			if (metadataDate.after(tableUpdate)) {
				lastUpdateOfTableOrMetadata = metadataDate;
			}
		}

		return lastUpdateOfTableOrMetadata;
	}

	/** 
	 * Get the extended attribute map, built from the metadata table
	 * information on first use.
	 * 
	 * @return metadata extended attribute map
	 */
	@Override
	public Map<String,String> getMetadataExtendedAttributeMap()
	{
		// Built once and cached even when empty, so a metadata lookup that fails or is skipped on
		// the first call is never retried. Entries with null keys are skipped, null values are
		// kept, and a repeated key keeps the later value.
		if (_metadataExtendedAttributeMap == null)
		{
			_metadataExtendedAttributeMap = new HashMap<String,String>();
			if (_remoteMetadataHandler != null)
			{
				if ((_remoteMetadataHandler.avoidMetadataCallsWhenPossible()==false))
				{
					MetadataTableInfo metadataTable = getMetadataTableInfo();
					if (metadataTable!=null)
					{
						List<Map.Entry<String, String>> mapEntryList
							= metadataTable.getExtendedAttributes();
						if (mapEntryList != null)
						{
							for (Map.Entry<String, String> mapEntry : mapEntryList)
							{
								if (mapEntry!=null)
								{
									String key = mapEntry.getKey();
									String value = mapEntry.getValue();
									if (key!=null)
									{
										_metadataExtendedAttributeMap.put(key, value);
									}
								}
							}
						}
					}
	
				}
			}

		}
		return _metadataExtendedAttributeMap;
	}

	/**
	 * getCharset
	 * Return the character set of associated with this datasource.
	 */
	@Override
	public Charset getCharset()
	{
		return _charset;
	}
	
	@Override
	public void close() {
	}

	private String _omrTableId;

	/**
	 * Used when getLasrClient is given 0, and by getNumberOfRowsInTable; only the physical-table
	 * constructor sets it, so other instances keep 0.
	 */
	private int _defaultFastSocketTimeout;

	private Map<String, String> _metadataExtendedAttributeMap;

	private RemoteMetadataHandlerInterface _remoteMetadataHandler;

	private LasrDataIdentifier _lasrDataIdentifier;

	/**
	 * Last table info read; written by setupLasrInformation, the timing factory,
	 * getDateOfTableOnServer and getCreationAndModificationTimes, and read back by
	 * getDateOfTableOnServer.
	 */
	private LASRTableInfo _lasrTableInfo;

	/**
	 * Column info cached by getLasrColInfo; stays null until a fetch succeeds.
	 */
	private LASRColInfo[] _lasrColInfos;

	private LasrActionRunner _lasrClient = null;

	private String _tableName = null;
	
	private PhysicalTableInterface _physicalTable;

	/**
	 * Returned directly by getIdColumnUniqueMap, so every caller reads and changes this same map.
	 */
	private Map<String, Long> _idColumnUniqueMap = new HashMap<String, Long>();

	@Override
	public Map<String, Long> getIdColumnUniqueMap()
	{
		return _idColumnUniqueMap;
	}

	public String getTextAnalyticsBinaryLocation()
	{
		// Requires a remote metadata handler, which the physical-table constructor does not set;
		// the two stop-list methods below have the same requirement.
		return _remoteMetadataHandler.getTextAnalyticsBinaryLocation();
	}
	
	public List<LasrStopList> getAvailableStopLists()
	{
		return _remoteMetadataHandler.getAvailableStopLists();
	}

	
	public LasrStopList getStopList(java.util.Locale locale)
	{
		return _remoteMetadataHandler.getStopList(locale);
	}
}
