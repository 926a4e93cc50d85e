/*
 * Builds a StatisticsServiceDefinition from a ROM data definition. It always returns a new object,
 * which is marked defined and filled only when the procedural query type is "statistics". Input
 * variables are read as identifiers, while the statistic names are strings resolved against the
 * expression parameter list.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.service.StatisticsServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class RomUtilStatisticsService
{
	/**
	 * Traverse the ROM Data object to produce the desired Statistics Service Definition.
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return
	 */
	public static StatisticsServiceDefinition traverseRomToCreateStatisticsServiceDefinition(RomDataDefinition romDataDefinition, 
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
	{
		StatisticsServiceDefinition statisticsServiceDefinition = new StatisticsServiceDefinition();

		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "statistics"))
		{
			statisticsServiceDefinition.setIsDefined(true);


			// Each list is read only when its argument list exists, so a missing list leaves the
			// definition's default in place.
			if (RomUtilProceduralQuery.hasArgumentListForPurpose(romDataDefinition,"inputVariables")) 
			{
				List<String> inputVariableList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition, "inputVariables");
				statisticsServiceDefinition.setInputVariableList(inputVariableList);
			}
			
			if (RomUtilProceduralQuery.hasArgumentListForPurpose(romDataDefinition,"statistics"))
			{
				// Unlike the identifier list above, these entries are resolved with the expression
				// parameter list and report through the resolution info's error handler.
				List<String> inputStatisticList = RomUtilProceduralQuery.getStringListForPurpose(romDataDefinition, 
						"statistics", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				statisticsServiceDefinition.setStatisticList(inputStatisticList);
			}
		}

		return statisticsServiceDefinition;
	}
}
