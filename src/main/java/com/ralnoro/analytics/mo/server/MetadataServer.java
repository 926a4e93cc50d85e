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
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import java.util.LinkedList;
import com.ralnoro.analytics.mo.model.AttributeType;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.LibraryCategory;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.olap.CubeInterface;
import com.ralnoro.services.information.metadata.olap.OLAPSchemaInterface;
import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import edu.emory.mathcs.backport.java.util.Arrays;
import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.model.PublicObject;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
import com.ralnoro.analytics.mo.smartobject.entity.MOInputDataServiceImpl;
import com.ralnoro.analytics.mo.smartobject.entity.MOScenarioServiceImpl;
import com.ralnoro.analytics.mo.smartobject.util.OMRUtil;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import java.io.Serializable;
import java.util.Collection;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.metadata.remote.ExternalIdentity;
import com.ralnoro.metadata.remote.Group;

/**
 * Connects the application to the metadata server. It checks the connection settings at
 * construction and answers person, email, capability and identity group lookups against the user's
 * auth server or a given child server.
 * Server class to get and create (persist) metadata.
 * The <code>MetadataServer</code> class provides methods for retrieving objects
 * (smart-objects) from the Open Metadata Repository (OMR) using the smart-object framework.
 * Every lookup runs against the authenticated metadata server of the current user, so the results
 * depend on that user's permissions. Failures are logged and rethrown as MOException.
 */
public class MetadataServer implements IMetadataServer {

    /**
     * Instance of the Log4j logger to use for this class.
     * Shared logger; every message is prefixed with the current user name so that entries from
     * concurrent sessions can be told apart.
     */
    private static final Logger log = Logger.getLogger(MetadataServer.class.getName());
    /**
     * Library reference whose text matches the fallback libref that createUniqueLibref assigns
     * when the stored process reports an error or throws MOException.
     */
    private static final String DEFAULT_LIB_REF = "mo";
    
    /**
     * Engine name whose text matches the engine createLibrary sets on each new library before it
     * is written with update.
     */
    private static final String SAS_BASE_ENGINE = "BASE";
    /**
     * Column type code whose text getSASLibraryDO compares, trimmed and ignoring case, to map a
     * column to AttributeType.DECIMAL; any other code maps to AttributeType.STRING.
     */
    private static final String SAS_NUMERIC_COLUMN_TYPE = "N";
    /**
     * Template that asks for each library's Id, Name and Desc attributes and its Extensions
     * association, each extension with Name and Value. getSASLibraries(List) builds the same text
     * inline and reads only those fields, so a library loaded this way carries no tables,
     * directory or libref.
     */
    private static final String SAS_LIBRARY_ID_NAME_DESCRIPTION_WITH_EXTENSIONS_TEMPLATE = "<Templates>"
            + "\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\">"
            + "       <Extensions/>"
            + "\t</SASLibrary>"
            + "\t<Extension Name=\"\" Value=\"\">"
            + "\t</Extension>"
            + "</Templates>";
    
    /**
     * Template that loads a library with its Tables, Extensions and UsingPackages, any
     * DatabaseSchema with its Tables, and each PhysicalTable with its Columns. The library lookups
     * that call getSASLibraryDO build this same text inline, because those methods read tables,
     * columns, extensions and the directory package.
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
     * Template that makes an IdentityGroup search return the group's MemberIdentities association.
     * populateUsersList and populatePersonInterfaceList call getMembers on the groups found this
     * way to walk nested groups down to persons.
     */
    private static final String USER_GROUP_MEMBERSHIP_TEMPLATE = "<Templates>"
            + "\t<IdentityGroup>"
            + "\t\t<MemberIdentities/>"
            + "\t</IdentityGroup>"
            + "</Templates>";
    /**
     * Template that loads a Person together with its EmailAddresses association. getEmailAddress,
     * getPerson, getPersonByName and getPersonByMetadataId set it, so createUser and
     * getEmailAddress can read getEmails on the person they were given.
     */
    private static final String PERSON_TEMPLATE = "<Templates>"
            + "\t<Person>"
            + "\t\t<EmailAddresses/>"
            + "\t</Person>"
            + "</Templates>";

    /**
     * Template for Cube searches that names the Cube type and no associations;
     * getOlapCubesWithMetadataIds builds the same text inline and reads only the id and name.
     */
    private static final String OLAP_CUBE_TEMPLATE = "<Templates>"
            + "\t<Cube>"
            + "\t</Cube>"
            + "</Templates>";

    /**
     * Template for OLAPSchema searches that loads the schema's Cubes association, the same shape
     * getOlapCubeWithNameInSchema builds inline before scanning the cubes by name.
     */
    private static final String OLAP_SCHEMA_TEMPLATE = "<Templates>"
            + "\t<OLAPSchema>"
            + "\t\t<Cubes/>"
            + "\t</OLAPSchema>"
            + "</Templates>";

    /**
     * Template for PhysicalTable searches with no associations, matching the text
     * getPhysicalTablesWithNames builds inline; getTableDO reads only the id, the name and the
     * path URL of each table.
     */
    private static final String PHYSICAL_TABLE_TEMPLATE = "<Templates>"
            + "\t<PhysicalTable>"
            + "\t</PhysicalTable>"
            + "</Templates>";

    /**
     * Absolute folder path, ending in a slash, for input data objects. getFolderByPath appends a
     * slash to paths that lack one, so a path used with it resolves either way.
     */
    public static final String INPUT_DATA_FOLDER_PATH = "/Shared Data/Marketing Optimization/Marketing Optimization Input Data/";

    /**
     * Absolute folder path, ending in a slash, for scenario objects; like the input data path it
     * is resolved through getFolderByPath.
     */
    public static final String SCENARIO_FOLDER_PATH = "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/";

    /**
     * Service that createLibrary uses to make the new library in its folder and the Directory
     * object that holds its physical path. It is set only through setInformationService, so
     * createLibrary depends on that call having been made.
     */
    private InformationServiceInterface informationService;
    /**
     * The configuration.
     * The configuration for the MO REST services.
     */
    private final Configuration configuration;
    /**
     * Stored process that createUniqueLibref runs over a pooled workspace connection to get a
     * libref for a new library; set through setSasLibraryStoredProcess.
     */
    private SASLibraryStoredProcess sasLibraryStoredProcess;
    /**
     * Source of pooled workspace connections. createUniqueLibref borrows one per call and passes
     * it back to close in a finally block, including when the stored process fails.
     */
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    /**
     * Connection settings read from the application properties in the constructor, checked one by
     * one, and then handed to the configuration by init.
     */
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
        // Stored first because init, which runs only after every check below passes, writes the
        // validated environment properties into this same configuration object.
        this.configuration = configuration;
        // Without a properties object no setting can be read, so construction stops here with
        // RemoteServicesException instead of building a server with no connection details.
        if (envProperties == null) {
            String message = "Failed to retrieve the envProperties properties object from SharedServices using the following datasource SAS_APPLICATION_PROPERTY ... make sure that SAS local sevices is running";
            log.error(message);
            throw new RemoteServicesException(message);
        } else {
            // Copies seven keys into an EnvironmentProperties. The checks below run in a fixed
            // order and the first empty value stops construction with its own message; with
            // omr_host and omr_port both missing, only the host error is logged and thrown.
            this.environmentProperties = getEnvironmentProperties(envProperties);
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

            // Reached only when all seven settings passed their checks; init then passes them to
            // the configuration.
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
        // Maps each application property key to its field. Properties.getProperty gives null for
        // an absent key, and that null is what the constructor's StringUtil.isEmpty checks then
        // see.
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
        // A failure while handing the settings to the configuration is logged and not rethrown, so
        // construction still completes and the problem only shows later when the configuration is
        // used.
        try {
            log.info(environmentProperties.getOmrUsername() + " Creating a connection to the metadata server to initialize the metadata server ID");
            // The environment properties object is shared with the configuration, which is how
            // other parts of the program reach the repository host, port and credentials.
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
        // Starts empty, so a null context or a name that matches no Person both return an empty
        // string rather than null.
        String metadataId = "";
        try {
            // The log line copes with a null context even though the parameter is annotated
            // @NonNull; the null check below then skips the search.
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve user metadata id for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            if (userContext != null) {
                // Searches the context's own auth server, so the result depends on what that user
                // may see in the repository.
                ServerInterface mdServer = userContext.getAuthServer();

                // Name filter restricted to objects of type Person; no template is set because
                // only the identifier is read from the result.
                FilterInterface filter = new Filter("Name", 0, userContext.getName());
                filter.setType("Person");
                // retrieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                // use the first user found with that name
                if (!results.isEmpty()) {
                    // When several persons share the name, the first one the server returns is
                    // used and the rest are ignored.
                    PersonInterface person = results.get(0);
                    metadataId = person.getIdentifier();
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find user metadata id for user with name: " + userContext.getName());
                }
            }
            return metadataId;
        } catch (Exception e) {
            // Any failure, including a failed search, is logged and wrapped in MOException with
            // the original exception kept as its cause.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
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
        // Empty until an address is found. A null context, a user with no Person object, and a
        // person with no email addresses all return this empty string.
        String emailAddress = "";
        try {
            if (userContext == null) {
                return emailAddress;
            } else {
                // The context's name is the key for the Person search, so the email belongs to
                // whatever Person shares that name.
                String userName = userContext.getName();
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve email address for user with name: " + userName);
                ServerInterface mdServer = userContext.getAuthServer();
                FilterInterface filter = new Filter("Name", 0, userName);
                filter.setType("Person");
                // PERSON_TEMPLATE makes the server return the EmailAddresses association with the
                // person, which getEmails reads below.
                filter.setOMRTemplate(PERSON_TEMPLATE);
                // rertieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                if (!results.isEmpty()) {
                    PersonInterface person = results.get(0);
                    // getEmails is called twice, once for the empty test and once for the first
                    // address; when a person has several addresses only the first is returned.
                    if (!person.getEmails().isEmpty()) {
                        // retrieve the first email address for the person ...
                        emailAddress = person.getEmails().get(0).getAddress();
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
            // Only the message text is logged and passed into the new MOException; the full stack
            // goes to the debug log through dumpDebugStackTrace.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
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
        // Null when the context is null or when no Person has the context's name; an error in the
        // search is wrapped in MOException instead.
        PersonInterface person = null;
        try {

            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve user metadata object for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            if (userContext != null) {
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Name", 0, userContext.getName());
                filter.setType("Person");
                // The template loads email addresses too, so a caller can read them from the
                // returned person.
                filter.setOMRTemplate(PERSON_TEMPLATE);
                // rertieve the user's metadata object name from the meta data server via the server interface of the user conext
                List<PersonInterface> results = mdServer.search(filter);
                if (!results.isEmpty()) {
                    // First match wins when several persons have the same name.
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

    public PersonInterface getPersonByName(String name, ChildServerInterface childServer) throws MOException {
        // Same lookup as getPerson, but against the given child server instead of the user's auth
        // server. getAuthorizedUsers calls it to find the configured services user inside its own
        // child server. A null child server returns null without searching.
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
        // Null as the third argument makes the three-argument form search the context's auth
        // server.
        return getPersonByMetadataId(userContext, userMetadataId, null);

    }

    private PersonInterface getPersonByMetadataId(UserContextInterface userContext, String userMetadataId, ServerInterface childServer) throws MOException {
        // Returns the person with the given metadata id, or null when there is none; search
        // failures become MOException.
        PersonInterface person = null;
        try {
            ServerInterface mdServer = null;
            // A null child server falls back to the context's auth server, so the context must be
            // non-null on that path; when a child server is given the context is not touched.
            if (childServer == null) {
                mdServer = userContext.getAuthServer();
            } else {
                mdServer = childServer;
            }

            // Filter on the Id attribute, restricted to Person objects; only the first result is
            // used.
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
        // Each action identifier maps to whether it is granted. An unknown software component, or
        // one with no authorization records, returns this empty map; errors become MOException.
        Map<String, Boolean> applicationActionsMap = new HashMap<>();
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve MO capabilities for user with name: " + ((userContext != null) ? userContext.getName() : ""));

            // Capabilities come from the first server in the user's server list that is a
            // MetadataServerInterface, not from getAuthServer, because
            // getApplicationActionsAuthorizations is called on that interface.
            MetadataServerInterface mdServer = getMetadataServer(userContext);

            // Name filter restricted to SoftwareComponent objects; the first match is used.
            FilterInterface filter = new Filter("Name", 0, softwareComponentName);
            filter.setType("SoftwareComponent");

            List<SoftwareComponentInterface> results = mdServer.search(filter);
            // use the first software component found with that name
            if (!results.isEmpty()) {
                SoftwareComponentInterface sc = results.get(0);

                List<ApplicationAuthorization> applicationActions = mdServer.getApplicationActionsAuthorizations(sc);
                // verify that there are authorization records for the user
                if (!applicationActions.isEmpty()) {
                    for (ApplicationAuthorization action : applicationActions) {
                        // A repeated action identifier keeps the grant of the last record, because
                        // Map.put overwrites the earlier value.
                        applicationActionsMap.put(action.getActionIdentifier(), action.isGranted());
                        if (log.isDebugEnabled()) {
                            log.debug(WebAppContext.getContextService().getCurrentUserName() + " capability: " + action.getName() + " granted:" + (action.isGranted() ? "yes" : "no"));
                        }
                    }
                } else if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " this user has not been granted any MO capabilities");
                }
            } else {
                // A missing component is logged at error level but still returns the empty map
                // instead of throwing.
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not find software component with name: " + softwareComponentName);
            }
            return applicationActionsMap;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            // Only the message of the failure is carried into the MOException.
            throw new MOException(e.getMessage());
        }
    }

    @Override
    public UserGroup getUserGroupWithId(String metadataId) throws MOException {
        // Finds the IdentityGroup with the given metadata id on the current user's auth server and
        // flattens its members into a UserGroup; null when no group has that id.
        UserGroup userGroup = null;
        try {

            // The user context comes from WebAppContext, so this method needs a current user even
            // though it takes only an id.
            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = userContext.getAuthServer();

            FilterInterface filter = new Filter("Id", 0, metadataId);
            filter.setType("IdentityGroup");
            // USER_GROUP_MEMBERSHIP_TEMPLATE asks for the MemberIdentities association, which
            // getUserGroup walks through getMembers.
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
        // A null server makes the two-argument form search the current user's auth server.
        return getIdentityGroupWithName(name, null);
    }

    public IdentityGroupInterface getIdentityGroupWithName(String name, ServerInterface childServer) {
        // Errors are logged and swallowed here, so callers get null both for an unknown name and
        // for a failed search.
        IdentityGroupInterface identityGroupInterface = null;
        try {

            // The context is read even when a child server is given, but it is dereferenced only
            // when no child server is supplied.
            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = null;
            if (childServer == null) {
                mdServer = userContext.getAuthServer();
            } else {
                mdServer = childServer;
            }

            // Name filter for IdentityGroup objects with the membership template; if several
            // groups share the name, the first returned is used.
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
        // Resolves the group by name through getIdentityGroupWithName, which already swallows
        // search errors, then converts it; null when absent.
        UserGroup userGroup = null;
        try {
            IdentityGroupInterface identityGroup = getIdentityGroupWithName(name);
            if (identityGroup != null) {
                // getUserGroup can still throw service or remote errors while walking members, and
                // those become MOException below.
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

    private UserGroup getUserGroup(IdentityGroupInterface identityGroup) throws ServiceException, RemoteException {
        // The UserGroup takes its name from the top group only; nested groups contribute their
        // persons but not their names.
        UserGroup userGroup = new UserGroup();
        // set the name of the user group
        userGroup.setName(identityGroup.getName());

        List<User> users = new ArrayList<>();
        // One list of group names shared across the whole recursion, so a group reached twice or
        // through a cycle is expanded once.
        List<String> namesOfGroupsAlreadyProcessed = new ArrayList<>();
        populateUsersList(identityGroup, users, namesOfGroupsAlreadyProcessed);
        userGroup.setMembers(users);

        return userGroup;
    }

    private void populateUsersList(IdentityInterface object, List<User> users, List<String> namesOfGroupsAlreadyProcessed) throws RemoteException, ServiceException {
        // Persons become User records, groups are expanded member by member, and any other
        // identity type is ignored.
        if (object instanceof PersonInterface) {
            PersonInterface person = (PersonInterface) object;
            User user = createUser(person);
            // Only group names are de-duplicated, so a person who belongs to two nested groups is
            // added to the list twice.
            users.add(user);

        } else if (object instanceof IdentityGroupInterface) {
            IdentityGroupInterface identityGroup = (IdentityGroupInterface) object;
            String groupName = identityGroup.getName();

            // ensure that each group is not processed twice
            if (!namesOfGroupsAlreadyProcessed.contains(groupName)) {

                // The name is recorded before recursing into members, which is what stops a loop.
                // Example: A contains B and B contains A; A is recorded, B is recorded, and the
                // second visit to A is skipped. Two distinct groups with the same name are also
                // expanded only once.
                namesOfGroupsAlreadyProcessed.add(groupName);
                // getMembers is expected to return the members loaded through the membership
                // template used by the group searches.
                List<IdentityInterface> members = identityGroup.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    populateUsersList(members.get(i), users, namesOfGroupsAlreadyProcessed);
                }
            }
        }
    }

    public User createUser(PersonInterface person) throws RemoteException, ServiceException {
        // Copies name, display name and metadata id, then the first email address, or an empty
        // string when the person has none.
        User user = new User();
        user.setName(person.getName());
        user.setDisplayName(person.getDisplayName());
        user.setMetadataId(person.getIdentifier());

        String email = "";
        if (!person.getEmails().isEmpty()) {
            email = person.getEmails().get(0).getAddress();
        }
        user.setEmail(email);
        return user;
    }

    private List<PersonInterface> getPersonsInIdentityGroupWithName(String name, ServerInterface childServer) {
        // Flattens the named group's persons on the given server. An unknown group, or any error
        // while walking it, returns the list built so far, possibly empty, never null.
        List<PersonInterface> personInterfaceList = new ArrayList<>();
        try {
            IdentityGroupInterface identityGroup = getIdentityGroupWithName(name, childServer);
            if (identityGroup != null) {
                List<String> namesOfGroupsAlreadyProcessed = new ArrayList<>();
                // The name list is new for each call, so the same group can be walked again by a
                // later call.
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

    private void populatePersonInterfaceList(IdentityInterface object, List<PersonInterface> personInterfaceList, List<String> namesOfGroupsAlreadyProcessed) throws RemoteException, ServiceException {
        // Same walk as populateUsersList, but it keeps the PersonInterface objects themselves,
        // which getAuthorizedUsers needs for the authorization queries.
        if (object instanceof PersonInterface) {
            PersonInterface personInterface = (PersonInterface) object;
            // No de-duplication of persons here; getAuthorizedUsers removes repeated identifiers
            // itself in its batch path.
            personInterfaceList.add(personInterface);

        } else if (object instanceof IdentityGroupInterface) {
            IdentityGroupInterface identityGroupInterface = (IdentityGroupInterface) object;
            String groupName = identityGroupInterface.getName();

            // ensure that each group is not processed twice
            if (!namesOfGroupsAlreadyProcessed.contains(groupName)) {

                // Recorded before recursion, as in populateUsersList, so cyclic or shared group
                // memberships end.
                namesOfGroupsAlreadyProcessed.add(groupName);
                List<IdentityInterface> members = identityGroupInterface.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    populatePersonInterfaceList(members.get(i), personInterfaceList, namesOfGroupsAlreadyProcessed);
                }
            }
        }
    }
    
    /**
     * This method will return a list of SASLibraries that are to be viewed from an external
     * solution.
     *
     * @throws com.ralnoro.analytics.mo.exceptions.MOException
     */
    
    @Override
    public List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException {
        // Collects the libraries that carry an extension named MO_EXTERNAL_SOLUTIONS after
        // trimming; each is converted fully populated, with tables and columns.
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        // start is set only when debug is on, because only the debug timing line below reads it.
        long start=0;
        
        try {
            if(log.isDebugEnabled()){
                start=System.currentTimeMillis();
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "getExternalSolutionSASLibraries retrieve all sas libraries with extension: " + "MO_EXTERNAL_SOLUTIONS");
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        // No name or id component is added, so every library the user can see is fetched and
	        // filtering happens here in the client.
	        FilterInterface filter = new Filter();
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
	    			                  "\t<SASLibrary>"+
	    			                  "\t\t<Tables/>"+
                                    "     <Extensions/>"+
                                    "     <UsingPackages/>"+
	                                "\t</SASLibrary>"+
	                                "\t<DatabaseSchema>"+
	                                "\t\t<Tables/>"+
	                                "\t</DatabaseSchema>"+
	                                "\t<PhysicalTable>"+
	                                "\t\t<Columns/>"+
	                                "\t</PhysicalTable>"+
                                  "</Templates>");
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	// keep only the libraries that carry the external solutions extension
	    	for (SASLibraryInterface library : results) {
	    		// Refreshed before its extensions are read; getSASLibraryDO refreshes the library
	    		// again when it converts it.
	    		library.refresh();
	    		List<ExtensionInterface> extensions=library.getExtensions();
                for (ExtensionInterface extension:extensions){
                    String extensionName=extension.getName();
                    // The loop does not stop at the first match, so a library carrying the
                    // extension twice is added to the list twice.
                    if(extensionName!=null && extensionName.trim().equals("MO_EXTERNAL_SOLUTIONS")){
                        list.add(this.getSASLibraryDO(library, true, false));

                    }
                }
			}
            if(log.isDebugEnabled()){
                long last=System.currentTimeMillis();
                // Elapsed milliseconds divided by 1000 with integer division, so a call that took
                // 1999 ms logs as 1s.
                log.debug("getSASLibrariesForExternalSolution() time == "+((last-start)/1000)+"s");
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" SAS libraries found with extension: "+ "MO_EXTERNAL_SOLUTIONS");
                for (SASLibraryDO library:list){
                    log.debug("\tlibrary: " + library.getName());
                    List<TableDO> tables=library.getTables();
                    for(TableDO table:tables){
                        log.debug("\t\ttable: "+table.getName());
                    }
                }
            }
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			// Any failure, including one in the debug listing, becomes MOException with only the
			// message.
			throw new MOException(e.getMessage());
		}

		return list;
    }

    @Override
    public List<SASLibraryDO> getSASLibraries(List<String> excludeLibrariesWithMetadataIds) throws MOException {
    	// Timing starts before the search so the trace line covers the whole call.
    	long startTime = System.currentTimeMillis();
    	if (log.isTraceEnabled()) {
    		// This trace line and the isEmpty check below both call the list, so a null exclusion
    		// list cannot be passed.
    		log.trace("-> getSASLibraries(excluding"+excludeLibrariesWithMetadataIds.size()+" ids)");
    	}
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        
        try {
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve all sas libraries except for the following which have already been used to create input data in mo: " + excludeLibrariesWithMetadataIds );
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        // No template terms are added for tables or directories, so the SASLibraryDO objects
	        // built below carry only id, name, description and categories.
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        filter.setOMRTemplate("<Templates>"+
                                  "\t<SASLibrary Id=\"\" Name=\"\" Desc=\"\">"+
                                  "       <Extensions/>"+
                                  "\t</SASLibrary>"+
                                  "\t<Extension Name=\"\" Value=\"\">"+
                                  "\t</Extension>"+
                                  "</Templates>"
                                 );
            
            if(!excludeLibrariesWithMetadataIds.isEmpty()){
	            // exclude every given id
	            FilterComponent filterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(0));
                filterComponent.setAggregation(0);
                for(int i=1;i<excludeLibrariesWithMetadataIds.size();i++){
                    FilterComponent tempFilterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(i));
                    filterComponent.addComponent(tempFilterComponent);
                }
                filter.setFilterComponent(filterComponent);
            }
	    	
	    	// Results are handled as MetadataInterface because only generic attributes and
	    	// extensions are read from them.
	    	List<MetadataInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "found the following sas libraries: "+ getMetadataNamesForLogging(results) );
            }

	    	for (MetadataInterface metadataInterface : results) {
	    		// The id here comes from getReposId, while getSASLibraryDO uses getIdentifier for
	    		// the same field.
	    		String id = metadataInterface.getReposId();
	    		String name = metadataInterface.getName();
	    		String desc = metadataInterface.getDescription();
	    		
	    		SASLibraryDO libraryDO = new SASLibraryDO();
                
				libraryDO.setMetadataId(id);
				libraryDO.setName(name);
				libraryDO.setDescription(desc);
	    		
	    		List<ExtensionInterface> extensions = metadataInterface.getExtensions();
	    		
	    		// Only non-empty extension lists are scanned for category names.
	    		if (!extensions.isEmpty()) {
	    			addCategoriesToSASLibraryDO(libraryDO, extensions);					
	    		} 
				
				list.add(libraryDO); 
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}
        
    	// Reached only on success; a failure leaves through the MOException above without a trace
    	// line.
    	if (log.isTraceEnabled()) {
    		long duration = System.currentTimeMillis() - startTime;
    		log.trace("<- getSASLibraries() returns "+list.size()+" objects with "+duration+" milliseconds to run");
    	}
		return list;
    }
    
    /**
     * Joins the names with a comma and a space and no trailing separator; libraries A, B and C
     * give "A, B, C".
     */
    private String getMetadataNamesForLogging(List<MetadataInterface> list) throws RemoteException {
    	StringBuilder b = new StringBuilder();
    	int size = list.size();
    	for (int i = 0; i < size; i++) {
    		MetadataInterface metadataInterface = list.get(i);
    		b.append(metadataInterface.getName());
    		if (i < size - 1)
    			b.append(", ");
    	}
    	return b.toString();
    }

    @Override
    public Map<String, SASLibraryDO> getSASLibrariesMapWithMetadataIds(List<String> metadataIds) throws MOException {
        // Returns an empty map for a null list or when every id is empty; otherwise each library
        // found is keyed by its metadata id.
        Map<String, SASLibraryDO> map = new HashMap<String, SASLibraryDO>();
		try {
			if (metadataIds != null) {
				List<String> tempMetadataIds = new ArrayList<String>();

				// drop empty ids from the caller's list
				tempMetadataIds.addAll(metadataIds);
				// The caller's list is cleared and refilled in place, so after the call it holds
				// only the ids StringUtil.isEmpty does not reject, in their original order; three
				// ids of which the second is empty leave a list of two.
				metadataIds.clear();

				for (int i = 0; i < tempMetadataIds.size(); i++) {
					if (!StringUtil.isEmpty(tempMetadataIds.get(i))) {
						metadataIds.add(tempMetadataIds.get(i));
					}
				}

				if (!metadataIds.isEmpty()) {
					// Summary form with fullyPopulated false is enough because only top-level
					// fields are mapped.
					List<SASLibraryDO> list = getSASLibrariesWithMetadataIds(
							false, metadataIds);
					if (list != null && !list.isEmpty()) {
						for (SASLibraryDO libraryDO : list) {
							String metadataId = libraryDO.getMetadataId();
							// A library without an id is left out; if two results share an id, the
							// later one replaces the earlier.
							if (!StringUtil.isEmpty(metadataId)) {
								map.put(metadataId, libraryDO);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()
					+ " " + "the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
			// Only the message is carried into MOException.
			throw new MOException(e.getMessage());
		}

		return map;
    }
    
    @Override
	public List<SASLibraryDO> getSASLibrariesWithMetadataIds(boolean fullyPopulated, List<String> metadataIds)
			throws MOException {
    	// Start time for the trace line at the end of the method.
    	long startTime = System.currentTimeMillis(); 
    	if (log.isTraceEnabled()) {
    		// The trace line and the isEmpty check below both call metadataIds, so the list must
    		// be non-null.
    		log.trace("-> getSASLibrariesWithMetadataIds("+fullyPopulated+", "+(!metadataIds.isEmpty()?metadataIds.get(0):"Empty metadataID list")+")");
    	}
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();

        try {
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        filter.setOMRTemplate("<Templates>"+
	                              "\t<SASLibrary>"+
	            			      "\t\t<Tables/>"+
	                              "     <Extensions/>"+
	                              "     <UsingPackages/>"+
	           		              "\t</SASLibrary>"+
	        		              "\t<DatabaseSchema>"+
	        		              "\t\t<Tables/>"+
	        		              "\t</DatabaseSchema>"+
	        		              "\t<PhysicalTable>"+
	        		              "\t\t<Columns/>"+
	        		              "\t</PhysicalTable>"+
	                          "</Templates>");
	        
	        // One id gives a single Id component with operator code 0. With several, the first is
	        // given aggregation code 1 and the others are nested under it, so [A, B, C] sends A
	        // with B and C as subcomponents. An empty list adds no component, and every library is
	        // returned.
	        if(!metadataIds.isEmpty()){
	            // match any of the given ids
	            FilterComponent filterComponent=new FilterComponent("Id", 0, metadataIds.get(0));
	            if(metadataIds.size()>1){
		            filterComponent.setAggregation(1);
		            for(int i=1;i<metadataIds.size();i++){
		                FilterComponent tempFilterComponent=new FilterComponent("Id", 0, metadataIds.get(i));
		                filterComponent.addComponent(tempFilterComponent);
		            }
	            }
	            filter.setFilterComponent(filterComponent);
	        }
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()){
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" found the following sas libraries: "+ getLibraryNamesForLogging(results) );
            }

            // Each result goes through getSASLibraryDO, which refreshes it and adds tables and
            // columns only when fullyPopulated is true.
            for(SASLibraryInterface library:results){
                list.add(getSASLibraryDO(library,fullyPopulated,true));
            }
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " "  + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

    	if (log.isTraceEnabled()) {
    		long duration = System.currentTimeMillis() - startTime;
    		log.trace("<- getSASLibrariesWithMetadataIds() returns "+list.size()+" objects with "+duration+" milliseconds to run");
    	}
    	return list;
     }
    
    @Override
    public List<SASLibraryDO> getSASLibraries(boolean fullyPopulated, List<String> excludeLibrariesWithMetadataIds) throws MOException {
        // Same exclusion filter as getSASLibraries(List), but with the full template, so
        // getSASLibraryDO can add tables and columns when fullyPopulated is set.
        List<SASLibraryDO> list = new LinkedList<SASLibraryDO>();
        
        try {
            if(log.isDebugEnabled()) {
                // The debug line calls size() on the list, and the isEmpty check below needs it
                // too, so a null exclusion list cannot be passed.
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve all sas libraries except for the following " + excludeLibrariesWithMetadataIds.size() + " which have already been used to create input data in mo: " + excludeLibrariesWithMetadataIds);
            }
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter();
	        filter.setType("SASLibrary");
	        filter.setOMRTemplate("<Templates>"+
	                              "\t<SASLibrary>"+
	            			      "\t\t<Tables/>"+
	                              "     <Extensions/>"+
	                              "     <UsingPackages/>"+
	           		              "\t</SASLibrary>"+
	        		              "\t<DatabaseSchema>"+
	        		              "\t\t<Tables/>"+
	        		              "\t</DatabaseSchema>"+
	        		              "\t<PhysicalTable>"+
	        		              "\t\t<Columns/>"+
	        		              "\t</PhysicalTable>"+
	                          "</Templates>");
            
            if(!excludeLibrariesWithMetadataIds.isEmpty()){
	            // exclude every given id
	            FilterComponent filterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(0));
                filterComponent.setAggregation(0);
                for(int i=1;i<excludeLibrariesWithMetadataIds.size();i++){
                    FilterComponent tempFilterComponent=new FilterComponent("Id", 11, excludeLibrariesWithMetadataIds.get(i));
                    filterComponent.addComponent(tempFilterComponent);
                }
                filter.setFilterComponent(filterComponent);
            }
	    	
	    	// With no exclusions the search covers every library visible to the user.
	    	List<SASLibraryInterface> results = mdServer.search(filter);
            
            if(log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "found the following sas libraries: "+ getLibraryNamesForLogging(results) );
            }

            for(SASLibraryInterface library:results){
                list.add(getSASLibraryDO(library,fullyPopulated,true));
            }
		}
        catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

		return list;
    }
    
    @Override
	public List<SASLibraryDO> getSASLibrariesWithMetadataId(List<String> libraryMetadataIdList, boolean fullyPopulated) throws MOException {
		// Delegates with the two arguments in the other order.
		return getSASLibrariesWithMetadataIds(fullyPopulated, libraryMetadataIdList);
	}
    
    @Override
    public SASLibraryDO getSASLibrary(UserContextInterface userContext, String libraryMetadataId, boolean fullyPopulated) throws MOException {
        // Uses the auth server of the passed context rather than the one in WebAppContext; returns
        // null when no library has the id.
        SASLibraryDO libraryDO=null;
        
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve sas library with metadata id: "+ libraryMetadataId );
            ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter("Id", 0, libraryMetadataId);
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
        		              "\t<SASLibrary>"+
        		              "\t\t<Tables/>"+
	                          "     <Extensions/>"+
	                          "     <UsingPackages/>"+
	               		      "\t</SASLibrary>"+
	            		      "\t<DatabaseSchema>"+
	            		      "\t\t<Tables/>"+
	            		      "\t</DatabaseSchema>"+
	            		      "\t<PhysicalTable>"+
	            		      "\t\t<Columns/>"+
	            		      "\t</PhysicalTable>"+
	                          "</Templates>");
	    	
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	if(!results.isEmpty()){
                SASLibraryInterface library=results.get(0);
                // First result only; an Id filter is expected to match one library.
                libraryDO=getSASLibraryDO(library, fullyPopulated, true);
            }else{
                if(log.isDebugEnabled()){
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "could not find sas library with metadata id: "+ libraryMetadataId );
                }                
            }
            
			
		} catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
             dumpDebugStackTrace(e);
			throw new MOException(e.getMessage());
		}

		return libraryDO;
    }
    
    @Override
    public SASLibraryDO getSASLibraryWithId(String libraryMetadataId, boolean fullyPopulated) throws MOException {
        // Wraps the single id in a list; any result count other than exactly one, including zero,
        // returns null.
        List<String> libraryList=new LinkedList<String>();
        libraryList.add(libraryMetadataId);
    	List<SASLibraryDO> returnList=this.getSASLibrariesWithMetadataIds(fullyPopulated, libraryList);
    	if(returnList.size()==1){
    		return returnList.get(0);
    	}else{
    		log.debug(WebAppContext.getContextService().getCurrentUserName()+" could not find sas library with metadata id: "+ libraryMetadataId );
    	}
    	
    	return null;
    }
      
    @Override
    public SASLibraryDO getSASLibraryWithName(String name, boolean fullyPopulated)  throws MOException{
        // Name search on the current user's auth server; when several libraries share the name,
        // the first returned is converted.
        SASLibraryDO libraryDO=null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve sas library with name: "+ name );
	        UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
 	        ServerInterface mdServer = userContext.getAuthServer();
	    	
	        FilterInterface filter = new Filter("Name", 0, name);
	    	filter.setType("SASLibrary");
	    	filter.setOMRTemplate("<Templates>"+
                    "\t<SASLibrary>"+
                    "\t\t<Tables/>"+
		            "     <Extensions/>"+
		            "     <UsingPackages/>"+
            		"\t</SASLibrary>"+
         		    "\t<DatabaseSchema>"+
         		    "\t\t<Tables/>"+
         		    "\t</DatabaseSchema>"+
         		    "\t<PhysicalTable>"+
         		    "\t\t<Columns/>"+
         		    "\t</PhysicalTable>"+
		            "</Templates>");
	    	
	    	
	    	List<SASLibraryInterface> results = mdServer.search(filter);
	    	
	    	if(!results.isEmpty()){
                SASLibraryInterface library=results.get(0);
                libraryDO=getSASLibraryDO(library, fullyPopulated, true);
            }else{
                if(log.isDebugEnabled()){
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ " could not find sas library with name: "+ name );
                }                
            }
            return libraryDO;
		} catch (Exception e) {
            // This failure path keeps the original exception as the cause of the MOException.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred." , e);
 			dumpDebugStackTrace(e);
 			throw new MOException(e);
		}
    }

    @Override
    public SASLibraryDO getSASLibraryWithNameInFolder(String name, String folderPath) throws MOException{
        // The two-argument form loads summary information only, without tables.
        return this.getSASLibraryWithNameInFolder(name, folderPath, false);
    }
    
    @Override
    public SASLibraryDO getSASLibraryWithNameInFolder(String name, String folderPath, boolean fullyPopulated) throws MOException{
        // Null when the folder cannot be resolved or holds no library of that name.
        SASLibraryDO libraryDO=null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve library with name: "+ name + " if it exists in this folder: "+folderPath );
            // The true flag makes getFolderByPath call refreshAllData on the user's auth server
            // before resolving the path.
            FolderInterface folder=this.getFolderByPath(folderPath, null, true);
	    	if(folder!=null){
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" the folder was found using the folder path: "+folder.getPath());
                // A null result from getItemByClass is treated as no library of that name in this
                // folder.
                SASLibraryInterface sasLibrary=(SASLibraryInterface) folder.getItemByClass(name, SASLibraryInterface.class);
                if(sasLibrary!=null){
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ "retrieved existing library with name: "+name+ " from folder: "+folder.getPath());
                    libraryDO= getSASLibraryDO(sasLibrary, fullyPopulated, true);
                }else{
                    log.debug(WebAppContext.getContextService().getCurrentUserName()+ " could not retrieve library with name: "+name+ " because it does not exist in folder: "+folder.getPath());
                }
		    }else{
                log.debug(WebAppContext.getContextService().getCurrentUserName()+" a folder metadata object could not be created using this folder path: "+folderPath); 
		    }
			
		} catch (ServiceException e) {
            // Only service and remote failures are caught here; an MOException from
            // getFolderByPath reaches the caller unchanged.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return libraryDO;
    }
   
    @Override
    public List<SASLibraryDO> getSASLibrariesInFolder(String folderPath, boolean fullyPopulated) throws MOException{
        // Returns an empty list, never null, when the folder is missing or holds no libraries.
        List<SASLibraryDO> libraryDOList=new ArrayList<SASLibraryDO>(); 
    	try {   
    		log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + "retrieve libraries that exist in this folder: "+folderPath );
    		// No refresh flag here, unlike getSASLibraryWithNameInFolder, so the server's current
    		// data is used as it stands.
    		FolderInterface folder=this.getFolderByPath(folderPath);
	    	if(folder!=null){
				log.debug(WebAppContext.getContextService().getCurrentUserName()+" the following folder was generated using the folder path: "+ folder.getPath() );
				List<MetadataInterface> sasLibraryInterfaceList=folder.getItemsByType("SASLibrary");
				if(sasLibraryInterfaceList!=null){
					for(int i=0;i< sasLibraryInterfaceList.size();i++){
					    // Each item of type SASLibrary is cast to SASLibraryInterface and
					    // converted without the categorization flag.
					    SASLibraryDO libraryDO=getSASLibraryDO((SASLibraryInterface)sasLibraryInterfaceList.get(i), fullyPopulated, false);
                        if(libraryDO!=null){
    					    libraryDOList.add(libraryDO);
                        }
		            }
				}else{
					log.debug(WebAppContext.getContextService().getCurrentUserName()+ " No libraries that exist in folder: "+folder.getPath());
				}				
		    }else{
				log.debug(WebAppContext.getContextService().getCurrentUserName()+ " a folder metadata object could not be created using this folder path: "+folderPath);
		    }
    	} catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
    	return libraryDOList;
    }
  

	/**
	 * Returns a folder from a metadata object.
	 * 
	 * @param metadataInterface
	 */
	private Folder getFolder(MetadataInterface metadataInterface) {
		// A null business context makes the relative path be computed against an empty base.
		return getFolder(metadataInterface, null);
	}

	/**
	 * Returns a folder from a metadata object.
	 * 
	 * @param metadataInterface
	 * @param bc
	 */
	private Folder getFolder(MetadataInterface metadataInterface,
			BusinessContextInformation bc) {
		// Turns an object's path URL into a Folder describing the folder that holds the object.
		Folder folder = new Folder();
		String folderPath = "";
		try {
			// A failure to read the path URL is only logged, leaving folderPath empty and
			// producing a Folder with empty paths instead of an exception.
			PathUrl pathUrl = metadataInterface.getPathUrl();
			if (pathUrl != null) {
				folderPath = pathUrl.getAbsolutePath();
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " " + "the following error occurred: " + se.getMessage());
		}

		String pureFolderPath = "";
		if (!folderPath.isEmpty()) {
			// Generate the pure full metadata path without the name of the
			// object included
			int lastIndex = folderPath.lastIndexOf("/");
			// Drops the last segment, the object's own name: for /Shared Data/Libs/Sales the
			// folder path is /Shared Data/Libs.
			pureFolderPath = folderPath.substring(0, lastIndex);
		}

		// The OMR path in the Folder object is the full metadata
		// path without the name.
		folder.setOmrFullPathName(pureFolderPath);

		// The content path is the same as the OMR path here, and the Folder name below is set to
		// that same full path.
		folder.setContentFullPathName(pureFolderPath);

		// This call will generate the business context relative path
		folder.setBcRelativePathName(folder.getContentFullPathName(),
				bc == null ? "" : bc.getBusinessContextFolder()
						.getOmrFullPathName());
		folder.setName(folder.getContentFullPathName());

		return folder;

	}

  private SASLibraryDO getSASLibraryDO(final SASLibraryInterface library,
                                       final boolean fullyPopulated,
                                       final boolean includeLibraryCategorization) throws ServiceException, RemoteException{
    // Returns null for a null library. Otherwise the summary fields and categories are filled
    // every time, and tables with columns are added only when fullyPopulated is true.
    SASLibraryDO libraryDO = null;
    if (library != null){
      if (fullyPopulated){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for sas library with name: "+library.getName());
      } else {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " load summary information for sas library with name: "+library.getName());
      }

      // The library is refreshed before any field is read, so the values below are read after the
      // refresh.
      library.refresh();
      libraryDO = new SASLibraryDO();
      libraryDO.setMetadataId(library.getIdentifier());
      libraryDO.setLibref(library.getLibref());
      libraryDO.setEngine(library.getEngine());
      libraryDO.setName(library.getName());
      libraryDO.setDescription(library.getDescription());
      // The directory comes from the library's using packages, and the folder from its path URL
      // with the library name removed.
      libraryDO.setDirectory(getLibraryDirectory(library));
      libraryDO.setSasFolder(getFolder(library));

      // add the categories named by the library's extensions
      List<ExtensionInterface> extensions = library.getExtensions();
      if (!extensions.isEmpty()) {
        // Extensions are mapped to categories whether or not the library is fully populated.
        addCategoriesToSASLibraryDO(libraryDO, extensions);
      }

      if (fullyPopulated){
        List<TableDO> tablesDO = new LinkedList<>();

        List<MetadataInterface> tables = library.getTables();
        if (!tables.isEmpty()){

          if (log.isDebugEnabled()) {
            String tableNames = getTableNamesForLogging(tables);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+library.getName()+" contains the following tables: "+tableNames);
          }

          // Only PhysicalTableInterface entries become TableDO objects; others are logged and
          // skipped, so the table list can be shorter than the library's tables.
          for (int i = 0; i < tables.size(); i++){
            if (!(tables.get(i) instanceof PhysicalTableInterface)) {
              MetadataInterface metadata = tables.get(i);
              log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+library.getName()+" contains a table called "+metadata.getName()+" which is not of type PhysicalTableInterface so this table will not be used to determine if this library is an MO input data library");
            } else {
              PhysicalTableInterface physicalTable = (PhysicalTableInterface)tables.get(i);
              TableDO tableDO = new TableDO();
              tableDO.setMetadataId(physicalTable.getIdentifier());
              tableDO.setName(physicalTable.getName());
              // The metadata name is used as the physical name too; no separate physical attribute
              // is read.
              tableDO.setPhysicalName(physicalTable.getName());
              tableDO.setSasFolder(getFolder(physicalTable));

              // add the columns to the table data object
              List<MetadataInterface> columns = physicalTable.getColumns();

              if (log.isDebugEnabled()) {
                String columnNames = getColumnNamesForLogging(columns);
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " table "+physicalTable.getName()+" contains the following columns: "+columnNames);
              }

              List<ColumnDO> columnsDO = new LinkedList<>();
              // A table with no columns is still added, but setColumns is not called for it,
              // unlike a table with columns.
              if (!columns.isEmpty()){
                for (MetadataInterface metadata : columns){
                  // Non-column entries are skipped, so the column list can be shorter than what
                  // the server returned.
                  if (!(metadata instanceof ColumnInterface)) {
                    if (log.isDebugEnabled()) {
                      log.debug(WebAppContext.getContextService().getCurrentUserName() + " table "+physicalTable.getName()+" contains a column called "+metadata.getName()+" which is not of type ColumnInterface so this column will not be used to determine if this is a valid MO input data table");
                    }
                  } else {
                    ColumnInterface column = (ColumnInterface)metadata;
                    ColumnDO columnDO = new ColumnDO();
                    columnDO.setMetadataId(column.getIdentifier());
                    columnDO.setName(column.getName());
                    columnDO.setPhysicalName(column.getName());

                    // The type code is trimmed and compared ignoring case: "N" or " n" gives
                    // DECIMAL, and anything else, such as "C", gives STRING.
                    String sasColumnType = column.getColumnAttributes().getSasColumnType().trim();
                    AttributeType attributeType = sasColumnType.equalsIgnoreCase("N") ? AttributeType.DECIMAL : AttributeType.STRING;
                    columnDO.setAttributeType(attributeType);

                    columnsDO.add(columnDO);
                  }
                }
                tableDO.setColumns(columnsDO);
              } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with the following name contains no columns: "+tableDO.getName());
              }
              tablesDO.add(tableDO);
            }
          }
        }else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library with the following name contains no tables: "+library.getName());
        }
        // Tables are set even when none were found, so a fully populated library gets a list; a
        // summary library never has setTables called here.
        libraryDO.setTables(tablesDO);
      }
    }
    return libraryDO;
  }

  private void addCategoriesToSASLibraryDO(final SASLibraryDO libraryDO, final List<ExtensionInterface> extensions) throws ServiceException, RemoteException {
    // Maps extension names, trimmed and ignoring case, to categories: MO_INPUT_DATA_CAMPAIGN to
    // campaign, MO_INPUT_DATA_CUSTOMER to customer, MO_INPUT_DATA_HISTORY to history. Null and
    // other names are ignored; a library can gain several categories, and a repeated extension
    // calls addCategory again.
    for (ExtensionInterface extension : extensions) {
      String extensionName = extension.getName();
      if (extensionName == null) {
        continue;
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_CAMPAIGN")) {
        libraryDO.addCategory(LibraryCategory.CAMPAIGN_LIBRARY_CATEGORY);
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_CUSTOMER")) {
        libraryDO.addCategory(LibraryCategory.CUSTOMER_LIBRARY_CATEGORY);
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_HISTORY")) {
        libraryDO.addCategory(LibraryCategory.HISTORY_LIBRARY_CATEGORY);
      }
    }
  }

  @Override
  public TableDO getPhysicalTableWithNameInFolder(final String tableName,
                                                  final String folderPath) throws MOException {
    // Returns null when the folder or the table is missing; the TableDO built by getTableDO has no
    // columns.
    TableDO tableDO = null;

    try{
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table with name: "+tableName + " if it exists in this folder: " + folderPath);

      // The folder is resolved after a server refresh, so the check sees the server's current
      // content.
      FolderInterface folder = getFolderByPath(folderPath, null, true);

      if (folder != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: "+folder.getPath());
        PhysicalTableInterface physicalTable = (PhysicalTableInterface)folder.getItemByClass(tableName, PhysicalTableInterface.class);

        if (physicalTable != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + "retrieved existing table with name: "+tableName+ " from folder: "+folder.getPath());
          tableDO = getTableDO(physicalTable);
        } else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not retrieve table with name: "+tableName +" because it does not exist in folder: "+folder.getPath());
        }
      }else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      // Only the message is carried into MOException; errors from getFolderByPath pass through
      // unchanged.
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    return tableDO;
  }

  @Override
  public TableDO getPhysicalTableWithNameInLibrary(final String tableName,
                                                   final String libraryMetadataId) throws MOException {
    // Finds the library by id, then scans its tables for the first physical table whose trimmed
    // name equals the trimmed tableName ignoring case, so " Orders" matches "ORDERS ".
    TableDO tableDO = null;

    try{
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table with name: "+tableName + " if it exists in this library: " + libraryMetadataId);

      // getSASLibraryByMetadataId logs and returns null on its own failures, so a lookup error
      // here looks the same as a missing library and gives a null table.
      SASLibraryInterface sasLibraryInterface = getSASLibraryByMetadataId(libraryMetadataId);

      if (sasLibraryInterface != null) {
        List<MetadataInterface> tableInterfaces = sasLibraryInterface.getTables();
        if (tableInterfaces != null && !tableInterfaces.isEmpty()){

          if (log.isDebugEnabled()) {
            String tableNames = getTableNamesForLogging(tableInterfaces);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+sasLibraryInterface.getName()+" contains the following tables: "+tableNames);
          }

          for (int i = 0; i < tableInterfaces.size(); i++){
            // Non-physical table entries are skipped and can never match.
            if (!(tableInterfaces.get(i) instanceof PhysicalTableInterface)) {
              if (log.isDebugEnabled()) {
                MetadataInterface metadata = tableInterfaces.get(i);
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+sasLibraryInterface.getName()+" contains a table called "+metadata.getName()+" which is not of type PhysicalTableInterface");
              }
            } else {
              PhysicalTableInterface physicalTableInterface = (PhysicalTableInterface)tableInterfaces.get(i);
              if (physicalTableInterface.getName().trim().equalsIgnoreCase(tableName.trim())) {
                tableDO = getTableDO(physicalTableInterface);
                // Stops at the first match; later tables with the same name are not examined.
                break;
              }
            }
          }
        }
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    return tableDO;
  }

  public List<TableDO> getPhysicalTablesWithNames(final List<String> tableNames) throws MOException {
    // Fetches every physical table whose name is in the list with one search and converts each
    // with getTableDO.
    long startTime = System.currentTimeMillis();

    if ( log.isTraceEnabled() ) {
      log.trace("-> getPhysicalTablesWithNamesInFolder(, "+ tableNames.get(0) + ")");
    }

    List<TableDO> list = new LinkedList<>();

    try {
      UserContextInterface userContext= WebAppContext.getContextService().getUserContext();
      ServerInterface mdServer = userContext.getAuthServer();

      FilterInterface filter = new Filter();
      filter.setType("PhysicalTable");
      filter.setOMRTemplate("<Templates>\t" +
          "<PhysicalTable>\t" +
          "</PhysicalTable>" +
          "</Templates>");

      // Same layout as the id searches: the first name alone, further names nested under it with
      // aggregation code 1. An empty list adds no name filter, so every physical table visible to
      // the user is returned.
      if (!tableNames.isEmpty()) {
        FilterComponent filterComponent = new FilterComponent("Name", 0, tableNames.get(0));
        if (tableNames.size() > 1) {
          filterComponent.setAggregation(1);
          for (int i = 1 ; i < tableNames.size(); i++) {
            FilterComponent tempFilterComponent = new FilterComponent("Name", 0, tableNames.get(i));
            filterComponent.addComponent(tempFilterComponent);
          }
        }
        filter.setFilterComponent(filterComponent);
      }

      List<MetadataInterface> results = mdServer.search(filter);

      if ( log.isDebugEnabled() ) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " found the following physical tables: "+ getTableNamesForLogging(results));
      }

      for (MetadataInterface physicalTable : results) {
        // The PhysicalTable type on the filter is what lets each result be cast to
        // PhysicalTableInterface.
        list.add(getTableDO((PhysicalTableInterface)physicalTable));
      }
      
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }


    if ( log.isTraceEnabled() ) {
      long duration = ( System.currentTimeMillis() - startTime );
      log.trace("<- getPhysicalTablesWithNamesInFolder() returns "+list.size()+" objects"+" with "+duration+" milliseconds to run");
    }

    return list;
  }

  /**
   * 
   * Search for physical tables with the given names, without query syntax.
   * 
   * @param tableNames
   * @throws MOException
   * @return A HashMap of table names to TableDO.
   */
  @Override
  public Map<String, TableDO> getPhysicalTablesMapWithNames(final List<String> tableNames) throws MOException {
    // Keys tables by name; when two tables share a name, the later result replaces the earlier. A
    // null or empty list returns an empty map without searching.
    Map<String, TableDO> map = new HashMap<>();

    try {
      if (tableNames != null && !tableNames.isEmpty()) {
        List<TableDO> list = getPhysicalTablesWithNames(tableNames);
        if (list != null && !list.isEmpty()) {
          for (TableDO tableDO : list) {
            String tableName = tableDO.getName();
            if (!StringUtil.isEmpty(tableName)) {
              // Tables with an empty name are not put in the map.
              map.put(tableName, tableDO);
            }
          }
        }
      }
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return map;
  }

  /**
   * 
   * @param libraryMetadataIdTableNameMap
   * @throws MOException
   * 
   * @return 
   *    
   *    A HashMap which gives a map of table names to TableDO.
   */
  @Override
  public Map<String, TableDO> getPhysicalTablesMapWithNamesInLibraries(final Map<String, String> libraryMetadataIdTableNameMap) throws MOException {
    // Each entry's key is used as the table name and its value as the library metadata id; an
    // entry whose table is not found is left out of the map.
    Map<String, TableDO> map = new HashMap<>();

    try {
      if (libraryMetadataIdTableNameMap != null && !libraryMetadataIdTableNameMap.isEmpty()) {

        for (Map.Entry<String, String> entry : libraryMetadataIdTableNameMap.entrySet()) {
          String tableName = entry.getKey();
          String libraryMetadataId = entry.getValue();

          // One library lookup per entry, each with its own search; entries are processed in the
          // map's iteration order.
          TableDO tableDO = getPhysicalTableWithNameInLibrary(tableName, libraryMetadataId);

          if (tableDO !=null) {
            map.put(tableName, tableDO);
          }
        }
      }
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return map;
  }

  @Override
  public TableDO getPhysicalTableWithName(final String tableName) throws MOException {
    // Every failure is logged and turns into a null result, the same as an empty name or a table
    // that is not found.
    TableDO tableDO = null;

    try{
      if (!StringUtil.isEmpty(tableName)) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table DO with name: "+tableName);

        // Name search without a template; when several tables share the name, the first returned
        // is used.
        PhysicalTableInterface physicalTableInterface = getPhysicalTableByName(tableName);

        if (physicalTableInterface != null) {
          tableDO = getTableDO(physicalTableInterface);
        }
      }
    } catch (RemoteException re) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+re.getMessage());

    } catch (ServiceException se) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+se.getMessage());

    } catch (Exception e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
    }

    return tableDO;
  }

  private TableDO getTableDO(final PhysicalTableInterface physicalTable) throws ServiceException, RemoteException {
    // Summary conversion only: id, name (also used as physical name) and folder; columns are not
    // loaded. A null table gives null.
    TableDO tableDO = null;

    if (physicalTable != null){
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for table with name: "+physicalTable.getName());
      tableDO = new TableDO();
      tableDO.setMetadataId(physicalTable.getIdentifier());
      tableDO.setName(physicalTable.getName());
      tableDO.setPhysicalName(physicalTable.getName());
      tableDO.setSasFolder(getFolder(physicalTable));
    }

    return tableDO;
  }

  @Override
  public void deletePhysicalTablesWithNameFromFolder(final List<String> tableNameList,
                                                     final String folderPath) throws MOException {
    // Deletes each named table found in the folder; names not found are logged and skipped, and a
    // missing folder makes the call do nothing.
    try{
      FolderInterface folderInterface = getFolderByPath(folderPath);

      if (folderInterface != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following folder was generated using the folder path: "+folderInterface.getPath());

        for (int i = 0; i < tableNameList.size(); i++){
          String tableName = tableNameList.get(i);
          PhysicalTableInterface physicalTableInterface = (PhysicalTableInterface)folderInterface.getItemByClass(tableName, PhysicalTableInterface.class);

          if (physicalTableInterface != null){
            // The owning library is read before the table is deleted and updated after it.
            SASLibraryInterface sasLibraryInterface = physicalTableInterface.getLibrary();
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " deleting table with name: "+tableName+ " from folder: "+folderPath);

            physicalTableInterface.delete();
            // Folder and library are updated after each single table, not once at the end.
            folderInterface.update();

            if (sasLibraryInterface != null) {
              sasLibraryInterface.update();
            }
          } else{
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not delete table with name: "+tableName +" because it does not exist in folder: "+folderInterface.getPath());
          }
        }
      } else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }
  }

  @Override
  public OlapCubeDO getOlapCubeWithNameInFolder(final String name,
                                                final String folderPath) throws MOException {
    // Refreshes, resolves the folder, looks for an item of the CubeInterface class with the name,
    // and converts it to an OlapCubeDO; null when folder or cube is missing.
    OlapCubeDO olapCubeDO = null;

    try {
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with name: "+name + " if it exists in this folder: " + folderPath);

      FolderInterface folder = getFolderByPath(folderPath, null, true);

      if (folder != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following folder was generated using the folder path: "+folder.getPath());
        CubeInterface olapCube = (CubeInterface)folder.getItemByClass(name, CubeInterface.class);

        if (olapCube != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + "retrieved existing OLAP cube with name: "+name+ " from folder: "+folder.getPath());
          olapCubeDO = getOlapCubeDO(olapCube);
        } else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not retrieve OLAP cube with name: "+name +" because it does not exist in folder: "+folder.getPath());
        }
      }else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    return olapCubeDO;
  }

  @Override
  public OlapCubeDO getOlapCubeWithNameInSchema(final String name) throws MOException {
    // Looks the cube up inside the configured OLAP schema rather than in a folder.
    OlapCubeDO olapCubeDO = null;

    // Trimmed once here; each cube name is trimmed as well and compared ignoring case. A null name
    // fails on this line, before the try block, so the failure is not wrapped in MOException.
    String cubeName = name.trim();

    try {

      String olapSchemaName = configuration.getSoftwareComponentProperties().getOlapSchemaName();
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with name: "+cubeName + " if it exists in the olap schema used by MO: " + olapSchemaName);

      UserContextInterface userContext= WebAppContext.getContextService().getUserContext();
      ServerInterface mdServer = userContext.getAuthServer();

      FilterInterface filter = new Filter();
      filter.setType("OLAPSchema");
      filter.setOMRTemplate("<Templates>\t" +
          "<OLAPSchema>\t\t" +
          "<Cubes/>\t" +
          "</OLAPSchema>" +
          "</Templates>");

      // Only the configured schema name is filtered on; the first schema returned is used.
      FilterComponent filterComponent = new FilterComponent("Name", 0, olapSchemaName);
      filter.setFilterComponent(filterComponent);

      List<OLAPSchemaInterface> results = mdServer.search(filter);

      if (results.size() != 0){
        OLAPSchemaInterface olapSchema = results.get(0);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " found the olap schema: "+olapSchema.getName());

        List<CubeInterface> allOlapCubes = olapSchema.getCubes();

        CubeInterface olapCube = null;
        // The loop does not stop at a match, so when two cubes have equal names after trimming and
        // ignoring case, the last one becomes the result.
        for (int i = 0; i < allOlapCubes.size(); i++) {
          if (allOlapCubes.get(i).getName().trim().equalsIgnoreCase(cubeName)) {
            olapCube = allOlapCubes.get(i);
            olapCubeDO = getOlapCubeDO(olapCube);
          }
        }

        if (olapCube != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " found olap cube with name: "+cubeName + " in the olap schema: "+olapSchemaName);
        } else {
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find the olap cube with name: "+cubeName + " in the olap schema: "+olapSchemaName);
        }
      } else {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find the olap schema: "+olapSchemaName);
      }

    } catch (Exception e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return olapCubeDO;
  }

    @Override
    public OlapCubeDO getOlapCubeWithId(String olapCubeMetadataId) throws MOException {
        // Returns the cube only when exactly one matches the id, otherwise null.
        List<String> metadataIdList = new LinkedList<>();
        metadataIdList.add(olapCubeMetadataId);
        List<OlapCubeDO> returnList = getOlapCubesWithMetadataIds(metadataIdList);
        if (returnList.size() == 1) {
            return returnList.get(0);
        }
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find olap cube with metadata id: " + olapCubeMetadataId);
        return null;
    }

    @Override
    public Map<String, OlapCubeDO> getOlapCubesMapWithMetadataIds(List<String> metadataIds) throws MOException {
        // Returns cubes keyed by metadata id; a null list or one with only empty ids gives an
        // empty map.
        Map<String, OlapCubeDO> map = new HashMap<>();
        try {
            if (metadataIds != null) {

                // remove any empty strings in the list
                List<String> tempMetadataIds = new ArrayList<>();
                tempMetadataIds.addAll(metadataIds);
                // The caller's list is cleared and refilled in place with its non-empty ids, in
                // their original order.
                metadataIds.clear();
                for (int i = 0; i < tempMetadataIds.size(); i++) {
                    if (!StringUtil.isEmpty(tempMetadataIds.get(i))) metadataIds.add(tempMetadataIds.get(i));
                }

                if (!metadataIds.isEmpty()) {
                    // getOlapCubesWithMetadataIds filters the same list again, which then changes
                    // nothing.
                    List<OlapCubeDO> list = getOlapCubesWithMetadataIds(metadataIds);
                    if (list != null && !list.isEmpty()) {
                        for (OlapCubeDO cubeDO : list) {
                            String metadataId = cubeDO.getMetadataId();
                            if (!StringUtil.isEmpty(metadataId)) {
                                // A cube without an id is left out; a repeated id keeps the later
                                // cube.
                                map.put(metadataId, cubeDO);
                            }
                        }
                    }
                }
            }
            return map;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            throw new MOException(e.getMessage());
        }
    }


    /**
     * Retrieve information for OLAP cubes with the specified metadata IDs.
     */
    @Override
    public List<OlapCubeDO> getOlapCubesWithMetadataIds(@NonNull List<String> metadataIds) throws MOException {
        // A null list returns an empty list; otherwise empty ids are dropped from the caller's
        // list in place, and a list with nothing left returns empty without searching.
        List<OlapCubeDO> olapCubeDOList = new LinkedList<>(); // the return value of this method
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieving olap cubes, first ID is: "
                    + (metadataIds != null && !metadataIds.isEmpty() ? metadataIds.get(0) : ""));
            if (metadataIds != null) {

                // remove any empty strings in the list
                List<String> tempMetadataIds = new ArrayList<>();
                tempMetadataIds.addAll(metadataIds);
                metadataIds.clear();
                for (int i = 0; i < tempMetadataIds.size(); i++) {
                    if (!StringUtil.isEmpty(tempMetadataIds.get(i))) metadataIds.add(tempMetadataIds.get(i));
                }

                if (!metadataIds.isEmpty()) {
                    UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                    ServerInterface mdServer = userContext.getAuthServer();

                    FilterInterface filter = new Filter();
                    filter.setType("Cube");
                    filter.setOMRTemplate("<Templates>" + "\t<Cube>" + "\t</Cube>" + "</Templates>");

                    // The first id alone or, with more, aggregation code 1 and the rest nested
                    // under it, as in the library id search.
                    FilterComponent filterComponent = new FilterComponent("Id", 0, metadataIds.get(0));

                    if (metadataIds.size() > 1) {
                        filterComponent.setAggregation(1);
                        for (int i = 1; i < metadataIds.size(); i++) {
                            FilterComponent tempFilterComponent = new FilterComponent("Id", 0, metadataIds.get(i));
                            filterComponent.addComponent(tempFilterComponent);
                        }
                    }
                    filter.setFilterComponent(filterComponent);

                    List<CubeInterface> results = mdServer.search(filter);
                    for (int i = 0; i < results.size(); i++) {
                        CubeInterface olapCube = results.get(i);
                        // Each result is converted with only its id and name.
                        olapCubeDOList.add(getOlapCubeDO(olapCube));
                    }
                }
            }
            return olapCubeDOList;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }
    }


    private OlapCubeDO getOlapCubeDO(CubeInterface olapCube) throws ServiceException, RemoteException {
        // Null in, null out; the cube name also serves as the physical name.
        OlapCubeDO olapCubeDO = null;

        if (olapCube != null) {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for OLAP cube with name: " + olapCube.getName());

            olapCubeDO = new OlapCubeDO();
            olapCubeDO.setMetadataId(olapCube.getIdentifier());
            olapCubeDO.setName(olapCube.getName());
            olapCubeDO.setPhysicalName(olapCube.getName());
        }
        return olapCubeDO;
    }

    private String getLibraryNamesForLogging(List<SASLibraryInterface> libraries) throws RemoteException {
        // Comma-separated names with no trailing separator.
        StringBuilder b = new StringBuilder();
        for (SASLibraryInterface object : libraries) {
            if (b.length() > 0) {
                b.append(", ");
            }
            b.append(object.getName());
        }
        return b.toString();
    }

    private String getTableNamesForLogging(List<MetadataInterface> tables) throws RemoteException {
        // Each name is wrapped in single quotes and separated by a space: tables A and B give 'A'
        // 'B'.
        return this.getMetadataNamesForLogging(tables, "'", "'", " ");
    }

    private String getColumnNamesForLogging(List<MetadataInterface> columns) throws RemoteException {
        return this.getMetadataNamesForLogging(columns, "'", "'", " ");
    }

    /**
     * A null prefix, suffix or delimiter is simply left out, so passing all three as null runs the
     * names together.
     */
    private String getMetadataNamesForLogging(List<MetadataInterface> objects, String prefix, String suffix, String delim) throws RemoteException {
        StringBuilder b = new StringBuilder();
        for (MetadataInterface object : objects) {
            if (delim != null && b.length() > 0) {
                b.append(delim);
            }
            if (prefix != null) {
                b.append(prefix);
            }
            b.append(object.getName());
            if (suffix != null) {
                b.append(suffix);
            }
        }
        return b.toString();
    }

    /**
     * Returns true if a cube with the specified name exists in the specified folder.
     *
     * @param name The name of the cube.
     * @param folderPath The full-path of the folder.
     * @return True if the cube already exists in the folder.
     */
    @Override
    public boolean isOlapCubeWithNameInFolder(String name, String folderPath) throws MOException {
        // Refreshes, resolves the folder and checks for a cube item with the name; a missing
        // folder gives false rather than an error.
        boolean cubeExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if olap cube  with name: " + name + " already exists in this folder: " + folderPath);

            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, CubeInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " olap cube with name: " + name + " already exists in folder: " + folder.getPath());
                    cubeExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " olap cube with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return cubeExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Returns true if a table with the specified name exists in the specified folder.
     *
     * @param name The name of the table.
     * @param folderPath The full-path of the folder.
     * @return True if the table already exists in the folder.
     */
    @Override
    public boolean isTableWithNameInFolder(String name, String folderPath) throws MOException {
        // Same check as the cube version, but for an item of the PhysicalTableInterface class.
        boolean tableExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if table with name: " + name + " already exists in this folder: " + folderPath);
            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, PhysicalTableInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with name: " + name + " already exists in folder: " + folder.getPath());
                    tableExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return tableExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Returns true if a library with the specified name exists in the specified folder.
     *
     * @param name The name of the library.
     * @param folderPath The full-path of the folder.
     * @return True if the library already exists in the folder.
     */
    @Override
    public boolean isLibraryWithNameInFolder(String name, String folderPath) throws MOException {
        // Same check as the cube version, but for an item of the SASLibraryInterface class.
        boolean libraryExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if library with name: " + name + " already exists in this folder: " + folderPath);

            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, SASLibraryInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " library with name: " + name + " already exists in folder: " + folder.getPath());
                    libraryExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " library with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return libraryExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    @Override
    public SASLibraryDO createLibrary(String name, String description, String folderPath, String subFolderName, String directoryPath) throws MOException, ObjectAlreadyExistsException {
        // Wraps the single sub-folder name in a one-element array for the nested form.
        String[] subFolderNames = new String[] { subFolderName };
        return createLibrary(name, description, folderPath, subFolderNames, directoryPath);
    }

    @Override
    public SASLibraryDO createLibrary(String name, String description, String folderPath, String[] nestedSubFolderNames, String directoryPath) throws MOException, ObjectAlreadyExistsException {
        // Returns null when the base folder does not exist; throws ObjectAlreadyExistsException
        // when the target folder already has a library of that name.
        SASLibraryDO libraryDO = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create sas library with name: " + name + " in this folder path: " + folderPath + " in this nested sub-folder: " + Arrays.toString(nestedSubFolderNames)
                            + " saving it to this physical directory: " + directoryPath);

            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = userContext.getAuthServer();

            FolderInterface folder = getFolderByPath(folderPath);
            if (folder != null) {
                FolderInterface currentFolder = folder;
                // Each makeSubfolder call returns the next level and the loop continues from it,
                // so {"a", "b"} leads to base/a/b; an empty array keeps the base folder.
                if (nestedSubFolderNames.length > 0) {
                    for (int i = 0; i < nestedSubFolderNames.length; i++) {
                        currentFolder = currentFolder.makeSubfolder(nestedSubFolderNames[i]);
                    }
                }

                MetadataInterface object = currentFolder.getItemByClass(name, SASLibraryInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not create library with name: " + name + " in this folder path: " + folderPath + " in this nested sub-folder: "
                                    + Arrays.toString(nestedSubFolderNames) + " because a library with that name already exists");
                    // ObjectAlreadyExistsException is not one of the types caught below, so it
                    // reaches the caller as declared.
                    throw new ObjectAlreadyExistsException();
                } else {
                    // create the library
                    SASLibraryInterface library = (SASLibraryInterface) informationService.newMetadataInFolder(currentFolder, currentFolder.getRepository(), "Library", name);
                    library.setLibref(this.createUniqueLibref());
                    library.setDescription(description);
                    library.setEngine("BASE");

                    // set the library physical path
                    DirectoryInterface directory = (DirectoryInterface) informationService.newMetadata(null, "Directory_Object", currentFolder.getRepository(), "Directory");
                    directory.setPath(directoryPath);
                    library.addUsingPackage(directory);

                    // associate library with sas application server
                    String applicationServerContextName = configuration.getSoftwareComponentProperties().getApplicationServerContextName();
                    // The server context is found by the configured name in the configured
                    // repository; only the first match is attached, and without one the library is
                    // still saved without a server.
                    Filter filter = new Filter("Name", 0, applicationServerContextName);
                    filter.setType("ServerContext");

                    String reposName = mdServer.getRepositoryName(configuration.getOmrRepositoryId());
                    RepositoryInterface repos = mdServer.getRepository(reposName);
                    List<ServerContextInterface> serverList = repos.search(filter);
                    if (serverList != null && serverList.size() > 0) {
                        library.addServer((com.ralnoro.services.information.metadata.ServerInterface) serverList.get(0));
                    } else {
                        if (log.isDebugEnabled()) {
                            log.debug(WebAppContext.getContextService().getCurrentUserName() + " during the create library process for library with name: " + name + " a sas application server with name "
                                            + applicationServerContextName + " could not be found");
                        }
                    }

                    // update writes the library with its libref, description, engine, directory
                    // and server after all are set.
                    library.update();

                    // get library
                    boolean fullyPopulated = false;
                    // Summary conversion of the new library, without tables.
                    libraryDO = this.getSASLibraryDO(library, fullyPopulated, false);
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " successfully created library with name: " + name + " in this folder path: " + folderPath
                                    + " in this nested sub-folder: " + Arrays.toString(nestedSubFolderNames) + " saving it to this physical directory: " + directoryPath);
                }
            }
            return libraryDO;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Creates a unique libref through the stored process, falling back to "mo" on failure.
     */
    private String createUniqueLibref() {
        // Starts empty, so a stored-process result that is neither success nor error returns an
        // empty libref.
        String libref = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create unique sas library ref");

            // Borrowed from the pool for this one call and handed back in the finally block.
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();

            StoredProcessReturnValue returnValue = sasLibraryStoredProcess.createUniqueLibref(workspaceConnection);
            if (returnValue.isSuccess()) {
                // The new libref is read from the result value named libref.
                libref = returnValue.getValue("libref");
            } else if (returnValue.isError()) {
                libref = "mo";
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not create unique sas library ref, assigning default ref");
            }
            return libref;
        } catch (MOException e) {
            // A failed borrow or stored-process call falls back to the libref "mo" instead of
            // failing the library creation.
            libref = "mo";
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            return libref;
        } finally {
            // Runs on every path; when the borrow itself failed, the connection is still null here
            // and that null is what close receives.
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    @Override
    public void createSubFolder(String folderPath, String subFolderName) throws MOException {
        // Wraps the single name for the nested form.
        String[] nestedSubFolderNames = new String[] { subFolderName };
        this.createNestedSubFolders(folderPath, nestedSubFolderNames);
    }

    @Override
    public void createNestedSubFolders(String folderPath, String[] nestedSubFolderNames) throws MOException {
        try {
            if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " create the following sub-folders: " + Arrays.toString(nestedSubFolderNames) + " in folder: " + folderPath);
            }

            // A base folder that cannot be resolved makes the call do nothing and return normally.
            FolderInterface rootFolder = getFolderByPath(folderPath);
            if (rootFolder != null) {
                FolderInterface currentFolder = rootFolder;
                if (nestedSubFolderNames.length > 0) {
                    for (int i = 0; i < nestedSubFolderNames.length; i++) {
                        currentFolder = currentFolder.makeSubfolder(nestedSubFolderNames[i]);
                    }
                }
                // Only the base folder is updated, once, after every level has been made.
                rootFolder.update();

                if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " successfully created the following sub-folders: " + Arrays.toString(nestedSubFolderNames) + " in folder: "
                                    + folderPath);
                }
            }
        } catch (ServiceException e) {
            // Errors here keep their cause in the MOException.
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            throw new MOException(e);
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            throw new MOException(e);
        }
    }

    private MetadataServerInterface getMetadataServer(UserContextInterface user) {
        // Picks the first server in the user's list that is a MetadataServerInterface. It returns
        // null when none is found or the list cannot be read, so callers get null rather than an
        // exception.
        MetadataServerInterface mdServer = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve metadata server");

            List<ServerInterface> servers = user.getServers();
            for (ServerInterface server : servers) {
                if (server instanceof MetadataServerInterface) {
                    mdServer = (MetadataServerInterface) server;
                    break;
                }
            }

            if (mdServer == null) {
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not find a sas server of metadata server type");
            }
            return mdServer;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
        }
        return mdServer;
    }

    /**
     * Get the physical library directory.
     */
    private String getLibraryDirectory(@NonNull SASLibraryInterface library) throws ServiceException, RemoteException {
        // When several using packages are directories, the last one wins; a library with none
        // gives an empty string.
        String directory = "";
        List<?> packages = library.getUsingPackages();
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i) instanceof DirectoryInterface) {
                directory = ((DirectoryInterface) packages.get(i)).getFilePath();
            }
        }

        // libraries using the sasiola engine have no physical directory
        if (!library.getEngine().equalsIgnoreCase("sasiola") && StringUtil.isEmpty(directory)) {
            // Only a library whose engine is not sasiola and that has no directory is logged; the
            // directory string is returned either way.
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find physical directory for sas library with name: " + (library != null ? library.getName() : ""));
        }
        return directory;
    }

    /**
     * Returns true if no input data object with the specified name exists in the specified folder.
     */
    @Override
    public boolean validateInputDataPublicObjectNameUniqueInFolder(String name, Folder folder) throws MOException {
        // True only when the count of Group objects with public type MOInputData and this name in
        // the folder is zero; a query failure returns false, treating the name as taken.
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate InputData Public Object");
        try {
            // The folder comes from the Folder object's OMR path, resolved without refresh.
            FolderInterface folderInterface = getFolderByPath(folder.getOmrFullPathName());
            return MOOMRQueries.getCountNoSecurityFromFolder(name, "Group", "MOInputData", folderInterface) == 0;
        } catch (MOSmartObjectException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            return false;
        }
    }


	@Override
	public String createInputDataPublicObject(InputData inputData) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " create InputData Public Object");
		// Returns the new object's metadata id; it stays null when creation fails for any reason
		// other than an existing object, which alone is rethrown.
		String metadataID = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
			// The data object carries the input data id, name and description; owner and last
			// modifier are both the current person's effective display name.
			MOInputDataDO moDO = new MOInputDataDO(inputData.getId(), inputData.getName(), inputData.getDescription());
			moDO.setOwner(userContext.getPerson().getEffectiveDisplayName());
			moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
			moDO.setBusinessContextId(inputData.getBusinessContextId());
			// Input data public objects are created visible; scenarios take their hidden flag from
			// the scenario instead.
			moDO.setHidden(false);
			// getPath(null) gives the folder path the persistence service uses as the target.
			moDO.setTargetFolderPath(folder.getPath(null));
			moDO.setPermissions(inputData.getPermissions().getExplicitPermissions());
			MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
			MOInputDataDO savedMODO = moids.createMOInputData(moDO);
			metadataID = savedMODO.getIdentifier();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " InputData Public Object:" + inputData.getName() + " with MetadataId: " + savedMODO.getIdentifier());
		} catch (MOPersistenceException e) {
			// A persistence error caused by an existing object is the only one rethrown; other
			// failures are logged and null is returned.
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " input data: " + inputData.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
		}
		return metadataID;
	}

	@Override
	public void deleteInputDataPublicObject(InputData inputData) throws MOException {
		try {
			// An empty public-object id skips deletion with a warning and no exception.
			if (!inputData.getPublicObjectMetadataId().isEmpty()) {
				FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
				MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
				// The repository key is built from the public object's metadata id and the Group
				// type, in the repository of the object's folder.
				moids.delete((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(inputData.getPublicObjectMetadataId(), "Group"));
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " Deleted MOInputData Public Object:" + inputData.getName());
			} else {
				log.warn("deleteInputDataPublicObject metadata id was empty");
			}
		} catch (MOPersistenceException e) {
			// Persistence and remote failures are logged and not rethrown, so a failed delete
			// looks like a successful one to the caller.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		}
	}

	@Override
	public void updateInputDataPublicObject(InputData inputData) throws MOException {
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			// Write access is checked for the current user on this input data id before anything
			// is loaded; without it the update is skipped with only an error log.
			if (this.isUserAuthorizedForWriteInputData(WebAppContext.getContextService().getUser().getMetadataId(), inputData.getId())) {
				FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
				MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
				// Loads the existing object; a null result leaves nothing changed.
				MOInputDataDO moDO = moids.load((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(inputData.getPublicObjectMetadataId(), "Group"), true);
				if (moDO != null) {
					// Last modifier, description, name and permissions are overwritten and the
					// object is saved.
					moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
					moDO.setDescription(inputData.getDescription());
					moDO.setName(inputData.getName());
					moDO.setPermissions(inputData.getPermissions().getExplicitPermissions());
					moids.updateMOInputData(moDO);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " Updated MOInputData Public Object:" + inputData.getName());
				}
			} else {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " during update input data: User does not have write access to " + inputData.getName());
			}
		} catch (MOPersistenceException e) {
			// As in create, only an existing-object clash is rethrown, here when the new name
			// collides in the folder.
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + "during update input data: " + inputData.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
	}

	@Override
	public Map<String, PublicObject> retrieveInputDataPublicObjects(List<String> inputDataIdList, boolean concise) throws MOException {
		// Delegates with the inputData type string, which the helpers map to public type
		// MOInputData.
		return retrievePublicObjects(inputDataIdList, "inputData", concise);
	}

	/**
	 * Returns a Map of all Input Data objects keyed on the MOInputDataDO DataStoreId.
	 */
	@Override
	public Map<String, PublicObject> retrieveAllInputDataPublicObjects(boolean concise) throws MOException {
		// Hidden input data objects are included, because the flag is fixed to true.
		return retrieveAllPublicObjectsOfPublicObjectType("inputData", true, concise);
	}

	@Override
	public boolean validateScenarioPublicObjectNameUniqueInFolder(String name, Folder folder) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate Scenario Public Object");
		// Same check as for input data, but for public type MOScenario; a query failure leaves the
		// result false.
		boolean nameUnique = false;
		try {
			FolderInterface folderInterface = getFolderByPath(folder.getOmrFullPathName());
			if (MOOMRQueries.getCountNoSecurityFromFolder(name, "Group", "MOScenario", folderInterface) == 0) {
				nameUnique = true;
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return nameUnique;
	}

	@Override
	public String createScenarioPublicObject(Scenario scenario) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " create Scenario Public Object");
		String scoId = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
			// Owner and last modifier are the current person; unlike input data, the hidden flag
			// comes from the scenario.
			MOScenarioDO moDO = new MOScenarioDO(scenario.getId(), scenario.getName(), scenario.getDescription());
			moDO.setOwner(userContext.getPerson().getEffectiveDisplayName());
			moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
			moDO.setBusinessContextId(scenario.getBusinessContextId());
			moDO.setHidden(scenario.getHiddenDO().isHidden());
			moDO.setTargetFolderPath(folder.getPath(null));
			moDO.setPermissions(scenario.getPermissions().getExplicitPermissions());
			MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
			MOScenarioDO savedMODO = moss.createMOScenario(moDO);
			scoId = savedMODO.getIdentifier();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " Scenario Public Object:" + scenario.getName() + " with MetadataId: " + savedMODO.getIdentifier());
		} catch (MOPersistenceException e) {
			// Only an existing-object clash is rethrown; other failures are logged and null is
			// returned.
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " input data: " + scenario.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return scoId;
	}

	@Override
	public void deleteScenarioPublicObject(Scenario scenario) throws MOException {
		try {
			// An empty public-object id skips deletion with a warning.
			if (!scenario.getPublicObjectMetadataId().isEmpty()) {
				FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
				MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
				moss.delete((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(scenario.getPublicObjectMetadataId(), "Group"));
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " Deleted MOScenario Public Object:" + scenario.getName());
			} else {
				log.warn("deleteScenarioPublicObject metadata id was empty");
			}
		} catch (MOPersistenceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		}
	}

	@Override
	public void updateScenarioPublicObject(Scenario scenario) throws MOException {
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			// The update runs only if the current user can write this scenario; otherwise an error
			// is logged and nothing is saved.
			if (this.isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(), scenario.getId())) {
				FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
				MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
				MOScenarioDO moDO = moss.load((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(scenario.getPublicObjectMetadataId(), "Group"), true);
				if (moDO != null) {
					moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
					moDO.setDescription(scenario.getDescription());
					moDO.setName(scenario.getName());
					// The hidden flag is copied from the scenario on every update, along with
					// name, description and permissions.
					moDO.setHidden(scenario.getHiddenDO().isHidden());
					moDO.setPermissions(scenario.getPermissions().getExplicitPermissions());
					moss.updateMOScenario(moDO);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " Updated MOScenario Public Object:" + scenario.getName());
				}
			} else {
				log.error(WebAppContext.getContextService().getCurrentUserName() + "during update scenario: User does not have write access to " + scenario.getName());
			}
		} catch (MOPersistenceException e) {
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " during update scenario: " + scenario.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
	}

	@Override
	public Map<String, PublicObject> retrieveScenarioPublicObjects(List<String> scenarioIdList, boolean concise) throws MOException {
		// Delegates with the scenario type string, which the helpers map to public type
		// MOScenario.
		return retrievePublicObjects(scenarioIdList, "scenario", concise);
	}

	/**
	 * Returns a Map of all Scenario objects keyed on the MOScenarioDO DataStoreId.
	 * 
	 * @param includeHidden
	 *            flag whether to include hidden scenarios or not
	 * @param concise
	 *            the flag to return the minimum amount of information or full amount of information for the objects
	 */
	@Override
	public Map<String, PublicObject> retrieveAllScenarioPublicObjects(boolean includeHidden, boolean concise) throws MOException {
		// Passes includeHidden through, unlike the input data version, which includes hidden
		// objects unconditionally.
		return retrieveAllPublicObjectsOfPublicObjectType("scenario", includeHidden, concise);
	}

	@Override
	public boolean validateFolderPathString(String folderPath) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate path string");
		FolderInterface folderInterface = getFolderByPath(folderPath);
		// True when the path resolves to a folder; getFolderByPath adds a missing trailing slash,
		// so both forms validate the same way.
		return (folderInterface != null) ? true : false;
	}

	private Map<String, PublicObject> retrievePublicObjects(List<String> datastoreIdList, String publicObjectType, boolean concise) throws MOException {
		// Builds one PublicObject per requested datastore id, all read through one child server
		// that is rolled back after the objects are built.
		Map<String, PublicObject> publicObjectMap = new HashMap<String, PublicObject>();
		try {
			PermissionUtil permissionUtil = new PermissionUtil();
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			ChildServerInterface childServer = mdServer.newChild(true);
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			// The business context folder is resolved on the child server, and its repository
			// scopes the id lookup.
			FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);
			RepositoryInterface repositoryInterface = bcFolder.getRepository();

			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(datastoreIdList, publicObjectType, repositoryInterface);
			if (metadataInterfaceMap == null) {
				metadataInterfaceMap = new HashMap<String, MetadataInterface>();
			}

			Map<String, AuthorizedUsersModel> authorizedUsersModelMap = null;

			// Authorized users are fetched only for full objects; the concise form skips the
			// per-user authorization queries.
			if (!concise) {
				authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, metadataInterfaceMap, null, childServer);
			}

			if (authorizedUsersModelMap == null) {
				authorizedUsersModelMap = new HashMap<String, AuthorizedUsersModel>();
			}

			// Iterates the requested ids, not the found ones, so an id with no metadata still gets
			// a PublicObject marked invalid.
			for (int i = 0; i < datastoreIdList.size(); i++) {
				String datastoreId = datastoreIdList.get(i);
				MetadataInterface metadataInterface = metadataInterfaceMap.get(datastoreId);
				PublicObject publicObject = createPublicObject(concise, businessContext, publicObjectType, datastoreId, metadataInterface, permissionUtil, authorizedUsersModelMap);
				if (publicObject != null) {
					publicObjectMap.put(datastoreId, publicObject);
				}
			}
			// Rolled back after every object has been built from the data read through it.
			childServer.rollback();

			// The rest is logging that compares requested and returned counts.
			String publicObjectTypeString = publicObjectType.equals("scenario") ? "SCENARIO" : "INPUT DATA";
			if (datastoreIdList.size() != publicObjectMap.size()) {
				if ((datastoreIdList.size() != 0) && (publicObjectMap.size() == 0)) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved NO (0)" + publicObjectTypeString + " public objects for the " + datastoreIdList.size() + " requested datastore IDs");
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectMap.size() + " " + publicObjectTypeString + " public objects for the " + datastoreIdList.size()
							+ " requested datastore IDs");
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectTypeString + " public objects for all of the " + datastoreIdList.size() + " requested datastore IDs");
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
		}
		return publicObjectMap;
	}

	private Map<String, PublicObject> retrieveAllPublicObjectsOfPublicObjectType(String publicObjectType, boolean includeHidden, boolean concise) throws MOException {
		// Returns every public object of the type in the current business context, keyed by
		// datastore id; an empty map when none are found or on failure.
		Map<String, PublicObject> publicObjectMap = new HashMap<String, PublicObject>();
		try {
			PermissionUtil permissionUtil = new PermissionUtil();
			// The scenario type selects MOScenario; any other value selects MOInputData.
			String publicType = publicObjectType.equals("scenario") ? "MOScenario" : "MOInputData";
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			ChildServerInterface childServer = mdServer.newChild(true);
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);

			RepositoryInterface repositoryInterface = bcFolder.getRepository();

			// The search is limited to the current business context and honours includeHidden.
			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesOfPublicType(publicType, includeHidden, repositoryInterface);

			if (metadataInterfaceMap == null) {
				metadataInterfaceMap = new HashMap<String, MetadataInterface>();
			}

			// When nothing is found, the child server is rolled back at once, the authorized-users
			// query and the summary logging are skipped, and an empty map is returned.
			if (metadataInterfaceMap.isEmpty()) {
				// When nothing is found the child server is rolled back at once and the
				// authorized-users query is skipped.
				childServer.rollback();
			} else {
				// The ids are the keys of the found map, so each id passed to getAuthorizedUsers
				// has metadata.
				List<String> datastoreIdList = new ArrayList<String>(metadataInterfaceMap.keySet());

				Map<String, AuthorizedUsersModel> authorizedUsersModelMap = null;

				if (!concise) {
					authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, metadataInterfaceMap, null, childServer);
				}

				if (authorizedUsersModelMap == null) {
					authorizedUsersModelMap = new HashMap<String, AuthorizedUsersModel>();
				}

				for (Map.Entry<String, MetadataInterface> entry : metadataInterfaceMap.entrySet()) {
					String datastoreId = entry.getKey();
					MetadataInterface metadataInterface = entry.getValue();
					// Objects are built from the map entries, so no invalid objects appear here.
					PublicObject publicObject = createPublicObject(concise, businessContext, publicObjectType, datastoreId, metadataInterface, permissionUtil, authorizedUsersModelMap);
					if (publicObject != null) {
						publicObjectMap.put(datastoreId, publicObject);
					}
				}
				childServer.rollback();

				String publicObjectTypeString = publicObjectType.equals("scenario") ? "SCENARIO" : "INPUT DATA";
				if (datastoreIdList.size() != publicObjectMap.size()) {
					if ((datastoreIdList.size() != 0) && (publicObjectMap.size() == 0)) {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved NO (0)" + publicObjectTypeString + " public objects for the " + datastoreIdList.size() + " requested datastore IDs");
					} else {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectMap.size() + " " + publicObjectTypeString + " public objects for the "
								+ datastoreIdList.size() + " requested datastore IDs");
					}
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectTypeString + " public objects for all of the " + datastoreIdList.size()
							+ " requested datastore IDs");
				}
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
		}
		return publicObjectMap;
	}

    /**
     * This method creates a part of the PublicObject to be included as per the input flags.
     *
     * @param concise
     *          flags whether to leave out the metadata ID, permissions and authorized users
     *
     * @param businessContext
     *          the business context object, needed to construct PublicObjectFolder
     *
     * @param publicObjectType
     *          the public object's type
     *
     * @param datastoreId
     *          the public object's datastore ID
     *
     * @param metadataInterface
     *          the MetadataInterface object associated with the public object
     *
     * @param permissionUtil
     *          utility used to read the public object's permissions
     *
     * @param authorizedUsersModelMap
     *          map from datastore ID to the public object's authorized users
     *
     * @return
     *          the PublicObject
     */
    private PublicObject createPublicObject(boolean concise, BusinessContextInformation businessContext,
        String publicObjectType, String datastoreId, MetadataInterface metadataInterface,
        PermissionUtil permissionUtil, Map<String, AuthorizedUsersModel> authorizedUsersModelMap) throws MOException {

        // The defaults describe an object with no metadata: read-only, not hidden, metadata id
        // UNDETERMINED, no permissions and an empty authorized users model.
        PublicObject publicObject = new PublicObject();
        Folder folder = new Folder();
        Collection<PermissionSet> permissions = new ArrayList<PermissionSet>();
        AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();
        boolean readOnly = true;
        boolean isHidden = false;
        String metadataId = "UNDETERMINED";

        try { // unexpected exception handling

            if (metadataInterface != null) {

                // Marked valid as soon as metadata exists, even if a later read fails and is
                // caught below.
                publicObject.setValid(true);

                String pureFolderPath = "";
                if (metadataInterface.getPathUrl() != null) {
                    String folderPath = metadataInterface.getPathUrl().getAbsolutePath();
                    int lastIndex = folderPath.lastIndexOf("/");
                    // The path minus the object's own name: /BC/Scenarios/Plan gives
                    // /BC/Scenarios.
                    pureFolderPath = folderPath.substring(0, lastIndex);
                }
                else {
                    // metadataId is still the default at this point, so the log shows
                    // UNDETERMINED.
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " found corrupt metadata (NULL PathURL) for public object"
                        + " whose corresponding datastore ID is " + datastoreId
                        + " and whose metadata ID is " + metadataId);
                }

                folder.setOmrFullPathName(pureFolderPath);

                // Set folder's content path and its path relative to the business context folder.
                folder.setContentFullPathName(pureFolderPath);
                // The relative path is computed against the business context folder's OMR path.
                folder.setBcRelativePathName(folder.getContentFullPathName(),
                    businessContext.getBusinessContextFolder().getOmrFullPathName());
                folder.setName(folder.getContentFullPathName());

                isHidden = false;
                // Only the first note whose name ends with :PropertyStorage is read; its hidden
                // property sets the flag, and a missing property leaves it false.
                List<TextStore> textStoreList = metadataInterface.getRepositoryEntity().getNotes();
                for (TextStore textStore : textStoreList) {
                    if (!textStore.getName().endsWith(":PropertyStorage")) {
                        continue;
                    }
                    Map<String, Serializable> storedPropertiesMap =
                        NoteUtil.fromStorageString(textStore.getStoredText());
                    Boolean hiddenPropertyValue = (Boolean) storedPropertiesMap.get("hidden");
                    if (hiddenPropertyValue != null) {
                        isHidden = hiddenPropertyValue.booleanValue();
                    }
                    break;
                }

                // Read-only unless the current user holds WriteMetadata on the object.
                readOnly = !metadataInterface.isAuthorized("WriteMetadata");

                // Full objects also get the metadata id, the permission sets and their entry in
                // the authorized users map; a missing entry gives a null model.
                if (!concise) {

                    // Set Metadata Id
                    metadataId = metadataInterface.getIdentifier();

                    // Set Permissions
                    permissions = permissionUtil.getPermissions(metadataInterface).values();

                    // Set Authorized Users
                    authorizedUsersModel = authorizedUsersModelMap.get(datastoreId);

                }

            } else {
                publicObject.setValid(false);
            }

            // Type, id and folder are set for valid and invalid objects alike.
            publicObject.setPublicObjectType(publicObjectType);
            publicObject.setPublicObjectDatastoreId(datastoreId);
            publicObject.setPublicObjectFolder(folder);

            publicObject.setReadOnly(readOnly);
            publicObject.setHidden(isHidden);

            publicObject.setPublicObjectMetadataId(metadataId);
            publicObject.setPublicObjectPermissions(permissions);
            publicObject.setPublicObjectAuthorizedUsers(authorizedUsersModel);

        } catch (RemoteException re) {
            // A failure is logged and the partly filled object is still returned.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + se.getMessage());
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
        }

        return publicObject;

    }

    /**
     * This method fetches an access control template whose name is "Marketing Optimization Template".
     *
     * @return
     *          access control template interface object
     */
    private AccessControlTemplateInterface getMOAccessControlTemplateInterface() throws MOException {

        // Looks up the access control template by its fixed name on the metadata server; null when
        // absent, MOException on failure.
        AccessControlTemplateInterface moACT = null;

        try { // unexpected exception handling

            // Retrieve an access control template with name "Marketing Optimization Template"
            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            log.debug(
                 WebAppContext.getContextService().getCurrentUserName()
                 + " retrieve MO ACT for user with name: " + (userContext != null ? userContext.getName() : ""));
            // getMetadataServer returns the first MetadataServerInterface among the user's
            // servers.
            MetadataServerInterface mdServer = getMetadataServer(userContext);
            FilterInterface filter = new Filter("Name", 0, "Marketing Optimization Template");
            filter.setType("AccessControlTemplate");
            List<AccessControlTemplateInterface> results = mdServer.search(filter);

            if (!results.isEmpty()) {
                moACT = results.get(0);
            } else if (log.isDebugEnabled()) {
                log.debug(
                    WebAppContext.getContextService().getCurrentUserName()
                    + " could not find MO ACT for user with name: " + (userContext != null ? userContext.getName() : ""));
            }

            return moACT;

        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }

    }

    /**
     * This method queries the metadata in the business context's repository for objects
     * of the input public object type whose datastore IDs are in the input list.
     * It creates a Map from datastore ID to MetadataInterface.
     *
     * @param datastoreIdList
     *          The list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          The public object type, This can be 'scenario' OR 'inputData'
     *
     * @return
     *          The Map from datastore ID to MetadataInterface
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForReadOnly(
            List<String> datastoreIdList, String publicObjectType) {

        // Returns an empty map when the id list, the user context or the business context is
        // missing, and on any failure.
        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling
            if (datastoreIdList != null) {
                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                if (userContext != null) {
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    if (businessContext != null) {
                        // Get all objects that match the public type and are in the business context
                        FolderInterface bcFolder = getFolderByPath(
                            businessContext.getBusinessContextFolder().getOmrFullPathName());
                        RepositoryInterface repositoryInterface = bcFolder.getRepository();

                        metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(
                            datastoreIdList, publicObjectType, repositoryInterface);
                    } else {
                        log.debug("getPublicObjectMetadataInterfacesForReadOnly(" + datastoreIdList
                            + ") - null businessContext found. Possibly because of job cancellation");
                    }
                } else {
                    log.debug("getPublicObjectMetadataInterfacesForReadOnly(" + datastoreIdList
                        + ") - null userContext found. Possibly because of job cancellation");
                }
            }
        } catch (RemoteException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property value matches the input publicType and whose GUIDs are in the input list.
     * It creates a Map to MetadataInterface from the query results.
     *
     * @param guidList
     *          list of GUID values in MO, can be NULL
     *
     * @param publicType
     *          public type used for filtering, cannot be NULL
     *
     * @param repositoryInterface
     *          repository interface for the relevant repository
     *
     * @return
     *          the Map to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForMAGuids(
            List<String> guidList, String publicType, RepositoryInterface repositoryInterface) {

        // Empty map when the type is empty or the list is null or empty; otherwise ids are queried
        // in batches of 100 and the results merged.
        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling

            if (!StringUtil.isEmpty(publicType) && guidList != null && guidList.size() > 0) {


                // Break down into groups of 100
                int subgroupSize = 100;
                // Ceiling division: 250 ids give (250 + 99) / 100 = 3 batches, of 100, 100 and 50.
                int iterations = (guidList.size() + subgroupSize -1) / subgroupSize;

                for (int iterIdx = 0; iterIdx < iterations; iterIdx++) {

                    List<String> subgroupGuids = new ArrayList<String>();

                    int startIdx = iterIdx*subgroupSize;
                    int endIdx = startIdx + subgroupSize;
                    // The bound on the list size stops the last batch at the end of the list.
                    for (int i=startIdx; i<endIdx && i < guidList.size(); i++) {
                        subgroupGuids.add(new String(guidList.get(i)));
                    }

                    // Next: retrieve the metadata used to create public objects and map result to type
                    Map<String, MetadataInterface> subgroupMetadataInterfaceMap = MOOMRQueries.getMIsFromGUIDsMAFormat(
                        subgroupGuids, "Group", publicType,
                        "<Templates>"
                            + "<Group><Notes/><Trees/>"
                            + "</Group>"
                            + "</Templates>", repositoryInterface);
                    // Results of later batches are added with putAll, so a key already present is
                    // replaced.
                    metadataInterfaceMap.putAll(subgroupMetadataInterfaceMap);
                }

            }

        } catch (Exception e) { // unexpected exception handling
            // A failed batch is logged and ends the loop; the map keeps the batches merged before
            // it.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property value matches the type derived from the input publicObjectType
     * and whose datastore IDs are in the input list.
     * It creates a Map from datastore ID to MetadataInterface.
     *
     * @param datastoreIdList
     *          list of datastore ID values, can be NULL
     *
     * @param publicObjectType
     *          public object type, 'scenario' selects scenarios, anything else input data; cannot be NULL
     *
     * @param repositoryInterface
     *          repository interface for the relevant repository
     *
     * @return
     *          the Map from datastore ID to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForMODatastoreIds(
            List<String> datastoreIdList, String publicObjectType, RepositoryInterface repositoryInterface) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();
        // The scenario type selects MOScenario; any other value selects MOInputData.
        String publicType = (publicObjectType.equals("scenario") ? "MOScenario" : "MOInputData");

        try { // unexpected exception handling

            if (datastoreIdList != null && datastoreIdList.size() > 0) {

                // Break down into groups of 100
                int subgroupSize = 100;
                // Same batching as the GUID version: 250 ids make 3 queries of at most 100 ids
                // each.
                int iterations = (datastoreIdList.size() + subgroupSize -1) / subgroupSize;

                for (int iterIdx = 0; iterIdx < iterations; iterIdx++) {

                    List<String> subgroupGuids = new ArrayList<String>();

                    int startIdx = iterIdx*subgroupSize;
                    int endIdx = startIdx + subgroupSize;
                    for (int i=startIdx; i<endIdx && i < datastoreIdList.size(); i++) {
                        subgroupGuids.add(new String(datastoreIdList.get(i)));
                    }

                    // Next: retrieve the metadata used to create public objects and map result to type

                    Map<String, MetadataInterface> subgroupMetadataInterfaceMap = MOOMRQueries.getMIsFromGUIDs(
                        subgroupGuids, "Group", publicType,
                        "<Templates>"
                            + "<Group><Notes/><Trees/>"
                            + "</Group>"
                            + "</Templates>", repositoryInterface);
                    // Results are keyed by datastore id and merged batch by batch.
                    metadataInterfaceMap.putAll(subgroupMetadataInterfaceMap);
                }

            }


        } catch (Exception e) { // unexpected exception handling
            // A failure is logged and the map holds whatever earlier batches returned.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property is publicType.
     *
     * @param publicType
     * 			the public type to be looking for
     *
     * @param includeHidden
     *			flag whether to include hidden objects
     *
     * @param repositoryInterface
     *			repository interface for the relevant repository
     *
     * @return
     *          the Map from datastore ID to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesOfPublicType(
            String publicType, boolean includeHidden, RepositoryInterface repositoryInterface) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling

            // The business context's external id restricts the search to that context;
            // includeHidden is passed through unchanged.
            BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
            metadataInterfaceMap = MOOMRQueries.getMIsOfPublicTypeInBCBasedOnHiddenFlag(
                "Group", publicType,
                "<Templates>"
                    + "<Group><ExternalIdentities/><Notes/><Trees/>"
                    + "</Group>"
                    + "</Templates>",
                    businessContext.getBusinessContextExternalId(),
                    includeHidden, repositoryInterface);

        } catch (RemoteException re) {
            // On failure the method returns the empty map it started with.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided input data IDs.
     *
     * @param inputDataIdList
     *          list of datastore IDs representing input data, can be NULL
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIdList) {
        // A null metadata map and a null user list: the ids are looked up and the default user set
        // is checked.
        return getAuthorizedUsers(inputDataIdList, "inputData", null, null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided scenario IDs.
     *
     * @param scenarioIdList
     *          list of datastore IDs representing scenarios, can be NULL
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIdList) {
        // A null user list selects the default user set.
        return getAuthorizedUsers(scenarioIdList, "scenario", null, null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided input data IDs and users.
     *
     * @param inputDataIdList
     *          list of datastore IDs representing input data, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIdList, List<String> userMetadataIdList) {
        // Only the listed users are checked against the input data.
        return getAuthorizedUsers(inputDataIdList, "inputData", null, userMetadataIdList);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided scenario IDs and users.
     *
     * @param scenarioIdList
     *          list of datastore IDs representing scenarios, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIdList, List<String> userMetadataIdList) {
        // Only the listed users are checked against the scenarios.
        return getAuthorizedUsers(scenarioIdList, "scenario", null, userMetadataIdList);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided data IDs.
     * Here data IDs are either for input data or scenarios. Also, user metadata IDs can either be NULL
     * or specified to identify the users whose authorizations are to be retrieved.
     *
     * @param datastoreIdList
     *          list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          type can be either 'inputData' or 'scenario'
     *
     * @param metadataInterfaceMap
     *          map from datastore ID to MetadataInterface object, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs, can be NULL to fetch all authorized users
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    private Map<String, AuthorizedUsersModel> getAuthorizedUsers(List<String> datastoreIdList, String publicObjectType,
            Map<String, MetadataInterface> metadataInterfaceMap, List<String> userMetadataIdList) {
        // A null child server makes the five-argument form open its own and roll it back at the
        // end.
        return getAuthorizedUsers(datastoreIdList,publicObjectType, metadataInterfaceMap, userMetadataIdList,null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided data IDs.
     * Here data IDs are either for input data or scenarios. Also, user metadata IDs can either be NULL
     * or specified to identify the users whose authorizations are to be retrieved.
     *
     * @param datastoreIdList
     *          list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          type can be either 'inputData' or 'scenario'
     *
     * @param metadataInterfaceMap
     *          map from datastore ID to MetadataInterface object, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs, can be NULL to fetch all authorized users
     *
     * @param childServer
     *          child server to use, can be NULL to create one for this call
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @SuppressWarnings("unchecked")
    private Map<String, AuthorizedUsersModel> getAuthorizedUsers(List<String> datastoreIdList, String publicObjectType,
            Map<String, MetadataInterface> metadataInterfaceMap, List<String> userMetadataIdList,ChildServerInterface childServer) {

        // For each requested id whose metadata is found, lists the users holding ReadMetadata,
        // each tagged read-only or write. An empty map comes back when the id list or context is
        // null, when no metadata or persons are found, or on any failure.
        Map<String, AuthorizedUsersModel> authorizedUsersMap = new HashMap<String, AuthorizedUsersModel>();

        try { // unexpected exception handling

            // Records whether the child server was opened here, so that only such a server is
            // rolled back at the end.
            boolean jomaStoreCreatedByThisMethod=false;

            if (datastoreIdList != null) {

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();

                if (userContext != null) {

                    if(childServer==null){//create child server if not provided
                        ServerInterface mdServer = userContext.getAuthServer();
                        childServer = mdServer.newChild(true);
                        jomaStoreCreatedByThisMethod=true;
                    }

                    // Without a given map, the ids are resolved in the business context's
                    // repository through the child server.
                    if (metadataInterfaceMap == null) {

                        BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                        // if job has been canceled, there is a strong chance that businessContext was set to null
                        if (businessContext != null) {
                            // Get all objects that match the public type and are in the business context
                            FolderInterface bcFolder = getFolderByPath(
                                businessContext.getBusinessContextFolder().getOmrFullPathName(),childServer,false);
                            RepositoryInterface repositoryInterface = bcFolder.getRepository();

                            metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(
                                datastoreIdList, publicObjectType, repositoryInterface);
                        } else {
                            log.debug("getAuthorizedUsers(" + datastoreIdList + ") - null businessContext found. Possibly because of job cancellation");
                        }

                    }

                    List<PersonInterface> personInterfaceList = new ArrayList<PersonInterface>();

                    // The default set is the configured services user plus every person in the
                    // configured user and admin groups, read through the child server.
                    if (userMetadataIdList == null) {

                        // By default, return the CI Services user and the users whose identities are
                        // under the MO User and MO Admin groups.

                        personInterfaceList.add(getPersonByName(configuration.getCustomerIntelligenceServicesUser(),childServer));
                        personInterfaceList.addAll(getPersonsInIdentityGroupWithName(
                            configuration.getMOUserGroupName(),childServer));
                        personInterfaceList.addAll(getPersonsInIdentityGroupWithName(
                        	configuration.getMOAdminGroupName(),childServer));

                    } else {

                        // Return only the users whose IDs are provided in userMetadataIdList
                        for (int i=0; i < userMetadataIdList.size(); i++) {
                            // Explicit ids are looked up one by one through the child server;
                            // unknown ids are dropped.
                            PersonInterface personInterface = getPersonByMetadataId(userContext,userMetadataIdList.get(i),childServer);
                            if (personInterface != null) {
                                personInterfaceList.add(personInterface);
                            }
                        }

                    }

                    // Assumption: done if no metadata interfaces were found or if no users are found
                    // to get authorizations for.
                    if (metadataInterfaceMap == null || metadataInterfaceMap.isEmpty() || personInterfaceList.size() <= 0) {
                        // nothing to get if nothing is passed in
                    } else {

                        // Only these two permissions are requested; Read is not part of this
                        // check.
                        List<String> permissionsList = new ArrayList<String>();
                        permissionsList.add("ReadMetadata");
                        permissionsList.add("WriteMetadata");

                        for (int i=0; i < datastoreIdList.size(); i++) {

                            AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();

                            String datastoreId = datastoreIdList.get(i);
                            MetadataInterface metadataInterface = metadataInterfaceMap.get(datastoreId);

                            if (metadataInterface != null) {

                                List<AuthorizedUser> authorizedUsers = new ArrayList<AuthorizedUser>();

                                // Get authorizations for only user interfaces not yet queried
                                List<String> metadataIdsProcessed = new ArrayList<String>();

                                AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();

                                // Get the authorization information for each current identity.
                                List<AuthorizationInfoInterface> authorizationInfoInterfaceList = new ArrayList<AuthorizationInfoInterface>();
                                // A single person is queried alone; the de-duplication list is
                                // used only in the batch path.
                                if(personInterfaceList.size()==1){
                                    PersonInterface personInterface=personInterfaceList.get(0);

                                    // Only persons whose getState() equals 2 are queried; the
                                    // batch path applies the same test.
                                    if (personInterface != null &&
                                            (personInterface.getState() == 2)) {

                                        AuthorizationInfoInterface authorizationInfoInterface =
                                            authorizationUtilInterface.getAuthorizations(
                                            personInterface,permissionsList);

                                        if (authorizationInfoInterface != null) {
                                            authorizationInfoInterfaceList.add(authorizationInfoInterface);
                                        }

                                    }

                                }else{
                                    List<IdentityInterface> identityInterfaceList=new ArrayList<IdentityInterface>();
                                    //get identity interfaces from person list
                                    for(PersonInterface personInterface : personInterfaceList){
                                        // Persons are de-duplicated by identifier before the batch
                                        // call, so a user in both groups is queried once per
                                        // object.
                                        if (personInterface != null &&
                                            (personInterface.getState() == 2) &&
                                            !metadataIdsProcessed.contains(personInterface.getIdentifier())) {

                                            metadataIdsProcessed.add(personInterface.getIdentifier());
                                            identityInterfaceList.add(personInterface);
                                        }

                                    }
                                    //get multiple authorization interfaces
                                    authorizationInfoInterfaceList = authorizationUtilInterface.getAuthorizations(
                                        identityInterfaceList, permissionsList);

                                    // A null batch result is replaced by an empty list so the loop
                                    // below does nothing.
                                    if(authorizationInfoInterfaceList==null){
                                        authorizationInfoInterfaceList=new ArrayList<AuthorizationInfoInterface>();
                                    }
                                }


                                for (AuthorizationInfoInterface authorizationInfoInterface : authorizationInfoInterfaceList) {
                                    // Check for read protection or write protection.
                                    if (authorizationInfoInterface != null) {

                                        List<PermissionInfoInterface> permissionInfoInterfaceList =
                                            authorizationInfoInterface.getPermissionInfoList();

                                        if (permissionInfoInterfaceList != null) {

                                            boolean readGranted = false;
                                            boolean writeGranted = false;

                                            // Iterate to read the permissions and check for grant.
                                            // A user is listed only if read is granted; the level is
                                            // write when write is granted too, read-only otherwise.

                                            for (PermissionInfoInterface permissionInfoInterface : permissionInfoInterfaceList) {

                                                String perm = permissionInfoInterface.getPermission();
                                                PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();

                                                // Any permission type other than GRANT counts as not
                                                // granted.
                                                boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT);

                                                // When a permission appears more than once, the last
                                                // entry decides.
                                                if (perm.equals("ReadMetadata")) {
                                                    readGranted = granted;
                                                } else if (perm.equals("WriteMetadata")) {
                                                    writeGranted = granted;
                                                }

                                            }

                                            // ReadMetadata granted with WriteMetadata denied gives
                                            // read-only; both granted give write; WriteMetadata
                                            // without ReadMetadata leaves the user out.
                                            if (readGranted) {

                                                AuthorizedUser authorizedUser = new AuthorizedUser();
                                                authorizedUser.setUserId(-1); // not relevant
                                                // Identity details come from the authorization info,
                                                // not from the PersonInterface list.
                                                IdentityInterface identityInterface = authorizationInfoInterface.getIdentityInfo().getIdentity();
                                                authorizedUser.setMetadataId(identityInterface.getIdentifier());
                                                authorizedUser.setIdentityName(identityInterface.getName());
                                                authorizedUser.setDisplayName(identityInterface.getDisplayName());
                                                authorizedUser.setAuthorizationLevel(
                                                    (readGranted && !writeGranted) ? AuthorizationLevel.AUTHORIZATION_READONLY : AuthorizationLevel.AUTHORIZATION_WRITE);

                                                authorizedUsers.add(authorizedUser);

                                            }

                                        }

                                    }
                                }

                                // The helper is discarded after each object once its grants are
                                // copied into authorizedUsers.
                                authorizationUtilInterface.discard();

                                authorizedUsersModel.setAuthorizedUsers(authorizedUsers);

                            }

                            // Each requested id gets an entry; for an id with no metadata the
                            // model has no user list set.
                            authorizedUsersMap.put(datastoreId, authorizedUsersModel);

                        }

                    }

                } else {
                    log.debug("getAuthorizedUsers(" + datastoreIdList + ") - null userContext found. Possibly because of job cancellation");
                }
            }

            // A child server passed in by the caller is left for the caller to roll back.
            if (jomaStoreCreatedByThisMethod) {
                // releases the JOMA store created within this method
                childServer.rollback();
            }

        } catch (RemoteException re) {
            // On failure the map holds the entries added before it.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + se.getMessage());
            handleGetAuthorizedUsersServiceException(se);
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return authorizedUsersMap;

    }

    private void handleGetAuthorizedUsersServiceException(ServiceException se) {
        // Placeholder for handling service exceptions raised while getting authorized users.
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified input data. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param inputDataId
     *          datastore ID for the specified public object
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    public Map<String, Boolean> areUsersAuthorizedForInputData(List<String> userMetadataIdList, int inputDataId) throws MOException {
        // Delegates with the inputData type.
        return areUsersAuthorized(userMetadataIdList, inputDataId, "inputData");
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified scenario. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param scenarioId
     *          datastore ID for the specified public object
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    public Map<String, Boolean> areUsersAuthorizedForScenario(List<String> userMetadataIdList, int scenarioId) throws MOException {
        // Delegates with the scenario type.
        return areUsersAuthorized(userMetadataIdList, scenarioId, "scenario");
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified public object. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param datastoreId
     *          datastore ID for the specified public object
     *
     * @param publicObjectType
     *          public object type
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Boolean> areUsersAuthorized(List<String> userMetadataIdList, int datastoreId,
            String publicObjectType) throws MOException {

        // Keys are user metadata ids; the value is true for a read-only user and false for a user
        // who can write. Users without ReadMetadata are absent.
        Map<String, Boolean> usersAuthorizedForPublicObjectMap = new HashMap<String, Boolean>();

        List<String> datastoreIdList = new ArrayList<String>();
        // The int id becomes the string key used by the lookups, so 42 becomes "42".
        datastoreIdList.add(Integer.toString(datastoreId));
        // Null metadata map: the object is looked up by datastore id inside getAuthorizedUsers.
        Map<String, AuthorizedUsersModel> authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, null, userMetadataIdList);

        if (authorizedUsersModelMap != null && authorizedUsersModelMap.get(datastoreIdList.get(0)) != null) {

            List<AuthorizedUser> authorizedUsers = authorizedUsersModelMap.get(datastoreIdList.get(0)).getAuthorizedUsers();

            // build the map
            for (int i = 0; i < authorizedUsers.size(); i++) {
                AuthorizedUser authorizedUser = authorizedUsers.get(i);
                // isAuthorizedForReadOnly decides the Boolean, so write access maps to false.
                boolean readOnly = (authorizedUser.getAuthorizationLevel()).isAuthorizedForReadOnly();
                usersAuthorizedForPublicObjectMap.put(authorizedUser.getMetadataId(), readOnly);
            }

        }

        return usersAuthorizedForPublicObjectMap;

    }

    /**
     * Checks if the given user is authorized for read on the given input data metadata object.
     *
     * @return true if the user is authorized for the input data according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForReadInputData(String userMetadataId, int inputDataId) throws MOException {
        return isUserAuthorizedForRead(userMetadataId, inputDataId, "inputData");
    }

    /**
     * Checks if the given user is authorized for read on the given scenario.
     *
     * @return true if the user is authorized for the scenario according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForReadScenario(String userMetadataId, int scenarioId) throws MOException {
        return isUserAuthorizedForRead(userMetadataId, scenarioId, "scenario");
    }

    /**
     * Checks if the given user is authorized for read on the given public object.
     *
     * @return true if the user is authorized for the public object according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForRead(String userMetadataId, int datastoreId, String publicObjectType)
            throws MOException {
        // Authorized for read when the map has any entry, since only users with ReadMetadata are
        // put in it.
        boolean authorizedForRead = false;
        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);
        Map<String, Boolean> usersAuthorizedForPublicObjectMap = areUsersAuthorized(userMetadataIdList, datastoreId,
                publicObjectType);
        if (usersAuthorizedForPublicObjectMap != null && usersAuthorizedForPublicObjectMap.size() > 0) {
            authorizedForRead = true;
        }
        return authorizedForRead;
    }

    /**
     * Checks if the given user is authorized for write on the given input data metadata object.
     *
     * @return true if the user is authorized for the input data and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWriteInputData(String userMetadataId, int inputDataId) throws MOException {
        return isUserAuthorizedForWrite(userMetadataId, inputDataId, "inputData");
    }

    /**
     * Checks if the given user is authorized for write on the given scenario.
     *
     * @return true if the user is authorized for the scenario and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWriteScenario(String userMetadataId, int scenarioId) throws MOException {
        return isUserAuthorizedForWrite(userMetadataId, scenarioId, "scenario");
    }

    /**
     * Checks if the given user is authorized for write on the given public object.
     *
     * @return true if the user is authorized for the public object and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWrite(String userMetadataId, int datastoreId, String publicObjectType)
            throws MOException {
        // The map value is true for read-only, so write access is its negation; with no entry the
        // result stays false.
        boolean authorizedForWrite = false;
        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);
        Map<String, Boolean> usersAuthorizedForPublicObjectMap = areUsersAuthorized(userMetadataIdList, datastoreId,
                publicObjectType);
        if (usersAuthorizedForPublicObjectMap != null && usersAuthorizedForPublicObjectMap.size() > 0) {
            authorizedForWrite = !usersAuthorizedForPublicObjectMap.get(userMetadataId);
        }
        return authorizedForWrite;
    }

    /**
     * Checks if the list of input datas can be read by the given user and returns a map indicating whether
     * each input data associated with the given list of ids can be read by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areInputDatasReadableByUser(List<String> inputDataIdList, String userMetadataId) {
        // One authorization query for all ids and this one user; each id maps to true when the
        // user appears in its authorized list.
        Map<String, Boolean> inputDataReadableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfInputDataMap = getAuthorizedUsersOfInputData(inputDataIdList,
                userMetadataIdList);
        if (authorizedUsersOfInputDataMap != null) {
            // Every requested id gets a true or false entry.
            for (int i = 0; i < inputDataIdList.size(); i++) {
                String inputDataId = inputDataIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfInputDataMap.get(inputDataId);
                if (authorizedUsersModel != null && authorizedUsersModel.getAuthorizedUsers() != null
                        && !authorizedUsersModel.getAuthorizedUsers().isEmpty()) {
                    inputDataReadableByUserMap.put(inputDataId, true);
                } else {
                    inputDataReadableByUserMap.put(inputDataId, false);
                }
            }
        }

        return inputDataReadableByUserMap;
    }

    /**
     * Checks if the list of input datas can be written to by the given user and returns a map indicating whether
     * each input data associated with the given list of ids can be written to by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areInputDatasWritableByUser(List<String> inputDataIdList, String userMetadataId) {
        // The list is limited to one user, so the first authorized user of an object is that user;
        // write means that user's level is not read-only.
        Map<String, Boolean> inputDataWritableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfInputDataMap = getAuthorizedUsersOfInputData(inputDataIdList,
                userMetadataIdList);
        if (authorizedUsersOfInputDataMap != null) {
            for (int i = 0; i < inputDataIdList.size(); i++) {
                String inputDataId = inputDataIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfInputDataMap.get(inputDataId);
                if (authorizedUsersModel != null && !authorizedUsersModel.getAuthorizedUsers().isEmpty()
                        && !authorizedUsersModel.getAuthorizedUsers().get(0).getAuthorizationLevel()
                                .isAuthorizedForReadOnly()) {
                    inputDataWritableByUserMap.put(inputDataId, true);
                } else {
                    inputDataWritableByUserMap.put(inputDataId, false);
                }
            }
        }

        return inputDataWritableByUserMap;
    }

    /**
     * Checks if the list of scenarios can be read by the given user and returns a map indicating whether
     * each scenario associated with the given list of ids can be read by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areScenariosReadableByUser(List<String> scenarioIdList, String userMetadataId) {
        // Same as the input data read check, against scenarios.
        Map<String, Boolean> scenariosReadableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfScenarioMap = getAuthorizedUsersOfScenarios(scenarioIdList,
                userMetadataIdList);
        if (authorizedUsersOfScenarioMap != null) {
            for (int i = 0; i < scenarioIdList.size(); i++) {
                String scenarioId = scenarioIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfScenarioMap.get(scenarioId);
                if (authorizedUsersModel != null && authorizedUsersModel.getAuthorizedUsers() != null
                        && !authorizedUsersModel.getAuthorizedUsers().isEmpty()) {
                    scenariosReadableByUserMap.put(scenarioId, true);
                } else {
                    scenariosReadableByUserMap.put(scenarioId, false);
                }
            }
        }

        return scenariosReadableByUserMap;
    }

    /**
     * Checks if the list of scenarios can be written to by the given user and returns a map indicating whether
     * each scenario associated with the given list of ids can be written to by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areScenariosWritableByUser(List<String> scenarioIdList, String userMetadataId) {
        // Same as the input data write check, against scenarios; the first authorized user is the
        // one requested user.
        Map<String, Boolean> scenariosWritableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfScenarioMap = getAuthorizedUsersOfScenarios(scenarioIdList,
                userMetadataIdList);
        if (authorizedUsersOfScenarioMap != null) {
            for (int i = 0; i < scenarioIdList.size(); i++) {
                String scenarioId = scenarioIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfScenarioMap.get(scenarioId);
                if (authorizedUsersModel != null && !authorizedUsersModel.getAuthorizedUsers().isEmpty()
                        && !authorizedUsersModel.getAuthorizedUsers().get(0).getAuthorizationLevel()
                                .isAuthorizedForReadOnly()) {
                    scenariosWritableByUserMap.put(scenarioId, true);
                } else {
                    scenariosWritableByUserMap.put(scenarioId, false);
                }
            }
        }

        return scenariosWritableByUserMap;
    }

    /**
     * Dump stack trace at the DEBUG level.
     */
    private void dumpDebugStackTrace(Exception e) {
        // The full stack goes only to the debug level; the error lines elsewhere carry just the
        // message.
        if (log.isDebugEnabled())
            log.debug("Error", e);
    }

    /**
     * Returns a refreshed SASLibraryInterface object with the given metadata ID.
     *
     * @param sasLibraryMetadataId the metadata ID of the sas library to find.
     * @return a SASLibraryInterface object matching the specified parameters,
     *         or null if no sas library with the given metadata ID can be found.
     */
    private SASLibraryInterface getSASLibraryByMetadataId(String sasLibraryMetadataId) throws MOException {
        // Returns null for an empty id, for no match and on any failure, all logged; a found
        // library is refreshed before it is returned.
        SASLibraryInterface sasLibraryInterface = null;
        try {
            if (!StringUtil.isEmpty(sasLibraryMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + sasLibraryMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, sasLibraryMetadataId);
                filter.setType("SASLibrary");

                // This template tells the Metadata Server which associations to return with the SASLibraryInterface.
                filter.setOMRTemplate("<Templates>" + "\t<SASLibrary>" + "\t\t<Tables/>" + "     <Extensions/>"
                        + "     <UsingPackages/>" + "\t</SASLibrary>" + "\t<DatabaseSchema>" + "\t\t<Tables/>"
                        + "\t</DatabaseSchema>" + "\t<PhysicalTable>" + "\t\t<Columns/>" + "\t</PhysicalTable>"
                        + "</Templates>");

                List<SASLibraryInterface> sasLibraryResults = mdServer.search(filter);

                if (!sasLibraryResults.isEmpty()) {
                    sasLibraryInterface = sasLibraryResults.get(0);
                    // Refreshed before return, so callers such as
                    // getPhysicalTableWithNameInLibrary read its tables after the refresh.
                    sasLibraryInterface.refresh();
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find sas library with metadata id: " + sasLibraryMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return sasLibraryInterface;
    }

    /**
     * Returns a PhysicalTableInterface object with the given metadata
     * ID.
     *
     * @param tableMetadataId the metadata ID of the table to find.
     * @return a PhysicalTableInterface object matching the specified parameters,
     *         or null if no table with the given metadata ID can be found.
     */
    private PhysicalTableInterface getPhysicalTableByMetadataId(String tableMetadataId) throws MOException {
        // No template is set, so only the table object itself is requested; null for an empty id,
        // no match or a failure.
        PhysicalTableInterface tableInterface = null;
        try {
            if (!StringUtil.isEmpty(tableMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + tableMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, tableMetadataId);
                filter.setType("PhysicalTable");
                List<PhysicalTableInterface> tableResults = mdServer.search(filter);

                if (!tableResults.isEmpty()) {
                    tableInterface = tableResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find table with metadata id: " + tableMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return tableInterface;
    }

    /**
     * Returns a PhysicalTableInterface object with the given name
     *
     * @param tableName the name of the table to find.
     * @return a PhysicalTableInterface object matching the specified parameters,
     *         or null if no table with the given name can be found.
     */
    private PhysicalTableInterface getPhysicalTableByName(String tableName) throws MOException {
        // Name search without a template; null for an empty name, no match or a failure, and the
        // first of several matches is used.
        PhysicalTableInterface tableInterface = null;
        try {
            if (!StringUtil.isEmpty(tableName)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " retrieve physical table interface with name: " + tableName);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Name", 0, tableName);
                filter.setType("PhysicalTable");

                List<PhysicalTableInterface> tableResults = mdServer.search(filter);

                if (!tableResults.isEmpty()) {
                    tableInterface = tableResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find physical table interface with name: " + tableName);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return tableInterface;
    }

    /**
     * Returns a CubeInterface object with the given metadata
     * ID.
     *
     * @param cubeMetadataId the metadata ID of the cube to find.
     * @return a CubeInterface object matching the specified parameters,
     *         or null if no cube with the given metadata ID can be found.
     */
    private CubeInterface getCubeByMetadataId(String cubeMetadataId) throws MOException {
        // Id search for Cube objects; null for an empty id, no match or a failure.
        CubeInterface cubeInterface = null;
        try {
            if (!StringUtil.isEmpty(cubeMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + cubeMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, cubeMetadataId);
                filter.setType("Cube");
                List<CubeInterface> cubeResults = mdServer.search(filter);

                if (!cubeResults.isEmpty()) {
                    cubeInterface = cubeResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find cube with metadata ID: "
                            + cubeMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return cubeInterface;
    }

    /**
     * Returns a Job object with the given name.
     *
     * @param cubeName the name of the cube that the job is publishing.
     * @return a MetadataInterface object for the job matching the specified parameters,
     *         or null if no job for the given cubename can be found.
     */
    private MetadataInterface getJobByCubeName(String cubeName) throws MOException {
        // Looks up a Job whose name equals the cube name; the first match is used, and null is
        // returned otherwise.
        MetadataInterface jobInterface = null;
        try {
            if (!StringUtil.isEmpty(cubeName)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " retrieve olap cube job for cube with name: " + cubeName);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Name", 0, cubeName);
                filter.setType("Job");
                List<MetadataInterface> jobResults = mdServer.search(filter);

                if (!jobResults.isEmpty()) {
                    jobInterface = jobResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find job for cube with name: " + cubeName);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return jobInterface;
    }

    /**
     * Sets the permissions of the associated sasLibraryMetadataObject or olapCubeMetadataObject of the given scenario according
     * to the explicit permissions of the given scenario.
     *
     * Only a user who can write to the scenario changes the permissions; the library, its tables, the cube and the
     * cube's job get the scenario's explicit permissions.
     *
     * @param scenario the Scenario associated to the metadata objects whose permissions should be changed
     * @param publishLibraryMetadataId the metadata ID of the SASLibrary object whose permissions should be changed
     * @param publishOlapCubeMetadataId the metadata ID of the Cube object whose permissions should be changed
     */
    @Override
    public void updateScenarioAssociatedPublishArtifactPermissions(Scenario scenario, String publishLibraryMetadataId,
            String publishOlapCubeMetadataId) {
        try {
            // Computed up front for the log line used when write access is missing.
            String scenarioIdString = Integer.toString(scenario.getId());

            // only a user with write permission to the scenario may change the artifact permissions
            if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(),
                    scenario.getId())) {

                // The scenario's explicit permission sets are applied to the library, every table
                // in it, the cube and the cube's job.
                Collection<PermissionSet> explicitPermissions = scenario.getPermissions().getExplicitPermissions();

                if (!StringUtil.isEmpty(publishLibraryMetadataId)) {
                    // Loaded by id with its tables, so the loop below can reach each table.
                    MetadataInterface sasLibraryMetadataInterface = this.getSASLibraryByMetadataId(publishLibraryMetadataId);
                    if (sasLibraryMetadataInterface != null) {

                        // set the sas library permissions
                        setNonPublicObjectPermissions(sasLibraryMetadataInterface, explicitPermissions, true);

                        // set the table permissions
                        List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface) sasLibraryMetadataInterface)
                                .getTables();
                        for (int i = 0; i < tableMetadataInterfaceList.size(); i++) {
                            MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
                            setNonPublicObjectPermissions(tableMetadataInterface, explicitPermissions, true);
                        }
                    }
                }

                if (!StringUtil.isEmpty(publishOlapCubeMetadataId)) {
                    MetadataInterface olapCubeMetadataInterface = this.getCubeByMetadataId(publishOlapCubeMetadataId);
                    if (olapCubeMetadataInterface != null) {

                        // for all explicit permission sets in the scenario permission profile, if the ReadMetadata permission
                        // is explicitly set and the Read permission is not explicitly set,
                        // then add the Read permission to the permission set
                        for (PermissionSet permissionSet : explicitPermissions) {
                            // Read is added to these same permission sets, so the job call below
                            // receives it as well as the cube.
                            if (permissionSet.hasExplicitReadMetadata() && !permissionSet.hasExplicitRead()) {
                                permissionSet.addPermissions(Permission.Type.Read);
                            }
                        }

                        // set the permissions of the cube metadata object
                        setNonPublicObjectPermissions(olapCubeMetadataInterface, explicitPermissions, true);

                        // set the same permissions for the job object
                        MetadataInterface jobCubeMetadataInterface = this.getJobByCubeName(olapCubeMetadataInterface.getName());
                        setNonPublicObjectPermissions(jobCubeMetadataInterface, explicitPermissions, true);
                    }
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + "  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: "
                        + scenarioIdString);
            }
        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

    }

    /**
     * Sets the permissions of the promoted physical table metadata object of the given scenario according
     * to the explicit permissions of the given scenario.
     *
     * Only a user who can write to the scenario changes the permissions; the tables of the promote library whose
     * name matches the promote table name get the scenario's explicit permissions.
     *
     * @param scenario the Scenario associated to the metadata objects whose permissions should be changed
     * @param promoteLibraryName the name of the SASLibrary that holds the promoted table
     * @param promoteLibraryFolderPath the folder path of the SASLibrary that holds the promoted table
     * @param promoteTableName the name of the physical table whose permissions should be changed
     */
    @Override
    public void updateScenarioAssociatedPromoteArtifactPermissions(Scenario scenario, String promoteLibraryName,
            String promoteLibraryFolderPath, String promoteTableName) {
        try {
            String scenarioIdString = Integer.toString(scenario.getId());

            // only a user with write permission to the scenario may change the artifact permissions
            if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(),
                    scenario.getId())) {

                // Only the matching tables in the promote library receive the permissions; the
                // library itself is unchanged.
                Collection<PermissionSet> explicitScenarioPermissions = scenario.getPermissions().getExplicitPermissions();

                // we need the sas library metadata id because the permissions are written through the metadata API
                SASLibraryDO sasLibraryDO = this.getSASLibraryWithNameInFolder(promoteLibraryName, promoteLibraryFolderPath,
                        false);
                if (sasLibraryDO != null) {
                    String promoteLibraryMetadataId = sasLibraryDO.getMetadataId();
                    MetadataInterface sasLibraryMetadataInterface = this.getSASLibraryByMetadataId(promoteLibraryMetadataId);
                    if (sasLibraryMetadataInterface != null) {

                        // set the table permissions
                        List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface) sasLibraryMetadataInterface)
                                .getTables();
                        for (int i = 0; i < tableMetadataInterfaceList.size(); i++) {
                            MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
                            // Only tables whose trimmed name matches ignoring case are changed,
                            // each with its existing permissions removed first.
                            if (tableMetadataInterface.getName().trim().equalsIgnoreCase(promoteTableName.trim())) {
                                setNonPublicObjectPermissions(tableMetadataInterface, explicitScenarioPermissions, true);
                            }
                        }
                    }
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + "  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: "
                        + scenarioIdString);
            }
        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

    }


	/** Updates the scenario published artifact permissions: grants read and write to the scenario's explicit permission sets and adds the MO Admin group.
	 * 
	 * @param scenario - Scenario object
	 * @param lasrLibraryName  - String LASR library name
	 * @param lasrLibraryFolderPath - String LASR library folder path
	 * @param lasrTableName - String LASR table name
	 * 
	 */
	@Override
	public void updateScenarioAssociatedLasrArtifactPermissions(Scenario scenario, String lasrLibraryName, String lasrLibraryFolderPath, String lasrTableName) {

		try {
			String scenarioIdString = Integer.toString(scenario.getId());
			// Nothing is changed unless the current user can write the scenario.
			if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(), scenario.getId())) {
				Collection<PermissionSet> explicitScenarioPermissions = scenario.getPermissions().getExplicitPermissions();
				// Read and Write are added in place to each explicit set of the scenario.
				for (PermissionSet permissionSet : explicitScenarioPermissions) {
					Permission readPermission = new Permission(Permission.Type.Read);
					Permission writePermission = new Permission(Permission.Type.Write);
					permissionSet.addPermission(readPermission);
					permissionSet.addPermission(writePermission);
				}
				
				// add MO Admin group permissions
				String moAdminGroupName = configuration.getMOAdminGroupName();
				IdentityGroupInterface moAdminGroup = getIdentityGroupWithName(moAdminGroupName);
				// The admin group gets ReadMetadata, WriteMetadata, Read and Write, added
				// alongside the scenario's own sets.
				PermissionSet moAdminGroupPermissionSet = new PermissionSet(moAdminGroup.getName(), moAdminGroup.getDisplayName(), true);
				moAdminGroupPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata, Permission.Type.WriteMetadata, Permission.Type.Read, Permission.Type.Write});
				explicitScenarioPermissions.add(moAdminGroupPermissionSet);
				
				// update library
				SASLibraryDO sasLibraryDO = getSASLibraryWithNameInFolder(lasrLibraryName, lasrLibraryFolderPath);
				if (sasLibraryDO != null) {
					String libraryMetadataId = sasLibraryDO.getMetadataId();
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						/* set metadata security for the library */
						setNonPublicObjectPermissions(sasLibraryMetadataInterface, explicitScenarioPermissions, false);

						List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface)sasLibraryMetadataInterface).getTables();
						for (int i=0; i<tableMetadataInterfaceList.size(); i++) {
							MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
							String tableName = tableMetadataInterface.getName().trim();
							// Only the table whose trimmed name matches the LASR table name
							// ignoring case is changed.
							if (tableName.trim().equalsIgnoreCase(lasrTableName.trim())) {
								/* set metadata security for the table */
								setNonPublicObjectPermissions(tableMetadataInterface, explicitScenarioPermissions, false);
							}
						}

					}
				}

			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + 
						"  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: " + scenarioIdString);
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

	}

	/**
	 * Sets the non public object permissions.
	 * 
	 * @param metadataInterface MetadataInterface object
	 * @param explicitPermissionSets Collection<PermissionSet> object
	 * @param removeLibraryPermissions boolean object
	 */
	private void setNonPublicObjectPermissions(MetadataInterface metadataInterface, Collection<PermissionSet> explicitPermissionSets, boolean removeLibraryPermissions)  {

		try {
			if (metadataInterface != null) {
				// A null object is skipped. Otherwise permissions are replaced only when there are
				// explicit sets, then the object is added to the fixed template and the changes
				// are committed.
				PermissionUtil permissionUtil = new PermissionUtil();
				AuthorizationUtil au = new AuthorizationUtil(metadataInterface, false);
				
				
				if( (explicitPermissionSets != null) && (!explicitPermissionSets.isEmpty())) {
					// Existing permissions are removed first for any object that is not a library,
					// and for a library only when removeLibraryPermissions is true.
					if (!(metadataInterface instanceof SASLibraryInterface) || removeLibraryPermissions) {
						permissionUtil.removePermissions(au, metadataInterface.getName());
					}
					permissionUtil.setPermissions(au, metadataInterface.getName(), explicitPermissionSets);
				}
				
				
				// The object is added to the template even when no explicit sets were given.
				permissionUtil.addToAct(au, "Marketing Optimization Template");
				// Changes are committed once at the end; any failure is only logged.
				au.commit();
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

	}

	/**
	 * Checks if user is authorized for write sas library.
	 *
	 * @param userMetadataId the user metadata id
	 * @param libraryMetadataId String object libraryMetadataId
	 * @return true, if is user authorized for write SAS library
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWriteSASLibrary(
			String userMetadataId, String libraryMetadataId) throws MOException {

		// False unless both ids are non-empty, the person and the library exist, and WriteMetadata
		// is granted; errors also give false.
		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(libraryMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, sasLibraryMetadataInterface);
						// A permission the server did not report leaves the result false.
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for read SAS library.
	 *
	 * @param userMetadataId the user metadata id
	 * @param libraryMetadataId String object libraryMetadataId
	 * @return true, if is user authorized for read SAS library
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForReadSASLibrary(
			String userMetadataId, String libraryMetadataId) throws MOException {

		// Read access needs both ReadMetadata and Read on the library.
		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(libraryMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, sasLibraryMetadataInterface);
						if (authorizedMap.get(Permission.Type.ReadMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.ReadMetadata).booleanValue();
						}
						// A missing Read entry leaves the ReadMetadata result in place, so only an
						// explicit Read denial turns it false.
						if (authorized) {
							// also check for read on the library
							if (authorizedMap.get(Permission.Type.Read) != null) {
								authorized = authorizedMap.get(Permission.Type.Read).booleanValue();
							}
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write physical table.
	 *
	 * @param userMetadataId the user metadata id
	 * @param tableMetadataId String object tableMetadataId
	 * @return true, if is user authorized for write physical table
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWritePhysicalTable(String userMetadataId, String tableMetadataId) throws MOException {

		// Same check as the library write check, against a table found by id.
		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(tableMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface tableMetadataInterface = getPhysicalTableByMetadataId(tableMetadataId);
					if (tableMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, tableMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write physical table by name.
	 *
	 * @param userMetadataId the user metadata id
	 * @param tableName String object tableName
	 * @return true, if is user authorized for write physical table by name
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWritePhysicalTableByName(String userMetadataId, String tableName) throws MOException {

		// Same write check, with the table found by name; the first table with that name is used.
		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(tableName))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface tableMetadataInterface = getPhysicalTableByName(tableName);
					if (tableMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, tableMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write cube.
	 *
	 * @param userMetadataId the user metadata id
	 * @param cubeMetadataId String object cubeMetadataId
	 * @return true, if is user authorized for write cube
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWriteCube(String userMetadataId, String cubeMetadataId) throws MOException {

		// Same write check, against a cube found by id.
		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(cubeMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface olapCubeMetadataInterface = getCubeByMetadataId(cubeMetadataId);
					if (olapCubeMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, olapCubeMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks which permissions the person interface is granted on the metadata interface.
	 *
	 * @param personInterface PersonInterface object
	 * @param metadataInterface MetadataInterface object
	 * @return map of ReadMetadata, WriteMetadata and Read permissions to whether they are granted
	 * @throws MOException mo exception
	 */
	private Map<Permission.Type,Boolean> isPersonInterfaceAuthorizedForMetadataInterface(
			PersonInterface personInterface, MetadataInterface metadataInterface) throws MOException {

		// Entries exist only for permissions the server reported. A null person, or a person whose
		// getState() is not 2, gives an empty map.
		Map<Permission.Type,Boolean> authorizedMap = new HashMap<Permission.Type,Boolean> ();

		try {
			if ( (personInterface != null) && (personInterface.getState() == 2)) {
				if (metadataInterface != null) {

					List<String> permissionsList = new ArrayList<String>();
					permissionsList.add("ReadMetadata");
					permissionsList.add("WriteMetadata");
					// Read is requested alongside the two metadata permissions because the library
					// read check needs it.
					permissionsList.add("Read");

					AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();
					AuthorizationInfoInterface authorizationInfoInterface = authorizationUtilInterface.getAuthorizations(personInterface, permissionsList);
					List<PermissionInfoInterface> permissionInfoInterfaceList = authorizationInfoInterface.getPermissionInfoList();
					if(permissionInfoInterfaceList != null){
						for(int k=0; k<permissionInfoInterfaceList.size(); k++){
							PermissionInfoInterface permissionInfoInterface = permissionInfoInterfaceList.get(k);
							String perm = permissionInfoInterface.getPermission();
							PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();
							// Any type other than GRANT counts as not granted; a repeated
							// permission keeps its last value.
							boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT);
							if (perm.equals("ReadMetadata")) {
								authorizedMap.put(Permission.Type.ReadMetadata, granted);
							} else if (perm.equals("WriteMetadata")) {
								authorizedMap.put(Permission.Type.WriteMetadata, granted);
							} else if (perm.equals("Read")) {
								authorizedMap.put(Permission.Type.Read, granted);
							}

						}
					}
				}				
			} else if (personInterface == null) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " null PersonInterface");
			} else if (personInterface.getState() != 2) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " PersonInterface with name " + personInterface.getName() + " has invalid metadata state: " + personInterface.getState());
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorizedMap;

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getLibnameStatementForLibraryMetadataId(java.lang.String)
	 */
	@Override
	public String getLibnameStatementForLibraryMetadataId(String libraryMetadataId) throws MOException { 
		// Empty unless the library is found; the generated statement is cut before its last
		// semicolon, so "A; B;" gives "A; B".
		String libnameStmt = "";
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			// An empty id skips the search and returns the empty string.
			if (!StringUtil.isEmpty(libraryMetadataId)) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + 
						" retrieve libref statement for sas library with metadata id: " + libraryMetadataId);				
				FilterInterface filter = new Filter("Id", 0, libraryMetadataId);
				filter.setType("SASLibrary");
				filter.setOMRTemplate("<Templates>" +
						"\t<SASLibrary>" +
						"\t\t<Tables/>" +
						"     <Extensions/>" +
						"     <UsingPackages/>" +
						"\t</SASLibrary>" +
						"\t<DatabaseSchema>" +
						"\t\t<Tables/>" +
						"\t</DatabaseSchema>" +
						"\t<PhysicalTable>" +
						"\t\t<Columns/>" +
						"\t</PhysicalTable></Templates>");
				List<SASLibraryInterface> libResults = mdServer.search(filter);
				if (!libResults.isEmpty()) {
					SASLibraryInterface sasLibraryMetadataInterface = libResults.get(0);
					String completeLibnameStmt = sasLibraryMetadataInterface.generateLibref();
					// remove the part of the statement after the last semicolon
					int semicolonIndex = completeLibnameStmt.lastIndexOf(";");
					libnameStmt = completeLibnameStmt.substring(0, semicolonIndex);
				} else {
					if (log.isDebugEnabled()) {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find sas library with metadata id: " + libraryMetadataId);
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return libnameStmt;

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getBusinessContextIdForMetadataInterface(com.ralnoro.services.information.metadata.MetadataInterface)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String getBusinessContextIdForMetadataInterface(MetadataInterface metadataInterface) throws MOException {
		// return -1 if the metadata interface is not associated with a business context
		String businessContextId = "-1";
		try {
			if (metadataInterface != null) {
				List<TextStore> textStoreList = metadataInterface.getRepositoryEntity().getNotes();
				for (TextStore textStore : textStoreList) {
					// only the first property storage note is read
					if (textStore.getName().endsWith(":PropertyStorage")) {
						// Only the first note whose name ends with :PropertyStorage is read.
						Map<String,Serializable> storedPropertiesMap = NoteUtil.fromStorageString(textStore.getStoredText());
						String businessContextIdPropertyValue = (String)storedPropertiesMap.get("businessContextId");
						if (businessContextIdPropertyValue != null) {
							businessContextId = businessContextIdPropertyValue;
						}
						break;
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			throw new MOException(re.getMessage());
		} catch (MdException mde) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + mde.getMessage());
			throw new MOException(mde.getMessage());
		}

		return businessContextId;

	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getBusinessContextNameUsingBusinessContextId(java.lang.String)
	 */
	@Override
	public String getBusinessContextNameUsingBusinessContextId(String businessContextId) throws MOException {
		// "-1" in gives "-1" out without searching; otherwise the first CIBusinessContextRecord
		// group with that id supplies the name, and "-1" remains if none is found.
		String bcName = "-1";
		try {
			if (!businessContextId.equals("-1")) {
				IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
				List<MetadataInterface> metadataInterfaceList = search.execute(true);
				if (!metadataInterfaceList.isEmpty()) {
					bcName = metadataInterfaceList.get(0).getName();
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			throw new MOException(re.getMessage());
		}
		
		return bcName; 
		
	}

	@SuppressWarnings("unchecked")
	/**
	 * Creates the BusinessContextInformation object populated with the business context metadata interface
	 * @param businessContextId - String business context id
	 * @param metadataInterface - a Group (public object) metadata interface with type of CIBusinessContextRecord
	 * @param pre61 - true to read the folder path from the MAMetadata notes instead of the path url
	 * @return BusinessContextinformation object
	 * @throws MOException
	 */
	private BusinessContextInformation createBusinessContextInformationFromBusinessContextPublicObject(String businessContextId, MetadataInterface metadataInterface, boolean pre61) throws MOException {
		// Null when the id is empty or the object is null; a failure after construction returns
		// the partly filled object.
		BusinessContextInformation businessContextInformation = null;
		try {
			if ( (!StringUtil.isEmpty(businessContextId)) && (metadataInterface != null)) {
				businessContextInformation = new BusinessContextInformation();
				businessContextInformation.setBusinessContextName(metadataInterface.getName());
				businessContextInformation.setBusinessContextExternalId(businessContextId);
				Folder folder = new Folder();
				String pureFolderPath = "";
				// For objects that are not pre61, the folder is the path URL minus the object's
				// own name: /BC/Root/Ctx gives /BC/Root.
				if (!pre61) {
					String folderPath = "";
					PathUrl pathUrl = metadataInterface.getPathUrl(); 
					if (pathUrl != null) {
						folderPath = pathUrl.getAbsolutePath();
					}
					if (!folderPath.isEmpty()) {
						// remove public object name at end of folder path
						int lastIndex = folderPath.lastIndexOf("/");
						pureFolderPath = folderPath.substring(0, lastIndex);
					}

				} else {
					// pre61 objects hold the folder in a note whose name contains MAMetadata,
					// parsed by splitting on markers.
					List<TextStore> textStoreList = metadataInterface.getRepositoryEntity().getNotes();
					for (TextStore textStore : textStoreList) {
						String textStoreName = textStore.getName();
						if (textStoreName.contains("MAMetadata")) {
							String storedText = textStore.getStoredText(); 
							// found is reset for each note, so a later MAMetadata note with a path
							// overwrites the earlier result.
							boolean found = false;
							// Splits on any opening or closing Level tag with optional digits,
							// such as <Level1> or </Level>, leaving the text between tags.
							String[] levelSplitArray = storedText.split("</?"+"Level[0-9]*>");
							for (int k=0;k<levelSplitArray.length; k++) {
								if ( (!found) && (!levelSplitArray[k].isEmpty()) ) {
									// Each piece is split into key entries on :MAKey:.
									String[] keySplitArray = levelSplitArray[k].split(":MAKey:");
									for (int i=0; i<keySplitArray.length; i++) {
										if (!found) {
											String typeValue = keySplitArray[i];
											// Only an entry containing _rootDataFolderPath: holds
											// the folder path.
											if (typeValue.contains("_rootDataFolderPath:")) { // found the folder path
												String[] typeSplitArray = typeValue.split(":MAType:");
												for (int j=0; j<typeSplitArray.length; j++) {
													if (!found) {
														String value = typeSplitArray[j];
														if (value.contains(":MAValue:")) {
															// The whole entry is split on :MAValue: and the text
															// after the last marker is taken; each backslash
															// becomes a slash, so C:\Data\BC becomes C:/Data/BC.
															String[] valueSplitArray = typeValue.split(":MAValue:");
															if (valueSplitArray.length > 0) {
																String tempFolderPath = valueSplitArray[valueSplitArray.length - 1];
																pureFolderPath = tempFolderPath.replaceAll("\\\\", "/");
																found = true;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				folder.setOmrFullPathName(pureFolderPath);
				folder.setContentFullPathName(pureFolderPath);
				// The business context folder is its own base, so its relative path is empty.
				folder.setBcRelativePathName("");
				folder.setName(folder.getContentFullPathName());
				businessContextInformation.setBusinessContextFolder(folder);
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return businessContextInformation;

	}

	@Override
	public BusinessContextInformation getBusinessContextInfoForDatastoreId(int datastoreId, String publicObjectType) throws MOException {
		// An empty BusinessContextInformation is returned when the object or its business context
		// id cannot be found.
		BusinessContextInformation businessContextInformation = new BusinessContextInformation();
		try {
			String businessContextId = "";			
			List<String> datastoreIdList = new ArrayList<>();
			datastoreIdList.add(Integer.toString(datastoreId));
			// The read-only lookup returns an empty map rather than failing, so a missing object
			// leaves metadataInterface null.
			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesForReadOnly(datastoreIdList, publicObjectType);
			MetadataInterface metadataInterface = metadataInterfaceMap.get(Integer.toString(datastoreId));	
			
				if (metadataInterface != null) {
					Root root = metadataInterface.getRepositoryEntity();
					List<TextStore> textStoreList = root.getNotes();
					// Only the first property storage note is read
					for (TextStore textStore : textStoreList) {
						if (textStore.getName().endsWith(":PropertyStorage")) {
							Map<String, Serializable> storedPropertiesMap = NoteUtil.fromStorageString(textStore.getStoredText());
							String businessContextIdPropertyValue = (String) storedPropertiesMap.get("businessContextId");
							if (businessContextIdPropertyValue != null) {
								businessContextId = businessContextIdPropertyValue;
							}
							break;
						}			
					}
				}
			// A non-empty id is resolved to its CIBusinessContextRecord group and built with pre61
			// false.
			if (!StringUtil.isEmpty(businessContextId)) {					
				IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
				List<MetadataInterface> metadataInterfaceList = search.execute(true);
				if (!metadataInterfaceList.isEmpty()) {
					metadataInterface = metadataInterfaceList.get(0);
					businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, false);
				}
			}			
		} catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			throw new MOException(re.getMessage()); 
		} catch(MdException mde) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + mde.getMessage());
			throw new MOException(mde.getMessage());
		}
		return businessContextInformation;
	}
	
	/**
	 * Gets a list of all of the RepositoryInterfaces currently in use by the metadata server.
	 *
	 * @return list of all of the repository interfaces.
	 * @throws MOException
	*/
	public List<RepositoryInterface> getAllRepositoryInterfaces() throws MOException {
		// Every repository the auth server lists; an empty list on a null context or on failure.
		List<RepositoryInterface> repositoryInterfaces = new ArrayList<>();			
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 		
			if (userContext != null) {
				ServerInterface mdServer = userContext.getAuthServer();
				List<RepositoryInterface> results = mdServer.getRepositories(true);
				if(!results.isEmpty()) {
					repositoryInterfaces.addAll(results);
				}
				else if(log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " failed to retrieve all OMR repositories");
				}
			}
			else {
				log.debug("getAllRepositoryInterfaces: null userContext found.");
			}
		}catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());						
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return repositoryInterfaces;
	}
					
	@Override
	public Map<String, BusinessContextInformation> getBusinessContextInfoForBusinessContextIds(List<String> businessContextIdList, boolean pre61) throws MOException {		
		// pre61 switches the public type to CIBusinessContext and makes the builder read the
		// folder from MAMetadata notes.
		Map<String, BusinessContextInformation> businessContextInfoMap = new HashMap<>();
		try {
			if (businessContextIdList != null && businessContextIdList.size() > 0) {
				String publicType = (pre61) ? "CIBusinessContext" : "CIBusinessContextRecord";
				MetadataInterface metadataInterface = null;
				Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<>();
		        // Every repository is searched; an id found in a later repository replaces the one
		        // from an earlier repository.
		        List<RepositoryInterface> repositoryInterfaceList = getAllRepositoryInterfaces();
				for (RepositoryInterface repositoryInterface : repositoryInterfaceList) {
					metadataInterfaceMap.putAll(getPublicObjectMetadataInterfacesForMAGuids(businessContextIdList, publicType, repositoryInterface));
				}
				
				for (String businessContextId : businessContextIdList) {
					metadataInterface = metadataInterfaceMap.get(businessContextId);
					if (metadataInterface != null) {
						// Ids with no metadata, or whose build returns null, are left out of the
						// map.
						BusinessContextInformation businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, pre61);
						if (businessContextInformation != null) {
							businessContextInfoMap.put(businessContextId, businessContextInformation);
						}
					}	
				}
			}
		} catch(Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return businessContextInfoMap;
	}		
		
	@Override
	public BusinessContextInformation getBusinessContextInfoForBusinessContextId(String businessContextId)  throws MOException {
		try {
			// An empty id and an id with no record both raise MOException; other failures are
			// reduced to their message.
			if (StringUtil.isEmpty(businessContextId)) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + "Empty business context Id passed to getBusinessContextInfoForId()";
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			}
			
			MetadataInterface metadataInterface = null;			
			IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
			List<MetadataInterface> metadataInterfaceList =  search.execute(true);
			if (metadataInterfaceList.isEmpty()) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + " Metadata not found for business context Id " + businessContextId;
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			} else {
				metadataInterface =  metadataInterfaceList.get(0);
			}
			BusinessContextInformation businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, false);
			return businessContextInformation;
		} catch (MOException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());			
			// MOExceptions raised above are logged once more and rethrown unchanged.
			throw e;
		} catch (IllegalStateException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}		
	}
	
	@Override
	public String getCampaignGroupName(String optimizationGroupId) throws MOException { 
		// Declared outside the try so the finally block can roll it back.
		ChildServerInterface childServer = null;
		// Stays null when there is no user context or no business context.
		String campaignGroupName = null;
		try {
		
			if (StringUtil.isEmpty(optimizationGroupId)) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + "Empty optimizationGroupId context Id passed to getCampaignGroupName()";
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			}
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 		
			if (userContext != null) {	
				ServerInterface mdServer = userContext.getAuthServer();
				// The child server is rolled back in the finally block on every path, and rollback
				// errors are ignored.
				childServer = mdServer.newChild(true);
				BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
				if (businessContext != null) {
					// The business context folder's repository scopes the campaign group query.
					FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);
					RepositoryInterface repositoryInterface = bcFolder.getRepository();
					campaignGroupName = MOOMRQueries.getCampaignGroupName(optimizationGroupId, repositoryInterface); 
				}
		    }
		} catch(Exception e) {
			log.error(e.getMessage());
			throw new MOException(e);
		} finally {
			if (childServer != null) {
				try {
					childServer.rollback();
				} catch (Exception e) {
					// Ignore.
				} 
			}
		}
		return campaignGroupName;
	} 
	
	private FolderInterface getFolderByPath(String folderPath) throws MOException {
		// No child server and no refresh: the user's auth server is used as it stands.
		return getFolderByPath(folderPath, null, false);
	}
	
	private FolderInterface getFolderByPath(String folderPath, ChildServerInterface childServer,  boolean refreshFromServer) throws MOException {		
		FolderInterface folderInterface = null;
		try {			
			// Normalises the path to end in a slash, so "/Shared Data/X" becomes "/Shared
			// Data/X/".
			folderPath = folderPath.trim();
			String lastChar = folderPath.substring(folderPath.length() - 1);
			if (!lastChar.equals("/")) {
				folderPath += "/";
			}			
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 
			ServerInterface mdServer = null;
			
			// A given child server is used as-is; otherwise the current user's auth server is
			// used.
			if (childServer == null) {
				mdServer = userContext.getAuthServer();
			} else {
				mdServer = childServer;
			}
			// refreshAllData runs before the lookup only when asked.
			if (refreshFromServer) {
				mdServer.refreshAllData();
			}
			
			// The path becomes a PathUrl on the chosen server and the object at it is cast to
			// FolderInterface; a null PathUrl or object gives null.
			PathUrl folderPathUrl = PathUrl.newPathUrlFromAbsolutePath(mdServer, folderPath);
			if (folderPathUrl != null) {
				folderInterface = (FolderInterface) mdServer.getObjectByPath(folderPathUrl);
				if (folderInterface == null) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find folder with path: " + folderPath); 
				}
			}			
		} catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following remote exception occurred: " + re.getMessage());
			throw new MOException(re.getMessage()); 
		}catch(ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following service exception occurred: " + se.getMessage());
			throw new MOException(se.getMessage());
		}
		return folderInterface; 
	}
	
	@Override
	public boolean isScenarioWithNameInFolder(String name, String folderPath) throws MOException {
		// Refreshes, resolves the folder and checks for an item of public type MOScenario with the
		// name; a missing folder gives false.
		boolean scenarioExists = false;		
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if scenario with name: " + name + " already exists in this folder: " + folderPath);
			FolderInterface folder = getFolderByPath(folderPath, null, true);	
			if (folder != null) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
				MetadataInterface object = folder.getPublicTypeItem(name, "MOScenario");
				if (object != null)  {					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenario with name: " + name + " already exists in folder: " + folder.getPath());
					scenarioExists = true;
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenariory with name: " + name + " does not exist in folder: " + folder.getPath());
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
			}			
		} catch(ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch(RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return scenarioExists;		
	}
	
	@Override
	public boolean isInputDataWithNameInFolder(String name, String folderPath) throws MOException {
		// Same check for public type MOInputData.
		boolean inputDataExists = false;		
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if input data with name: " + name + " already exists in this folder: " + folderPath);
			FolderInterface folder = getFolderByPath(folderPath, null, true);	
			if (folder != null) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
				MetadataInterface object = folder.getPublicTypeItem(name, "MOInputData");
				if (object != null)  {					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data with name: " + name + " already exists in folder: " + folder.getPath());
					inputDataExists = true;
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input datary with name: " + name + " does not exist in folder: " + folder.getPath());
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
			}
		} catch(ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch(RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return inputDataExists;		
	}
	
	@Override
	public List<String> getAllInputDataIds() throws MOException {
		// Datastore ids of every input data public object the search finds.
		return getAllDatastoreIds("MOInputData");
	}
	
	@Override
	public List<String> getAllScenarioIds() throws MOException {
		// Datastore ids of every scenario public object the search finds.
		return getAllDatastoreIds("MOScenario");
	}
	
	private List<String> getAllDatastoreIds(String moPublicType) throws MOException {
		// Each Group's first external identity name is its datastore id; a group without one makes
		// the whole call fail with MOException.
		List<String> idList = new ArrayList<String>();
		try {
			OmrSearch search = new OmrSearch("Group", moPublicType);
			List<MetadataInterface> metadataInterfaces = search.execute();
			for(MetadataInterface metadataInterface : metadataInterfaces) {
				Group group = (Group) metadataInterface.getRepositoryEntity();
				ExternalIdentity externalIdentity = (ExternalIdentity) group.getExternalIdentities().get(0);
				String externalId = externalIdentity.getName();
				idList.add(externalId);
			}
			return idList;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new MOException(e);
		}
	}
	
	@Override
	public MetadataInterface getMetadataInterface(@NonNull String datastoreId, String publicType) throws MOException {
		// Looks up one public object by datastore id in the configured repository, with notes and
		// trees loaded; null when absent.
		try {
			List<String> guids = Arrays.asList(new String[]{datastoreId});
			
			String xmltemplate = "<Templates><Group><Notes/>"
					+ "<Trees/>"
					+ "</Group></Templates>";
			
			ServerInterface mdServer = WebAppContext.getContextService().getUserContext().getAuthServer();
			// The repository name comes from the configured repository id rather than from a
			// folder.
			String reposName = mdServer.getRepositoryName(configuration.getOmrRepositoryId());
			RepositoryInterface repositoryInterface = mdServer.getRepository(reposName);
			Map<String, MetadataInterface> mdIf = MOOMRQueries.getMIsFromGUIDs(guids, "Group", publicType, xmltemplate, repositoryInterface);
			
			MetadataInterface mi = mdIf.get(datastoreId);
			return mi;
		} catch(Exception e) {
			log.error(e.getMessage(), e);
			throw new MOException(e);
		}
	}
	
	/**
	 * Retrieves public object information from the OMR. 
	 * @param datastoreId The ID of the datastore.
	 * @param bcId The ID of the business context.
	 * @param publicObjectType The public object type to create.
	 * @return PublicObject The populated public object.
	 * @throws MOException
	 */
	@Override
	public PublicObject getPublicObject(String datastoreId, String bcId, String publicObjectType) throws MOException {
		try {
			// Builds a concise PublicObject: createPublicObject runs with concise true, so the
			// metadata id and the authorized users fetched below are not copied in.
			MetadataInterface metadataInterface = getMetadataInterface(datastoreId, publicObjectType);
			
			// Throws MOException when the business context id is empty or unknown.
			BusinessContextInformation businessContext = getBusinessContextInfoForBusinessContextId(bcId);
			
			String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
			Map<String, AuthorizedUsersModel> authorizedUsersModelMap = getAuthorizedUsersREST(datastoreId, metadataInterface, userMetadataId, null);
			PermissionUtil permissionUtil = new PermissionUtil();
			
			PublicObject publicObject = createPublicObject(true, businessContext, publicObjectType, datastoreId, metadataInterface,
					permissionUtil, authorizedUsersModelMap);
			
			return publicObject;
		} catch(MOException e) {
			throw e;
		} catch(Exception e) {
			throw new MOException(e);
		}
	}
	
	/**
	 * Gets the read/write authorization of the given user on the metadata object,
	 * keyed by the datastore ID. Uses a new child server when none is passed.
	 */
	private Map<String, AuthorizedUsersModel> getAuthorizedUsersREST(@NonNull String datastoreId, 
			@NonNull MetadataInterface metadataInterface, 
			@NonNull String   userMetadataId, ServerInterface childServer) {
		// Returns a map with the single datastore id when the context, person and object are
		// found; it holds the user, read-only or write, when ReadMetadata is granted.
		Map<String, AuthorizedUsersModel> authorizedUsersMap = new HashMap<>();
		try {
			// Records whether the child server was opened here, so only that one is rolled back.
			boolean jomaStoreCreatedByThisMethod = false;
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 
			if (userContext != null) {
				if (childServer == null) {
					ServerInterface mdServer = userContext.getAuthServer();
					childServer = mdServer.newChild(true);
					jomaStoreCreatedByThisMethod = true;
				}			
				// The person is looked up through the child server.
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId, childServer);				
				if (metadataInterface != null && personInterface != null) {	
					List<String> permissionsList = new ArrayList<>();
					permissionsList.add("ReadMetadata");
					permissionsList.add("WriteMetadata");
					
					AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();
					List<AuthorizedUser> authorizedUsers = new ArrayList<>();			
					
					// Adds the authorization user object for the current user
					AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();
					List<AuthorizationInfoInterface> authorizationInfoInterfaceList = new ArrayList<>();
					
					// Queried only when getState() equals 2, as in getAuthorizedUsers.
					if (personInterface.getState() == 2) {
						AuthorizationInfoInterface authorizationInfoInterface = authorizationUtilInterface.getAuthorizations(personInterface, permissionsList);
						if (authorizationInfoInterface != null) {
							authorizationInfoInterfaceList.add(authorizationInfoInterface);
						}
					}
					
					for (AuthorizationInfoInterface authorizationInfoInterface : authorizationInfoInterfaceList) {
						if (authorizationInfoInterface != null) {
							List<PermissionInfoInterface> permissionInfoInterfaceList = authorizationInfoInterface.getPermissionInfoList();
							if (permissionInfoInterfaceList != null) {
								boolean readGranted = false;
								boolean writeGranted = false;
								for (PermissionInfoInterface permissionInfoInterface : permissionInfoInterfaceList) {
									String perm = permissionInfoInterface.getPermission();						
									PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();
									// Any type other than GRANT counts as not granted; the last
									// entry for a permission decides.
									boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT) ? true : false;
									if (perm.equals("ReadMetadata")) {
										readGranted = granted;
									} else if (perm.equals("WriteMetadata")) {
										writeGranted = granted;
									}
								}
								if (readGranted) {							
									AuthorizedUser authorizedUser = new AuthorizedUser();
									authorizedUser.setUserId(-1);
									IdentityInterface identityInterface = authorizationInfoInterface.getIdentityInfo().getIdentity();
									authorizedUser.setMetadataId(identityInterface.getIdentifier());
									authorizedUser.setIdentityName(identityInterface.getName());
									authorizedUser.setDisplayName(identityInterface.getDisplayName());
									authorizedUser.setAuthorizationLevel((readGranted && !writeGranted) ? AuthorizationLevel.AUTHORIZATION_READONLY : AuthorizationLevel.AUTHORIZATION_WRITE);
									authorizedUsers.add(authorizedUser);
								}
							}
						}
						// Set after each authorization entry; with no entries the model never gets
						// a list.
						authorizedUsersModel.setAuthorizedUsers(authorizedUsers);
					}	
					authorizedUsersMap.put(datastoreId, authorizedUsersModel);
				}
			}
			// A child server passed in by the caller is left for the caller to roll back.
			if (jomaStoreCreatedByThisMethod) {
				((ChildServerInterface) childServer).rollback();
			}			
		}catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());					
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
			handleGetAuthorizedUsersServiceException(se);
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage(), e);
		}		
		return authorizedUsersMap;
	}

}
