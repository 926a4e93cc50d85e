/*
 * Defines integer codes for flow node types and subtypes, plus boxed Integer keys for a subset of
 * them. getKey maps a type code to its key, and intValue turns a key back into a code. The codes
 * are not contiguous: they fall in the ranges 1–19 and 51–67, then 99, 100, 101, 201–202 and 301,
 * with test or unknown types at 1001–1004 and JUNIT at 0.
 */
package com.ralnoro.analytics.crm.flow.client;

public final class NodeTypes {
    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private NodeTypes() {
    }

    public static final int JUNIT = 0;
    
    /**
     * NODE_TYPE_MIN (1) and NODE_TYPE_MAX (301) span FILTER through GROUP. JUNIT (0) and the
     * 1001–1004 types lie outside that span, and many values inside it, such as 9 or 20–50, name
     * no type.
     */
    public static final int    NODE_TYPE_MIN = 1;

    public static final int    FILTER = 1;
    public static final int    CLUSTER = 2;
    public static final int    PREDICT = 3;
    public static final int    AND = 4;
    public static final int    OR = 5;
    public static final int    XOR = 6;
    public static final int    SPLIT = 7;
    public static final int    LIMIT = 8;
    public static final int    CELL = 10;
    public static final int    LINK = 11;
    public static final int    RESPONSE = 12;
    public static final int    CODE = 13;
    public static final int    MAP = 14;
    public static final int    EXPORT = 15;
    public static final int    PRIORITIZE = 16;
    public static final int    MULTISELECT = 17;
    public static final int    REPORTLINK = 18;
    public static final int    TESTSPLIT = 19;
    /**
     * Subtype codes reuse numbers from the type codes; for example SUBTYPE_ABTEST and FILTER are
     * both 1. A subtype value is therefore only meaningful in a subtype field.
     */
    public static final int    SUBTYPE_NONE = 0;
    public static final int    SUBTYPE_ABTEST = 1;
    public static final int    MARKETINGCELLNODE = 99;
    public static final int    START = 51;
    public static final int    REPLY = 52;    
    public static final int    IBFILTER = 53;    
    public static final int	   BRANCH = 54;    
    public static final int	   SUBDIAGRAM = 55;    
    public static final int    IBCELL = 56;    
    public static final int    IBMULTIFILTER = 57;    
    public static final int	   IBPROCESS = 58;    
    public static final int	   SCORE = 59;    
    public static final int	   UPDATECH = 60;    
    public static final int	   UPDATERH = 61;    
    public static final int	   CROSSTABLE = 62;    
    public static final int    IBTESTSPLIT = 63;
    public static final int	   RULESGROUP = 64;
    public static final int	   STAGE = 65;
    public static final int	   REMOVESTAGED = 66;
    public static final int	   ASSIGNMENT = 67;
    public static final int    CUSTOM = 100;
    
    public static final int    NODE_TYPE_MAX = 301;
    
    
    public static final int COMMUNICATION = 101;
    @Deprecated
    public static final int REPORT = 201;
    @Deprecated
    public static final int REPORT_WATERFALL = 202;
    
    public static final int GROUP = 301;

    /**
     *  node types that can be split
     */
    public static int[] SPLITTABLE_TYPES = {FILTER};
    

    // Test/Unknown
    public static final int UNKNOWN = 1001;  // indeterminate, unknown, or test node type
    public static final int MAHEAD = 1002;
    public static final int REFERENCE = 1003;
    public static final int IBHEAD = 1004;
    
    
    /**
     * Returns the shared key object for each type that has a case. Types with no case, including
     * PRIORITIZE, CUSTOM, XOR's neighbours past BRANCH such as SUBDIAGRAM and IBCELL, and
     * COMMUNICATION-range extras like GROUP, return null. Note that PRIORITIZE_KEY and CUSTOM_KEY
     * exist even though getKey never returns them.
     */
    public static Object getKey(int type) {
    	switch (type) {
    	case FILTER:
    		return FILTER_KEY;
    	case CLUSTER:
    		return CLUSTER_KEY;
    	case PREDICT:
    		return PREDICT_KEY;
    	case AND:
    		return AND_KEY;
    	case OR:
    		return OR_KEY;
    	case XOR:
    		return XOR_KEY;
    	case SPLIT:
    		return SPLIT_KEY;
    	case LIMIT:
    		return LIMIT_KEY;
    	case CELL:
    		return CELL_KEY;
    	case LINK:
    		return LINK_KEY;
    	case RESPONSE:
    		return RESPONSE_KEY;
    	case CODE:
    		return CODE_KEY;
    	case MAP:
    		return MAP_KEY;
    	case EXPORT:
    		return EXPORT_KEY;
    	case COMMUNICATION:
    		return COMMUNICATION_KEY;
    	case REPORT:
    		return REPORT_KEY;
    	case REPORT_WATERFALL:
    		return REPORT_WATERFALL_KEY;
    	case UNKNOWN:
    		return UNKNOWN_KEY;
    	case MAHEAD:
    		return HEAD_KEY;
    	case REFERENCE:
    		return REFERENCE_KEY;
    	case MULTISELECT:
    		return MULTISELECT_KEY;
    	case START:
    		return START_KEY;
    	case REPLY:
    		return REPLY_KEY;
    	case IBFILTER:
    		return IBFILTER_KEY;
    	case BRANCH:
    		return BRANCH_KEY;
    	}
    	
    	return null;
    }
    
    
    /**
     * The key must be an Integer: any other type throws ClassCastException, and null throws
     * NullPointerException. Example: intValue(CELL_KEY) returns 10.
     */
    public static int intValue(Object key) {
    	Integer i = (Integer)key;
    	return i.intValue();
    }


	/**
	 * Each new Integer is a distinct object, so these keys match other Integers through equals but
	 * not necessarily through ==. getKey returns these same instances on every call.
	 */
	public static final Object FILTER_KEY = new Integer(FILTER);
	public static final Object CLUSTER_KEY = new Integer(CLUSTER);
	public static final Object PREDICT_KEY = new Integer(PREDICT);
	public static final Object AND_KEY = new Integer(AND);
	public static final Object OR_KEY = new Integer(OR);
	public static final Object XOR_KEY = new Integer(XOR);
	public static final Object SPLIT_KEY = new Integer(SPLIT);
	public static final Object LIMIT_KEY = new Integer(LIMIT);
	public static final Object CELL_KEY = new Integer(CELL);
	public static final Object LINK_KEY = new Integer(LINK);
	public static final Object RESPONSE_KEY = new Integer(RESPONSE);
	public static final Object CODE_KEY = new Integer(CODE);
	public static final Object MAP_KEY = new Integer(MAP);
	public static final Object EXPORT_KEY = new Integer(EXPORT);
	public static final Object COMMUNICATION_KEY = new Integer(COMMUNICATION);
	public static final Object REPORT_KEY = new Integer(REPORT);
	public static final Object REPORT_WATERFALL_KEY = new Integer(REPORT_WATERFALL);
	public static final Object UNKNOWN_KEY = new Integer(UNKNOWN);
	public static final Object HEAD_KEY = new Integer(MAHEAD);
	public static final Object REFERENCE_KEY = new Integer(REFERENCE);
	public static final Object PRIORITIZE_KEY = new Integer(PRIORITIZE);
	public static final Object MULTISELECT_KEY = new Integer(MULTISELECT);
	public static final Object START_KEY  = new Integer(START);
	public static final Object REPLY_KEY  = new Integer(REPLY);
	public static final Object IBFILTER_KEY  = new Integer(IBFILTER);
	public static final Object BRANCH_KEY = new Integer (BRANCH);
	public static final Object CUSTOM_KEY = new Integer (CUSTOM);
}
