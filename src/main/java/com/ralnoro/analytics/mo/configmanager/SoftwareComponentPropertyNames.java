package com.ralnoro.analytics.mo.configmanager;

/**
 * This interface contains the name of properties defined in Marketing Optimization configuration file.   
 */
public interface SoftwareComponentPropertyNames {
	/**
	 * Not compared against anywhere in the properties class; isUnix treats any non-UNIX value as
	 * Windows.
	 */
	public final static String WINDOWS_SERVER_PLATFORM_VALUE = "WINDOWS";
	/**
	 * Compared case-sensitively with the platform setting, so "unix" does not match.
	 */
	public final static String UNIX_SERVER_PLATFORM_VALUE = "UNIX";
	
	//
	// Definitions of property names
	//

	/**
	 * Property name for the authentication domain.
	 */
	public final static String AUTHENTICATION_DOMAIN = "mktopt.metadata.authenticationDomain.app";	

	/**
	 * Property name for the authentication domain of the data users.
	 */
	public final static String DATA_USER_AUTHENTICATION_DOMAIN = "mktopt.doNotModify.metadata.moDataUserAuthDomain";

	/**
	 * Property name for the Marketing Optimization access control template.
	 */
	public final static String MO_ACCESS_CONTROL_TEMPLATE = "mktopt.metadata.moAccessControlTemplate.app";	
	
	/**
	 * Property name for the non-pooled workspace server.
	 */
	public final static String WORKSPACE_SERVER_NAME = "mktopt.metadata.longJobsWorkspaceServerName.app";	
	
	/**
	 * Property name for the pooled workspace server.
	 */
	public final static String POOLED_WORKSPACE_SERVER_NAME = "mktopt.metadata.shortJobsWorkspaceServerName.app";	
	
	/**
	 * Property name for the application server context name.
	 */
	public final static String APPLICATION_SERVER_CONTEXT_NAME = "mktopt.metadata.applicationServerName.sas";	
	
	/**
	 * Property name for Marketing Optimization batch server.
	 */
	public final static String BATCH_SERVER_NAME = "mktopt.metadata.batchServerName.app";	

	/**
	 * Property name for Marketing Optimization java batch server.
	 */
	public final static String JAVA_BATCH_SERVER_NAME = "mktopt.metadata.javaBatchServerName.app";

	/**
	 * Property name for the job scheduler service.
	 */
	public final static String JOB_SCHEDULER_NAME = "mktopt.metadata.deploymentSchedulerName.app";
	
	/**
	 * Property name for the root directory for deploying jobs for scheduling.
	 */
	public final static String METADATA_JOBS_DEPLOYMENT_DIRECTORY = "mktopt.metadata.deploymentDirectoryPath.app";

	/**
	 * Property name for directory name for deploying jobs for scheduling.
	 */
	public final static String JOBS_DEPLOYMENT_DIRECTORY_NAME = "mktopt.metadata.deploymentDirectoryName.app";
	
	/**
	 * Property name for directory where scheduled solution jobs reside.
	 */
	public final static String SCHEDULED_JOBS_DEPLOYMENT_DIRECTORY_PATH = "mktopt.doNotModify.folder.deployedJobsFolder";
	
	/**
	 * Property name for the user to schedule jobs.
	 */
	public final static String SCHEDULE_USER = "mktopt.metadata.schedule.user";
	
	/**
	 * Property name for the user's domain to schedule jobs.
	 */
	public final static String SCHEDULE_AUTH_DOMAIN = "mktopt.metadata.schedule.auth.domain";

	/**
	 * Property name for Marketing optimization platform.
	 */
	public final static String SERVER_PLATFORM = "mktopt.doNotModify.setting.operatingSystem";

	/**
	 * Property name for the file name path for the SAS stored processes.
	 */
	public final static String STORED_PROCESS_PATH = "mktopt.doNotModify.path.storedProcessesPath";
	
	/**
	 * Property name to file path for where the data set resides.
	 */
	public final static String DATA_STORE_PATH = "mktopt.path.datastorePath.sas";

	/**
	 * Property name for the log directory name.
	 */
	public final static String OPTIMIZATION_LOG_DIRECTORY_NAME = "mktopt.path.optimizationLogDirectoryName.app";

	/**
	 * Property name for the log file name.
	 */
	public final static String OPTIMIZATION_LOG_FILE_NAME = "mktopt.path.optimizationLogFileName.app";
	
	/**
	 * Property name for the root directory path of projects.
	 */
	public final static String PROJECTS_ROOT_DIRECTORY_PATH = "mktopt.path.projectsPath.app";
	
	/**
	 * Property name for the root directory path of scenarios.
	 */
	public final static String SCENARIOS_ROOT_DIRECTORY_PATH = "mktopt.path.scenariosPath.app";
	
	/**
	 * Property name for the folder name relative to the SAS folder defined by the librefs of queries 
	 * generated for publishing solution requests.
	 */
	public final static String PUBLISH_SOLUTION_FOLDER_NAME = "mktopt.folder.publishedSolutionsLibraryFolder.sas";

	/**
	 * Property name for the name of the folder to be relative to the SAS folder defined by Direct Read and Save URI. 
	 * This property is used to publishing solution request for OLAP cube.
	 */
	public final static String PUBLISH_SOLUTION_OLAP_CUBE_FOLDER_NAME = "mktopt.olap.folder.cubesFolder.sas";

	/**
	 * Property name for the OLAP schema to publish cube to when performing Publish Solution request.
	 */
	public final static String PUBLISH_SOLUTION_OLAP_SCHEMA_NAME = "mktopt.olap.metadata.olapSchemaName.sas";	
	
	/**
	 * Property name for the Marketing Optimization administrators group name.
	 */
	public final static String MO_ADMIN_GROUP_NAME = "mktopt.metadata.administratorGroupName.sas";

	/**
	 * Property name for the Marketing Optimization users group name.
	 */
	public final static String MO_USER_GROUP_NAME = "mktopt.metadata.businessUserGroupName.sas";

	/**
	 * Property name for the Marketing Optimization report consumers group name.
	 */
	public final static String REPORT_CONSUMER_USER_GROUP_NAME = "mktopt.metadata.reportConsumersGroupName.app";

	
	/**
	 * Property name for the Marketing Optimization administrators role name.
	 */
	public final static String MO_ADMIN_ROLE_NAME = "mktopt.metadata.administratorRoleName.sas";

	/**
	 * Property name for the Marketing Optimization users role name.
	 */
	public final static String MO_USER_ROLE_NAME = "mktopt.metadata.businessUserRoleName.sas";

	/**
	 * Property name for directory path where promoted solution tables resides.
	 */
	public final static String PROMOTED_SOLN_DEPLOYMENT_PATH = "mktopt.doNotModify.folder.promotedSolutionsLibraryFolder";

	/**
	 * Property name for indicator for sending promoted solution notification email.
	 */
	public final static String PROMOTED_SOLN_SEND_NOTIFICATION = "mktopt.email.promotedSolutionsNotificationFlag.app";

	/**
	 * Property name for user group name used to find users that receive notification email when a Promoted Solution table is updated.
	 */
	public final static String PROMOTED_SOLN_EVENT_NOTIFY_GROUP_NAME = "mktopt.metadata.promotedSolutionNotificationGroupName.app";

	/**
	 * Property name for SAS Library where promoted solution tables are located.
	 */
	public final static String PROMOTED_SOLN_LIBRARY_NAME = "mktopt.metadata.promotedSolutionsLibraryName.app";
	
	/**
	 * Property name for SAS Folder where promoted solution tables are located.
	 */
	public final static String PROMOTED_SOLN_FOLDER_NAME = "mktopt.doNotModify.folder.promotedSolutionsLibraryFolder";
	
	/**
	 * Property name for default optimization configuration
	 */
	public final static String DEFAULT_MINIMAL_SOLUTION_TABLE_FLAG = "mktopt.optimization.defaultMinimalSolutionTableFlag.app";
	/**
	 * Parsed as int with Locale.US; an unparsable or missing value makes the getter return 0.
	 */
	public final static String DEFAULT_SAMPLE_RATIO = "mktopt.optimization.defaultSampleRatio.app";
	/**
	 * Parsed as int with Locale.US and falls back to 0 when unreadable.
	 */
	public final static String DEFAULT_SAMPLE_SEED = "mktopt.optimization.defaultSampleSeed.app";
	/**
	 * Parsed as int with Locale.US and falls back to 0 when unreadable.
	 */
	public final static String DEFAULT_SECONDARY_OBJECTIVE_RANGE = "mktopt.optimization.defaultSecondaryObjectiveRange.app";
	/**
	 * The only default parsed as a double; decimal point per Locale.US, falling back to 0.0.
	 */
	public final static String DEFAULT_SECONDARY_OBJECTIVE_TOLERANCE = "mktopt.optimization.defaultSecondaryObjectiveTolerance.app";
	/**
	 * Parsed as int with Locale.US and falls back to 0 when unreadable.
	 */
	public final static String DEFAULT_SENSITIVITY_SIZE = "mktopt.optimization.defaultSensitivitySize.app";	
				
	/**
	 * Property name for the Campaign Management integration indicator.
	 */
	public final static String CAMPAIGN_MANAGEMENT_INTEGRATION_FLAG = "mktopt.cistudio.setting.integrationFlag";
	
	/**
	 * Property name for Campaign Management root directory name.
	 */
	public final static String CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_FOLDER = "mktopt.doNotModify.cistudio.folder.inputDataFolder";

	/**
	 * Property name for Campaign Management root directory path.
	 */
	public final static String CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_PATH = "mktopt.cistudio.path.inputDataPath.app";

	/**
	 * Property name for Campaign Management sub-folder in root directory.
	 */
	public final static String CAMPAIGN_MANAGEMENT_INPUT_DATA_SUB_FOLDER = "mktopt.cistudio.path.basePath.app";
	
	/**
	 * Property name for name of SAS library used to store agent information in Campaign Management.
	 */
	public final static String CAMPAIGN_MANAGEMENT_AGENT_LIBRARY_NAME = "mktopt.cistudio.metadata.agentLibraryName.sas";	
	

	/**
	 * Property name for the metadata initialization required flag.
	 */
	public final static String INITIALIZATION_REQUIRED_FLAG = "mktopt.doNotModify.metadata.initializationRequiredFlag";
	
	/**
	 * Property name for the metadata initialization performed flag.
	 */
	public final static String INITIALIZATION_PERFORMED_FLAG = "mktopt.doNotModify.metadata.initializationPerformedFlag";
	
	/**
	 * Property name for the metadata migration required flag.
	 */
	public final static String MIGRATION_REQUIRED_FLAG = "mktopt.doNotModify.metadata.migrationRequiredFlag";

	/**
	 * Property name for the metadata migration performed flag.
	 */
	public final static String MIGRATION_PERFORMED_FLAG = "mktopt.doNotModify.metadata.migrationPerformedFlag";

	/**
	 * Property name for the Business Context Name used during metadata migration
	 */
	public final static String MIGRATION_BUSINESS_CONTEXT_NAME = "mktopt.metadata.businessContext.app";	
	
	/**
	 * Returned directly as the migration business context name instead of the value configured
	 * under MIGRATION_BUSINESS_CONTEXT_NAME.
	 */
	public final static String MIGRATION_BUSINESS_CONTEXT_NAME_DEFAULT = "Marketing";
	
	/**
	 * Property name for the email host.
	 */
	public final static String EMAIL_SERVER_HOST = "Email.Host";
	
	/**
	 * Property name for the email port.
	 */
	public final static String EMAIL_SERVER_PORT = "Email.Port";
	
	/**
	 * Property name for the email default sender's address.
	 */
	public final static String DEFAULT_SENDER_EMAIL_ADDRESS = "Email.DefaultFrom";
	
	/**
	 * Property name for the port number of the share server.
	 */
	public final static String SHARE_SERVER_PORT_NUMBER = "mktopt.metadata.shareServerPortNumber.sas";

	/**
	 * Property name for the user ID for Customer Intelligence services.
	 */
	public final static String CUSTOMER_INTELLIGENCE_SERVICES_USER = "services.username";
	
	/**
	 * This property name contains the value for the folder relative to Marketing Optimization root directory where
	 * the SAS LASR library is defined. 
	 */
	public final static String LASR_FOLDER_NAME = "mktopt.lasr.folder.lasrFolder.app";
	
	/**
	 * Property name for the library name for SAS LASR Solution Tables.
	 */
	public final static String LASR_LIBRARY_NAME = "mktopt.lasr.library.lasrLibraryName.app";
	
	/**
	 * Property name for the host for the SAS LASR analytic server.
	 */
	public final static String LASR_ANALYTIC_SERVER_HOST = "mktopt.lasr.server.lasrServerHost.app";
	
	/**
	 * Property name for the port of the SAS LASR analytic server.
	 */
	public final static String LASR_ANALYTIC_SERVER_PORT = "mktopt.lasr.server.lasrServerPort.app";
	
	/**
	 * Property name for the name of SAS LASR analytic server. 
	 */
	public final static String LASR_ANALYTIC_SERVER_NAME = "mktopt.lasr.server.lasrServerName.app";
	
	/**
	 * Property name for the type name for the SAS LASR library. 
	 */
	public final static String LASR_ANALYTIC_SERVER_TYPE = "mktopt.lasr.server.type.app";	
	
	/**
	 * Property name for indicator to persist SAS LASR Solution Data.
	 */
	public final static String LASR_PERSISTENCE_FLAG = "mktopt.lasr.setting.persistPublishedLasrSolutionFlag.app";
	
	/**
	 * Property name for location of directory where SAS LASR Solution data are persisted.
	 */
	public final static String LASR_PERSISTENCE_ROOT_PATH = "mktopt.lasr.path.lasrPublishedSolutionsRootDirectory.app";
	
	/**
	 * Property name for the SAS Library used as LASR staging area where solution data are persisted.
	 */
	public final static String LASR_STAGING_LIBRARY_NAME = "mktopt.lasr.library.stagingLibraryName.app";
	
	/**
	 * Property name for location of directory where the SAS Library used as LASR staging area.
	 */
	public final static String LASR_STAGING_FOLDER_NAME = "mktopt.lasr.folder.stagingFolder.app";

	/**
	 * Property name for the temporary directory used by Marketing Optimization.
	 */
	public final static String MO_TEMP_DIRECTORY_PATH = "mktopt.path.tempPath.sas";
	
	/**
	 * Property name for name of the table that contains the optimization output data.
	 */
	public final static String SOLUTION_TABLE_NAME = "mktopt.doNotModify.path.optimizationSolutionDatasetName";
}
