package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.service.CloseDataSourceServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class RomUtilCloseDataSourceService {

	/**
	 * traverseRomToCreateCloseDataSourceServiceDefinition - Traverse the rom data definition to create a CloseDataSourceServiceDefinition object.
	 * 
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return CloseDataSourceServiceDefinition
	 */
	static public CloseDataSourceServiceDefinition traverseRomToCreateCloseDataSourceServiceDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

		// Always returns an object. Resources are added only for a "closeDataSource" procedural
		// query, otherwise isDefined is false.
		CloseDataSourceServiceDefinition closeDataSourceServiceDefinition = new CloseDataSourceServiceDefinition();
		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "closeDataSource")) {
			// Mark that CloseDataSourceServiceDefinition is defined
			closeDataSourceServiceDefinition.setIsDefined(true);

			// Get the client id for the dataset to be dropped
			String clientIdToClose = RomUtilProceduralQuery.getClientIdForGeneratedDataSource(romDataDefinition);
			closeDataSourceServiceDefinition.addResourceToClose(clientIdToClose);
			// Look for tables to drop
			List<String> generatedTableNameList = RomUtilProceduralQuery.getGeneratedTableNames(romDataDefinition);
			closeDataSourceServiceDefinition.addResourcesToClose(generatedTableNameList);
			// Look for generated data to drop
			List<String> generatedDataNameList = RomUtilProceduralQuery.getGeneratedDataNames(romDataDefinition);
			closeDataSourceServiceDefinition.addResourcesToClose(generatedDataNameList);
		}
		return closeDataSourceServiceDefinition;
	}

}
