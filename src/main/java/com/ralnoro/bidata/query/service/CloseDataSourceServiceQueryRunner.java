/*
 * Releases the generated data sources named in the close-data-source definition, doing the work at
 * most once per runner. initialize reads the definition from the query properties, asks the data
 * provider manager to remove each listed source, then removes the matching entries from the
 * server's generated table cache. The result is always the empty result built in the constructor.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.EmptyInternalResult;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.servercontext.ServerContextInterface;

import java.util.List;

public class CloseDataSourceServiceQueryRunner extends AbstractSingleResultComposite {

	private QueryProperties _queryProperties;
	/**
	 * Guards initialize so that repeated calls do no further removal work.
	 */
	private boolean _initialized = false;

	public CloseDataSourceServiceQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		// The service produces no data of its own, so the result is fixed to an empty result up
		// front.
		_result = new EmptyInternalResult(_queryProperties);
	}

	@Override
	public void initialize() {
		if (! _initialized) {
			CloseDataSourceServiceDefinition closeDataSourceServiceDefinition = ProceduralQueryFactory.getCloseDataSourceServiceDefinition(_queryProperties);
			List<String> generatedResourcesToCloseList = closeDataSourceServiceDefinition.getGeneratedResourcesToCloseList();

			if (generatedResourcesToCloseList != null) {
				DataProviderManagerInterface dataProviderManagerInterface = _queryProperties.getDataProviderManager();
				// Removal through the manager happens only when it is the concrete
				// DataProviderManager; any other implementation skips this step, but the cache
				// pass below still runs.
				if (dataProviderManagerInterface instanceof DataProviderManager) {
					for (String generatedResourceId : generatedResourcesToCloseList) {
						DataProviderManager dataProviderManager = (DataProviderManager) dataProviderManagerInterface;
						dataProviderManager.removeGeneratedDataSource(generatedResourceId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
					}
				}
			}

			ServerContextInterface serverContext = _queryProperties.getServerContext();
			String cacheName = serverContext.getCacheName();
			GeneratedTableCache tableCache = _queryProperties.getServerContext().getGeneratedTableCache();

			if (tableCache != null) {
				for (String generatedResourceId : generatedResourcesToCloseList) {
					// Cache keys join the server cache name and the resource id with an
					// underscore, e.g. cache name "c1" and id "r7" give "c1_r7".
					String key = cacheName + "_" + generatedResourceId;
					removeGeneratedDataSource(tableCache, key, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
				}
			}

			// Set only after both removal passes finish, so an exception thrown midway leaves it
			// false and a later call repeats the whole pass.
			_initialized = true;
		}
	}

	/**
	 * The existence check and the removal run while holding the cache's serializer lock, so no
	 * other code synchronized on it can drop or add the key between the two steps. A key that is
	 * absent is skipped without error.
	 */
	public void removeGeneratedDataSource(GeneratedTableCache executorCache, String key, ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
		synchronized (executorCache.getSerializer()) {
			if (executorCache.clientIdExists(key)) {
				executorCache.remove(key, executionListener, dataErrorHandler);
			}
		}
	}
}
