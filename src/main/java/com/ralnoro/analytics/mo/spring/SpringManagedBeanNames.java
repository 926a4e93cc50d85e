/*
 * Bean id constants for the application context, remote services manager and HTTP invoker request
 * executor.
 */
package com.ralnoro.analytics.mo.spring;

public interface SpringManagedBeanNames
{
	public static final String CLASS_PATH_XML_APPLICATION_CONTEXT = "ctx";
	public static final String REMOTE_SERVICES_MANAGER = "remoteServicesManager";
	public static final String HTTP_INVOKER_REQUEST_EXECUTOR = "httpInvokerRequestExecutor";
}
