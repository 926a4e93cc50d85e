/*
 * Builds an aggregated temp table definition from a ROM data definition. It asks
 * RomUtilProceduralQuery whether the definition is an "aggregatedTempTable" procedural query and,
 * if so, copies the identifiers stored for the category, aggregated-measures and
 * second-aggregation purposes. The resolution info and expression parameters are accepted but not
 * read.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.procedural.AggregatedTempTableDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class RomUtilAggregatedTempTable {

	static public AggregatedTempTableDefinition traverseRomToCreateAggregatedTempTableDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

		// The method never returns null; when the type check fails, the caller gets this object
		// without its defined flag having been set to true.
		AggregatedTempTableDefinition aggregatedTempTableDefinition = new AggregatedTempTableDefinition();
		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "aggregatedTempTable")) {
			// Mark that aggregatedTempTable is defined
			aggregatedTempTableDefinition.setIsDefined(true);

			// Category takes a single identifier, while the next two purposes are read as lists.
			String identifier = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition,
					"category");
			aggregatedTempTableDefinition.setCategoryIdentifier(identifier);

			List<String> aggregatedMeasureList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition,
					"aggregatedMeasures");
			aggregatedTempTableDefinition.setAggregatedMeasureList(aggregatedMeasureList);

			List<String> secondAggregationList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition,
					"secondAggregation");
			aggregatedTempTableDefinition.setSecondAggregationIdentifierList(secondAggregationList);

		}
		return aggregatedTempTableDefinition;
	}

}
