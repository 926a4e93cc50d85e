package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;

public class DynamicDataUtil {
	
	/**
	 * Returns true if the data source is a LASR temp table data source that holds real columns.
	 * For a dynamic generated resource this is only the case when the table is the scored table.
	 * @param dataSource 
	 * @param romDataDefinition
	 * @return whether the data source was instantiated with real columns
	 */
	public static boolean isDataSourceInstantiatedWithRealColumns(DataSourceInterface dataSource, RomDataDefinition romDataDefinition) {
		// Any LasrTempTableDataSource starts as true. Only a dynamic generated resource that is
		// not the scored table turns it false. Any other input is false.
		boolean returnValue = false;
		if(dataSource != null && dataSource instanceof LasrTempTableDataSource) {
			returnValue = true;
			
			LasrTempTableDataSource generatedDataSource = (LasrTempTableDataSource) dataSource;
			
			// The data source is found by searching upward from the data definition, not taken
			// from the dataSource argument.
			RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);		
			
			if(romDataSource != null && romDataSource.getGeneratedResource() != null) {
				
				RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
				String type = romGeneratedResource.getType(); 
				if(EqualsUtil.areEquals(type, "dynamic")) {
					
					if(generatedDataSource.getIsScoredTableForDynamic()) {
						// a scored dynamic table returns actual columns
						returnValue = true;
					}
					else {
						returnValue = false;
					}
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * True for every input that is not a LASR temp table with real columns, including null.
	 */
	public static boolean doesDataSourceRequireCodeDataItems(DataSourceInterface dataSource, RomDataDefinition romDataDefinition) {
		return !isDataSourceInstantiatedWithRealColumns(dataSource, romDataDefinition);
	}
}
