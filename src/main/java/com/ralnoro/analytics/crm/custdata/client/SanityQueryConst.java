/*
 * Integer codes for sanity queries: 1 and 2 select a count kind, 3 through 9 select a value kind,
 * and all nine are distinct.
 */
package com.ralnoro.analytics.crm.custdata.client;

public class SanityQueryConst {

	final public static int ROW_COUNT = 1;
	final public static int SUBJECT_COUNT = 2;

	final public static int DISCRETE_CHARACTER = 3;
	final public static int DISCRETE_NUMERIC = 4;
	final public static int INTERVAL = 5;
	final public static int WHOLE_DATE = 6;
	final public static int YEAR = 7;
	final public static int MONTH = 8;

	final public static int DAY = 9;
	
}
