/*
 * Decides whether the current user may read or write an input data item or a scenario, and which
 * application capabilities they hold, by querying the injected metadata server and context
 * service. The logMessage overloads first confirm over a pooled workspace connection that the item
 * exists, then ask the metadata server directly. The two-argument overloads fetch the item's
 * metadata object, turn its ReadMetadata and WriteMetadata permissions into an AuthorizationLevel
 * and compare that level with the requested AuthLevel. Capability checks read a name-to-Boolean
 * map for the configured software component, and the assert methods turn a missing capability into
 * an MOException.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.ErrorCodeHelper;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.db.IScenarioDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.user.UserApplicationActions;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthorizationHelper
{

	private static final Logger log = Logger.getLogger(AuthorizationHelper.class);

	/**
	 * Requested access level; in the logMessage overloads any value other than READ, NONE
	 * included, is checked as a write request.
	 */
	public enum AuthLevel
	{
		READ, WRITE, NONE
	};

	/**
	 * The two permission names requested from the metadata authorization util and matched in
	 * getAuthorization; permission entries with any other name are ignored.
	 */
	private static final List<String>	permissionsList	= Arrays.asList("ReadMetadata", "WriteMetadata");

	/**
	 * Spring injects this field and the ones below; no shown method checks them for null, so the
	 * helper must come from the container before use.
	 */
	@Autowired
	private IMetadataServer	metadataServer;
	@Autowired
	private Configuration	configuration;
	@Autowired
	private IInputDataDB	inputDataDB;
	@Autowired
	private IScenarioDB	scenarioDB;
	@Autowired
	private IContextService	contextService;
	@Autowired
	private WorkspaceConnectionFactory	workspaceConnectionFactory;

	/**
	 *
	 * @param authLevel
	 * @param inputDataId
	 * @param logMessage
	 * @throws MOException
	 */
	public boolean isUserAuthorizedForInputData(AuthLevel authLevel, int inputDataId, String logMessage) throws MOException
	{
		// Stays false for a missing item, but inputDataExists(int) throws MOException in that
		// case, so a missing item reaches the caller as an exception rather than as false.
		boolean authorized = false;
		if (inputDataExists(inputDataId))
		{
			authorized = isAuthorizedForInputData(authLevel, inputDataId);
			if (!authorized)
			{
				// Denials are only logged at debug level, prefixed with the current user name; the
				// caller decides what false means.
				log.debug(contextService.getCurrentUserName() + " " + logMessage);
			}
		}
		return authorized;

	}

	/**
	 *
	 * @param authLevel
	 * @param inputDataId
	 * @throws MOException
	 */
	private boolean isAuthorizedForInputData(AuthLevel authLevel, int inputDataId) throws MOException
	{
		User currentUser;
		// A RemoteException from the context service is logged and rethrown as MOException
		// carrying only its message.
		try
		{
			currentUser = contextService.getUser();
		}
		catch (RemoteException e)
		{
			log.error(e.getMessage());
			throw new MOException(e.getMessage());
		}
		//check whether the user is authorized to see that data
		if (currentUser != null)
		{
			String currentUserMetadataId = currentUser.getMetadataId();
			// Only READ selects the read check; WRITE and NONE both take the write check.
			if (authLevel == AuthLevel.READ)
			{
				return metadataServer.isUserAuthorizedForReadInputData(currentUserMetadataId, inputDataId);
			}
			else
			{
				return metadataServer.isUserAuthorizedForWriteInputData(currentUserMetadataId, inputDataId);
			}
		}
		else
		{
			throw new MOException(Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt",
					ClusterUtil.getClusterID()));
		}

	}

	/**
	 *
	 * @param authLevel
	 * @param scenarioId
	 * @param logMessage
	 * @throws MOException
	 */
	public boolean isUserAuthorizedForScenario(AuthLevel authLevel, int scenarioId, String logMessage)
			throws MOException
	{
		boolean authorized = false;
		try
		{
			// scenarioExists(int) throws when the scenario has no name, so execution continues
			// past this test only for an existing scenario.
			if (scenarioExists(scenarioId))
			{
				//check whether the user is authorized to see that data
				User currentUser = contextService.getUser();
				// Unlike the input data path, a null user here leaves authorized false instead of
				// throwing.
				if (currentUser != null)
				{
					String currentUserMetadataId = currentUser.getMetadataId();
					if (authLevel == AuthLevel.READ)
					{
						authorized = metadataServer.isUserAuthorizedForReadScenario(currentUserMetadataId, scenarioId);
					}
					else
					{
						authorized = metadataServer.isUserAuthorizedForWriteScenario(currentUserMetadataId, scenarioId);
					}
				}
				if (!authorized)
				{
					log.debug(contextService.getCurrentUserName() + " " + logMessage);
				}
			}
		}
		catch (RemoteException e)
		{
			// Any RemoteException raised inside the try is reported with the scenario user-id
			// message and the cluster id; the original message only goes to the log.
			log.error(e.getMessage());
			String errorMessage = Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt",
					ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		}
		return authorized;
	}

	/**
	 *
	 * @param inputDataId
	 */
	public boolean inputDataExists(int inputDataId, boolean exceptionOnFalse) throws MOException
	{
		// Existence is decided by whether the item's name lookup returns a non-empty string; when
		// exceptionOnFalse is set, an absent item throws MOException instead of returning false.
		WorkspaceConnection workspaceConnection = null;
		boolean inputDataExists = false;
		try
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			String name = inputDataDB.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
			workspaceConnectionFactory.close(workspaceConnection);
			if (!StringUtil.isEmpty(name))
			{
				inputDataExists = true;
			}
			else
			{
				log.debug(contextService.getCurrentUserName() + " input data with ID " + inputDataId
						+ " does not exist in the datastore.");
				if (exceptionOnFalse)
				{
					throw new MOException(Messages.getInstance().getValue("Item.no.longer.exists.txt"));
				}
			}
		}
		finally
		{
			// The finally block releases the connection even when the name lookup or the absence
			// exception throws.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataExists;
	}

	/**
	 * Scenario counterpart of inputDataExists(int, boolean): an empty scenario name means absent,
	 * and exceptionOnFalse chooses between throwing and returning false.
	 */
	public boolean scenarioExists(int scenarioId, boolean exceptionOnFalse) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		boolean inputDataExists = false;
		try
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			String name = scenarioDB.getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
			workspaceConnectionFactory.close(workspaceConnection);
			if (!StringUtil.isEmpty(name))
			{
				inputDataExists = true;
			}
			else
			{
				log.debug(contextService.getCurrentUserName() + " scenario with ID " + scenarioId
						+ " does not exist in the datastore.");
				if (exceptionOnFalse)
				{
					throw new MOException(Messages.getInstance().getValue("Item.no.longer.exists.txt"));
				}
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataExists;
	}

	/**
	 *
	 * @param inputDataId
	 */
	public boolean inputDataExists(int inputDataId) throws MOException
	{
		// Default to throwing an exception on false
		return inputDataExists(inputDataId, true);
	}

	/**
	 *
	 * @param scenarioId
	 */
	public boolean scenarioExists(int scenarioId) throws MOException
	{
		// Default to throwing an exception on false
		WorkspaceConnection workspaceConnection = null;
		// Starts true and never changes, because an absent scenario throws at the empty-name
		// check; the method therefore returns true or throws.
		boolean scenarioExists = true;
		try
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			String name = scenarioDB.getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
			workspaceConnectionFactory.close(workspaceConnection);
			if (StringUtil.isEmpty(name))
			{
				// Unlike scenarioExists(int, boolean), this path writes no debug line before
				// throwing.
				throw new MOException(Messages.getInstance().getValue("Item.no.longer.exists.txt"));
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return scenarioExists;
	}

	/**
	 * Metadata-based check: unlike the logMessage overload, it neither checks the datastore for
	 * the item nor logs a denial. A null metadata object yields the denied level, so the check
	 * fails.
	 */
	public boolean isUserAuthorizedForInputData(AuthLevel authLevel, int inputDataId) throws MOException
	{

		AuthorizationLevel permittedLevel = getUserInputDataAuthLevel(inputDataId);
		return isAuthorized(authLevel, permittedLevel);
	}

	/**
	 * Scenario counterpart, using the MOScenario metadata type.
	 */
	public boolean isUserAuthorizedForScenario(AuthLevel authLevel, int scenarioId) throws MOException
	{
		AuthorizationLevel permittedLevel = getUserScenarioAuthLevel(scenarioId);
		return isAuthorized(authLevel, permittedLevel);
	}

	private boolean isAuthorized(AuthLevel checkLevel, AuthorizationLevel allowedLevel)
	{
		// allowedLevel is never null here, because getAuthorization always returns a level.
		if (log.isDebugEnabled())
		{
			log.debug("verify authLevel== " + checkLevel + " allowed auth level == " + allowedLevel.toString());
		}
		// Read-only passes only READ checks, denied passes nothing, and any other code, write
		// included, passes every check, NONE included. Example: READONLY with a WRITE check
		// returns false, and WRITE with a READ check returns true.
		switch (allowedLevel.getAuthorizationLevelCode())
		{
			case AuthorizationLevel.AUTHORIZATION_READONLY_CODE: // Read permission is only allowed for read checks
				return checkLevel == AuthLevel.READ;
			case AuthorizationLevel.AUTHORIZATION_DENIED_CODE: // No authorization
				return false;
			default: // Allow the check
				return true;
		}
	}

	private AuthorizationLevel getUserInputDataAuthLevel(int datastoreId) throws MOException
	{
		try
		{
			// The numeric id is sent as a string together with the MOInputData type name; an
			// MOException from the lookup is passed on unchanged.
			MetadataInterface metadataInterface = metadataServer
					.getMetadataInterface(Integer.toString(datastoreId), "MOInputData");
			AuthorizationLevel authorized = getAuthorization(metadataInterface);

			return authorized;
		}
		catch (MOException e)
		{
			throw e;
		}
	}

	private AuthorizationLevel getUserScenarioAuthLevel(int datastoreId) throws MOException
	{
		try
		{
			// Same lookup as for input data, with the MOScenario type name.
			MetadataInterface metadataInterface = metadataServer
					.getMetadataInterface(Integer.toString(datastoreId), "MOScenario");
			AuthorizationLevel authorized = getAuthorization(metadataInterface);
			return authorized;
		}
		catch (MOException e)
		{

			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	private AuthorizationLevel getAuthorization(MetadataInterface metadataInterface)
	{
		// Without a metadata object no permissions can be read, so access is denied.
		if (metadataInterface == null)
		{
			return AuthorizationLevel.AUTHORIZATION_DENIED;
		}
		// Denied is the starting value and is kept when neither flag is granted, or when any
		// exception is thrown below, because the catch only prints the stack trace.
		AuthorizationLevel authorized = AuthorizationLevel.AUTHORIZATION_DENIED;
		try
		{
			UserContextInterface userContext = contextService.getUserContext();
			PersonInterface personInterface = metadataServer.getPerson(userContext);
			log.debug("Retrieving permissions  for user : " + personInterface.getName());
			AuthorizationInfoInterface authorizationInfoInterface = metadataInterface.getAuthorizationUtil()
					.getAuthorizations(personInterface, permissionsList);

			boolean readGranted = false, writeGranted = false;
			List<PermissionInfoInterface> permissionInfoInterfaceList = authorizationInfoInterface
					.getPermissionInfoList();
			// Each matching entry sets its flag to whether its type is GRANT, so a later entry for
			// the same permission overrides an earlier one, and any non-GRANT type leaves the flag
			// false.
			for (PermissionInfoInterface permissionInfoInterface : permissionInfoInterfaceList)
			{
				String perm = permissionInfoInterface.getPermission();
				PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();
				boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT);
				if (perm.equals("ReadMetadata"))
				{
					readGranted = granted;
				}
				else if (perm.equals("WriteMetadata"))
				{
					writeGranted = granted;
				}
			}

			// Write outranks read: write granted with read not granted still yields
			// AUTHORIZATION_WRITE, which isAuthorized also lets pass READ checks.
			if (writeGranted)
			{
				authorized = AuthorizationLevel.AUTHORIZATION_WRITE;
			}
			else if (readGranted)
			{
				authorized = AuthorizationLevel.AUTHORIZATION_READONLY;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return authorized;
	}

	/**
	 * Returns object with information whether user has been granted access to certain capabilities.
	 *
	 * @throws MOException
	 */
	public UserApplicationActions getUserApplicationActions() throws MOException
	{
		try
		{
			// Resolves the current user's context and delegates to the overload; a RemoteException
			// is wrapped in MOException.
			return getUserApplicationActions(contextService.getUserContext());
		}
		catch (RemoteException e)
		{
			throw new MOException(e);
		}
	}

	/**
	 * Returns true if all the capabilities in the array are granted to user.
	 *
	 * @throws MOException
	 */
	public boolean isGrantedCapability(String... capabilities) throws MOException
	{
		UserContextInterface userContext;
		try
		{
			userContext = contextService.getUserContext();
		}
		catch (RemoteException e)
		{
			throw new MOException(e);
		}
		// Capabilities are looked up for the software component named in configuration.
		String softwareComponentName = configuration.getSoftwareComponentProperties().getMoSoftwareComponentName();

		Map<String, Boolean> applicationActionsMap = metadataServer.getApplicationActions(userContext,
				softwareComponentName);

		log.debug(contextService.getCurrentUserName() + " check what capabilities this user has been granted access to");

		// Every named capability must be granted, and a missing key or FALSE fails at once.
		// Example: with map {A=true, B=false}, asking for A and B returns false at B, while an
		// empty argument list returns true.
		for (String capability : capabilities)
		{
			Boolean granted = applicationActionsMap.get(capability);

			if (granted == null || !granted.booleanValue())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 *
	 * @param userContext
	 * @throws MOException
	 */
	public UserApplicationActions getUserApplicationActions(UserContextInterface userContext) throws MOException
	{
		log.debug(contextService.getCurrentUserName() + " check what capabilities this user has been granted access to");
		String softwareComponentName = configuration.getSoftwareComponentProperties().getMoSoftwareComponentName();

		Map<String, Boolean> applicationActionsMap = metadataServer.getApplicationActions(userContext,
				softwareComponentName);
		Boolean grantedManageInputData = applicationActionsMap.get("MktoptManageInputData");
		Boolean grantedPerformScenarioAnalysis = applicationActionsMap.get("MktoptPerformScenarioAnalysis");
		Boolean grantedPromoteScenario = applicationActionsMap.get("MktoptPromoteScenario");
		Boolean grantedManageOptimizationGroup = applicationActionsMap.get("MktoptManageOptimizationGroup");
		Boolean grantedAssignPreferredScenario = applicationActionsMap.get("MktoptAssignPreferredScenario");
		Boolean grantedPromotePreferredScenario = applicationActionsMap.get("MktoptPromotePreferredScenario");

		// Only non-null entries are copied, so an action absent from the map leaves its field at
		// the value the new object starts with.
		UserApplicationActions userApplicationActions = new UserApplicationActions();
		if (grantedManageInputData != null)
		{
			userApplicationActions.setGrantedManageInputData(grantedManageInputData);
		}
		if (grantedPerformScenarioAnalysis != null)
		{
			userApplicationActions.setGrantedPerformScenarioAnalysis(grantedPerformScenarioAnalysis);
		}
		if (grantedPromoteScenario != null)
		{
			userApplicationActions.setGrantedPromoteScenario(grantedPromoteScenario);
		}
		log.debug(contextService.getCurrentUserName() + " granted manage input data: "
				+ (userApplicationActions.isGrantedManageInputData() ? "yes" : "no"));
		log.debug(contextService.getCurrentUserName() + " granted perform scenario analysis: "
				+ (userApplicationActions.isGrantedPerformScenarioAnalysis() ? "yes" : "no"));
		log.debug(contextService.getCurrentUserName() + " granted promoted scenario: "
				+ (userApplicationActions.isGrantedPromoteScenario() ? "yes" : "no"));

		// The optimization-group and preferred-scenario flags are copied only when the static
		// WebAppContext configuration reports marketing automation integration; otherwise they
		// keep their initial values even if the map grants them.
		if (WebAppContext.getConfiguration().isIntegratedWithMarketingAutomation())
		{
			if (grantedManageOptimizationGroup != null)
			{
				userApplicationActions.setGrantedManageOptimizationGroup(grantedManageOptimizationGroup);
			}
			if (grantedAssignPreferredScenario != null)
			{
				userApplicationActions.setGrantedAssignPreferredScenario(grantedAssignPreferredScenario);
			}
			if (grantedPromotePreferredScenario != null)
			{
				userApplicationActions.setGrantedPromotePreferredScenario(grantedPromotePreferredScenario);
			}
			log.debug(contextService.getCurrentUserName() + " granted manage optimization group: "
					+ (userApplicationActions.isGrantedManageOptimizationGroup() ? "yes" : "no"));
			log.debug(contextService.getCurrentUserName() + " granted assign preferred scenario: "
					+ (userApplicationActions.isGrantedAssignPreferredScenario() ? "yes" : "no"));
			log.debug(contextService.getCurrentUserName() + " granted promote preferred scenario: "
					+ (userApplicationActions.isGrantedPromotePreferredScenario() ? "yes" : "no"));
		}

		return userApplicationActions;
	}

	/**
	 * Throw an exception if user does not have the capability to manage input data.
	 * @throws MOException
	 */
	public void assertInputDataCapabilities() throws MOException
	{
		// A single capability checked through isGrantedCapability; the other assert methods follow
		// the same pattern.
		String[] inputDataCapabilities = { "MktoptManageInputData" };
		// Falls back to the JVM default locale when LocaleHolder holds none, so the error message
		// is built from a non-null locale.
		Locale locale = LocaleHolder.get();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		if (!isGrantedCapability(inputDataCapabilities))
		{
			throw new MOException(ErrorCodeHelper.getErrorMessage(ErrorCode.NO_CAPABILITY_ANONYMOUS, locale));
		}
	}

	/**
	 * Throw an exception if user does not have the capability to assign preferred scenario.
	 * @throws MOException
	 */
	public void assertPreferredScenarioAssignment() throws MOException
	{
		// Requires MktoptAssignPreferredScenario; unlike getUserApplicationActions, this check
		// does not depend on the marketing automation integration flag.
		String[] preferredScenarioCapabilities = { "MktoptAssignPreferredScenario" };
		Locale locale = LocaleHolder.get();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		if (!isGrantedCapability(preferredScenarioCapabilities))
		{
			throw new MOException(ErrorCodeHelper.getErrorMessage(ErrorCode.NO_CAPABILITY_ANONYMOUS, locale));
		}
	}

	/**
	 * Throw an exception if user does not have the capability to perform scenario Analysis
	 * @throws MOException
	 */
	public void assertScenarioCapabilities() throws MOException
	{
		// Requires MktoptPerformScenarioAnalysis only.
		String[] scenarioCapabilities = { "MktoptPerformScenarioAnalysis" };
		Locale locale = LocaleHolder.get();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		if (!isGrantedCapability(scenarioCapabilities))
		{
			throw new MOException(ErrorCodeHelper.getErrorMessage(ErrorCode.NO_CAPABILITY_ANONYMOUS, locale));
		}
	}

	/**
	 * Throw an exception if user does not have the capability to promote the solution
	 *
	 * @throws MOException
	 */
	public void assertPromoteSolutionCapabilities() throws MOException
	{
		// Requires MktoptPromoteScenario; MktoptPromotePreferredScenario is not checked here.
		String[] promoteCapabilities = { "MktoptPromoteScenario" };
		Locale locale = LocaleHolder.get();

		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		if (!isGrantedCapability(promoteCapabilities))
		{
			throw new MOException(ErrorCodeHelper.getErrorMessage(ErrorCode.NO_CAPABILITY_ANONYMOUS, locale));
		}
	}
}
