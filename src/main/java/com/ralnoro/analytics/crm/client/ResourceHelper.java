/*
 * Looks up localized strings from a named resource bundle. It first tries a variant bundle named
 * for the current app config, then falls back to the base bundle. The locale is fixed at
 * construction, or, when that is null, resolved on every call from LocaleHolder and then the JVM
 * default.
 */
package com.ralnoro.analytics.crm.client;

import com.ralnoro.ci.services.common.config.AppConfigHolder;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceHelper {
	private final String bundleName;
	private final Locale locale;

	public ResourceHelper(String bundleName) {
		this.bundleName = bundleName;
		this.locale = null;
	}

	public ResourceHelper(String bundleName, Locale locale) {
		this.bundleName = bundleName;
		this.locale = locale;
	}
	
	public ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(bundleName, getLocale());
	}

	/**
	 * Resolved on each call, so a helper built without a locale follows whatever locale
	 * LocaleHolder holds at lookup time.
	 */
	public Locale getLocale() {
		if (null == locale) {
			Locale rv = LocaleHolder.getLocale();
			if (null == rv) {
				return Locale.getDefault();
			} else {
				return rv;
			}
		} else {
			return locale;
		}
	}

	/**
	 * Any Throwable from the variant lookup, such as a missing bundle or key, is swallowed in
	 * favour of the base bundle. A key missing from the base bundle throws
	 * MissingResourceException to the caller.
	 */
	public String getResource(String key) {
		String appConfig = AppConfigHolder.getAppConfig();
		if (appConfig != null) {
			try {
				String appConfigBundleName = getAppConfigBundleName(bundleName,
						appConfig);
				return ResourceBundle.getBundle(appConfigBundleName,
						getLocale()).getString(key);
			} catch (Throwable e) {
			}
		}
		return getResourceBundle().getString(key);
	}

	public String getResource(String key, Object[] args) {
		String value = getResource(key);
		if (args != null) {
			return MessageFormat.format(value, args);
		} else {
			return value;
		}
	}

	/**
	 * Scans only the base bundle's keys, so a key defined only in the app-config variant reports
	 * false.
	 */
	public boolean keyExists(String key) {
		boolean rval = false;
		Enumeration<String> keyList = getResourceBundle().getKeys();
		while (keyList.hasMoreElements()) {
			if (key.equals(keyList.nextElement().toString())) {
				rval = true;
				break;
			}
		}
		return rval;
	}

	public static String getAppConfigBundleName(String bundleName) {
		return getAppConfigBundleName(bundleName, AppConfigHolder.getAppConfig());
	}

	/**
	 * Joins the names with the character '4', so bundle "Messages" with config "x" gives
	 * "Messages4x".
	 */
	public static String getAppConfigBundleName(String bundleName, String appConfig) {
		return bundleName + '4' + appConfig;
	}

	/**
	 * Looks for keys of the form "baseKey.\d+.txt" and gathers the individual string lines
	 * together into given <code>StringBuilder</code> in order.  The keys are assumed to
	 * zero-padded such that "01.txt" gets included in the list before "10.txt".
	 *
	 * @param target stringbuilder to append value to.
	 * @param baseKey
	 * @param numKeys
	 */
	public void dumpRangeKey(@NonNull StringBuilder target, @NonNull String baseKey, int numKeys) {
		if (numKeys <= 0) return;
		StringBuilder keyBuilder = new StringBuilder(baseKey.length() + 16);
		keyBuilder.append(baseKey).append('.');
		// Zero-pads every index to the width of numKeys. Tracing numKeys 12 with baseKey "b":
		// digits is 2, one '0' is added, keys run "b.01.txt" to "b.09.txt", and at i 10
		// resetLength drops the '0' to give "b.10.txt".
		int digits = Integer.toString(numKeys).length();
		for (int j = digits - 1; j > 0; j--) keyBuilder.append('0');
		int resetLength = keyBuilder.length();
		int powTen = 10;
		for (int i = 1; i<=numKeys; i++) {
			if (i == powTen) {
				resetLength--;
				powTen *= 10;
			}
			keyBuilder.setLength(resetLength);
			keyBuilder.append(i).append(".txt");
			target.append(getResource(keyBuilder.toString())).append('\n');
		}
	}
}
