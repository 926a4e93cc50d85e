package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.messages.LASRTableInfo;

import java.util.List;

/**
 * Multi result that works with the generated table cache.
 */
public class AbstractCachingMultiResult extends InternalMultiResult
{
	private static final Class<AbstractCachingMultiResult> MY_CLASS = AbstractCachingMultiResult.class;
	protected QueryProperties _queryProperties = null;
	/**
	 * NaN marks the modification time as not yet fetched; getLastModifiedTime caches the first
	 * successful lookup.
	 */
	private double _lastModifiedTime = Double.NaN;
	
	/** 
	 * Public Constructor
	 * 
	 * @param queryProperties query properties
	 */
	public AbstractCachingMultiResult(QueryProperties queryProperties)
	{
		_queryProperties = queryProperties;
	}
	
	/**
	 * The cache manager
	 *
	 */
	public GeneratedTableCache getGeneratedTableCache()
	{
		return getDataProviderManager().getGeneratedTableCache();
	}

	protected DataProviderManagerInterface getDataProviderManager()
	{
		return _queryProperties.getDataProviderManager();
	}
	
	protected boolean clearCacheIfNeeded(String cacheId)
	{
		final String METHOD_NAME = "clearCacheIfNeeded()";
		boolean success = true;
		GeneratedTableCache cache =  getGeneratedTableCache();
		// The entry is removed only when it exists; a missing entry counts as success.
		GeneratedTableCacheEntry entry = cache.get(cacheId,_queryProperties.getExecutionListener());
		
		if(entry != null)
		{
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			cache.remove(cacheId, _queryProperties.getExecutionListener(), dataErrorHandler);
			
			// If the query should stop execution, report failure.
			if(QueryHelper.shouldQueryStopExecution(_queryProperties))
			{
				success = false;
			}
		}
		
		return success;
	}
	
	protected GeneratedTableCacheEntry getCacheEntry(ExecutionListener executionListener, GeneratedTableCacheEntry.Key cacheKey, String clientId)
	{
		return this.getCacheEntry(executionListener, cacheKey, clientId,true);
	}
	
	/**
	 * Find a cache entry that is equivalent to the cache key specified.
	 * 
	 * To start it tries to acquire the entry with the cacheId specified.
	 * If cacheId is not specified or if it cannot acquire the entry with the cacheId specified then it looks for an existing entry with the same key.
	 * 
	 * If the entry refers to temp tables that are missing, it returns null and the caller must query the data.
	 * 
	 * @param executionListener The execution listener for the cache lookup
	 * @param cacheKey the key to use as part of the compare.
	 * @param cacheId The cache id.
	 * @param removeEntryIfNoMatch whether to remove the entry with the cacheId when it does not match
	 * @return The cache entry, or null if an entry was not found.
	 */
	protected GeneratedTableCacheEntry getCacheEntry(ExecutionListener executionListener, GeneratedTableCacheEntry.Key cacheKey, String cacheId, boolean removeEntryIfNoMatch)
	{
		GeneratedTableCacheEntry retval = null;
		GeneratedTableCache cache =  getGeneratedTableCache();
		retval = getCacheEntry(executionListener, cacheKey, cacheId, removeEntryIfNoMatch, cache);
		return retval;
	}
	
	protected GeneratedTableCacheEntry getCacheEntry(ExecutionListener executionListener, GeneratedTableCacheEntry.Key cacheKey, String cacheId, boolean removeEntryIfNoMatch, GeneratedTableCache cache)
	{
		GeneratedTableCacheEntry retval = null;
		final String METHOD_NAME = "getCacheEntry()";
		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();

		//
		// Check for cache entry using the cacheId.
		//
		if(cacheId != null)
		{
			retval = cache.get(cacheId, cacheKey, executionListener, _queryProperties);
			
			// If the query should stop execution, leave the entry alone.
			if(QueryHelper.shouldQueryStopExecution(_queryProperties))
			{
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache query out of sequence:  ", cacheId);
			}
			else if(retval == null && removeEntryIfNoMatch)
			{
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
				cache.remove(cacheId, _queryProperties.getExecutionListener(), dataErrorHandler);
			}
		}
		
		//
		// Nothing found?  See if someone else's entry will suffice.
		//
		if(retval == null)
		{
			// Runs even when cacheId is null, so a query without its own id can still reuse
			// another entry with an equal key.
			retval = cache.shareExistingWithSameKey(cacheKey, cacheId, _queryProperties.getExecutionListener(), dataErrorHandler);
			if(retval != null)
			{
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache share: ", cacheId);
			}
		}
		
		//
		// If there is still an entry go check to make sure the tables are still there.
		//
		if(retval != null)
		{
			boolean allExist = true;
			List<DataSourceInterface> generatedTables = retval.getGeneratedTables();

			// For lasr temp table data sources, check that they exist on the server.
			// If they do not exist, eliminate the entry and force to recompute
			for(DataSourceInterface generatedTable : generatedTables)
			{
				// Only LASR temp tables can vanish from the server; other generated sources are
				// assumed present.
				if(generatedTable instanceof LasrTempTableDataSource == false)
				{
					continue;
				}
				String tableName = ((LasrTempTableDataSource)generatedTable).getName();
				if(!this.exists(tableName))
				{
					allExist = false;
					break;
				}
			}
			
			if(allExist == false)
			{
				// A shared entry found without a cacheId is not removed here; only the caller's
				// own entry is dropped.
				if(cacheId != null)
				{
					LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (some tables missing):  ", cacheId);
					cache.remove(cacheId, _queryProperties.getExecutionListener(), dataErrorHandler);
				}
				retval = null;
			}
			
			return retval;
		}
		
		return retval;
	}	
	
	
	protected LasrActionRunner getLasrClient()
	{
		LasrActionRunner lasrClient = null;

		LasrDataSourceInterface lasrDataSource = getDataSource();
		
		if(lasrDataSource != null)
		{
			// Returns null when the data source is not a LASR source; callers must handle a null
			// client.
			lasrClient = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout()); 
		}
		
		return lasrClient;
	}


	protected LasrDataSourceInterface getDataSource()
	{
		LasrDataSourceInterface retval = null;
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		
		if(dataSource instanceof LasrDataSourceInterface)
		{
			retval = (LasrDataSourceInterface)dataSource;
		}
		
		return retval;
	}

	protected double getLastModifiedTime()
	{
		// A failed lookup leaves the value NaN, so the next call retries the server.
		if(Double.isNaN(_lastModifiedTime) == true)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();		
			if(dataSource instanceof LasrDataSourceInterface)
			{
				LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface)dataSource;
				String tableName = lasrDataSource.getTableName();
				LasrActionRunner lasrClient = getLasrClient();
	
				try
				{
					if(lasrClient != null)
					{
						LASRTableInfo tableinfoResults = lasrClient.getTableInfo(_queryProperties, tableName);
						// Throws NullPointerException if queryProperties has no LASR source, since
						// _queryProperties is dereferenced here.
						_lastModifiedTime = tableinfoResults.getModificationTime();
					}
				}
				catch(Exception e)
				{
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.generic,new Exception("Query failed"));
					dataErrorHandler.addError(dataError);
				}
			}		
		}
	
		return _lastModifiedTime;
	}
	
	protected boolean exists(String tableName)
	{
		// Returns false when the lookup fails, so the caller drops the entry and recomputes.
		boolean retval = true;
		
		if(tableName!=null)
		{
			// Look up the table on the server; a failed lookup means the table is gone. No error
			// is recorded, as a severe error would stop the recompute.
			LasrActionRunner lasrClient = getLasrClient();
			try
			{
				if(lasrClient != null)
				{
					lasrClient.getTableInfo(_queryProperties, tableName);
				}
			}
			catch(Exception e)
			{
				retval = false;
			}
		}
		
		return retval;
	}
		
}
