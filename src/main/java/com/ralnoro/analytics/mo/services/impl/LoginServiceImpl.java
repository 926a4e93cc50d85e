package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.InitializationFailedException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MigrationFailedException;
import com.ralnoro.analytics.mo.exceptions.NotAuthorizedToUseMOServicesException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.user.UserApplicationActions;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextService;
import com.ralnoro.ci.services.common.bctx.BusinessContextServiceImpl;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.session.UniqueClientIDHolder;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class implements ILoginService of make operational services
 */
public class LoginServiceImpl implements ILoginService {

	/** Logger for this class */
	private final static Logger log = Logger.getLogger(LoginServiceImpl.class.getName());

	/** cached result of the setinit check */
	private static boolean _validSetinit = false;

	/**
		indicate that we have either checked for a valid setinit or not
	**/
	private static boolean _setinitChecked = false;
	
	/**
	 * When the system property is absent this defaults to true, so licenses are checked through
	 * metadata unless the property is explicitly set to something other than "true".
	 */
	private boolean useMetadataLicense = Boolean.parseBoolean(System.getProperty("sas.ci.split.compute.tier","true"));
	
	private static final String MO_PROD = "PRODNUM152";
	private static final String MO_OPTENG_PROD = "PRODNUM537";
	
	private static final String LASR_PROD = "PRODNUM815";

	private AuthorizationHelper authorizationHelper;

@Override
	public LoginInfo login() throws MOException {
		boolean initLogin = false;
		return login(false, initLogin);
	}

	@Override
	public LoginInfo login(Locale locale) throws MOException {
		if(null != locale){
			// A null locale leaves the current locale holder unchanged.
			LocaleHolder.set(locale);
		}
		return login();
	}

	@Override
	public LoginInfo login(boolean initLogin) throws MOException {
		return login(false, initLogin);
	}

	/**
	 * Login for REST calls; the created user is marked as expirable.
	 * @return login information of the current user
	 * @throws MOException
	 */
	@Override
	public LoginInfo restLogin() throws MOException {
		boolean initLogin = false;
	    log.debug("REST login == true");
		// REST users are marked as expirable and always go through the full checks.
		return login(true, false);
	}


	/**
	 * Authenticates a user and sets up the user session
	 *
	 * @param expirable whether the user is marked as expirable
	 * @param initLogin true when called during the initialization phase
	 * @return login information of the current user
	 * @throws MOException
	 */
	private LoginInfo login(boolean expirable, boolean initLogin) throws MOException {
		log.info("login(" + expirable +"," + initLogin + ")");
		LoginInfo loginInfo = new LoginInfo();
		WorkspaceConnection workspaceConnection = null;
		String sessionId  = null;
		
		String criticalSectionName = getClass().getName() + ".login";
		CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
		try {
			// lock the critical section such that only one thread can enter at a time
			// this prevents multiple logins for the same user in the same session
			criticalSection.enter();

			sessionId = WebAppContext.getContextService().getSessionId();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " is trying to login with sessionID: " + sessionId  + " clientID: " + UniqueClientIDHolder.get());

			User user = WebAppContext.getContextService().getUser();
			// A session user named "not_set" is treated as not logged in, so login continues and
			// replaces it.
			if( user != null && !user.getName().equals("not_set")) {

				// user already logged in, so we can return without logging in again
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " with sessionID: " + sessionId + " is already logged in, do not login again");
				loginInfo.setUser(user);
				loginInfo.setUserSessionId(sessionId);
				loginInfo.setConfigurationInfo(WebAppContext.getConfiguration().getConfigurationInfo());
				return loginInfo;
			}

			// check for valid setinit.sas
			if( isSetinitValid() == false ) {
				String message = Messages.getInstance().getValue("LOGIN_INVALID_SETINIT_txt");
				log.error(message);
				throw new MOException(message);
			}
			log.info("User " + WebAppContext.getContextService().getCurrentUserName() + " logged in");

			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();

			PersonInterface person = WebAppContext.getMetadataServer().getPerson(userContext);
			// value object of user permissions,
			UserApplicationActions userApplicationActions = authorizationHelper.getUserApplicationActions(userContext);

			// Initialization-phase logins skip the group membership and capability checks.
			if (initLogin == false) {

				String moUsersGroupName = WebAppContext.getConfiguration().getMOUserGroupName();
				// Group membership is checked before capabilities. A user who fails both gets the
				// group message.
				if( isPersonMemberOfMOUsersGroup(person) == false ) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " is NOT a member of the MO users group: " + moUsersGroupName);
					String message = Messages.getInstance().getValue("LOGIN_INVALID_USER_NOT_MEMBER_OF_MO_USER_GROUP_fmt_txt", moUsersGroupName);
					throw new NotAuthorizedToUseMOServicesException(message);
				}
				else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " is a member of the MO users group: " + moUsersGroupName);
				}

				// check if authorized to use MO application
				if (userApplicationActions.isAuthorizedToUseMOServices() == false) {
					// user is NOT authorized to use MO application
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " is NOT authorized to use MO because this user is not granted any MO application capabilities");
					String message = Messages.getInstance().getValue("LOGIN_INVALID_USER_NOT_AUTHORIZED_TO_USE_MO_txt");
					throw new NotAuthorizedToUseMOServicesException(message);
				}
				else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " is authorized to use MO");
				}
			}

			user = getUser(person, userApplicationActions, initLogin);
			user.setExpirable(expirable);

			loginInfo.setUser(user);
			loginInfo.setUserSessionId(sessionId);

			// Add installation (!) settings that may be set even when a user is not logged in
			loginInfo.setConfigurationInfo(WebAppContext.getConfiguration().getConfigurationInfo());

			// isLasrLicensed runs first. Because of the short-circuit, the configuration is read
			// only when LASR is licensed, and a cached false result skips it as well.
			loginInfo.getConfigurationInfo().setLasrLicensedAndConfigured(isLasrLicensed() && isLasrConfigured());
			loginInfo.getConfigurationInfo().setLasrPersistenceEnabled(WebAppContext.getConfiguration().isLasrPersistenceEnabled());

			// add user to session
			WebAppContext.getContextService().addUserToSession(user);

			if (initLogin == false) {

				// perform initialization and migration if 1. performed flag is false and 2. required flag is true and
				// is NOT called during init phase
				// if both required flags are true, perform migration after init.

				if (WebAppContext.getConfiguration().getInitializationRequiredFlag() == true
						&& WebAppContext.getConfiguration().getInitializationPerformedFlag() == false) {
					initializeMetadata();
				}

				if (WebAppContext.getConfiguration().getMigrationRequiredFlag() == true
						&& WebAppContext.getConfiguration().getMigrationPerformedFlag() == false) {
					// do not run the migration if it has already been run
					Boolean   ranMigration = (Boolean) WebAppContext.getMoSharedDataRegion().get(ranMigrationFlag);
					if (ranMigration == null || !ranMigration.booleanValue()){
						WebAppContext.getMigrationService().doMigration();
						// migration can possibly change some metadata, so re-initialize metadata (use same flag)
						initializeMetadata();
						// The flag is set only after both the migration and the re-initialization
						// return normally. A failure in either leaves it unset, so a later login
						// retries.
						WebAppContext.getMoSharedDataRegion().put(ranMigrationFlag, Boolean.TRUE);
					} // end if ranMigration
				} // end if migration
			} // end if initLogin == false

		} // end try
		catch (MOException e) {
			// log and then rethrow
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception was thrown during login: " + e.getMessage());
			throw e;
		}
		catch (ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception was thrown during login: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception was thrown during login: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		catch (InitializationFailedException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception was thrown during login: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		catch (MigrationFailedException ex) {
			// A migration failure does not fail the login. By this point the user has already been
			// added to the session, so the loginInfo built above is returned.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following Migration exception was thrown during login: " + ex.getMessage(), ex);
			// ignore migration exception during login
		}
		finally {
			// unlock the critical section
			// other threads from the same HTTP session can now enter
			criticalSection.exit();
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
		
		return loginInfo;
	}

	/**
	 * Performs initialization
	 * @throws InitializationFailedException
	 */
	private void initializeMetadata() throws InitializationFailedException {

		WorkspaceConnection workspaceConnection = null;
		StoredProcessReturnValue returnValue;
		try {
			// initialization always done using the pooledWorkspaceConnection
			log.debug("InitializationService: Requesting Pooled Workspace Server to perform initialization.");
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();

			returnValue = WebAppContext.getInitializationStoredProcess().initializeMetadata(workspaceConnection);

			if (returnValue.isSuccess()) {
				log.debug("InitializationService: Initialization was SUCCESSFUL.");
			}
			else if (returnValue.isError()) {
				// an error occurred
				log.debug("InitializationService: Initialization FAILED. "
						+ returnValue.getStoredProcessName() + " returned "
						+ returnValue.getErrorCode() + ".");
				throw new InitializationFailedException(
						"InitializationService: Initialization FAILED. "
								+ returnValue.getStoredProcessName()
								+ " returned " + returnValue.getErrorCode() + ".");
			}
		} catch (MOException e)	{
			// MOException is logged and rethrown as an initialization failure
			log.debug("InitializationService: Caught MOException with message " + e.getMessage() + ".");
			throw new InitializationFailedException("InitializationService: Initialization FAILED. " + e.getMessage());

		} finally {
			// close this pooled workspace connection
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
	}


	/**
	 * Checks for the validity of the setinit.sas file
	 *
	 * @return true if setinit.sas is valid
	 * @throws MOException
	 */
	private boolean isSetinitValid() throws MOException {

		// This cache is static, so one check serves every instance and every user. A false result
		// is cached too. If the check throws, the flags are left untouched and the next login
		// tries again.
		if (_setinitChecked == true) {
			return _validSetinit;
		}

		boolean validSetinit = false;
		WorkspaceConnection workspaceConnection = null;
		try {
			if (!useMetadataLicense){
				// make a new workspace connection for this thread
				workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();

				StoredProcessReturnValue returnValue =
						WebAppContext.getUserStoredProcess().validateSetinit(workspaceConnection);
				if (returnValue.isSetinitValid()) {
					validSetinit = true;
				}
			} else{
				
				ConfigurationService cs = new ConfigurationService();

				// determine if the current user has the required licenses
				UserContextInterface userContext =
					WebAppContext.getContextService().getUserContext();
				Map<String, Boolean> licenses = cs.checkProductLicenses(userContext, new String[] {MO_PROD, MO_OPTENG_PROD});
					
				// Both product licenses must be reported true. The map values are Boolean objects
				// that get unboxed here, so the service has to return an entry for each requested
				// key.
				if (licenses.get(MO_PROD) && licenses.get(MO_OPTENG_PROD)){
					validSetinit = true;
				}
			}
		
			
			
		} catch (Exception ex) {
			throw new MOException(ex);
		} finally {
			// close this pooled workspace connection
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
		// The result is stored only after the check has finished without an exception.
		_validSetinit = validSetinit;  // save resulting valid state
		_setinitChecked = true;

		return validSetinit;
	}

	/**
		Cached result of the LASR license check
	 **/

	private static boolean _lasrLicenseChecked = false;
	private static boolean _lasrLicensed = false;

	private boolean isLasrLicensed() throws MOException {

		// This is a static cache like the setinit one. The first completed check decides the
		// answer for all later logins until the class is reloaded.
		if (_lasrLicenseChecked == true) {
			return _lasrLicensed;
		}

		boolean lasrLicensed = false;
		WorkspaceConnection workspaceConnection = null;
		try {
			// make a new workspace connection for this thread
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();

			if (!useMetadataLicense){
				StoredProcessReturnValue returnValue =
					WebAppContext.getUserStoredProcess().checkLasrSetinit(workspaceConnection);
				if (returnValue.isLasrLicensed()) {
					lasrLicensed = true;
				}
			}
			else{
				ConfigurationService cs = new ConfigurationService();

				// determine if the current user has the required licenses
				UserContextInterface userContext =
					WebAppContext.getContextService().getUserContext();
				lasrLicensed = cs.checkProductLicense(userContext, LASR_PROD);
				if (lasrLicensed) {
					StoredProcessReturnValue returnValue =
							WebAppContext.getUserStoredProcess().updateLasrProperties(workspaceConnection);
					// A failure to populate the LASR properties is only logged at debug level. The
					// product still counts as licensed.
					if (returnValue.isError()){
						String errorMessage = userContext.getName() +
								" SAS code failed to populate LASR property values. Attempts to publish to LASR may not work properly.  Contact your SAS Administrator for help with this problem.";
						log.debug(errorMessage);
					}
				}
			}

			} catch (Exception e) {
			throw new MOException(e);
		} finally {
			// close this pooled workspace connection
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
		_lasrLicensed = lasrLicensed;  // save resulting valid state
		_lasrLicenseChecked = true;

		return lasrLicensed;
	}


	private boolean isLasrConfigured() throws MOException {

		boolean lasrConfigured = false;

		// LASR is configured when host, port, library and folder are all set
		Configuration configuration = WebAppContext.getConfiguration();

		String lasrHost = configuration.getLasrAnalyticServerHost();
		String lasrPort = configuration.getLasrAnalyticServerPort();

		String lasrLibrary = configuration.getLasrLibraryName();
		String lasrFolder = configuration.getLasrFolderName();

		// Each of the four settings must be non-empty and must not equal "UNDEFINED" in any letter
		// case. For example, a host that is set with a port of "undefined" gives false.
		lasrConfigured = !StringUtil.isEmpty(lasrHost) && !lasrHost.equalsIgnoreCase("UNDEFINED") &&
						 !StringUtil.isEmpty(lasrPort) && !lasrPort.equalsIgnoreCase("UNDEFINED") &&
						 !StringUtil.isEmpty(lasrLibrary) && !lasrLibrary.equalsIgnoreCase("UNDEFINED") &&
						 !StringUtil.isEmpty(lasrFolder) && !lasrFolder.equalsIgnoreCase("UNDEFINED");

		return lasrConfigured;
	}


	/**
	 * Determine if a specific person is a member of the MO users group.
	 * Checks for nested (embedded) groups.
	 *
	 * @param person person specified
	 * @return true if user is a member of MO users group
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private boolean isPersonMemberOfMOUsersGroup( PersonInterface person )
			throws ServiceException, RemoteException {

		boolean member = false;

		// Only direct groups come back from the person. Nested groups are collected below.
		List<IdentityGroupInterface> identityGroups =	person.getIdentityGroups();

		List<String> userGroupNames = new ArrayList<String>();

		populateNestedUserGroupNames(userGroupNames, identityGroups);

		String moUsersGroupName = WebAppContext.getConfiguration().getMOUserGroupName();

		// List.contains uses an exact, case-sensitive string match against the configured group
		// name.
		member = userGroupNames.contains(moUsersGroupName);

		return member;
	}

	/**
	 * Collect the names of the given identity groups and, recursively,
	 * of their nested groups.
	 *
	 * @param userGroupNames list the group names are added to
	 * @param identityGroups list of identity groups
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private void populateNestedUserGroupNames(List<String> userGroupNames, List<IdentityGroupInterface>identityGroups)
			throws ServiceException, RemoteException {

		// for each identity group
		for (IdentityGroupInterface group : identityGroups) {

			// get the group name
			String groupName = group.getName();

			// if not already in the list then add it, otherwise loop has been detected
			if (!userGroupNames.contains(groupName)) {
				userGroupNames.add(groupName);

				// also check identity groups of this group for nested identity groups
				populateNestedUserGroupNames(userGroupNames, group.getIdentityGroups());
			}
		}
	}

	/**
	 * Create a User object
	 *
	 * @param person person of the current user
	 * @param userApplicationActions user permissions
	 * @param initLogin true when called during the initialization phase
	 * @return user
	 * @throws ServiceException, RemoteException, MOException
	 */
	private User getUser(PersonInterface person,
			UserApplicationActions userApplicationActions, boolean initLogin ) throws ServiceException,
			RemoteException, MOException {
		User user = new User();

		// get the user metadata Id from the context
		String userMetadataId = person.getIdentifier();
		user.setMetadataId(userMetadataId);
		// get the user name from the context
		user.setName(person.getName());
		user.setDisplayName(person.getDisplayName());
		// get the user id from the context
		String username = (person.getUserIds().isEmpty() ? "" : person
				.getUserIds().get(0));

		user.setUsername(username);

		// get the resolved user id from the context, which can differ from person.getUserIds().get(0)
		String resolvedUserId = WebAppContext.getContextService().getUserContext().getResolvedUserId();
		user.setResolvedUserId(resolvedUserId);

		// get the user email from the context
		String email = (person.getEmails().isEmpty() ? "" : person.getEmails().get(0).getAddress());
		user.setEmail(email);

		// default user ID that is unknown
		int userId = -1;

		// only perform the following on login after initialization
		// (initialization does not yet create the user in datastore, so skip it)
		if (initLogin == false) {

			// look up the datastore user and set in user value object
			userId = getUserId(user);
		}

		// During the initialization phase, or for an administrative login, the id stays -1 and no
		// datastore lookup happens.
		user.setUserId(userId);

		user.setUserApplicationActions(userApplicationActions);

		return user;
	}

	/**
	 * Open a new workspace connection and get the user id (authenticated user)
	 *
	 * @param user user for which Id to be retrieved
	 * @return user id returned
	 * @throws MOException
	 */
	private int getUserId(User user) throws MOException {
		int userId = -1;
		WorkspaceConnection workspaceConnection = null;
		try {
			// get the pooled workspace connection
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();

			// add the user information passed in to the metadata user listing
			StoredProcessReturnValue returnValue = WebAppContext.getUserStoredProcess().login(workspaceConnection, user);
			// get the returned user id
			userId = returnValue.getId();
			// A returned id of -1 is treated as a failure even when no failure flag is set. The
			// checks below run in a fixed order, so if several flags are set, the first match
			// decides the message.
			if (returnValue.isLoginFailure()|| userId == -1) {
				String moUsersGroupName = WebAppContext.getConfiguration().getMOUserGroupName();
				String moUserName = WebAppContext.getContextService().getCurrentUserName();
				if (returnValue.isLoginFailureInvalidSetinitProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_SETINIT_txt");
					log.error(message);
					throw new MOException(message);
				}
				else if (returnValue.isLoginFailureMometaProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_SHARE_SERVER_NOT_AVAILABLE_txt");
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " login failed: Could not access datastore via Share Server.");
					throw new MOException(message);
				}
				else if (returnValue.isLoginFailureDatastoreProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_DATASTORE_TABLES_NOT_ACCESSIBLE_txt");
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " login failed: Could not access datastore tables.");
					throw new MOException(message);
				}
				else if (returnValue.isLoginFailureOMRGroupProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_MO_USER_GROUP_NOT_EXIST_fmt_txt", moUsersGroupName);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " login failed: " + moUsersGroupName + " does not exist.");
					throw new MOException(message);
				}
				else if (returnValue.isLoginFailureNotMOUserProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_USER_NOT_MEMBER_OF_MO_USER_GROUP_fmt_txt", moUsersGroupName );
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " is NOT a member of the MO users group: "  + moUsersGroupName);
					// This throws the same exception type as the group check in login, so callers
					// can treat both as an authorization failure.
					throw new NotAuthorizedToUseMOServicesException(message);
				}
				else if (returnValue.isLoginFailureUserCreateProblem()) {
					String message = Messages.getInstance().getValue("LOGIN_INVALID_UNABLE_TO_CREATE_MO_USER_fmt_txt", moUserName);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " login failed: Could not create datastore user.");
					throw new MOException(message);
				}
				else {
					// default: no valid datastore user ID was returned
					String message =Messages.getInstance().getValue("LOGIN_INVALID_UNABLE_TO_RETRIEVE_MO_USER_fmt_txt", moUserName);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " login failed: Invalid datastore user ID returned.");
					throw new MOException(message);
				}
			}
		} finally {
			// close this pooled workspace connection
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
		return userId;
	}

	/**
	 * Logout the user
	 *
	 * @throws MOException
	 */
	@Override
	public void logout() throws MOException {
		log.info("logout()");
		User currentUser = null;
		try {
			currentUser = WebAppContext.getContextService().getUser();
		}
		catch (RemoteException re) {
			log.error("Could not retrieve current user due to: " + re.getMessage());
			throw new MOException(re.getMessage());
		}

		// Logging out a session that has no user is a no-op.
		if( currentUser == null ) {
			// There is no user associated with this session - no need to logout
			return;
		}

		// Abort logout() if this is a user holding a singleton (and so not re-claimable) performspace
		if( currentUser.isPermanent() ) {
			log.info("currentUser " + currentUser.getName() + " is permanent - abort logout()");
			return;
		}

		try {
			// A failure here only logs a warning. The cleanup in finally still runs.
			new AttachmentsHelper().removeTemporaryAttachments( currentUser );
		} catch (Exception e) {
			// With no message to show, the exception itself is logged so that its stack trace is
			// kept.
			if (e.getMessage() == null) {
				log.warn("Could not remove temporary attachments.", e);
			}
			else {
				log.warn("Could not remove temporary attachments due to: " + e.getMessage());
			}
		}
		finally
		{
			// Skip the cleanup if this is a user holding a singleton (and so not re-claimable) performspace
			if( !currentUser.isPermanent() ) {
				try {
					List<Alert> alerts = WebAppContext.getAlertService().getSubscribedAlerts(UserUtil.getAlertId(currentUser));
					for(Alert a : alerts) {
						// Only alerts with registration type 0 are deleted. All other subscribed
						// alerts survive logout.
						if(a.getRegistrationType() == 0)
							WebAppContext.getAlertService().delete(a.getId());
					}
					// The context logout runs last, after the scheduler connections and session
					// locks that belong to this session are released. Any exception in this block
					// skips the remaining steps and is only logged.
					WebAppContext.getSchedulerServiceUtil().cleanupSchedulerConnections();
					WebAppContext.getLockingService().releaseSessionLocks(true);
					WebAppContext.getContextService().logout();
				} catch (Exception e) {
					log.error("Error logging out user " + currentUser + ": " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Set the business context information in the session
	 *
	 * @param bcInfo BusinessContextInformation object
	 * @throws MOException
	 */
	@Override
	public void setSessionBusinessContextInfo(BusinessContextInformation bcInfo) throws MOException {
		try {
			WebAppContext.getContextService().addBusinessContextInformationToSession(bcInfo);

		} catch (RemoteException re) {
			log.error(
					WebAppContext.getContextService().getCurrentUserName() +
					" the following error occurred when MO tried to set the BusinessCOntextInformation " +
					WebAppContext.getContextService().getCurrentUserName() + " from CIShell: " +
					re.getMessage() );
			throw new MOException( re.getMessage() );
		}
	}

    @Override
    public void setSessionBusinessContextInfo(String businessContextId) throws MOException
    {
        BusinessContextService bcService = new BusinessContextServiceImpl();
        BusinessContextRecord bcr = bcService.load(businessContextId, true);

        BusinessContextInformation bcInfo = new BusinessContextInformation();

        String folderPath = bcr.getRootDataFolderPath();

        Folder bcFolder = new Folder();
        // The folder name is the last path segment. For example, "/a/b/Sales" gives "Sales".
        File f = new File(bcr.getRootDataFolderPath());

        bcFolder.setOmrFullPathName(folderPath);
        // The content and business-context-relative paths are left empty. Only the full metadata
        // path is filled in.
        bcFolder.setContentFullPathName("");
        bcFolder.setName(f.getName());
        bcFolder.setBcRelativePathName("");

        bcInfo.setBusinessContextExternalId(bcr.getUid());
        bcInfo.setBusinessContextFolder(bcFolder);
        bcInfo.setBusinessContextName(bcr.getName());
        // The repository id and name are left empty for contexts loaded by id.
        bcInfo.setBusinessContextRepositoryMetadataId("");
        bcInfo.setBusinessContextRepositoryName("");

        setSessionBusinessContextInfo(bcInfo);
    }

    /**
	 * Collect user session information.
	 *
	 * @param filterIds
	 * list of ids (optional, null to find user session information for all users)
	 * @return a map of session id to UserSessionVO objects with user and session information
	 * @throws MOException
	 */
	@Override
	public Map<String, UserSessionVO> getMOUserSessions(List<String> filterIds) throws MOException {

		Map<String, UserSessionVO> userSessions = new HashMap<String, UserSessionVO>();

		try {

			// use session id in filter id list, otherwise build the list of ids of all users
			List<String> idList = filterIds;
			// A null filter means every known session. An empty list gives an empty map.
			if( idList == null ) {
				idList = WebAppContext.getContextService().getSessionIds();
			}


			// for each id in the id list
			for (String id : idList) {

				try {
					UserSessionVO usvo = WebAppContext.getContextService().getUserSessionVO(id);
					// The map is keyed by the session id held in the value object, not by the id
					// that was passed in.
					userSessions.put(usvo.sessionId, usvo);
				}
				catch (Exception re) {
					log.error("The following exception was thrown when MO tried to process the user list from CIShell: " + re.getMessage());
				}
			}

		} catch (Exception e) {
			log.error("The following exception was thrown ", e);
		}

		return userSessions;
	}

	@Override
	public LoginInfo adminlogin( boolean permanent ) throws MOException {
		LoginInfo loginInfo = new LoginInfo();
		WorkspaceConnection workspaceConnection = null;
		String sessionId  = null;

		// Admin logins use a separate critical section name, so they do not block regular logins.
		String criticalSectionName = getClass().getName() + ".adminlogin";
		CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
		try {
			// lock the critical section such that only one thread can enter at a time
			// this prevents multiple admin logins for the same user in the same session

			criticalSection.enter();

			sessionId = WebAppContext.getContextService().getSessionId();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " is trying to login with sessionID: " + sessionId );

			User user = WebAppContext.getContextService().getUser();
			// A session user named "not_set" is treated as not logged in, as in the normal login.
			if( user != null && !user.getName().equals("not_set")) {
				// user already logged in, so we can return without logging in again
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " with sessionID: " + sessionId + " is already logged in, do not login again");
				loginInfo.setUser(user);
				loginInfo.setUserSessionId(sessionId);
				loginInfo.setConfigurationInfo(WebAppContext.getConfiguration().getConfigurationInfo());
				return loginInfo;
			}

			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();

			PersonInterface person    = WebAppContext.getMetadataServer().getPerson(userContext);

			// value object of user permissions,
			UserApplicationActions userApplicationActions = authorizationHelper.getUserApplicationActions(userContext);

			// Passing true skips the datastore user lookup, so an administrative user always has
			// user id -1. No setinit, group or capability check is done on this path.
			user = getUser(person, userApplicationActions, true );
			// A permanent user is later exempt from logout cleanup.
			user.setPermanent( permanent );

			loginInfo.setUser(user);

			loginInfo.setUserSessionId(sessionId);
			loginInfo.setConfigurationInfo(WebAppContext.getConfiguration().getConfigurationInfo());

			// add user to session
			WebAppContext.getContextService().addUserToSession(user);

		} // end try
		catch( Exception e ) {
			// log and then rethrow
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception was thrown during administrative login: " + e.getMessage(), e);

			// Every failure, including runtime exceptions, is wrapped in a MOException.
			throw new MOException(e);
		}
		finally {
			// unlock the critical section
			// other threads from the same HTTP session can now enter
			criticalSection.exit();
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}

		return loginInfo;
	}

	@Override
	public int getBCObjectCount(String bcId) throws MOException {
		int count = 0;
		count = MOOMRQueries.getBCObjectCount(bcId);
		return count;
	}

	/**************************************************************************
	 *
	 * Setter methods
	 */

	public void setAuthorizationHelper( AuthorizationHelper authorizationHelper ) {
		this.authorizationHelper = authorizationHelper;
	}

	@Override
	public void logoutByAdministrator(String sharedKey) {
		WebAppContext.getContextService().logoutByAdministrator(sharedKey);
	}


	/**
	 * This is the key in the shared data region that records a completed migration.
	 */
	private static final String ranMigrationFlag = "com.ralnoro.analytics.mo.services.impl.LoginServiceImpl.ranMigrationFlag";
}
