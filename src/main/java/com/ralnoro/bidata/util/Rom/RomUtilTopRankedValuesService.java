/*
 * Builds a TopRankedValuesServiceDefinition from a ROM data definition whose procedural query type
 * is "topRankedValues". For any other type, the returned definition is new and empty, and this
 * method never flags it as defined. Each setting is copied only after its has-check succeeds, so
 * missing arguments keep the definition's defaults. Result identifiers and input variables are
 * read as identifiers. Count, includeMissing, rank, sort and direction are resolved against the
 * expression parameter list with the resolution info's error handler.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.service.TopRankedValuesServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class RomUtilTopRankedValuesService
{
	/**
	 * Traverse the ROM Data object to produce the desired Top Ranked Values.
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return
	 */
	public static TopRankedValuesServiceDefinition traverseRomToCreatTopRankedValuesServiceDefinition(RomDataDefinition romDataDefinition, 
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
	{
		// Created before the type check so the method never returns null.
		TopRankedValuesServiceDefinition topRankedValuesServiceDefinition = new TopRankedValuesServiceDefinition();

		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "topRankedValues"))
		{
			topRankedValuesServiceDefinition.setIsDefined(true);

			// Unlike the regression builder, no fallback name is used here: with no "primary"
			// result definition, the primary result identifier is simply not set.
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "primary")) 
			{
				topRankedValuesServiceDefinition.setPrimaryResultIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition, "primary"));
			}
			
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "outputValues")) 
			{
				topRankedValuesServiceDefinition.setOutputValuesResultIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition, "outputValues"));
			}

			// The single "inputVariable" and the "inputVariables" list are checked independently,
			// so a definition can carry both, either or neither.
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "inputVariable")) 
			{
				String inputVariable = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition, "inputVariable");
				topRankedValuesServiceDefinition.setInputVariable(inputVariable);
			}
			
			if (RomUtilProceduralQuery.hasArgumentListForPurpose(romDataDefinition, "inputVariables")) 
			{
				List<String> inputVariableList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition, "inputVariables");
				topRankedValuesServiceDefinition.setInputVariableList(inputVariableList);
			}
			
			// Count, like the later includeMissing, rank, sort and direction values, is looked up
			// by purpose alone, with no group.
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "count")) 
			{
				int count = RomUtilProceduralQuery.getIntegerForPurpose(romDataDefinition, "count", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				topRankedValuesServiceDefinition.setCount(count);
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "includeMissing"))
			{
				boolean includeMissing = RomUtilProceduralQuery.getBooleanForPurpose(romDataDefinition, "includeMissing", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				topRankedValuesServiceDefinition.setIncludeMissing(includeMissing);
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "rank")) 
			{
				// This method does no conversion of rank, sort or direction; each raw string goes
				// to its setter together with the error handler.
				String rankType = RomUtilProceduralQuery.getStringForPurpose(romDataDefinition, "rank", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				topRankedValuesServiceDefinition.setRank(rankType, dataItemResolutionInfo.getDataErrorHandler());
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "sort")) 
			{
				String sortType = RomUtilProceduralQuery.getStringForPurpose(romDataDefinition, "sort", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				topRankedValuesServiceDefinition.setSort(sortType, dataItemResolutionInfo.getDataErrorHandler());
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "direction")) 
			{
				String directionType = RomUtilProceduralQuery.getStringForPurpose(romDataDefinition, "direction", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				topRankedValuesServiceDefinition.setDirection(directionType, dataItemResolutionInfo.getDataErrorHandler());
			}
		}

		return topRankedValuesServiceDefinition;
	}
}
