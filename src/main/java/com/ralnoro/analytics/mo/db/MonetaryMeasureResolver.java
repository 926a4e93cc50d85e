package com.ralnoro.analytics.mo.db;

import java.util.HashMap;
import java.util.Map;

/*
 * Given the scenario ID and its attribute name, 
 * resolve if it's a money type, by looking up in a hash table that has the scenario and its attribute name as key, and the value is a boolean (true if it's money) 
 */
public class MonetaryMeasureResolver {
	/**
	 * A name that contains "-" can collide; for example, scenario 1 with "2-x" and scenario "1-2"
	 * with "x" both give "1-2-x".
	 */
	private static final String KEY_DELIMITER = "-";
	private Map<String, Boolean> map = new HashMap<String, Boolean>();
	
	/**
	 * For example, scenario 12 with "REVENUE" gives the key "12-REVENUE".
	 */
	public static String createKey(int scenarioID, String attributeName) {
		StringBuilder b = new StringBuilder();
		b.append(scenarioID);
		b.append(KEY_DELIMITER);
		b.append(attributeName);
		return b.toString();
	}
	
	/**
	 * Returns the live map. Callers fill it through this map, since there is no put method.
	 */
	public Map<String, Boolean> getHashMap() {
		return map;
	}
	
	public boolean isAttributeMonetary(int scenarioID, String attributeName) {
		String key = createKey(scenarioID, attributeName);
		// Only an entry mapped to Boolean.TRUE counts as monetary; a missing key or Boolean.FALSE
		// does not.
		return Boolean.TRUE.equals(map.get(key));
	}
}
