package com.ralnoro.analytics.crm.execute.client;

/**
 * This class encapsulates many of the available "runtime" directives/options by exposing them as String constants.
 */
public class ExecutionManagerDirectives
{
    /**
     * This class is not Serializable, so this field has no effect on serialization.
     */
    final private static long serialVersionUID = 2L;
	
	/**
	 * The directive used to request that the ExecutionManager execute a Marketing Automation Campaign object on the server.
	 */
	final public static String RUN_CAMPAIGN_DIRECTIVE = "camp";

	/**
	 * The directive used to request that the ExecutionManager execute a Marketing Automation Communication object on the server.
	 */
	final public static String RUN_COMMUNICATION_DIRECTIVE = "comm";
	
    /**
     * The directive used to request that the ExecutionManager execute a set.
     */
    final public static String RUN_SET_DIRECTIVE = "set";
    
    /**
     * The directive used to request that the ExecutionManager execute an activity.
     */
    final public static String RUN_ACT_DIRECTIVE = "activity";

	/**
	 * The directive used to request that the ExecutionManager execute one or more of the Marketing Automation test cases
	 * available on the server against a single inbound flow or diagram.
	 */
	final public static String RUN_TEST_CASE_DIRECTIVE = "test";

	/**
	 * The directive used to request that the ExecutionManager execute all of the available Marketing Automation
	 * test cases available on the server.
	 */
	final public static String RUN_ALL_TEST_CASES_DIRECTIVE = "tests";

	/**
	 * The directive used to request that the ExecutionManager execute a list of Marketing Automation communications.
	 */
	final public static String RUN_COMMUNICATION_LIST_DIRECTIVE = "commList";

	/**
	 * The directive used to request that the ExecutionManager create IMap tables.
	 */
	final public static String GENERATE_IMAP_TABLES_DIRECTIVE = "imap";

	/**
     * The ping directive.
     */
	final public static String PING_DIRECTIVE = "ping";

	/**
	 * The directive used to request that the ExecutionManager execute a diagram.
	 */
	final public static String RUN_DIAGRAM_DIRECTIVE = "dgrm";

	/**
	 * The directive used to request that the ExecutionManager extract data.
	 */
	final public static String RUN_EXTRACT_DIRECTIVE = "extract";

	/**
     * The directive used to request that the ExecutionManager execute a campaign group.
     */
	final public static String RUN_CAMPAIGN_GROUP_DIRECTIVE = "campaigngroup";
	
	/**
	 * The directive used to initiate a modification to application data based on a file system action.
	 */
	final public static String FILE_ACTION = "file";
	
    /**
     * Additional option for the RUN_CAMPAIGN_GROUP_DIRECTIVE to indicate that all campaign options should be considered.
     */
	final public static String RUN_CAMPAIGN_GROUP_OPTION_ALL = "all";

    /**
     * Additional option for the RUN_CAMPAIGN_GROUP_DIRECTIVE to indicate that the optimize campaign option should be considered.
     */
	final public static String RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE = "optimize";

    /**
     * Additional option for the RUN_CAMPAIGN_GROUP_DIRECTIVE to indicate that the execute campaign option should be considered.
     */
	final public static String RUN_CAMPAIGN_GROUP_OPTION_EXECUTE = "execute";
	
	/**
     * Additional sub-option for the RUN_CAMPAIGN_GROUP_DIRECTIVE/RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE option to
     * indicate generation only.
     */
    final public static String RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE_GEN_ONLY = "genOnly";

   /**
     * Additional sub-option for the RUN_CAMPAIGN_GROUP_DIRECTIVE/RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE option to
     * indicate that the optimize decision action scripts should NOT be regenerated.
     */
    final public static String RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE_SUPPRESS_REGEN = "noRegen";
	/**
     * The directive used to request that execution units be marked for deployment.
     */
    final public static String RUN_MARK4DEPLOYMENT_DIRECTIVE = "mark";

    /**
     * The directive used to request that the ExecutionManager mark execution units for deployment in a batch.
     */
    final public static String RUN_MARK4DEPLOYMENT_BATCH_DIRECTIVE = "markbatch";

    /**
     * The directive used to request that the ExecutionEngine mark execution units for deployment in a batch.
     */
    final public static String RUN_MARK4DEPLOYMENT_ENGINE_BATCH_DIRECTIVE = "markenginebatch";

	/**
     * The option to save a processed Campaign after running tests.
     */
	final public static String SAVE_CAMPAIGN_AFTER_RUN_TESTS_YES = "save";
	
	/**
     * The option to NOT save a processed Campaign after running tests.
     */
	final public static String SAVE_CAMPAIGN_AFTER_RUN_TESTS_NO = "nosave";
	
	 /**
     * The directive used to report the input variable definitions.
     */
    final public static String INPUT_VARIABLES_REPORT = "inputvariables";

    /**
    * The directive used when running a "publish package" job (content package).
    */
    final public static String RUN_PUBLISH = "publish";
    
    /**
    * The directive used when updating a self-learning model.
    */
    final public static String RUN_TRAIN_MODEL = "update_self_learner";
    
    /**
    * The directive used when running a deploy job.
    */
    final public static String RUN_DEPLOY= "deploy";
    
    /**
    * The directive used when running an undeploy job.
    */
    final public static String RUN_UNDEPLOY= "undeploy";
    
    /**
    * The directive used when running an activate job.
    */
    final public static String RUN_ACTIVATE = "activate";
    
    /**
    * The directive used when running a deactivate job.
    */
    final public static String RUN_DEACTIVATE = "deactivate";
    
    /**
    * The directive used when running a maintenance job.
    */
    final public static String RUN_MAINTENANCE = "maintenance";

    /**
     * Directives are matched by these exact strings, so a new directive constant should also be
     * added here or it will not appear in this list.
     */
    final public static String[] validDirectives = new String[] {
            RUN_CAMPAIGN_DIRECTIVE, RUN_COMMUNICATION_DIRECTIVE, RUN_COMMUNICATION_LIST_DIRECTIVE,
            RUN_TEST_CASE_DIRECTIVE, RUN_ALL_TEST_CASES_DIRECTIVE, GENERATE_IMAP_TABLES_DIRECTIVE,
            PING_DIRECTIVE, RUN_DIAGRAM_DIRECTIVE, RUN_EXTRACT_DIRECTIVE, RUN_CAMPAIGN_GROUP_DIRECTIVE,
            FILE_ACTION, RUN_MARK4DEPLOYMENT_DIRECTIVE, RUN_MARK4DEPLOYMENT_BATCH_DIRECTIVE,
            RUN_MARK4DEPLOYMENT_ENGINE_BATCH_DIRECTIVE,
            INPUT_VARIABLES_REPORT, RUN_SET_DIRECTIVE, RUN_ACT_DIRECTIVE,
            RUN_PUBLISH, RUN_TRAIN_MODEL, RUN_DEPLOY, RUN_UNDEPLOY, RUN_ACTIVATE, RUN_DEACTIVATE, RUN_MAINTENANCE
    };

	/**
	 * Only the three top-level campaign group options are listed; the sub-options genOnly and
	 * noRegen belong under optimize and are left out on purpose.
	 */
	final public static String[] validCGEOptions = new String[] { RUN_CAMPAIGN_GROUP_OPTION_ALL, RUN_CAMPAIGN_GROUP_OPTION_OPTIMIZE,
        RUN_CAMPAIGN_GROUP_OPTION_EXECUTE };

}
