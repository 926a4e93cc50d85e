/*
 * String keys for entries in the application's properties store. They cover where promoted
 * solutions go and whom they notify, the admin, business and report-consumer group metadata IDs,
 * stored process and project paths, batch and scheduler settings, campaign management agent and
 * input data locations, and library retrieval and platform options.
 */
package com.ralnoro.analytics.mo.db;

public interface PropertiesDBKeys {

	/*
	 * Property names.
	 */
	public static final String PROMOTED_SOLUTION_LIBRARY_METADATA_ID_KEY = "PROMOTED_SOLN_LIBRARY_METADATA_ID";
	public static final String PROMOTED_SOLN_SEND_NOTIFICATION_KEY = "PROMOTED_SOLN_SEND_NOTIFICATION";
	public static final String PROMOTED_SOLN_EVENT_NOTIFY_GROUP_METADATA_ID_KEY = "PROMOTED_SOLN_EVENT_NOTIFY_GROUP_METADATA_ID";
	public static final String ADMIN_USER_GROUP_METADATA_ID_KEY = "MO_ADMIN_GROUP_METADATA_ID";
	public static final String BUSINESS_USER_GROUP_METADATA_ID_KEY = "MO_USERS_GROUP_METADATA_ID";
	public static final String REPORT_CONSUMER_USER_GROUP_METADATA_ID_KEY = "PUBLISH_EVENT_NOTIFY_GROUP_METADATA_ID";
	public static final String STORED_PROCESS_PATH_KEY = "STORED_PROCESS_PATH";
	public static final String PROJECTS_ROOT_DIRECTORY_PATH_KEY = "PROJECTS_ROOT_DIRECTORY_PATH";
	/**
	 * These three key strings begin with METADATA_, which their constant names leave out.
	 */
	public static final String BATCH_SERVER_NAME_KEY = "METADATA_BATCH_SERVER";
	public static final String JOB_SCHEDULER_NAME_KEY = "METADATA_JOB_SCHEDULER";
	public static final String JOBS_DEPLOYMENT_DIRECTORY_PATH_KEY = "METADATA_DEPLOYMENT_DIRECTORY";
	public static final String JOBS_DEPLOYMENT_DIRECTORY_NAME_KEY = "JOBS_DEPLOYMENT_DIRECTORY_NAME";	
	public static final String CAMPAIGN_MANAGEMENT_AGENT_LIBRARY_METADATA_ID_KEY = "CAMPAIGN_MANAGEMENT_AGENT_LIBRARY_METADATA_ID";
	public static final String CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_PATH_KEY = "CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_PATH";
	public static final String CAMPAIGN_MANAGEMENT_INPUT_DATA_FOLDER_BASE_NAME_KEY = "CAMPAIGN_MANAGEMENT_INPUT_DATA_FOLDER_BASE_NAME";
	/**
	 * The stored key string, QUERY_MO_INPUT_LIBRARIES, differs from the constant's name, so a
	 * search of the store for the constant name finds nothing.
	 */
	public static final String RETRIEVE_SAS_LIBARIES_OPTION_KEY = "QUERY_MO_INPUT_LIBRARIES";
	public static final String OS_SERVER_PLATFORM_KEY = "SERVER_PLATFORM";

}
