package com.ralnoro.bidata.util;

import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;

/**
 * This class can be used to inject test navigation steps into the rom logical
 * query. It is used for test purposes only.
 */
public class DebugInjector {

	/**
	 * Always returns an empty step list; the data item argument is not read.
	 */
	public static RomNavigationSteps getRomNavigationSteps(
			RomMultidimensionalDataItem romMultiDataItem) {
		RomNavigationSteps navigationSteps = new RomNavigationSteps();

		return navigationSteps;
	}

}
