/*
 * Wraps a ResourceBundle loaded once in the constructor and serves its strings by key, optionally
 * filling MessageFormat placeholders.
 */
package com.ralnoro.analytics.mo.smartobject.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceHelper {

	private ResourceBundle _bundle;
	
	public ResourceHelper(String bundleName) {
		_bundle = ResourceBundle.getBundle(bundleName);
	}
	
	public ResourceHelper (String bundleName, Locale locale) {
		_bundle = ResourceBundle.getBundle(bundleName, locale);
	}
	
	public ResourceBundle getResourceBundle() {
		return _bundle;
	}
	
	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key; call keyExists
	 * first to avoid it.
	 */
	public String getResource(String key) {
		return _bundle.getString(key);
	}
	
	public String getResource(String key, Object[] args) {
		String value = getResource(key);
		// With null args the raw text is returned, so its single quotes and braces stay as
		// written.
		if (args != null) {
			return MessageFormat.format(value, args);
		}
		return value;
	}
	
	public boolean keyExists(String key) {
		boolean rval = false;
		
		// Linear scan over every key, parent bundles included.
		Enumeration<String> keyList = _bundle.getKeys();
		while(keyList.hasMoreElements()) {
			if (key.equals(keyList.nextElement())) {
				rval = true;
				break; // stop searching at first occurance
			}
		}
		
		return rval;
	}
	
}
