package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;

import org.springframework.context.ApplicationContext;

/**
 * Variation on the Service Factory base that specifies the service factory,
 * so that callers can be provided with an asynchronous communication service.
 */
public class AsyncCommunicationServiceFactory
		extends CIWebServiceFactoryBase<AsyncCommunicationService> {

	/**
	 * Create a new asynchronous communication service factory.
	 * 
	 * @param context Application context that can be used to obtain the CI Environment.
	 * @param isWebApp Whether this service is run within the scope of a web 
	 * 				application. If so and if the caller needs a BC, then the caller
	 * 				would get the BC session scoped; otherwise, if not a
	 * 				web application, the BC would be context scoped. Required.
	 */
	public AsyncCommunicationServiceFactory(final ApplicationContext context,
			final boolean isWebApp) {
		// Passes the fixed service name and the bean lookup method; getMethod picks session scope
		// for web apps and context scope otherwise.
		super("CIAsyncCommunicationService", 	context,
		// Session scoped if a web app, otherwise context scoped.
		getMethod(isWebApp));
	}
}
