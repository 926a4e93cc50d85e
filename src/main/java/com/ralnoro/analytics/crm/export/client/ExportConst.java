package com.ralnoro.analytics.crm.export.client;

/**
 * Shared constants for export definitions, column types, delimiters, macros and table names; the
 * values are compared as codes, so changing one changes what stored or exchanged data means.
 */
public class ExportConst {
	
	/**
	 * The output codes skip 0 and 1, so a zero or one never matches any output type.
	 */
	public static final int EXPDEF_OUTPUT_NOT_SET = -1;
	public static final int EXPDEF_OUTPUT_TO_EXCEL = 2;
	public final static int EXPDEF_OUTPUT_TO_TABLE = 3;
	public final static int EXPDEF_OUTPUT_TO_BLANK = 4; 
	public final static int EXPDEF_OUTPUT_TO_SAS = 5; 
	public final static int EXPDEF_OUTPUT_TO_XML = 6; 
	public final static int EXPDEF_OUTPUT_TO_DELIMITED = 7; 
	public final static int EXPDEF_OUTPUT_TO_SDM = 8;
	public final static int EXPDEF_OUTPUT_TO_CI360 = 9;

	public static final String EXPORT_TYPE_DATAITEM = "0"; 					//data item
	public static final String EXPORT_TYPE_TEXT = "1"; 						//variable - text
	public static final String EXPORT_TYPE_NUMERIC = "2"; 					//variable - numeric
	public static final String EXPORT_TYPE_DATE = "3"; 						//variable - date
	public static final String EXPORT_TYPE_CCC_TEXT = "4"; 					//customer control - text
	public static final String EXPORT_TYPE_CCC_NUMERIC = "5"; 				//customer control - numeric
	public static final String EXPORT_TYPE_CCC_DATE = "6"; 					//customer control - date
	/**
	 * Unlike its neighbours this code has no label; the numbering runs 0 to 9 with no gaps.
	 */
	public static final String EXPORT_TYPE_SPECIAL = "7"; 		
	public static final String EXPORT_TYPE_CCC_DATELIST = "8"; 				//customer control date list 
	public static final String EXPORT_TYPE_CCC_NUMERICLIST = "9"; 			//customer control numeric list

	public static final String EXPORT_DATATYPE_CHAR = "C";
	public static final String EXPORT_DATATYPE_NUMERIC = "N";	
	public static final String EXPORT_DATATYPE_DATE = "D";
	/**
	 * This is the only two-letter data type code, so code reading a single character cannot tell
	 * it from date.
	 */
	public static final String EXPORT_DATATYPE_DATETIME = "DT";
	public static final String EXPORT_DATATYPE_TIME = "T";
	public static final String EXPORT_DATATYPE_UNKNOWN = "U";
	
	//SORT TYPES
	public static final int EXPORT_SORT_STANDARD = 0;
	public static final int EXPORT_SORT_CUSTOM = 1;
	
	public static final String SEEDS_TO_TYPE_EXPORTAPPEND = "exportAppend";
	public static final String SEEDS_TO_TYPE_EXPORTRANDOM = "exportRandom";
	public static final String SEEDS_TO_TYPE_SEEDSFILE = "seedsFile";
	
	public static final String EXPORT_LABEL_CAMP_NAME = "campname"; 		// The name of the campaign
	public static final String EXPORT_LABEL_COMM_NAME = "commname"; 		// The name of the communication 
	public static final String EXPORT_LABEL_CAMP_CODE = "campcode"; 		// The code of the campaign
	public static final String EXPORT_LABEL_COMM_CODE = "commcode"; 		// The code of the communication
	public static final String EXPORT_LABEL_EXPORT_DATE = "expdate"; 		// The date of the export 
	
	public final static String EXPORT_UDF_COMM_FIELDS = "commFields"; 		// list of Communication Fields
	public final static String EXPORT_UDF_STEP_MAP = "stepMap"; 			// list of Treatments
	public final static String EXPORT_UDF_CAMP_BRIEF = "campBrief"; 		// Campaign Brief
	public final static String EXPORT_UDF_STEP_NAMES = "stepNames"; 		// list of Treatment names for export	
	
	/**
	 * These are key strings rather than the delimiter characters themselves.
	 */
	public final static String EXPORT_DELIMITER_COMMA = "export_delimiter_comma";
	public final static String EXPORT_DELIMITER_TAB = "export_delimiter_tab"; 
	public final static String EXPORT_DELIMITER_SPACE = "export_delimiter_space";
	public final static String EXPORT_DELIMITER_SEMICOLON = "export_delimiter_semicolon"; 
	
	/**
	 * One-letter codes; N is also the numeric data type code above, so the two sets must not be
	 * mixed.
	 */
	public static final String EXPORT_QUOTE_ALWAYS = "A";
	public static final String EXPORT_QUOTE_NEVER = "N"; 
	public static final String EXPORT_QUOTE_SASCHOOSE = "S";
	
	public static final String EXPORT_SUFFIX_COMMA_SEPARATED = "csv";	
	public static final String EXPORT_SUFFIX_XML = "xml";
	public static final String EXPORT_SUFFIX_EXCEL = "xls";
	public static final String EXPORT_SUFFIX_EXCEL_X = "xlsx";
	public static final String EXPORT_SUFFIX_SAS = "sas7bdat";
	
	public static final String CAMPAIGN_EXPORT_FILTERED = "camp_x_filtered";
	public static final String CAMPAIGN_EXPORT_USER_SELECTED = "camp_x_user_selected";
	
	//Hardcoded column names for SDM
	public static final String SDM_EMAIL_COLUMN = "EMAIL";
	public static final String SDM_SMS_COLUMN = "SMS";
	public static final String SDM_RESPONSE_TRACKING_COLUMN = "RESPTRACKING_CD";
	public static final String SDM_SUBJECT_ID_COLUMN = "SUBJECT_ID";
	/**
	 * Holds the same column name as SDM_SUBJECT_ID_COLUMN, so both constants refer to one column.
	 */
	public static final String SDM_SUBJECT_TO_MANY_COLUMN = "SUBJECT_ID";
	
	//Hardcoded column names for CI360
	public static final String CI360_TREATMENT_COLUMN = "TREATMENT_CD";
	public static final String CI360_CELL_CD_COLUMN = "CELL_CD";
	public static final String CI360_CELL_NAME_COLUMN = "CELL_NAME";
	/**
	 * Joins multiple export values into one field for CI360 output.
	 */
	public static final String CI360_EXPORT_VALUES_DELIMITER = "|";
	
	//MO table names
	public static final String MOMA_NAME_CUSTOMERTABLE = "CustomerExportDOForMO";
	public static final String MOMA_NAME_COMMUNICATIONTABLE = "CommunicationExportDOForMO";
	public static final String MOMA_NAME_CAMPAIGNTABLE = "CampaignExportDOForMO";
	public static final String MOMA_NAME_CONSTRAINTSTABLE = "ConstraintsExportDOForMO";
	public static final String MOMA_NAME_CONTACTPOLICYTABLE = "ContactPolicyExportDOForMO";
	public static final String MOMA_NAME_CUSTOMERCONTROLTABLE = "CustomerControlExportDOForMO";
	public static final String MOMA_NAME_CHANNELTABLE = "ChannelExportDOForMO";
	public static final String PRIORITY_COLUMN_NAME = "priority";
	
	public static final String MOMA_CONTACT_HISTORY_TABLE = "historic_contacts";
	public static final String MOMA_COMMUNICATION_HISTORY_TABLE = "historic_communications";
	public static final String MOMA_AGENTS_TABLE = "agents";
	
	//Customized styling
	public static final String ICON_TYPE_DATE_DATA_ITEM = "dateDataItem"; 
	public static final String ICON_TYPE_DISCRETE_DATA_ITEM = "discreteDataItem";
	public static final String ICON_TYPE_INTERVAL_DATA_ITEM = "intervalDataItem";
	public static final String ICON_TYPE_LINK = "link";
	public static final String ICON_TYPE_CAMPAIGN = "campaign";
	public static final String ICON_TYPE_COMMUNICATION = "communication";
	public static final String ICON_TYPE_OPTIMIZATION = "optimization";
	public static final String ICON_TYPE_CELL = "cell";
	public static final String ICON_TYPE_TREATMENT = "treatment";
	public static final String ICON_TYPE_CUSTOM_DETAIL = "customDetail";
	public static final String ICON_TYPE_CUSTOM_DETAIL_TAG = "customDetailTag";
	public static final String ICON_TYPE_TEXT = "text";
	public static final String ICON_TYPE_TODAYS_DATE = "todaysDate";
	
	//Sorting styling
	public static final int SORT_TYPE_USE_DEFAULT = 0;
	public static final int SORT_TYPE_ASCENDING = 1;
	public static final int SORT_TYPE_DESCENDING = 2;
	
	//Macros for usage
	public static final String USERVAR_CAMPAIGN_CODE_MACRO = "&CAMPCD."; 
	/**
	 * Each macro is an ampersand, a name and a trailing period; the same names without that
	 * wrapping appear below as field names.
	 */
	public static final String USERVAR_CAMPAIGN_REPORTING_VERSION = "&CAMPVER.";
	public static final String USERVAR_COMMUNICATION_CODE_MACRO = "&COMMCD."; 
	public static final String USERVAR_OCCURRENCE_NUMBER_MACRO = "&OCCURNBR.";
	public static final String USERVAR_EXECUTION_USERNAME_MACRO = "&MAUSER."; 

	//this is the "folder name" field 
	public static final String FOLDER_NAME_MACRO = "FOLDERNM";
	//this is the "campaign name" field 
	public static final String CAMPAIGN_NAME_MACRO = "CAMPNM"; 
	//this is the "campaign code" field (&CAMPCD. is the Ad Hoc macro equivalent)
	public static final String CAMPAIGN_CODE_MACRO = "CAMPCD"; 
	//this is the "campaign reporting version" field (&CAMPVER. is the Ad Hoc macro equivalent)
	public static final String CAMPAIGN_REPORTING_VERSION = "CAMPVER"; 
	//this is the "communication name" field 
	public static final String COMMUNICATION_NAME_MACRO = "COMMNM"; 
	//this is the "communication code" field (&COMMCD. is the Ad Hoc macro equivalent)
	public static final String COMMUNICATION_CODE_MACRO = "COMMCD"; 
	//this is the "occurrence number" field (&OCCURNBR. is the Ad Hoc macro equivalent)
	public static final String OCCURRENCE_NUMBER_MACRO = "OCCURNBR";
	//this is the "username" field (&MAUSER. is the Ad Hoc macro equivalent)
	public static final String EXECUTION_USERNAME_MACRO = "MAUSER"; 
	//this is the "export date" field
	public static final String EXPORT_DATE_MACRO = "EXPDATE"; 
	//this is the "export time" field
	public static final String EXPORT_TIME_MACRO = "EXPTIME"; 
	
	//Export labels
	public static final String EXPORT_TODAYS_DATE = "Today's Date";
		
	//SDM and "not set" are not accepted here
	public static boolean isExportTypeValid(int type) {
		// Checks membership in the listed output codes; EXPDEF_OUTPUT_NOT_SET,
		// EXPDEF_OUTPUT_TO_SDM and any unlisted number such as 0 or 1 return false. A newly added
		// output code is rejected until it is listed here.
		return ((type == EXPDEF_OUTPUT_TO_EXCEL) ||
				(type == EXPDEF_OUTPUT_TO_TABLE) ||
				(type == EXPDEF_OUTPUT_TO_BLANK) ||
				(type == EXPDEF_OUTPUT_TO_SAS) ||
				(type == EXPDEF_OUTPUT_TO_DELIMITED) ||
				(type == EXPDEF_OUTPUT_TO_XML) ||
				(type == EXPDEF_OUTPUT_TO_CI360));
	}
}
