/*
 * Target of the cache-dump debug operation; it passes the key straight to CISharedCaches.
 */
package com.ralnoro.ci.services.common.debug;

import com.ralnoro.ci.services.common.cache.CISharedCaches;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.ComponentImpl;

public class CIDebugComponent extends ComponentImpl implements Component{

	public void dumpDebugCacheData(AsyncKey key){
		CISharedCaches.dumpRegisteredCacheContents(key);
	}
}
