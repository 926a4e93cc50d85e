package com.ralnoro.analytics.crm.ma.client;

/**
 * Constants used by the MA client.
 */
public interface MAConst {

	String SVC_USER_PROP = "services.username";

	/**
	 * Key structure type names.
	 */
	String SK_CAMPAIGN = "SKCampaign";
	String SK_COMMUNICATION = "SKCommunication";
	String SK_CELL = "SKCell";

	String FLOW_NUMBER = "FlowNum";
	String CELL_NUMBER = "CellNbr";
	
	String USER_DEFINED_STATUS_CODE = "UDStatusCode";

    String TESTSEQ = "TestSeq";

    /**
	 * Separators for hash strings.
	 */
    String HASH_MULTIPLE_VALUE_SEPARATOR = ",";
    String HASH_KEY_VALUE_SEPARATOR = "=";
    String HASH_CONTRIBUTOR_SEPARATOR = "|";
    /**
     * These keys are set through static methods instead of literals, so they are not compile-time
     * constants and are read at run time rather than inlined into callers.
     */
    Object EXPORT_DATE_FORMAT = initExportDateFormat();
    Object EXPORT_DATE_TIME_FORMAT = initExportDateTimeFormat();
    Object EXPORT_TIME_FORMAT = initExportTimeFormat();
    Object TOTAL_UNLOCK_WAIT_TIME = initTotalUnlockWaitTime();
    Object MESSAGE_UNLOCK_WAIT_TIME = initMessageUnlockWaitTime();
    
    // names of libRefs for logical client libararies
    enum LibRef { 
    	/**
    	 * Enum names are upper case while LIBREF_MATABLES below uses "MATables"; compare carefully
    	 * if matching one to the other.
    	 */
    	MATABLES, 	// libref for master tables
    	MASTATIC, 	// libref for static tables
    	MAMETA 		// libref for meta tables
    }
    // libref of the master tables library
    String LIBREF_MATABLES = "MATables";

    /**
     * Standard type represents business objects.  Used to store bus obj type.
     */
    String BUS_OBJ_CUSTOMER 	= "CUSTOMER";
    String BUS_OBJ_CUSTOMERS 	= "CUSTOMERS";
    String BUS_OBJ_HOUSEHOLD 	= "HOUSEHOLD";
    String BUS_OBJ_HOUSEHOLDS 	= "HOUSEHOLDS";
    String BUS_OBJ_ACCOUNT 	= "ACCOUNT";
    String BUS_OBJ_ACCOUNTS 	= "ACCOUNTS";
  
    /**
     * misc constants from MA architecture
     */
    String EXPORT_DELIMITER = "ExportDelimiter";
    String LOG_SIZE_PER_SESSION = "LogSizePerSession";
    String PRESERVE_SELECTED_SUBJECTS = "PreserveSelectedSubjects";
    String NO_INTERMEDIATE_TABLES_WHEN_SQLSET_USED = "NoIntermediateTablesWhenSQLSETUsed";
    String MAXIMUM_NUMBER_OF_CONCURRENT_SUBJECTS_TO_GENERATE_MD = "MaximumNumberOfConcurrentSubjectsToGenerateMD";
    String OPTIMIZE_QUERY_PERFORMANCE_FOR_SAS_TABLES = "OptimizeQueryPerformanceForSASTables";
    /**
     * Spelling "Seperator" is part of the key value and must be kept to match stored settings.
     */
    String TREATMENT_SEPERATOR = "TreatmentSeperator";
    String MINIMIZE_SUBQUERY_USE = "MinimizeSubqueryUse";
    String SAS_LOGGING_LEVEL = "SASLoggingLevel";
    String MAXIMUM_ROW_COUNT_FOR_REPORT = "MaximumRowCountForReport";
    String MAXIMUM_CONCURRENT_PROCESS = "MaximumConcurrentProcess";
    /**
     * The triple "s" is part of the key value; correcting it changes the key.
     */
    String MULTI_PROCESSS_MD_GENERATION = "MultiProcesssMDGeneration";
    String CREATE_TEMP_TABLES_FOR_QUERY_PERFORMANCE = "CreateTempTablesForQueryPerformance";
    static Object initExportDateFormat() { return "ExportDateFormat"; }
    static Object initExportDateTimeFormat() { return "ExportDateTimeFormat"; }
    static Object initExportTimeFormat() { return "ExportTimeFormat"; }
    static Object initTotalUnlockWaitTime() { return "TotalUnlockWaitTime"; }
    static Object initMessageUnlockWaitTime() { return "MessageUnlockWaitTime"; }

   /**
     * key structure names for treatments, contact rules and campaign groups, and scheduling settings
     */
    String SK_TREATMENT = "SKTreatment";
    /**
     * Shares the value "SKTreatment" with SK_TREATMENT, so the two cannot be told apart by value.
     */
    String SK_TREATMENT_CAMPAIGN_SET = "SKTreatment";
    String SK_CONTACT_RULE = "SKContactRule";
    String SK_CAMPAIGN_GROUP = "SKCampaignGroup";
    /**
     * Has the same value as SK_CAMPAIGN_GROUP despite naming a number key.
     */
    String CAMPAIGN_GROUP_NUMBER = "SKCampaignGroup";
    String SCHEDULING_SERVER_NAME = "Scheduling Server Name";
    String LSF_ADMIN_NAME = "LSF Admin Name";
    /**
     * This is a setting key name, not a credential value.
     */
    String LSF_ADMIN_PASSWORD = "LSF Admin Password";
    String SCHEDULING_TRIGGER_PATH = "Scheduling Trigger Path";
    
    /**
     * Misc constants
     */
    // setting keys
    Object MO_OPT_PRIORITIZATION_ONLY_FLAG = initMoOptPrioritizationOnlyFlag();
    Object SCHEDULING_CREDENTIAL_AUTH_DOMAIN = initSchedulingCredentialAuthDomain();
    static Object initMoOptPrioritizationOnlyFlag() { return "mktopt.doNotModify.setting.prioritizationOnly"; } 
    static Object initSchedulingCredentialAuthDomain() { return "CISchedAuthDomain"; } 
    /**
     * Looks like a message resource key rather than a setting key.
     */
    String MEMBER_VIEW_PERMISSION_NOT_GRANTED = "optgroup.MemberViewPermissionNotGranted.txt";
    
    /**
     * key structure names and number keys for packages, responses and treatments
     */
    String SK_PACKAGE = "SKPackage";
    /**
     * Several keys here start with "Sk" rather than "SK"; the case must match exactly where the
     * keys are compared.
     */
    String SK_CELL_PKG = "SkCellPackage";
    String PACKAGE_NUMBER = "PackageNbr";
    String SK_NV_CONTROL_GROUP = "SkNVControlGroup";
    String SK_RESPONSE = "SkResponse";
    String RESPONSE_NUMBER = "ResponseNbr";
    String TREATMENT_NUMBER = "TreatmentNbr";
	String BUSINESS_CONTEXT_CODE = "BusinessContextCode";
}
