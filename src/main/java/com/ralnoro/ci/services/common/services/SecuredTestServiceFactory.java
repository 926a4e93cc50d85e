/*
 * Supplies SecuredTestService instances under the name CISecuredTestService, and getMethod picks
 * the access method from isWebApp.
 */
package com.ralnoro.ci.services.common.services;

import org.springframework.context.ApplicationContext;

/**
 * Factory for the {@link SecuredTestService} web service.
 * 
 */
public class SecuredTestServiceFactory extends CIWebServiceFactoryBase<SecuredTestService> {
	
	public SecuredTestServiceFactory(ApplicationContext cxt, boolean isWebApp) {
		super("CISecuredTestService", cxt, getMethod(isWebApp));
	}
}
