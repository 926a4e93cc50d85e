package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.configmanager.EnvironmentProperties;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.RemoteServicesException;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.user.UserGroup;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.SASLibraryStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;
import edu.umd.cs.findbugs.annotations.NonNull;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Connects the application to the metadata server. It checks the connection settings at
 * construction and answers person, email, capability and identity group lookups against the user's
 * auth server or a given child server.
 */
public class MetadataServer implements IMetadataServer {

    private static final Logger log = Logger.getLogger(MetadataServer.class.getName());
    private static final String DEFAULT_LIB_REF = "mo";
    
    private static final String SAS_BASE_ENGINE = "BASE";
    private static final String SAS_NUMERIC_COLUMN_TYPE = "N";
    /**
     * Search template that asks the server to return a library's Id, Name and Desc together with
     * its Extension Name/Value pairs, so a single search loads them all.
     */
    private static final String SAS_LIBRARY_ID_NAME_DESCRIPTION_WITH_EXTENSIONS_TEMPLATE = "<Templates>"
            + "\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\">"
            + "       <Extensions/>"
            + "\t</SASLibrary>"
            + "\t<Extension Name=\"\" Value=\"\">"
            + "\t</Extension>"
            + "</Templates>";
    
    /**
     * Search template that fills a library's tables, extensions and using packages, plus the
     * tables of a database schema and the columns of a physical table, in one round trip.
     */
    private static final String SAS_LIBRARY_WITH_EXTENSIONS_TEMPLATE = "<Templates>"
            + "\t<SASLibrary>"
            + "\t\t<Tables/> "
            + "    <Extensions/> "
            + "    <UsingPackages/>"
            + "\t</SASLibrary>"
            + "\t<DatabaseSchema>"
            + "\t\t<Tables/>"
            + "\t</DatabaseSchema>"
            + "\t<PhysicalTable>"
            + "\t\t<Columns/>"
            + "\t</PhysicalTable>"
            + "</Templates>";
    
    /**
     * Used by the identity group searches so that MemberIdentities come back with the group;
     * populateUsersList and populatePersonInterfaceList walk those members.
     */
    private static final String USER_GROUP_MEMBERSHIP_TEMPLATE = "<Templates>"
            + "\t<IdentityGroup>"
            + "\t\t<MemberIdentities/>"
            + "\t</IdentityGroup>"
            + "</Templates>";
    /**
     * Used by the Person searches so EmailAddresses are loaded; getEmailAddress and createUser
     * read getEmails() from the result.
     */
    private static final String PERSON_TEMPLATE = "<Templates>"
            + "\t<Person>"
            + "\t\t<EmailAddresses/>"
            + "\t</Person>"
            + "</Templates>";

    private static final String OLAP_CUBE_TEMPLATE = "<Templates>"
            + "\t<Cube>"
            + "\t</Cube>"
            + "</Templates>";

    private static final String OLAP_SCHEMA_TEMPLATE = "<Templates>"
            + "\t<OLAPSchema>"
            + "\t\t<Cubes/>"
            + "\t</OLAPSchema>"
            + "</Templates>";

    private static final String PHYSICAL_TABLE_TEMPLATE = "<Templates>"
            + "\t<PhysicalTable>"
            + "\t</PhysicalTable>"
            + "</Templates>";

    /**
     * Folder paths end in a slash, so callers can append a name to them directly.
     */
    public static final String INPUT_DATA_FOLDER_PATH = "/Shared Data/Marketing Optimization/Marketing Optimization Input Data/";

    public static final String SCENARIO_FOLDER_PATH = "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/";

    private InformationServiceInterface informationService;
    private final Configuration configuration;
    private SASLibraryStoredProcess sasLibraryStoredProcess;
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    private EnvironmentProperties environmentProperties;


    /**
     *
     * @param configuration the configuration that contains all the metadata and
     * server information
     * @param envProperties the environment properties that contain the
     * connection details used to connect to the SAS servers.
     * @throws RemoteServicesException thrown if the environment properties are
     * missing or one of the required connection properties is empty.
     */
    public MetadataServer(Configuration configuration, Properties envProperties) throws RemoteServicesException {
        // The configuration is assigned before any check, so it is set even when the constructor
        // throws.
        this.configuration = configuration;
        // A null properties object fails at once. Otherwise every required OMR and admin setting
        // is checked in turn, and init runs only after all of them pass.
        if (envProperties == null) {
            String message = "Failed to retrieve the envProperties properties object from SharedServices using the following datasource SAS_APPLICATION_PROPERTY ... make sure that SAS local sevices is running";
            log.error(message);
            throw new RemoteServicesException(message);
        } else {
            this.environmentProperties = getEnvironmentProperties(envProperties);
            // The checks run in a fixed order: repository name, host, port, user, password, admin
            // user, admin password. Only the first empty value is reported. StringUtil.isEmpty
            // treats a missing key and an empty value alike.
            if (StringUtil.isEmpty(environmentProperties.getOmrName())) {
                String message = "Failed to retrieve the OMR repository name from JGroups using the following key omr_repository make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getOmrHost())) {
                String message = "Failed to retrieve the OMR host from JGroups using the following key omr_host make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getOmrPort())) {
                String message = "Failed to retrieve the OMR port from JGroups using the following key omr_port make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getOmrUsername())) {
                String message = "Failed to retrieve the OMR username from JGroups using the following key omr_user make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getOmrPassword())) {
                String message = "Failed to retrieve the OMR user password from JGroups using the following key omr_password make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getServerAdminUsername())) {
                String message = "Failed to retrieve the server admin username from JGroups using the following key server.admin.userid make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }
            if (StringUtil.isEmpty(environmentProperties.getServerAdminPassword())) {
                String message = "Failed to retrieve the server admin password from JGroups using the following key server.admin.password make sure that SAS remote sevices is running";
                log.error(message);
                throw new RemoteServicesException(message);
            }

            // init runs last so the configuration only ever receives a set of properties that
            // passed every check.
            init();
        }
    }

    public InformationServiceInterface getInformationService() {
        return informationService;
    }

    public void setInformationService(InformationServiceInterface informationService) {
        this.informationService = informationService;
    }

    public SASLibraryStoredProcess getSasLibraryStoredProcess() {
        return sasLibraryStoredProcess;
    }

    public void setSasLibraryStoredProcess(SASLibraryStoredProcess sasLibraryStoredProcess) {
        this.sasLibraryStoredProcess = sasLibraryStoredProcess;
    }

    public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
        return workspaceConnectionFactory;
    }

    public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
        this.workspaceConnectionFactory = workspaceConnectionFactory;
    }

    /**
     * Retrieves the environment properties from the application properties.
     *
     * @param envProperties application properties
     * @return environment properties to make a connection to the sas servers
     */
    private EnvironmentProperties getEnvironmentProperties(Properties envProperties) {
        // Copies only these seven keys. Any other entries in the application properties are
        // ignored, and a missing key gives a null value.
        EnvironmentProperties props = new EnvironmentProperties();
        props.setServerAdminUsername(envProperties.getProperty("server.admin.userid"));
        props.setServerAdminPassword(envProperties.getProperty("server.admin.password"));
        props.setOmrName(envProperties.getProperty("omr_repository"));
        props.setOmrHost(envProperties.getProperty("omr_host"));
        props.setOmrPort(envProperties.getProperty("omr_port"));
        props.setOmrUsername(envProperties.getProperty("omr_user"));
        props.setOmrPassword(envProperties.getProperty("omr_password"));
        return props;
    }

    /**
     * The initialization method.
     *
     * Passes the environment properties on to the configuration.
     */
    private void init() {
        // An error here is logged and swallowed, so construction still succeeds even if the
        // configuration rejects the properties.
        try {
            log.info(environmentProperties.getOmrUsername() + " Creating a connection to the metadata server to initialize the metadata server ID");
            configuration.setEnvironmentProperties(environmentProperties);
        } catch (Exception e) {
            log.error(e.toString());
            dumpDebugStackTrace(e);
        }
    }
    

    /**
     * Returns the metadata id of the current user, if id does not exist in the
     * metadata server, an empty string is returned
     *
     * @param userContext the SAS user context
     * @return the metadata id,  if record does not exist, an empty string is
     * returned.
     * @throws com.ralnoro.analytics.mo.exceptions.MOException
     */
    @Override
    public String getMetadataId(@NonNull UserContextInterface userContext) throws MOException {
        // The result stays "" when the context is null or no Person matches. An empty string, not
        // null, means "not found".
        String metadataId = "";
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve user metadata id for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            if (userContext != null) {
                ServerInterface mdServer = userContext.getAuthServer();

                // Matches Person objects on Name. The 0 is passed through to Filter as it stands.
                // When several people share a name, the first result is used.
                FilterInterface filter = new Filter("Name", 0, userContext.getName());
                filter.setType("Person");
                // retrieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                // use the first user found with that name
                if (!results.isEmpty()) {
                    PersonInterface person = results.get(0);
                    metadataId = person.getIdentifier();
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata id for user with name: " + userContext.getName());
                }
            }
            return metadataId;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            // All failures, including runtime exceptions, surface as MOException with the cause
            // kept.
            throw new MOException(e);
        }
    }

    /**
     * Retrieves the email address of the current user from shared services
     *
     * @param userContext UserContextInterface
     * @return email address retrieved from shared services, if record not found,
     * returns an empty string
     * @throws MOException generic exception thrown
     */
    @Override
    public String getEmailAddress(@NonNull UserContextInterface userContext) throws MOException {
        String emailAddress = "";
        try {
            // A null context returns "" without touching the server, even though the parameter is
            // marked @NonNull.
            if (userContext == null) {
                return emailAddress;
            } else {
                String userName = userContext.getName();
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve email address for user with name: " + userName);
                ServerInterface mdServer = userContext.getAuthServer();
                FilterInterface filter = new Filter("Name", 0, userName);
                filter.setType("Person");
                filter.setOMRTemplate(PERSON_TEMPLATE);
                // rertieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                if (!results.isEmpty()) {
                    PersonInterface person = results.get(0);
                    // Only the first email is used. A person with no emails gives "".
                    if (!person.getEmails().isEmpty()) {
                        // retrieve the first email address for the person ...
                        emailAddress = ((EmailInterface) person.getEmails().get(0)).getAddress();
                    } else {
                        if (log.isDebugEnabled()) {
                            log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find email address for user with name: " + userName);
                        }
                    }
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata object for user with name: " + userName);
                }
            }
            return emailAddress;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            // Only the message is passed on here, so the original stack trace is lost to callers;
            // it is logged at debug only.
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Retrieves the user person object from shared services
     *
     * @param userContext UserContextInterface
     * @return person object retrieved from shared services
     * @throws com.ralnoro.analytics.mo.exceptions.MOException generic exception
     */
    @Override
    public PersonInterface getPerson(@NonNull UserContextInterface userContext) throws MOException {
        // Returns null when the context is null or the name is unknown, so callers must check for
        // null.
        PersonInterface person = null;
        try {

            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve user metadata object for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            if (userContext != null) {
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Name", 0, userContext.getName());
                filter.setType("Person");
                filter.setOMRTemplate(PERSON_TEMPLATE);
                // rertieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                if (!results.isEmpty()) {
                    person = results.get(0);
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata object for user with name: " + userContext.getName());
                }
            }
            return person;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }
    }

    /**
     * Same lookup as getPerson, but against a given child server. A null childServer returns null
     * without searching.
     */
    public PersonInterface getPersonByName(String name, ChildServerInterface childServer) throws MOException {
        PersonInterface person = null;
        try {

            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve user metadata object for user with name: " + name);

            if (childServer != null) {
                FilterInterface filter = new Filter("Name", 0, name);
                filter.setType("Person");
                filter.setOMRTemplate(PERSON_TEMPLATE);
                // rertieve the user's metadata object name from the meta data server via the given child server
                List<PersonInterface> results = childServer.search(filter);
                if (!results.isEmpty()) {
                    person = results.get(0);
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata object for user with name: " + name);
                }
            }
            return person;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }
    }

    private PersonInterface getPersonByMetadataId(UserContextInterface userContext, String userMetadataId) throws MOException {
        return getPersonByMetadataId(userContext, userMetadataId, null);

    }

    /**
     * A null childServer falls back to the user's auth server. In that case userContext must be
     * non-null or the call fails with MOException.
     */
    private PersonInterface getPersonByMetadataId(UserContextInterface userContext, String userMetadataId, ServerInterface childServer) throws MOException {
        PersonInterface person = null;
        try {
            ServerInterface mdServer = null;
            if (childServer == null) {
                mdServer = userContext.getAuthServer();
            } else {
                mdServer = childServer;
            }

            // Looks up by Id instead of Name, so the match does not depend on whether display
            // names are unique.
            FilterInterface filter = new Filter("Id", 0, userMetadataId);
            filter.setType("Person");
            filter.setOMRTemplate(PERSON_TEMPLATE);
            // rertieve the user's metadata object from the meta data server
            List<PersonInterface> results = mdServer.search(filter);
            if (!results.isEmpty()) {
                person = results.get(0);
            } else if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata object for user with user metadata id: " + userMetadataId);
            }
            return person;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }
    }

    /**
     * Gets the authorized actions of the software component with the given
     * name for the passed in user
     *
     * @param userContext UserContextInterface the context for the current user
     * @param softwareComponentName the software component name that the user is
     * allowed to perform actions on
     * @return Map<String, Boolean> the action identifiers mapped to whether
     * they are granted to the user
     * @throws MOException thrown if an error occurs trying to access shared
     * services to retireve the meta data
     */
    @Override
    public Map<String, Boolean> getApplicationActions(UserContextInterface userContext, String softwareComponentName) throws MOException {
        // Maps each action identifier to whether it is granted. An unknown component or one with
        // no authorizations gives an empty map, not an exception.
        Map<String, Boolean> applicationActionsMap = new HashMap<>();
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve MO capabilities for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            MetadataServerInterface mdServer = getMetadataServer(userContext);

            FilterInterface filter = new Filter("Name", 0, softwareComponentName);
            filter.setType("SoftwareComponent");

            List<SoftwareComponentInterface> results = mdServer.search(filter);
            // use the first software component found with that name
            if (!results.isEmpty()) {
                SoftwareComponentInterface sc = results.get(0);

                // If two authorizations share an identifier, the later one overwrites the earlier
                // one in the map.
                List<ApplicationAuthorization> applicationActions = mdServer.getApplicationActionsAuthorizations(sc);
                // verify that there are authorization records for the user
                if (!applicationActions.isEmpty()) {
                    for (ApplicationAuthorization action : applicationActions) {
                        applicationActionsMap.put(action.getActionIdentifier(), action.isGranted());
                        if (log.isDebugEnabled()) {
                            log.debug(WebAppContext.getContextService().getCurrentUserName() + " capability: " + action.getName() + " granted:" + (action.isGranted() ? "yes" : "no"));
                        }
                    }
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " this user has not been granted any MO capabilities");
                }
            } else {
                // A missing component is logged as an error, yet the caller still gets an empty
                // map back.
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not find software component with name: " + softwareComponentName);
            }
            return applicationActionsMap;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            throw new MOException(e.getMessage());
        }
    }

    @Override
    public UserGroup getUserGroupWithId(String metadataId) throws MOException {
        UserGroup userGroup = null;
        try {

            // Uses the current user's context from WebAppContext, so this needs a user session.
            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = userContext.getAuthServer();

            FilterInterface filter = new Filter("Id", 0, metadataId);
            filter.setType("IdentityGroup");
            filter.setOMRTemplate(USER_GROUP_MEMBERSHIP_TEMPLATE);
            List<IdentityGroupInterface> results = mdServer.search(filter);
            if (!results.isEmpty()) {
                IdentityGroupInterface identityGroup = results.get(0);
                userGroup = getUserGroup(identityGroup);
            } else if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user group with metadata id: " + metadataId);
            }
            return userGroup;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            throw new MOException(e.getMessage());
        }
    }

    @Override
    public IdentityGroupInterface getIdentityGroupWithName(String name) {
        return getIdentityGroupWithName(name, null);
    }

    /**
     * Unlike the other lookups, this one never throws. Any failure is logged and null is returned,
     * which looks the same as "not found".
     */
    public IdentityGroupInterface getIdentityGroupWithName(String name, ServerInterface childServer) {
        IdentityGroupInterface identityGroupInterface = null;
        try {

            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = null;
            if (childServer == null) {
                mdServer = userContext.getAuthServer();
            } else {
                mdServer = childServer;
            }

            FilterInterface filter = new Filter("Name", 0, name);
            filter.setType("IdentityGroup");
            filter.setOMRTemplate(USER_GROUP_MEMBERSHIP_TEMPLATE);
            List<IdentityGroupInterface> results = mdServer.search(filter);
            if (!results.isEmpty()) {
                identityGroupInterface = results.get(0);
            } else if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find identity group with name: " + name);
            }
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
        }
        return identityGroupInterface;
    }

    @Override
    public UserGroup getUserGroupWithName(String name) throws MOException {
        UserGroup userGroup = null;
        try {
            // Because getIdentityGroupWithName swallows errors, a search failure here looks like a
            // missing group and only logs at debug.
            IdentityGroupInterface identityGroup = getIdentityGroupWithName(name);
            if (identityGroup != null) {
                userGroup = getUserGroup(identityGroup);
            } else if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user group with name: " + name);
            }
            return userGroup;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Flattens the group and all nested groups into one member list; person order follows the
     * depth-first walk.
     */
    private UserGroup getUserGroup(IdentityGroupInterface identityGroup) throws ServiceException, RemoteException {
        UserGroup userGroup = new UserGroup();
        // set the name of the user group
        userGroup.setName(identityGroup.getName());

        List<User> users = new ArrayList<>();
        // Shared across the whole recursion so that nested or cyclic group membership is visited
        // only once.
        List<String> namesOfGroupsAlreadyProcessed = new ArrayList<>();
        populateUsersList(identityGroup, users, namesOfGroupsAlreadyProcessed);
        userGroup.setMembers(users);

        return userGroup;
    }

    /**
     * Persons are added each time they are reached, so a person found through two groups appears
     * twice. Identities that are neither Person nor IdentityGroup are skipped.
     */
    private void populateUsersList(IdentityInterface object, List<User> users, List<String> namesOfGroupsAlreadyProcessed) throws RemoteException, ServiceException {
        if (object instanceof PersonInterface) {
            PersonInterface person = (PersonInterface) object;
            User user = createUser(person);
            users.add(user);

        } else if (object instanceof IdentityGroupInterface) {
            IdentityGroupInterface identityGroup = (IdentityGroupInterface) object;
            String groupName = identityGroup.getName();

            // ensure that each group is not processed twice
            if (!namesOfGroupsAlreadyProcessed.contains(groupName)) {

                // The name is marked before recursing; this is what stops a group that contains
                // itself, directly or indirectly, from looping forever.
                namesOfGroupsAlreadyProcessed.add(groupName);
                List<IdentityInterface> members = identityGroup.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    populateUsersList(members.get(i), users, namesOfGroupsAlreadyProcessed);
                }
            }
        }
    }

    /**
     * Copies name, display name, id and the first email. The email is "" when none exist.
     */
    public User createUser(PersonInterface person) throws RemoteException, ServiceException {
        User user = new User();
        user.setName(person.getName());
        user.setDisplayName(person.getDisplayName());
        user.setMetadataId(person.getIdentifier());

        String email = "";
        if (!person.getEmails().isEmpty()) {
            email = ((EmailInterface) person.getEmails().get(0)).getAddress();
        }
        user.setEmail(email);
        return user;
    }

    /**
     * Returns an empty list, never null, when the group is not found or the lookup fails.
     */
    private List<PersonInterface> getPersonsInIdentityGroupWithName(String name, ServerInterface childServer) {
        List<PersonInterface> personInterfaceList = new ArrayList<>();
        try {
            IdentityGroupInterface identityGroup = getIdentityGroupWithName(name, childServer);
            if (identityGroup != null) {
                List<String> namesOfGroupsAlreadyProcessed = new ArrayList<>();
                populatePersonInterfaceList(identityGroup, personInterfaceList, namesOfGroupsAlreadyProcessed);

            } else if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user group with name: " + name);
            }
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
        }
        return personInterfaceList;
    }

    /**
     * Same walk as populateUsersList but keeps the raw PersonInterface objects, with the same
     * duplicate and same-name rules.
     */
    private void populatePersonInterfaceList(IdentityInterface object, List<PersonInterface> personInterfaceList, List<String> namesOfGroupsAlreadyProcessed) throws RemoteException, ServiceException {
        if (object instanceof PersonInterface) {
            PersonInterface personInterface = (PersonInterface) object;
            personInterfaceList.add(personInterface);

        } else if (object instanceof IdentityGroupInterface) {
            IdentityGroupInterface identityGroupInterface = (IdentityGroupInterface) object;
            String groupName = identityGroupInterface.getName();

            // ensure that each group is not processed twice
            if (!namesOfGroupsAlreadyProcessed.contains(groupName)) {

                namesOfGroupsAlreadyProcessed.add(groupName);
                List<IdentityInterface> members = identityGroupInterface.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    populatePersonInterfaceList(members.get(i), personInterfaceList, namesOfGroupsAlreadyProcessed);
                }
            }
        }
    }

}
