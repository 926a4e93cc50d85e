/*
 * Decides whether a cached result must be bypassed for a data definition by walking everything it
 * depends on: each child of a parent definition, its own procedural query type checked against
 * query limits, and the definition that generates its data source. A true answer anywhere makes
 * the whole answer true.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.GeneratedResource;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;

import java.util.List;
import java.util.Properties;

public class ResultCacheHelper {

	/**
	 * Builds QueryLimits from the application properties once and passes that same instance
	 * through the whole recursion.
	 */
	public static boolean shouldSkipRetrieveFromCache(DataDefinition dataDefinition, Properties applicationProperties) {
		QueryLimits queryLimits = new QueryLimits(applicationProperties);
		return shouldSkipRetrieveFromCache(dataDefinition, queryLimits);
	}

	private static boolean shouldSkipRetrieveFromCache(DataDefinition dataDefinition, QueryLimits queryLimits) {
		boolean returnValue = false;
		if (dataDefinition != null) {
			if (dataDefinition instanceof ParentDataDefinition) {
				ParentDataDefinition parentDataDefinition = (ParentDataDefinition) dataDefinition;
				List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
				if (dataDefinitionList != null) {
					for (DataDefinition childDataDefinition : dataDefinitionList) {
						// The |= keeps visiting the remaining children after one returns true; the
						// result is the same either way.
						returnValue |= ResultCacheHelper.shouldSkipRetrieveFromCache(childDataDefinition, queryLimits);
					}
				}
			}
			ProceduralQuery proceduralQuery = dataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				String proceduralQueryType = proceduralQuery.getType();
				if (ProceduralQueryFactory.shouldProceduralQuerySkipCache(proceduralQueryType, queryLimits)) {
					returnValue = true;
				}
			}
			DataSource dataSource = dataDefinition.getDataSourceObject();
			if (dataSource != null) {
				GeneratedResource generatedResource = dataSource.getGeneratedResource();
				if (generatedResource != null) {
					// The generator definition is checked by the same rules, so its children, its
					// query and its own generator are included too.
					DataDefinition dataDefinitionForGenerator = generatedResource.getGeneratorObject();
					if (shouldSkipRetrieveFromCache(dataDefinitionForGenerator, queryLimits)) {
						returnValue = true;
					}
				}
			}
		}
		return returnValue;
	}

}
