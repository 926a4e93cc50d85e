/*
 * Debug component whose only work is to hand a dump request, with its AsyncKey, to
 * CISharedCaches.dumpRegisteredCacheContents. The constructor just logs a debug line when the
 * component is created.
 */
package com.ralnoro.analytics.mo.client.util;

import com.ralnoro.ci.services.common.cache.CISharedCaches;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.debug.CIDebugComponent;

import org.apache.log4j.Logger;

public class MODebugComponent extends CIDebugComponent
{

	private static Logger log = Logger.getLogger(MODebugComponent.class);

	public MODebugComponent()
	{
		log.debug("MODebugComponent");
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.debug.CIDebugComponent#dumpDebugCacheData(com.ralnoro.ci.services.common.communication.AsyncKey)
	 */
	@Override
	public void dumpDebugCacheData(AsyncKey key)
	{
		CISharedCaches.dumpRegisteredCacheContents(key);
	}

}
