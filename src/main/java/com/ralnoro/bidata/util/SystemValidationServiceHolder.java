/*
 * A process-wide singleton holds one SystemValidationServiceInterface for code that has no
 * injection. Spring supplies it through setApplicationContext, which looks the bean up by type, or
 * a caller sets it directly. The getter returns null until one of these runs.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SystemValidationServiceHolder implements ApplicationContextAware {
	/**
	 * Created eagerly; the constructor is private, so callers reach it only through getInstance.
	 */
	private static final SystemValidationServiceHolder singleton = new SystemValidationServiceHolder();

	public static SystemValidationServiceHolder getInstance() {
		return singleton;
	}

	private SystemValidationServiceHolder() {
		super();
	}
	
	private SystemValidationServiceInterface systemValidationService = null;
	
	/**
	 * @return the systemValidationService
	 */
	public SystemValidationServiceInterface getSystemValidationService() {
		return systemValidationService;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// A failed lookup is printed and swallowed, leaving the field at its previous value, which
		// is null at first.
		try {
		this.systemValidationService = applicationContext.getBean(SystemValidationServiceInterface.class);
		}
		catch (BeansException e) {
			e.printStackTrace();
		}
	}
	
	public void setSystemValidationService(SystemValidationServiceInterface service) {
		systemValidationService = service;
	}
}
