/*
 * Turns launcher command-line arguments into a Request. Both builders first pair flags with values
 * through createArgumentsHashMap and log them with the password masked. They then read fixed
 * flags, decode the -p value, parse -l into a Locale and resolve the service registry location.
 * getWIPServiceUrl shares state through a JVM system property: a given -w value is written there,
 * otherwise the property is read back. buildRequest also sets the import file, the moma flag and,
 * for optimize-and-promote types, the solution data set fields; buildRestRequest instead sets the
 * URL and media type.
 */
package com.ralnoro.analytics.mo.launcher;

import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.analytics.mo.spring.Util;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.util.SasPasswordEncodingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class OptionUtil {
	private static final Logger log = Logger.getLogger(OptionUtil.class);

	/**
	 * Holds only static methods, so it cannot be instantiated.
	 */
	private OptionUtil() {
	}
	public static Request buildRestRequest(String[] args) throws SasPasswordEncodingException {
		Request request = new Request();
		Map<String, String> hashMap = createArgumentsHashMap(args);
		displayArguments(hashMap);

		String wipServiceRegistryLocation = hashMap.get("-w");
		String username = hashMap.get("-u");
		String encodedPassword = hashMap.get("-p");
		String identifier = hashMap.get("-i");
		String localeString = hashMap.get("-l");
		String restUrl = hashMap.get("-url");

		// determines the kind of request
		String requestTypeValue = hashMap.get("-t");
		String acceptMediaType = hashMap.get("-mediaType");
		
		ScheduleRequestType requestType = ScheduleRequestType.getType(requestTypeValue);
		Locale locale = createLocale(localeString);

		// Any SasPasswordEncodingException thrown while decoding -p propagates to the caller
		// before the request is filled.
		String password = Util.getDecodedValue(encodedPassword);

		request.setWipServiceRegistryLocation(getWIPServiceUrl(wipServiceRegistryLocation));
		request.setUsername(username);
		request.setPassword(password);
		request.setIdentifier(identifier);
		request.setLocale(locale);
		request.setUrl(restUrl);
		request.setType(requestType);
		request.setMediaType(acceptMediaType);
		return request;
	}
	
	public static Request buildRequest(String[] args) throws SasPasswordEncodingException {
		Request request = new Request();
		Map<String, String> hashMap = createArgumentsHashMap(args);
		displayArguments(hashMap);

		String wipServiceRegistryLocation = hashMap.get("-w");
		String username = hashMap.get("-u");
		final String encodedPassword = hashMap.get("-p");

		// determines the kind of request
		final String requestTypeValue = hashMap.get("-t");

		final String identifier = hashMap.get("-i");
		String localeString = hashMap.get("-l");
		final String restUrl = hashMap.get("-url");

		Locale locale = createLocale(localeString);

		// optional file to import
		final String importFile = hashMap.get("-f");

		// optional; only applied to the request when provided
		final String momaParm = hashMap.get("-moma");
		
		// True only when -moma is present and Boolean.valueOf reads it as "true" in any case, so
		// "yes" or "1" give false.
		final Boolean isMoma = (momaParm!=null && Boolean.valueOf(momaParm));
		
		String password = Util.getDecodedValue(encodedPassword);

		ScheduleRequestType requestType = ScheduleRequestType.getType(requestTypeValue);

		request.setWipServiceRegistryLocation(getWIPServiceUrl(wipServiceRegistryLocation));
		request.setUsername(username);
		request.setPassword(password);
		request.setType(requestType);
		request.setIdentifier(identifier);
		request.setLocale(locale);
		request.setImportFile(importFile);
		// Without -moma the setter is skipped and the request keeps whatever default it already
		// had.
		if(momaParm!=null){
			request.setMoma(isMoma);
		}

		if (requestType.isOptimizeAndPromote() ||requestType.isRefreshOptimizeAndPromote()) {
			final String solutionDataSetName = hashMap.get("-n");

			// The description defaults to the empty string rather than null, while the name stays
			// null if -n is absent.
			String solutionDataSetDescription = "";

			if (hashMap.get("-d") != null) {
				// optional - if not provided it will be empty
				solutionDataSetDescription = hashMap.get("-d");
			}

			request.setSolutionDataSetName(solutionDataSetName);
			request.setSolutionDataSetDescription(solutionDataSetDescription);
		}
		return request;
	}

	public static String getWIPServiceUrl(String serviceRegistry) {
		// A non-empty argument overwrites the system property so later readers of it see the same
		// value. A null or empty argument falls back to the property, which may itself be null.
		if (serviceRegistry != null && !"".equals(serviceRegistry)) {
			System.setProperty("sas.crm.clientConfigServiceURL", serviceRegistry);
		} else {
			serviceRegistry = System.getProperty("sas.crm.clientConfigServiceURL");
			log.debug("-w option not provided - using system property: sas.crm.clientConfigServiceURL == " + serviceRegistry);
		}
		return serviceRegistry;
	}

	/**
	 * Parses the users locale from the command line arguments and instantiates
	 * a Locale object
	 */
	private static Locale createLocale(String localeString) {
		// Stays null when StringUtil.isEmpty reports the input empty, so callers may receive a
		// null locale.
		Locale locale = null;
		String language = "";
		String country = "";

		if (!StringUtil.isEmpty(localeString)) {
			// Language is the first two characters. Country is taken only for exactly five
			// characters, from positions 3 and 4: "en_US" gives en/US, "en" gives en with no
			// country, and "fr-CA-x" gives only fr.
			if (localeString.length() >= 2) {	
				language = localeString.substring(0,2);
			}
			
			if (localeString.length() == 5){
				country = localeString.substring(3,5);
			}
			
			locale = new Locale(language, country);
		}
		return locale;
	}

	/**
	 * Takes the command line arguments in String[] and constructs a hashmap that
	 * will be used to get the parts that are needed later.
	 */
	public static Map<String, String> createArgumentsHashMap(String[] args) {
		log.debug("parsing command line arguments");
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();

		// Tokens alternate key, value, key, value. The flag is reset to true after each completed
		// value, so the next token is read as a key.
		boolean key = true;
		boolean quotedValue = false;
		for (int i = 0; i < args.length; i++) {
			String entry = args[i];
			if (key) {
				keys.add(entry);
				key = false;
			} else {
				// A value quoted at both ends loses its quotes, e.g. "'abc'" becomes "abc".
				if ((entry.startsWith("'")) && (entry.endsWith("'"))) {
					int length = entry.length();
					values.add(entry.substring(1, length - 1));
					key = true;
					quotedValue = false;
				} else if (entry.startsWith("'")) {
					key = false;
					quotedValue = true;
					sb.append(entry.substring(1));
					sb.append(" ");
				} else if (entry.endsWith("'")) {
					int length = entry.length();
					sb.append(entry.substring(0, length - 1));
					values.add(sb.toString());
					sb = new StringBuffer();
					key = true;
					quotedValue = false;
				} else if (quotedValue) {
					sb.append(entry);
					sb.append(" ");
				} else {
					values.add(entry);
					key = true;
				}
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		// Keys and values are paired by index, and a repeated flag keeps its last value. A
		// trailing key with no value leaves values shorter, so values.get throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < keys.size(); i++) {
			map.put(keys.get(i), values.get(i));
		}
		return map;
	}

	public static void displayArguments(Map<String, String> map) {
		log.debug("mo launcher arguments:");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Logs each pair at info level with the -p value masked, in HashMap iteration order.
			log.info(entry.getKey() + " " + (((!entry.getKey().equals("-p")) ? entry.getValue() : "?????")));
		}
	}
}
