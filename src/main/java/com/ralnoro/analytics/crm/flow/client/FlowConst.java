/*
 * Holds the shared string, int, long, double and boolean codes that flow code compares against,
 * grouped by the setting each group describes, plus a few lookup arrays and class-name keys built
 * from them. Because this is an interface, every field is implicitly public static final. The
 * fields set from literals are compile-time constants, which Java copies into each class that uses
 * them, so changing one means recompiling those classes. The SK keys and the arrays are computed
 * when the interface initialises, and reading any of them triggers that initialisation. Many
 * string values repeat across groups, so a value only identifies a setting together with the field
 * it is stored in.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.ContactRuleDO;
import com.ralnoro.analytics.crm.cm.client.PackageDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetDO;

/**
 * constants used by Flows
 * 
 */
public interface FlowConst {

	/**
	 * These values are not unique across groups: "none" is also LINK_RULE_NONE and
	 * CONTACT_RULE_INTERVAL_NONE, and "full" is also DATA_TYPE_FULL, so a bare value cannot tell
	 * which setting it came from.
	 */
	String COUNT_TYPE_NONE = "none";
	String COUNT_TYPE_MINIMAL = "minimal";
	String COUNT_TYPE_FULL = "full";	
	
	String DATA_TYPE_SAMPLE = "sample";
	String DATA_TYPE_FULL = "full";	
	
	/**
	 * "manual" is also VAR_SELECT_MANUAL and OB_PROCESS_NODE_TYPE_MANUAL, and "like" is also
	 * OP_LIKE, so these compare equal with equals.
	 */
	String SEL_METHOD_MANUAL = "manual";
	String SEL_METHOD_LIKE = "like";	

	//sampling flavours
	String STANDARD_DEVIATION = "standardDeviation";
	String MEAN_PERCENTAGE = "meanPercentage";

	//datatypes
	String DATE_TYPE_DATE = "whole";
	/**
	 * With DATE_TYPE_DATE above, whose stored value is "whole" rather than "date", these name
	 * three date kinds; match incoming values against the constants, not the field names.
	 */
	String DATE_TYPE_DATETIME = "datetime";
	String DATE_TYPE_TIME = "time";

	//Relative dates
	String DATE_TYPE_DAY = "day";
	/**
	 * "day", "month" and "hour" equal the matching CONTACT_RULE_INTERVAL_ values, and "year"
	 * equals OP_YEAR.
	 */
	String DATE_TYPE_MONTH = "month";
	String DATE_TYPE_YEAR = "year";
	String DATE_TYPE_TODAY = "today";
	String DATE_TYPE_HOUR = "hour";

	// Allow populating infinite bounds on ranged conditions
	String INFINITE_BOUND = "infinite";
	// Allow indicating an unset bound on ranged conditions
	String UNSET_BOUND = "unset";

	// constants mainly relevant for Control Groups
	String ASSIGN_FUNCTION_RANDOM = "random";
	/**
	 * "existing" here and "random" above are the same strings as SORT_TYPE_EXISTING and
	 * SORT_TYPE_RANDOM.
	 */
	String ASSIGN_FUNCTION_EXISTING = "existing";

	// Constants mainly relevant for Custom Splits
	String SPLIT_TYPE_COUNTS = "counts";
	String SPLIT_TYPE_PERCENTS = "percents";
	/**
	 * "previousNode" and "comboNode" equal LIMIT_TYPE_PREV_NODE and LIMIT_TYPE_COMBO_NODE, while
	 * "percents" and "dataItem" equal the BRANCH_TYPE_ values.
	 */
	String SPLIT_TYPE_PREV_NODE = "previousNode";
	String SPLIT_TYPE_COMBO_NODE = "comboNode";
	String SPLIT_TYPE_DATA_ITEM = "dataItem";
	
	String VAR_SELECT_AUTO = "automatic";
	String VAR_SELECT_MANUAL = "manual";
	
	String LIMIT_TYPE_TOTAL_COUNT = "totalCount";
	String LIMIT_TYPE_PREV_NODE = "previousNode";
	String LIMIT_TYPE_COMBO_NODE = "comboNode";
	String LIMIT_TYPE_TOTAL_CELLS = "totalCells";

	/**
	 * The same strings serve as TEST_SPLIT_TYPE_COUNT and TEST_SPLIT_TYPE_PERCENT.
	 */
	String LIMIT_BY_COUNT = "count";
	String LIMIT_BY_PERCENT = "percent";
	
	String SORT_TYPE_EXISTING = "existing";
	String SORT_TYPE_CUSTOM = "custom";
	String SORT_TYPE_RANDOM = "random";
	
	String EXPORT_TYPE_LOCALFILE = "localFile";
	String EXPORT_TYPE_DATABASE = "database";
	String EXPORT_TYPE_NETWORKFILE = "networkFile";

	/**
	 * Named forms of true and false for a bound; BOUND_NOT_INCLUSIVE is plain false, so a boolean
	 * field left at its default already reads as not inclusive.
	 */
	boolean BOUND_INCLUSIVE = true;
	boolean BOUND_NOT_INCLUSIVE = false;
	
	/**
	 * The states run from 0 to 5 with RUNNABLE at 0, so an int state that is never assigned reads
	 * as runnable.
	 */
	int NODE_STATE_RUNNABLE = 0;
	int NODE_STATE_RUNNING = 1;
	int NODE_STATE_NOT_READY = 2;
	int NODE_STATE_COMPLETED = 3;
	int NODE_STATE_COMPLETED_RUNNABLE = 4;
	int NODE_STATE_LOCKED = 5;
	
	String SORT_ORDER_ASC = "ascending";
	String SORT_ORDER_DESC = "descending";
	String SORT_ORDER_DEFAULT = "default";

	// When linking nodes, what types of links are allowed
	String LINK_RULE_ONE_OUT_ONE_IN = "oneOutOneIn";
	String LINK_RULE_ONE_OUT_MANY_IN = "oneOutManyIn";
	String LINK_RULE_MANY_OUT_ONE_IN = "manyOutOneIn";
	String LINK_RULE_ALL = "all";
	String LINK_RULE_NONE = "none";
	
	// indicates the subject mapping is incomplete
	String SUBJECT_NOT_DEFINED = "sAsSubjectNotDefined";
	
	// indicates the subject matches the input
	String SUBJECT_MATCHES_INPUT = "SASSubjectMatchesInput";

	/**
	 * Each numeric type has its own -1 marker, which becomes -1L and -1.0 in the long and double
	 * forms, so a comparison stays in the field's own type.
	 */
	long NOT_ASSIGNED_LONG = -1;
	int NOT_ASSIGNED_INT = -1;
	double NOT_ASSIGNED_DOUBLE = -1;
	
	// output map rules
	String MAP_RULE_AND_ALL = "andAll";
	String MAP_RULE_AND_ANY = "andAny";
	String MAP_RULE_AND_FISRT = "andFirst";		
	String MAP_RULE_AND_LAST = "andLast";
	String MAP_RULE_AND_MORE_THAN_ONE = "andMoreThanOne";
	String MAP_RULE_AND_NONE = "andNone";
	String MAP_RULE_AND_ONE = "andOne";
	
	/**
	 * These mirror the seven AND rules one for one, and each value differs from its AND twin only
	 * in the prefix, e.g. "orFirst" against "andFirst".
	 */
	String MAP_RULE_OR_ALL = "orAll";
	String MAP_RULE_OR_ANY = "orAny";
	String MAP_RULE_OR_FISRT = "orFirst";		
	String MAP_RULE_OR_LAST = "orLast";
	String MAP_RULE_OR_MORE_THAN_ONE = "orMoreThanOne";
	String MAP_RULE_OR_NONE = "orNone";
	String MAP_RULE_OR_ONE = "orOne";

	/**
	 * Most operators come in negated pairs (equals/notEquals, inList/notInList,
	 * inRange/notInRange, isMissing/isNotMissing, like/notLike).
	 */
	String OP_GREATER_THAN = "greaterThan";
	String OP_LESS_THAN = "lessThan";
	String OP_EQUALS = "equals";
	String OP_NOT_EQUALS = "notEquals";
	String OP_GREATER_THAN_EQUALS = "greaterThanEquals";
	String OP_LESS_THAN_EQUALS = "lessThanEquals";
	String OP_IN_LIST = "inList";
	String OP_NOT_IN_LIST = "notInList";
	String OP_IN_RANGE = "inRange";
	String OP_NOT_IN_RANGE = "notInRange";
	String OP_IS_MISSING = "isMissing";
	String OP_IS_NOT_MISSING = "isNotMissing";
	String OP_LIKE = "like";
	String OP_NOT_LIKE = "notLike";
	
	String OP_TODAY_DAYS = "todayDays";
	String OP_TODAY_WEEKS = "todayWeeks";
	String OP_TODAY_MONTHS = "todayMonths";
	String OP_TODAY_YEARS = "todayYears";
	String OP_DAY_OF_WEEK = "dayOfWeek";
	String OP_DAY_OF_MONTH = "dayOfMonth";
	String OP_MONTH_OF_YEAR = "monthOfYear";
	String OP_YEAR = "year";
	
	String CELL_TYPE_STATIC = "static";
	String CELL_TYPE_DYNAMIC = "dynamic";
	String CELL_TYPE_ONCHANGE = "onChange";
	
	// table name used for empty tables
	String EMPTY_TABLE_NAME = "MATABLES.EMPTY";

	// these identify the ways campaigns have been executed using cm
	String COMM_EXECUTION_UI = "ExecByUI";
	String COMM_EXECUTION_CAMPAIGNBEAN = "ExecByCB"; 

	String SPLITVAR_CLUSTER = "_CLUSTER";

	String STATIC_ID = "STATIC";
	
	// logical operator node types

	String LOGICAL_AND_NODE = "LogicalAndNode";
	String LOGICAL_OR_NODE = "LogicalOrNode";
	String INTERSECT_AND_NODE = "IntersectAndNode";
	String UNION_OR_NODE = "UnionOrNode";
	String LOGICAL_OPERATOR_UNSPECIFIED = "Unspecified";

	/**
	 * Each array pairs a logical node type with its set-operation twin, e.g. LogicalAndNode with
	 * IntersectAndNode. LOGICAL_OPERATOR_UNSPECIFIED is in neither array, so a membership check
	 * against either one is false for it.
	 */
	String[] AND_NODE_RULES = {LOGICAL_AND_NODE,INTERSECT_AND_NODE};
	String[] OR_NODE_RULES = {LOGICAL_OR_NODE,UNION_OR_NODE};
	
	// enabled/disabled status
	String ENABLED = "Enabled";
	String DISABLED = "Disabled";
	/**
	 * Index 0 holds "Enabled" and index 1 holds "Disabled".
	 */
	String[] ENABLED_DISABLED = {ENABLED,DISABLED};
	
	// rank value marking the remainder row
	int REMAINDER_ROW = 9999;
	
	// types of campaign flows that are supported here

	String FLOW_TYPE_MA = "maFlow";
	String FLOW_TYPE_IB = "ibFlow";
	
	// types of campaigns that can be created

	String CAMPAIGN_TYPE_SELECTION = "selectionCampaign";
	String CAMPAIGN_TYPE_DECISION = "decisionCampaign";
	String CAMPAIGN_TYPE_DECISION_TREATMENT = "decisionTreatmentCampaign";

	// types of contact rule
	
	String CONTACT_RULE_TYPE_CONTACT = "contact";
	String CONTACT_RULE_TYPE_PRESENTED = "presented";
	String CONTACT_RULE_TYPE_RESPONSE_ANY = "responseAny";
	String CONTACT_RULE_TYPE_RESPONSE_ACCEPTED = "responseAccepted";
	String CONTACT_RULE_TYPE_RESPONSE_REJECTED = "responseRejected";

	// interval types for contact rule
		
	String CONTACT_RULE_INTERVAL_NONE = "none";
	String CONTACT_RULE_INTERVAL_HOUR = "hour";
	String CONTACT_RULE_INTERVAL_DAY = "day";
	String CONTACT_RULE_INTERVAL_WEEK = "week";
	String CONTACT_RULE_INTERVAL_MONTH = "month";
	
	// contact rule status 
	
	int CONTACT_RULE_STATUS_UNKNOWN = 0;
	/**
	 * UNKNOWN above is 0, so an int status that is never set reads as unknown rather than
	 * compliant.
	 */
	int CONTACT_RULE_STATUS_COMPLIANT = 1;
	int CONTACT_RULE_STATUS_VIOLATED = 2;
	int CONTACT_RULE_STATUS_IGNORED = 3;


	// key names taken from the data object class names
	String SKCAMPAIGN = CampaignDO.class.getName();
	/**
	 * Like SKCAMPAIGN above, each key is Class.getName() of a data object class, e.g.
	 * "com.ralnoro.analytics.crm.cm.client.CommunicationDO". Renaming or moving one of these
	 * classes changes its key, and the keys are evaluated when the interface initialises rather
	 * than being inlined.
	 */
	String SKCOMMUNICATION = CommunicationDO.class.getName();	
	/**
	 * CellNodeDataDO is not imported, so it resolves to this package, giving
	 * "com.ralnoro.analytics.crm.flow.client.CellNodeDataDO".
	 */
	String SKCELL = CellNodeDataDO.class.getName();	
	String SKPACKAGE = PackageDO.class.getName();
	String SKTREATMENT = TreatmentDO.class.getName();
	String SKTREATMENT_CAMPAIGN_SET = TreatmentCampaignSetDO.class.getName();
	String SKNVCONTROLGROUP = com.ralnoro.analytics.crm.cm.client.AudienceControlGroupDO.class.getName();
	String SKRESPONSE = ResponseListItemDO.class.getName();
	String SKCONTACT_RULE = ContactRuleDO.class.getName();

	/**
	 * The codes run from 0 to 10 with no gaps, matching each entry's position in VAR_TYPES and
	 * VAR_TYPE_DESCS.
	 */
	int VAR_TYPE_INT = 0;
	int VAR_TYPE_STRING = 1;
	int VAR_TYPE_BOOLEAN = 2;
	int VAR_TYPE_DOUBLE = 3;
	int VAR_TYPE_DATE = 4;
	int VAR_TYPE_INT_LIST = 5;
	int VAR_TYPE_STRING_LIST = 6;
	int VAR_TYPE_DOUBLE_LIST = 7;
	int VAR_TYPE_DATE_LIST = 8;
	int VAR_TYPE_BOOLEAN_LIST = 9;
	int VAR_TYPE_DATA_GRID = 10;
	
	/**
	 * The array is listed in code order, so VAR_TYPES[i] == i for every entry.
	 */
	int VAR_TYPES[] = { VAR_TYPE_INT, VAR_TYPE_STRING, VAR_TYPE_BOOLEAN, VAR_TYPE_DOUBLE, VAR_TYPE_DATE,
		VAR_TYPE_INT_LIST, VAR_TYPE_STRING_LIST, VAR_TYPE_DOUBLE_LIST, VAR_TYPE_DATE_LIST, VAR_TYPE_BOOLEAN_LIST,
		VAR_TYPE_DATA_GRID };
	
	String VAR_TYPE_DESC_INT = "integer";
	String VAR_TYPE_DESC_STRING = "string";
	String VAR_TYPE_DESC_BOOLEAN = "boolean";
	String VAR_TYPE_DESC_DOUBLE = "double";
	String VAR_TYPE_DESC_DATE = "date";
	String VAR_TYPE_DESC_INT_LIST = "integer list";
	String VAR_TYPE_DESC_STRING_LIST = "string list";
	String VAR_TYPE_DESC_DOUBLE_LIST = "double list";
	String VAR_TYPE_DESC_DATE_LIST = "date list";
	String VAR_TYPE_DESC_BOOLEAN_LIST = "boolean list";
	String VAR_TYPE_DESC_DATA_GRID = "data grid";
	
	/**
	 * Index-aligned with VAR_TYPES, so a code's description is VAR_TYPE_DESCS[code], e.g.
	 * VAR_TYPE_DATE 4 gives "date". A new type needs an entry in both arrays at the same position.
	 */
	String VAR_TYPE_DESCS[] = { VAR_TYPE_DESC_INT, VAR_TYPE_DESC_STRING, VAR_TYPE_DESC_BOOLEAN, VAR_TYPE_DESC_DOUBLE, VAR_TYPE_DESC_DATE,
		VAR_TYPE_DESC_INT_LIST, VAR_TYPE_DESC_STRING_LIST, VAR_TYPE_DESC_DOUBLE_LIST, VAR_TYPE_DESC_DATE_LIST, VAR_TYPE_DESC_BOOLEAN_LIST,
		VAR_TYPE_DESC_DATA_GRID };
	
	// variable value types
	int VAR_VALUE_TYPE_DOUBLE = 1;
	/**
	 * These value-type codes start at 1 and follow a different order from the VAR_TYPE_ codes. For
	 * example, double is 1 here but VAR_TYPE_DOUBLE is 3, so one set cannot be used in place of
	 * the other.
	 */
	int VAR_VALUE_TYPE_STRING = 2;
	int VAR_VALUE_TYPE_DATE = 3;
	int VAR_VALUE_TYPE_BOOLEAN = 4;
	int VAR_VALUE_TYPE_INTEGER = 5;
	int VAR_VALUE_TYPE_DOUBLE_LIST = 6;
	int VAR_VALUE_TYPE_STRING_LIST = 7;
	int VAR_VALUE_TYPE_DATE_LIST = 8;	
	int VAR_VALUE_TYPE_INTEGER_LIST = 9;
	int VAR_VALUE_TYPE_BOOLEAN_LIST = 10;
	int VAR_VALUE_TYPE_VARINFO = 11;
	int VAR_VALUE_TYPE_EXTERNAL_TABLE_REF = 12;
	int VAR_VALUE_TYPE_DATA_GRID = 13;
	int VAR_VALUE_TYPE_DEFAULT = 14;

	/**
	 * The codes run from -1 to 12 with no gaps.
	 */
	int PROCESS_TYPE_UNKNOWN = -1;
	int PROCESS_TYPE_CUSTOM = 0;
	int PROCESS_TYPE_MODEL = 1;
	int PROCESS_TYPE_READ_DATA = 2;
	int PROCESS_TYPE_UPDATE_DATA = 3;
	int PROCESS_TYPE_INSERT_DATA = 4;
	int PROCESS_TYPE_SDM = 5;
	int PROCESS_TYPE_WEB_SERVICE = 6;
	int PROCESS_TYPE_RULES_GROUP = 7;
	int PROCESS_TYPE_CELEBRUS = 8;
	int PROCESS_TYPE_JAVA = 9;
	int PROCESS_TYPE_DSCODEACTIVITY = 10;
	int PROCESS_TYPE_JAVACODEACTIVITY = 11;
	int PROCESS_TYPE_SELF_LEARNER = 12;

	/**
	 * The array starts at -1, so a code sits at index code + 1, e.g. PROCESS_TYPE_MODEL 1 is at
	 * index 2.
	 */
	int PROCESS_TYPES[] = { PROCESS_TYPE_UNKNOWN, PROCESS_TYPE_CUSTOM, PROCESS_TYPE_MODEL, PROCESS_TYPE_READ_DATA,
		PROCESS_TYPE_UPDATE_DATA, PROCESS_TYPE_INSERT_DATA, PROCESS_TYPE_SDM, PROCESS_TYPE_WEB_SERVICE,
		PROCESS_TYPE_RULES_GROUP, PROCESS_TYPE_CELEBRUS, PROCESS_TYPE_JAVA, PROCESS_TYPE_DSCODEACTIVITY,
		PROCESS_TYPE_JAVACODEACTIVITY, PROCESS_TYPE_SELF_LEARNER};
	
	String PROCESS_TYPE_DESC_UNKNOWN = "unknown";
	String PROCESS_TYPE_DESC_CUSTOM = "custom";
	String PROCESS_TYPE_DESC_MODEL = "model";
	String PROCESS_TYPE_DESC_READ_DATA = "read data";
	String PROCESS_TYPE_DESC_UPDATE_DATA = "updated date";
	String PROCESS_TYPE_DESC_INSERT_DATA = "insert data";
	String PROCESS_TYPE_DESC_SDM = "sdm";
	String PROCESS_TYPE_DESC_WEB_SERVICE = "web service";
	String PROCESS_TYPE_DESC_RULES_GROUP = "rules group";
	String PROCESS_TYPE_DESC_CELEBRUS = "CXA";
	String PROCESS_TYPE_DESC_JAVA = "Java";
	String PROCESS_TYPE_DESC_DSCODEACTIVITY = "Decision Services code";
	String PROCESS_TYPE_DESC_JAVACODEACTIVITY = "Java code";
	String PROCESS_TYPE_DESC_SELF_LEARNER = "Self Learner";

	/**
	 * Index-aligned with PROCESS_TYPES, and both hold 14 entries, so a code's description is
	 * PROCESS_TYPE_DESCS[code + 1]. For example, PROCESS_TYPE_JAVA 9 reads index 10, "Java". A new
	 * type must go into both arrays at the same position.
	 */
	String PROCESS_TYPE_DESCS[] = { PROCESS_TYPE_DESC_UNKNOWN, PROCESS_TYPE_DESC_CUSTOM, PROCESS_TYPE_DESC_MODEL,
		PROCESS_TYPE_DESC_READ_DATA, PROCESS_TYPE_DESC_UPDATE_DATA, PROCESS_TYPE_DESC_INSERT_DATA,
		PROCESS_TYPE_DESC_SDM, PROCESS_TYPE_DESC_WEB_SERVICE, PROCESS_TYPE_DESC_RULES_GROUP, PROCESS_TYPE_DESC_CELEBRUS, PROCESS_TYPE_DESC_JAVA,
		PROCESS_TYPE_DESC_DSCODEACTIVITY, PROCESS_TYPE_DESC_JAVACODEACTIVITY, PROCESS_TYPE_DESC_SELF_LEARNER };

	int PROCESS_USAGE_PROCESS_NODE = 1;
	int PROCESS_USAGE_ARBITRATION = 2;

	int PROCESS_ARBITRATION_UDF_SELECTION_ALL = 0;
	int PROCESS_ARBITRATION_UDF_SELECTION_DYNAMIC_ONLY = 1;
	int PROCESS_ARBITRATION_UDF_SELECTION_SPECIFIED_TAGS = 2;
	
	// node states for the IBNode only, separate from the NODE_STATE_ values
	int IBNODE_STATE_READY = 100;
	int IBNODE_STATE_NOT_READY = 101;  
	
	String BRANCH_TYPE_PERCENTS = "percents";
	String BRANCH_TYPE_DATA_ITEM = "dataItem";
	
	// these code are to indicate UI disposition following changes to a node:
	//
	//  OK        : state not changed
	//  changed   : state may have become stale/insufficient
	//  deleted   : node has been deleted and can no longer be used
	String PERSIST_STATE_OK = "persistStateOK";
	String PERSIST_STATE_CHANGED = "persistStateChanged";
	String PERSIST_STATE_DELETED = "persistStateDeleted";

	String GLOBAL_CONTEXT = "globalContext";
	String STANDARD_REPLY_CONTEXT = "standardReplyContext";
	
	// used to identity packages, treatments and campaign not marked for deployment
	String NOT_MARKED_FOR_DEPLOYMENT = "notMarkedForDeployment";
	String MARKED_FOR_DEPLOYMENT = "MarkedForDeployment";
	
	// tracking offsets
	long OFFSET_TRACK_SUBJ = 1L;
	long OFFSET_TRACK_BC = 100L;
	long OFFSET_TRACK_SK = 10000L;
	long OFFSET_SK_OCCUR = 1L;
	long OFFSET_SK_SKBASE = 10000L;
	long TRACK_CD_TRUNC_MASK = 100000000000000L;
	long OFFSET_COMM_SK_SKBASE = 1000L;

	int FIXMEPLEASE = 1;
	
	// supported node definition types

	int NODE_DEF_TYPE_UNKNWON = -1;
	
	/**
	 * Unlike the VAR_TYPE_ codes, these are not consecutive (1 and 4); NODE_DEF_TYPE_PAIRS stores
	 * each code beside its description, so no position arithmetic is involved.
	 */
	int NODE_DEF_TYPE_SELECT = 1;
	int NODE_DEF_TYPE_DECISION = 4;
	
	String NODE_DEF_TYPE_SELECT_DESCRIPTION = "Selection";
	String NODE_DEF_TYPE_DECISION_DESCRIPTION = "Decision";

	/**
	 * Each row holds a boxed Integer code at index 0 and its description at index 1, e.g. {4,
	 * "Decision"}. NODE_DEF_TYPE_UNKNWON has no row, so a search for -1 finds nothing.
	 */
	Object NODE_DEF_TYPE_PAIRS[][] = {
			new Object[] { new Integer(NODE_DEF_TYPE_SELECT), NODE_DEF_TYPE_SELECT_DESCRIPTION },
			new Object[] { new Integer(NODE_DEF_TYPE_DECISION), NODE_DEF_TYPE_DECISION_DESCRIPTION },
		};

	// reflect changes at the browser side
	String REFRESH_COUNTS = "refreshNodeCounts";
	String REFRESH_LINK_TARGET = "refreshLinkTarget";
	String REFRESH_SPLIT_TYPE_CHANGE = "refreshSplitTypeChange";
	String REFRESH_SPLIT_PRIORITY_CHANGE = "refreshSplitPriorityChange";
	String REFRESH_SPLIT_DATA_ITEM_CHANGE = "refreshSplitDataItemChange";
	String REFRESH_COMM_DEF_CHANGE = "refreshCommDefChange";
	String REFRESH_REPLY_DEF_CHANGE = "refreshReplyDefChange";
	String REFRESH_SUBJECT_CHANGE = "refreshSubjectChange";
	String REFRESH_SUBDIAGRAM_CHANGE = "refreshSubDiagramChange";
	String REFRESH_PROCESS_CHANGE = "refreshProcessChange";
	String REFRESH_START_EVENT_CHANGE = "refreshStartEventChange";
	String REFRESH_CROSS_TABLE_OUTPUT_CHANGE= "refreshCrossTableOutputChange";
	String REFRESH_CROSS_TABLE_ROW_CHANGE = "refreshCrossTableRowChange";
	String REFRESH_CROSS_TABLE_COLUMN_CHANGE = "refreshCrossTableColumnChange";
	String REFRESH_EXPORT_PREVIEW = "refreshExportPreview";
	String REFRESH_OPTIMIZED_AB_TEST = "refreshOptimizedABTest";
	String REFRESH_AB_TEST_CONFIGURATION = "refreshABTestConfiguration";
	
	// control group types
	String CONTROL_GROUP_OLD_STYLE = "oldStyle";
	String CONTROL_GROUP_NON_VISUAL = "nonVisual";
	String CONTROL_GROUP_PARENT_PROVIDED = "parentProvided";
	String CONTROL_GROUP_NOT_SUPPORTED = "notSupported";
	/**
	 * "include" and "exclude" form a pair of their own, separate from the four control group types
	 * above.
	 */
	String CONTROL_GROUP_EXPORT_INCLUDE = "include";
	String CONTROL_GROUP_EXPORT_EXCLUDE = "exclude";
	
	// Types of OB process nodes
	String OB_PROCESS_NODE_TYPE_MANUAL = "manual";
	String OB_PROCESS_NODE_TYPE_STORED_PROC = "storedProc";
	
	/**
	 * "standardReply" is both a test type and, below, TEST_STATUS_STANDARD_REPLY.
	 */
	String TEST_TYPE_REPLY = "reply";
	String TEST_TYPE_STANDARD_REPLY = "standardReply";
	String TEST_TYPE_ERROR_REPLY = "errorReply";
	String TEST_TYPE_ERROR = "error";
	
	String TEST_STATUS_UNKNOWN = "unknown";
	String TEST_STATUS_SUCCESS = "success";
	String TEST_STATUS_FAILED = "failed";
	String TEST_STATUS_STANDARD_REPLY = "standardReply";
	
	String TEST_TYPE_CHAMPION_CHALLENGER = "championChallenger";
	String TEST_TYPE_CHALLENGER_CHALLENGER = "challengerChallenger";

	String TEST_SPLIT_TYPE_COUNT = "count";
	String TEST_SPLIT_TYPE_PERCENT = "percent";

	String TEST_SPLIT_CELL_TYPE_CHAMPION = "champion";
	String TEST_SPLIT_CELL_TYPE_CHALLENGER = "challenger";
	String TEST_SPLIT_CELL_TYPE_REMAINDER = "remainder";

	String REMAINDER_CELL_NAME = "Remainder";

	int ARBITRATION_METHOD_SORT = 1;
	int ARBITRATION_METHOD_PROCESS = 2;
	
	/**
	 * Both the ARBITRATION_METHOD_ and the ARBITRATE_ codes start at 1, so their values overlap
	 * and only the field holding one tells which set it belongs to.
	 */
	int ARBITRATE_GROUP = 1;
	int ARBITRATE_ALL = 2;
	int ARBITRATE_STAGED = 3;
	
	
	String MIGRATE_ICONPATH = "MigrateIconPath";
	String MIGRATE_ICONHTMLPATH = "MigrateIconHtmlPath";
	String MIGRATE_EXCLUDEICONPATH = "MigrateExcludeIconPath";
	String MIGRATE_LABEL = "MigrateLabel";
	
	// Permissions type
	int NODE_PERMISSION_ROLE_NONE = 0;
	int NODE_PERMISSION_ROLE_ADVANCED = 1;
	int NODE_PERMISSION_ROLE_ALL = 2;
	int NODE_PERMISSION_NOTVISIBLE = 3;
    // direction of layout - from/to left, top etc
    String DIAGRAM_LAYOUT_RIGHT = "RIGHT";
    String DIAGRAM_LAYOUT_LEFT = "LEFT";
    String DIAGRAM_LAYOUT_UP = "UP";
    String DIAGRAM_LAYOUT_DOWN = "DOWN";
    
    // arbitration property names
    String ARBITRATION_TREATMENTS = "Treatments";
    String ARBITRATION_TREATMENTS_CUSTOM = "Treatments_Custom";
    String ARBITRATION_TREATMENTS_CUSTOM_LIST = "Treatments_Custom_List";
    String ARBITRATION_COUNT = "Arbitration_Count";
    String ARBITRATION_TREATMENTS_ORDER = "Treatments_Order";
    
	// information about SAS log on a process definition
    int PROCESS_SASLOG_STATUS_NOT_AVAILABLE = 0;
    int PROCESS_SASLOG_STATUS_CURRENT = 1;
    int PROCESS_SASLOG_STATUS_OUTDATED = 2;
    
    // batch simulation status
    int BATCH_SIMULATION_STATUS_NOT_LOADED = 0;
    int BATCH_SIMULATION_STATUS_INITIIALIZING = 1;
    int BATCH_SIMULATION_STATUS_IN_PROGRESS = 2;
    int BATCH_SIMULATION_STATUS_COMPLETE = 3;
    int BATCH_SIMULATION_STATUS_FATAL_ERROR = 4;
    
	// activation states
    int ACTIVATION_STATE_NOT_ACTIVE = 0;
    /**
     * NOT_ACTIVE above is 0, the int default.
     */
    int ACTIVATION_STATE_ACTIVE = 1;
    int ACTIVATION_STATE_ACTIVE_OUT_OF_SYNC = 2;
    
    // Deployment types
    String DEPLOYMENT_TYPE_ENGINE = "engine";
    String DEPLOYMENT_TYPE_BATCH = "batch";
    /**
     * "enginebatch" is a value of its own, so an equals check for "engine" or "batch" does not
     * match it.
     */
    String DEPLOYMENT_TYPE_ENGINE_BATCH = "enginebatch";
    
    // Staged Treatment strategy types
    int STAGED_TREATMENT_REMOVE_ALL = 0;
    int STAGED_TREATMENT_REMOVE_ALL_BY_CUSTOM_DETAIL_TAGS = 1;
    int STAGED_TREATMENT_REMOVE_SPECIFIC = 2;   	   	
    int STAGED_TREATMENT_REMOVE_SPECIFIC_BY_CUSTOM_DETAIL_TAGS = 3;   	
    int STAGED_TREATMENT_REMOVE_NONE = 4;   	   	
    
    // Cleanup types
    int CLEANUP_INACTIVE_FLOWS = 1;
    int CLEANUP_UNUSED_EVENTS = 2;
    int CLEANUP_UNUSED_TREATMENT_CAMPAIGN_SETS = 3;
    int CLEANUP_UNUSED_TREATMENT_CAMPAIGNS = 4;
    int CLEANUP_UNUSED_ACTIVITIES = 5;
    /**
     * At 10, this lies outside the 1 to 5 run of cleanup kinds above.
     */
    int CLEANUP_TEST_FLAG = 10;
    
    // repository names
    String SASDS_ENGINE_REPOSITORY = "SASDSEngineRepository";  

}
