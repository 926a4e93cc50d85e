/*
 * Exposes a server's data provider manager and name; the defaults report no generated table cache
 * and an empty cache name.
 */
package com.ralnoro.bidata.servercontext;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;

public interface ServerContextInterface
{
	DataProviderManagerInterface getDataProviderManager();
	
	String getName();

	public default GeneratedTableCache getGeneratedTableCache(){
		return null;
	}
	
	public default String getCacheName(){
		return "";
	}
}
