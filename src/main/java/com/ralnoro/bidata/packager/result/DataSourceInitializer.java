/*
 * Resolves the live data source for the shared data definition through the server's data provider
 * manager. When the result is a LasrDataSource, it stores it in the shared data and loads its
 * components without distinct counts. It also fixes the socket timeout used by both calls.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.packager.PackageRelationalQueryProperties;
import com.ralnoro.bireport.models.data.live.DataSource;

class DataSourceInitializer extends AnalyzerThreadClass
{
	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	public DataSourceInitializer(PackageQueryAnalyzerData packageQueryAnalyzerData)
	{
		this.packageQueryAnalyzerData = packageQueryAnalyzerData;
	}

	@Override
	public void _run() throws Exception
	{
		DataSource dataSourceDef = packageQueryAnalyzerData.getDataDefinition().getDataSourceObject();
		DataProviderManagerInterface dataProviderManager = packageQueryAnalyzerData.getServerContext()
		        .getDataProviderManager();

		// Set before the lookup because the lookup reads the timeout back from the shared data;
		// properties that are not relational, including null, give 0.
		packageQueryAnalyzerData.setSocketTimeout(
		        (packageQueryAnalyzerData.getPackageQueryProperties() instanceof PackageRelationalQueryProperties)
		                ? (((PackageRelationalQueryProperties)packageQueryAnalyzerData.getPackageQueryProperties())
		                .getSocketTimeout())
		                : 0);

		DataSourceInterface result = null;
		DataErrorHandler errorHandler = new DataErrorHandler();

		if (dataSourceDef != null && dataProviderManager != null)
		{

			// Only definitions backed by an in-memory resource are looked up, by that resource's
			// name; otherwise result stays null.
			if (dataSourceDef.getInMemoryResource() != null)
			{
				String dataSourceName = dataSourceDef.getInMemoryResource().getResourceName();
				result = dataProviderManager.getDataSource(dataSourceName, errorHandler, null,
				                                           packageQueryAnalyzerData.getSocketTimeout());
			}
		}

		// A null result gives a generic severe error and drops anything the local handler
		// gathered.
		if (result == null)
		{
			errors.add(new DataError(ErrorLevel.Severe,
			                         ErrorType.dataSourceNotFound,
			                         new Exception("No valid data source.")));
			return;
		}

		if (errorHandler.severeErrorExists())
		{
			// Replaces this step's list with the handler's errors so isError reports them.
			errors = errorHandler.getErrors();
			return;
		}

		// Results of any other type are neither stored nor reported as errors.
		if (result instanceof LasrDataSource)
		{
			packageQueryAnalyzerData.setDataSource(result);
			((LasrDataSource)packageQueryAnalyzerData.getDataSource())
			        .getDataSourceComponentsWithoutDistinctCounts(packageQueryAnalyzerData.getDataErrorHandler(),
			                                                      packageQueryAnalyzerData.getSocketTimeout());
		}

	}
}
