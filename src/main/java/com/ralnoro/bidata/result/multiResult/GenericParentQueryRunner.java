/*
 * Builds a multi result for a parent data definition. Each data definition with queries found
 * under it gets its own copy of the query properties and its own query runner. The runners are
 * added in the order the definitions are found.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.pluggable.PluggableQueryRunner;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;

import java.util.List;

public class GenericParentQueryRunner extends InternalMultiResult {

	public GenericParentQueryRunner(QueryProperties queryProperties) {
		// The parent's error handler becomes _dataErrorHandler, which is also passed into each sub
		// definition's model initialization below.
		super(queryProperties.getDataErrorHandler());
		
		List<RomDataDefinition> romDataDefinitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(queryProperties.getRomDataDefinition(), true);
		
		for (RomDataDefinition romDataDefinition : romDataDefinitionList) {
			QueryProperties subQueryProperties = new QueryProperties(queryProperties);
			subQueryProperties.setRomDataDefinitionAndInitializeInternalModel(romDataDefinition, queryProperties.getUserInjectedDataSteps(), _dataErrorHandler);
			// A non-parent definition gets its own copy of the handler when it is a
			// DataErrorHandler, and otherwise the same handler instance.
			if (!((Object) romDataDefinition instanceof RomParentDataDefinition)) {
				// give this query runner a copy of the errorHandler
				DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
				if (dataErrorHandler instanceof DataErrorHandler) {
					dataErrorHandler = ((DataErrorHandler) dataErrorHandler).getCopy();
				}
				subQueryProperties.setDataErrorHandler(dataErrorHandler);
			}
			
			// A definition with a pluggable query gets a PluggableQueryRunner, and any other gets
			// the runner chosen by ResultQueryRunnerFactory. Each runner is registered under the
			// parent's query properties, not the sub copy.
			if (RomUtilDataDefinition.hasPluggableQuery(romDataDefinition)) {
				add(queryProperties, new PluggableQueryRunner(subQueryProperties));
			} else {
				add(queryProperties, ResultQueryRunnerFactory.getInternalQueryRunner(subQueryProperties));
			}
		}
	}
}
