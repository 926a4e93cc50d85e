package com.ralnoro.analytics.mo.configmanager;

import static com.ralnoro.analytics.mo.configmanager.SoftwareComponentPropertyNames.*;

import com.ralnoro.analytics.mo.util.NumberUtil;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.text.ParseException;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class contains the interface to value for properties defined in the Marketing Optimization configuration file.
 */
public class SoftwareComponentProperties {
	/**
	 * Marker value for callers; no getter in this class returns it, since missing properties come
	 * back as null or empty from the lookup below.
	 */
	public final static String UNDEFINED = "UNDEFINED";
	
	private static final Logger log = Logger.getLogger(SoftwareComponentProperties.class.getName());
	/**
	 * Boolean-style properties count as set only when their text is exactly "1"; "true", "yes" or
	 * " 1" all read as false.
	 */
	private static final String ACTIVE_FLAG = "1";

	/**
	 * Must be set before any property getter is called, since every lookup dereferences it without
	 * a null check.
	 */
	private ConfigurationServiceInterface configurationService;
	
	// software component names
	private String moSoftwareComponentName = "";
	/**
	 * Default component for every lookup that does not name one; while it is still empty, lookups
	 * go to the service with an empty component name.
	 */
	private String moServerSoftwareComponentName = "";
	/**
	 * Used only for the email settings, which live under a different component than the
	 * optimization properties.
	 */
	private String sasApplicationInfrastructureSoftwareComponentName = "";
	
	// support singleton pattern
	private static SoftwareComponentProperties instance = null;
	
	/**
	 * Each construction replaces the shared instance, so the most recently built object is the one
	 * getInstance returns.
	 */
	public SoftwareComponentProperties() {
		instance = this;
	}
	
	/**
	 * Returns null until the constructor has run at least once; there is no lazy creation.
	 */
	public static SoftwareComponentProperties getInstance() {
		return instance;
	}

	/**
	 * This method is used to get the configuration service.
	 * 
	 * @return	configuration service
	 */
	public ConfigurationServiceInterface getConfigurationService() {	
		return configurationService;
	}
	
	/**
	 * This method sets the configuration service.
	 * 
	 * @param	cs	configuration service
	 */
	public void setConfigurationService(ConfigurationServiceInterface cs) {
		configurationService = cs;
	}

	/**
	 * This method sets the software component name
	 * 
	 * @param	name	software component name
	 */
	public void setMoSoftwareComponentName(String name) {
		moSoftwareComponentName = name;
	}
	
	/**
	 * This method will return the software component name
	 * 
	 * @return
	 */
	public String getMoSoftwareComponentName() {
		return moSoftwareComponentName;
	}

	/**
	 * This method will return the software component name for the Marketing optimization server 
	 * 
	 * @return
	 */
	public String getMoServerSoftwareComponentName() {
		return moServerSoftwareComponentName;
	}

	/**
	 * This method sets the software component name for the Marketing optimization server
	 * 
	 * @param moServerSoftwareComponentName
	 */
	public void setMoServerSoftwareComponentName(String moServerSoftwareComponentName) {
		this.moServerSoftwareComponentName = moServerSoftwareComponentName;
	}	
	
	/**
	 * This method will return the software component name for the SAS Application Infrastructure software component 
	 * 
	 * @return
	 */
	public String getSasApplicationInfrastructureSoftwareComponentName() {
		return sasApplicationInfrastructureSoftwareComponentName;
	}

	/**
	 * This method sets the software component name for the SAS Application Infrastructure software component
	 * 
	 * @param sasApplicationInfrastructureSoftwareComponentName
	 */
	public void setSasApplicationInfrastructureSoftwareComponentName(String sasApplicationInfrastructureSoftwareComponentName) {
		this.sasApplicationInfrastructureSoftwareComponentName = sasApplicationInfrastructureSoftwareComponentName;
	}
	
	/**
	 * This method is used to get the server platform for Marketing Optimization. 
	 * 
	 * @return	true for UNIX, false for WINDOWS
	 */
	public boolean isUnix() {
		// Any value other than exactly "UNIX", including a missing property or the "WINDOWS"
		// value, yields false, so a missing platform setting is treated as Windows.
		boolean unix = true;
		String propertyValue = getPropertyValue(SERVER_PLATFORM);
		if (!SoftwareComponentPropertyNames.UNIX_SERVER_PLATFORM_VALUE.equals(propertyValue)) {
			unix = false;
		}
		return unix;
	}
	
	/**
	 * This method is used to retrieve the name of workspace server.
	 * 
	 * @return name of workspace server
	 */
	public String getWorkspaceServerName() {
		return getPropertyValue(WORKSPACE_SERVER_NAME);
	}
	
	/**
	 * This method is used to retrieve the name of pooled workspace server.
	 * 
	 * @return name of workspace server
	 */
	public String getPooledWorkspaceServerName() {
		return getPropertyValue(POOLED_WORKSPACE_SERVER_NAME);
	}	
	
	/**
	 * This method is used to retrieve the name of application server context.
	 * 
	 * @return name of application server context
	 */
	public String getApplicationServerContextName() {
		return getPropertyValue(APPLICATION_SERVER_CONTEXT_NAME);
	}
	
	/**
	 * This method is used to retrieve the name of authentication domain.
	 * 
	 * @return name of authentication domain
	 */
	public String getAuthenticationDomain() {
		return getPropertyValue(AUTHENTICATION_DOMAIN);
	}	

	/**
	 * This method is used to retrieve the name of authentication domain for the data users.
	 * 
	 * @return name of authentication domain for the data users
	 */
	public String getDataUserAuthenticationDomain() {
		return getPropertyValue(DATA_USER_AUTHENTICATION_DOMAIN);
	}	

	/**
	 * This method is used to retrieve the name of MO access control template.
	 * 
	 * @return	name of access control template
	 */
	public String getMOAccessControlTemplate() {
		return getPropertyValue(MO_ACCESS_CONTROL_TEMPLATE);
	}

	/**
	 * This method is used to retrieve the port number for the share server.
	 * 
	 * @return	port number for the share server
	 */
	public String getShareServerPortNumber() {
		// Returned as text, not parsed, so callers must handle a missing or non-numeric value
		// themselves.
		return getPropertyValue(SHARE_SERVER_PORT_NUMBER);
	}

	/**
	 * This method is used to get the user ID for Customer Intelligence services.
	 * 
	 * @return	user ID for Customer Intelligence services
	 */
	public String getCustomerIntelligenceServicesUser() {
		return getPropertyValue(CUSTOMER_INTELLIGENCE_SERVICES_USER);
	}

	/**
	 * This method is used to get the directory path for solution stored processes.
	 * 
	 * @return	directory path for the  solution stored processes
	 */
	public String getStoredProcessPath() {
		return getPropertyValue(STORED_PROCESS_PATH);
	}
	
	/**
	 * This method is used to get the path of the data store.
	 * 
	 * @return	path of the data store
	 */
	public String getDataStorePath() {
		return getPropertyValue(DATA_STORE_PATH);
	}	
	
	/**
	 * This method is used to get the root directory path of projects.
	 * 
	 * @return	root directory of projects
	 */
	public String getProjectsRootDirectoryPath() {
		return getPropertyValue(PROJECTS_ROOT_DIRECTORY_PATH);
	}

	/**
	 * This method is used to get the root directory path of scenarios.
	 * 
	 * @return	root directory of scenarios
	 */
	public String getScenariosRootDirectoryPath() {
		return getPropertyValue(SCENARIOS_ROOT_DIRECTORY_PATH);
	}
	
	/**
	 * This method is used to get the temporary directory path for Marketing Optimization.
	 * 
	 * @return	temporary directory path for Marketing Optimization
	 */
	public String getMOTempDirectoryPath() {
		return getPropertyValue(MO_TEMP_DIRECTORY_PATH);
	}
	
	/**
	 * This method is used to get the directory name for optimization log data set.
	 * 
	 * @return	directory name for optimization log data set
	 */
	public String getOptimizationLogDirectoryName() {
		return getPropertyValue(OPTIMIZATION_LOG_DIRECTORY_NAME);
	}	

	/**
	 * This method is used to get the file name for the optimization log data set.
	 * 
	 * @return	file name for optimization log data set
	 */
	public String getOptimizationLogFileName() {
		return getPropertyValue(OPTIMIZATION_LOG_FILE_NAME);
	}	

	//
	// Methods to retrieve publishing solution properties
	//
	
	/**
	 * This method is used to get the folder used to respository the input cubes for publishing solution. 
	 * 
	 * @return	location of folder location of input cubes
	 */
	public String getPublishSolutionFolderName() {
		return getPropertyValue(PUBLISH_SOLUTION_FOLDER_NAME);
	}	
	
	/**
	 * This method is used to retrieve the name of the folder where cubes published by Marketing Optimization are stored.
	 * 
	 * @return	name of the folder where cubes published by Marketing Optimization are stored
	 */
	public String getPublishSolutionOlapCubeFolderName() {
		return getPropertyValue(PUBLISH_SOLUTION_OLAP_CUBE_FOLDER_NAME);
	}

	/**
	 * This method is used to retrieve the name of the schema used to publish cubes for Marketing Optimization.
	 * 
	 * @return	name of the schema 
	 */
	public String getOlapSchemaName() {
		return getPropertyValue(PUBLISH_SOLUTION_OLAP_SCHEMA_NAME);
	}	
	
	/**
	 * This methods is used to retrieve the batch server name.
	 * 
	 * @return	name of batch server
	 */
	public String getBatchServerName() {
		return getPropertyValue(BATCH_SERVER_NAME);
	}
	
	/**
	 * This method is used to get the java batch server name.
	 * 
	 * @return	java batch server name
	 */
	public String getJavaBatchServerName() {
		return getPropertyValue(JAVA_BATCH_SERVER_NAME);
	}

	/**
	 * This methods is used to retrieve the name of job scheduler.
	 * 
	 * @return	name of job scheduler
	 */
	public String getJobSchedulerName() {
		return getPropertyValue(JOB_SCHEDULER_NAME);
	}
	
	/**
	 * This method is used to retrive the path of deployment directory in metadata repository.
	 * 
	 * @return	deployment directory
	 */
	public String getJobsDeploymentDirectoryPath() {
		return getPropertyValue(METADATA_JOBS_DEPLOYMENT_DIRECTORY);
	}
	
	/**
	 * This method is used to get the name of jobs deployment directory.
	 * 
	 * @return	name of jobs deployment directory
	 */
	public String getJobsDeploymentDirectoryName() {
		return getPropertyValue(JOBS_DEPLOYMENT_DIRECTORY_NAME);
	}	
	
	
	/**
	 * This method is used to get the scheduled jobs deployment directory.
	 * 
	 * @return	scheduled jobs deployment directory
	 */
	public String getScheduledJobsDeploymentDirectoryPath() {
		return getPropertyValue(SCHEDULED_JOBS_DEPLOYMENT_DIRECTORY_PATH);
	}	
	
	/**
	 * This method is used to get scheduled user. It is optional.
	 * 
	 * @return	scheduled user defined
	 */
	public String getScheduleUser() {
		// Optional lookup: a missing value is logged at debug level rather than error, and null or
		// empty is returned.
		return getPropertyValue(SCHEDULE_USER, true);
	}

	/**
	 * This method is used to get scheduled user's domain. It is optional.
	 * 
	 * @return	scheduled user's domain defined
	 */
	public String getScheduleAuthDomain() {
		// Optional like the schedule user; both are expected to be absent together on systems
		// without a dedicated scheduling account.
		return getPropertyValue(SCHEDULE_AUTH_DOMAIN, true);
	}
		
	/**
	 * This method is used to get the name of administrator role.
	 * 
	 * @return	name of administrator role
	 */
	public String getMOAdminRoleName() {
		return getPropertyValue(MO_ADMIN_ROLE_NAME);
	}
	
	/**
	 * This method is used to get the name of user role.
	 * 
	 * @return	name of user role
	 */
	public String getMOUserRoleName() {
		return getPropertyValue(MO_USER_ROLE_NAME);
	}
	
	/**
	 * This method is used to get an Marketing Optimization administrator group name
	 * 
	 * @return	name of administrator group
	 */
	public String getMOAdminGroupName() {
		return getPropertyValue(MO_ADMIN_GROUP_NAME);
	}
	
	/**
	 * This method is used to get an Marketing Optimization user group name
	 * 
	 * @return	name of user group
	 */
	public String getMOUserGroupName() {
		return getPropertyValue(MO_USER_GROUP_NAME);
	}
		
	/**
	 * This method is used to retrieve the deployment directory in metadata repository to be used when deploying promoted 
	 * solution jobs and event notification subscriptions.
	 * 
	 * @return	deployment directory for promoted solutions
	 */
	public String getPromotedSolutionDeploymentPath() {
		// This key has the same text as the promoted solution folder key, so this method and
		// getPromotedSolutionFolderName always return the same value.
		return getPropertyValue(PROMOTED_SOLN_DEPLOYMENT_PATH);
	}

	/**
	 * This method is used to retrieve the indicator for sending event notification email when a promoted solution 
	 * table has been updated.
	 * 
	 * @return	true to send event notification email; else, false to not send event notification email  
	 */
	public boolean isSendPromotedSolutionNotification() {
		String strValue = getPropertyValue(PROMOTED_SOLN_SEND_NOTIFICATION);
		// The empty check is redundant with the equality test but keeps a null value from reaching
		// equals; the result is true only for exactly "1".
		return !StringUtil.isEmpty(strValue) && ACTIVE_FLAG.equals(strValue) ? true: false;
	}

	/**
	 * This method is used to retrieve the name of list of users that will be notified when a promoted solution 
	 * table has been updated.
	 * 
	 * @return	name of the list of users to notify
	 */
	public String getPromotedSolutionEventNotifificationUserGroupName() {
		return getPropertyValue(PROMOTED_SOLN_EVENT_NOTIFY_GROUP_NAME);
	}	
	
	/**
	 * This method is used to retrieve the name of the SAS library for promoted solution.
	 * 
	 * @return	name of the SAS library for the promoted solution
	 */
	public String getPromotedSolutionLibraryName() {
		return getPropertyValue(PROMOTED_SOLN_LIBRARY_NAME);
	}
	
	/**
	 * This method is used to retrieve the name of the SAS folder for promoted solution.
	 * 
	 * @return	name of the SAS folder for the promoted solution
	 */
	public String getPromotedSolutionFolderName() {
		// Reads the same configuration key as getPromotedSolutionDeploymentPath.
		return getPropertyValue(PROMOTED_SOLN_FOLDER_NAME);
	}
	
	//
	// Methods for retrieving Campaign Management integration properties
	//
	
	/**
	 * This method is used to check if Marketing Optimization is integrated with Campaign Management. 
	 * 
	 * @return	true if integrated, else false
	 */
	public boolean isIntegratedWithCampaignManagement() {
		String strValue = getPropertyValue(CAMPAIGN_MANAGEMENT_INTEGRATION_FLAG);
		// Integration is off unless the flag is exactly "1"; a missing flag also logs an error but
		// still returns false.
		return !StringUtil.isEmpty(strValue) && ACTIVE_FLAG.equals(strValue) ? true: false;
	}
	
	/**
	 * This method is used to retrieve the location of Campaign Management input data root directory name.
	 * 
	 * @return	Campaign Management root directory name
	 */
	public String getCampaignManagementInputDataRootFolder() {
		return getPropertyValue(CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_FOLDER);
	}
	
	/**
	 * This method is used to retrieve the location of Campaign Management input data root directory.
	 * 
	 * @return	Campaign Management root directory 
	 */
	public String getCampaignManagementInputDataRootDirectory() {
		return getPropertyValue(CAMPAIGN_MANAGEMENT_INPUT_DATA_ROOT_PATH);
	}
	
	/**
	 * This method is used to retrieve the Campaign Management input data sub folder.
	 * 
	 * @return	Campaign Management input data sub folder
	 */
	public String getCampaignManagementInputDataSubFolder() {
		return getPropertyValue(CAMPAIGN_MANAGEMENT_INPUT_DATA_SUB_FOLDER);
	}
	
	/**
	 * This method is used to retrieve the name of SAS library used to store Campaign Management agent information.
	 * 
	 * @return	Campaign Management agent library name
	 */
	public String getCampaignManagementAgentLibraryName() {
		return getPropertyValue(CAMPAIGN_MANAGEMENT_AGENT_LIBRARY_NAME);
	}

	//
	// Methods for getting default optimization configuration properties
	//
	
	/**
	 * This method is used to retrieve the create minimal solution table flag. 
	 * 
	 * @return	create minimal solution table flag
	 */
	public boolean isCreateMinimalSolutionTable() {
		String strValue = getPropertyValue(DEFAULT_MINIMAL_SOLUTION_TABLE_FLAG);
		// Unlike the other flags there is no empty check, which is equivalent here because equals
		// on the constant handles a null argument.
		return ACTIVE_FLAG.equals(strValue)? true: false;
	}
	
	/**
	 * This method is used to retrieve the default sample ratio. 
	 * 
	 * @return	default sample ratio
	 */
	public int getDefaultSampleRatio() {
		// Stays 0 when parsing fails, so callers cannot tell a configured 0 from a bad or missing
		// value except through the error log.
		int sampleRatio = 0;
		String propertyValue = getPropertyValue(DEFAULT_SAMPLE_RATIO);
		try {
			// Locale.US fixes the separators, so "1,000" is read with a comma as grouping
			// separator regardless of the server's default locale.
			sampleRatio = NumberUtil.convertStringToInt(propertyValue, Locale.US);
		}
		catch (ParseException e) {
			// A parse failure is logged and swallowed; this method never throws for bad
			// configuration.
			log.error("Property '" + DEFAULT_SAMPLE_RATIO + "' does not contain a valid value");
		}		
		return sampleRatio;
	}
	
	/**
	 * This method is used to retrieve the default sample seed. 
	 * 
	 * @return	default sample seed
	 */
	public int getDefaultSampleSeed() {
		// Falls back to 0 on a parse failure, as the sample ratio does.
		int sampleSeed = 0;
		String propertyValue = getPropertyValue(DEFAULT_SAMPLE_SEED);
		try {
			sampleSeed = NumberUtil.convertStringToInt(propertyValue, Locale.US);
		}
		catch (ParseException e) {
			log.error("Property '" + DEFAULT_SAMPLE_SEED + "' does not contain a valid value");
		}		
		return sampleSeed;
	}
	
	/**
	 * This method is used to retrieve the default secondary objective range. 
	 * 
	 * @return	default secondary objective range
	 */
	public int getDefaultSecondaryObjectiveRange() {
		// Falls back to 0 on a parse failure, as the sample ratio does.
		int secondaryObjectiveRange = 0;
		String propertyValue = getPropertyValue(DEFAULT_SECONDARY_OBJECTIVE_RANGE);
		try {
			secondaryObjectiveRange = NumberUtil.convertStringToInt(propertyValue, Locale.US);
		}
		catch (ParseException e) {
			log.error("Property '" + DEFAULT_SECONDARY_OBJECTIVE_RANGE + "' does not contain a valid value");
		}		
		return secondaryObjectiveRange;
	}
	
	/**
	 * This method is used to retrieve the default secondary objective tolerance. 
	 * 
	 * @return	default secondary objective tolerance
	 */
	public double getDefaultSecondaryObjectiveTolerance() {
		// Falls back to 0.0 on a parse failure; with Locale.US a decimal point is expected, so
		// "0.5" parses and a comma is not read as the decimal point.
		double secondaryObjectiveTolerance = 0;
		String propertyValue = getPropertyValue(DEFAULT_SECONDARY_OBJECTIVE_TOLERANCE);
		try {
			secondaryObjectiveTolerance = NumberUtil.convertStringToDouble(propertyValue, Locale.US);
		}
		catch (ParseException e) {
			log.error("Property '" + DEFAULT_SECONDARY_OBJECTIVE_TOLERANCE + "' does not contain a valid value");
		}		
		return secondaryObjectiveTolerance;
	}
	
	/**
	 * This method is used to retrieve the default sensitivity analysis set size. 
	 * 
	 * @return	default sensitivity set size
	 */
	public int getDefaultSensitivitySize() {
		// Falls back to 0 on a parse failure, as the sample ratio does.
		int sensitivitySize = 0;
		String propertyValue = getPropertyValue(DEFAULT_SENSITIVITY_SIZE);
		try {
			sensitivitySize = NumberUtil.convertStringToInt(propertyValue, Locale.US);
		}
		catch (ParseException e) {
			log.error("Property '" + DEFAULT_SENSITIVITY_SIZE + "' does not contain a valid value");
		}		
		return sensitivitySize;
	}	
	
	/**
	 * This method is used to get the folder name for the SAS LASR library.
	 * 
	 * @return	folder name for the SAS LASR library 
	 */
	public String getLasrFolderName() {
		return getPropertyValue(LASR_FOLDER_NAME);
	}	
	
	/**
	 * This method is used to get the SAS library name for the SAS LASR library.
	 * 
	 * @return	SAS library name for the SAS LASR Solution
	 */
	public String getLasrLibraryName() {
		return getPropertyValue(LASR_LIBRARY_NAME);
	}	

	/**
	 * This method is used to get the host for the SAS LASR analytic server. 
	 * 
	 * @return	host for the SAS LASR analytic server
	 */
	public String getLasrAnalyticServerHost() {
		return getPropertyValue(LASR_ANALYTIC_SERVER_HOST);
	}
	
	/**
	 * This method is used to get the port for the SAS LASR analytic server. 
	 * 
	 * @return	port for the SAS LASR analytic server
	 */
	public String getLasrAnalyticServerPort() {
		// Returned as text, not parsed, so callers must convert and validate the port themselves.
		return getPropertyValue(LASR_ANALYTIC_SERVER_PORT);
	}

	/**
	 * This method is used to get the name of the SAS LASR analytic server. 
	 * 
	 * @return	name of the SAS LASR analytic server
	 */
	public String getLasrAnalyticServerName() {
		return getPropertyValue(LASR_ANALYTIC_SERVER_NAME);
	}
	
	/**
	 * This method is used to get the type name for the SAS LASR analytic server. 
	 * 
	 * @return	type name for the SAS LASR analytic server
	 */
	public String getLasrAnalyticServerType() {
		return getPropertyValue(LASR_ANALYTIC_SERVER_TYPE);
	}	
	
	/**
	 * This method is used to check if SAS Lasr persistence option is enabled. 
	 * 
	 * @return	true if it is enabled, else false
	 */
	public boolean isLasrPersistenceEnabled() {
		String strValue = getPropertyValue(LASR_PERSISTENCE_FLAG);
		// Persistence is enabled only when the flag is exactly "1".
		return !StringUtil.isEmpty(strValue) && ACTIVE_FLAG.equals(strValue) ? true: false;
	}
	
	/**
	 * This method is used to retrieve the location of the persisted data root path. 
	 * 
	 * @return	persisted data root path
	 */
	public String getLasrPersistenceRootPath() {
		return getPropertyValue(LASR_PERSISTENCE_ROOT_PATH);
	}	

	/**
	 * This method is used to get the name of the SAS library for SAS LASR staging library. 
	 * 
	 * @return	name of the SAS library for SAS LASR staging library
	 */
	public String getLasrStagingLibraryName() {
		return getPropertyValue(LASR_STAGING_LIBRARY_NAME);
	}	
	
	/**
	 * This method is used to get the location of the folder for SAS LASR staging library. 
	 * 
	 * @return	location of the folder for SAS LASR staging library
	 */
	public String getLasrStagingFolderPath() {
		// Despite the method name, this reads the staging folder name key.
		return getPropertyValue(LASR_STAGING_FOLDER_NAME);
	}
	
	/**
	 * This method is used to retrieve initialization required flag value.
	 * 
	 * @return	initialization required flag value
	 */
	public boolean getInitializationRequiredFlag() {
		// Stays 0 on a parse failure, so an unreadable flag reads as "not required".
		int value = 0;
		String propertyValue = getPropertyValue(INITIALIZATION_REQUIRED_FLAG);
		try {
			// Unlike the numeric defaults, this parse passes no locale.
			value = NumberUtil.convertStringToInteger(propertyValue);
		}
		catch (ParseException e) {
			log.error("Property '" + INITIALIZATION_REQUIRED_FLAG + "' does not contain a valid value");
		}		
		// Only the number 1 counts as set; 2 or -1 read as false.
		return (value == 1);
	}
	
	/**
	 * This method is used to retrieve initialization performed flag value.
	 * 
	 * @return	initialization performed flag value
	 */
	public boolean getInitializationPerformedFlag() {
		// Stays 0 on a parse failure, so an unreadable flag reads as "not performed".
		int value = 0;
		String propertyValue = getPropertyValue(INITIALIZATION_PERFORMED_FLAG);
		try {
			value = NumberUtil.convertStringToInteger(propertyValue);
		}
		catch (ParseException e) {
			log.error("Property '" + INITIALIZATION_PERFORMED_FLAG + "' does not contain a valid value");
		}		
		return (value == 1);
	}

	/**
	 * This method is used to retrieve migration required flag value.
	 * 
	 * @return	migration required flag value
	 */
	public boolean getMigrationRequiredFlag() {
		// Stays 0 on a parse failure, so an unreadable flag reads as "not required".
		int flagValue = 0;
		String propertyValue = getPropertyValue(MIGRATION_REQUIRED_FLAG);
		try {
			flagValue = NumberUtil.convertStringToInteger(propertyValue);
		}
		catch (ParseException e) {
			log.error("Property '" + MIGRATION_REQUIRED_FLAG + "' does not contain a valid value");
		}		
		return (flagValue == 1);
	}
	
	/**
	 * This method is used to retrieve migration performed flag value.
	 * 
	 * @return	migration performed flag value
	 */
	public boolean getMigrationPerformedFlag() {
		// Stays 0 on a parse failure, so an unreadable flag reads as "not performed".
		int flagValue = 0;
		String propertyValue = getPropertyValue(MIGRATION_PERFORMED_FLAG);
		try {
			flagValue = NumberUtil.convertStringToInteger(propertyValue);
		}
		catch (ParseException e) {
			log.error("Property '" + MIGRATION_PERFORMED_FLAG + "' does not contain a valid value");
		}		
		return (flagValue == 1);
	}
	
	/**
	 * This method is used to retrieve the Business Context name used during metadata migration.
	 * 
	 * @return	default Business Context name
	 */
	public String getMigrationBCName() {
		// Returns the fixed default and never reads the MIGRATION_BUSINESS_CONTEXT_NAME property,
		// so configuring that key has no effect here.
		return MIGRATION_BUSINESS_CONTEXT_NAME_DEFAULT;
	}	
	
	/**
	 * This method is used to get the email server host. 
	 * 
	 * @return	email server host
	 */
	public String getEmailServerHost() {
		// Read from the infrastructure component, so
		// setSasApplicationInfrastructureSoftwareComponentName must have been called first.
		return getPropertyValue(EMAIL_SERVER_HOST, sasApplicationInfrastructureSoftwareComponentName);
	}
	
	/**
	 * This method is used to get the email server port. 
	 * 
	 * @return	email server port
	 */
	public String getEmailServerPort() {
		// Read from the infrastructure component and returned as text, not parsed.
		return getPropertyValue(EMAIL_SERVER_PORT, sasApplicationInfrastructureSoftwareComponentName);
	}
	
	/**
	 * This method is used to get the default sender email address used to send promoted solution notifications. 
	 * 
	 * @return	 default sender email address used to send promoted solution notifications
	 */
	public String getDefaultSenderEmailAddresss() {
		// Read from the infrastructure component, like the other email settings.
		return getPropertyValue(DEFAULT_SENDER_EMAIL_ADDRESS, sasApplicationInfrastructureSoftwareComponentName);
	}
	
	/**
	 * This method is used to get the name of the table that contains the optimization output data.
	 * 
	 * @return	name of the table that contains the optimization output data
	 */
	public String getSolutionTableName() {
		return getPropertyValue(SOLUTION_TABLE_NAME);
	}
	
	/**
	 * This method is to get the property value which is mandatory. 
	 * 
	 * @param name	name of the property
	 * @return	value of the property
	 */
	private String getPropertyValue(String name) {
		// Mandatory lookup against the server component: a missing value is logged at error level
		// but still returned as null or empty, not thrown.
		return getPropertyValue(name, moServerSoftwareComponentName);
	}
	
	/**
	 * This method is to get the property value for optional property.
	 *  
	 * @param name			name of the property
	 * @param isOptional	property is optional if it is true.
	 * @return	value of the property
	 */
	private String getPropertyValue(String name, boolean isOptional) {
		// Optional lookup against the server component: a missing value is logged only at debug
		// level.
		return getPropertyValue(name, moServerSoftwareComponentName, isOptional);
	}
	
	/**
	 * This method is to get the property value for MO application or the given software component. This
	 * method will return value of false for isOptional flag. When isOptional is set to false, a  
	 * error level message will be written to log if the property does not exists.
	 *    
	 * @param name					name of property
	 * @param softwareComponentName	name of software component
	 * @return	value of the property
	 */
	private String getPropertyValue(String name, String softwareComponentName) {
		// Properties read from a named component through this overload are always treated as
		// mandatory.
		boolean isOptional = false;
		return getPropertyValue(name, softwareComponentName, isOptional);
	}
	
	/**
	 * This method is to get the property value for the given software component.
	 * 
	 * @param name					name of property
	 * @param softwareComponentName	name of software component
	 * @param isOptional	property is optional if it is true; otherwise false.
	 * @return	value of the property
	 */
	private String getPropertyValue(String name, String softwareComponentName, boolean isOptional) {
		// Every call fetches settings from the service again; nothing is cached, so each getter
		// costs one service lookup.
		Properties properties = configurationService.getSettings(softwareComponentName);
		// Properties.getProperty returns null when the key is absent.
		String value = properties.getProperty(name); 
		// Null and empty are treated alike: both are logged, and whichever was found is returned
		// unchanged.
		if (StringUtil.isEmpty(value)) {
			if (isOptional) {
				log.debug("Property '" + name + "' is not associated with software component '" + softwareComponentName + "'");
			}
			else {
				log.error("Property '" + name + "' is not associated with software component '" + softwareComponentName + "'");
			}
		}
		return value;
	}
}
