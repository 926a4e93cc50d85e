/*
 * Builds a RegressionDefinition from a ROM data definition by asking RomUtilProceduralQuery for
 * arguments and result definitions tagged with fixed purpose and group names. A new definition is
 * always returned, but it is marked defined and filled only when the procedural query type is
 * "regression". Every optional value is read only after its matching has-check succeeds, so an
 * absent argument leaves that field at the definition's default. Text and number arguments are
 * resolved against the expression parameter list and report through the resolution info's error
 * handler. setupAnalysisColumn turns the analysis property and value arguments into synthetic
 * columns.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class RomUtilRegression
{
	/**
	 * Traverse the ROM Data object to produce the desired Regression Definition.
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return
	 */
	public static RegressionDefinition traverseRomToCreateRegressionDefinition(RomDataDefinition romDataDefinition, 
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
	{
		// Created before the type check so that non-regression input still yields a non-null
		// definition, one that this method never flags as defined.
		RegressionDefinition regressionDefinition = new RegressionDefinition();

		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "regression"))
		{
			regressionDefinition.setIsDefined(true);
			
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "polynomial")) 
			{
				String polynomialString = RomUtilProceduralQuery.getStringForPurpose(romDataDefinition, "polynomial", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				regressionDefinition.setLineType(polynomialString, dataItemResolutionInfo.getDataErrorHandler());
			}
			
			// The "column" group supplies the X axis variable and the "row" group supplies the Y
			// axis variable, both under the "inputVariable" purpose.
			if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "column", "inputVariable")) 
			{
				String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "column", "inputVariable");
				regressionDefinition.setXAxisVariable(identifier);
			}
			
			if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "row", "inputVariable")) 
			{
				String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "row", "inputVariable");
				regressionDefinition.setYAxisVariable(identifier);
			}
			
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "primary")) 
			{
				regressionDefinition.setPrimaryDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition, "primary"));
			}
			else
			{
				// Without a "primary" result definition, the data definition's own name serves as
				// the primary identifier, so this field is always set for a regression.
				regressionDefinition.setPrimaryDataDefinitionIdentifier(romDataDefinition.getName());
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "pSpline", "knotCount")) 
			{
				Double knotCountDouble = RomUtilProceduralQuery.getDoubleForPurposeInGroup(romDataDefinition, "pSpline", "knotCount", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				// intValue truncates toward zero, so a knot count of 5.9 becomes 5.
				regressionDefinition.setPSplineKnotCount(knotCountDouble.intValue());
			}
			
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "analysis")) 
			{
				regressionDefinition.setAnalysisDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition, "analysis"));
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "analysis", "property")) 
			{
				// Property and value share the "analysis" group but use separate localize tokens,
				// and each column is stored under its own purpose.
				setupAnalysisColumn(romDataDefinition, dataItemResolutionInfo, regressionDefinition, "analysis", "property",
						"regression.analysis.property.txt", "string");
			}
			
			if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "analysis", "value")) 
			{
				setupAnalysisColumn(romDataDefinition, dataItemResolutionInfo, regressionDefinition, "analysis", "value",
						"regression.analysis.value.txt", "string");
			}
		}

		return regressionDefinition;
	}

	/**
	 * Setup the appropriate Synthetic column definition and associate it with the loose Analytic for the Purpose.
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param regressionDefinition
	 * @param group
	 * @param purpose
	 * @param localizeToken
	 * @param dataType
	 */
	private static void setupAnalysisColumn(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, RegressionDefinition regressionDefinition, 
			String group, String purpose, String localizeToken, String dataType)
	{
		String columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, group, purpose);
		// Stays null and is passed through unchanged as the portable format.
		String portableFormat = null;
		
		// Only the "string" data type builds a column; any other value leaves the regression
		// definition unchanged. Both callers pass "string".
		if (EqualsUtil.areEquals(dataType, "string")) 
		{
			GenericSyntheticColumn syntheticColumn = RomUtilProceduralQuery.createGenericSyntheticColumnForString(columnIdentifier, romDataDefinition, dataItemResolutionInfo,
					group, purpose, localizeToken, "column", portableFormat);
			regressionDefinition.setAnalysisColumn(purpose, syntheticColumn);
		}					
	}
}
