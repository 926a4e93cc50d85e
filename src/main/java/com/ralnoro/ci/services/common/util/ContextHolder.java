package com.ralnoro.ci.services.common.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the Spring application context of the common services so that code not created by Spring
 * can reach its beans. Declared as a bean, it receives the context when the context starts.
 */
public class ContextHolder implements ApplicationContextAware
{
	private static volatile ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
	{
		// Static field: the last context to start replaces any earlier one for every caller.
		context = applicationContext;
	}

	/**
	 * @return the application context, or null before one is loaded.
	 */
	public static ApplicationContext getContext()
	{
		return context;
	}

	public static boolean isContextLoaded()
	{
		return context != null;
	}

	/**
	 * @return the bean of that name.
	 */
	public static Object getBean(String name)
	{
		// Throws IllegalStateException before a context is loaded, unlike getBeansForInterface,
		// which returns an empty list.
		return requireContext().getBean(name);
	}

	/**
	 * @return the one bean that implements the type.
	 */
	public static <T> T getBeanForInterface(Class<T> type)
	{
		// Spring's getBean by type fails when no bean or more than one bean of the type exists.
		return requireContext().getBean(type);
	}

	/**
	 * @return every bean that implements the type; empty when no context is loaded.
	 */
	public static <T> List<T> getBeansForInterface(Class<? extends T> type)
	{
		List<T> beans = new ArrayList<T>();
		if (context != null)
			beans.addAll(context.getBeansOfType(type).values());
		return beans;
	}

	private static ApplicationContext requireContext()
	{
		if (context == null)
			throw new IllegalStateException("The application context is not loaded");
		return context;
	}
}
