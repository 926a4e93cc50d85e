/* Stand-in for the desktop application framework's main window: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.JFrame;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.workspace.connection.ConnectionManager;

/**
 * The main window of a desktop application of the platform (the management console, the ETL
 * designer). There is one per application: the first one made is the one getWorkspace returns.
 * The application sets the connection it has made (metadata factory, user and session context,
 * metadata server, default repository) through the protected setters. Settings are kept under
 * ~/.ralnoro/(application name)/.
 */
public class Workspace extends JFrame {
    private static final long serialVersionUID = 1L;
    private static Workspace s_workspace;
    private static final ILogger s_defaultLogger = new Log4JLogger("com.ralnoro.workspace");

    private final String m_applicationName;
    private final double m_applicationVersion;
    private MdFactory m_mdFactory;
    private UserContextInterface m_userContext;
    private SessionContextInterface m_sessionContext;
    private ServerInterface m_metadataServer;
    private CMetadata m_defaultRepository;
    private String m_defaultRepositoryId;
    private org.omg.CORBA.Object m_cmrHandle;
    private String m_appServerName;
    private Integer m_promptThreshold;
    private boolean m_checksProjectRepository;
    private final ConnectionManager m_connectionManager = new ConnectionManager();
    private WorkspaceFile m_appDefaults;
    private WorkspaceFile m_workspaceFile;

    public Workspace(String applicationName, double applicationVersion) {
        super(applicationName);
        m_applicationName = applicationName;
        m_applicationVersion = applicationVersion;
        synchronized (Workspace.class) {
            if (s_workspace == null) {
                s_workspace = this;
            }
        }
    }

    /** The application's main window, or null before one is made. */
    public static Workspace getWorkspace() {
        return s_workspace;
    }

    public static MdFactory getMdFactory() {
        return s_workspace == null ? null : s_workspace.getMdObjectFactory();
    }

    public static ILogger getDefaultLogger() {
        return s_defaultLogger;
    }

    /** The logging context under which the application's loggers are named. */
    public static String getMainLoggingContext() {
        return "com.ralnoro.workspace" + (s_workspace == null ? "" : "." + s_workspace.m_applicationName.replace(' ', '_'));
    }

    public static ILogger getLogger(String context) {
        return new Log4JLogger(context);
    }

    /** The name of the application server the application submits code to, or null when none is set. */
    public static String getAppServerName() {
        return s_workspace == null ? null : s_workspace.m_appServerName;
    }

    /**
     * Whether generated metadata update code uses the newer proc metalib options (true unless the
     * system property "workspace.useProcMetalibChanges" is "false").
     */
    public static boolean useProcMetalibChanges() {
        return !"false".equalsIgnoreCase(System.getProperty("workspace.useProcMetalibChanges"));
    }

    /** Logs the failure of a call to a server and tells the user. */
    public static void handleRemoteException(RemoteException ex) {
        s_defaultLogger.error("Server communication failed", ex);
        MessageUtil.displayRemoteExceptionMessage(ex);
    }

    /** Logs the failure of a platform service and tells the user. */
    public static void handleServiceException(ServiceException ex) {
        s_defaultLogger.error("Service failed", ex);
        MessageUtil.displayServiceExceptionMessage(ex);
    }

    public MdFactory getMdObjectFactory() {
        return m_mdFactory;
    }

    protected void setMdObjectFactory(MdFactory factory) {
        m_mdFactory = factory;
    }

    public UserContextInterface getUserContext() {
        return m_userContext;
    }

    protected void setUserContext(UserContextInterface userContext) {
        m_userContext = userContext;
    }

    public SessionContextInterface getSessionContext() {
        return m_sessionContext;
    }

    protected void setSessionContext(SessionContextInterface sessionContext) {
        m_sessionContext = sessionContext;
    }

    public ServerInterface getMetadataServer() {
        return m_metadataServer;
    }

    protected void setMetadataServer(ServerInterface server) {
        m_metadataServer = server;
    }

    /** The metadata object of the repository the application works in. */
    public CMetadata getDefaultRepository() {
        return m_defaultRepository;
    }

    public String getDefaultRepositoryId() {
        return m_defaultRepositoryId;
    }

    protected void setDefaultRepository(CMetadata repository, String repositoryId) {
        m_defaultRepository = repository;
        m_defaultRepositoryId = repositoryId;
    }

    /** The CORBA handle of the metadata server connection, for its security interface. */
    public org.omg.CORBA.Object getCMRHandle() {
        return m_cmrHandle;
    }

    protected void setCMRHandle(org.omg.CORBA.Object handle) {
        m_cmrHandle = handle;
    }

    protected void setAppServerName(String name) {
        m_appServerName = name;
    }

    public ConnectionManager getConnectionManager() {
        return m_connectionManager;
    }

    /** Whether the application keeps its objects in project repositories (checks them in and out). */
    public boolean getApplicationChecksProjectRepository() {
        return m_checksProjectRepository;
    }

    protected void setApplicationChecksProjectRepository(boolean b) {
        m_checksProjectRepository = b;
    }

    public String getApplicationName() {
        return m_applicationName;
    }

    public double getApplicationVersionNumber() {
        return m_applicationVersion;
    }

    /** The name of the user signed in to the metadata server, else the operating system user. */
    public String getUsername() {
        String user = m_connectionManager.getUserName();
        return user != null ? user : System.getProperty("user.name");
    }

    /** The application's install directory: the system property "workspace.installDir", else the working directory. */
    public String getInstallDir() {
        return System.getProperty("workspace.installDir", System.getProperty("user.dir"));
    }

    /** The most rows a prompt's data source lists, or null for the default. */
    public Integer getPromptThreshold() {
        if (m_promptThreshold == null) {
            m_promptThreshold = Integer.valueOf(getAppDefaultsFile().getPropertyInt("Prompt.DataSourceThreshold", 10000));
        }
        return m_promptThreshold;
    }

    /** The user's defaults of this application. */
    public synchronized WorkspaceFile getAppDefaultsFile() {
        if (m_appDefaults == null) {
            m_appDefaults = new WorkspaceFile(new File(getSettingsDir(), "AppDefaults.properties"));
        }
        return m_appDefaults;
    }

    /** The settings of the user's workspace (window layout, table columns). */
    public synchronized WorkspaceFile getWorkspaceFile() {
        if (m_workspaceFile == null) {
            m_workspaceFile = new WorkspaceFile(new File(getSettingsDir(), "Workspace.properties"));
        }
        return m_workspaceFile;
    }

    private File getSettingsDir() {
        return new File(new File(System.getProperty("user.home"), ".ralnoro"), m_applicationName.replace(' ', '_'));
    }

    static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }
}
