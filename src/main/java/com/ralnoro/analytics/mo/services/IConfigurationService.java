package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.user.UserGroup;

import java.util.Properties;

/**
 * 
 * The Configuration Service allows a user to get configuration data like properties.
 * 
 */
public interface IConfigurationService {

	/**
	 * Gets the metadata repository for the LDAP integration for Service
	 * Credentials. It is the fully qualified host name defined in the SAS
	 * Configuration file for the My Organization plugin. Find the
	 * sas.commons.ldapsc.host started option in SAS Management Console
	 * under the "My Organization" plugin>[SAS - Server-located]>Properties.
	 * 
	 * @return host name or null if not defined
	 */
	public String getMetadataRepositoryHost();

	/**
	 * Gets the metadata repository port for the LDAP integration for Service
	 * Credentials. It is defined in the SAS Configuration file for the "My
	 * Organization" plugin. Find the sas.commons.ldapsc.port started option
	 * in SAS Management Console under the "My Organization"
	 * plugin>[SAS - Server-located]>Properties.
	 * 
	 * @return port name
	 */
	public String getMetadataRepositoryPort();

	/**
	 * Gets the metadata repository of the default or authenticating repository
	 * for logging into Marketing Optimization. It is defined in the
	 * MarketingOptimization.properties file. Open the properties file in SAS
	 * Management Console [Deployed Components].[Advanced Customization Options].[
	 * SAS Deployment Metadata Repository].[Configuration Properties].
	 * 
	 * @return repository name
	 */
	public String getMetadataRepositoryId();

	/**
	 * Gets the name of the batch server. A Scheduled Job is submitted to this
	 * batch server.
	 * 
	 * @return batch server name
	 * @see {@link #isUnix()}
	 */
	public String getBatchServerName();
	
	/**
	 * Gets the name of the Java batch server, which is a specific application
	 * server and is used to server to perform scheduled imports and exports.
	 * It is different than the {@link #getBatchServerName() getBatchServerName}.
	 * 
	 * @return java batch server name
	 */
	public String getJavaBatchServerName();

	/**
	 * Gets the name of the job scheduler. A Scheduled Job is submitted to this
	 * job scheduler.
	 * 
	 * @return job scheduler name
	 * @see {@link #isUnix()}
	 */
	public String getJobSchedulerName();

	/**
	 * Gets the name of the jobs deployment directory to store/deploy scheduled
	 * job batch programs.
	 * 
	 * @return the job deployment directory name in the document store
	 */
	public String getJobsDeploymentDirectoryName();

	/**
	 * Gets the path to scheduler deployment directory on the file system based
	 * on the value of {@link #getJobsDeploymentDirectoryName()
	 * getJobsDeploymentDirectoryName}. This is necessary because on UNIX the
	 * scheduler may not be able to read the SAS file that is deployed to SAS
	 * document content, i.e. /MarketingOptimization/Scheduled Jobs/Production
	 * 
	 * @return path to the job deployment directory on the file system
	 */
	public String getScheduledJobsDeploymentDirectoryPath();

	/**
	 * Gets the UNIX user the batch program is executed under by the launch
	 * wrapper file.
	 * 
	 * @return user name
	 * @see {@link #getScheduledJobsDeploymentDirectoryPath()}
	 */
	public String getScheduleUser();

	/**
	 * Gets the UNIX domain the batch program is executed under by the launch
	 * wrapper file.
	 * 
	 * @return domain
	 * @see {@link #getScheduledJobsDeploymentDirectoryPath()}
	 */
	public String getScheduleAuthDomain();
	
	/**
	 * Gets the name of the Authentication domain that Marketing Optimization has been
	 * installed in.
	 * 
	 * @return authentication domain name
	 */
	public String getAuthenticationDomain();

	/**
	 * Determines if UNIX. It assumes that Windows is the only other operating system
	 * that it clients will be running on so it assumes "not Windows" is the same as
	 * "is Linux".
	 * 
	 * @return true if the operating system is UNIX
	 */
	public boolean isUnix();

	/**
	 * @return A set properties needed to initialize an InitialContext
	 */
	public Properties getJndiProperties();

	/**
	 * @return The JMS Topic ConnectionFactory's JNDI name used to locate it in the JNDI Global Tree.
	 */
	public String getJmsTopicConnectionFactoryJndiName();

	/**
	 * @return The JMS Topic's JNDI for Client Events name used to locate it in the JNDI Global Tree
	 * for receiving notification of a completed asynchronous operation in the Scheduled Job Manager
	 * used for the Marketing Automation Web API.
	 */
	public String getJmsClientEventsTopicJndiName();

	/**
	 * @return The JMS Queue ConnectionFactory's JNDI name used to locate it in the JNDI Global Tree.
	 */
	public String getJmsQueueConnectionFactoryJndiName();

	/**
	 * @return The JMS Queue's JNDI Message Name used to locate it in the JndiContext
	 * for receiving notification of a completed asynchronous operation for the
	 * Marketing Automation Web API.
	 */
	public String getJmsClientQueueJndiName();

	/**
	 * Returns the SASLibraryDO of the specified Marketing Automation Solution folder.
	 * This method will throw a MOException when it cannot find anything.
	 * 
	 * @return SASLibraryDO of specified Marketing Automation Solution Folder
	 * 
	 * @throws MOException encapsulates any SAS errors. Use the
	 * MOExceptionType to find the specific exception type and message.
	 */
	public SASLibraryDO getPromoteSolutionLibrary() throws MOException;
	
	/**
	 * Returns a value that indicates if an email notification should be sent when a promoted 
	 * Marketing Automation solution is imported from the production Mining Data Mart. Returning 
	 * a false results in nothing happening. Returning true results in a check being made for a 
	 * MarketingOptimization.promoteEmailNotificationSelectedUserGroup entry in the mo.internalproperties.override 
	 * file.
	 * 
	 * @return Boolean value that states if an email notification should be sent on promoted 
	 * solution import
	 */
	public boolean isSendPromotedSolutionNotification();
		
	/**
	 * Returns the UserGroup object of the Marketing Automation User Group that the email 
	 * notification will be sent to. This method will throw a MOException when it cannot find 
	 * anything.
	 * 
	 * @return UserGroup that receives the email notification
	 * 
	 * @throws MOException encapsulates any SAS errors. Use the
	 * MOExceptionType to find the specific exception type and message.
	 */
	public UserGroup getPromoteEmailNotificationUserGroup() throws MOException; 

}
