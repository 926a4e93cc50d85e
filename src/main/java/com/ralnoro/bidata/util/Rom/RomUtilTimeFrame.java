package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

public class RomUtilTimeFrame 
{
	public static boolean isTimeFrame(String dataItemIdentifier, RomDataDefinition romDataDefinition)
	{
		boolean result = false;
		
		//Only the identifier "tf1" is recognized as a time frame.
		if (EqualsUtil.areEquals(dataItemIdentifier, "tf1"))
		{
			return true;
		}
		
		return result;
	}
}
