package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.boxplot.BoxPlotDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;

import java.util.List;

public class RomUtilBoxPlot {

	/**
	 * If no synthetic data item matches the "statistic" identifier, the definition is left
	 * unchanged and no error is reported.
	 */
	static public void setupBoxPlotStatisticColumn(RomDataDefinition romDataDefinition, BoxPlotDefinition boxPlotDefinition) {
		// The column identifier for the metadata info.
		String statisticColumnIdentifier = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition,
				"statistic");
		RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(statisticColumnIdentifier, romDataDefinition);
		if (romSyntheticDataItem != null) {
			// Read the label and format of the statistic column
			String statisticColumnLabel = romSyntheticDataItem.getLabel();
			String statisticColumnFormat = romSyntheticDataItem.getFormat();
			// We track the statistic info as metadata for the box plot calculation
			boxPlotDefinition.setStatisticColumnInfo(statisticColumnIdentifier, statisticColumnLabel, statisticColumnFormat);
		}
	}

	/**
	 * traverseRomToCreateBoxPlotDefinition - Traverse the rom data definition to create a BoxPlotDefinition object.
	 * 
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return BoxPlotDefinition
	 */
	static public BoxPlotDefinition traverseRomToCreateBoxPlotDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

		// Always returns an object. Callers must check isDefined, because a non-boxPlot data
		// definition leaves every field at its default.
		BoxPlotDefinition boxPlotDefinition = new BoxPlotDefinition();
		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "boxPlot")) {
			// Mark that boxPlotDefinition is defined
			boxPlotDefinition.setIsDefined(true);

			// Get the value of the show outliers argument
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "showOutliers")) {
				boxPlotDefinition.setHasOutliers(RomUtilProceduralQuery.getBooleanForPurpose(romDataDefinition,
						"showOutliers", expressionParameterList, dataItemResolutionInfo
								.getDataErrorHandler()));
			}

			// Get the value of the outlier limit argument
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "outlierLimit")) {
				// The error handler goes to both the argument read and setOutlierLimit, so a bad
				// limit value can be reported from either step.
				boxPlotDefinition.setOutlierLimit(
						RomUtilProceduralQuery.getIntegerForPurpose(romDataDefinition, "outlierLimit",
								expressionParameterList, dataItemResolutionInfo.getDataErrorHandler()), dataItemResolutionInfo.getDataErrorHandler());
			}

			// Get the 'definitions' identifiers - primary, upperOutlier and lowerOutlier
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "primary")) {
				boxPlotDefinition.setPrimaryDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition,
						"primary"));
			}
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "upperOutliers")) {
				boxPlotDefinition.setUpperOutlierDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(
						romDataDefinition, "upperOutliers"));
			}
			if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "lowerOutliers")) {
				boxPlotDefinition.setLowerOutlierDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(
						romDataDefinition, "lowerOutliers"));
			}

			// The Rom Data definition has argument for 'statistic', it means that 'statistic' column was named.
			// We should setup the boxPlotDefinition for this additional column.
			if (RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "statistic")) {
				// Runs only when a "statistic" argument exists, since setupBoxPlotStatisticColumn
				// itself does not check for it.
				setupBoxPlotStatisticColumn(romDataDefinition, boxPlotDefinition);
			}
		}
		return boxPlotDefinition;
	}

}
