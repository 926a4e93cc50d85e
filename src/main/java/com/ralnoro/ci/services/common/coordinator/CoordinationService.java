/*
 * Accepts services to be run as singletons, and the service registry used while coordinating them.
 */
package com.ralnoro.ci.services.common.coordinator;

import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

public interface CoordinationService {
	
	void registerSingletonService( CoordinatedService service );
	
	void setServiceRegistry( ServiceRegistryInterface sri );

}
