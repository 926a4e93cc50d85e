/*
 * Defines string-backed enums for aggregation keywords and for the AND/OR filter operators, plus
 * two string constants. Each enum fills a static map from its text to its constant once the
 * constants exist, and getByValue looks text up in that map. Every value here equals the
 * constant's own name, so lookup is exact and case-sensitive, and unknown text returns null.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import java.util.HashMap;
import java.util.Map;

public class CasConstants {
	static final private long serialVersionUID = 1;	
	static public enum ITEMAGG {
		AVERAGE("AVERAGE"), AVG("AVG"),
		MAX("MAX"), MAXIMUM("MAXIMUM"), MEAN("MEAN"), 
		MIN("MIN"), MINIMUM("MINIMUM"),
		SUM("SUM"), TOTAL("TOTAL");	
		/**
		 * Filled by the static block below, which runs after all constants are built;
		 * getByValue("AVG") returns AVG but getByValue("avg") returns null.
		 */
		static Map<String, ITEMAGG> byName = new HashMap<String, ITEMAGG>();
		static {
			for(ITEMAGG e : values()) { byName.put(e.getValue(), e); }
		}
		ITEMAGG(String val) {	value = val;	}
		String value;
		public String getValue() {	return value;	}
		public static ITEMAGG getByValue(String value) {
			return byName.get(value);
		}
	};
	static public enum SEQUAGG {
		AVERAGE("AVERAGE"), AVG("AVG"),
		MAX("MAX"), MAXIMUM("MAXIMUM"), MEAN("MEAN"), 
		MIN("MIN"), MINIMUM("MINIMUM"),
		SUM("SUM"), TOTAL("TOTAL");	
		static Map<String, SEQUAGG> byName = new HashMap<String, SEQUAGG>();
		static {
			for(SEQUAGG e : values()) { byName.put(e.getValue(), e); }
		}
		SEQUAGG(String val) {	value = val;	}
		String value;
		public String getValue() {	return value;	}
		public static SEQUAGG getByValue(String value) {
			return byName.get(value);
		}
	};
	/**
	 * Same lookup pattern as the enums above but without SUM and TOTAL, so getByValue("SUM")
	 * returns null for this type.
	 */
	static public enum TIMEAGG {
		AVERAGE("AVERAGE"), AVG("AVG"), 
		MAX("MAX"), MAXIMUM("MAXIMUM"), MEAN("MEAN"), 
		MIN("MIN"), MINIMUM("MINIMUM");	
		static Map<String, TIMEAGG> byName = new HashMap<String, TIMEAGG>();
		static {
			for(TIMEAGG e : values()) { byName.put(e.getValue(), e); }
		}
		TIMEAGG(String val) {	value = val;	}
		String value;
		public String getValue() {	return value;	}
		public static TIMEAGG getByValue(String value) {
			return byName.get(value);
		}
	};	
	/**
	 * Tells whether the expressions in one SankeyFilter row combine with AND or with OR;
	 * getSankeyFilter adds one entry per row it builds.
	 */
	static public enum FILTERINNEROPS {
		AND("AND"), OR("OR");
		static Map<String, FILTERINNEROPS> byName = new HashMap<String, FILTERINNEROPS>();
		static {
			for(FILTERINNEROPS e : values()) { byName.put(e.getValue(), e); }
		}
		FILTERINNEROPS(String val) {	value = val;	}
		String value;
		public String getValue() {	return value;	}
		public static FILTERINNEROPS getByValue(String value) {
			return byName.get(value);
		}
	};

	/**
	 * Operator that joins the rows of a SankeyFilter, whose field starts at AND.
	 */
	static public enum FILTEROUTEROP {
		AND("AND"), OR("OR");
		static Map<String, FILTEROUTEROP> byName = new HashMap<String, FILTEROUTEROP>();
		static {
			for(FILTEROUTEROP e : values()) { byName.put(e.getValue(), e); }
		}
		FILTEROUTEROP(String val) {	value = val;	}
		String value;
		public String getValue() {	return value;	}
		public static FILTEROUTEROP getByValue(String value) {
			return byName.get(value);
		}	
	}
	
    static public final String ACTION_SET_NAME = "sequence";
	static public final String ACTION_NAME = "pathing";
	
}
