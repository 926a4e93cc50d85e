/*
 * Factory binding BootstrapService to the service name CIBootstrapService through the
 * CIServiceFactoryBase constructor.
 */
package com.ralnoro.ci.services.common.services;

import org.springframework.context.ApplicationContext;

public class BootstrapServiceFactory extends CIServiceFactoryBase<BootstrapService> {
	
	public BootstrapServiceFactory(ApplicationContext ctx){
		super("CIBootstrapService", BootstrapService.class);
	}

}
