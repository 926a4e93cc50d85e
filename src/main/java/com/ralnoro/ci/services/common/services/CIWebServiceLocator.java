package com.ralnoro.ci.services.common.services;

import org.springframework.context.ApplicationContext;

/**
 * The CIWebServiceLocator represents a remote bean factory
 * Bean factories can be members of a bean factory hierarchy, represented by an {@link ApplicationContext}.
 * This interface defines only one method, {@link #getServiceInterface(Class)}. The intent for this method is
 * that a call to it will return a
 * remote object using the specified remote interface.
 */
public interface CIWebServiceLocator
{
	/**
	 * Provides a method for getting ahold of a remote interface.
	 */
	public <T> T getServiceInterface(Class<T> serviceClass);

	/**
	 * Returns a local application context that will be populated with remote interfaces and access to
	 * cross-session services. It is from this context that all Java code should originate.
	 */
	public ApplicationContext getApplicationContext();

}
