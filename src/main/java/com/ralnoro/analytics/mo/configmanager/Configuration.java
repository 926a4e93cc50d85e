/*
 * Presents the application's settings through one object by delegating each getter to one of three
 * property holders (environment, software-component and Spring), which are injected through
 * setters. A holder must be set before any getter that reads it is called, or that getter throws
 * NullPointerException. Most getters pass a holder's value straight through. The repository id is
 * different: it is fetched from the metadata connector when first needed and stored back into the
 * environment holder. getConfigurationInfo packs a subset of software-component values into a new
 * transfer object, and two sleep-time getters convert seconds to milliseconds.
 */
package com.ralnoro.analytics.mo.configmanager;

import com.ralnoro.analytics.mo.model.config.ConfigurationInfo;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameterDefaultValues;
import com.ralnoro.analytics.mo.server.MetadataConnector;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.Properties;

public class Configuration {

	/**
	 * Multiplier used by the two sleep-time getters, which read seconds from the Spring properties
	 * and return milliseconds.
	 */
	private static final long MILLISECONDS_IN_SECOND = 1000;
	
	private static final boolean developmentMode = Boolean.getBoolean("sas.development.mode");

	/**
	 * Each holder reference stays null until its setter runs. Getters read the field on every
	 * call, so swapping a holder through its setter changes what later calls return.
	 */
	private SpringProperties springProperties;
	private SoftwareComponentProperties softwareComponentProperties;
	private EnvironmentProperties environmentProperties;
	/**
	 * Consulted only by getOmrRepositoryId, to fill in a repository id that the environment holder
	 * does not yet have.
	 */
	private MetadataConnector metadataConnector;

	public SpringProperties getSpringProperties() {
		return springProperties;
	}
	
	public void setSpringProperties(SpringProperties springProperties) {
		this.springProperties = springProperties;
	}
	
	public SoftwareComponentProperties getSoftwareComponentProperties() {
		return softwareComponentProperties;
	}
	
	public void setSoftwareComponentProperties(SoftwareComponentProperties softwareComponentProperties) {
		this.softwareComponentProperties = softwareComponentProperties;
	}
	
	public EnvironmentProperties getEnvironmentProperties() {
		return environmentProperties;
	}
	
	public void setEnvironmentProperties(EnvironmentProperties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}
	
	/**
	 * Unlike the holders, this has no getter. It must be set before getOmrRepositoryId meets an
	 * empty stored id, or that call fails with NullPointerException.
	 */
	public void setMetadataConnector(MetadataConnector metadataConnector) {
		this.metadataConnector = metadataConnector;
	}

	/* get JavaServer environments properties */
	public String getOmrRepositoryUsername() {
		// Environment getters return whatever the environment holder currently stores. Its
		// constructor starts each value as an empty string rather than null.
		return environmentProperties.getOmrUsername();
	}
	
	public String getOmrRepositoryPassword() {
		return environmentProperties.getOmrPassword();
	}

	public String getOmrRepositoryName() {
		return environmentProperties.getOmrName();
	}
	
	public String getOmrRepositoryHost() {
		return environmentProperties.getOmrHost();
	}
	
	public String getOmrRepositoryPort() {
		return environmentProperties.getOmrPort();
	}
	
	/**
	 * Returns the repository id, asking the metadata connector only while the stored id counts as
	 * empty, and caches the answer in the shared environment holder.
	 */
	public String getOmrRepositoryId() {
		
		// The environment holder's constructor sets omrId to an empty string, so the first call on
		// a fresh holder takes this branch. If the connector hands back a value that also counts
		// as empty, later calls ask again.
		if ( StringUtil.isEmpty(environmentProperties.getOmrId()) ) {	
			// Lazily fetch the repository id from the metadata server and cache it
			String omrId = metadataConnector.getOmrId();
			// The id is written into the holder rather than into a field of this class, so any
			// other user of the same EnvironmentProperties instance sees the fetched id too.
			environmentProperties.setOmrId(omrId);
		}
		return environmentProperties.getOmrId();
	}
	
	public String getServerAdminUsername() {
		return environmentProperties.getServerAdminUsername();
	}
	
	public String getServerAdminPassword() {
		return environmentProperties.getServerAdminPassword();
	}

	/* get Software Component properties */
	public String getBatchServerName() {
		// The software-component getters below pass values through unchanged, except where a
		// comment says otherwise.
		return softwareComponentProperties.getBatchServerName();
	}
	
	public String getJavaBatchServerName() {
		return softwareComponentProperties.getJavaBatchServerName(); 
	}
	
	public String getJobsDeploymentDirectoryPath() {
		return softwareComponentProperties.getJobsDeploymentDirectoryPath();
	}
	
	public String getJobSchedulerName() {
		return softwareComponentProperties.getJobSchedulerName();
	}
	
	public String getJobsDeploymentDirectoryName() {
		return softwareComponentProperties.getJobsDeploymentDirectoryName();
	}
	
	public String getScheduledJobsDeploymentDirectoryPath() {
		return softwareComponentProperties.getScheduledJobsDeploymentDirectoryPath();
	}
	
	public String getScheduleUser() {
		return softwareComponentProperties.getScheduleUser();	
	}
	
	public String getScheduleAuthDomain() {
		return softwareComponentProperties.getScheduleAuthDomain();		
	}
	
	public boolean isUnix() {
		return softwareComponentProperties.isUnix();
	}
	
	public String getAuthenticationDomain() {
		return softwareComponentProperties.getAuthenticationDomain();
	}

	public String getDataUserAuthenticationDomain() {
		return softwareComponentProperties.getDataUserAuthenticationDomain();
	}

	public String getMOAccessControlTemplate() {
		return softwareComponentProperties.getMOAccessControlTemplate();
	}

	public String getShareServerPortNumber() {
		return softwareComponentProperties.getShareServerPortNumber();
	}

	public String getStoredProcessPath() {
		return softwareComponentProperties.getStoredProcessPath();
	}
	
	public String getDataStorePath() {
		return softwareComponentProperties.getDataStorePath();
	}

	public String getWorkspaceServerName() {
		return softwareComponentProperties.getWorkspaceServerName();
	}
	
	public String getPooledWorkspaceServerName() {
		return softwareComponentProperties.getPooledWorkspaceServerName();
	}
	
	public String getMOAdminRoleName() {
		return softwareComponentProperties.getMOAdminRoleName();
	}
	
	public String getMOUserRoleName() {
		return softwareComponentProperties.getMOUserRoleName();
	}
	
	public String getMOAdminGroupName() {
		return softwareComponentProperties.getMOAdminGroupName();
	}
	
	public String getMOUserGroupName() {
		return softwareComponentProperties.getMOUserGroupName();
	}
	
	public String getProjectsRootDirectoryPath() {
		return softwareComponentProperties.getProjectsRootDirectoryPath();
	}
	
	public String getMOTempDirectoryPath() {
		return softwareComponentProperties.getMOTempDirectoryPath();
	}
	
	public String getScenariosRootDirectoryPath() {
		return softwareComponentProperties.getScenariosRootDirectoryPath();
	}
	
	public String getOptimizationLogFileName() {
		return softwareComponentProperties.getOptimizationLogFileName();
	}
	
	public String getPublishSolutionFolderName() {
		return softwareComponentProperties.getPublishSolutionFolderName();
	}
	
	public String getPublishSolutionOlapCubeFolderName() {
		return softwareComponentProperties.getPublishSolutionOlapCubeFolderName();
	}
	
	public String getOptimizationLogDirectoryName() {
		return softwareComponentProperties.getOptimizationLogDirectoryName();
	}
	
	public String getPromotedSolutionDeploymentPath() {
		return softwareComponentProperties.getPromotedSolutionDeploymentPath();
	}
	
	public boolean isSendPromotedSolutionNotification() {
		return softwareComponentProperties.isSendPromotedSolutionNotification();
	}
	
	public String getPromotedSolutionEventNotifificationUserGroupName() {
		return softwareComponentProperties.getPromotedSolutionEventNotifificationUserGroupName();
	}
	
	public String getPromotedSolutionLibraryName() {
		return softwareComponentProperties.getPromotedSolutionLibraryName();
	}
	
	public String getPromotedSolutionFolderName() {
		return softwareComponentProperties.getPromotedSolutionFolderName();
	}
	
	public boolean isIntegratedWithMarketingAutomation() {
		// Reads the holder's campaign-management integration flag; getConfigurationInfo reports it
		// under the marketing-automation name.
		return softwareComponentProperties.isIntegratedWithCampaignManagement();
	}
	
	public String getCampaignManagementInputDataRootFolder() {
		return softwareComponentProperties.getCampaignManagementInputDataRootFolder();
	}
	
	public String getCampaignManagementInputDataRootDirectory() {
		return softwareComponentProperties.getCampaignManagementInputDataRootDirectory();
	}
	
	public String getCampaignManagementInputDataSubFolderBaseName() {
		// Returns the holder's plain sub-folder value under a name ending in BaseName; nothing is
		// added to or stripped from it here.
		return softwareComponentProperties.getCampaignManagementInputDataSubFolder();
	}  
	
	public String getCampaignManagementAgentLibraryName() {
		return softwareComponentProperties.getCampaignManagementAgentLibraryName();
	}
	
	public String getCustomerIntelligenceServicesUser() {
		return softwareComponentProperties.getCustomerIntelligenceServicesUser();
	}
	
	public boolean isCreateMinimalSolutionTable() {
		return softwareComponentProperties.isCreateMinimalSolutionTable();
	}
	
	public boolean isCreateSolutionTable() {
		// Constant true that ignores every holder, so getConfigurationInfo reports true for the
		// solution-table setting whatever the properties contain.
		return true;
	}
	
	public int getDefaultSampleRatio() {
		return softwareComponentProperties.getDefaultSampleRatio();
	}
	
	public int getDefaultSampleSeed() {
		return softwareComponentProperties.getDefaultSampleSeed();
	}
	
	public int getDefaultSecondaryObjectiveRange() {
		return softwareComponentProperties.getDefaultSecondaryObjectiveRange();
	}
	
	public double getDefaultSecondaryObjectiveTolerance() {
		return softwareComponentProperties.getDefaultSecondaryObjectiveTolerance();
	}
	
	public String getLasrFolderName() {
		return softwareComponentProperties.getLasrFolderName();
	}
	
	public String getLasrLibraryName() {
		return softwareComponentProperties.getLasrLibraryName();
	}
	
	public String getLasrAnalyticServerHost() {
		return softwareComponentProperties.getLasrAnalyticServerHost();
	}
	
	public String getLasrAnalyticServerPort() {
		return softwareComponentProperties.getLasrAnalyticServerPort(); 
	}
	
	public String getLasrAnalyticServerName() {
		return softwareComponentProperties.getLasrAnalyticServerName();
	}
	
	public String getLasrAnalyticServerType() {
		return softwareComponentProperties.getLasrAnalyticServerType();
	}

	public boolean isLasrPersistenceEnabled() {
		return softwareComponentProperties.isLasrPersistenceEnabled();
	}
	
	public String getLasrPersistenceRootPath() {
		return softwareComponentProperties.getLasrPersistenceRootPath();
	}
	
	public String getLasrStagingLibraryName() {
		return softwareComponentProperties.getLasrStagingLibraryName();
	}
	
	public String getLasrStagingFolderPath() {
		return softwareComponentProperties.getLasrStagingFolderPath();
	}
	
	public int getDefaultSensitivitySize() {
		return softwareComponentProperties.getDefaultSensitivitySize();
	}
	
	public boolean getInitializationRequiredFlag() {
		return softwareComponentProperties.getInitializationRequiredFlag();
	}
	
	public boolean getInitializationPerformedFlag() {
		return softwareComponentProperties.getInitializationPerformedFlag();
	}
	
	public boolean getMigrationRequiredFlag() {
		return softwareComponentProperties.getMigrationRequiredFlag();
	}
	
	public boolean getMigrationPerformedFlag() {
		return softwareComponentProperties.getMigrationPerformedFlag();
	}
	
	public String getMigrationBCName() {
		return softwareComponentProperties.getMigrationBCName();
	}
	
	public String getEmailServerHost() {
		return softwareComponentProperties.getEmailServerHost();
	}
	
	public String getEmailServerPort() {
		return softwareComponentProperties.getEmailServerPort();
	}
	
	public String getDefaultSenderEmailAddresss() {
		return softwareComponentProperties.getDefaultSenderEmailAddresss();
	}
	
	public String getSolutionTableName() {
		return softwareComponentProperties.getSolutionTableName();
	}
	
	/* get Spring properties */
	public String getJdbcLibname() {
		// Spring getters delegate to the Spring holder and return the Properties objects exactly
		// as that holder hands them back.
		return springProperties.getJdbcLibname();
	}
		
	public Properties getJndiProperties() {
		return springProperties.getJndiProperties();
	}
	
	public Properties getConnectionProperties() {
		return springProperties.getConnectionProperties();
	}
	
	public Properties getConnectionPropertiesWithSasFormats() {
		return springProperties.getConnectionPropertiesWithSasFormats();
	}

	public boolean isMaRunningInDifferentApplicationServerInstance() {
		return springProperties.getMaRunningInDifferentApplicationServerInstance();
	}
	
	public Properties getMaJndiProperties(){ 
		return springProperties.getMaJndiProperties();
	}
	
	public String getJmsClientEventsTopicJndiName() {
		return springProperties.getJmsClientEventsTopicJndiName();
	}
	
	public String getJmsTopicConnectionFactoryJndiName() {
		return springProperties.getJmsTopicConnectionFactoryJndiName();
	}
	
	public String getJmsQueueConnectionFactoryJndiName() {
		return springProperties.getJmsQueueConnectionFactoryJndiName();
	}
	
	public String getJmsClientQueueJndiName() {
		return springProperties.getJmsClientQueueJndiName();
	}
	
	public long getOptimizationBlockSleepTimeWaitingForTasksTofinishInMilliseconds() {
		// Converts the configured seconds to milliseconds: a stored value of 5 yields 5 * 1000 =
		// 5000. The long multiplier makes the product a long even when the stored value is an int.
		return springProperties.getOptimizationBlockSleepTimeWaitingForTasksTofinish() * MILLISECONDS_IN_SECOND;
	}
	
	public long getRefreshBlockSleepTimeWaitingForTasksTofinishInMilliseconds() {
		// Same seconds-to-milliseconds conversion as above, for the refresh wait; a stored 30
		// becomes 30000.
		return springProperties.getRefreshBlockSleepTimeWaitingForTasksTofinish() * MILLISECONDS_IN_SECOND;
	}

	public ConfigurationInfo getConfigurationInfo() {
		// A new ConfigurationInfo is built on every call from the current primitive values, so a
		// returned object does not follow later property changes. Every value read here comes from
		// the software-component holder or the constant in isCreateSolutionTable, so that holder
		// must be set first.
		ConfigurationInfo configurationInfo = new ConfigurationInfo();
		configurationInfo.setUnix(isUnix());
		// Each returned ConfigurationInfo gets its own defaults object, filled completely before
		// it is attached.
		OptimizationParameterDefaultValues optimizationParameterDefaultValues = new OptimizationParameterDefaultValues();
		optimizationParameterDefaultValues.setCreateMinimalSolutionTable(isCreateMinimalSolutionTable());
		optimizationParameterDefaultValues.setCreateSolutionTable(isCreateSolutionTable());
		optimizationParameterDefaultValues.setDefaultSampleRatio(getDefaultSampleRatio());
		optimizationParameterDefaultValues.setDefaultSampleSeed(getDefaultSampleSeed());
		optimizationParameterDefaultValues.setDefaultSecondaryObjectiveRange(getDefaultSecondaryObjectiveRange());
		optimizationParameterDefaultValues.setDefaultSecondaryObjectiveTolerance(getDefaultSecondaryObjectiveTolerance());
		optimizationParameterDefaultValues.setDefaultSensitivitySize(getDefaultSensitivitySize());
		configurationInfo.setOptimizationParameterDefaultValues(optimizationParameterDefaultValues);
		// Carries the campaign-management integration flag, obtained through
		// isIntegratedWithMarketingAutomation.
		configurationInfo.setIntegratedWithMarketingAutomation(isIntegratedWithMarketingAutomation());
		return configurationInfo;
	}

}
