/*
 * Exception that carries a default message plus a tag and arguments, which getLocalizedMessage
 * resolves against a per-package resource bundle when the message is read.
 */
package com.ralnoro.scheduler.model;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class SchedulerException extends Exception {

	private static final long serialVersionUID = 1L;

	private String m_packageName=null;
	
	private String m_tag = null;
	
	private Object[] m_args;
	
	public SchedulerException() {		
	}
	
	public SchedulerException (String message) {
		super(message);
	}

	public SchedulerException(String defaultmessage, Class<?> source, String tag, Object[] args) {
		super(defaultmessage);
		
		String strClassName = source.getName();
		// For a source class com.ralnoro.scheduler.model.Foo this yields the bundle base name
		// com.ralnoro.scheduler.model.PropertyBundle.
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		m_packageName = strPackageName + ".PropertyBundle";

		m_tag = tag;
		
		m_args = args;				
	}

	/**
	 * When no bundle is found, including when the simpler constructors left the base name null, it
	 * falls back to the default message; a missing or null tag returns toString() instead.
	 */
	public String getLocalizedMessage(Locale locale) {
		
		ResourceBundle lbundle = null;
		try {
			lbundle = ResourceBundle.getBundle(m_packageName, locale);
		} catch (Throwable e) {
			try {
				lbundle = PropertyResourceBundle.getBundle(m_packageName, locale);
			} catch (Throwable e2) { 		// no bundle available; fall back to the default message
			}
		}
		if (lbundle != null) {
			try {
				String pattern = lbundle.getString(m_tag);
				String msg = MessageFormat.format(pattern, m_args);
				return(msg);
			} catch(RuntimeException ex) {
				return(this.toString());
			}			
		}
		return (this.getLocalizedMessage());
	}
	
	
}
