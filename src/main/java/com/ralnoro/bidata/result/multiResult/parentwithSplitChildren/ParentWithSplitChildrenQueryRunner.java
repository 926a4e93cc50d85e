package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a multi-result made of a parent result followed by one split child result per child data definition.
 */
public class ParentWithSplitChildrenQueryRunner extends InternalMultiResult {

	/**
	 * The parent is added first and each split child after it, so the children list follows the
	 * parent in the multi-result.
	 */
	public ParentWithSplitChildrenQueryRunner(QueryProperties queryProperties) {

		// Determine if the parent is multidimensional or relational...to determine if it should have children
		// or not
		List<RomDataDefinition> childrenDefinitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(queryProperties.getRomDataDefinition(), false);
		boolean parentIsSplitParent = RomUtil.hasRelationalOrMultidimensionalQuery(queryProperties.getRomDataDefinition());
		ParentForSplitChildren parentQuery = null;

		// The parent is relational or multidimensional so create a parent that can accept children
		if ( parentIsSplitParent ) {
			QueryProperties subQueryProperties = new QueryProperties(queryProperties);
			parentQuery = new ParentForSplitChildren(subQueryProperties, childrenDefinitionList);
			add(queryProperties, parentQuery);
		}
		// Otherwise the parent inherits the first child data definition
		else if ( childrenDefinitionList.size() > 0 ){
			RomDataDefinition primaryDataDefinitionForTable = childrenDefinitionList.get(0);
			
			// Keep the remaining children...
			List<RomDataDefinition> newChildrenList = new ArrayList<RomDataDefinition>();
			// Index 0 now serves as the parent, so only definitions from index 1 on become
			// children.
			for ( int index = 1 ; index < childrenDefinitionList.size() ; index++ ) {
				newChildrenList.add(childrenDefinitionList.get(index));
			}
			
			// Now, setup parent with the primary table data definition.  Pass on the user injected data steps and the error handler.
			QueryProperties subQueryProperties = new QueryProperties(queryProperties);
			subQueryProperties.setRomDataDefinitionAndInitializeInternalModel(primaryDataDefinitionForTable, queryProperties.getUserInjectedDataSteps(), queryProperties.getDataErrorHandler());
			parentQuery = new ParentForSplitChildren(subQueryProperties, newChildrenList);
			add(queryProperties, parentQuery);
			
			// Note that the remaining child list is the list of child data sets we need to add.
			childrenDefinitionList = newChildrenList;
		}
		
		// When parentIsSplitParent is false and the list is empty, this loop does not run, so the
		// null parentQuery never reaches SplitChildData.
		for ( RomDataDefinition romDataDefinition : childrenDefinitionList ) {
			
			QueryProperties subQueryProperties = new QueryProperties(queryProperties);
			subQueryProperties.setRomDataDefinitionAndInitializeInternalModel(romDataDefinition, queryProperties.getUserInjectedDataSteps(), queryProperties.getDataErrorHandler());
			
			// Each child gets its own copy of the error handler.
			DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
			// Only a DataErrorHandler can be copied; any other handler implementation is shared
			// with the parent.
			if ( dataErrorHandler instanceof DataErrorHandler ) {
				DataErrorHandler dataErrorHandlerImpl = (DataErrorHandler)dataErrorHandler;
				dataErrorHandler = dataErrorHandlerImpl.getCopy();
			}
			
			subQueryProperties.setDataErrorHandler(dataErrorHandler);
			_multiResultList.add(new SplitChildData(subQueryProperties, parentQuery));
		}
	}
}
