/*
 * When Spring calls postProcessBeanFactory, it walks all bean definitions and rewrites the bean
 * class name where a replacement is registered. A replacement is looked up by bean name first,
 * then by class name. The constructor registers one class replacement: definitions of the jasig
 * SingleSignOutHandler become CISingleSignOutHandler. Each replacement returns a message that is
 * logged and printed. The message is prefixed with the application name read in setServletContext,
 * which reads "null" if that has not run yet.
 */
package com.ralnoro.ci.services.common.spring.overrides;

import com.google.common.base.Function;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.web.context.ServletContextAware;

public class SASClassOverridePostProcessor implements BeanFactoryPostProcessor, ServletContextAware {
	private static final Logger log = Logger.getLogger(SASClassOverridePostProcessor.class);
	public static final String APPLICATION_NAME_PARAM = "application-name";
	
	/**
	 * Keyed by fully qualified bean class name; each function edits the definition and returns a
	 * message, or null to log nothing.
	 */
	private final Map<String, Function<BeanDefinition, String>> beanReplacementsByClass = new ConcurrentHashMap<String, Function<BeanDefinition,String>>();
	/**
	 * Keyed by bean name and consulted before the class map; the constructor puts nothing in it.
	 */
	private final Map<String, Function<BeanDefinition, String>> beanReplacementsByName = new ConcurrentHashMap<String, Function<BeanDefinition,String>>();
	private volatile String applicationName;

	public SASClassOverridePostProcessor() {
		beanReplacementsByClass.put("com.ralnoro.svcs.security.authentication.session.jasig.SingleSignOutHandler", new ReplaceBeanClass("com.ralnoro.ci.services.common.spring.overrides.CISingleSignOutHandler"));
	}
	
	/**
	 * Returns the replacement message, or null when nothing matched. ConcurrentHashMap.get throws
	 * on a null key, and Spring allows a definition with no class name, so both keys pass through
	 * nullToEmpty first.
	 */
	private String replaceIfOK(String beanName, BeanDefinition bd) {
		if (null == bd) {
			return null;
		}
		
		Function<BeanDefinition, String> repl = beanReplacementsByName.get(StringUtil.nullToEmpty(beanName));
		if (null == repl) {
			repl = beanReplacementsByClass.get(StringUtil.nullToEmpty(bd.getBeanClassName()));
		}
		if (null != repl) {
			return repl.apply(bd);
		}
		return null;
	}
	 
	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		String[] beanDefinitions = beanFactory.getBeanDefinitionNames();
		if (null != beanDefinitions) {
			for (String beanName : beanDefinitions) {
				BeanDefinition bd = beanFactory.getBeanDefinition(beanName);
				String message = replaceIfOK(beanName, bd);
				if (null != message) {
					log.info(message);
					System.out.println(message);
				}
			}
		}		
	}
	
	@Override
	public void setServletContext(ServletContext servletContext) {
		// Only the first servlet context supplies the name; later calls are ignored.
		if (null == applicationName) {
			this.applicationName = servletContext.getInitParameter(APPLICATION_NAME_PARAM);
			String message = applicationName + ": Handling Class Overrides";
			System.out.println(message);
			log.info(message);
		}
	}
	
	/**
	 * Resolves the new class once, in the constructor, so that a missing class is reported in the
	 * message and the definition is left untouched.
	 */
	private class ReplaceBeanClass implements Function<BeanDefinition, String> {
		protected final String newClassName;
		private final Class<?> targetClass;
		
		public ReplaceBeanClass (String newClassName) {
			this.newClassName = StringUtil.nullToEmpty(newClassName);
			Class<?> found = null;
			try {
				found = Class.forName(newClassName);
			} catch (ClassNotFoundException e) {
				
			}
			targetClass = found;
		}
		
		@Override
		public String apply(BeanDefinition bd) {
			if (null == bd) {
				return null;
			}
			if (null == targetClass){
				// The definition keeps its old class; the message is still returned and logged.
				return applicationName + ": **** Not Replacing " + bd.getBeanClassName() + " because of a ClassNotFoundException for " + newClassName + " ****";
			}
			
			String oldClassName = bd.getBeanClassName();
			// Only the class name changes; properties and constructor arguments stay, so the new
			// class must accept the same ones, as a subclass does.
			bd.setBeanClassName(newClassName);
			return applicationName + ": Replacing " + oldClassName + " with " + newClassName;
		}
		
	}
}
