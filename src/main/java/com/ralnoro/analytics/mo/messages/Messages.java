package com.ralnoro.analytics.mo.messages;

import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton that caches one ResourceBundle per locale and returns "" instead of
 * throwing when a lookup fails.
 */
public class Messages {

	private static final Logger log = Logger.getLogger(Messages.class.getName());

	public final static String RESOURCE_BUNDLE_BASE_NAME = "com.ralnoro.analytics.mo.messages.messages";
	private final static String MESSAGE_PARAMETERS_DELIMITER = ",";

	private static Messages instance;

	/**
	 * The plain HashMap is read and written only inside the synchronized getResourceBundle
	 * method.
	 */
	private HashMap<Locale, ResourceBundle> resourceBundleHashMap = new HashMap<Locale, ResourceBundle>();

	private Messages() {

	}

	/**
	 * This method gets the resource bundle for the current user locale.
	 */
	private synchronized ResourceBundle getResourceBundle() {
		// A missing request locale falls back to the JVM default locale, so both cases share one
		// cache entry.
		Locale locale = LocaleHolder.get();

		if (locale == null) {
			log.debug("LocaleHolder.get() was null");
			locale = Locale.getDefault();
		}

		ResourceBundle resourceBundle = resourceBundleHashMap.get(locale);

		if (resourceBundle == null) {
			// getBundle throws MissingResourceException rather than returning null, so a missing
			// bundle reaches the callers' catch blocks and is not cached.
			resourceBundle = ResourceBundle.getBundle(
					RESOURCE_BUNDLE_BASE_NAME, locale);

			if (resourceBundle == null) {
				log.debug("ResourceBundle does not exist for locale: "
						+ locale.toString());
			} else {
				log.debug("resourceBundleHashMap for locale: "
						+ locale.toString() + " loaded.");
			}
			resourceBundleHashMap.put(locale, resourceBundle);
		}

		return resourceBundle;
	}

	public static synchronized Messages getInstance() {
		if (instance == null) {
			instance = new Messages();
		}
		return instance;
	}

	/**
	 * Method to get a value from a resource bundle
	 * 
	 * @param key
	 *            : the key of the property
	 * @return value
	 */
	public String getValue(String key) {

		// Starts as "" so a missing key or missing bundle yields an empty string.
		String value = "";

		try {
			value = getResourceBundle().getString(key);
		} catch (Exception e) {
			log.error(
					"Cannot find message in resource bundle with the following key: "
							+ key, e);
		}

		return value;

	}

	/**
	 * Method to get a value from a resource bundle given an argument
	 * 
	 * @param key
	 *            : the key of the property
	 * @param argument
	 *            : arguments to replace the number escapes
	 * @return value
	 */
	public String getValue(String key, String argument) {

		String value = "";
		try {
			String valueWithPlaceholders = getResourceBundle().getString(key);

			// Passed as the single argument, so only {0} in the pattern is replaced.
			value = MessageFormat.format(valueWithPlaceholders, argument);
		} catch (Exception e) {
			log.error(
					"Cannot find message in resource bundle with the following key: "
							+ key, e);
		}

		return value;

	}

	/**
	 * Method to get a value from a resource bundle given arguments
	 * 
	 * @param key
	 *            : the key of the property
	 * @param arguments
	 *            : arguments to replace the number escapes
	 * @return value
	 */
	public String getValue(String key, Object[] arguments) {

		String value = "";

		try {
			String valueWithPlaceholders = getResourceBundle().getString(key);

			value = MessageFormat.format(valueWithPlaceholders, arguments);
		} catch (Exception e) {
			log.error(
					"Cannot find message in resource bundle with the following key: "
							+ key, e);
		}

		return value;

	}

	/**
	 * Method that translates the message code + parameters and returns a
	 * formatted message
	 * 
	 * @param messageKeyAndParameters
	 *            The message key + the message parameters
	 * @return formatted message
	 */
	public String translateMessage(String messageKeyAndParameters) {

		// Input format is "key,count,p1,p2,..." split on commas and trimmed. For example "msg.x,
		// 2, A, B" formats msg.x with {0}=A and {1}=B.
		String message = "";
		String messageKey = "";

		try {

			// StringTokenizer skips empty fields, so a parameter that itself contains a comma
			// becomes two parameters.
			StringTokenizer tokenizer = new StringTokenizer(
					messageKeyAndParameters, MESSAGE_PARAMETERS_DELIMITER);

			List<String> tokens = new ArrayList<String>();

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken().trim();
				tokens.add(token);
			}

			messageKey = tokens.get(0);
			int numberOfParameters = Integer.parseInt(tokens.get(1));

			if (numberOfParameters == 0) {
				message = this.getValue(messageKey);
			} else {
				String[] parametersArray = new String[numberOfParameters];

				// More parameters than count throw ArrayIndexOutOfBoundsException, and fewer leave
				// null entries; a bad count or missing tokens also end in the fixed fallback
				// message.
				for (int i = 2; i < tokens.size(); i++) {
					parametersArray[i - 2] = tokens.get(i);
				}

				message = this.getValue(messageKey, parametersArray);
			}

		} catch (Exception e) {
			message = "Problem occurred translating input data validation message";
		}

		return message;
	}

}
