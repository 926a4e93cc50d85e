/*
 * Shared constants for the program: library indices, keys for parameters, properties and messages,
 * command-line switches, request types, filter type codes, file names and reading limits. Fields
 * in an interface are implicitly public, static and final. All but NEWLINE are compile-time
 * constants that the compiler copies into each class using them, so a changed value needs those
 * classes rebuilt.
 */
package com.ralnoro.analytics.mo.util;

public interface Constants {

	/**
	 * Three library indices, consecutive from 0.
	 */
	int CAMPAIGN_LIBRARY = 0;
	int CUSTOMER_LIBRARY = 1;
	int HISTORY_LIBRARY = 2;

	/**
	 * Not a compile-time constant: it is read from the system property when the interface is
	 * initialized. It is a line feed on Unix-like systems and a carriage return plus line feed on
	 * Windows.
	 */
	String NEWLINE = System.getProperty("line.separator");

	String LOCALE_KEY_NAME = "moLocaleKey";

	/**
	 * SPACE, SCHEDULE_SEPARATOR and WEEKDAY_SEPARATOR hold the same single space but are separate
	 * constants, so one can change without the others.
	 */
	String EMPTY_STRING = "";
	String SPACE = " ";
	String SCHEDULE_SEPARATOR = " ";
	String WEEKDAY_SEPARATOR = " ";

	int NEW_RECORD_ID = -1;

	/**
	 * The string values, not the constant names, are what gets matched, so renaming a constant
	 * changes no behaviour while changing a value does.
	 */
	String ID_KEY_NAME = "id";
	String MULTIPLE_IDS_KEY_NAME = "multiple_ids";
	String OPT_ENGINE_PROGRAM_KEY_NAME = "moOptFile";
	String OPT_ENGINE_LOG_KEY_NAME = "moOptLog";
	String OPT_ENGINE_OUT_KEY_NAME = "moOptOut";
	String CREATE_LIBREF_KEY_NAME = "libref";
	String REFRESH_ENGINE_PROGRAM_KEY_NAME = "moRefreshFile";

	String WIP_SERVICE_REGISTRY_URL_PROPERTY = "sas.crm.clientConfigServiceURL";

	/**
	 * Every switch starts with one dash; all are single letters except -url, -mediaType and -moma.
	 */
	String COMMAND_LINE_ARG_TYPE_WIP_SERVICE_REGISTRY = "-w";
	String COMMAND_LINE_ARG_TYPE_USERNAME = "-u";
	String COMMAND_LINE_ARG_TYPE_PASSWORD = "-p";
	String COMMAND_LINE_ARG_TYPE_REQUEST_TYPE = "-t";
	String COMMAND_LINE_ARG_TYPE_OBJECT_IDENTIFIER = "-i";
	String COMMAND_LINE_ARG_PROMOTED_SOLUTION_NAME = "-n";
	String COMMAND_LINE_ARG_PROMOTED_SOLUTION_DESC = "-d";
	String COMMAND_LINE_ARG_CLIENT_LOCALE = "-l";
	String COMMAND_LINE_ARG_REST_URL = "-url";
	String COMMAND_LINE_MEDIA_TYPE = "-mediaType";
	String COMMAND_LINE_ARG_IMPORT_FILE = "-f";
	String COMMAND_LINE_ARG_MOMA = "-moma";

	String JSON_OUTPUT_PATH_KEY = "json_file_path";
	String JSON_OUTPUT_FILE_KEY = "json_file_name";
	String EXPORT_OUTPUT_PATH_KEY = "dlm_file_path";
	String EXPORT_OUTPUT_FILE_KEY = "dlm_file_name";

	/**
	 * Each of the five request types is a hyphen-joined sequence drawn from refresh, optimize and
	 * promote, always in that order.
	 */
	String OPTIMIZE_REQUEST_TYPE = "optimize";
	String OPTIMIZE_PROMOTE_REQUEST_TYPE = "optimize-promote";
	String REFRESH_REQUEST_TYPE = "refresh";
	String REFRESH_OPTIMIZE_REQUEST_TYPE = "refresh-optimize";
	String REFRESH_OPTIMIZE_PROMOTE_REQUEST_TYPE = "refresh-optimize-promote";

	String JDBC_LIBNAME = "mometa";
	String JDBC_LIBNAME_IMPORT_SCENARIO_VALIDATION_MESSAGES = "_validat";

	/**
	 * These codes, 1 and 2, overlap the 0 to 6 codes below, where 1 is a constraint and 5 and 6
	 * are the calculated-measure kinds. A filter type value therefore means nothing without
	 * knowing which of the two numberings it belongs to.
	 */
	int COMMUNICATION_CALCULATED_MEASURE_FILTER_TYPE = 1;
	int CUSTOMER_CALCULATED_MEASURE_FILTER_TYPE = 2;

	int SUPPRESSION_RULE_FILTER_TYPE = 0;
	int CONSTRAINT_FILTER_TYPE = 1;
	int CONTACT_POLICY_FILTER_TYPE = 2;
	/**
	 * Blocking contact policies have two distinct codes, 3 and 4, told apart only by their A and B
	 * suffixes.
	 */
	int BLOCKING_CONTACT_POLICY_FILTER_TYPE_A = 3;
	int BLOCKING_CONTACT_POLICY_FILTER_TYPE_B = 4;
	int CALCULATED_MEASURE_COMMUNICATION_FILTER_TYPE = 5;
	int CALCULATED_MEASURE_CUSTOMER_FILTER_TYPE = 6;

	String MEASURE_VALUES_SEPARATOR = "@";
	
	/**
	 * A cap of 50 on the count of measures sent in one go.
	 */
	int MAX_MEASURES_SENT_TO_SAS_TIER = 50;

	/**
	 * All seven identifiers here share the Mktopt prefix, MO_AVAILABLE included, though its name
	 * lacks the _ACTION_IDENTIFIER suffix.
	 */
	String MANAGE_INPUT_DATA_ACTION_IDENTIFIER = "MktoptManageInputData";
	String PERFORM_SCENARIO_ANALYSIS_ACTION_IDENTIFIER = "MktoptPerformScenarioAnalysis";
	String PROMOTE_SCENARIO_ACTION_IDENTIFIER = "MktoptPromoteScenario";	
	String MANAGE_OPTIMIZATION_GROUP_ACTION_IDENTIFIER = "MktoptManageOptimizationGroup";
	String ASSIGN_PREFERRED_SCENARIO_ACTION_IDENTIFIER = "MktoptAssignPreferredScenario";
	String PROMOTE_PREFERRED_SCENARIO_ACTION_IDENTIFIER = "MktoptPromotePreferredScenario";	
	String MO_AVAILABLE = "MktoptMOAvailable";
	
	/**
	 * A single asterisk separates the parts of a multipart customer key.
	 */
	String MULTIPART_CUSTOMER_ID_KEY_DELIMITER = "*";
	String SURROGATE_CUSTOMER_ID_COLUMN_NAME = "mo_single_key_cust_id";
	
	String SAS_VARIABLE_NAME_TYPE = "VARNAME";
	String SAS_DATASET_NAME_TYPE = "DATASETNAME";
	
	String EXPORT_SCENARIO_FILE_NAME_KEY = "mofqexportfile";
	String EXPORT_SCENARIO_WORKSPACE_SERVER_FILE_REFERENCE_NAME = "export";
	String IMPORT_SCENARIO_UPLOAD_DIRECTORY_KEY = "mofqimportpath";
	String IMPORT_SCENARIO_EXPORT_FILE_INVALID_TYPE_KEY = "EXPORT_FILE_UNRECOGNIZED_FORMAT";
	String IMPORT_SCENARIO_EXPORT_FILE_MISSING_FILES_KEY = "EXPORT_FILE_MISSING_FILES";
	String IMPORT_SCENARIO_UPLOADED_FILENAME = "import.spk";
	String IMPORT_SCENARIO_VALIDATION_MESSAGES_EXIST_KEY = "import_msg_exist";
	/**
	 * The value differs from the constant name, so search by value when tracing where this message
	 * comes from.
	 */
	String INVALID_IMPORT_ANALYTIC_SCENARIO_INTO_PRIORITY_BASED_PROJECT_KEY = "ANALYTICS_SCENARIO_PRIORITIZATION_INPUT_DATA";
	String IMPORT_SCENARIO_ID_KEY = "moImportScenarioID";
	String IMPORT_SCENARIO_NAME_KEY = "moImportScenarioName";
	String IMPORT_SCENARIO_DESC_KEY = "moImportScenarioDesc"; 
	String IMPORT_INPUT_DATA_ID_KEY = "moImportInputDataID";
	String IMPORT_INPUT_DATA_NAME_KEY = "moImportInputDataName";
	
	String LIBRARY_VALIDATION_STATUS_KEY = "library_validation_status";
	String TABLE_VALIDATION_STATUS_KEY = "table_validation_status_list";
	String COLUMN_VALIDATION_STATUS_KEY = "column_validation_status_list";
	
	/**
	 * In most message keys below, the value is the constant name without any _KEY suffix.
	 * EXTERNAL_SOLUTION_SOLUTION_TABLE_DOES_NOT_EXIST_KEY is an exception, because its value drops
	 * the EXTERNAL_SOLUTION_ prefix.
	 */
	String SASLIBRARY_DOES_NOT_EXIST_KEY = "SASLIBRARY_DOES_NOT_EXIST";
	String SASLIBRARY_LIBREF_NOT_ASSIGNED_KEY = "SASLIBRARY_LIBREF_NOT_ASSIGNED";
	String SASLIBRARY_PATHNAME_NOT_ASSOCIATED_KEY = "SASLIBRARY_PATHNAME_NOT_ASSOCIATED";
	String SASLIBRARY_PHYSICAL_DIRECTORY_DOES_NOT_EXIST_KEY = "SASLIBRARY_PHYSICAL_DIRECTORY_DOES_NOT_EXIST";
	String SASLIBRARY_PHYSICAL_DIRECTORY_NOT_ACCESSIBLE_KEY = "SASLIBRARY_PHYSICAL_DIRECTORY_NOT_ACCESSIBLE";
	String SASLIBRARY_DBMS_NOT_ACCESSIBLE = "SASLIBRARY_DBMS_NOT_ACCESSIBLE";
	String SASLIBRARY_ALREADY_EXISTS_IN_MO_INPUT_DATA = "SASLIBRARY_ALREADY_EXISTS_IN_MO_INPUT_DATA";
	
	String PHYSICAL_TABLE_DOES_NOT_EXIST_KEY = "PHYSICAL_TABLE_DOES_NOT_EXIST";
	String PHYSICAL_TABLE_NOT_ACCESSIBLE_KEY = "PHYSICAL_TABLE_NOT_ACCESSIBLE";
	
	String PHYSICAL_COLUMN_DOES_NOT_EXIST_KEY = "PHYSICAL_COLUMN_DOES_NOT_EXIST";
	String PHYSICAL_COLUMN_NOT_ACCESSIBLE_KEY = "PHYSICAL_COLUMN_NOT_ACCESSIBLE";
	
	String COULD_NOT_DELETE_FILE_ITEM_KEY = "COULD_NOT_DELETE_FILE_ITEM";
	String COULD_NOT_DELETE_METADATA_ITEM_KEY = "COULD_NOT_DELETE_METADATA_ITEM";
	
	String EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_KEY = "EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST";
	String EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_KEY = "EXTERNAL_SOLUTION_DATASETS_ARE_MISSING";
	String EXTERNAL_SOLUTION_SOLUTION_TABLE_DOES_NOT_EXIST_KEY = "SOLUTION_TABLE_DOES_NOT_EXIST";
	String EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_KEY = "EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION";

	/**
	 * A single backslash, written doubled only because Java string literals escape it.
	 */
	String PATH_SEPARATOR_WINDOWS = "\\";
	String PATH_SEPARATOR_UNIX = "/";

	/**
	 * Upper-case E, the same letter Java uses in scientific notation such as 1.5E3.
	 */
	String EXPONENT_SEPARATOR = "E";

	/**
	 * Flags are the strings 0 and 1, not booleans or numbers.
	 */
	String TURNED_OFF_FLAG = "0";
	String TURNED_ON_FLAG = "1";

	int USER_SELECTED_CUSTOMER_ATTRIBUTE_TYPE = 0;

	String BUSINESS_CONTEXT_NAME = "moBusinessContext";
	String BUSINESS_CONTEXT_EXTERNAL_ID = "moBusinessContextID";
	String BUSINESS_CONTEXT_FOLDER_PATH = "moBusinessContextFolderPath";
	String BUSINESS_CONTEXT_REPOSITORY_NAME = "moBusinessContextRepositoryName";
	String BUSINESS_CONTEXT_REPOSITORY_METADATA_ID = "moBusinessContextRepositoryMID";
	String BUSINESS_CONTEXT_GROUP_METADATA_ID = "moBusinessContextGroupMID";
	String BUSINESS_CONTEXT_EXTENSION_METADATA_ID = "moBusinessContextExtensionMID";	
	
	String SOLUTION_TABLE_STATUS_KEY = "solution_table_status";
	/**
	 * Codes are kept as strings, 185 here and 190 below, so they compare with equals rather than
	 * numerically.
	 */
	String SOLUTION_DATASET_DOES_NOT_EXIST_CODE = "185";
	
	String PATHNAME_LENGTH_VALIDATION_STATUS_KEY = "moPathnameLengthValidationStatus";
	String MAX_PATHNAME_LENGTH_EXCEEDED_CODE = "190";
	String MAX_PATHNAME_LENGTH_ENFORCED_KEY = "moMaxPathnameLength";
	String PATHNAME_EXCEEDING_MAX_LENGTH_KEY = "moBadPathname";
	
	String PUBLIC_OBJECT_DATASTORE_ID_LIST_KEY = "moPublicObjectDatastoreIDList";
	String PUBLIC_OBJECT_METADATA_ID_LIST_KEY = "moPublicObjectMetadataIDList";
	String PUBLIC_OBJECT_FOLDER_PATH_LIST_KEY = "moPublicObjectFolderPathList";
	String PUBLIC_OBJECT_BC_FOLDER_PATH_KEY = "moPublicObjectBCFolderPath";
	
	/**
	 * All four event names share one dotted prefix.
	 */
	String SCENARIO_OPTIMIZE_EVENT_NAME = "SAS.OptimizeEvent";
	String SCENARIO_PROMOTE_EVENT_NAME = "SAS.PromoteEvent";
	String SCENARIO_GENERATE_REPORT_DATA_EVENT_NAME = "SAS.GenerateReportDataEvent";
	
	String INPUTDATA_UPLOADED_EVENT_NAME = "SAS.InputDataUploadedEvent";
	
	/**
	 * Reading limits: a line length of 10,000, 100,000 lines for an optimization log and 5,000,000
	 * for a scenario report file, which is fifty times the log limit.
	 */
	int IOM_FILE_READER_MAX_LINE_LENGTH = 10000;
	int IOM_FILE_READER_OPTIMIZATION_LOG_FILE_MAX_NUMBER_LINES = 100000;
	int IOM_FILE_READER_SCENARIO_REPORT_FILE_MAX_NUMBER_LINES = 5000000;
	
	String SCENARIO_REPORTS_DIRECTORY_NAME = "reports";
	String SCENARIO_REPORTS_FILE_NAME = "all_reports.xml";
	String SCENARIO_COMPARISON_REPORTS_FILE_NAME = "all_comparison_reports.xml";
	String SCENARIO_EXTERNAL_COMPARISON_REPORT_FILE_NAME = "external_comparison_reports.xml";

	String MO_EXTERNAL_SOLUTIONS_KEY = "MO_EXTERNAL_SOLUTIONS";
	String MO_INPUT_DATA_CAMPAIGN_KEY = "MO_INPUT_DATA_CAMPAIGN";
	String MO_INPUT_DATA_CUSTOMER_KEY = "MO_INPUT_DATA_CUSTOMER";
	String MO_INPUT_DATA_HISTORY_KEY = "MO_INPUT_DATA_HISTORY";
	
	/**
	 * Display cap of 1000 customer rows. The temporary table name is lower case, while the
	 * attribute table names below are upper case.
	 */
	int INPUT_DATA_CUSTOMER_TABLE_ROWS_TO_DISPLAY = 1000;
	String  INPUT_DATA_TEMPORARY_CUSTOMER_TABLE_NAME = "temp_customer_table";
	
	String CUSTOMER_ATTRIBUTES_TABLE_NAME = "CUSTOMER_ATTRIBUTES";
	String CUSTOMER_OFFER_ATTRIBUTES_TABLE_NAME = "CUSTOMER_OFFER_ATTRIBUTES";
	String COMM_NUMERIC_ATTRIBUTES_TABLE_NAME = "COMM_NUMERIC_ATTRIBUTES";
	String COMM_CHARACTER_ATTRIBUTES_TABLE_NAME = "COMM_CHARACTER_ATTRIBUTES";
	String CALCULATED_ATTRIBUTES_TABLE_NAME = "CALCULATED_ATTRIBUTES";
	String CUSTOMER_FILTER_MEASURES_TABLE_NAME = "CUSTOMER_FILTER_MEASURES";
	String OFFER_FILTER_MEASURES_TABLE_NAME = "OFFER_FILTER_MEASURES";
	
	/**
	 * These hold property names, not their values; the code that reads them decides what an absent
	 * property means.
	 */
	String USE_MO_LOCAL_MIDTIER_PROPERTY = "moLocalMidtierBaseURL";
	String SAS_DEVELOPMENT_MODE_PROPERTY = "sas.development.mode";
	String SAS_UNIT_TEST_MODE_PROPERTY = "sas.unit.test.mode";
	
	String MO_APPLICATION_ID = "MOApplicationID";
	
	String INPUT_DATA = "Input Data";
	String SCENARIO = "Scenario";
	
	/**
	 * Five lower-case keys, each starting omr_.
	 */
	String OMR_NAME_KEY = "omr_repository";
	String OMR_HOST_KEY = "omr_host";
	String OMR_PORT_KEY = "omr_port";
	String OMR_USERNAME_KEY = "omr_user";
	String OMR_PASSWORD_KEY = "omr_password";
	
	/**
	 * Dotted keys that name the administrator id and password entries; they hold key names only,
	 * not the credentials themselves.
	 */
	String SERVER_ADMIN_USERNAME_KEY = "server.admin.userid";
	String SERVER_ADMIN_PASSWORD_KEY = "server.admin.password";

}
