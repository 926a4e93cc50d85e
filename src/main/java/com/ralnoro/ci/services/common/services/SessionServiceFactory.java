package com.ralnoro.ci.services.common.services;

import org.springframework.context.ApplicationContext;

public class SessionServiceFactory extends CIWebServiceFactoryBase<SessionService> {
	
	public SessionServiceFactory(ApplicationContext context, boolean isWebApp) {
		super("CISessionService", context, getMethod(isWebApp));
	}

}
