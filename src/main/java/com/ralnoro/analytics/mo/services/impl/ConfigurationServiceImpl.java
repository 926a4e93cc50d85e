/*
 * Exposes configuration values to web components, with most interface getters simply delegating to
 * the injected Configuration. Two methods instead resolve configured names into metadata objects
 * through the metadata server: the promoted solution library inside its folder, and the user group
 * for promotion notifications. Dependencies arrive through setters, so configuration must be set
 * before any delegating getter runs, and metadataServer before the two lookups. The query manager
 * and workspace connection factory are only stored and returned.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.user.UserGroup;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IConfigurationService;

import java.util.Properties;

/**
 *
 * A services class to provide access to the configuration class for web components
 *
 */
public class ConfigurationServiceImpl implements IConfigurationService
{
	/**
	 * Used only by the two lookups that turn configured names into metadata objects.
	 */
	private IMetadataServer			metadataServer;
	private DBQueryManager			dbQueryManager;
	private WorkspaceConnectionFactory	workspaceConnectionFactory;
	/**
	 * Source of every delegated value; calling any interface getter before setConfiguration throws
	 * NullPointerException.
	 */
	private Configuration			configuration;

	public DBQueryManager getDbQueryManager()
	{
		return dbQueryManager;
	}

	public IMetadataServer getMetadataServer()
	{
		return metadataServer;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager)
	{
		this.dbQueryManager = dbQueryManager;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory()
	{
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory)
	{
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	public void setMetadataServer(IMetadataServer metadataServer)
	{
		this.metadataServer = metadataServer;
	}

	public Configuration getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(Configuration configuration)
	{
		this.configuration = configuration;
	}

	/**
	 * The metadata repository host, port and id are read from the Omr-prefixed configuration
	 * values.
	 */
	@Override
	public String getMetadataRepositoryHost()
	{
		return configuration.getOmrRepositoryHost();
	}

	@Override
	public String getMetadataRepositoryPort()
	{
		return configuration.getOmrRepositoryPort();
	}

	@Override
	public String getMetadataRepositoryId()
	{
		return configuration.getOmrRepositoryId();
	}

	@Override
	public String getBatchServerName()
	{
		return configuration.getBatchServerName();
	}

	@Override
	public String getJavaBatchServerName()
	{
		return configuration.getJavaBatchServerName();
	}

	@Override
	public String getJobSchedulerName()
	{
		return configuration.getJobSchedulerName();
	}

	@Override
	public String getJobsDeploymentDirectoryName()
	{
		return configuration.getJobsDeploymentDirectoryName();
	}

	@Override
	public String getScheduledJobsDeploymentDirectoryPath()
	{
		return configuration.getScheduledJobsDeploymentDirectoryPath();
	}

	@Override
	public String getScheduleUser()
	{
		return configuration.getScheduleUser();
	}

	@Override
	public String getScheduleAuthDomain()
	{
		return configuration.getScheduleAuthDomain();
	}

	@Override
	public String getAuthenticationDomain()
	{
		return configuration.getAuthenticationDomain();
	}

	@Override
	public boolean isUnix()
	{
		return configuration.isUnix();
	}

	@Override
	public Properties getJndiProperties()
	{
		return configuration.getJndiProperties();
	}

	@Override
	public String getJmsTopicConnectionFactoryJndiName()
	{
		return configuration.getJmsTopicConnectionFactoryJndiName();
	}

	@Override
	public String getJmsClientEventsTopicJndiName()
	{
		return configuration.getJmsClientEventsTopicJndiName();
	}

	@Override
	public String getJmsQueueConnectionFactoryJndiName()
	{
		return configuration.getJmsQueueConnectionFactoryJndiName();

	}

	@Override
	public String getJmsClientQueueJndiName()
	{
		return configuration.getJmsClientQueueJndiName();

	}

	@Override
	public SASLibraryDO getPromoteSolutionLibrary() throws MOException
	{
		// Looks the library up by its configured name inside the configured folder, with
		// fullyPopulated fixed at false.
		boolean fullyPopulated = false;
		String promotedSolutionLibraryName = configuration.getPromotedSolutionLibraryName();
		String promotedSolutionFolderName = configuration.getPromotedSolutionFolderName();
		SASLibraryDO promotedSolutionLibrary = metadataServer.getSASLibraryWithNameInFolder(
				promotedSolutionLibraryName, promotedSolutionFolderName, fullyPopulated);

		return promotedSolutionLibrary;
	}

	@Override
	public boolean isSendPromotedSolutionNotification()
	{
		// Reads the flag from configuration on each call rather than caching it.
		boolean sendPromotedSolutionNotification = configuration.isSendPromotedSolutionNotification();
		return sendPromotedSolutionNotification;
	}

	@Override
	public UserGroup getPromoteEmailNotificationUserGroup() throws MOException
	{
		// Resolves the configured group name to a UserGroup through the metadata server; an
		// MOException from that lookup propagates to the caller.
		String promotedSolutionEventNotifificationUserGroupName = configuration
				.getPromotedSolutionEventNotifificationUserGroupName();
		UserGroup emailNotificationUserGroup = metadataServer
				.getUserGroupWithName(promotedSolutionEventNotifificationUserGroupName);
		return emailNotificationUserGroup;
	}

}
