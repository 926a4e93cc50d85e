/*
 * Drives analysis of one data definition. The constructor loads the shared
 * PackageQueryAnalyzerData with the context, definition, properties and error handler, and analyze
 * runs every step class over that one shared object. Four steps are queued together on a
 * ThreadableClassCoordinator. TargetDataItemAnalyzer is created and queued only after the first
 * waiting call returns. The result is the execute option list held in the shared data.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.packager.PackageQueryPropertiesInterface;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.thread.ThreadableClassCoordinator;
import com.ralnoro.bireport.models.data.live.DataDefinition;

import java.util.List;

class PackageQueryAnalyzer
{
	private PackageQueryAnalyzerData packageQueryAnalyzerData = new PackageQueryAnalyzerData();

	public PackageQueryAnalyzer(ServerContextInterface serverContext, DataDefinition dataDefinition,
	        PackageQueryPropertiesInterface packageQueryProperties, DataErrorHandlerInterface dataErrorHandler)
	{
		packageQueryAnalyzerData.setServerContext(serverContext);
		packageQueryAnalyzerData.setDataDefinition(dataDefinition);
		packageQueryAnalyzerData.setPackageQueryProperties(packageQueryProperties);
		packageQueryAnalyzerData.setDataErrorHandler(dataErrorHandler);
	}

	/**
	 * Run the query through the analyzer steps.
	 *
	 * @return the execute options gathered during analysis
	 */
	public List<PackageQueryExecuteOption> analyze()
	{
		// The report is stored before any step is queued, because InteractionAnalyzer reads it
		// from the shared data and treats null as having no interactions.
		packageQueryAnalyzerData.setSasReport(packageQueryAnalyzerData.getDataDefinition().getSASReport());

		// Two main steps, each gathers different info:

		ThreadableClassCoordinator threadCoordinator = new ThreadableClassCoordinator();

		PackageQueryPropertiesReader pqPropertiesReader = new PackageQueryPropertiesReader(packageQueryAnalyzerData);
		threadCoordinator.addThreadClass(pqPropertiesReader);
		InteractionAnalyzer intrctAnalyzer = new InteractionAnalyzer(packageQueryAnalyzerData);
		threadCoordinator.addThreadClass(intrctAnalyzer);
		QueryDataItemFinder qdtFinder = new QueryDataItemFinder(packageQueryAnalyzerData);
		threadCoordinator.addThreadClass(qdtFinder);
		DataSourceDataItemFinder dsdiFinder = new DataSourceDataItemFinder(packageQueryAnalyzerData);
		threadCoordinator.addThreadClass(dsdiFinder);

		threadCoordinator.waiting();

		TargetDataItemAnalyzer targetDataItemAnalyzer = new TargetDataItemAnalyzer(packageQueryAnalyzerData);
		threadCoordinator.addThreadClass(targetDataItemAnalyzer);

		threadCoordinator.waiting();

		// Returns the shared synchronized list itself, not a copy.
		return packageQueryAnalyzerData.getExecuteOptionList();
	}

}
