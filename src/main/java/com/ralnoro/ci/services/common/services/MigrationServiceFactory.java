/*
 * Supplies MigrationService instances under the name CIMigrationService, and getMethod picks the
 * access method from isWebApp.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.migration.MigrationService;

import org.springframework.context.ApplicationContext;

public class MigrationServiceFactory extends CIWebServiceFactoryBase<MigrationService> {
	
	public MigrationServiceFactory(ApplicationContext context,  boolean isWebApp) {
		super("CIMigrationService", context, getMethod(isWebApp));
	}

}
