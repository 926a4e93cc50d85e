package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.inputdata.OptimizationGroupDO;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.user.UserGroup;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IConfigurationService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.PromotedSolutionEmailMessage;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utilities for 'promoting' a scenario. 
 *
 */
public class PromoteSolutionUtil {
	
	private static final Logger log = Logger.getLogger(PromoteSolutionUtil.class.getName());
	
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private IMetadataServer metadataServer;
	private ScenarioStoredProcess scenarioStoredProcess;
	private DBQueryManager dbQueryManager;
	private IConfigurationService configurationService;
	private IEmailSenderHelper emailSenderHelper;	

	/**
	 * @return the configurationService
	 */
	public IConfigurationService getConfigurationService() {
		return configurationService;
	}

	/**
	 * @param configurationService the configurationService to set
	 */
	public void setConfigurationService(IConfigurationService configurationService) {
		this.configurationService = configurationService;
	}

	/**
	 * @return the dbQueryManager
	 */
	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	/**
	 * @param dbQueryManager the dbQueryManager to set
	 */
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	/**
	 * @return the emailSenderHelper
	 */
	public IEmailSenderHelper getEmailSenderHelper() {
		return emailSenderHelper;
	}

	/**
	 * @param emailSenderHelper the emailSenderHelper to set
	 */
	public void setEmailSenderHelper(IEmailSenderHelper emailSenderHelper) {
		this.emailSenderHelper = emailSenderHelper;
	}

	/**
	 * @return the metadataServer
	 */
	public IMetadataServer getMetadataServer() {
		return metadataServer;
	}

	/**
	 * @param metadataServer the metadataServer to set
	 */
	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	/**
	 * @return the scenarioStoredProcess
	 */
	public ScenarioStoredProcess getScenarioStoredProcess() {
		return scenarioStoredProcess;
	}

	/**
	 * @param scenarioStoredProcess the scenarioStoredProcess to set
	 */
	public void setScenarioStoredProcess(ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}	
	
	/**
	 * @return the workspaceConnectionFactory
	 */
	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	/**
	 * @param workspaceConnectionFactory the workspaceConnectionFactory to set
	 */
	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}	
	
	/**
	 * @return true if a promote notification should be sent after a scenario is promoted, otherwise false
	 */
	public boolean isSendPromoteEmailNotification() throws MOException {
		return configurationService.isSendPromotedSolutionNotification();
	}	
	
	/**
	 * Promote the solution for a scenario
	 * 
	 * @param scenarioId The unique id of the scenario
 	 * @param solutionDataSetName Optional name to use for the solution dataset
 	 * @param solutionDataSetDescription Description to use for the solution dataset
	 * @return PromoteSolutionResult
	 */
	public PromotedSolutionResult promoteScenario(int scenarioId, String solutionDataSetName, String solutionDataSetDescription) throws MOException {
		// A failed stored process leaves the result with no fields set; one that is neither error
		// nor success does the same, so callers must not read the dataset name, library or
		// scenario unless promote succeeded.
		PromotedSolutionResult promotedSolutionResult = new PromotedSolutionResult();
		WorkspaceConnection workspaceConnection = null;
		// The pooled connection is always handed back in the finally block, including when an
		// MOException is thrown for a missing solution dataset.
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			StoredProcessReturnValue returnValue = scenarioStoredProcess.promote(workspaceConnection, scenarioId, solutionDataSetName, solutionDataSetDescription);
			if (returnValue.isError()) {
				promotedSolutionResult.setPromoteSuccessful(false);
			} else if (returnValue.isSuccess()) {
				Connection sqlConnection = workspaceConnection.getSQLConnection();	
				boolean inputDataCreatedByMA = dbQueryManager.isScenarioInputDataCreatedByMA(sqlConnection, scenarioId);	
				if (returnValue.isSolutionDatasetNotExist()) {
					promotedSolutionResult.setPromoteSuccessful(false);		
					// A missing solution dataset is an error only for input data not created by
					// MA; for MA-created input data the result is quietly returned as
					// unsuccessful.
					if (!inputDataCreatedByMA) {
						String message = Messages.getInstance().getValue("PROMOTE_SOLUTION_DATASET_DOES_NOT_EXIST_txt");	
						throw new MOException(message);  
					}
				} else {
					// The caller's name is replaced with the name stored for the scenario, so the
					// result reports what was actually written even when no name was passed in.
					solutionDataSetName = dbQueryManager.getPromotedSolutionDataSetName(sqlConnection, scenarioId);	
					promotedSolutionResult.setPromoteSuccessful(true);
					promotedSolutionResult.setPromotedSolutionDataSetName(solutionDataSetName);		
					String key = "mo_number_of_communications";
					// The stored process must return this key as an integer string; a missing or
					// non-numeric value makes parseInt throw NumberFormatException, and the
					// connection is still closed.
					int numberCommunications = Integer.parseInt(returnValue.getValue(key));
					promotedSolutionResult.setNumberCommunications(numberCommunications);		
					SASLibraryDO promoteSolutionLibraryDO = configurationService.getPromoteSolutionLibrary();
					String inputDataLibraryMetadataId = dbQueryManager.getScenarioInputDataLibraryMetadataId(sqlConnection, scenarioId);	
					boolean fullyPopulated = false;  // don't need property values - just the name
					SASLibraryDO inputDataLibrary = metadataServer.getSASLibraryWithId(inputDataLibraryMetadataId, fullyPopulated);
					// Optimization group and business context are filled in only for MA-created
					// input data and stay unset otherwise.
					if (inputDataCreatedByMA) {
						OptimizationGroupDO optimizationGroupDO = dbQueryManager.getOptimizationGroupDOUsingScenarioId(sqlConnection, scenarioId);	
						String optimizationGroupId = optimizationGroupDO.getOptimizationGroupId();	
						int inputDataId = dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, optimizationGroupId);
						String businessContextId = dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);	
						BusinessContextInformation inputDataBusinessContext = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
						String businessContext = inputDataBusinessContext.getBusinessContextName();
						promotedSolutionResult.setOptimizationGroupId(optimizationGroupId);		
						promotedSolutionResult.setBusinessContext(businessContext);		
					}
					// The promote solution library is optional in configuration; when it is absent
					// the result keeps no library name.
					if (promoteSolutionLibraryDO != null) {
						promotedSolutionResult.setPromotedSolutionLibraryName(promoteSolutionLibraryDO.getName());		
					}
					promotedSolutionResult.setInputDataLibraryName(inputDataLibrary.getName());	
					promotedSolutionResult.setInputDataCreatedByMA(inputDataCreatedByMA);
					// The scenario is stored on the result because getPromoteEmailAddresses reads
					// its authorized users; notification must run only after a successful promote.
					promotedSolutionResult.setScenario(dbQueryManager.getScenario(sqlConnection, scenarioId)); 
				}
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return promotedSolutionResult;
	}
	
	/**
	 * Builds the notification text from the scenario and a successful promote result, then sends
	 * it. The result is null only if an exception ends the method, because the send step always
	 * returns an object.
	 */
	public PromotedSolutionEmailNotificationResult sendPromoteEventEmailNotification(int scenarioId, PromotedSolutionResult promotedSolutionResult) throws MOException, MAException {
		PromotedSolutionEmailNotificationResult emailNotificationResult = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to send promote email notifications for scenario with id " + scenarioId );
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();	
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			Scenario scenario = dbQueryManager.getScenarioWithBasicInfo(sqlConnection, scenarioId);
			String promotedBy = scenario.getOwner();
			String inputDataName = dbQueryManager.getInputDataName(sqlConnection, scenario.getInputDataId());
			String scenarioName = scenario.getName();	
			// Used only in the log message, e.g. owner "jsmith", input data "Q1", scenario "Base"
			// gives "jsmith/Q1/Base".
			String fullScenarioName = promotedBy + "/" + inputDataName + "/" + scenarioName;
			String inputDataLibraryName = promotedSolutionResult.getInputDataLibraryName();	
			String promotedSolutionLibraryName = promotedSolutionResult.getPromotedSolutionLibraryName();	
			String promotedSolutionTableName = promotedSolutionResult.getPromotedSolutionDataSetName();	
			boolean sendMessageInHtml = true;	
			boolean inputDataCreatedUsingMOMA = dbQueryManager.isScenarioInputDataAnOptimizationGroup(sqlConnection, scenario.getId());
			PromotedSolutionEmailMessage promotedSolutionEmailMessage = new PromotedSolutionEmailMessage(inputDataCreatedUsingMOMA);	
			String emailSubject = promotedSolutionEmailMessage.getEmailSubject();	
			String emailMessage = promotedSolutionEmailMessage.createEmailMessage(promotedBy, inputDataName, scenarioName, inputDataLibraryName, promotedSolutionLibraryName, promotedSolutionTableName);
			emailNotificationResult = sendPromotedSolutionEmailNotification(promotedSolutionResult, emailSubject, emailMessage, sendMessageInHtml);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sent promote email notifications for scenario " + fullScenarioName );
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return emailNotificationResult;
	}	
	
	/**
	 * Send email notification after a scenario is promoted. The email is sent to the
	 * members of the group of users configured in the Configuration Panel who have
	 * been granted permissions on the scenario.
	 * 
	 * @param promotedSolutionResult The solution result object for the scenario that was promoted
	 * @param emailSubject The subject of the email notification
	 * @param emailMessage The message content
	 * @param sendEmailMessageInHtml If true the email is send in HTML format, otherwise send it in plain
	 * text format 
     * 
	 * @throws MOException
	 */
	private PromotedSolutionEmailNotificationResult sendPromotedSolutionEmailNotification(PromotedSolutionResult promotedSolutionResult, 
			String emailSubject, String emailMessage, boolean sendEmailMessageInHtml) throws MOException, MAException {
		// Three outcomes: no group configured leaves both flags false, an empty address list sets
		// the empty flag, and otherwise the sent flag is set after sendMessage returns.
		PromotedSolutionEmailNotificationResult result = new PromotedSolutionEmailNotificationResult();
		try {		   				
			UserGroup emailNotificationUserGroup = configurationService.getPromoteEmailNotificationUserGroup();		
			if (emailNotificationUserGroup != null) {
				result.setUserGroupName(emailNotificationUserGroup.getName());
				// The sender is the current user, so that user must have an email address in the
				// context service.
				User user = WebAppContext.getContextService().getUser();	
				String fromEmailAddress = user.getEmail();	
				List<String> toEmailAddresses = getPromoteEmailAddresses(promotedSolutionResult, emailNotificationUserGroup);	
				if (toEmailAddresses.isEmpty()) {
					result.setEmptyNotifyEmailList(true);
				} else
				{
					String toEmailAddressesArray[] = toEmailAddresses.toArray(new String[toEmailAddresses.size()]);	
					emailSenderHelper.sendMessage(fromEmailAddress, toEmailAddressesArray, emailSubject, emailMessage, sendEmailMessageInHtml); 
					result.setSentNotificationSuccessfully(true);
				}		
			}
		 } catch (RemoteException e) {
			 throw new MOException(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Get the e-mail addresses that will be sent a promote notification
	 * 
	 * @param emailNotificationUserGroup The user group that determines who will be sent a promote notification 
	 * @return List<String> The sorted list of unique e-mail addresses
	 * @throws MOException
	 */
	private List<String> getPromoteEmailAddresses(PromotedSolutionResult promotedSolutionResult, UserGroup emailNotificationUserGroup) throws MOException, MAException {
		// A group member gets mail only if the scenario lists that member's metadata id with a
		// level other than AUTHORIZATION_DENIED; members not listed are left out.
		List<String> emailAddresses = new ArrayList<String>();
		List potentialEmailReceipients = emailNotificationUserGroup.getMembers();
		Map<String, AuthorizationLevel> authorizedUsersMap = new HashMap<String, AuthorizationLevel>(); 
		List<AuthorizedUser> authorizedUsersList = promotedSolutionResult.getScenario().getAuthorizedUsers().getAuthorizedUsers();	
		// If a metadata id appears more than once, the last entry's level wins.
		for (int i=0; i<authorizedUsersList.size(); i++) {		
			AuthorizedUser authorizedUser = authorizedUsersList.get(i);			
			authorizedUsersMap.put(authorizedUser.getMetadataId(),authorizedUser.getAuthorizationLevel());
		}	
		for (int i=0; i<potentialEmailReceipients.size(); i++) {	
			boolean authorized = true;
			// Group members are cast to User, so the list must hold only User objects.
			User user = (User)potentialEmailReceipients.get(i);	
			String email = user.getEmail();	
			
			if (authorizedUsersMap != null) {
				AuthorizationLevel authorizationLevel = authorizedUsersMap.get(user.getMetadataId());
				authorized = authorizationLevel != null && authorizationLevel != AuthorizationLevel.AUTHORIZATION_DENIED;
			}
			
			if (authorized) {
				emailAddresses.add(email);
			}
		}	
		removeDuplicatesAndSortEmailAddresses(emailAddresses); 
		return emailAddresses;
	}
	
	/**
	 * Email addresses should be unique, so remove any duplicates from the list and sort the list 
	 * in ascending order
	 * 
	 * @param emailAddresses List of email addresses that could have duplicates that need to be removed
	 */
	private void removeDuplicatesAndSortEmailAddresses(List<String> emailAddresses) {
		List<String> tempEmailAddresses = new ArrayList<String>();
		for (int i=0; i<emailAddresses.size(); i++) {
			String emailAddress = emailAddresses.get(i);
			if (!emailAddress.isEmpty()) {
				tempEmailAddresses.add(emailAddress.toLowerCase());
			}
		}
		// The HashSet loses order, so sorting afterwards is what keeps the order stable.
		HashSet<String> set = new HashSet<String>(tempEmailAddresses);
		// The caller's list is changed in place rather than returned.
		emailAddresses.clear();
		emailAddresses.addAll(set);
		Collections.sort(emailAddresses);
	}
	
	/**
	 * Is a user in a list of users
	 * 
	 * @param user The user to check for in the list
	 * @param users The list of users to check in
	 * @return true if the user is in the list, otherwise false.
	 */
	private boolean isUserInList(User user, List<User> users) {
		// Users are matched by name, not by identity or metadata id.
		boolean found = false;
		for (int i=0; i<users.size(); i++) {
			if (user.getName().equals(users.get(i).getName())) {
				found = true;
				break;
			}
		}
		return found;
	}	
}
