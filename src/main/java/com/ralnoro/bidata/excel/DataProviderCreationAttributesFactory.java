/*
 * Static access point whose getter delegates to DefaultDataProviderCreationAttributes.getInstance
 * instead of constructing anything itself.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.excel.impl.DefaultDataProviderCreationAttributes;

public class DataProviderCreationAttributesFactory
{
	public static DataProviderCreationAttributes getDataProviderCreationAttributes()
	{
		return DefaultDataProviderCreationAttributes.getInstance();
	}
}
