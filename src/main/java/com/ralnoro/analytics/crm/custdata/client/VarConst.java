/*
 * Gathers the shared vocabulary for variables as constants in one interface: string names for data
 * types, subtypes, measurement levels, rules, relationships, metadata kinds, variable sources,
 * folders and variable names, plus int codes for imports, expression types and comparison
 * operators. Every field in an interface is implicitly public static final, so the explicit
 * modifiers add nothing, and a class implementing VarConst can use the names unqualified.
 * VarConstUtil turns text back into the nested Method and UnivariateMethod enums by matching their
 * constant names case-insensitively, so renaming an enum constant changes which strings parse.
 */
package com.ralnoro.analytics.crm.custdata.client;

public interface VarConst {
  
  /**
   * Each group is told apart only by its String value, so changing a value alters every text
   * comparison against it, while renaming the field does not.
   */
  public static final String TYPE_NUMERIC = "Numeric";
  public static final String TYPE_CHAR = "Char";
  public static final String TYPE_DATE = "Date";
  public static final String TYPE_DATA_GRID = "Data Grid";
  /**
   * "None" is the value of TYPE_NONE, SUBTYPE_NONE, LEVEL_NONE, RULE_NONE, REL_NONE and
   * METADATA_NONE alike, and "Date" of both TYPE_DATE and SUBTYPE_DATE, so a bare string cannot
   * show which group it came from.
   */
  public static final String TYPE_NONE = "None";
  
  public static final String SUBTYPE_NONE = "None";
  public static final String SUBTYPE_DATE = "Date";
  public static final String SUBTYPE_TIME = "Time";
  public static final String SUBTYPE_TIMESTAMP = "Timestamp";
  public static final String SUBTYPE_INTEGER = "Integer";
  public static final String SUBTYPE_DOUBLE = "Double";
  public static final String SUBTYPE_BOOLEAN = "Boolean";
  
  public static final String LEVEL_INTERVAL = "Interval";
  public static final String LEVEL_UNARY = "Unary";
  public static final String LEVEL_BINARY = "Binary";
  public static final String LEVEL_NOMINAL = "Nominal";
  public static final String LEVEL_ORDINAL = "Ordinal";
  public static final String LEVEL_ID = "Id";
  public static final String LEVEL_NONE = "None";
  
  /**
   * Booleans are held as the Double values 1 and 0; new Double makes a fresh object, so compare
   * with equals or doubleValue, since == tests identity.
   */
  public static final Double BOOLEAN_TRUE = new Double(1);
  public static final Double BOOLEAN_FALSE = new Double(0);
  /**
   * A missing boolean is null rather than a third number, so test for null before unboxing,
   * because unboxing null throws NullPointerException.
   */
  public static final Double BOOLEAN_MISSING = null;
  
  public static final String RULE_ALL = "All";
  public static final String RULE_ANY = "Any";
  public static final String RULE_FIRST = "First";
  public static final String RULE_LAST = "Last";
  public static final String RULE_MORE_THAN_ONE = "MoreThanOne";
  public static final String RULE_NONE = "None";
  public static final String RULE_ONE = "One";
  
  public static final String REL_ONE_TO_ONE = "OneToOne";
  public static final String REL_ONE_TO_MANY = "OneToMany";
  public static final String REL_MANY_TO_ONE = "ManyToOne";
  public static final String REL_MANY_TO_MANY = "ManyToMany";
  /**
   * REL_UNKNOWN and REL_NONE are separate values, so an unknown relationship stays distinct from
   * the absence of one.
   */
  public static final String REL_EQUIVALENT = "Equivalent";
  public static final String REL_NONE = "None";
  public static final String REL_UNKNOWN = "Unknown";
  
  public static final String METADATA_VALUES = "Values";
  public static final String METADATA_COUNTS = "Counts";
  public static final String METADATA_NONE = "None";

  /**
   * Parsed from text by VarConstUtil.generationMethod, where the caller must supply the value
   * returned for unmatched input.
   */
  enum Method { Disabled, SQL, Summary };
  
  /**
   * Default is the fallback of the one-argument VarConstUtil.univariateMethod, so unmatched or
   * null text yields Default; NotSet comes back only when the input names it or it is passed as
   * the fallback.
   */
  enum UnivariateMethod { Default, InDatabase, AVGMinMax, Summary, NotSet };

  
  public static final String SOURCE_DATA_ITEM = "DataItem";
  public static final String SOURCE_CAMPAIGN_CUSTOM_DETAIL = "CampaignCustomDetail";
  public static final String SOURCE_CAMPAIGN_GROUP_CUSTOM_DETAIL = "CampaignGroupCustomDetail";
  public static final String SOURCE_CAMPAIGN_ATTRIBUTE_ITEM = "CampaignAttributeItem";
  
  /**
   * Hard code the ID values of the attribute items in campaignAttributes ie. Name, Description, Code.
   */
  public static final String CAMPAIGN_NAME_ATTRIBUTE_ITEM_ID = "CampaignNameAttributeItemId";
  public static final String CAMPAIGN_CODE_ATTRIBUTE_ITEM_ID = "CampaignCodeAttributeItemId";
  public static final String CAMPAIGN_DESCRIPTION_ATTRIBUTE_ITEM_ID = "CampaignDescriptionAttributeItemId";
  
  public static final String SOURCE_NODE = "Node";
  /**
   * SOURCE_EVENT holds "Request", so go by the value, not the field name, when matching text.
   */
  public static final String SOURCE_EVENT = "Request";
  public static final String SOURCE_PROCESS = "Process";
  public static final String SOURCE_GLOBAL = "Global";
  public static final String SOURCE_IDENTIFIER = "Identifier";
  public static final String SOURCE_TODAYS_DATE_AND_TIME = "TodaysDateAndTime";
  public static final String SOURCE_CALCULATED_DATA_ITEM = "CalculatedDataItem";
  public static final String SOURCE_CAMPAIGN = "Campaign";
  public static final String SOURCE_CELL = "Cell";
  public static final String SOURCE_REPLY = "Reply";
  public static final String SOURCE_PACKAGE = "Package";
  public static final String SOURCE_CAMPAIGN_TAG = "CampaignTag";
  public static final String SOURCE_PACKAGE_TAG = "PackageTag";
  public static final String SOURCE_REPLY_TAG = "ReplyTag";
  public static final String SOURCE_START = "StartNode";
  public static final String SOURCE_OBSIDIAN = "Obsidian";
  public static final String SOURCE_RUNTIME = "Runtime";

  /**
   * Folder names are lowerCamelCase, unlike the PascalCase source names: SOURCE_CAMPAIGN is
   * "Campaign" but CAMPAIGN_FOLDER is "campaign", so a case-sensitive comparison between the two
   * groups does not match.
   */
  public static final String UPSTREAM_NODES_FOLDER = "upstreamNodes";
  public static final String EVENTS_FOLDER = "events";
  public static final String GLOBALS_FOLDER = "globals";
  public static final String IDENTIFIERS_FOLDER = "identifiers";
  public static final String CALCULATED_DATA_ITEMS_FOLDER = "calculatedDataItems";
  public static final String CAMPAIGN_FOLDER = "campaign";
  public static final String REPLY_FOLDER = "reply";
  public static final String CELL_FOLDER = "cell";
  public static final String PACKAGE_FOLDER = "package";
  public static final String CUSTOM_DETAILS_FOLDER = "customDetails";
  public static final String CUSTOM_DETAILS_LINK_FOLDER = "customDetailsLink";
  public static final String CAMPAIGN_TAGS_FOLDER = "campaignTags";
  public static final String PACKAGE_TAGS_FOLDER = "packageTags";
  public static final String REPLY_TAGS_FOLDER = "replyTags";
  public static final String CUSTOM_DETAILS_LINK_TAGS_FOLDER = "customDetailsLinkTags";
  public static final String DATA_AND_TIME_FOLDER = "dateAndTime";
  
  /**
   * The value joins a prefix and a member with the separator defined further down: "DateAndTime" +
   * "." + "today".
   */
  public static final String DATE_AND_TIME_TODAY = "DateAndTime.today";
  public static final String CODE_VARIABLE = "code";
  public static final String NAME_VARIABLE = "name";
  public static final String DESCRIPTION_VARIABLE = "description";
  public static final String TREATMENT_NAME_VARIABLE = "treatmentName";
  public static final String TREATMENT_CODE_VARIABLE = "treatmentCode";
  public static final String TREATMENT_DESCRIPTION_VARIABLE = "treatmentDescription";
  public static final String TREATMENT_START_DATE_VARIABLE = "treatmentStartDate";
  public static final String TREATMENT_END_DATE_VARIABLE = "treatmentEndDate";
  public static final String TREATMENT_STAGED_VARIABLE = "treatmentStaged";
  public static final String TREATMENT_ASSET_VARIABLE = "treatmentAsset";
  public static final String TREATMENT_TRACKING_CODE_VARIABLE = "treatmentTrackingCode";
  public static final String TREATMENT_COUNT = "treatmentCount";
  public static final String TREATMENT_SCORE = "treatmentScore";
  public static final String TREATMENT_ELIGIBILITY = "treatmentEligibility";
  public static final String TREATMENT_RANDOM_SCORE_FLAG = "treatmentRandomScoreFlag";
  public static final String PACKAGE_CODE_VARIABLE = "packageCode";
  public static final String RESPONSE_TRACKING_CODE_VARIABLE = "responseTrackingCode";
  public static final String TREATMENT_DETAILS_VARIABLE = "treatmentDetails";
  public static final String TREATMENT_CUSTOM_DETAILS_VARIABLE = "treatmentCustomDetails";
  public static final String TREATMENT_CUSTOM_LIST_DETAILS_VARIABLE = "treatmentCustomListDetails";
  public static final String RUNTIME_FOLDER = "runtime";
  /**
   * These two equal RUNTIME_FOLDER plus the "." separator plus a member, e.g. "runtime" + "." +
   * "missing" gives "runtime.missing", so they must change along with the folder name.
   */
  public static final String RUNTIME_EVENT_IDENTITY="runtime.eventIdentity";
  public static final String RUNTIME_MISSING="runtime.missing";
  public static final String CUSTOM_DETAIL_LINK_TEXT_VARIABLE = "customDetailLinkText";
  public static final String CUSTOM_DETAIL_LINK_URL_VARIABLE = "customDetailLinkUrl";
  public static final String INPUT_VARIABLES_FOLDER = "inputVariables";
  public static final String CAMPAIGN_DEF_BRIEF_STEP_CUSTOM_DETAILS_FOLDER = "campaignDefinitionBriefStepCustomDetails";
  public static final String CUSTOM_DETAILS_RANGE_FOLDER = "customDetailsRange";
  public static final String CUSTOM_DETAILS_RANGE_TAGS_FOLDER = "customDetailsRangeTags";
  public static final String CUSTOM_DETAIL_RANGE_MAXIMUM_VALUE_VARIABLE = "customDetailRangeMaximumValue";
  public static final String CUSTOM_DETAIL_RANGE_MINIMUM_VALUE_VARIABLE = "customDetailRangeMinimumValue";
  
  public static final String ID_VARIABLE = "id";
  public static final String START_DATE_VARIABLE = "startDate";
  public static final String END_DATE_VARIABLE = "endDate";
  
  public static final String VARIABLE_SET_REPORT = "report";
  public static final String VARIABLE_SET_KEYS = "keys";
  
  
  /**
   * Each filter value equals its field name minus the FILTER_ prefix, e.g. FILTER_MARKETING_CELL
   * is "MARKETING_CELL".
   */
  public static final String FILTER_EVENT = "EVENT";
  public static final String FILTER_GLOBAL_VARIABLES = "GLOBAL_VARIABLES";
  public static final String FILTER_UPSTREAM_NODES = "UPSTREAM_NODES";
  public static final String FILTER_IDENTIFIERS = "IDENTIFIERS";
  public static final String FILTER_MARKETING_CELL = "MARKETING_CELL";
  public static final String FILTER_CAMPAIGN = "CAMPAIGN";
  public static final String FILTER_CAMPAIGN_CUSTOM_DETAILS = "CAMPAIGN_CUSTOM_DETAILS";
  public static final String FILTER_CAMPAIGN_CUSTOM_DETAIL_TAGS = "CAMPAIGN_CUSTOM_DETAIL_TAGS";
  public static final String FILTER_REPLY = "REPLY";
  public static final String FILTER_REPLY_CUSTOM_DETAILS = "REPLY_CUSTOM_DETAILS";
  public static final String FILTER_REPLY_CUSTOM_DETAIL_TAGS = "REPLY_CUSTOM_DETAIL_TAGS";
  public static final String FILTER_PACKAGE = "PACKAGE";
  public static final String FILTER_PACKAGE_CUSTOM_DETAILS = "PACKAGE_CUSTOM_DETAILS";
  public static final String FILTER_PACKAGE_CUSTOM_DETAIL_TAGS = "PACKAGE_CUSTOM_DETAIL_TAGS";
  public static final String FILTER_IMPLICIT_PROCESSES = "IMPLICIT_PROCESSES";
  public static final String FILTER_CALCULATED_VARIABLES = "CALCULATED_VARIABLES";
  public static final String FILTER_TODAYS_DATE_AND_TIME = "TODAYS_DATE_AND_TIME";
  public static final String FILTER_START_NODE_INPUT_VARIABLES = "START_NODE_INPUT_VARIABLES";
  
  
  /**
   * Import types are int codes 1 through 4 with no 0, so a default-initialised int equals none of
   * them.
   */
  public static final int IMPORT_TYPE_EVENT_REQUEST_VARIABLES = 1;
  public static final int IMPORT_TYPE_EVENT_REPLY_VARIABLES = 2;
  public static final int IMPORT_TYPE_START_INPUT_VARIABLES = 3;
  public static final int IMPORT_TYPE_IDENTIFER_INFO = 4;
  
  
  /**
   * Written with two decimals but stored as the double 1.0.
   */
  public static final double EA_PRECISION_DEFAULT = 1.00;
  
  /**
   * Expression types are distinct int codes 0 through 7, so they can share one switch; a new code
   * needs an unused value, 8 being the next, or such a switch will not compile.
   */
  public static final int EXP_TYPE_CHARACTER = 0;
  public static final int EXP_TYPE_DATE = 1;
  public static final int EXP_TYPE_TIMESTAMP = 2;
  public static final int EXP_TYPE_NUMERIC_NOMINAL = 3;
  public static final int EXP_TYPE_NUMERIC_INTERVAL = 4;
  public static final int EXP_TYPE_BOOLEAN = 5;
  public static final int EXP_TYPE_PASSTHRU = 6;
  public static final int EXP_TYPE_DATAGRID = 7;
  
  /**
   * These strings differ from the CUSTOM_DETAIL_RANGE_ minimum and maximum names above, so the two
   * pairs are not interchangeable.
   */
  public static final String RANGE_TYPE_MIN = "rangeTypeMin";
  public static final String RANGE_TYPE_MAX = "rangeTypeMax";
  
  /**
   * Joins a source context element to a variable name; passed to String.split it would be read as
   * a regex matching any character, so it must be quoted there.
   */
  public static final String VAR_NAME_WITH_SOURCE_CONTEXT_ELEMENT_SEPARATOR = ".";
  
  /**
   * Distinct int codes 0 through 5; anything storing or switching on them depends on these exact
   * numbers.
   */
  public static final int WHERE_EQ = 0; // equal
  public static final int WHERE_NE = 1; // not equal
  public static final int WHERE_GT = 2; // greater than
  public static final int WHERE_GE = 3; // greater than or equal to
  public static final int WHERE_LT = 4; // less than
  public static final int WHERE_LE = 5; // less than or equal to
  
  /**
   * The context in which the variable is defined. You qualify if it is a business or session calc item
   */
  public static enum CalcItemType{BUSINESS_CONTEXT, SESSION};

}
