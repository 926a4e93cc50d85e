/*
 * Adapts the scheduler's server-utility interface to a remote metadata store. It looks up
 * scheduling, batch and workspace servers, loads and saves flows and deployed jobs, and deploys or
 * redeploys job source files into batch server directories. It also relays metadata factory events
 * to a single ServerUtilitiesListener. Most lookups run against shared state set up first by the
 * session constructor, secondaryInitialization or mdInitialization: the default MdFactory, the
 * default MdObjectStore, and a repository kept both as a short name and as a prefixed id. Flows
 * and jobs travel as ServerFlowInfo and ServerJobInfo wrappers whose m_object field caches a
 * DeployedFlow or DeployedJob, which generateAllInformation fills on demand. Workspace connections
 * are reused through ServerUtilities' cache, and failures become either a SchedulerException or a
 * null, false or empty result.
 */
package com.ralnoro.scheduler.server;

import com.ralnoro.entities.GUID;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.oma.MetaUtilitiesContext;
import com.ralnoro.scheduler.api.oma.MetaUtilitiesContextHolder;
import com.ralnoro.scheduler.api.servers.IWorkspaceServer;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import java.text.NumberFormat;
import java.util.Date;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.scheduler.api.oma.SubmitFlow;
import java.util.SortedSet;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdSecurityUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.servers.ip.DIPServiceProxy;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.scheduler.api.deployjob.DataStepProgramDeployer;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DeployedJobInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import com.ralnoro.scheduler.visuals.swing.DeployJobPanel;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.scheduler.api.oma.BatchJob;
import com.ralnoro.filter.model.FilterRule;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.SyncStep;
import com.ralnoro.scheduler.api.oma.JobEvent;
import com.ralnoro.services.connection.FatalConnectionFactoryException;
import com.ralnoro.services.connection.InvalidCredentialsException;
import com.ralnoro.scheduler.api.build.ImportFlowFromCSV;
import com.ralnoro.scheduler.api.build.ImportFlowFromSAS;
import com.ralnoro.scheduler.api.build.ImportFlowFromXML;
import com.ralnoro.scheduler.api.report.ReportFlowToCSV;
import com.ralnoro.scheduler.api.report.ReportFlowToSAS;
import com.ralnoro.scheduler.api.report.ReportFlowToXML;
import com.ralnoro.scheduler.model.CompareDisplayInfoObjects;
import com.ralnoro.scheduler.model.FlowColumnSelectorModel;
import java.io.IOException;
import java.util.TreeSet;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.scheduler.model.JobColumnSelectorModel;
import java.util.EventObject;
import java.util.GregorianCalendar;

/*
 * Server utilities that manage scheduler server and workspace connections
 * through the OMA metadata layer.
 */
public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener 
{

/* the resource bundle for fomatted strings */
private static ResourceBundle                           m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

/**
 * Referenced only in okayToDeleteDirectory. There it logs the objects tied to a directory when
 * debug logging is enabled, and falls back to standard output when only MetaUtilities debug mode
 * is on.
 */
private static final Logger LOGGER = Logger.getLogger(ServerUtilOMA.class);

/* a callback to prompt for password as needed */
private PromptCallbackInterface                         m_prompt;

/* the constant for the "My Folder" name */
public static final String                              MYFOLDER_NAME = "My Folder";

/* the session the default user has logged in on */
private SessionContextInterface                         m_defaultSessionContext;

/* the default user context */
private UserContextInterface                            m_defaultUserContext;

/* the default metadata factory */
private MdFactory                                       m_defaultMdFactory;

/* the store for the metadata connection to work with */
private MdObjectStore                                   m_defaultMdStore;

/* the name of the default repository */
private String                                          m_defaultMdRepository;

/* the repository id for the default repository */
private String                                          m_defaultMdRepositoryId;

/* flag controlling whether factory events are handled */
private boolean                                         m_bListeningToFactory = false;

/* the server utilities listener */
private ServerUtilitiesListener                         m_listener = null;

/* the default OMR folder */
public static final String                              OMR_FOLDER_DEFAULT = "/Shared Data";

/* Constant list of characters not valid in a file name. */
public static final String                              INVALIDFILENAMECHARACTERS = MetaUtilities.INVALIDFILENAMECHARACTERS;

/**
 * Records only the prompt callback. The factory, store and repository fields stay null until
 * secondaryInitialization or mdInitialization runs. Until a factory exists, getDefaultMdStore has
 * nothing to create a store from.
 */
public ServerUtilOMA(PromptCallbackInterface prompt) {
    m_prompt = prompt;
}

/**
 * Builds the shared metadata state from the user's authentication server. Its MdFactory becomes
 * the default, a store named "ServerUtilities_" plus the user name is created, and the foundation
 * repository's default id is stored through setDefaultMdRepository. A MetaUtilitiesContext holding
 * the same objects is then published through MetaUtilitiesContextHolder. With a null user, or a
 * server without a factory, only the session and user fields are set.
 */
public ServerUtilOMA(SessionContextInterface session, UserContextInterface user) throws SchedulerException 
{
    try
    {
        // Session and user are stored before any remote call. m_defaultSessionContext is the
        // context that setDefaultMdFactory(boolean) later uses to rebuild the factory.
        m_defaultSessionContext = session;
        m_defaultUserContext = user;

        // The auth server is cast to OMIServer. A user whose auth server is of another type raises
        // ClassCastException here, which none of the catch clauses below handle.
        OMIServer server = user != null ? (OMIServer) user.getAuthServer() : null;

        if (server != null)
        {
            MdFactory factory = server.getMdFactory();
            if (factory != null)
            {
                setDefaultMdFactory(factory);
                // user cannot be null on this path, because server is non-null only when user is.
                setDefaultMdStore(factory.createObjectStore(null, "ServerUtilities_" + user.getName()));

                // The double cast through Object lets the foundation repository be used as an
                // OMIServerRepository. When it is null the repository fields stay unset, and the
                // context below receives a null repository id.
                OMIServerRepository osr = (OMIServerRepository) (Object) server.getFoundationRepository();
                if (osr != null)
                {
                    // The value may come in either the short or the prefixed form;
                    // setDefaultMdRepository derives the other form from it.
                    setDefaultMdRepository(osr.getDefaultRepositoryId());
                }

                // The context must be built after the three setters above, because it captures the
                // factory, store and repository id as they are at this moment.
                MetaUtilitiesContext context = new MetaUtilitiesContext(getDefaultMdFactory(), getDefaultMdStore(), getDefaultMdRepository(), session);
                MetaUtilitiesContextHolder.setMetaUtilitiesContext(context);
            }    
        }
    }
    catch (RemoteException e) 
    {
        // Remote and service failures both surface as SchedulerException, with the caught
        // exception chained as the cause.
        SchedulerException se = new SchedulerException(e.toString());
        se.initCause(e);
        throw se;
    }
    catch (ServiceException e) 
    {
        SchedulerException se = new SchedulerException(e.toString());
        se.initCause(e);
        throw se;
    }
}

/**
 * The callback is used for login prompts, invalid-name warnings and file-exists questions in the
 * connection and deploy methods. Setting it to null makes those methods take their no-prompt
 * defaults.
 */
@Override
public void setPrompt(PromptCallbackInterface prompt) 
{
    m_prompt = prompt;
}

/*
 *  This method creates the default metadata factory if needed,
 *  then the default object store and repository.
 */
@Override
public void secondaryInitialization(boolean reset, boolean debug, String name, String repos) 
{
    // A reset request, or a missing factory, rebuilds the factory from m_defaultSessionContext. If
    // that lookup fails, any previous factory is kept and the block below still runs against it.
    if (reset || getDefaultMdFactory() == null) 
    {
        setDefaultMdFactory(debug);
    }
    if ( getDefaultMdFactory() != null)
    {
        try 
        {
            // The repository is set only after store creation succeeds, so a RemoteException
            // leaves both unchanged. Any other exception, such as a null repos reaching
            // setDefaultMdRepository after the store was already replaced, prints a trace only
            // when debug is true.
            setDefaultMdStore(getDefaultMdFactory().createObjectStore(null, name));
            setDefaultMdRepository(repos);
        }
        catch (RemoteException ex) 
        {
        } 
        catch (Exception ex) 
        {
            if (debug) 
                ex.printStackTrace();
        }
    }
}

/*
 * This method clears the caches that store as part of the meta utilities
 */
@Override
public void clearServerCaches() 
{
   // Clears the MetaUtilities caches. Later lookups in this class then go back to the metadata
   // server.
   MetaUtilities.clearCaches();
}

/*
 * This method tells the application if passwords can be store in the application cache.
 */
@Override
public boolean isAllowPasswordCache() 
{
    // Reports whether credentials may be kept in the application cache; the decision belongs to
    // MetaUtilities.
    return MetaUtilities.isAllowPasswordCache();
}

/* This method disposes the default metadata object store. */
@Override
public void dispose() 
{
    // After disposal the field is cleared, so the next getDefaultMdStore call creates a fresh
    // store named "ServerUtilities" if a factory is still set. A RemoteException leaves the field
    // pointing at the old store.
    if (getDefaultMdStore() != null) 
    {
        try 
        {
            getDefaultMdStore().dispose();
            setDefaultMdStore(null);
        }
        catch (RemoteException e) 
        {
            if (MetaUtilities.isDebug() ) 
                e.printStackTrace();
        }
    }
}

@Override
public List<SchedulerServerInfo> getSchedulingServers(int type) 
{
    // Computed once and applied to every Scheduler built below. It reads the store and id fields
    // directly rather than through getDefaultMdStore, so no store is created lazily here.
    boolean                 setAppServer = MetaUtilities.isAppServerResource(m_defaultMdStore, m_defaultMdRepositoryId);
    List<SchedulerServerInfo>                list = new ArrayList<SchedulerServerInfo>();

    try
    {
        List<?>                     temp = MetaUtilities.getSchedulerServers(type, m_defaultMdStore, m_defaultMdRepositoryId);
        Scheduler            s;
        SchedulerServerInfo sinfo;
        ServerComponent         sc;

        // Each ServerComponent from the metadata query is turned into a Scheduler only so that its
        // SchedulerServerInfo can be read back. The Scheduler objects themselves are not kept.
        for (Iterator<?> i = temp.iterator(); i.hasNext(); ) 
        {
            sc = (ServerComponent)i.next();
            s = MetaUtilities.getSchedulingServer(sc, setAppServer);
            sinfo = s.getServerComponent();
            list.add(sinfo);
        }
    }
    catch (RemoteException ex) 
    {
        // On failure the result is null, not an empty list, so callers can tell "no servers" apart
        // from "lookup failed".
        list = null;
    }
     catch (MdException ex)
    {
        list = null;
    }    

    return list;
}

@Override
public Scheduler getSchedulingServer(SchedulerServerInfo ssi) throws SchedulerException
{
    Scheduler       scheduler;
    SchedulerServerInfo ssi2;
    
    // The ServerUtilities cache is checked first. A hit avoids a metadata lookup and can carry
    // credentials that were entered earlier.
    scheduler = ServerUtilities.getSchedulingServerFromCache(ssi);
    if (scheduler != null)
    {
        ssi2 = scheduler.getServerComponent();
        // The comparison is by reference. When the cache holds a different SchedulerServerInfo for
        // the same server, its username and password are copied onto the caller's object. When the
        // caller passed the cached instance itself, nothing is copied.
        if (ssi != ssi2)
        {
            ssi.setUsername(ssi2.getUsername());
            ssi.setPassword(ssi2.getPassword());
        }
    }
    else
    {
        // Cache miss: the Scheduler is built from metadata through the default store field.
        scheduler = MetaUtilities.getSchedulingServer(ssi, m_defaultMdStore);
    }
    
    return scheduler;
}

@Override
public Scheduler getSchedulingServer(String id) throws SchedulerException 
{
    try 
    {
        // A Scheduler is always built from metadata first, because its SchedulerServerInfo is the
        // key for the cache lookup. If the cache already holds one for that server, the cached
        // instance is returned instead of the new one.
        boolean setAppServer = MetaUtilities.isAppServerResource(m_defaultMdStore, m_defaultMdRepositoryId);
        ServerComponent     sc = MetaUtilities.getSchedulerServer(id, m_defaultMdStore, m_defaultMdRepositoryId);
        Scheduler s = MetaUtilities.getSchedulingServer(sc, setAppServer);

        if (ServerUtilities.getSchedulingServerFromCache(s.getServerComponent()) != null) 
        {
            s = ServerUtilities.getSchedulingServerFromCache(s.getServerComponent());
        }

        return s;
    }
    catch (RemoteException e) 
    {
        SchedulerException se = new SchedulerException(e.toString());
        se.initCause(e);
        throw se;
    }
    catch (MdException e) 
    {
        SchedulerException se = new SchedulerException(e.toString());
        se.initCause(e);
        throw se;
    }
}

@Override
public PasswordAuthentication getSchedulerLoginIdentity(SchedulerServerInfo server) throws SchedulerException
{
    // Credentials come from two sources in order. The first is the login MetaUtilities finds for
    // the server. Only when that gives no user name is the second used: the credential map of the
    // connection behind the factory that loaded the server component. The result is null when the
    // map has no "Password" entry, even if it has a user name.
    String               user = null;
    SealedString         pass = null;
    PasswordAuthentication l = MetaUtilities.getLoginIdentity(server);
    if (l != null) 
    {
       user = l.getUserName();
       pass = l.getPassword() != null ? new SealedString(l.getPassword()) : null;
    }

    if (user == null) 
    {
        try 
        {
            ServerComponent sc = MetaUtilities.getSchedulerServer(server, getDefaultMdStore(), getDefaultMdRepository());
            // The map is reached through the component's object store, its factory and that
            // factory's connection. Its "Username" and "Password" keys are read below.
            Map<?, ?> map = sc.getObjectStore().getFactory().getConnection().getCredentialMap();
            if (map != null)
            {
                user = (String)map.get("Username");

                // A user name without a password yields null rather than an authentication with an
                // empty password. A null map leaves l as the first lookup returned it.
                if (map.get("Password") != null)
                {
                    pass = new SealedString((String)map.get("Password"));
                    l = new PasswordAuthentication(user, pass.getCharacters());
                }
                else
                {
                    l = null;
                }
            }
        } 
        catch (RemoteException e) 
        {
            SchedulerException se = new SchedulerException(e.toString());
            se.initCause(e);
            throw se;
        } 
        catch (MdException e) 
        {
            SchedulerException se = new SchedulerException(e.toString());
            se.initCause(e);
            throw se;
        }
    }

    return l;
}

@Override
public List<SASAppServer> getAppServersWithDeployedDirectories() {
    try
    {
        // Null rather than an empty list marks a metadata or remote failure.
        return MetaUtilities.getSASAppServers(m_defaultMdStore, m_defaultMdRepositoryId);
    }
    catch (MdException ex)
    {
        return null;
    }
    catch (RemoteException ex)
    {
        return null;
    }
}

public IWorkspace getWorkspaceServer(BatchServerInfo bsi, UserContextInterface user, ServerComponent sc) throws SchedulerException, RemoteException, MdException, InvalidParameterException, CallbackCancelledException
{
    // Reuses a workspace cached for this batch server when ServerUtilities has one. Otherwise it
    // connects as the given user through the server context that contains sc.
    IWorkspace            iworkspace = ServerUtilities.getWorkspaceServerFromCache(bsi);
    
    if (iworkspace == null)
    {
        ServerContext       context = IWorkspaceServer.getServerContext(sc);
        // Only the name and id of the server context are carried into the SASAppServer.
        // getSASAppServer later looks the context up again by that id.
        SASAppServer        appserver = new SASAppServer(context.getName(), context.getId(), null);
        
        iworkspace = getIWorkspace(user, this, appserver);
        
        /*  Register the new connection in the cache so later requests
            can reuse the same connected workspace.
        */
        if (bsi.getConnectionId() == null)
        {
            // The new GUID becomes both the batch server's connection id and the cache key. If bsi
            // already carries a connection id that was not found in the cache, the new connection
            // is returned but not cached.
            String          connectionId = GUID.newGUID();
            bsi.setConnectionId(connectionId);
            ServerUtilities.putWorkspaceServerInCache(connectionId, iworkspace);
        }
    }
    
    return iworkspace;
}

@Override
public IWorkspace getIWorkspace(UserContextInterface user, SASAppServer appserver) throws SchedulerException, InvalidParameterException, CallbackCancelledException
{
    try
    {
        // Same steps as the static getIWorkspace helper. It resolves the server context by id,
        // requires a TCP/IP connection for the fixed class identifier, then lets IWorkspaceServer
        // connect as the given user. getSASAppServer returns null when the id matches zero or
        // several contexts.
        ServerComponent sc = getSASAppServer(appserver);
        TCPIPConnection tcpip = IWorkspaceServer.getTCPIPConnection(sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
        if (tcpip == null)
            throw new SchedulerException(MetaUtilities.messageString(m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"), sc.getName()));

        return IWorkspaceServer.checkConnectionToServer(user, sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
    }
    catch (MdException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (RemoteException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
}

@Override
public List<BatchServerInfo> getBatchServers(int type, int subtype) 
{
    try
    {
        // Each metadata ServerComponent becomes a BatchServerInfo holding its name, class
        // identifier and target operating system, and MetaUtilities then copies the remaining
        // server properties onto it. Any failure returns null rather than a partial list.
        List<BatchServerInfo>     list = new ArrayList<BatchServerInfo>();
        ServerComponent     sc;
        BatchServerInfo     batchserver;
        Iterator<?>               i = MetaUtilities.getBatchServers(type, subtype, m_defaultMdStore, m_defaultMdRepositoryId).iterator();
        
        for ( ; i.hasNext(); )
        {
            sc = (ServerComponent)i.next();
            
            batchserver = new BatchServerInfo(sc.getName(), sc.getClassIdentifier(), CommandUtilities.getTargetOSForBatchServer(sc));
            MetaUtilities.setBatchServerProperties(batchserver, sc);
            list.add(batchserver);
        }

        return list;
    }
     catch (MdException ex)
    {
        return null;
    }
     catch (RemoteException ex)
    {
        return null;
    }
}

@Override
public SASAppServer getSASAppServerFromBatchServer(BatchServerInfo bsinfo) 
{
    try
    {
        // Walks from the batch server component to the server context that contains it and returns
        // that context's name and id as a SASAppServer. Any metadata or remote failure returns
        // null.
        ServerComponent     sc = MetaUtilities.getBatchServerComponent(bsinfo, m_defaultMdStore, m_defaultMdRepositoryId);
        ServerContext       appserver = IWorkspaceServer.getServerContext(sc);
    
        return new SASAppServer(appserver.getName(), appserver.getId(), null);
    }
     catch (RemoteException ex)
    {
        return null;
    }
     catch (MdException ex)
    {
        return null;
    }
}

@Override
public boolean isValidBatchServer(BatchServerInfo batchserver) 
{
    try
    {
        // Valid means the batch server still resolves to a component in the default repository.
        // Lookup errors count as invalid.
        return MetaUtilities.getBatchServerComponent(batchserver, m_defaultMdStore, m_defaultMdRepositoryId) != null;
    }
     catch (MdException ex)
     {
         return false;
     }
     catch (RemoteException ex)
     {
         return false;
     }
}

@Override
public String getJCLDir(BatchServerInfo info) {

    try 
    {
        // Reads the "JCLDir" property of the batch server component. Returns null on a metadata or
        // remote failure.
        ServerComponent sc = MetaUtilities.getBatchServerComponent(info, m_defaultMdStore, m_defaultMdRepository);

        return MetaUtilities.getProperty(sc, "JCLDir");
    } 
    catch (MdException ex) 
    {
        return null;
    } 
    catch (RemoteException ex)
    {
        return null;
    }

}

@Override
public String getJCLTemplate(BatchServerInfo batchserver, UserContextInterface user) 
{

    try 
    {
        // Needs a live workspace because the template is a file on the server. Its path comes from
        // the batch server's command line, and its text is read through the workspace file
        // service. If connecting with the given user fails, the method falls back to
        // checkConnectionToWorkspaceServer, which may prompt.
        ServerComponent     sc = MetaUtilities.getBatchServerComponent(batchserver, getDefaultMdStore(), getDefaultMdRepository());
        IWorkspace          iworkspace = null;

        if (iworkspace == null) 
        {
            try 
            {
                iworkspace = getWorkspaceServer(batchserver, user, sc);
            } 
            catch (SchedulerException se) 
            {
                // The fallback uses m_prompt. With no prompt set it rethrows, and the
                // SchedulerException catch at the end of this method then returns null.
                iworkspace = checkConnectionToWorkspaceServer(batchserver, m_prompt);
            }
        }

        if (iworkspace == null) 
        {
            return null;
        }

        IFileService        rio = iworkspace.FileService();

        String template = CommandUtilities.getCommandLineFromBatchServer(sc);
        // The template file is read in full through the file service; the remaining arguments are
        // passed to readFromRemoteFile as given. Every failure in this method is printed only in
        // debug mode and yields null.
        StringBuffer        contents = CommandUtilities.readFromRemoteFile(rio, template, "", "open_ed-1047", 2);
        
        return contents.toString();
    } 
    catch (RemoteException ex) 
    {
        if (MetaUtilities.isDebug())
            ex.printStackTrace();
    } 
    catch (MdException ex) 
    {
        if (MetaUtilities.isDebug() )
            ex.printStackTrace();
    }
    catch (GenericError ge)  
    {
        if (MetaUtilities.isDebug())
            ge.printStackTrace();   
    }
    catch (InvalidParameterException e) 
    {
        if (MetaUtilities.isDebug())
            e.printStackTrace();
    } 
    catch (CallbackCancelledException e) 
    {
        if (MetaUtilities.isDebug())
            e.printStackTrace();
    }
    catch (SchedulerException e)
    {
        if (MetaUtilities.isDebug() )
            e.printStackTrace();
    }

    return null;

}

@Override
public IWorkspace getWorkspaceServer(BatchServerInfo batchserver, UserContextInterface user) throws SchedulerException, InvalidParameterException, CallbackCancelledException 
{

    try 
    {
        // Unlike the three-argument overload, this one never consults the workspace cache. It
        // always opens a new connection through the application server context, then registers it
        // only when the batch server has no connection id yet.
        ServerComponent     sc = MetaUtilities.getBatchServerComponent(batchserver, getDefaultMdStore(), getDefaultMdRepository());
        IWorkspace          iworkspace;
        ServerContext       context = IWorkspaceServer.getServerContext(sc);
        SASAppServer        appserver = new SASAppServer(context.getName(), context.getId(), null);

        iworkspace = getIWorkspace(user, this, appserver);

        /* Register the new connection in the cache so later requests
            can reuse the same connected workspace.
         */
        if (batchserver.getConnectionId() == null) 
        {
            String connectionId = GUID.newGUID();
            batchserver.setConnectionId(connectionId);
            ServerUtilities.putWorkspaceServerInCache(connectionId, iworkspace);
        }

        return iworkspace;
    } 
    catch (MdException ex) 
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (RemoteException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }

}

@Override
public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo batchserver, PromptCallbackInterface prompt) throws InvalidParameterException, SchedulerException, CallbackCancelledException
{

    // First tries the default user's context through getWorkspaceServer, which returns a cached
    // connection when one exists. Only a SchedulerException from that attempt leads to prompting.
    // Metadata and remote failures are rewrapped and thrown at once.
    IWorkspace iworkspace = null;

    try 
    {
        ServerComponent sc = MetaUtilities.getBatchServerComponent(batchserver, m_defaultMdStore, m_defaultMdRepositoryId);

        iworkspace = getWorkspaceServer(batchserver, m_defaultUserContext, sc);
    } 
    catch (MdException ex) 
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (RemoteException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (SchedulerException e) 
    {
        // With no prompt callback there is no way to ask for other credentials, so the first
        // failure is the result.
        if (prompt == null) 
        {
            throw e;
        }

        String title = MetaUtilities.messageString(m_bundle.getString("ServerUtilities.Login.WorkspaceServer.Title.fmt"), batchserver.getName());

        /*
         prompt for a login until a connection is made
         or the prompt is not confirmed
         */
        while (iworkspace == null) 
        {
            // rc is read as return code, user name and password, indexed without a length check.
            // The callback must return at least three entries for an OK and at least one
            // otherwise.
            String[] rc = prompt.promptLogin(title, null, null);

            int returnCode = Integer.valueOf(rc[0]).intValue();

            /*
             A returnCode of 1 is OK; anything else ends the prompting
             */
            if (returnCode != 1) 
            {
                break;
            }

            try 
            {
                // The component is looked up again on every attempt because the sc from the try
                // block above is out of scope in this catch.
                ServerComponent     sc = MetaUtilities.getBatchServerComponent(batchserver, m_defaultMdStore, m_defaultMdRepositoryId);
                // A SchedulerException from the connection attempt, for example bad credentials,
                // is not caught inside this loop, so it ends the method. Only a null result leads
                // to another prompt.
                iworkspace = makeConnectionToWorkspaceServer(sc, rc[1], rc[2]);

                /* Register the new connection in the cache so later
                 requests can reuse the same connected workspace.
                */
                if (iworkspace != null) 
                {
                    if (batchserver.getConnectionId() == null) 
                    {
                        String connectionId = GUID.newGUID();
                        batchserver.setConnectionId(connectionId);
                        ServerUtilities.putWorkspaceServerInCache(connectionId, iworkspace);
                    }
                }
            }
            catch (MdException mde) 
            {
                SchedulerException se = new SchedulerException(mde.getLocalizedMessage());
                se.initCause(mde);
                throw se;
            } 
            catch (RemoteException ex) 
            {
                SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                se.initCause(ex);
                throw se;
            }
        }
    }

    return iworkspace;
}

@Override
public boolean isFileSystemAccessible(SchedulerServerInfo sinfo) 
{
    try
    {
        // Accessible here means the machine hosting the scheduler also hosts a ServerComponent
        // with the fixed class identifier used throughout this class for workspace connections.
        // The result is false when the machine is missing, no component matches, or any lookup
        // fails.
        ServerComponent sched = MetaUtilities.getSchedulerServer(sinfo, m_defaultMdStore, m_defaultMdRepositoryId);
        Machine         machine = sched.getAssociatedMachine();
        ServerComponent temp;

        if (machine != null) 
        {
            for (Iterator<?> i = machine.getDeployedComponents().iterator(); i.hasNext(); )  
            {
                Object obj = i.next();
                if (obj instanceof ServerComponent) {
                    temp = (ServerComponent)obj;

                    // compareTo returning 0 is an exact, case-sensitive match on the identifier
                    // string.
                    if (temp.getClassIdentifier().compareTo("440196D4-90F0-11D0-9F41-00A024BB830C") == 0) 
                    {
                        return true;
                    }
                }
            }
        }
        else 
        {
            return false;
        }
    }
    catch (MdException ex)
    {
        if (MetaUtilities.isDebug())
            ex.printStackTrace();

        return false;
    }
    catch (RemoteException ex)
    {
        if (MetaUtilities.isDebug())
            ex.printStackTrace();

        return false;
    }

    return false;

}

@Override
public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo schedserver, PromptCallbackInterface prompt) throws InvalidParameterException, SchedulerException, CallbackCancelledException 
{
    // Finds the first ServerComponent on the scheduler's machine whose class identifier matches,
    // then connects to its server context as the default user. When none matches, sc stays null
    // and null is returned without prompting.
    IWorkspace          iworkspace = null;
    ServerComponent     sc = null;

    try 
    {
        ServerComponent sched = MetaUtilities.getSchedulerServer(schedserver, m_defaultMdStore, m_defaultMdRepositoryId);
        Machine         machine = sched.getAssociatedMachine();
        ServerComponent temp;

        if (machine != null) 
        {
            for (Iterator<?> i = machine.getDeployedComponents().iterator(); i.hasNext(); )  
            {
                Object obj = i.next();

                if (obj instanceof ServerComponent) 
                {
                    temp = (ServerComponent)obj;
                    if (temp.getClassIdentifier().compareTo("440196D4-90F0-11D0-9F41-00A024BB830C") == 0) 
                    {
                        sc = temp;
                        break;
                    }
                }
            }
        }

        if (sc != null) 
        {
            ServerContext   context = IWorkspaceServer.getServerContext(sc);
            SASAppServer    appserver = new SASAppServer(context.getName(), context.getId(), null);
      
            iworkspace = getIWorkspace(m_defaultUserContext, this, appserver);
        }
    } 
    catch (MdException ex) 
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (RemoteException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
    catch (SchedulerException se) 
    {
        // Unlike the batch-server overload, the component found above is reused for every attempt.
        // If the failure came before sc was assigned, sc is still null in this block.
        if (prompt == null) 
        {
            throw se;
        }

        String title = MetaUtilities.messageString(m_bundle.getString("ServerUtilities.Login.WorkspaceServer.Title.fmt"), schedserver.getName());

        /*
         variables used to hold the processed return code and
         the username, password values from the login prompt
         */
        String[]        rc;
        int             returnCode;

        while (iworkspace == null) 
        {
            rc = prompt.promptLogin(title, null, null);

            returnCode = Integer.valueOf(rc[0]).intValue();

            /*
             A returnCode of 1 is OK; anything else ends the prompting
             */
            if (returnCode != 1) 
            {
                break;
            }

            try 
            {
                // As in the batch-server overload, a SchedulerException from this attempt leaves
                // the method. Only a RemoteException is rewrapped here, and only a null result
                // prompts again.
                iworkspace = makeConnectionToWorkspaceServer(sc, rc[1], rc[2]);

                /*
                 Register the new connection in the cache so later
                 requests can reuse the same connected workspace.
                 */
                if (iworkspace != null) 
                {
                    if (schedserver.getConnectionId() == null) 
                    {
                        String connectionId = GUID.newGUID();
                        schedserver.setConnectionId(connectionId);
                        ServerUtilities.putWorkspaceServerInCache(connectionId, iworkspace);
                    }
                }
            } 
            catch (RemoteException ex) 
            {
                SchedulerException e = new SchedulerException(ex.getLocalizedMessage());
                e.initCause(ex);
                throw e;
            }
        }
    }

    return iworkspace;
}

@Override
public IWorkspace checkConnectionToWorkspaceServer(UserContextInterface user, SASAppServer appserver) throws InvalidParameterException, SchedulerException, CallbackCancelledException
{
    try
    {
        // Thin wrapper over the static getIWorkspace helper that turns a RemoteException into a
        // SchedulerException. No caching happens on this path.
        return getIWorkspace(user, this, appserver);
    }
    catch (RemoteException ex)
    {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
    }
}

@Override
public boolean updateSASAppServerDirectories(SASAppServer server) throws SchedulerException
{
    try
    {
        // Delegates with the default store and prefixed repository id. Failures become
        // SchedulerException with the cause chained.
        return MetaUtilities.updateSASAppServerDirectories(server, m_defaultMdStore, m_defaultMdRepositoryId);
    }
     catch (MdException ex)
     {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
     }
     catch (RemoteException ex)
     {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
     }
}

@Override
public boolean setDefaultSessionContext(SessionContextInterface session)
{
    // Updates only the MetaUtilities session. m_defaultSessionContext, which
    // setDefaultMdFactory(boolean) reads, is left as it was. Always returns true.
    MetaUtilities.setSessionContext(session);
    return true;
}


    @Override
    public String getUserID(UserContextInterface uc) throws SchedulerException {
        // Each step refines the name only when its source exists. The chain is "unknown" with no
        // identity, then the identity name, then the repository Person's name, then the user id of
        // the person's first Login. A person with logins L1 and L2 yields L1's user id.
        String userID = "unknown";
        try {
            IdentityInterface identity=uc.getPerson();
            if (identity != null) {
                userID = identity.getName();
                Person person=(Person)identity.getRepositoryEntity();
                if (person != null) {
                    userID=person.getName();
                    List<?> l = person.getLogins();
                    if (l.size() > 0) {
                        Login login = (Login)l.get(0);
                        userID=login.getUserID();
                    }
                }
            }
            return userID;
        } catch (MdException e) {
            SchedulerException se = new SchedulerException(e.toString());
            se.initCause(e);
            throw se;
        } catch (RemoteException e) {
            SchedulerException se = new SchedulerException(e.toString());
            se.initCause(e);
            throw se;
        }
        
    }

    /** 
     * Get the location of a Folder.
     */
    @Override
    public String getFolderLocation(SASFolder folder) {
        // An empty string, not null, marks a lookup failure.
        try {
            return MetaUtilities.getFolderLocation(folder, m_defaultMdStore, m_defaultMdRepositoryId);
        } catch (MdException ex) {
            return "";
        } catch (RemoteException ex) {
            return "";
        }
    }

    /**
     * Get a Folder by its path name.
     */
    @Override
    public SASFolder getFolder(String name) {
        try {
            // Splits the path at the last slash. "/A/B/C" gives folder "C" in "/A/B". "Reports"
            // gives "Reports" in "/". "A/B" gives "B" in "/A" once the leading slash is added.
            // "/C" gives "C" with an empty path, which the same check turns into "/".
            String folder = name;
            String path="/";
            int lastslash = name.lastIndexOf("/");
            if (lastslash > -1) {
                folder=name.substring(lastslash+1);
                path=name.substring(0, lastslash);
                if (!path.startsWith("/")) path="/"+path;      
            }
            SASFolder sasfolder = new SASFolder(folder, path);
            Tree tree = MetaUtilities.getFolder(sasfolder, m_defaultMdStore, m_defaultMdRepositoryId);
            // The id is copied from the metadata Tree so the returned SASFolder can be used where
            // an id is needed. Any of the four caught failures returns null instead.
            sasfolder.setId(tree.getId());
            return sasfolder;
        } catch (RemoteException e1) {
        } catch (NotFound e1) {
        } catch (NoContext e1) {
        } catch (MdException e1) {
        }
        return null;
    }

    @Override
    public void setDefaultFolder(String defaultDefaultFolder) {
        // The default folder is created only when the lookup positively reports it missing, either
        // as NotFound or as a NoContext caused by NotFound. Other failures, including a
        // NullPointerException, leave the repository as it is.
        boolean createFolder = false;

        try {
            MetaUtilities.getDefaultFolder(m_defaultMdStore, m_defaultMdRepositoryId);
        } catch (NotFound nf) {
            createFolder=true;
        } catch (NoContext nc) {
            if (nc.getCause() instanceof NotFound) {
                createFolder=true;
            }
        } catch (MdException mde) {
        } catch (RemoteException re) {
        } catch (NullPointerException re) {
        }

        if (createFolder) {
            try {
                MetaUtilities.createDefaultFolder();
            } catch (MdException mde) {
            } catch (RemoteException re) {
            }
        }
    }

    @Override
    public SASFolder getMyFolder(UserContextInterface user) {
        try {
            // The home folder is looked up under the credential of the user's identity for the
            // auth server's domain. When no identity exists for that domain, the resolved user id
            // is used instead.
            MdOMIUtil util = getDefaultMdFactory().getOMIUtil();
            String domain = user.getAuthServer().getDomain();
            UserIdentityInterface ident = user.getIdentityByDomain(domain);
            String userName=(ident==null) ? user.getResolvedUserId() : (String)ident.getCredential();
            
            // look up the user's My Folder.
            Tree tree =
                util.getUserHomeFolder(
                    getDefaultMdStore(),
                    userName,
                    "My Folder",
                    "",
                    8584);
            
            // Trims the trailing "My Folder" segment and the separator before it, so a location
            // "/Users/u1/My Folder" gives the path "/Users/u1". A location where the name sits at
            // index 0 is kept whole.
            String path=MetaUtilities.getFolderLocation(tree);
            int i = path.lastIndexOf("My Folder");
            if (i > 0) path = path.substring(0, i-1);
            return new SASFolder("My Folder", path);
        } catch (RemoteException e) {
            if (MetaUtilities.isDebug()) e.printStackTrace();
        } catch (ServiceException e) {
            if (MetaUtilities.isDebug()) e.printStackTrace();
        } catch (Exception e) {
            if (MetaUtilities.isDebug()) e.printStackTrace();
        }
        return null;
    }
   
    @Override
    public List<DirectoryInfo> getExistingDeploymentDirectories(BatchServerInfo batchserver) {
        try {
            // Every exception, checked or unchecked, returns null.
            ServerComponent sc = MetaUtilities.getBatchServerComponent(batchserver, getDefaultMdStore(), getDefaultMdRepository());
            return MetaUtilities.getDirectoryPaths(sc);
        } catch (Exception ex) {
            if (MetaUtilities.isDebug()) ex.printStackTrace();
            return null;
        }
    }

    @Override
    public FileInfo getSourceCodes(DisplayInfo job) {
        // getDefaultMdRepository returns the prefixed repository id, which is what DeployedJob
        // receives here.
        return DeployedJob.getSourceCodes(job, getDefaultMdStore(), getDefaultMdRepository());
    }

    @Override
    public String createFullPath(FileInfo file, BatchServerInfo binfo) {
        try {
            ServerComponent batchserver = MetaUtilities.getBatchServerComponent(binfo, getDefaultMdStore(), getDefaultMdRepository());
            // Joins the file's path and name using the path rules of the batch server's target
            // operating system. The same FileInfo can therefore give different separators for
            // different servers.
            return CommandUtilities.createFullPath(file.getPath(), file.getName(), CommandUtilities.getTargetOSForBatchServer(batchserver));
        } catch (MdException ex) {
            return null;
        } catch (RemoteException ex) {
            return null;
        }
    }

    @Override
    public String uniqueName(String name, String[] excludelist) {
        // Finds a job name not yet used in the repository by appending a three-digit counter. If
        // "Load" exists, the candidates are "Load000", "Load001" and so on. The exclude list is
        // checked only for these numbered candidates, not for the plain name. Lookups run in a
        // separate object store that the finally block disposes.
        final int MAXAUTONUMBER = 1000;
        final int MAXDIGITS = 3;

        String unique = name;
        int count = 0;
        MdObjectStore tempStore=null;
        try {
            MdFactory factory = getDefaultMdStore().getFactory();
            tempStore = factory.createObjectStore();
            String repos= getDefaultMdRepository();
            boolean jobexists = MetaUtilities.doesJobExist(unique, tempStore, repos);
            while (jobexists && count < MAXAUTONUMBER) {
                // Equal minimum and maximum integer digits pad small counts, so 7 becomes "007".
                // Because count is incremented after use, the first candidate ends in "000".
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumIntegerDigits(MAXDIGITS);
                nf.setMinimumIntegerDigits(MAXDIGITS);
                unique = name+nf.format(count++);
                jobexists = MetaUtilities.doesJobExist(unique, tempStore, repos);
                // A candidate that is free in metadata but listed in excludelist is treated as
                // taken, so the loop moves on to the next number.
                if (!jobexists && excludelist!=null) {
                    for (int x=0; x<excludelist.length; ++x) {
                        if (excludelist[x].compareTo(unique)==0) {
                            jobexists=true;
                            break;
                        }
                    }
                }
            }
        } catch (MdException ex) {
            return null;
        } catch (RemoteException ex) {
            return null;
        } finally {
            if (tempStore != null) {
                try {
                    tempStore.dispose();
                } catch (RemoteException ex) {
                }
                tempStore = null;
            }
        }

        // Once the counter reaches the limit of 1000, null is returned instead of a name.
        if (count < MAXAUTONUMBER) {
            return unique;
        } else {
            return null;
        }
    }
    
    @Override
    public List<JobInfo> getAllJobsAndFlows(boolean readFromServer) {
        
        try {
            // Returns null when no default store has been set yet. This reads the field directly,
            // so the lazy store creation in getDefaultMdStore is not triggered.
            if (m_defaultMdStore == null) {
                return null;
            }
            return MetaUtilities.getJFJobList(
                m_defaultMdStore,
                m_defaultMdRepositoryId);
        } catch (MdException ex) {
            ex.printStackTrace();
            return null;
        } catch (RemoteException e){
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public List<JobInfo> getAllJobsAndFlowsByRoles(String role, boolean readFromServer) {
        try {
            // Prefers the default factory. Before one is set, it borrows the factory of the
            // default store, and returns null when neither exists.
            if (m_defaultMdFactory != null) {
                return MetaUtilities.getJFJobList(
                    role, m_defaultMdFactory, m_defaultMdRepositoryId);
            } else {
                // m_defaultMdFactory is not yet set, use the factory of the default store
                if (m_defaultMdStore == null) {
                    return null;
                }
                MdFactory factory = m_defaultMdStore.getFactory();
                if (factory == null){
                    return null;
                }
                return MetaUtilities.getJFJobList(
                    role,
                    factory,
                    m_defaultMdRepositoryId);
            }
        } catch (MdException ex) {
            ex.printStackTrace();
            return null;
        } catch (RemoteException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ServerFlowInfo> getListOfFlows(ServerInfoInterface info, ServerUtilities serverUtil) throws SchedulerException {
        // For a flow, each JFJob from DeployedFlow.getListofFlows becomes a full FlowInfo. For a
        // job, each JFJob from DeployedJob.getListofFlows becomes a light FlowInfo built from
        // name, submitted state and queue. Both branches generate the deployed object on demand,
        // and return null when it cannot be built, on errors, or for any other info type.
        if (info instanceof ServerFlowInfo) {
            List<ServerFlowInfo> flows = new ArrayList<ServerFlowInfo>();

            ServerFlowInfo flow = (ServerFlowInfo)info;
            if (flow.m_object == null) {
                generateAllInformation(info);
            }
            DeployedFlow dflow = (DeployedFlow)flow.m_object;

            if (dflow != null) {
                try {
                    for (Iterator<?> i=dflow.getListofFlows().iterator(); i.hasNext(); ) {
                        JFJob jfjob=(JFJob)i.next();
    
                        try {
                            // A flow whose info cannot be built is left out instead of failing the
                            // whole list.
                            FlowInfo finfo = new DeployedFlow(jfjob, jfjob.getObjectStore()).getInfo();
                            ServerFlowInfo f = new ServerFlowInfo(finfo, serverUtil, null);
                            flows.add(f);
                        } catch (SchedulerException se) {
                        }
                    }
    
                } 
                catch (MdException ex) {
                    return null;
                } catch (RemoteException e) {
                    return null;
                }
                return flows;
            }
            return null;
        } else if (info instanceof ServerJobInfo) {
            List<ServerFlowInfo> flows = new ArrayList<ServerFlowInfo>();

            ServerJobInfo job = (ServerJobInfo)info;
            if (job.m_object == null) {
                generateAllInformation(info);
            }
            DeployedJob djob = (DeployedJob)job.m_object;

            if (djob != null) {
                try {
                    for (Iterator<?> i=djob.getListofFlows().iterator(); i.hasNext(); ) {
                        JFJob jfjob=(JFJob)i.next();
                        FlowInfo finfo = new FlowInfo(jfjob.getName(), null, null);
                        finfo.setFlowSubmitted(DeployedFlow.isFlowSubmitted(jfjob), DeployedFlow.getScheduledUser(jfjob));
                        finfo.setSchedulerQueue(DeployedFlow.getQueue(jfjob));

                        ServerFlowInfo flow = new ServerFlowInfo(finfo, serverUtil, null);
                        flows.add(flow);
                    }
                } catch (MdException ex) {
                    return null;
                } catch (RemoteException e) {
                    return null;
                }
                return flows;
            }
            return null;
        }
        return null;
    }

    @Override
    public DisplayInfo refresh(ServerInfoInterface serverinfo) throws SchedulerException {
        // Refreshes the cached deployed object from the server and returns its regenerated info.
        // When nothing suitable is cached, nothing is generated and null is returned.
        if (serverinfo instanceof ServerFlowInfo) {
            ServerFlowInfo flow = (ServerFlowInfo)serverinfo;

            Object o = flow.m_object;
            if (o instanceof DeployedFlow) {
                DeployedFlow dflow = (DeployedFlow)o;
                try {
                    dflow.refresh();
                    return dflow.getInfo();
                } catch (MdException ex) {
                    SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                    se.initCause(ex);
                    throw se;
                } catch (RemoteException ex) {
                    SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                    se.initCause(ex);
                    throw se;
                }
            }
        } else if (serverinfo instanceof ServerJobInfo) {
            ServerJobInfo job = (ServerJobInfo)serverinfo;
            Object o = job.m_object;
            if (o instanceof DeployedJob) {
                DeployedJob djob = (DeployedJob)o;
                try {
                    djob.refresh();
                    ServerFlowInfo flow = job.m_flow;
                    // The flow name selects the flow context for the returned job info; a job
                    // outside any flow passes null.
                    return djob.getInfo(flow != null ? flow.getName() : null);
                } catch (MdException ex) {
                    SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                    se.initCause(ex);
                    throw se;
                } catch (RemoteException ex) {
                    SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                    se.initCause(ex);
                    throw se;
                }
            }
        }
        return null;
    }

    @Override
    public boolean resetFromInfo(ServerFlowInfo flow) throws SchedulerException {
        // Infos that are not dirty return false without touching the server. A dirty flow with a
        // cached DeployedFlow is pushed back using its own scheduler, or one looked up from the
        // info. Without a cached object, generateAllInformation builds one, and the result is
        // whether that succeeded.
        if (flow.isDirty()) {
            try {
                Object o = flow.m_object;
                if (o instanceof DeployedFlow) {
                    DeployedFlow dflow = (DeployedFlow)o;
                    FlowInfo info = flow.getInfo();
                    Scheduler sch = dflow.getSchedulingServer();
                    if (sch == null) {
                        sch = getSchedulingServer(info.getScheduler());
                    }
                    return dflow.resetFromInfo(info, m_prompt, sch);
                } else {
                    Object obj = generateAllInformation(flow);
                    return (obj != null);
                }
            } catch (MdException ex) {
                SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                se.initCause(ex);
                throw se;
            } catch (RemoteException ex) {
                SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                se.initCause(ex);
                throw se;
            }
        }
        return false;
    }

    @Override
    public Object generateAllInformation(ServerInfoInterface serverinfo) throws SchedulerException {
        // Builds or refreshes the DeployedFlow or DeployedJob cached in the wrapper's m_object and
        // returns it. On the flow path, metadata and remote failures are thrown as
        // SchedulerException. On the job path, those failures and any RuntimeException are
        // swallowed and null is returned, leaving m_object unchanged.
        Object rc=null;
        if (serverinfo instanceof ServerFlowInfo) {
            DeployedFlow dflow=null;
            try {
                ServerFlowInfo flow = (ServerFlowInfo)serverinfo;
                Object o = flow.m_object;
                if (o instanceof DeployedFlow) {
                    dflow = (DeployedFlow)o;
                }

                FlowInfo info = flow.getInfo(); 
                // A dirty flow holds edits that are not yet in metadata, so it is built from its
                // FlowInfo. A flow that is not dirty is reloaded from the server by id.
                if (flow.isDirty()){
                    String repos = getDefaultMdRepository();
                    // getDefaultMdRepository returns the prefixed id. Dropping its first nine
                    // characters leaves the short name the DeployedFlow constructors take, so
                    // "A0000001.B1234567" becomes "B1234567".
                    if (repos.length() > 8) {
                        repos = repos.substring(9);
                    }

                    if (dflow != null) {
                        Scheduler sch = dflow.getSchedulingServer();
                        String oldId = (sch.getServerComponent() != null ?sch.getServerComponent().getId() : null);
                        String newId= (info.getScheduler() != null ? info.getScheduler().getId() : null);
                        // The cached DeployedFlow is reused only when both scheduler ids are known
                        // and equal. A changed or unknown scheduler rebuilds the flow from its
                        // info against the default store.
                        if (newId != null && oldId != null && newId.compareTo(oldId)==0) {
                            dflow.resetFromInfo(info, m_prompt, sch);
                        } else {
                            dflow = new DeployedFlow(info, getDefaultMdStore(), repos);
                            flow.m_object = dflow;
                        }
                    } else {
                        Scheduler scheduler=null;
                        if (info != null && info.getScheduler() != null) {
                            scheduler = getSchedulingServer(info.getScheduler());
                        }
                        dflow = new DeployedFlow(info, null, scheduler, getDefaultMdStore(), repos);
                        flow.m_object = dflow;
                    }
                } else {
                    Scheduler scheduler=null;
                    if (info != null && info.getScheduler() != null) {
                        scheduler = getSchedulingServer(info.getScheduler());
                    }
                    // The template names the associations of the JFJob, its activity, steps, sync
                    // steps and events that the load should include.
                    JFJob jfjob=MetaUtilities.getJFJob(
                        flow.getId(),
                        "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob>"+
                        "<TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
                        getDefaultMdStore(),
                        getDefaultMdRepository());
                    dflow = new DeployedFlow(jfjob, jfjob.getObjectStore(), scheduler);
                    flow.m_object = dflow;
                    // On this path the info is replaced by the one read from the server.
                    info = dflow.getInfo();
                }
                if (info != null) {
                    // Clears the dirty state of the info before it is stored back into the
                    // wrapper.
                    info.resetDirty(info.getId());
                }
                flow.m_info=info;
                // Each member job or subflow that reports errors is passed to the matching check
                // on the parent flow.
                List<?> jobs = dflow.getJobs();
                if (jobs != null) {
                    for (Iterator<?> i = jobs.iterator(); i.hasNext(); ) {
                        Object obj=i.next();
                        if (obj instanceof DeployedJob) {
                            DeployedJob job = (DeployedJob)obj;
                            if (job.hasErrors()){
                                dflow.checkAssociatedJobForErrors(job);
                            } 
                        } else if (obj instanceof DeployedFlow) {
                            DeployedFlow tflow = (DeployedFlow)obj;
                            if (tflow.hasErrors()) {
                                dflow.checkAssociatedSubflowForErrors(tflow);
                            }
                        }
                    }
                }
            } 
            catch (MdException ex) {
                SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                se.initCause(ex);
                throw se;
            } catch (RemoteException ex) {
                SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
                se.initCause(ex);
                throw se;
            }
            rc = dflow;
        } else if (serverinfo instanceof ServerJobInfo) {
            DeployedJob djob=null;
            try {
                ServerJobInfo job = (ServerJobInfo)serverinfo;
                DisplayInfo info = job.getJobInfo();

                Object o = job.m_object;
                String repos = getDefaultMdRepository();
                // Same prefix stripping as on the flow path. The "A0000001." prefix is added back
                // below wherever a JFJob is loaded by id.
                if (repos.length() > 8) {
                    repos = repos.substring(9);
                } 
                    
                // get the flow name if it exists.
                ServerFlowInfo flow = job.m_flow;
                String flowname = (flow != null ? flow.getName() : null);

                if (o instanceof DeployedJob) {
                    djob = (DeployedJob)o;
                } else if (info instanceof JobInfo) {
                    // Display-only infos are reloaded from metadata by id with the shorter job
                    // template. Full JobInfos build the DeployedJob from their own fields and the
                    // enclosing flow's name.
                    if (info.isDisplayOnly()) {
                        JFJob jfjob=MetaUtilities.getJFJob(
                            job.getId(),
                            "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
                            getDefaultMdStore(),
                            "A0000001."+repos);
                        djob = new DeployedJob(jfjob);
                    } else {
                        djob = new DeployedJob((JobInfo)job.getJobInfo(), flowname, getDefaultMdStore(), repos);
                    }
                    job.m_object = djob;
                } else {
                    JFJob jfjob=MetaUtilities.getJFJob(
                        job.getId(), 
                        "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
                        getDefaultMdStore(),
                        "A0000001."+repos);
                    djob = new DeployedJob(jfjob);
                    job.m_object = djob;
                }

                // m_info is refreshed from the DeployedJob in the context of the enclosing flow,
                // if there is one.
                job.m_info=djob.getInfo(flowname);
                if (djob.hasErrors()) {
                    djob.reevaluateErrors();
                }

            } catch (MdException ex) {
                if (MetaUtilities.isDebug()) ex.printStackTrace();
                djob=null;
            } catch (RemoteException ex) {
                djob=null;
            } catch (RuntimeException ex) {
                if (MetaUtilities.isDebug()) ex.printStackTrace();
                djob=null;
            }       
            rc = djob;
        }
       
        return rc;
    }

    @Override
    public Date getDateCreated(ServerInfoInterface serverinfo) {
        // Uses the cached deployed object when one is present. Otherwise it loads the JFJob by id
        // with the full template just to read its creation date. Failures print a stack trace and
        // return null.
        Date rc = null;
        if (serverinfo instanceof ServerFlowInfo) {
            DeployedFlow dflow = null;
            ServerFlowInfo flow = (ServerFlowInfo)serverinfo;
            Object o = flow.m_object;
            if (o instanceof DeployedFlow) {
                dflow=(DeployedFlow)o;
            } 
           
            if (dflow != null) {
                rc = dflow.getDateCreated();
            } else {
                try {
                    JFJob jfjob = MetaUtilities.getJFJob(
                        flow.getId(), 
                        "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob>"+
                        "<TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
                        getDefaultMdStore(), getDefaultMdRepository());
                    rc = DeployedFlow.getDateCreated(jfjob);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (MdException e) {
                    e.printStackTrace();
                } catch (SchedulerException e) {
                    e.printStackTrace();
                }
            }
        } else if (serverinfo instanceof ServerJobInfo) {
            DeployedJob djob = null;
            ServerJobInfo job = (ServerJobInfo)serverinfo;
            Object o = job.m_object;
            if (o instanceof DeployedJob) {
                djob = (DeployedJob)o;
            }
            if (djob != null) {
                rc = djob.getDateCreated();
            } else {
                try {
                    JFJob jfjob = MetaUtilities.getJFJob(
                        job.getId(),
                        "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob>"+
                        "<TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
                        getDefaultMdStore(), getDefaultMdRepository());
                    rc = DeployedJob.getDateCreated(jfjob);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (MdException e) {
                    e.printStackTrace();
                } catch (SchedulerException e) {
                    e.printStackTrace();
                }
            }
        }
        return rc;
    }


	@Override
	public String getDateCreatedStr(ServerInfoInterface serverinfo, boolean localformat) {
		String rc = null;
		// Same lookup order as getDateCreated, but the date comes back as text; localformat is
		// passed through to choose the formatting.
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateCreated(localformat);
			} else {
				// get the Flow XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateCreated(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateCreated(localformat);
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateCreated(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	@Override
	public Date getDateModified(ServerInfoInterface serverinfo) {
		Date rc = null;
		// A flow loaded here passes null as the activity argument, while the filter code in
		// getFlowsFromRepository passes the flow's first TransformationActivity.
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateModified();
			} else {
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateModified(jfjob, null);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateModified();
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateModified(jfjob);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	@Override
	public String getDateModifiedStr(ServerInfoInterface serverinfo, boolean localformat) {
		String rc = null;
		// Same lookup order as getDateModified, returning text formatted according to localformat.
		if (serverinfo instanceof ServerFlowInfo) {
			DeployedFlow dflow = null;
			ServerFlowInfo flow = (ServerFlowInfo) serverinfo;
			Object obj = flow.m_object;
			if (obj instanceof DeployedFlow) {
				dflow = (DeployedFlow) obj;
			}
			if (dflow != null) {
				rc = dflow.getDateModified(localformat);
			} else {
				try {
					JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedFlow.getDateModified(jfjob, null, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			DeployedJob djob = null;
			ServerJobInfo job = (ServerJobInfo) serverinfo;
			Object obj = job.m_object;
			if (obj instanceof DeployedJob) {
				djob = (DeployedJob) obj;
			}
			if (djob != null) {
				rc = djob.getDateModified(localformat);
			} else {
				// get the JOB XML from the server
				try {
					JFJob jfjob = MetaUtilities.getJFJob(job.getId(), "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", getDefaultMdStore(), getDefaultMdRepository());
					rc = DeployedJob.getDateModified(jfjob, localformat);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	@Override
	public String errorConditions(ServerInfoInterface serverinfo) throws SchedulerException {
		// Generates the deployed object on demand, then asks it for its error text. Jobs run
		// checkErrors first, so the text follows a fresh check. An empty string means no object
		// could be obtained, or the info is neither a flow nor a job.
		if (serverinfo instanceof ServerFlowInfo) {
			ServerFlowInfo info = (ServerFlowInfo) serverinfo;
			if (info.m_object == null) {
				this.generateAllInformation(info);
			}
			// The cast expects generateAllInformation to have stored a DeployedFlow; a wrapper
			// holding another type raises ClassCastException.
			DeployedFlow dflow = (DeployedFlow) info.m_object;
			if (dflow != null) {
				try {
					return dflow.errorConditions();
				} catch (RemoteException e) {
					SchedulerException se = new SchedulerException(e.toString());
					se.initCause(e);
					throw se;
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			ServerJobInfo info = (ServerJobInfo) serverinfo;
			if (info.m_object == null) {
				generateAllInformation(info);
			}
			DeployedJob djob = (DeployedJob) info.m_object;
			if (djob != null) {
				try {
					djob.checkErrors();
					return djob.errorConditions();
				} catch (RemoteException e) {
					SchedulerException se = new SchedulerException(e.toString());
					se.initCause(e);
					throw se;
				}
			}
		}
		return "";
	}

	@Override
	public void reevaluateErrors(ServerInfoInterface serverinfo) throws SchedulerException {
		// Unlike errorConditions, this generates nothing: with no cached object it does nothing.
		// When re-evaluation leaves no errors, the error state on the wrapper's info is cleared
		// too, so info and deployed object agree.
		if (serverinfo instanceof ServerFlowInfo) {
			ServerFlowInfo info = (ServerFlowInfo) serverinfo;
			DeployedFlow dflow = (DeployedFlow) info.m_object;
			if (dflow != null) {
				dflow.reevaluateErrors();
				if (!dflow.hasErrors()) {
					FlowInfo finfo = info.getInfo();
					finfo.clearErrors();
				}
			}
		} else if (serverinfo instanceof ServerJobInfo) {
			ServerJobInfo info = (ServerJobInfo) serverinfo;
			DeployedJob djob = (DeployedJob) info.m_object;
			if (djob != null) {
				djob.reevaluateErrors();
				if (!djob.hasErrors()) {
					JobInfo jinfo = (JobInfo) info.getJobInfo();
					jinfo.clearError();
				}
			}
		}
	}

	@Override
	public void checkAssociatedInfoForErrors(ServerFlowInfo sflow, ServerInfoInterface info) throws SchedulerException {
		// Acts only when the parent flow's DeployedFlow is already cached. The member is generated
		// on demand and then checked as either a subflow or a job of that parent.
		DeployedFlow main = null;
		if (sflow.m_object instanceof DeployedFlow) {
			main = (DeployedFlow) sflow.m_object;
		}
		if (main != null) {
			if (info instanceof ServerFlowInfo) {
				ServerFlowInfo flow = (ServerFlowInfo) info;
				if (flow.m_object == null) {
					this.generateAllInformation(info);
				}
				DeployedFlow dflow = (DeployedFlow) flow.m_object;
				if (dflow != null) {
					main.checkAssociatedSubflowForErrors(dflow);
				}
			} else if (info instanceof ServerJobInfo) {
				ServerJobInfo job = (ServerJobInfo) info;
				if (job.m_object == null) {
					this.generateAllInformation(info);
				}
				DeployedJob djob = (DeployedJob) job.m_object;
				if (djob != null) {
					main.checkAssociatedJobForErrors(djob);
				}
			}
		}
	}

	@Override
	public boolean hasCriticalErrors(ServerFlowInfo flow) throws SchedulerException {
		// Generates the flow on demand; a flow that cannot be built reports no critical errors.
		if (flow.m_object == null) {
			this.generateAllInformation(flow);
		}
		DeployedFlow dflow = (DeployedFlow) flow.m_object;
		if (dflow != null) {
			return dflow.hasCriticalErrors();
		} else {
			return false;
		}
	}

	@Override
	public boolean isJobAssociatedError(ServerJobInfo job) throws SchedulerException {
		// Generates the job on demand; a job that cannot be built reports false.
		if (job.m_object == null) {
			generateAllInformation(job);
		}
		DeployedJob djob = (DeployedJob) job.m_object;
		if (djob != null) {
			// bit 1 of the error flag marks an association error
			return (djob.getErrorFlag() & 1) != 0;
		} else {
			return false;
		}
	}

	@Override
	public List<ServerFlowInfo> getFlows(FilterSelector filter, List<?> itemsList) {
		// Keeps only the items of itemsList whose id matches a flow returned by the filter, in the
		// sorted order of the filter result. Each flow is matched by a linear scan of the list,
		// and the items must be ServerFlowInfo. Errors from the query, which runs first, return an
		// empty list.
		List<ServerFlowInfo> returnList = new ArrayList<ServerFlowInfo>();
		try {
			SortedSet<?> jfjoblist = ServerUtilOMA.getFlowsFromRepository(filter, m_defaultMdStore, m_defaultMdRepositoryId, true);
			Iterator<?> i = jfjoblist.iterator();
			while (i.hasNext()) {
				FlowInfo flow = (FlowInfo) i.next();
				int numItems = itemsList.size();
				for (int x = 0; x < numItems; x++) {
					ServerFlowInfo info = (ServerFlowInfo) itemsList.get(x);
					if (flow.getId().compareTo(info.getId()) == 0) {
						returnList.add(info);
						break;
					}
				}
			}
			return returnList;
		} catch (RemoteException e) {
			return returnList;
		} catch (MdException e) {
			return returnList;
		}
	}

	@Override
	public SortedSet<?> getFlowsFromRepository(int select, boolean displayOnly) {
		try {
			// Null marks a metadata or remote failure.
			return MetaUtilities.getFlowsFromRepository(select, this.m_defaultMdStore, this.m_defaultMdRepositoryId, displayOnly);
		} catch (MdException e) {
			return null;
		} catch (RemoteException e) {
			return null;
		}
	}

	@Override
	public SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter, boolean displayOnly) throws SchedulerException {
		try {
			// Delegates to the static filter search below, using the default store and the
			// prefixed repository id.
			return ServerUtilOMA.getFlowsFromRepository(filter, m_defaultMdStore, m_defaultMdRepositoryId, displayOnly);
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public List<FlowInfo> getSubmittedFlows(String message, String title, List<FlowInfo> notscheduled) throws SchedulerException {
		try {
			// With a list, SubmitFlow works from the given flows; without one, it reads the
			// submitted flows from the repository.
			if (notscheduled != null) {
				return SubmitFlow.getSubmittedFlowInfos(notscheduled, this.m_defaultMdStore, this.m_defaultMdRepositoryId);
			} else {
				return SubmitFlow.getSubmittedFlowInfos(this.m_defaultMdStore, this.m_defaultMdRepositoryId);
			}
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.toString());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public List<FlowInfo> getFlowsByParty(String party) throws SchedulerException {
		// Walks every flow in the repository and keeps those with a responsible party of the role
		// "Reporting_Scheduler_Job_Owner" whose Person name equals party, ignoring case. A flow is
		// added once for each matching Person, so one flow can appear more than once.
		List<FlowInfo> flows = new ArrayList<FlowInfo>();
		try {
			List<DeployedFlow> dflows = MetaUtilities.getFlowsInRepository(m_defaultMdStore, m_defaultMdRepositoryId);
			int num = dflows.size();
			for (int x = 0; x < num; x++) {
				DeployedFlow dflow = dflows.get(x);
				List<?> parties = dflow.getMetadataObject().getResponsibleParties(true);
				int partyCount = parties.size();
				for (int partyIndex = 0; partyIndex < partyCount; partyIndex++) {
					Object obj = parties.get(partyIndex);
					if (obj instanceof ResponsibleParty) {
						ResponsibleParty p = (ResponsibleParty) obj;
						if (p.getRole().equals("Reporting_Scheduler_Job_Owner")) {
							List<?> persons = p.getPersons();
							int personCount = persons.size();
							for (int personIndex = 0; personIndex < personCount; personIndex++) {
								Object personObj = persons.get(personIndex);
								if (personObj instanceof Person) {
									Person person = (Person) personObj;
									if (person.getName().compareToIgnoreCase(party) == 0) {
										flows.add(dflow.getInfo());
									}
								}
							}
						}
					}
				}
			}
			return flows;
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		} catch (RemoteException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	@Override
	public ServerFlowInfo getFlow(String id, ServerUtilities utilities) {
		ServerFlowInfo flow = null;
		try {
			// Reads the flow with full detail, since displayOnly is false. A missing flow and a
			// failed lookup both return null; the message for the missing case is printed only in
			// debug mode.
			FlowInfo info = MetaUtilities.getFlowFromRepository(id, m_defaultMdStore, m_defaultMdRepositoryId, false);
			if (info != null) {
				flow = new ServerFlowInfo(info, utilities, null);
			} else {
				if (MetaUtilities.isDebug()) {
					System.err.println("Null FLOWINFO returned from SAS Metadata.");
				}
			}
			return flow;
		} catch (RemoteException e) {
			return flow;
		} catch (MdException e) {
			return flow;
		}
	}

	@Override
	public FlowInfo createFlow(FlowInfo info) throws SchedulerException {
		// Works in a private store that the finally block disposes. The target repository starts
		// as the default short name and is replaced by the first eight characters of the folder's
		// id. For example, a folder id "B1234567.C0000001" gives "B1234567".
		MdObjectStore store = null;
		try {
			store = m_defaultMdFactory.createObjectStore(null, "createFlow");
			String repos = m_defaultMdRepository;
			try {
				Tree folder = MetaUtilities.getFolder(info.getLocation(), store, m_defaultMdRepository);
				if (folder != null) {
					repos = folder.getId().substring(0, 8);
				}
			} catch (NotFound nf) {
				if (MetaUtilities.isDebug()) {
					nf.printStackTrace();
				}
			} catch (NoContext nc) {
				if (MetaUtilities.isDebug()) {
					nc.printStackTrace();
				}
			}
			DeployedFlow flow = new DeployedFlow(info, store, repos);
			// A false commit becomes an exception, so callers receive either the saved flow's info
			// or an error.
			if (!flow.commitChanges()) {
				throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
			}

			return flow.getInfo();
		} catch (RemoteException e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		} catch (MdException e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		} finally {
			if (store != null) {
				try {
					store.dispose();
				} catch (Exception e) {
					if (MetaUtilities.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
    public boolean updateScheduler(SchedulerServerInfo ssi) throws SchedulerException {
		try {
			// Brings the metadata ServerComponent in line with the edited SchedulerServerInfo. It
			// updates the component's name, the host and port of its first TCP/IP connection, and
			// any names that embed the old host. Metadata is written once, at the end, only if
			// something changed, and the return value says whether it did. A missing component
			// raises a RuntimeException.
			boolean update = false;
			// default metadata store
			ServerComponent server = MetaUtilities.getSchedulerServer(ssi.getId(), m_defaultMdStore, this.m_defaultMdRepositoryId);
			if (server == null) {
				throw new RuntimeException("MetaUtilities.updateSASJFScheduler()");
			}
			String name = ssi.getName();
			if (name != null && name.trim().length() > 0) {
				// do this in all cases so that the metadata matches the
				// scheduler server info
				server.setName(name);
				update = true;
			}
			String host = ssi.getHost();
			List connections = server.getSourceConnections();
			if (connections != null && connections.size() > 0) {
				// only the first connection is updated
				TCPIPConnection connection = (TCPIPConnection) connections.get(0);
				if (connection != null) {
					// compareTo needs both host strings to be non-null; a null host from either
					// side throws NullPointerException.
					String old_host = connection.getHostName();
					if (old_host.compareTo(host) != 0) {
						// scheduler server was changed so metadata needs to
						// reflect this.
						System.out.println("Info: fixing the host for TCPIP connection");
						connection.setHostName(host);
						update = true;
						// The connection name keeps full host names, so "conn h1.d" becomes "conn
						// h2.d".
						String cname = connection.getName();
						if (cname.contains(old_host)) {
							System.out.println("Info: fixing the name for TCPIP connection");
							String newName = MetaUtilities.replaceString(cname, old_host, host);
							connection.setName(newName);
						}
						// Reads the component name back after the setName above, so this rename
						// applies to the name from ssi. The full old host is tried first, then its
						// short form, and either is replaced by the new short host. With old host
						// "h1.d" and new host "h2.d", both "Sched h1.d" and "Sched h1" become
						// "Sched h2".
						name = server.getName();
						String short_old_host = old_host;
						if (old_host.indexOf('.') > 0) {
							short_old_host = old_host.substring(0, old_host.indexOf('.'));
						}
						String short_host = host;
						if (host.indexOf('.') > 0) {
							short_host = host.substring(0, host.indexOf('.'));
						}
						if (name.contains(old_host)) {
							System.out.println("Info: fixing the name for ServerComponent");
							String newName = MetaUtilities.replaceString(name, old_host, short_host);
							server.setName(newName);
						} else if (name.contains(short_old_host)) {
							System.out.println("Info: fixing the name for ServerComponent");
							String newName = MetaUtilities.replaceString(name, short_old_host, short_host);
							server.setName(newName);
						}
					}
					String port = ssi.getPort();
					int old_port = connection.getPort();
					// The port string must parse as an integer. Otherwise NumberFormatException
					// propagates, since only MdException and RemoteException are caught.
					int neoport = Integer.valueOf(port);
					if (old_port != neoport) {
						// scheduler server was changed so metadata needs to
						// reflect this.
						System.out.println("Info: fixing the port for TCPIP connection");
						connection.setPort(neoport);
						update = true;
					}
				}
			}
			if (update) {
				// A single write covers the name, host and port changes above.
				server.updateMetadataAll();
			}
			return update;
		} catch (MdException e) {
			throw new SchedulerException(e.getMessage());
		} catch (RemoteException e) {
			throw new SchedulerException(e.getMessage());
		}
	}


  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#updateDeployedFlow(com.ralnoro.scheduler.server.ServerFlowInfo)
   */
  public boolean updateDeployedFlow(ServerFlowInfo finfo) throws SchedulerException
  {
    // Saves an edited flow and handles renames specially. A new name must be unique. A flow
    // already submitted under its old name is removed from its scheduler, including its run-now
    // variant, before the rename is committed. If removal fails, the rename is still committed and
    // a SchedulerException reports that the old flow remains scheduled. Flows that were not
    // renamed are rebuilt from their info and committed.
    try {
      //get the FlowInfo object from the ServerFlowInfo
      FlowInfo info = finfo.getInfo();
      DeployedFlow flow = null;
      // The stored JFJob gives the name before editing. A missing JFJob counts as the old name "",
      // so any non-empty new name takes the rename path.
      JFJob jfjob = MetaUtilities.getJFJob(finfo.getId(), m_defaultMdStore, m_defaultMdRepositoryId);
      String oldname = "";
      oldname = (jfjob != null) ? jfjob.getName() : "";
      if (oldname.compareTo(finfo.getName()) != 0) {
        if (!isUniqueFlow(finfo.getName(), finfo.getId())) {
          String message = m_bundle.getString("ServerUtilities.ErrorMsg.FlowAlreadyExists.txt");
          IllegalArgumentException e = new IllegalArgumentException(message);
          SchedulerException ex = new SchedulerException(message);
          ex.initCause(e);
          throw ex;
        }
        //filename change occurring
        if (finfo.isFlowSubmitted()) { //if this is a flow that has been scheduled
          // remove the flow stored under the old name from the scheduler
          flow = finfo.getDeployedFlow();
          Scheduler scheduler = flow.getSchedulingServer();
          try {
            // notRemoved starts true. It is cleared only by a successful removeFlow or by a
            // scheduler that does not support removal; a scheduler that is not connected leaves it
            // true.
            boolean notRemoved = true;
            FlowInfo temp = new FlowInfo(oldname, info.getTriggerEvent(),
                                         info.getScheduler());
            String flowname = scheduler.genFlowName(temp);
            if (scheduler.isConnected()) {
              try {
                if (scheduler.removeFlow(flowname)) {
                  notRemoved = false;
                }
              }
              catch (UnsupportedOperationException ex) {
                ex.printStackTrace();
                notRemoved = false;
              }
              catch (SchedulerException se) {
                se.printStackTrace();
              }
            }
            // The run-now flow is removed only when its name differs from the regular name.
            // Failures here are printed and do not affect notRemoved.
            String runnowname = scheduler.runNowName(flowname);
            if (flowname.compareTo(runnowname) != 0) {
              try {
                scheduler.removeFlow(runnowname);
              }
              catch (UnsupportedOperationException ex) {
                //do nothing
              }
              catch (SchedulerException se) {
                se.printStackTrace();
              }
            }
            // clear submitted flag in the various places for the update not to bomb down the line
            info.setFlowSubmitted(false);
            flow.setFlowSubmitted(false);
            jfjob.setName(info.getName());
            finfo.setName(info.getName());
            if (notRemoved) {
              // commit name change to OMA even though the flow is still in the scheduler
              flow.commitChanges();
              // to inform others that it didn't get removed from the scheduler
              throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToRemoveFromScheduler.txt"));
            }
          }
          catch (UnsupportedOperationException ex) {
            throw new SchedulerException(ex.getMessage());
          }
          // After a successful removal the existing DeployedFlow is reset from the info with no
          // prompt, and the commit at the end writes the new name.
          flow.resetFromInfo(info, null, scheduler);
        } // end if workflow has been scheduled
        else { // if this is a new flow that hasn't been scheduled
          // Renames of unsubmitted flows need no scheduler work. A DeployedFlow is built from the
          // info against the default store and short repository name, and the new name is applied
          // to it.
          flow = new DeployedFlow(info, m_defaultMdStore, m_defaultMdRepository);
          flow.getMetadataObject().setName(info.getName());
          finfo.setName(info.getName());
        }
      } // end if filename checks
      else //while workflow filename hasn't changed
        flow = new DeployedFlow(info, m_defaultMdStore, m_defaultMdRepository);
      return flow.commitChanges();
    } catch (MdException e) {
      throw new SchedulerException(e.getMessage());
    } catch (RemoteException e) {
      throw new SchedulerException(e.getMessage());
    }
  }

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#setSchedulerAfterConnection(com.ralnoro.scheduler.server.ServerFlowInfo, com.ralnoro.scheduler.api.servers.Scheduler)
   */
  public boolean setSchedulerAfterConnection(ServerFlowInfo info, Scheduler scheduler)
  {
    // Only a wrapper whose DeployedFlow is available can take the scheduler. A missing flow and
    // any failure both return false.
    DeployedFlow dflow = info.getDeployedFlow();
    if (dflow != null) {
      try {
        return dflow.setScheduleServer(scheduler);
      }
      catch (MdException ex) {
        if (MetaUtilities.isDebug())
          ex.printStackTrace();
        return false;
      }
      catch (RemoteException ex) {
        if (MetaUtilities.isDebug())
          ex.printStackTrace();
        return false;
      }
    }
    return false;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#commitFlowToStore(com.ralnoro.scheduler.model.FlowInfo)
   */
  public boolean commitFlowToStore(FlowInfo info) throws SchedulerException
  {
    try {
      // save into the repository of the flow's folder, if it can be found
      String repos = m_defaultMdRepository;
      try {
        Tree folder = MetaUtilities.getFolder(info.getLocation(),
                                              m_defaultMdStore,
                                              m_defaultMdRepository);
        if (folder != null)
          repos = (folder.getId()).substring(0, 8);
      } catch (NotFound nf) {
        if (MetaUtilities.isDebug())
          nf.printStackTrace();
      } catch (NoContext nc) {
        if (MetaUtilities.isDebug())
          nc.printStackTrace();
      }
      if (MetaUtilities.isDebug())
        System.out.println("Saving flow to repository: " + repos);

      // A separate store named "ResetFromInfo" holds the rebuilt flow and is disposed after the
      // commit.
      MdObjectStore temp_store = m_defaultMdFactory.createObjectStore(null, "ResetFromInfo");
      DeployedFlow flow = new DeployedFlow(info, temp_store, repos);
      boolean rc = flow.commitChanges();
      if (temp_store != null)
        temp_store.dispose();
      return rc;
    } catch (MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    } catch (RemoteException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
  }

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#submitFlow(com.ralnoro.scheduler.server.ServerFlowInfo, boolean, boolean)
   */
  public SchedulerResultSet submitFlow(ServerFlowInfo flow, boolean modified, boolean errorOnDelete)
                                       throws SchedulerException
  {
    // The scheduler is resolved from the info, cache first, and SubmitFlow schedules the flow. The
    // result set is returned unchanged once the metadata side has been updated.
    FlowInfo   info      = flow.getInfo();
    Scheduler  scheduler = getSchedulingServer(info.getScheduler());
    SchedulerResultSet rc = SubmitFlow.ScheduleFlow(info, scheduler, modified, errorOnDelete);

    // When a DeployedFlow has been gathered, the scheduled state is recorded on it. Otherwise the
    // wrapper commits its own info.
    DeployedFlow dflow = (flow.isDataGathered()) ? flow.getDeployedFlow() : null;
    if (dflow != null) {
      dflow.updateInfoAfterScheduled(info);
    } else {
      // no deployed flow gathered yet, so commit the flow info to the metadata server
      flow.commitChangesToOMR();
    }
    // The refresh runs only for a DIPServiceProxy scheduler; a RemoteException during it is
    // printed in debug mode and does not affect the returned result.
    try {
      // a DIP scheduler changes the flow info, so reload it
      if (scheduler instanceof DIPServiceProxy)
        flow.refresh();
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      // don't worry if we couldn't refresh
    }
    return rc;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#deleteFlowFromMetadata(com.ralnoro.scheduler.server.ServerFlowInfo)
   */
  public boolean deleteFlowFromMetadata(ServerFlowInfo flow)
  {
    // Any exception, including one from a missing DeployedFlow, prints a trace and returns false.
    DeployedFlow dflow = flow.getDeployedFlow();
    try {
      return dflow.delete();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#fixUnableToDelete(com.ralnoro.scheduler.server.ServerFlowInfo)
   */
  public boolean fixUnableToDelete(ServerFlowInfo flow)
  {
    // Restores a flow whose transform role is "SCHEDULER_FLOW_DELETE" to "SCHEDULER_FLOW" and
    // writes it back, so the searches in getFlowsFromRepository, which match that role, find it
    // again. True is returned for anything that is not a JFJob and for flows without the delete
    // role. Only metadata or remote failures return false.
    Root obj = flow.getMetadataObject(null);
    if (obj instanceof JFJob) {
      JFJob jfjob = (JFJob)obj;
      try {
        if (jfjob.getTransformRole().equals("SCHEDULER_FLOW_DELETE")) {
          jfjob.setTransformRole("SCHEDULER_FLOW");
          jfjob.updateMetadataAll();
        }
      } catch (RemoteException e) {
        return false;
      } catch (MdException e) {
        return false;
      }
    }
    return true;
  }

  public boolean isUniqueFlow(String name, String id)
  {
    // Unique means every flow found by that name has the given id, compared ignoring case. A flow
    // keeping its own name, or taking an unused one, passes. Lookup failures count as unique, so
    // they never block a save. The temporary store and the list are released in finally.
    List<JFJob> list = null;
    MdObjectStore tempStore = null;
    try {
      tempStore = m_defaultMdFactory.createObjectStore();
      list = MetaUtilities.getJFJobList(name,
                                        true,
                                        tempStore,
                                        m_defaultMdRepositoryId);
      if (list.size() > 0) {
        for (int i=0; i<list.size(); i++) {
          if (list.get(i).getFQID().compareToIgnoreCase(id) != 0)
            //another flow with the given name exists
            return false;
        }
      }
      //else no other flow with the given name
      return true;
    }
    catch (RemoteException ex) {
      // just continue, this is OMA only action anyhow
      return true;
    }
    catch (MdException ex) {
      // just continue, this is OMA only action anyhow
      return true;
    } finally {
      if (tempStore != null) {
        try {
          tempStore.dispose();
        } catch (RemoteException ex) {
        }
        tempStore = null;
      }
      if(list != null) {
        list.clear();
        list = null;
      }
    }
  }

  public boolean checkWritePermission(SASFolder sasfolder)
  {
    try {
      // Resolves the folder, then asks the security utility of the factory that loaded it. Every
      // failure, including a folder that cannot be found, reads as no permission.
      Tree folder = MetaUtilities.getFolder(sasfolder,
                                            getDefaultMdStore(),
                                            getDefaultMdRepository());
      MdFactory factory = folder.getObjectStore().getFactory();
      MdSecurityUtil security = factory.getSecurityUtil();
      return security.isFolderWriteAuthorized(folder.getId());
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    } catch (MdException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    } catch (NotFound e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    } catch (NoContext e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    }
  }

  public boolean checkWritePermission(Directory dir)
  {
    try {
      // Checks write permission on the Directory metadata object through the factory that loaded
      // it. Failures read as no permission.
      MdFactory factory = dir.getObjectStore().getFactory();
      MdSecurityUtil security = factory.getSecurityUtil();
      return security.isWriteAuthorized("Directory", dir.getId());
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    } catch (MdException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    }
  }

  public boolean checkWritePermission(ServerContext appServer)
  {
    try {
      // Same check for a ServerContext. deployBatchJobs uses it to choose between the directory
      // message and the application-server message.
      MdFactory factory = appServer.getObjectStore().getFactory();
      MdSecurityUtil security = factory.getSecurityUtil();
      return security.isWriteAuthorized("ServerContext", appServer.getId());
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    } catch (MdException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
      return false;
    }
  }

  public boolean removeFromFlow(ServerInfoInterface info, ServerFlowInfo flow)
  {
    // When the parent's DeployedFlow is cached, the member's cached DeployedJob or DeployedFlow is
    // removed from it, and false comes back when the member has none. Without the parent's
    // DeployedFlow, the member is removed from the parent's FlowInfo and the edited info is
    // committed through commitFlowToStore.
    DeployedFlow main = null;
    if (flow.m_object instanceof DeployedFlow)
      main = (DeployedFlow)flow.m_object;

    if (main != null) {
      if (info instanceof ServerJobInfo) {
        DeployedJob djob = (DeployedJob)((ServerJobInfo)info).m_object;
        if (djob != null)
          return main.removeJob(djob);
      } else if (info instanceof ServerFlowInfo) {
        DeployedFlow dflow = (DeployedFlow)((ServerFlowInfo)info).m_object;
        if (dflow != null)
          return main.removeJob(dflow);
      }
      return false;
    }
    FlowInfo finfo = flow.getInfo();
    if (info instanceof ServerJobInfo) {
      finfo.removeJob(((ServerJobInfo)info).getJobInfo());
    } else if (info instanceof ServerFlowInfo) {
      finfo.removeJob(((ServerFlowInfo)info).getInfo());
    }
    try {
      return commitFlowToStore(finfo);
    } catch (SchedulerException e) {
      return false;
    }
  }

  public boolean removeFromAllFlows(ServerInfoInterface info) throws SchedulerException
  {
    // Detaches the member from every flow that contains it through its cached deployed object;
    // nothing happens when none is cached. The return value is false on every path.
    if (info instanceof ServerJobInfo) {
      DeployedJob djob = (DeployedJob)((ServerJobInfo)info).m_object;
      if (djob != null) {
        try {
          djob.removeAll();
        } catch (RemoteException ex) {
          SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
          se.initCause(ex);
          throw se;
        } catch (MdException ex) {
          SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
          se.initCause(ex);
          throw se;
        }
      }
    } else if (info instanceof ServerFlowInfo) {
      DeployedFlow dflow = (DeployedFlow)((ServerFlowInfo)info).m_object;
      if (dflow != null) {
        try {
          dflow.removeThisSubFlowFromAllFlows();
        } catch (RemoteException ex) {
          SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
          se.initCause(ex);
          throw se;
        } catch (MdException ex) {
          SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
          se.initCause(ex);
          throw se;
        }
      }
    }
    return false;
  }

  public boolean updateTriggers(ServerFlowInfo flow) throws SchedulerException
  {
    // Only a cached DeployedFlow can check the triggers, using the wrapper's m_info. Otherwise the
    // result is false.
    if (flow.m_object instanceof DeployedFlow)
      return ((DeployedFlow)flow.m_object).checkInfoAfterSelectingTriggers(flow.m_info);
    return false;
  }

  public void checkCircularDependencies(FlowInfo flow, String id) throws SchedulerException
  {
    try {
      // Asks DeployedFlow, using a throwaway store, whether the flow and id form circular logic. A
      // non-null result is the offending path, thrown as InvalidParameterException. That exception
      // is unchecked, so callers must catch it explicitly.
      MdObjectStore tempstore = m_defaultMdFactory.createObjectStore(null, "checkCircularLogic");
      String path = DeployedFlow.hasCircularLogic(flow.getId(),
                                                  id,
                                                  tempstore,
                                                  m_defaultMdRepositoryId);
      tempstore.dispose();
      if (path != null)
        throw (new InvalidParameterException(path));
    } catch (MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    } catch (RemoteException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
  }

  public List<JobInfo> getDeployedJobs(List<?> filter) throws SchedulerException
  {
    // Full detail, not display-only.
    return getDeployedJobs(filter, false);
  }

  public List<JobInfo> getDeployedJobs(List<?> filter, boolean displayOnly) throws SchedulerException
  {
    // filter is an exclusion list of names: jobs whose name it contains are left out, and null
    // keeps every job. Remote and metadata errors become SchedulerException carrying only the
    // message.
    List<JobInfo> joblist = new ArrayList<JobInfo>();
    try {
      List<?> list = MetaUtilities.getDeployedJobs(m_defaultMdStore, m_defaultMdRepositoryId, displayOnly);
      int listsize = list.size();
      for (int i=0; i<listsize; i++) {
        JobInfo job = (JobInfo)list.get(i);
        if (filter != null) {
          if (!(filter.contains(job.getName())))
            joblist.add(job);
        }
        else {
          joblist.add(job);
        }
      }
      return joblist;
    } catch (RemoteException e) {
      throw new SchedulerException(e.getLocalizedMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getLocalizedMessage());
    }
  }

  public List<DisplayInfo> getJobsForFlow(FilterSelector filter, ServerFlowInfo flow, ServerUtilities utilities)
  {
    // Applies the filter to the members of the flow. Jobs are wrapped as ServerJobInfo tied to the
    // flow, and subflows as ServerFlowInfo with the current prompt. Errors from the query, which
    // runs first, print a trace and return an empty list.
    String flowid = flow.getId();
    List<DisplayInfo> list = new ArrayList<DisplayInfo>();
    try {
      SortedSet<?> jfjoblist = getJobsFromRepository(filter,
                                                  flowid,
                                                  m_defaultMdStore,
                                                  m_defaultMdRepositoryId,
                                                  true);
      Iterator<?> i = jfjoblist.iterator();
      while (i.hasNext()) {
        Object obj = i.next();
        if (obj instanceof JobInfo) {
          JobInfo job = (JobInfo)obj;
          list.add(new ServerJobInfo(job, flow, utilities));
        } else if (obj instanceof FlowInfo) {
          FlowInfo subflow = (FlowInfo)obj;
          list.add(new ServerFlowInfo(subflow, utilities, m_prompt));
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (MdException e) {
      e.printStackTrace();
    }
    return list;
  }

  public List<JobInfo> getAvailableJobsSubflowsByLocation(String folder, List<DisplayInfo> inFlow)
  {
    // Names already in the flow are excluded from the folder listing. Null comes back when the
    // lookup fails.
    List<String> exclude = new ArrayList<String>();
    for (int x = 0; x<inFlow.size(); x++) {
      exclude.add(inFlow.get(x).getName());
    }
    List<JobInfo> avail = null;
    try {
      avail = MetaUtilities.getAvailJobListByFolder(folder,
                                                    exclude,
                                                    m_defaultMdStore,
                                                    m_defaultMdRepositoryId);
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (MdException e) {
      e.printStackTrace();
    }
    return avail;
  }

  public void setJobListInFlow(FlowInfo info)
  {
    try {
      // Fills the info's job list from metadata through the default store field; failures are
      // printed only in debug mode.
      DeployedFlow.setJobsInInfo(info, m_defaultMdStore);
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (MdException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (SchedulerException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    }
  }

  public ServerJobInfo getJob(String id, ServerUtilities utilities)
  {
    // Any failure returns null. The returned job is not tied to a flow.
    ServerJobInfo job = null;
    try {
      JobInfo info = MetaUtilities.getJobInfo(id, m_defaultMdStore, m_defaultMdRepositoryId);
      job = new ServerJobInfo(info, null, utilities);
      return job;
    } catch (RemoteException e) {
      return job;
    } catch (MdException e) {
      return job;
    } catch (SchedulerException e) {
      return job;
    }
  }

  public boolean doesJobExist(String name, SASFolder sasfolder) throws SchedulerException
  {
    try {
      // Every failure, including a folder that cannot be resolved, becomes a SchedulerException
      // with only the message kept.
      Tree folder = MetaUtilities.getFolder(sasfolder,
                                            getDefaultMdStore(),
                                            getDefaultMdRepository());
      return MetaUtilities.doesJobExist(name, folder,
                                        getDefaultMdStore(),
                                        getDefaultMdRepository());
    } catch (RemoteException e) {
      throw new SchedulerException(e.getLocalizedMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getLocalizedMessage());
    } catch (NotFound e) {
      throw new SchedulerException(e.getLocalizedMessage());
    } catch (NoContext e) {
      throw new SchedulerException(e.getLocalizedMessage());
    }
  }


	/**
	 * Deploys each named job in turn. For each it checks the name and folder, copies or generates
	 * the source file in the chosen deployment directory through a workspace, optionally writes
	 * JCL, then builds the deployed job metadata and commits it into the folder. Each job runs in
	 * its own try block, and every problem appends a line to failedMessage and moves on, so one
	 * bad job never stops the rest. A SchedulerResultSet carries the combined message.
	 */
	@Override
	public SchedulerResultSet deployBatchJobs(DeployedJobInterface data, ServerUtilities serverUtil, UserContextInterface user, DeployedJobCodeGenerationInterface codegen)
	{
		// overwriteall and skipall persist across iterations once the user picks an "all" option
		// in the file-exists prompt.
		boolean overwriteall = false;
		boolean skipall = false;
		DeployedJob djob = null;
		StringBuffer okMessage = new StringBuffer();
		StringBuffer failedMessage = new StringBuffer();
		int success = 0;
		int failed = 0;
		String file = null;
		String[] files = data.getSourceFileNames();
		String name = null;
		String[] names = data.getDeployedJobNames();
		DisplayInfo job = null;
		List<DisplayInfo> jobs = data.getAssociatedJobs();
		String jcl = data.getJCL();
		String jclExt = null;
		DirectoryInfo dirInfo = data.getSelectedDirectory();
		Directory dir = null;
		String fileContent = data.getFileContent();
		// Messages for several jobs are indented by three spaces; a single job's messages are not.
		String spacer = "   ";
		int total = names.length;
		if (total == 1) {
			spacer = "";
		}

		// Records the connections this method opens, keyed by the workspace's unique identifier,
		// so only those are disconnected after the loop. Connections taken from ServerUtilities'
		// cache are left open.
		Map<String,BatchServerInfo> _workspaceCache = Collections.synchronizedMap(new HashMap<String,BatchServerInfo>());
		BatchServerInfo bsinfo = data.getBatchServer();
		if (BatchServerInfo.requiresSourceFile(bsinfo)) {
			// When the batch server needs source files, either none or exactly one per job name
			// must be given. Three names with two files, for example, stop the whole deployment
			// before any job is touched.
			if ((files.length != 0) && (files.length != total)) {
				return new SchedulerResultSet(0, MetaUtilities.messageString(
    				m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnmatchedFilesToJobs.fmt"),
    				String.valueOf(total)));
			}
		}

		for (int z = 0; z < total; z++) {
			try {
				name = names[z];
				// An invalid name may be replaced by MetaUtilities' corrected form if the user
				// accepts. Without a prompt the response is -1. A refused correction fails the job
				// unless a code generator is present, in which case the name is kept as given.
				if (!DeployedJob.isValidName(name)) {
					String newname = MetaUtilities.makeValidJobName(name);
					/* 2 means the user accepted the corrected name */
					int response = (m_prompt == null ? -1 : m_prompt.warningMessageOKCancel(
    					MetaUtilities.messageString(
    						m_bundle.getString("ServerDeployedJobUtilities.Warning.InvalidJobName.fmt"),
    						name, newname),
    					data.getTitle()));
					if (response == 2) {
						name = newname;
					}
					else if (codegen == null) {
						String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.InvalidJobName.txt");
						failed++;
						failedMessage.append(MetaUtilities.messageString(
    						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
    						spacer, name, message));
						failedMessage.append("\n");
						continue;
					}
				}
				SASFolder folder = data.getSASFolder();
				// Lack of write permission throws. The SchedulerException catch at the bottom of
				// the loop records the failure for this job and moves on.
				if (!checkWritePermission(folder)) {
					throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));
				}
				// A job of the same name already in the folder fails this one, and nothing is
				// overwritten in metadata.
				if (doesJobExist(name,folder)) {
					String message = MetaUtilities.messageString(
						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.DeployedJobExists.fmt"),
						name, folder.getName());
					failed++;
					failedMessage.append(MetaUtilities.messageString(
						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
						spacer, name, message));
					failedMessage.append("\n");
					continue;
				}
				else {
					// The repository starts as the prefixed id from getDefaultMdRepository and
					// becomes the first eight characters of the folder id when the folder
					// resolves.
					String repos = getDefaultMdRepository();
					try {
						Tree tree = MetaUtilities.getFolder(folder, this.getDefaultMdStore(), this.getDefaultMdRepository());
						if (tree != null) {
							repos = tree.getId().substring(0, 8);
						}
					}
					catch (NotFound nf) {
						if (MetaUtilities.isDebug()) {
							nf.printStackTrace();
						}
					}
					catch (NoContext nc) {
						if (MetaUtilities.isDebug()) {
							nc.printStackTrace();
						}
					}
					int numofjobs = jobs.size();
					// Jobs and files are matched to names by position, and a name without a
					// counterpart gets null. With names a and b but only the job J1, b is deployed
					// with no associated job.
					if ((numofjobs - 1) < z) {
						job = null;
					}
					else {
						job = jobs.get(z);
					}
					if ((files == null) || (files.length == 0) || 
						(files.length - 1 < z)) {
						file = null;
					}
					else {
						file = files[z];
					}
					// With a source file the job needs a workspace. Without one, the else branch
					// further down builds the deployed job from the associated job alone.
					if (file != null) {
						String basename = null;
						String targetname = null;
						String srcname = null;
						String srcpath = null;
						String fullname = null;
						IWorkspace iworkspace = null;
						IFileService rio = null;
						try {
							// Uses the cached connection first. Otherwise it connects, possibly
							// prompting, and remembers the new connection for disconnection at the
							// end.
							iworkspace = ServerUtilities.getWorkspaceServerFromCache(bsinfo);
							if (iworkspace == null) {
								iworkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
								if (iworkspace != null) {
									_workspaceCache.put(iworkspace.UniqueIdentifier(), bsinfo);
								}
							}
							// Having no workspace is tolerated only when no copy would be needed:
							// the target name must equal the source name, and the source must
							// already sit in the chosen deployment directory. Otherwise the job
							// fails. In the tolerated case rio stays null.
							if (iworkspace == null) {
								List<String> values = setFilePaths(name, file, bsinfo, dirInfo);
								dir = MetaUtilities.getDirectory(bsinfo, dirInfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
								boolean x = Boolean.parseBoolean(values.get(0));
								String path = values.get(4);
								if (x || path == null || dir == null || 
									(path.compareTo(
										CommandUtilities.normalizePath(
    										dir.getDirectoryName(), bsinfo.getOperatingSystem())) != 0))
								{	
									String message = m_bundle.getString(
										"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
									failed++;
									failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
										spacer, name, message));
									failedMessage.append("\n");
									continue;
								}
							}
							else {
								rio = iworkspace.FileService();
							}
						}
						catch (CallbackCancelledException e) {
							String message = m_bundle.getString(
								"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.UserAbort.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						catch (Exception ex) {
							String message = m_bundle.getString(
								"ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						// The batch server component and deployment Directory are resolved anew
						// for each job. A missing directory gets a message that depends on whether
						// the data offered any directories at all.
						ServerComponent sc = MetaUtilities.getBatchServerComponent(
							bsinfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
						dir = MetaUtilities.getDirectory(
							bsinfo, dirInfo, this.getDefaultMdStore(), this.getDefaultMdRepository());
						if (dir == null) {
							String message = null;
							if (data.getNumberOfDirectories() == 0) {
								message = m_bundle.getString(
									"ServerDeployedJobUtilities.ErrorMsg.NoDeploymentDirs.txt");
							}
							else {
								message = m_bundle.getString(
									"ServerDeployedJobUtilities.ErrorMsg.MissingDeploymentDir.txt");
							}
							failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                spacer, name, message));
                            failedMessage.append("\n");
                            continue;
						}
						else if (!checkWritePermission(dir)) {
							String message = null;
							try {
								ServerContext appServer = (ServerContext) dir.getDeployedComponents().get(0);
								if (!checkWritePermission(appServer)) {
									message = m_bundle.getString(
										"ServerUtilities.ErrorMsg.UnableToWriteToAppServer.txt");
								}
								else {
									message = m_bundle.getString(
										"ServerUtilities.ErrorMsg.UnableToWriteToDir.txt");
								}
							}
							catch (Exception e) {
								message = m_bundle.getString(
									"ServerUtilities.ErrorMsg.UnableToWriteToDir.txt");
							}
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}
						// Without a code generator, a copy is needed when the target name differs
						// from the source name, or when the source lies outside the deployment
						// directory. For example, source "prog.sas" for job "Daily" gives target
						// "Daily.sas". With a generator nothing is copied; the file is generated
						// instead.
						boolean copyfile = false;
						/* check the file path */
						try {
							List<String> values = setFilePaths(name, file, bsinfo, dirInfo);
							boolean x = Boolean.parseBoolean(values.get(0));
							basename = values.get(1);
							targetname = values.get(2);
							srcname = values.get(3);
							srcpath = values.get(4);
							fullname = values.get(5);
							if (codegen == null) {
								if (x) {
									copyfile = true;
								}
								else if (srcpath == null || (srcpath.compareTo(
									CommandUtilities.normalizePath(
    									dir.getDirectoryName(), bsinfo.getOperatingSystem())) != 0))
								{
									copyfile = true;
								}
							}
							// Content supplied by the caller is first written over the source file
							// path on the server, so the copy below reads that content.
							if (fileContent != null) {
								CommandUtilities.saveToRemoteFile(iworkspace,
									file,
									sc.getAssociatedMachine(),
									bsinfo.getOperatingSystem(),
									fileContent);
							}
							// Before the target is written, it is probed by reading it. A
							// successful read means the file exists and the user is asked what to
							// do; a GenericError means it does not, and deployment goes on.
							if ((copyfile) || (codegen != null))
							{
								if (!overwriteall)
								{
									try {
										CommandUtilities.readFromRemoteFile(
                                            rio, fullname, bsinfo.getOperatingSystem());
										String skipmessage = MetaUtilities.messageString(
											m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
											spacer, name, MetaUtilities.messageString(
												m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UserAbortDeployedJobExists.fmt"),
												fullname));
						                if (skipall) {
						                    failed++;
						                    failedMessage.append(skipmessage);
						                    failedMessage.append("\n");
						                    continue;
						                }
					                    // With this job and at least one more still to do, the
					                    // four-option prompt also offers overwrite all and skip
					                    // all. For the last job only overwrite or skip is offered.
					                    // Without a prompt the defaults are skip all and skip. A
					                    // response outside the listed cases falls through the
					                    // switch and overwrites. A continue inside the switch
					                    // moves the job loop on to the next job.
					                    if ((total - z) >= 2) {
						                    String prompt = MetaUtilities.messageString(
                                                m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Message.fmt"),
                                                fullname);
    						        	    Object options[] = {
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Overwrite.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.OverwriteAll.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Skip.txt"),
                							    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.SkipAll.txt")
                    						    };
    								        int response = (m_prompt == null ? 3 : m_prompt.promptMessage(prompt,
                                                m_bundle.getString("ServerDeployedJobUtilities.FileExists.Title.txt"),
                                                options));
    					                    switch (response) {
        				                        case 0: /* yes/overwrite */
                                                    break;
                				                case 1: /* Yes to All/overwrite all */
                    					            overwriteall=true;
                            	    		        break;
                                                case 2: /* No/Skip */
                                                    failed++;
                                                    failedMessage.append(skipmessage);
                                                    failedMessage.append("\n");
                                                    continue;
                        	        	        case 3: /* No to All/skip all */
                                                    skipall=true;
                                                    failed++;
                                                    failedMessage.append(skipmessage);
                                                    failedMessage.append("\n");
                                                    continue;
                            			    }
                                        }
                                        else {
                                            String prompt = MetaUtilities.messageString(
                                                m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Single.Message.fmt"),
                                                fullname);
               					       	    Object options[] = {
               						        m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Overwrite.txt"),
               					    	    m_bundle.getString("ServerDeployedJobUtilities.TargetFileExists.Option.Skip.txt")
                    					    };
   				    			        int response = (m_prompt == null ? 1 : m_prompt.promptMessage(prompt,
                                                m_bundle.getString("ServerDeployedJobUtilities.FileExists.Title.txt"),
                                                options));
    					                switch (response) {
        				                    case 0: /* yes/overwrite */
                	    			            break;
                    				        case 1: /* no/skip */
                                                failed++;
                                                failedMessage.append(skipmessage);
                                                failedMessage.append("\n");
                                                continue;
                        	    		}
                                    }
								}
                                catch (GenericError ge) {
                                	/* file does not exist - continue with deployment */
                                	;
                                }
								// The source is read using its path joined by the server's path
								// rules, then written to the full target name.
								String filename = srcname;
								if (srcpath != null)
								{
									filename = CommandUtilities.createFullPath(
										srcpath, srcname, bsinfo.getOperatingSystem());
								}
								StringBuffer contents = CommandUtilities.readFromRemoteFile(
  									rio, filename, bsinfo.getOperatingSystem());
								/* save file to new location */
								try {
									if (!CommandUtilities.saveToRemoteFile(
                						iworkspace,
                						fullname,
                						sc.getAssociatedMachine(),
                						bsinfo.getOperatingSystem(),
                						contents.toString()))
                					{
                						String message = MetaUtilities.messageString(
                							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                							fullname);
                						failed++;
                						failedMessage.append(MetaUtilities.messageString(
                							m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                							spacer, name, message));
                						failedMessage.append("\n");
                						continue;
                					}
                				}
                				catch (SchedulerException se) {
					               	String message = MetaUtilities.messageString(
					               		m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
					    		        (fullname != null ? fullname : srcname),
					    		        se.getLocalizedMessage());
    								failed++;
    								failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
										spacer, name, message));
									failedMessage.append("\n");
                    				continue;
                				}
    							catch (GenericError ge) {
   	    		                	String message = null;
   	 	   	    			        // Operating system code 2 combined with a target name that
   	 	   	    			        // contains no "/" selects the JCL-specific save message; every
   	 	   	    			        // other case uses the general one.
   	 	   	    			        if ((bsinfo.getOperatingSystem() == 2) && (fullname.indexOf("/") < 0)) {
      		      	    	            message = MetaUtilities.messageString(
                    			        		m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingJCLFile2.fmt"),
                    			        		(fullname != null ? fullname : srcname),
                        	    	    		ge.getLocalizedMessage());
										}
				    					else {
    	    						       	message = MetaUtilities.messageString(
        				        				m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                        						(fullname != null ? fullname : srcname),
                        	    					ge.getLocalizedMessage());
                        				}
                    					failed++;
                                        failedMessage.append(MetaUtilities.messageString(
                                            m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                            spacer, name, message));
                                        failedMessage.append("\n");
                     	       			continue;
                 					}
 								}
 							}
						}
    					catch (GenericError ex) {
                    		// GenericError here comes from the remote file writes above.
                    		// RuntimeExceptions are reported with their message text, or with the
                    		// exception's string form when the message is empty.
                    		String message = ex.getLocalizedMessage();
                    		failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                                spacer, name, message));
                            failedMessage.append("\n");
                         	continue;
                     	}
						catch (RuntimeException ex) {
							if (MetaUtilities.isDebug()) {
								ex.printStackTrace();
							}
							String message = ex.getLocalizedMessage();
							if ((message == null) || (message.length() == 0)) {
								message = ex.toString();
							}
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
								spacer, name, message));
							failedMessage.append("\n");
							continue;
						}

						/* write JCL file */
						if (jcl != null) {
							// Setting jclExt also tells BuildMetaObjects below that a JCL file
							// exists. Once set, it stays "jcl" for the jobs that follow. The JCL
							// file is basename plus ".jcl" in the deployment directory, or in "./"
							// without one.
							jclExt = "jcl";
							try {
								String jclName = basename + "." + jclExt;
								String strFullName = null;
								try {
									String dirString = "./";
									if (dir != null) {
										dirString = dir.getDirectoryName();	
									}
									strFullName = CommandUtilities.createFullPath(
										dirString, jclName, bsinfo.getOperatingSystem());
									String runas = (djob != null ? djob.getRunAs() : null);
									String jclText = DataStepProgramDeployer.GenerateJCLFromTemplate(
										fullname, runas, jcl);
									if (!CommandUtilities.saveToRemoteFile(
										rio, strFullName, bsinfo.getOperatingSystem(), jclText)) 
									{
										String message = MetaUtilities.messageString(
                        					m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                        					strFullName);
                    					failed++;
                    					failedMessage.append(MetaUtilities.messageString(
                    						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                    						spacer, name, message));
                    					failedMessage.append("\n");
                    					continue;
									}
								}
    			    			catch (GenericError ge) {
    	            				String message = MetaUtilities.messageString(
	        				        	m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
            				        	strFullName,
                	        			ge.getLocalizedMessage());
            						failed++;
            						failedMessage.append(MetaUtilities.messageString(
										m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
                                		spacer, name, message));
                            		failedMessage.append("\n");
                     	  			continue;
                 				}
							}
		        			catch (MdException e) {
    		    				String message = e.getLocalizedMessage();
        						if (message == null) {
            						message = 
            							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                				}
                				failed++;
                				failedMessage.append(MetaUtilities.messageString(
                					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                					spacer, name, message));
                                failedMessage.append("\n");
                                continue;
            				}
		        			catch (RemoteException e) {
    		    				String message = e.getLocalizedMessage();
                				failed++;
                				failedMessage.append(MetaUtilities.messageString(
                					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                					spacer, name, message));
                				failedMessage.append("\n");
                   				continue;
                			}
            				catch (RuntimeException e) {
                    			if (MetaUtilities.isDebug()) {
                    				e.printStackTrace();
                    			}
                    			String message = e.getLocalizedMessage();
                    			if ((message == null) || (message.length() == 0)) {
                    				message = e.toString(); 
                    			}
                    			failed++;
                    			failedMessage.append(MetaUtilities.messageString(
                    				m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                    				spacer, name, message));
                    			failedMessage.append("\n");
                     			continue;
                 			}
                 		}

						// With a code generator, the target is first proven writable by writing a
						// marker text, which is then deleted. The job's source is generated and
						// written in its place.
						if (codegen != null) {
    		        		try {
    	        				if (!CommandUtilities.saveToRemoteFile(
            						iworkspace,
            						fullname,
            						sc.getAssociatedMachine(),
            						bsinfo.getOperatingSystem(),
            						"VERIFYING WRITE TO FILE")) 
            					{
            						String message = MetaUtilities.messageString(
            							m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
            							fullname);
            						failed++;
            						failedMessage.append(MetaUtilities.messageString(
            							m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
            							spacer, name, message));
            						failedMessage.append("\n");
            						continue;
            					}
            				}
            				catch (GenericError ge) {
            					String message = MetaUtilities.messageString(
            						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
            						(fullname != null ? fullname : srcname),
            			        	ge.getLocalizedMessage());
            					failed++;
            					failedMessage.append(MetaUtilities.messageString(
            						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
            						spacer, name, message));
            					failedMessage.append("\n");
            					continue;
            				}
            				// Deletion failures are printed and then ignored.
            				try {
            					DeployedJob.deletePhysicalFile(iworkspace, fullname);
            				}
            				catch (SchedulerException ex) {
            					ex.printStackTrace();
            				}
            				codegen.setAppServer(getSASAppServerFromBatchServer(bsinfo));
        					codegen.setJob(job);
        					String codegenResults = codegen.generateSource();
        					/* save file to new location */
        					try {
        						if (!CommandUtilities.saveToRemoteFile(
        							iworkspace,
        							fullname,
        							sc.getAssociatedMachine(),
        							bsinfo.getOperatingSystem(),
        							codegenResults))
        						{
       								String message = MetaUtilities.messageString(
       									m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
       									fullname);
           							failed++;
           							failedMessage.append(MetaUtilities.messageString(
           								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
           								spacer, name, message));
           							failedMessage.append("\n");
           							continue;
           						}
           					}
            				catch (GenericError ge) {
               					String message = MetaUtilities.messageString(
               						m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.Codegen.fmt"),
               						fullname,
               						ge.getLocalizedMessage());
               					failed++;
               					failedMessage.append(MetaUtilities.messageString(
               						m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"),
               						spacer, name, message));
               					failedMessage.append("\n");
               					continue;
               				}
							// Generated jobs get a source File object named after the job's base
							// name in the deployment directory. The deployed job is built around
							// the existing associated Job and then takes the job name.
							File fileObj = MetaUtilities.createSourceCodeObject(
								basename, dir, this.getDefaultMdStore(), this.getDefaultMdRepository());
							fileObj.setFileName(targetname);
                    		Job jobObject = MetaUtilities.getAssociatedJob(
                    			job.getId(), this.getDefaultMdStore(), this.getDefaultMdRepository());
							 djob = DataStepProgramDeployer.BuildMetaObjects(
								jobObject,
								fileObj,
								basename,
								jclExt,
								dir,
								sc,
								user,
								this.getDefaultMdFactory(),
								this.getDefaultMdStore(), repos);
							djob.getDeployedJobObject().setName(name);
						}
						else {
							/* create deployed job */
							djob = DataStepProgramDeployer.BuildMetaObjects(
								name,
								targetname,
								basename,
								jclExt,
								dir,
								sc,
								user,
								this.getDefaultMdFactory(),
								this.getDefaultMdStore(), repos);
							// Copied jobs: the Job that BuildMetaObjects returns gets a source
							// File pointing at the source file's own path. A Directory object is
							// created for that path when no metadata entry has it.
							Job jobObject = djob.getJobObject();
							if ((jobObject != null) && (srcname != null)) {
								Directory srcdir = null;
								if (srcpath != null) {
									srcdir = MetaUtilities.getDirectoryFromPath(
										srcpath, this.getDefaultMdStore(), this.getDefaultMdRepository());
									if (srcdir == null) {
										String dirname = srcpath.substring(srcpath.lastIndexOf("/")+1);
										srcdir = MetaUtilities.createDirectoryObject(
											dirname, this.getDefaultMdStore(), this.getDefaultMdRepository());
										srcdir.setDirectoryName(srcpath);
                           			}
                        		}
                        		File fileObj = MetaUtilities.createSourceCodeObject(
                        			srcname, srcdir, this.getDefaultMdStore(), this.getDefaultMdRepository());
                        		// The last dot splits name from extension, so "prog.v2.sas" gives
                        		// the file name "prog.v2" and the extension "sas". A name without
                        		// a dot is kept whole.
                        		if (srcname.indexOf(".") >= 0) {
                            		fileObj.setFileName(srcname.substring(0, srcname.lastIndexOf('.')));
                            		fileObj.setFileExtension(srcname.substring(srcname.lastIndexOf('.')+1));
                        		}
                        		else {
                            		fileObj.setFileName(srcname);
                        		}
                        		fileObj.getDirectories().add(srcdir);
                        		MetaUtilities.setSourceForUserWrittenJob(
                        			jobObject, fileObj, 
                        			CommandUtilities.getWorkspaceServerComponentFromBatchServer(sc),
                            		"SCHEDULER_JOB", this.getDefaultMdStore(), this.getDefaultMdRepository());
                        	}
                    	}
					}
					else {
                        /* no source file: build the deployed job from the associated job */
                        Job jobObject = MetaUtilities.getAssociatedJob(
                            job.getId(), this.getDefaultMdStore(), this.getDefaultMdRepository());
                        // With no source file, the deployed job wraps the associated job on the
                        // batch server named in data; job must be non-null here because its id is
                        // read just above.
                        ServerComponent sc = MetaUtilities.getBatchServerComponent(
                            data.getBatchServer(), this.getDefaultMdStore(), this.getDefaultMdRepository());
                        /* create deployed job */
                        djob = DataStepProgramDeployer.BuildMetaObjects(
                            name,
                            jobObject,
                            sc,
                            user,
                            this.getDefaultMdFactory(),
                            this.getDefaultMdStore(), repos);
                    }
                    // A null deployed job counts as a write failure. There is no continue, but the
                    // else branch is skipped, so the loop simply proceeds.
                    if (djob == null) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
                            spacer, name, message));
                        failedMessage.append("\n");
                    }
					else {
						/* save object on the metadata server */
						Tree tree = MetaUtilities.getFolder(
							folder, this.getDefaultMdStore(), this.getDefaultMdRepository());
						// The resolved Tree becomes the deployed job's folder. When there was no
						// associated job, the Job created for it is also moved into that Tree
						// alone, with its previous tree list cleared.
						if (folder != null) {
							if (djob != null) {
								djob.setFolder(tree);
								if (job == null) {
									Job temp = djob.getJobObject();
									if (temp != null) {
										List<Tree> trees = temp.getTrees();
										trees.clear();
										trees.add(tree);
									}
								}
								// The commit skips validation. A failure is reported under the
								// deployed job's own name.
								if (!djob.commitChangesWithNoValidation()) {
									String message = m_bundle.getString(
										"ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
									failed++;
    								failedMessage.append(MetaUtilities.messageString(
    									m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
										spacer, djob.getName(), message));
    								failedMessage.append("\n");
									continue;
								}
							}
							String message = null;
							String jobName = "";
							String djobName = "";
							String location = "";
							if (djob != null) {
								djobName = djob.getName();
								Job temp = djob.getJobObject();
								if (temp != null) {
									jobName = temp.getName();
								}
							}
							if (dir != null) {
								location = dir.getDirectoryName();
							}
							else {
								location = folder.toString();
							}
							// A single job's success message names the job, the deployed job and
							// the location. Messages for several jobs are indented and omit the
							// location, which appears once in the summary header.
							if (total == 1) {
								message = MetaUtilities.messageString(
									m_bundle.getString("ServerDeployedJobUtilities.Single.DeploySucc.fmt"),
				    				jobName, djobName, location);
							}
							else {
								message = MetaUtilities.messageString(
									m_bundle.getString("ServerDeployedJobUtilities.Multiple.DeploySucc.fmt"),
									spacer, jobName, djobName);
							}
							success++;
							okMessage.append(message);
							okMessage.append("\n");
            				// The newly deployed job is added to ServerUtilities' combined list of
            				// jobs and flows.
            				serverUtil.addToListForAllJobsAndFlows(djob.getInfo());
						}
						else {
							String message =
								m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoFolderAssignedToDeployedJob.txt");
							failed++;
							failedMessage.append(MetaUtilities.messageString(
								m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
								spacer, name, message));
							failedMessage.append("\n");
						}
					}
				}
			}
			catch (MdException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (RemoteException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (SchedulerException e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (NotFound e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (NoContext e) {
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.getLocalizedMessage()));
				failedMessage.append("\n");
			}
			catch (RuntimeException e) {
				if (MetaUtilities.isDebug()) {
					e.printStackTrace();
				}
				failed++;
				failedMessage.append(MetaUtilities.messageString(
					m_bundle.getString("ServerDeployedJobUtilities.DeployFail.fmt"), 
					spacer, name, e.toString()));
				failedMessage.append("\n");
			}
		} /* for z */
		// Closes only the connections opened by this call. Errors while disconnecting are printed
		// in debug mode and otherwise ignored.
		try {
			Set<String> keys = _workspaceCache.keySet();
			Iterator<String> i = keys.iterator();
			while (i.hasNext()) {
				BatchServerInfo binfo = _workspaceCache.get(i.next());
				ServerUtilities.disconnectFromWorkspaceServer(binfo);
			}
		}
		catch (Exception e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		}
		StringBuffer summary = new StringBuffer();
		// The summary lists failures before successes, each under a header that counts them out of
		// total.
		if (failed > 0) {
			summary.append(MetaUtilities.messageString(
				m_bundle.getString("ServerDeployedJobUtilities.Deployed.Failed.Header.fmt"),
				String.valueOf(failed),
				String.valueOf(total)));
			summary.append("\n\n");
			summary.append(failedMessage);
			summary.append("\n\n");
		}
		if (success > 0) {
			summary.append(MetaUtilities.messageString(
				m_bundle.getString("ServerDeployedJobUtilities.Deployed.Success.Header.fmt"),
				String.valueOf(success),
				String.valueOf(total),
				(dirInfo != null ? dirInfo.getPath() : "")));
			summary.append("\n\n");
			summary.append(okMessage);
			summary.append("\n\n");
		}
		SchedulerResultSet resultset = null;
		// For one job, the result carries just that job's message and its info, with code 1 for
		// success and 0 for failure. For several jobs, it carries the summary, with code 0 when
		// anything failed. job holds the last job the loop reached.
		if (total == 1) {
			if (success == 1) {
				resultset = new SchedulerResultSet(1, okMessage.toString(), job);
			}
			else if (failed == 1) {
				resultset = new SchedulerResultSet(0, failedMessage.toString(), job);
			}
			else {
				resultset = new SchedulerResultSet(1, summary.toString(), job);
			}
		}
		else if (failed > 0) {
			resultset = new SchedulerResultSet(0, summary.toString(), total, jobs);
		}
		else {
			resultset = new SchedulerResultSet(1, summary.toString(), total, jobs);
		}
		return resultset;
	}


    /**
     * Redeploy batch jobs including updating the code on the server. This method determines the names of the
     * batch jobs and the files to be deployed.
     * 
     * @param data The information used to redeploy the jobs.
     * @param user The user context.
     * @param codegen The code generator, or null to copy the source files.
     * 
     * @return SchedulerResultSet The result of the redeployment with its summary message.
     */
    @Override
    public SchedulerResultSet redeployBatchJobs(DeployedJobInterface data, UserContextInterface user,
            DeployedJobCodeGenerationInterface codegen) {

        // Unlike deployBatchJobs, each job already has a deployed job in metadata. It is reopened
        // from its JobInfo, its files are rewritten in place or in a newly chosen directory, and
        // its metadata objects are updated. Its description, arguments, run-as user, resources and
        // command line are then copied from the JobInfo. dir outlives the loop, and its last value
        // names the directory in the success header.
        Directory dir = null;
        StringBuffer okMessage = new StringBuffer();
        StringBuffer failedMessage = new StringBuffer();
        int success = 0;
        int failed = 0;
        String file = null;
        String files[] = data.getSourceFileNames();
        String name = null;
        String names[] = data.getDeployedJobNames();
        JobInfo job = null;
        List<JobInfo> jobs = data.getDeployedJobs();
        String jcl = data.getJCL();
        String fileContent = data.getFileContent();

        String spacer = "   ";

        int total = names.length;
        if (total == 1) {
            spacer = "";
        }

        Map<String, BatchServerInfo> _workspaceCache = Collections.synchronizedMap(new HashMap<String, BatchServerInfo>());
        BatchServerInfo bsinfo = data.getBatchServer();
        // Files must either be absent or match the names one to one. The message receives
        // names.length, which equals total, as a second argument.
        if (BatchServerInfo.requiresSourceFile(bsinfo)) {
            if (files != null && files.length != 0) {
                if (files.length != total) {
                    return new SchedulerResultSet(0,
                        MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnmatchedFilesToJobs.fmt"),
                            String.valueOf(total), String.valueOf(names.length)));
                }
            }
        }

        // The panel's "preserve previous" batch server sentinel means each job keeps the batch
        // server it was deployed to. Otherwise every job moves to the chosen batch server.
        boolean preserveServer = bsinfo.getName().compareTo(DeployJobPanel.BATCHSERVER_PRESERVE_PREVIOUS_VALUE) == 0;

        for (int z = 0; z < total; z++) {

            boolean thisOkay = false;

            try {
                name = names[z];
                if (!DeployedJob.isValidName(name)) {
                    String newname = MetaUtilities.makeValidJobName(name);
                    // Unlike deployBatchJobs, a refused name correction does not fail the job; it
                    // keeps its given name.
                    int response = m_prompt == null ? -1 : m_prompt.warningMessageOKCancel(MetaUtilities.messageString(
                        m_bundle.getString("ServerDeployedJobUtilities.Warning.InvalidJobName.fmt"), name, newname),
                        data.getTitle());
                    if (response == 2) {
                        name = newname;
                    }
                }

                // A name beyond the end of the jobs list fails with no reason text.
                if (jobs.size() - 1 < z) {
                    failed++;
                    failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                        spacer, name, null));
                    failedMessage.append("\n");
                    continue;
                }

                job = jobs.get(z);
                DeployedJob djob = new DeployedJob(job, getDefaultMdStore(), getDefaultMdRepository());
                Job jobObject = djob.getJobObject();
                ServerComponent sc = djob.getBatchServer();
                // In preserve mode, bsinfo is replaced by the job's own batch server when the ids
                // differ. The replacement carries over to later jobs, which are then compared
                // against it. A null id is compared as "".
                if (preserveServer) {
                    String id = bsinfo.getId() != null ? bsinfo.getId() : "";
                    if (sc.getId().compareTo(id) != 0) {
                        // the job is deployed to a different batch server
                        bsinfo = MetaUtilities.getBatchServer(sc);
                    }
                }
                else {
                    sc = MetaUtilities.getBatchServerComponent(bsinfo, getDefaultMdStore(), getDefaultMdRepository());
                }

                if (files == null || files.length == 0) {
                    file = null;
                }
                else if (files.length - 1 < z) {
                    file = null;
                }
                else {
                    file = files[z];
                }

                if (file != null) {

                    IWorkspace iWorkspace = null;
                    try {

                        iWorkspace = ServerUtilities.getWorkspaceServerFromCache(bsinfo);
                        if (iWorkspace == null) {
                            iWorkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
                            if (iWorkspace != null) {
                                _workspaceCache.put(iWorkspace.UniqueIdentifier(), bsinfo);
                            }
                        }
                        // Redeployment requires a workspace whenever a file is given; there is no
                        // no-copy fallback as in deployBatchJobs.
                        if (iWorkspace == null) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }
                    catch (CallbackCancelledException e) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.UserAbort.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                            spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }
                    catch (Exception ex) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToConnectToAppServer.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                            spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    IFileService rio = iWorkspace.FileService();
                    if (codegen != null) {
                        codegen.setAppServer(getSASAppServerFromBatchServer(bsinfo));
                    }

                    String jclDirPath = null;
                    // Preserve mode reuses the directory of the job's existing source file and the
                    // directory of its existing JCL. If the source file is missing and the server
                    // needs one, the job fails. Otherwise the chosen deployment directory and the
                    // JCL path from data are used.
                    if (preserveServer) {
                        File source = djob.getSourceCode();
                        if (source != null) {
                            List<?> directories = source.getDirectories();
                            if (directories != null) {
                                if (!directories.isEmpty()) {
                                    dir = (Directory) directories.get(0);
                                }
                            }
                        }
                        else if (BatchServerInfo.requiresSourceFile(bsinfo)) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.MissingRequiredSource.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        if (BatchServerInfo.requiresJCLFile(bsinfo)) {
                            File jclsource = djob.getJCL();
                            if (jclsource != null) {
                                List<?> directories = jclsource.getDirectories();
                                if (directories != null) {
                                    if (!directories.isEmpty()) {
                                        jclDirPath = ((Directory) directories.get(0)).getDirectoryName();
                                    }
                                }
                            }
                        }
                    }
                    else {
                        dir = MetaUtilities.getDirectory(bsinfo, data.getSelectedDirectory(), getDefaultMdStore(),
                            getDefaultMdRepository());
                        if (dir == null) {
                            String message = null;
                            if (data.getNumberOfDirectories() == 0) {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoDeploymentDirs.txt");
                            }
                            else {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.MissingDeploymentDir.txt");
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        if (BatchServerInfo.requiresJCLFile(bsinfo)) {
                            jclDirPath = data.getJCLPath();
                        }
                    }

                    String basename = null;
                    String targetname = null;
                    String srcname = null;
                    String srcpath = null;
                    String fullname = null;

                    boolean copyfile = false;

                    try {
                        // dir must be set by this point. A null dir raises NullPointerException,
                        // which is caught below as a RuntimeException failure.
                        DirectoryInfo dinfo = new DirectoryInfo(dir.getName(), dir.getDirectoryName());
                        dinfo.setId(dir.getId());
                        List<String> values = setFilePaths(name, file, bsinfo, dinfo);
                        // These are the same six positional values as in deployBatchJobs; see
                        // setFilePaths.
                        boolean x = values.get(0).equals("true");
                        basename = values.get(1);
                        targetname = values.get(2);
                        srcname = values.get(3);
                        srcpath = values.get(4);
                        fullname = values.get(5);

                        if (codegen == null) {
                            if (x) {
                                copyfile = true;
                            }
                            else if (srcpath == null
                                || srcpath.compareTo(CommandUtilities.normalizePath(dir.getDirectoryName(),
                                    bsinfo.getOperatingSystem())) != 0) {
                                copyfile = true;
                            }
                        }

                        if (fileContent != null) {
                            // save the passed content to a remote file. if a source file was specified
                            // use that name, otherwise use the full target name
                            try {
                                if (file != null && file.length() > 0) {
                                    CommandUtilities.saveToRemoteFile(iWorkspace, file, sc.getAssociatedMachine(),
                                        bsinfo.getOperatingSystem(), fileContent);
                                }
                                else {
                                    CommandUtilities.saveToRemoteFile(iWorkspace, fullname, sc.getAssociatedMachine(),
                                        bsinfo.getOperatingSystem(), fileContent);
                                    // Writing the content straight to the target makes the later
                                    // copy unnecessary, so copyfile is cleared.
                                    copyfile = false;
                                }
                            }
                            catch (GenericError ex) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWriteContent.fmt"),
                                    file != null && file.length() > 0 ? file : fullname);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                    }
                    catch (RuntimeException ex) {
                        if (MetaUtilities.isDebug()) {
                            ex.printStackTrace();
                        }
                        String message = ex.getLocalizedMessage();
                        if (message == null || message.length() == 0) {
                            message = ex.toString();
                        }
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    if (copyfile) {
                        try {
                            String filename = srcname;
                            if (srcpath != null) {
                                filename = CommandUtilities.createFullPath(srcpath, srcname, bsinfo.getOperatingSystem());
                            }
                            StringBuffer contents = null;
                            try {
                                contents = CommandUtilities.readFromRemoteFile(rio, filename, bsinfo.getOperatingSystem());
                            }
                            catch (GenericError ge) {
                                if (MetaUtilities.isDebug()) {
                                    ge.printStackTrace();
                                }
                                // Read failures report the source path as the second message
                                // argument, in place of an error text, with a placeholder when the
                                // path is empty.
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                    fullname != null ? fullname : srcname,
                                    filename != null && filename.length() > 0 ? filename : "UNKNOWN_ORIGINAL_SOURCE_FILE");
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, fullname, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), contents.toString())) {
                                String message = MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"),
                                    fullname);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                fullname != null ? fullname : srcname, ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }

                    // The generated text is kept in its own variable, so every job in the loop
                    // starts from the original template.
                    if (jcl != null) {
                        try {
                            String jclName = basename + ".jcl";
                            String strFullName = null;
                            try {
                                String dirString = "./";
                                // The JCL directory is resolved from jclDirPath for this batch
                                // server; without a match the JCL path starts from "./".
                                Directory jcldir = MetaUtilities.getDirectory(bsinfo, jclDirPath, getDefaultMdStore(),
                                    getDefaultMdRepository());
                                if (jcldir != null) {
                                    dirString = jcldir.getDirectoryName();
                                }
                                strFullName = CommandUtilities.createFullPath(dirString, jclName, bsinfo.getOperatingSystem());

                                String runas = djob.getRunAs();
                                String jclText = DataStepProgramDeployer.GenerateJCLFromTemplate(fullname, runas, jcl);
                                if (!CommandUtilities.saveToRemoteFile(rio, strFullName, bsinfo.getOperatingSystem(), jclText)) {
                                    String message = MetaUtilities.messageString(
                                        m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), strFullName);
                                    failed++;
                                    failedMessage.append(MetaUtilities.messageString(
                                        m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                    failedMessage.append("\n");
                                    continue;
                                }
                            }
                            catch (GenericError ge) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"), strFullName,
                                    ge.getLocalizedMessage());
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (MdException e) {
                            String message = e.getLocalizedMessage();
                            if (message == null) {
                                message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        catch (RemoteException e) {
                            String message = e.getLocalizedMessage();
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                        catch (RuntimeException e) {
                            if (MetaUtilities.isDebug()) {
                                e.printStackTrace();
                            }
                            String message = e.getLocalizedMessage();
                            if (message == null || message.length() == 0) {
                                message = e.toString();
                            }
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }

                    // The deployed job's first File source code is retargeted: renamed to the base
                    // name, given the new file name, and moved into dir alone.
                    JFJob jfjob = djob.getDeployedJobObject();
                    File jclFile = null;
                    File destfile = null;
                    Iterator<?> srcs = jfjob.getSourceCodes().iterator();
                    while (srcs.hasNext()) {
                        Object obj = srcs.next();
                        if (obj instanceof File) {
                            destfile = (File) obj;
                            destfile.setName(basename);
                            destfile.setFileName(targetname);
                            destfile.getDirectories().clear();
                            destfile.getDirectories().add(dir);
                            break;
                        }
                    }

                    // Without a generator, the Job's first source File is pointed at the source
                    // name and path. Its first File source specification becomes the JCL file
                    // "basename.jcl" in the JCL directory from data.
                    if (codegen == null) {
                        File srcfile = null;
                        srcs = jobObject.getSourceCodes().iterator();
                        while (srcs.hasNext()) {
                            Object obj = srcs.next();
                            if (obj instanceof File) {
                                srcfile = (File) obj;
                                MetaUtilities.setFileSource(srcfile, srcname, srcpath, getDefaultMdStore(),
                                    getDefaultMdRepository());
                                break;
                            }
                        }
                        srcs = jobObject.getSourceSpecifications().iterator();
                        while (srcs.hasNext()) {
                            Object obj = srcs.next();
                            if (obj instanceof File) {
                                jclFile = (File) obj;
                                jclFile.setName(basename);
                                jclFile.setFileName(basename + ".jcl");
                                jclFile.getDirectories().clear();
                                Directory jcldir = MetaUtilities.getDirectory(bsinfo, data.getJCLPath(), getDefaultMdStore(),
                                    getDefaultMdRepository());
                                jclFile.getDirectories().add(jcldir);
                                break;
                            }
                        }
                    }
                    else {
                        // With a generator, the target path is rebuilt from the retargeted File:
                        // its file name plus its extension, adding a dot when missing, so "Daily"
                        // and "sas" give "Daily.sas". The result is then joined with dir's path.
                        String codegen_filename = null;
                        String nameStr = destfile != null ? destfile.getFileName() : null;
                        String ext = destfile != null ? destfile.getFileExtension() : null;
                        if (ext != null && ext.length() > 0) {
                            if (ext.startsWith(".")) {
                                nameStr += ext;
                            }
                            else {
                                nameStr += "." + ext;
                            }
                        }
                        String path = dir != null ? dir.getDirectoryName() : null;
                        if (path != null) {
                            codegen_filename = CommandUtilities.createFullPath(path, nameStr, bsinfo.getOperatingSystem());
                        }
                        else {
                            codegen_filename = nameStr;
                        }

                        // make sure the file can be written before generating the code

                        try {
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, codegen_filename, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), "VERIFYING WRITE TO FILE")) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), codegen_filename);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile2.fmt"),
                                codegen_filename != null ? codegen_filename : srcname, ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        // The generator is pointed at the job's Job reference; setAppServer was
                        // called when the workspace was opened.
                        codegen.setJob(job.getJob());
                        String codegenResults = codegen.generateSource();

                        try {
                            if (!CommandUtilities.saveToRemoteFile(iWorkspace, codegen_filename, sc.getAssociatedMachine(),
                                bsinfo.getOperatingSystem(), codegenResults)) {
                                String message = MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.fmt"), codegen_filename);
                                failed++;
                                failedMessage.append(MetaUtilities.messageString(
                                    m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                                failedMessage.append("\n");
                                continue;
                            }
                        }
                        catch (GenericError ge) {
                            String message = MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.SavingFile.Codegen.fmt"), codegen_filename,
                                ge.getLocalizedMessage());
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                    }

                    // UpdateMetaObjects returns a new DeployedJob wrapping the updated objects,
                    // which replaces djob for the rest of this iteration.
                    djob = DataStepProgramDeployer.UpdateMetaObjects(jobObject, jfjob, destfile, jclFile, dir, sc, user,
                        getDefaultMdFactory(), getDefaultMdStore(), getDefaultMdRepository());

                    djob.getDeployedJobObject().setName(name);

                    if (!djob.commitChangesWithNoValidation()) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }

                    thisOkay = true;
                }
                else {
                    /**
                     * no source file for this job: only update the metadata objects
                     */
                    try {
                        // Metadata-only update, with no workspace and no files. A
                        // SchedulerException from the update fails the job with its message.
                        JFJob jfjob = djob.getDeployedJobObject();
                        djob = DataStepProgramDeployer.UpdateMetaObjects(jobObject, jfjob, sc, user, getDefaultMdFactory(),
                            getDefaultMdStore(), getDefaultMdRepository());

                        djob.getDeployedJobObject().setName(name);

                        if (!djob.commitChangesWithNoValidation()) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }

                        thisOkay = true;
                    }
                    catch (SchedulerException ex) {
                        String message = ex.getLocalizedMessage();
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                        failedMessage.append("\n");
                        continue;
                    }
                }

                // Any folder other than the preserve sentinel moves the deployed job there and
                // commits. A folder that cannot be resolved fails the job.
                if (data.getSASFolder().getName().compareTo(DeployJobPanel.FOLDER_PRESERVE_PREVIOUS_VALUE) != 0) {
                    Tree folder = MetaUtilities.getFolder(data.getSASFolder(), getDefaultMdStore(), getDefaultMdRepository());
                    if (folder == null) {
                        String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.NoFolderAssignedToDeployedJob.txt");
                        failed++;
                        failedMessage.append(MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, name, message));
                        failedMessage.append("\n");
                        continue;
                    }
                    if (djob != null) {
                        djob.setFolder(folder);
                        if (!djob.commitChangesWithNoValidation()) {
                            String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                            failed++;
                            failedMessage.append(MetaUtilities.messageString(
                                m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                            failedMessage.append("\n");
                            continue;
                        }
                    }
                }

                // These properties are copied from the JobInfo for every job, whether or not its
                // files changed, and are committed together below.
                djob.setDescription(job.getDescription());
                djob.setJobArgs(job.getJobArgs());
                djob.setEncodedJobArgsProperty(job.getEncodedArgs());

                String runas = job.getUserId();
                if (runas != null) {
                    djob.setRunAs(runas);
                }

                String resource = job.getSchedulerResources();
                if (resource != null) {
                    djob.setResources(resource);
                }

                String jobcmd = job.getCommandLine();
                // A derived command line means no override property, so any existing one is
                // removed. An explicit command line is stored as a property only when it differs
                // from what CommandUtilities derives for the deployed job without a flow.
                if (job.isCommandLineDerived()) {
                    if (djob.getCmdLineProperty() != null) {
                        djob.removeCmdLineProperty();
                    }
                }
                else {
                    //only set the property if the command line differs from the derived one
                    String cmdline2 = CommandUtilities.getCommandLine(djob.getDeployedJobObject(), null);
                    if (jobcmd != null && jobcmd.compareTo(cmdline2) != 0) {
                        if (djob.getCmdLineProperty() != null) {
                            djob.setCmdLineProperty(jobcmd);
                        }
                        else {
                            if (MetaUtilities.isDebug()) {
                                System.err.println("No flow context, command-line does not match derived command-line, and job was not deployed with a property.");
                                System.err.println("Redeploy will be necessary to change the command-line in the future.");
                            }
                            djob.setCmdLineProperty(jobcmd);
                        }
                    }
                }

                if (!djob.commitChangesWithNoValidation()) {
                    String message = m_bundle.getString("ServerDeployedJobUtilities.ErrorMsg.UnableToWrite.txt");
                    failed++;
                    failedMessage.append(MetaUtilities.messageString(
                        m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"), spacer, djob.getName(), message));
                    failedMessage.append("\n");
                }
                else {
                    // Success is counted only when one of the two update paths set thisOkay and
                    // the final commit succeeded.
                    if (thisOkay) {
                        String message = null;
                        String jobName = "";
                        String djobName = "";
                        String dirName = "";
                        if (djob != null) {
                            djobName = djob.getName();
                            if (jobObject != null) {
                                jobName = jobObject.getName();
                            }
                        }
                        if (dir != null) {
                            dirName = dir.getDirectoryName();
                        }

                        message = MetaUtilities.messageString(
                            m_bundle.getString("ServerDeployedJobUtilities.RedeploySucc.fmt"), spacer, jobName, djobName, dirName);

                        success++;
                        okMessage.append(message);
                        okMessage.append("\n");
                    }
                }
            }
            catch (SchedulerException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (MdException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (RemoteException e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (NotFound e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (NoContext e) {
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e.getLocalizedMessage()));
                failedMessage.append("\n");
            }
            catch (RuntimeException e) {
                if (MetaUtilities.isDebug()) {
                    e.printStackTrace();
                }
                failed++;
                failedMessage.append(MetaUtilities.messageString(m_bundle.getString("ServerDeployedJobUtilities.RedeployFail.fmt"),
                    spacer, name, e));
                failedMessage.append("\n");
            }
        }

        // Same disconnection as in deployBatchJobs: only connections opened by this call are
        // closed.
        try {
            Set<String> keys = _workspaceCache.keySet();
            Iterator<String> i = keys.iterator();
            while (i.hasNext()) {
                BatchServerInfo binfo = _workspaceCache.get(i.next());
                ServerUtilities.disconnectFromWorkspaceServer(binfo);
            }
        }
        catch (Exception e) {
            if (MetaUtilities.isDebug()) {
                e.printStackTrace();
            }
        }

        // In the redeploy summary successes come first, the reverse of deployBatchJobs. The
        // directory shown is dir from the last job processed.
        StringBuffer summary = new StringBuffer();
        if (success > 0) {
            String dirstring = "";
            try {
                if (dir != null) {
                    dirstring = dir.getDirectoryName();
                }
            }
            catch (RemoteException ex) {
                dirstring = "";
            }
            summary.append(MetaUtilities.messageString(
                m_bundle.getString("ServerDeployedJobUtilities.Redeployed.Success.Header.fmt"), String.valueOf(success),
                String.valueOf(total), dirstring));
            summary.append("\n\n");
            summary.append(okMessage);
            summary.append("\n\n");
        }
        if (failed > 0) {
            summary.append(MetaUtilities.messageString(
                m_bundle.getString("ServerDeployedJobUtilities.Redeployed.Failed.Header.fmt"), String.valueOf(failed), String.valueOf(total)));
            summary.append("\n\n");
            summary.append(failedMessage);
            summary.append("\n\n");
        }

        SchedulerResultSet resultset = null;
        // Results for several jobs always carry code 1 here, whatever failed; the failure count
        // appears only in the summary text.
        if (total == 1) {
            if (success == 1) {
                resultset = new SchedulerResultSet(1, okMessage.toString(), job);
            }
            else if (failed == 1) {
                resultset = new SchedulerResultSet(0, failedMessage.toString(), job);
            }
            else {
                resultset = new SchedulerResultSet(1, summary.toString(), job);
            }
        }
        else {
            List<DisplayInfo> infos = new ArrayList<DisplayInfo>();
            infos.addAll(jobs);
            resultset = new SchedulerResultSet(1, summary.toString(), total, infos);
        }

        return resultset;
    }

  
  /**
   * Derives the names used to deploy one file and returns six strings by position: "true" when the
   * target name differs from the source file name, the base name, the target name, the source file
   * name, the source directory or null, and the full target path in dir. For job "Daily" on a data
   * step server with source "/data/src/prog.sas", and no invalid characters in the name, the
   * result is "true", "Daily", "Daily.sas", "prog.sas", "/data/src", and dir's path joined with
   * "Daily.sas".
   */
  protected List<String> setFilePaths(String name, String infile,
      BatchServerInfo bsinfo, DirectoryInfo dir) {
    List<String> returnValues = new ArrayList<String>();

    String file = CommandUtilities.normalizeFullPath(infile, bsinfo
        .getOperatingSystem());

    // A quoted source loses its first and last characters, so "'/a/b.sas'" becomes "/a/b.sas".
    // Only the opening character is checked.
    if (file.startsWith("\"") || file.startsWith("'"))
      file = file.substring(1, file.length() - 1);
    String basename = MetaUtilities.replaceInvalidCharactersInFileName(name);
    String targetname = "";
    if (basename != null && basename.length() > 0) {
      // The .sas extension added by default.
      if (bsinfo.getType() == BatchServerInfo.DATA_STEP_BATCH_SERVER)
        targetname = basename + ".sas";
      else
        targetname = basename;

    }

    char pathseparator = CommandUtilities.getPathSeparator(bsinfo
        .getOperatingSystem());
    String srcname = file.substring(file.lastIndexOf(pathseparator) + 1);
    String srcpath = null;

    // A separator only at index 0, as in "/prog.sas", gives no source path. When the only
    // separator lies past index 0, the path keeps it: "C:\prog.sas" with "\" gives "C:\". With
    // several separators the last one is dropped, so "/data/src/prog.sas" gives "/data/src".
    int lastindex = file.lastIndexOf(pathseparator);
    if (lastindex > 0) {

      int firstindex = file.indexOf(pathseparator);
      if (firstindex == lastindex)
        srcpath = file.substring(0, lastindex + 1);
      else
        srcpath = file.substring(0, lastindex);
    }
    boolean rc = false;
    String fullname = CommandUtilities.createFullPath(dir.getPath(),
        targetname, bsinfo.getOperatingSystem());
    // The comparison is case-sensitive. An empty target name, from a name that leaves no base
    // name, also counts as different.
    if (targetname.compareTo(srcname) != 0)
      rc = true;

    returnValues.add(String.valueOf(rc));
    returnValues.add(basename);
    returnValues.add(targetname);
    returnValues.add(srcname);
    returnValues.add(srcpath);
    returnValues.add(fullname);

    return returnValues;
  }
 
  /**
   * This method will create a deployed job in metadata. After the job is
   * created, the description, encodedargs, jobpriority, responsibleparty,
   * runasdatabinding, scheduler properties and resources are set on it. The
   * jobname, batchserver and folder are needed and used.
   * 
   * For batch servers of type 1, the source file is used; for all others the
   * associated job should be specified.
   * 
   * @param job
   *          JobInfo for the job to create/deploy
   * @param user
   *          UserContextInterface object used to connect to the workspace
   *          server
   * @return the JobInfo created
   * @exception SchedulerException
   *              thrown when a metadata error or a general error occurs
   */
  @Override
  public JobInfo createDeployedJob(JobInfo job, UserContextInterface user)
      throws SchedulerException {
    // Works in two phases. The type-specific create writes the basic deployed job first. Optional
    // fields from the request are then copied onto the returned info; if any of them was set, the
    // info is written with updateDeployedJob and re-read so the caller gets the stored state.
    JobInfo info = null;

    SASFolder sasFolder = new SASFolder(job.getLocation());
    BatchServerInfo bsinfo = job.getBatchServer();

    if (bsinfo.getType() == BatchServerInfo.DATA_STEP_BATCH_SERVER)
      info = createDataStepDeployedJob(job.getName(), bsinfo, sasFolder, job
          .getSourceFile(), job.getSourceDir(), user);
    else
      info = createDeployedJob(job.getName(), bsinfo, sasFolder, job.getJob(),
          job.getJobArgs(), user);

    // Now that we have the new job created, let's see if there is other
    // information that needs to be set
    boolean update = false;

    if (job.getDescription() != null) {
      info.setDescription(job.getDescription());
      update = true;
    }

    if (job.getEncodedArgs() != null) {
      info.setEncodedArgs(job.getEncodedArgs());
      update = true;
    }

    // A priority other than -1 is copied onto the info but does not, on its own, trigger the
    // update below.
    if (job.getJobPriority() != -1) {
      info.setJobPriority(job.getJobPriority());
    }

    if (job.getResponsiblePartyDataBinding() != null
        && job.getResponsiblePartyDataBinding().length() > 0) {
      info.setResponsiblePartyDataBinding(job.getResponsiblePartyDataBinding());
      update = true;
    }

    if (job.getRunAsDataBinding() != null) {
      info.setRunAsDataBinding(job.getRunAsDataBinding());
      update = true;
    }

    // Scheduler properties and scheduler resources both go to setSchedulerResources. When both are
    // given, the resources value, set second, is the one kept.
    if (job.getSchedulerProperties() != null) {
      info.setSchedulerResources(job.getSchedulerProperties());
      update = true;
    }

    if (job.getSchedulerResources() != null) {
      info.setSchedulerResources(job.getSchedulerResources());
      update = true;
    }

    try {
      if (update) {
        updateDeployedJob(info, null);
        // The re-read uses the job template without steps, the same one generateAllInformation
        // uses for display-only jobs.
        JFJob jfjob = MetaUtilities.getJFJob(info
            .getId(),
            "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
            getDefaultMdStore(), getDefaultMdRepository());
        DeployedJob djob = new DeployedJob(jfjob);
        info = djob.getInfo();
      }

      return info;
    } catch (RemoteException e) {
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    } catch (MdException e) {
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }

  }

  @Override
  public JobInfo createDeployedJob(String jobName, BatchServerInfo bsinfo,
      SASFolder sasFolder, DisplayInfo associatedJob, String jobArgs,
      UserContextInterface user) throws SchedulerException {
    // Works in a private store named "createDeployedJob" that the finally block disposes. The
    // batch server, folder and duplicate-name checks all run before any object is created.
    com.ralnoro.metadata.remote.MdObjectStore store = null;

    try {
      store = m_defaultMdFactory.createObjectStore(null,
          "createDeployedJob");

      ServerComponent bsComponent = MetaUtilities.getBatchServerComponent(
          bsinfo, store, getDefaultMdRepository());

      if (bsComponent == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.MissingBatchServer.txt"));

      Tree folder = MetaUtilities.getFolder(sasFolder, store,
          getDefaultMdRepository());
      if (MetaUtilities.doesJobExist(jobName, folder, store,
          getDefaultMdRepository())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.JobAlreadyExists.txt"));
      }

      if (associatedJob == null)
        throw new SchedulerException(
            m_bundle
                .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob.txt"));

      Job job = null;
      // There are three ways to obtain the Job. The sentinel id "SCHEDULER_TERMINAL_JOB" creates a
      // terminal job in the folder's repository. Any other id loads an existing Job or, failing
      // that, converts a Transformation with that id. An empty or null id creates a new Job and
      // files it in the folder.
      if (associatedJob.getId() != null && !associatedJob.getId().equals("")) {
        if (associatedJob.getId().equals("SCHEDULER_TERMINAL_JOB")) {
          // The repository id is the fixed prefix followed by the first eight characters of the
          // folder id.
          String reposId = "A0000001"
          + "." + folder.getId().substring(0, 8);
          job = MetaUtilities.createTerminalJobObject(jobName, store, reposId);
          if (job == null) {
            throw new SchedulerException(
                m_bundle
                    .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob2.txt"));
          }
        } else {
          job = MetaUtilities.getAssociatedJob(associatedJob.getId(), store,
              getDefaultMdRepository());

          if (job == null) {
            Transformation t = MetaUtilities.getTransformation(associatedJob
                .getId(), store, getDefaultMdRepository());

            if (t == null)
              throw new SchedulerException(
                  m_bundle
                      .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob.txt"));

            job = BatchJob.makeJobFromTransformation(t, true);

          }
        }
      } else {
        job = MetaUtilities.createJobObject(jobName, store,
            getDefaultMdRepository());
        if (job == null) {
          throw new SchedulerException(
              m_bundle
                  .getString("ServerUtilities.ErrorMsg.MissingAssociatedJob2.txt"));
        }
        job.getTrees().clear();
        job.getTrees().add(folder);
      }

      if (!checkWritePermission(folder))
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));

      DeployedJob deployedJob = null;

      // Empty arguments are treated the same as none.
      if (jobArgs != null && jobArgs.length() != 0)
        deployedJob = new DeployedJob(job, bsComponent, user, jobArgs);
      else
        deployedJob = new DeployedJob(job, bsComponent, user);

      deployedJob.getDeployedJobObject().setName(jobName);
      deployedJob.setFolder(folder);

      if (!deployedJob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));

      // Replace command line arguments
      String newJobArgs = deployedJob.replaceCommandLineArgs(jobArgs);
      // The deployed job may rewrite the given arguments after the first commit; a changed result
      // is stored with a second commit.
      if (newJobArgs != null && !newJobArgs.equals(jobArgs)) {
        deployedJob.setJobArgs(newJobArgs);
        if (!deployedJob.commitChangesWithNoValidation())
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
      }

      // Create the JCL if this is going to a mainframe
    	if (bsinfo.getOperatingSystem() == 2) {
			// Default the JCL directory from the batch server when none is set.
			if (deployedJob.getDeploymentDirectory() == null) {
				deployedJob.setDeploymentDirectory(MetaUtilities.getProperty(bsComponent, "JCLDir"));
			}
      	deployedJob.checkJCLGeneration();
      	if (!deployedJob.commitChangesWithNoValidation())
      		throw new SchedulerException(m_bundle
      		 		.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
      }

      // Every failure, including the SchedulerExceptions raised above, is rethrown as a new
      // SchedulerException carrying only the message.
      return deployedJob.getInfo();
    } catch (RemoteException e) {
      throw new SchedulerException(e.getMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getMessage());
    } catch (SchedulerException e) {
      throw new SchedulerException(e.getMessage());
    } catch (NotFound e) {
      throw new SchedulerException(e.getMessage());
    } catch (NoContext e) {
      throw new SchedulerException(e.getMessage());
    } catch (InvalidParameterException e) {
      throw new SchedulerException(e.getMessage());
    } finally {
      if (store != null) {
        try {
          store.dispose();
        } catch (RemoteException e) {
          if (MetaUtilities.isDebug())
            e.printStackTrace();
        }
      }
    }
  }

  @Override
  public JobInfo createDataStepDeployedJob(String jobName,
      BatchServerInfo bsinfo, SASFolder sasFolder, String sourceFileName,
      DirectoryInfo deploymentDir, UserContextInterface user)
      throws SchedulerException {
    // Copies a source program on the server to the deployment directory as the job's base name
    // plus ".sas", and writes JCL for operating system code 2. It then builds and commits the
    // deployed job together with its Job and source File objects. The workspace connection it
    // opens is disconnected and closed in finally, and its private store disposed there too.
    IWorkspace iworkspace = null;
    com.ralnoro.metadata.remote.MdObjectStore store = null;
    try {
      store = m_defaultMdFactory.createObjectStore(null,
          "createDataStepDeployedJob");

      ServerComponent bsComponent = MetaUtilities.getBatchServerComponent(
          bsinfo, store, getDefaultMdRepository());
      if (bsComponent == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.MissingBatchServer.txt"));

      Tree folder = MetaUtilities.getFolder(sasFolder, store, 
          getDefaultMdRepository());
      if (MetaUtilities.doesJobExist(jobName, folder, store,
          getDefaultMdRepository())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.JobAlreadyExists.txt"));
      }

      Directory targetDir = MetaUtilities.getDirectory(bsinfo, deploymentDir,
          store, getDefaultMdRepository());

      if (targetDir == null)
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.DirectoryDoesNotExist.txt"));

      String targetBaseName = MetaUtilities
          .replaceInvalidCharactersInFileName(jobName);

      // The .sas extension added by default.
      String targetName = targetBaseName + ".sas";
      // The target path comes from the DirectoryInfo, while targetDir, the metadata Directory, is
      // what the deployed job is linked to.
      String targetPath = deploymentDir.getPath();
      String targetFullPath = CommandUtilities.createFullPath(targetPath,
          targetName, bsinfo.getOperatingSystem());

      // The source is split by the same rules as setFilePaths, so "/data/src/prog.sas" gives the
      // name "prog.sas" and the path "/data/src".
      String srcNormalizedPath = CommandUtilities.normalizeFullPath(
          sourceFileName, bsinfo.getOperatingSystem());

      char pathseparator = CommandUtilities.getPathSeparator(bsinfo
          .getOperatingSystem());
      String srcName = srcNormalizedPath
          .substring(srcNormalizedPath.lastIndexOf(pathseparator) + 1);
      String srcPath = null;

      int lastindex = srcNormalizedPath.lastIndexOf(pathseparator);
      if (lastindex > 0) {
        int firstindex = srcNormalizedPath.indexOf(pathseparator);
        if (firstindex == lastindex)
          srcPath = srcNormalizedPath.substring(0, lastindex + 1);
        else
          srcPath = srcNormalizedPath.substring(0, lastindex);
      }

      String srcFullPath = srcName;
      if (srcPath != null)
        srcFullPath = CommandUtilities.createFullPath(srcPath, srcName,
            bsinfo.getOperatingSystem());

      // Now that everything is ready, copy the source file to the target name.
      iworkspace = checkConnectionToWorkspaceServer(bsinfo, m_prompt);
      IFileService rio = iworkspace.FileService();
      StringBuffer contents = CommandUtilities.readFromRemoteFile(rio,
          srcFullPath, bsinfo.getOperatingSystem());
      if (!CommandUtilities.saveToRemoteFile(iworkspace, targetFullPath,
          bsComponent.getAssociatedMachine(), bsinfo.getOperatingSystem(),
          contents.toString())) {
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
      }

      // Now, if for mainframe, GenerateJCL
      String jclExt = null;
      // For this operating system code, the JCL is generated from the batch server's command-line
      // template through the workspace and saved beside the target. Any failure becomes the
      // generic saving-file error.
      if (bsinfo.getOperatingSystem() == 2) {
        jclExt = "jcl";

        try {
          String runas = null;
          String template = CommandUtilities
              .getCommandLineFromBatchServer(bsComponent);
          String jcl = DataStepProgramDeployer.GenerateJCLFromBatchServer(
              targetFullPath, runas, template, iworkspace);

          String jclName = targetBaseName + "." + jclExt;
          try {
            String strFullJCLName = CommandUtilities.createFullPath(targetPath,
                jclName, bsinfo.getOperatingSystem());
            if (!CommandUtilities.saveToRemoteFile(rio, strFullJCLName, bsinfo
                .getOperatingSystem(), jcl))
              throw new SchedulerException(
                  m_bundle
                      .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
          } catch (com.ralnoro.iom.SASIOMDefs.GenericError ge) {
            throw new SchedulerException(m_bundle
                .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
          }
        } catch (MdException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        } catch (RemoteException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        } catch (RuntimeException e) {
          throw new SchedulerException(m_bundle
              .getString("ServerUtilities.ErrorMsg.SavingFile.txt"));
        }
      }

      // now create deployed job(s)
      if (!checkWritePermission(folder))
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWriteToFolder.txt"));

      // Metadata objects go into the repository named by the fixed prefix and the first eight
      // characters of the folder id.
      String reposId = "A0000001"
          + "." + folder.getId().substring(0, 8);
      DeployedJob deployedJob = DataStepProgramDeployer.BuildMetaObjects(
          jobName, targetName, targetBaseName, jclExt, targetDir, bsComponent,
          user, getDefaultMdFactory(), store, reposId);

      Job job = deployedJob.getJobObject();
      if (job != null && srcName != null) {
        Directory srcDir = null;
        if (srcPath != null) {
          srcDir = MetaUtilities.getDirectoryFromPath(srcPath, store,
              getDefaultMdRepository());
          // A source directory missing from metadata gets a new Directory object named after the
          // last segment of its path, so "/data/src" gives "src". The full path becomes its
          // directory name.
          if (srcDir == null) {
            srcNormalizedPath = CommandUtilities.normalizePath(srcPath,
                bsinfo.getOperatingSystem());

            lastindex = srcNormalizedPath.lastIndexOf(pathseparator);
            String dirName = srcNormalizedPath.substring(lastindex + 1);
            srcDir = MetaUtilities.createDirectoryObject(dirName, store,
                getDefaultMdRepository());
            srcDir.setDirectoryName(srcPath);
          }
        }
        File srcCode = MetaUtilities.createSourceCodeObject(srcName, srcDir,
            store, reposId);
        if (srcName.indexOf(".") >= 0) {
          srcCode.setFileName(srcName.substring(0, srcName.lastIndexOf('.')));
          srcCode
              .setFileExtension(srcName.substring(srcName.lastIndexOf('.') + 1));
        } else
          srcCode.setFileName(srcName);

        srcCode.getDirectories().add(srcDir);
        MetaUtilities.setSourceForUserWrittenJob(job, srcCode,
            CommandUtilities.getWorkspaceServerComponentFromBatchServer(bsComponent),
            "SCHEDULER_JOB");
      }

      // Add the job to the folder specified
      if (job != null) {
        job.getTrees().clear();
        job.getTrees().add(folder);
      }

      deployedJob.setFolder(folder);

      if (!deployedJob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle
            .getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));

      return deployedJob.getInfo();
    } catch (RemoteException e) {
      throw new SchedulerException(e.getMessage());
    } catch (MdException e) {
      throw new SchedulerException(e.getMessage());
    } catch (SchedulerException e) {
      throw new SchedulerException(e.getMessage());
    } catch (NotFound e) {
      throw new SchedulerException(e.getMessage());
    } catch (NoContext e) {
      throw new SchedulerException(e.getMessage());
    } catch (com.ralnoro.iom.SASIOMDefs.GenericError e) {
      throw new SchedulerException(e.getMessage());
    } catch (InvalidParameterException e) {
      throw new SchedulerException(e.getMessage());
    } catch (CallbackCancelledException e) {
      throw new SchedulerException(e.getMessage());
    } finally {
      if (iworkspace != null) {
        try {
          ServerUtilities.disconnectFromWorkspaceServer(bsinfo);
          iworkspace.Close();
        } catch (Exception e2) {
        }
      }

      if (store != null) {
        try {
          store.dispose();
        } catch (RemoteException e) {
          if (MetaUtilities.isDebug())
            e.printStackTrace();
        }
      }
    }
  }

  /**
   * Get the executable command line for a deployed job.
   * 
   * @param info
   *        A valid JobInfo.
   * @return The executable command line for the job, or null if it could not
   *         be determined.
   */
  @Override
  public String getJobCommandline(JobInfo info) {

    // Returns null when the command line cannot be determined; all errors are discarded.
    String cmd = null;

    try {
      cmd = CommandUtilities.getCommandLine(MetaUtilities.getJFJob(info
          .getId(), m_defaultMdStore, m_defaultMdRepositoryId));

    } catch (SchedulerException se) {
    } catch (RemoteException re) {
    } catch (MdException mde) {
    }
    return cmd;
  }

  /**
   * Removes the custom command line of the job's step and returns the
   * generated command line. An InvalidParameterException carrying the custom
   * command line is thrown when the deployed job has one; other problems in
   * generating the command line return an empty string.
   * 
   * @param job
   * @param flow
   * @return the generated command line
   */
  @Override
  public String resetCommandLine(ServerJobInfo job, ServerFlowInfo flow)
      throws InvalidParameterException {
    // Order matters here. The step-level override is removed first, and only then is the deployed
    // job's own override checked. When that override exists it is thrown, so the step removal has
    // already happened by then. Without a flow, no activity or flow name is used.
    TransformationActivity ta = null;
    String flowname = null;
    if (flow != null) {
      ta = flow.getDeployedFlow().getTA();
      flowname = flow.getName();
    }
    try {

      String sascommand = null;
      if (job.m_object == null)
        generateAllInformation(job);

      DeployedJob djob = (DeployedJob) job.m_object;

      TransformationStep step = djob.getLogicalJob(ta);
      if (step != null && DeployedJob.getCmdLineProperty(step) != null)
        DeployedJob.removeCmdLineProperty(step);

      JFJob jfjob = djob.getDeployedJobObject();
      if (jfjob != null && DeployedJob.getCmdLineProperty(jfjob) != null) {

        // raise an exception to display the custom command line.
        // error message will be handled at the caller.
        sascommand = DeployedJob.getCmdLineProperty(jfjob);
        InvalidParameterException ex = new InvalidParameterException(sascommand);

        throw ex;
      }

      sascommand = CommandUtilities.getCommandLine(jfjob, flowname, " ");
      return sascommand;
    } catch (SchedulerException ex) {
    } catch (MdException ex) {
    } catch (RemoteException ex) {
    } catch (InvalidParameterException ipe) {
      throw ipe;
    } catch (RuntimeException ex) {
    }

    return "";
  }

  @Override
  public void updateJobCommandline(JobInfo job, String flowname) {
    try {

      // Reads the stored command line in the given flow's context and sets it on the caller's info
      // with the flag argument true.
      JobInfo temp = DeployedJob.getInfo(MetaUtilities.getJFJob(job.getId(),
          getDefaultMdStore(), getDefaultMdRepository()), null, flowname, null,
          null, null);

      String cmdline = temp.getCommandLine();

      job.setCommandLine(cmdline, true);
    } catch (RemoteException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (SchedulerException e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    } catch (Exception e) {
      if (MetaUtilities.isDebug())
        e.printStackTrace();
    }
  }

  /**
   * Get the name of the source file of the job. Return null if the job has no
   * source file or the file name is empty.
   * 
   * @param jinfo
   * @return the source file name, or null
   */
  @Override
  public String getSourceFile(JobInfo jinfo) {
    try {

      // The deployed job is rebuilt from the info against the short repository name. A blank file
      // name counts as no source file.
      DeployedJob job = new DeployedJob(jinfo, m_defaultMdStore,
          m_defaultMdRepository);

      File srcfile = job.getSourceCode();
      if (srcfile == null)
        return null;

      String filename = job.getSourceCode().getFileName();
      if (filename != null && filename.trim().length() > 0) {
        return filename;
      }

      return null;
    } catch (RemoteException ex) {
      ex.printStackTrace();
      return null;
    } catch (MdException ex) {
      ex.printStackTrace();
      return null;
    }

  }

  
  //
  // === For All Jobs ===
  //
  
  public String getLogfile(ServerJobInfo job, ServerFlowInfo flow, IWorkspace workspace) throws SchedulerException
  {
    // The flow's JFJob supplies the activity that locates this job's step, so flow must be
    // non-null. Without a cached DeployedJob, one is built from the JobInfo; other info types
    // return null.
    try {
      Object o = job.m_object;
      if (o instanceof DeployedJob) {
        DeployedJob djob = (DeployedJob) o;
        JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), m_defaultMdStore, m_defaultMdRepositoryId);
        TransformationStep step = djob.getLogicalJob(DeployedFlow.getTA(jfjob));
        return djob.getLogFile(step, workspace);
      }
      else {
        if (!(job.getJobInfo() instanceof JobInfo))
          return null;
        
        DeployedJob djob = new DeployedJob((JobInfo) job.getJobInfo(), m_defaultMdStore, m_defaultMdRepository);
        JFJob jfjob = MetaUtilities.getJFJob(flow.getId(), m_defaultMdStore, m_defaultMdRepositoryId);
        TransformationStep step = djob.getLogicalJob(DeployedFlow.getTA(jfjob));
        
        return djob.getLogFile(step, workspace);
      }
    }
    catch(MdException e) {
      e.printStackTrace();
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }
    catch(RemoteException e) {
      e.printStackTrace();
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }
  }
  
  public String getJCLFile(ServerJobInfo job)
  {
    // Joins the JCL file's first directory with its name and extension using the path rules of
    // operating system code 2. A file "DAILY" with extension "jcl" or ".jcl" gives "DAILY.jcl" in
    // that directory. Any metadata, remote or scheduler failure returns null.
    try {
      DeployedJob djob = null;
      
      if (job.m_object instanceof DeployedJob)
        djob = (DeployedJob) job.m_object;
      else {
        if (!(job.getJobInfo() instanceof JobInfo))
          return null;

        generateAllInformation(job);

        djob = (DeployedJob) job.m_object;
      }

      File jclFile = djob.getJCL();
      if (jclFile == null)
        return null;

      String jclName = jclFile.getFileName();
      String jclExt = jclFile.getFileExtension();
      
      if (jclExt != null && jclExt.length() > 0)
        if (jclExt.startsWith("."))
          jclName += jclExt;
        else
          jclName += "." + jclExt;

      String directory = null;
      if (jclFile.getDirectories().size() != 0)
        directory = ((Directory)jclFile.getDirectories().get(0)).getDirectoryName();
      
      return CommandUtilities.createFullPath(directory, jclName, 2);
    }
    catch(MdException mde) {
    }
    catch(RemoteException ex) {
    }
    catch (SchedulerException e) {
    }

    // Don't report an error if the job is not deployed, just return null
    return null;
  }
  
  public boolean isRedeployable(JobInfo jinfo, boolean schmgr)
  {
    // Loads the deployed JFJob by id and judges its associated Job. No associated Job means the
    // job is not redeployable.
    boolean rc = false;
    
    try {
      JFJob jfjob = MetaUtilities.getJFJob(jinfo.getId(),
          "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
          m_defaultMdStore, m_defaultMdRepositoryId);
      Job job = jfjob.getAssociatedJob();
      if (job == null)
        return false;

      if (schmgr) {
        /**
         * For a scheduling mgr job, re-deployment is allowed if
         *   1. The job is a user-written source code job like passthru or DOSProgram
         *      that has at least one in the source code vector
         *   OR
         *   2. The job is the terminal job
         */
        String role = job.getTransformRole();
        // && binds tighter than ||. The source-code count is therefore required for both roles,
        // while the user-defined flag is required only for "SCHEDULER_JOB".
        if ((role.compareTo("SCHEDULER_JOB") == 0 && job.getIsUserDefined() != 0 || 
            role.compareTo("UserWrittenSourceCode") == 0) &&
          job.getSourceCodes().size() > 0)
          rc = true;
        else
          if (role.compareTo("SCHEDULER_TERMINAL_JOB") == 0)
          rc = true;
      }
      else {  
        /* 
         * For Client, re-deployment is allowed for user-written jobs only. That is,
         * the customers can re-deployed any of their passthru-ed code.
         */
        if (!MetaUtilities.isRedeployable(job, false))
          return false;
        else
          rc = true;
      }
    }
    catch(RemoteException ex) {
      rc = false;
    }
    catch(MdException ex) {
      rc = false;
    }
    catch (SchedulerException e) {
      rc = false;
    }
    return rc;
  }

  /**
   * Write the job metadata to the metadata repository.
   */
  public boolean commitJobToStore(JobInfo jinfo, String flowname) throws SchedulerException
  {
    // Uses the same folder-repository rule as commitFlowToStore. The result is the outcome of a
    // commit without validation.
    boolean rc = false;

    try {
      String repos = m_defaultMdRepository;  // As default
      try {
        Tree folder = MetaUtilities.getFolder(jinfo.getLocation(), m_defaultMdStore, m_defaultMdRepository);
        // If there is a folder for this job, use its repository
        if (folder != null) {
          repos = folder.getId().substring(0, 8);
        }
      }
      catch (NotFound nf) {
        if (MetaUtilities.isDebug()) nf.printStackTrace();
      }
      catch (NoContext nc) {
        if (MetaUtilities.isDebug()) nc.printStackTrace();
      }
      
      DeployedJob djob = new DeployedJob(jinfo, flowname, getDefaultMdStore(), repos);
      rc = djob.commitChangesWithNoValidation();
    }
    catch(MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
    catch(RemoteException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }

    return rc;
  }
  
  /**
   * Re-deploy the job after users make changes and then commit the
   * changes to the metadata repository.
   */
  public void updateDeployedJob(JobInfo jinfo, String flowname) throws SchedulerException
  {
    try {
      // Writes through the default store and the prefixed id from getDefaultMdRepository. A false
      // commit is raised as an error.
      DeployedJob djob = new DeployedJob(jinfo, flowname, getDefaultMdStore(), getDefaultMdRepository());
      if (!djob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
    }
    catch(RemoteException e) {
      e.printStackTrace();
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }
    catch(MdException e) {
      e.printStackTrace();
      SchedulerException se = new SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }
  }
  
  public void validateCmdlineForDeployedJobs()
  {
    // Save the old flag and turn on the flag
    // for allowing the flow prefix in the logname
    boolean flag = CommandUtilities.m_allowFlowPrefix;
    CommandUtilities.setAllowFlowPrefixForLogfile(true);
    try {
      // Selects JFJob objects through a search over their job activities, loading the same
      // associations as the full flow template.
      String selectXML = "<XMLSELECT " +
          "search=\"*[JobActivities/*" + "TransformationActivity]\"/>" +
          "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>";

      // This flag value and the select string are passed unchanged to getMetadataObjectsSubset.
      int flags = 532876;
      MdFactory factory = getDefaultMdStore().getFactory();
      
      List<?> jfjobList = factory.getOMIUtil().getMetadataObjectsSubset(
          getDefaultMdStore(),    // object store
          getDefaultMdRepository(), // target repository id
          "JFJob",                // object type
          flags,                  // flags
          selectXML);             // xml select
      
      int listsize = jfjobList.size();
      
      for (int x=0; x<listsize; x++) {
        JFJob flow = (JFJob) jfjobList.get(x);
        String flowname = flow.getName();
        
        // Each selected object is treated as a flow whose first activity holds the steps. Sync
        // steps and steps whose role is "FLOW" are skipped, and step names are refreshed along the
        // way.
        TransformationActivity activity = (TransformationActivity) flow.getJobActivities().get(0);
        Iterator i = activity.getSteps().iterator();
        
        while (i.hasNext()) {
          TransformationStep step = (TransformationStep) i.next();
          
          if (step instanceof SyncStep)
            continue;
          
          JFJob jfjob = null;
          
          try {
            jfjob = (JFJob) step.getTransformations().get(0);
            step.setName(JobEvent.getName(jfjob));
            
            if (step.getTransformRole().equalsIgnoreCase("FLOW"))
              continue; // skip the subflow

            String cmdline = DeployedJob.getCmdLineProperty(step);
            
            // A stored override equal to the command line derived with the flow prefix, or to the
            // one derived without a flow, adds nothing and is removed. An override that differs
            // from both is kept.
            if (cmdline != null) {
              String derived1 = CommandUtilities.getCommandLine(jfjob, flowname);
              String derived2 = CommandUtilities.getCommandLine(jfjob, null);
              
              if (derived1.compareTo(cmdline) == 0) {
                if (MetaUtilities.isDebug()) {
                  System.out.println("Removing job cmdline property for: " + jfjob.getName() + " in flow: " + flowname);
                  System.out.println("The generated command line matches the property using flow prefix.");
                }
                DeployedJob.removeCmdLineProperty(step);
              }
              else
                if (derived2.compareTo(cmdline) == 0) {
                  if (MetaUtilities.isDebug()) {
                    System.out.println("Removing job cmdline property for: " + jfjob.getName() + " in flow: " + flowname);
                    System.out.println("The generated command line matches the property if the flow prefix to log file name is removed.");
                  }
                  DeployedJob.removeCmdLineProperty(step);
                }
                else {
                  if (MetaUtilities.isDebug()) {
                    System.out.println("job cmdline property for: " + jfjob.getName() + " in flow: " + flowname);
                    System.out.println("The generated command line does not matches the property.");
                    System.out.println("<" + derived1 + "> != <" + cmdline + ">");
                  }
                }
            }
          }
          catch (ArrayIndexOutOfBoundsException ex) {
            // A step without transformations is skipped
          }
        }
      }
      
      // Update all objects found
      getDefaultMdStore().updatedMetadataAll();
    }
    catch(MdException mde) {
      if (MetaUtilities.isDebug())
        System.out.println("Ingoring the MdException:"+mde.getMessage());
    }
    catch(RemoteException e) {
      if (MetaUtilities.isDebug())
        System.out.println("Ingoring the RemoteException:"+e.toString());
    }
    finally {
      // Restores the caller's flag even when the scan fails.
      CommandUtilities.setAllowFlowPrefixForLogfile(flag);
    }
  }

  public boolean deleteDeployedJobFromMetadata(String id) throws SchedulerException
  {
    // Loads the deployed job with the full template and deletes it. Failures become
    // SchedulerException with only the message.
    boolean result = false;
    try{
      //get the JFJob based on the id
      JFJob jfJob = MetaUtilities.getJFJob(id,
          "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
          getDefaultMdStore(), getDefaultMdRepository());
      DeployedJob djob = new DeployedJob(jfJob);
      result = djob.delete();
      return result;
    }
    catch(RemoteException e){
      throw new SchedulerException(e.getMessage());
    }    
    catch(MdException e){
      throw new SchedulerException(e.getMessage());
    } 
  }
  
  public List<DirectoryInfo> getDirectoriesFromServer(SASAppServer appserver)
  {
    // Lists the Directory data packages of the application server context as name and path pairs.
    // Errors print a trace and return what was collected so far.
    List<DirectoryInfo> list = new ArrayList<DirectoryInfo>();
    
    try {
      ServerContext sc = getSASAppServer(appserver);
      
      AssociationList temp = sc.getDataPackages(true);

      int listsize = temp.size();
      for (int i=0; i<listsize; i++) {
        if (temp.get(i) instanceof Directory) {
          Directory dir = (Directory) temp.get(i);
          list.add(new DirectoryInfo(dir.getName(), dir.getDirectoryName()));
        }
      }
    }
    catch (MdException ex) {
      ex.printStackTrace();
    }
    catch (RemoteException ex) {
      ex.printStackTrace();
    }

    return list;
  }
  
  public boolean isUniqueDirectory(String name)
  {
    // A name is unique unless a directory with that name exists; any failure counts as unique.
    boolean rc = true;
    MdObjectStore tempStore = null;
    List<?> list = null;
    
    try {
      tempStore = m_defaultMdFactory.createObjectStore();
      list = MetaUtilities.getDirectoryList(name, tempStore, m_defaultMdRepositoryId);
      if (list.size() > 0)
        rc = false;
    }
    catch (MdException ex) {
    }
    catch (RemoteException ex) {
    }
    catch (RuntimeException ex) {
    }
    finally {
      if (tempStore != null) {
        try {
          tempStore.dispose();
        }
        catch (RemoteException ex1) {
        }
        tempStore = null;
      }
      if(list != null)
      {
        list.clear();
        list = null;
      }
    }
    return rc;
  }
  
  public boolean okayToDeleteDirectory(DirectoryInfo info)
  {
    // When MetaUtilities refuses the delete, the objects tied to the directory are logged and
    // false is returned.
    try {
      Directory directory = MetaUtilities.getDirectoryFromName(info.getName(), m_defaultMdStore, m_defaultMdRepositoryId);
      if (MetaUtilities.okayToDelete(directory))
        return true;

      List<?> list = MetaUtilities.getAssociatedObjects(directory);
      CMetadata obj;
      Iterator<?> i = list.iterator();

      while (i.hasNext()) {
        obj = (CMetadata) i.next();
        if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
          String s = MetaUtilities.messageString(
              "The object \"{0}\" of type \"{1}\" is associated to directory \"{2}\".",
              obj.getName(),
              obj.getCMetadataType(),
              directory.getName());
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(s);
          }
          else {
            System.out.println(s);
          }
        }
      }
      return false;
    }
    catch (MdException ex) {
      ex.printStackTrace();
      return false;
    }
    catch (RemoteException ex) {
      ex.printStackTrace();
      return false;
    }
  }
  
  public boolean deleteDirectory(DirectoryInfo info)
  {
    // Deletes only when MetaUtilities allows it; failures print a trace and return false.
    try {
      Directory directory = MetaUtilities.getDirectoryFromName(info.getName(), m_defaultMdStore, m_defaultMdRepositoryId);
      if (!MetaUtilities.okayToDelete(directory))
        return false;
  
      return directory.delete();
    }
    catch (MdException ex) {
      ex.printStackTrace();
    }
    catch (RemoteException ex) {
      ex.printStackTrace();
    }
    return false;
  }
  
  public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() throws SchedulerException
  {
    try {
      // Both repository listings wrap failures in SchedulerException with the cause chained.
      return MetaUtilities.getNonAssociatedJobsFromRepository(m_defaultMdStore, m_defaultMdRepositoryId);
    }
    catch (MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
    catch (RemoteException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
  }
  
  public SortedSet<DisplayInfo> getJobObjectsFromRepository() throws SchedulerException
  {
    try {
      return MetaUtilities.getJobObjectsFromRepository(m_defaultMdStore, m_defaultMdRepositoryId);
    }
    catch (MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
    catch (RemoteException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
  }
  
  /**
   * Counts the member jobs of a flow and compares that count with the rule's integer value.
   * Condition 4 keeps counts above the value, 5 below it, 6 equal to it, and 7 different from it.
   * For a flow with three counted steps and a value of 2, condition 4 gives true and 6 gives
   * false. Sync steps and members whose role marks them deleted are not counted.
   */
  private static boolean matchJobCountCriteria(JFJob flow, FilterRule rule) throws MdException, RemoteException
  {
    TransformationActivity activity = (TransformationActivity) flow.getJobActivities().get(0);

    if (activity == null)
      return false;

    Iterator<?> i = activity.getSteps().iterator();
    TransformationStep step;
    int count = 0;
    
    while (i.hasNext()) {
      step = (TransformationStep) i.next();
      if (step instanceof SyncStep)
        continue;
      
      JFJob jfjob = null;
      
      try {
        jfjob = (JFJob) step.getTransformations().get(0);
        
        if (jfjob == null)
          continue;
        
        String role = jfjob.getTransformRole();
        
        if (role.compareTo("SCHEDULER_FLOW_DELETE") == 0 || role.compareTo("SCHEDULER_JOB_DELETE") == 0)
          continue;
      }
      catch (ArrayIndexOutOfBoundsException e) {
        // A step without transformations is counted only when the security utility reports a
        // non-zero association count; jfjob is still null at this point.
        MdFactory factory = step.getObjectStore().getFactory();
        int c = factory.getSecurityUtil().getAssociationCountForObject(jfjob, "AssociatedJob");
        if (c == 0)
          continue;
      }
      
      count++;
    }
    
    try {
      // A value that does not parse as an integer, or an unknown condition, gives false.
      int value = Integer.parseInt(rule.getValue());
      switch (rule.getCondition()) {
        case 4:
          if (count <= value)
            return false;
          return true;
        case 5:
          if (count >= value)
            return false;
          return true;
        case 6:
          if (count != value)
            return false;
          return true;
        case 7:
          if (count == value)
            return false;
          return true;
        default:
          return false;
      }
    }
    catch (NumberFormatException ex) {}
    
    return false;
  }

  public IWorkspace makeConnectionToWorkspaceServer(SASAppServer appserver, String user, String pass) throws SchedulerException
  {
    // Connects with explicit credentials to the host and port of the context's TCP/IP connection
    // for the fixed class identifier. Every exception, including SchedulerException, is rewrapped
    // with the cause chained.
    try {
      ServerComponent appsrv = getSASAppServer(appserver);
      TCPIPConnection tcpip = IWorkspaceServer.getTCPIPConnection(appsrv, "440196D4-90F0-11D0-9F41-00A024BB830C");
      if (tcpip == null)
        throw new SchedulerException(MetaUtilities.messageString(
          m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"),
          appserver.getName()));
        
      String host = tcpip.getHostName();
      int port = tcpip.getPort();
      return IWorkspaceServer.makeConnection(user, pass, "440196D4-90F0-11D0-9F41-00A024BB830C", host, port);
    }
    catch (Exception ex) {
      SchedulerException e = new SchedulerException(ex.getLocalizedMessage());
      e.initCause(ex);
      throw e;
    }
  }
  
  private IWorkspace makeConnectionToWorkspaceServer(ServerComponent sc, String user, String pass)
    throws RemoteException, InvalidParameterException, SchedulerException, CallbackCancelledException
  {
    // Connection with explicit credentials used by the prompt loops. It finds the workspace
    // component of sc's server context, takes its first source connection as TCP/IP, and connects
    // by name, host and port. Bad credentials and connection-factory failures become
    // SchedulerException, which the prompt loops do not catch.
    IWorkspace iworkspace = null;

    try {
      ServerContext context = IWorkspaceServer.getServerContext(sc);
      
      try {
        ServerComponent workspace = IWorkspaceServer.getWorkspace(context, "440196D4-90F0-11D0-9F41-00A024BB830C");
        if (workspace == null)
          throw new SchedulerException(MetaUtilities.messageString(
              m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"),
              sc.getName()));

        TCPIPConnection tcpip = (TCPIPConnection) workspace.getSourceConnections().get(0);
        if (tcpip == null)
          throw new SchedulerException(MetaUtilities.messageString(
              m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"),
              sc.getName()));
    
        String host = tcpip.getHostName();
        int port = tcpip.getPort();
        String name = workspace.getName();
        iworkspace = IWorkspaceServer.makeConnection(user, pass, "440196D4-90F0-11D0-9F41-00A024BB830C", name, host, port);
        return iworkspace;
      }
      catch (MdException ex) {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
      }
      catch (InvalidCredentialsException ex) {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
      }
      catch (FatalConnectionFactoryException ex) {
        SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
        se.initCause(ex);
        throw se;
      }
    }
    catch (MdException ex) {
      SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
      se.initCause(ex);
      throw se;
    }
  }
  

  //
  // MdFactoryListener interface
  //
  public void mdInitialization(boolean reset, boolean debug, String name, String repos)
  {
    // Listener-side twin of secondaryInitialization, with the same steps and error handling.
    if(reset || this.getDefaultMdFactory() == null) 
      setDefaultMdFactory(debug);
    
    if (getDefaultMdFactory() != null) {
      try {
        setDefaultMdStore(getDefaultMdFactory().createObjectStore(null, name));
        setDefaultMdRepository(repos);
      }
      catch (RemoteException ex1) {
      }
      catch (Exception ex) {
        if(debug)
          ex.printStackTrace();
      }
    }
  }


	/**
	 * Establishes the metadata factory based upon the current session context.
	 *
	 * @param debug
	 *            not used
	 * @return <code>true</code> if the factory was established, else
	 *         <code>false</code>
	 */
	protected boolean setDefaultMdFactory(boolean debug) {
		// Uses m_defaultSessionContext, which only the session constructor sets. On failure the
		// previous factory is kept and false is returned.
		try {
			m_defaultMdFactory = MetaUtilities.getMdFactory(m_defaultSessionContext);
		} catch (MdException ex) {
			return false;
		} catch (RemoteException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Establishes the metadata factory.
	 *
	 * @param factory
	 *            the metadata factory
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdFactory(MdFactory factory) {
		m_defaultMdFactory = factory;
		return true;
	}

	/**
	 * Returns the metadata factory.
	 *
	 * @return the metadata factory
	 */
	public MdFactory getDefaultMdFactory() {
		return m_defaultMdFactory;
	}

	/**
	 * Establishes the metadata store.
	 *
	 * @param store
	 *            the metadata store
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdStore(MdObjectStore store) {
		// Replaces the reference only; the previous store is not disposed here.
		m_defaultMdStore = store;
		return true;
	}

	/**
	 * Returns the metadata store.
	 *
	 * @return the metadata store
	 */
	public MdObjectStore getDefaultMdStore() {
		// Lazy creation: with a factory but no store, a store named "ServerUtilities" is created
		// on first use. Methods that read m_defaultMdStore directly do not trigger this.
		if (m_defaultMdStore == null) {
			if (m_defaultMdFactory != null) {
				try {
					m_defaultMdStore = m_defaultMdFactory.createObjectStore(
							null, "ServerUtilities");
				} catch (RemoteException e) {
					m_defaultMdStore = null;
				}
			}
		}
		return m_defaultMdStore;
	}

	/**
	 * Disposes of the object store.
	 *
	 *
	 * @exception RemoteException
	 *                if a remote exception occurs
	 */
	public void disposeStore() throws RemoteException {
		// With only a factory set, the getter creates a store here just so it can be disposed.
		if (getDefaultMdStore() != null) {
			getDefaultMdStore().dispose();
			setDefaultMdStore(null);
		}
	}

	/**
	 * Establishes the metadata repository.
	 *
	 * @param repos
	 *            the metadata repository
	 * @return <code>true</code>
	 */
	public boolean setDefaultMdRepository(String repos) {
		// Accepts either form of repository reference. More than eight characters is taken as a
		// full id, with the short name starting after the ninth character, so "A0000001.B1234567"
		// gives the short name "B1234567" and keeps the id as given. Eight characters or fewer is
		// taken as a short name, and the id is built by prefixing "A0000001.". A null argument
		// throws NullPointerException.
		if (repos.length() > 8) {
			m_defaultMdRepository = repos.substring(9);
			m_defaultMdRepositoryId = repos;
		} else {
			m_defaultMdRepository = repos;
			m_defaultMdRepositoryId = "A0000001." + repos;
		}
		return true;
	}

	/**
	 * Returns the metadata repository identifier.
	 *
	 * @return the metadata repository identifier
	 */
	public String getDefaultMdRepository() {
		// Returns the prefixed id, not the short name. Callers that need the short form strip the
		// first nine characters, as generateAllInformation does.
		return m_defaultMdRepositoryId;
	}

	/**
	 * Convenience method to check if the user has write permission to a given folder
	 *
	 * @param folder
	 *            The folder to check permissions of
	 */
	public static boolean checkWritePermission(Tree folder) {
		// Same check as the SASFolder overload, for a Tree that is already resolved; failures read
		// as no permission.
		try {
			MdFactory factory = folder.getObjectStore().getFactory();
			MdSecurityUtil security = factory.getSecurityUtil();
			return security.isFolderWriteAuthorized(folder.getId());
		} catch (RemoteException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
			return false;
		} catch (MdException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Method is used to export a flow from the server into XML format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting XML file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating XML data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String XMLExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		// Only a wrapper whose DeployedFlow is already cached can be exported; otherwise null
		// comes back, which is also the success value. A reporter that fails returns its collected
		// data as the error text.
		try {
			DeployedFlow dflow = null;
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			ReportFlowToXML reporter = new ReportFlowToXML(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import an XML file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the XML file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo XMLImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		String user = null;
		SealedString password = null;
		
		// Get the user credentials (if available) so that they can be included in the 
		// newly created flow...
		try {
			// Credentials of the identity for the empty domain, if there is one, are passed to the
			// importer. Any failure, including a missing user context, leaves them null.
			UserIdentityInterface uI = m_defaultUserContext.getIdentityByDomain("");
			if (uI != null) {
				user = uI.getPrincipal().toString();
				password = (uI.getCredential().toString() != null ? new SealedString(uI.getCredential().toString()) : null);
			}
		} catch (Exception ex) {
			user = null; 
			password = null;
		}

		ImportFlowFromXML importer = new ImportFlowFromXML(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId, user, password);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/**
	 * Method is used to export a flow from the server into SAS format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting SAS file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating SAS data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String SASExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		try {
			DeployedFlow dflow = null;
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			// Same steps as XMLExport, using the SAS-format reporter.
			ReportFlowToSAS reporter = new ReportFlowToSAS(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import a SAS file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the SAS file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo SASImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		// Unlike XMLImport, no user credentials are passed to the importer.
		ImportFlowFromSAS importer = new ImportFlowFromSAS(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/**
	 * Method is used to export a flow from the server into CSV format.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param flow
	 *            the flow to be exported
	 * @param file
	 *            full path to the resulting CSV file
	 * @param appServer
	 *            the application server (may be null)
	 * @param dir
	 *            the directory to place all of the exported flows
	 * @return an error messages; otherwise null
	 * @exception InvalidParameterException
	 *                if an object reference is invalid
	 * @exception SchedulerException
	 *                if an exception occurs creating CSV data
	 * @exception IOException
	 *                if an I/O exception occurs
	 */
	@Override
	public String CSVExport(IWorkspace workspace, ServerFlowInfo flow,
			String file, SASAppServer appServer, DirectoryInfo dir)
			throws InvalidParameterException, SchedulerException, IOException {
		try {
			DeployedFlow dflow = null;
			Object jOma = flow.m_object;
			if (!(jOma instanceof DeployedFlow))
				return null;
			dflow = (DeployedFlow) jOma;
			// Same steps as XMLExport, using the CSV-format reporter.
			ReportFlowToCSV reporter = new ReportFlowToCSV(dflow, file,
					(dir != null ? dir.getPath() : ""), workspace);
			if (reporter.writeFlow())
				return null;
			return reporter.getData();
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(
					ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
	}

	/**
	 * Method is used to import a CSV file defining a flow onto the server.
	 *
	 * @param workspace
	 *            IWorkspace instance
	 * @param file
	 *            full path to the CSV file
	 * @param maxCount
	 *            the maximum number of dependent jobs
	 * @return the flow info; otherwise <code>null</code>
	 * @exception IOException
	 *                if an I/O exception occurs
	 * @exception SchedulerException
	 *                if an exception occurs executing the request.
	 */
	@Override
	public FlowInfo CSVImport(IWorkspace workspace, String file, int maxCount)
			throws IOException, SchedulerException {
		// Same steps as SASImport, using the CSV parser.
		ImportFlowFromCSV importer = new ImportFlowFromCSV(file, workspace,
				m_defaultMdStore, m_defaultMdRepositoryId);
		if (importer.parse(maxCount))
			return importer.getFlowInfo();
		return null;
	}

	/*
	 * Method returns the server context from the appserver ID.
	 *
	 * @param appserver the application server
	 *
	 * @return a server context or <code>null</code>
	 */
	private ServerContext getSASAppServer(SASAppServer appserver)
			throws RemoteException {
		try {

			// Builds a search for a ServerContext whose Id equals the app server id, so the id
			// "X1" gives <XMLSELECT search="*[@Id='X1']" />.
			StringBuilder sb = new StringBuilder();
			sb.append("<XMLSELECT search=\"*[@Id='");
			sb.append(appserver.getId());
			sb.append("']\" />");

			List<?> list = m_defaultMdFactory.getOMIUtil()
					.getMetadataObjectsSubset(m_defaultMdStore,
							m_defaultMdRepositoryId, "ServerContext",
							8584, sb.toString());
			// Exactly one match is required; zero or several matches return null, as does a
			// metadata error.
			if (list.size() != 1)
				return null;
			return (ServerContext) list.get(0);
		} catch (MdException ex) {
			return null;
		}
	}

	/**
	 * Method returns all flows in the repository matching the selection
	 * criteria.
	 *
	 * @param filter
	 *            the filter to use
	 * @param store
	 *            metadata object store
	 * @param repos
	 *            metadata repository
	 * @param displayOnly
	 *            <code>true</code> to display only flow information, else
	 *            <code>false</code> to retrieve all details.
	 * @return the list of flows
	 */
	protected static SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter, MdObjectStore store,
			String repos, boolean displayOnly) throws MdException, RemoteException {
		// Filters flows in two stages. The first rule becomes part of the metadata query for name,
		// creation date, id, scheduling server, submitting user and folder. For job count,
		// modification date and last execution, the query selects all flows and filters them in
		// memory. Every further rule then filters the list in memory. The survivors become
		// FlowInfo objects in a TreeSet ordered by CompareDisplayInfoObjects, which keeps only one
		// of any two that compare equal.
		TreeSet<FlowInfo> flowlist = new TreeSet<FlowInfo>(
				new CompareDisplayInfoObjects());
		// Get a reference to the metadata factory from the object store
		MdFactory factory = store.getFactory();

		int flags = 532876;

		String selectXML = null;
		List<?> flows = null;

		// Get the first (and possibly only) rule
		FilterRule rule = filter.getRule(0);

		// Determine the column to be searched
		String column = rule.getColumnName();
		// The filter must hold at least one rule. A column key without a case here, such as 7,
		// leaves flows null and yields an empty set, whatever the later rules say.
		int columnID = FlowColumnSelectorModel.getColumnKeyFromName(column);

		switch (columnID) {
		case 0: // flow name
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW' and "
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 1: // job count
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				// Walking from the end lets remove(x) drop items without shifting the ones still
				// to be visited.
				JFJob flow = (JFJob) flows.get(x);
				if (!matchJobCountCriteria(flow, rule))
					flows.remove(x);
			}
			break;
		case 2: // date created
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW' and "
					+ ServerUtilities.getSelectXMLSub("@MetadataCreated",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 3: // date modified
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				JFJob flow = (JFJob) flows.get(x);
				// For the date modified, we need to obtain it the transformation activity...
				TransformationActivity activity = 
					(TransformationActivity) flow.getJobActivities().get(0);
				// Modification dates are computed per flow from its first activity rather than
				// taken from the query.
				Date server = DeployedFlow.getDateModified(flow, activity);
				
				if (!ServerUtilities.matchTimeCriteria(server, rule))
					flows.remove(x);
			}
			break;
		case 4: // last execution
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']\"/><Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);

			// Since the returned list of flows may be fairly large, let's
			// reduce the list
			for (int x = flows.size() - 1; x >= 0; x--) {
				JFJob flow = (JFJob) flows.get(x);
				// Last execution needs the scheduler; flows that are not submitted never match.
				if (!matchLastExecutionCriteria(flow, store, rule))
					flows.remove(x);
			}
			break;
		case 5: // flow id
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ ServerUtilities.getSelectXMLSub("@Id",
							rule.getCondition(), rule.getValue())
					+ "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 6: // scheduling server
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[ComputeLocations/ServerComponent["
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 8: // submitting user
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ "Properties/Property[@PropertyName='SUBMITTED' and "
					+ ServerUtilities.getSelectXMLSub("@DefaultValue",
							rule.getCondition(), rule.getValue())
					+ "]]"
					+ "\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		case 9: // folder name
			// Create the select statement
			selectXML = "<XMLSELECT search=\"JFJob[@TransformRole='SCHEDULER_FLOW']["
					+ "Trees/Tree["
					+ ServerUtilities.getSelectXMLSub("@Name",
							rule.getCondition(), rule.getValue())
					+ "]" + "]\" />"
					+ "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity></Templates>";
			flows = factory.getOMIUtil().getMetadataObjectsSubset(store, repos,
					"JFJob", flags, selectXML);
			break;
		}

		// At this point, we have a reduced list of flows. If there were more
		// than one rule, let's go through another pass to further reduce...
		if (flows != null) {
			// Later rules compare in memory using conditions 0 to 3. A condition outside that
			// range keeps every flow.
			int numRules = filter.getRuleCount();

			for (int i = 1; i < numRules; i++) {
				rule = filter.getRule(i);

				// Determine the column to be searched
				column = rule.getColumnName();
				columnID = FlowColumnSelectorModel.getColumnKeyFromName(column);

				switch (columnID) {
				case 0: // flow name
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						// conditions: 0 equals, 1 starts with, 2 ends with, 3 contains
						switch (rule.getCondition()) {
						case 0:
							if (obj.getName().compareTo(rule.getValue()) != 0)
								flows.remove(x);
							break;
						case 1:
							if (!obj.getName().startsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 2:
							if (!obj.getName().endsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 3:
							if (obj.getName().indexOf(rule.getValue()) < 0)
								flows.remove(x);
							break;
						}
					}
					break;
				case 1: // job count
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						if (!matchJobCountCriteria(flow, rule))
							flows.remove(x);
					}
					break;
				case 2: // date created
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						Date server = DeployedFlow.getDateCreated(flow);
						if (!ServerUtilities.matchTimeCriteria(server, rule))
							flows.remove(x);
					}
					break;
				case 3: // date modified
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						// For the date modified, we need to obtain it the transformation activity...
						TransformationActivity activity = 
							(TransformationActivity) flow.getJobActivities().get(0);
						Date server = DeployedFlow.getDateModified(flow, activity);
						if (!ServerUtilities.matchTimeCriteria(server, rule))
							flows.remove(x);
					}
					break;
				case 4: // last execution
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob flow = (JFJob) flows.get(x);
						if (!matchLastExecutionCriteria(flow, store, rule))
							flows.remove(x);
					}
					break;
				case 5: // flow id
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						switch (rule.getCondition()) {
						case 0:
							if (obj.getId().compareTo(rule.getValue()) != 0)
								flows.remove(x);
							break;
						case 1:
							if (!obj.getId().startsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 2:
							if (!obj.getId().endsWith(rule.getValue()))
								flows.remove(x);
							break;
						case 3:
							if (obj.getId().indexOf(rule.getValue()) < 0)
								flows.remove(x);
							break;
						}
					}
					break;
				case 6: // scheduling server
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						try {
							// A flow whose scheduler name cannot be read, failing with a
							// RuntimeException, is removed.
							String schName = DeployedFlow
									.getSchedulerComponent(obj).getName();
							switch (rule.getCondition()) {
							case 0:
								if (schName.compareTo(rule.getValue()) != 0)
									flows.remove(x);
								break;
							case 1:
								if (!schName.startsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 2:
								if (!schName.endsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 3:
								if (schName.indexOf(rule.getValue()) < 0)
									flows.remove(x);
								break;
							}
						} catch (RuntimeException ex) {
							flows.remove(x);
						}
					}
					break;
				case 8: // submitting user
					for (int x = flows.size() - 1; x >= 0; x--) {
						JFJob obj = (JFJob) flows.get(x);
						try {
							String username = DeployedFlow.getScheduledUser(obj);
							switch (rule.getCondition()) {
							case 0:
								if (username.compareTo(rule.getValue()) != 0)
									flows.remove(x);
								break;
							case 1:
								if (!username.startsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 2:
								if (!username.endsWith(rule.getValue()))
									flows.remove(x);
								break;
							case 3:
								if (username.indexOf(rule.getValue()) < 0)
									flows.remove(x);
								break;
							}
						} catch (RuntimeException ex) {
							flows.remove(x);
						}
					}
					break;
				}
			}
		}

		// At this point, all objects in the "flows" list meet the search
		// criteria established in the filter. Now we want to establish a flow
		// info object for each.
		if (flows != null) {
			// displayOnly is passed through to DeployedFlow.getInfo, which decides how much detail
			// each FlowInfo gets.
			for (int x = 0; x < flows.size(); x++) {
				JFJob flow = (JFJob) flows.get(x);
				FlowInfo info = DeployedFlow.getInfo(flow, store, displayOnly);
				flowlist.add(info);
			}
		}

		return flowlist;
	}


	protected static SortedSet<DisplayInfo> getJobsFromRepository(FilterSelector filter, String flowId, MdStore store, String repos,
													boolean displayOnly) throws MdException, RemoteException {
		// Collects the members of one flow and filters them in memory by every rule, including the
		// first, using the same condition codes 0 to 3. Keys 5 and 7 leave the list unchanged.
		// Members become FlowInfo or JobInfo entries, with partial infos as a fallback when the
		// full one cannot be built; members with any other role are dropped.
		TreeSet<DisplayInfo> joblist = new TreeSet<DisplayInfo>(new CompareDisplayInfoObjects());

		//get the job objects of the flow
		ArrayList<JFJob> jobs = new ArrayList<JFJob>();
		try {
			JFJob flow = null;

			String strSelect = new StringBuilder().append("<XMLSELECT search=\"*[@Id='").append(flowId).append("']\" />")
				.append("<Templates><JFJob><TargetSpecifications/><Properties/><Trees/></JFJob></Templates>").toString();
			
			MdFactory factory = store.getFactory();
			// Loads the flow by an Id search, with the flag value passed unchanged. An empty
			// result leaves jobs empty.
			List<?> list = factory.getOMIUtil().getMetadataObjectsSubset(store, repos, "JFJob", 8588, strSelect);
			if(list.size() > 0) {
				flow = (JFJob)list.get(0);
				
				TransformationActivity activity = (TransformationActivity)flow.getJobActivities().get(0);
				for (Iterator<?> i = activity.getSteps().iterator() ; i.hasNext() ;) {
					TransformationStep step = (TransformationStep)i.next();
					//ignore the SyncSteps
					if (step instanceof SyncStep)
						continue;
					try {
						// Each step's first transformation is the member. Steps without one are
						// skipped through the caught exception, and step names are refreshed from
						// the member before filtering.
						JFJob jfjob = (JFJob)step.getTransformations().get(0);
						String role = jfjob.getTransformRole();
						//skip deleted flows and jobs
						if(role.compareTo("SCHEDULER_FLOW_DELETE") == 0 ||
							role.compareTo("SCHEDULER_JOB_DELETE") == 0)
							continue;
						step.setName(JobEvent.getName(jfjob));
						jobs.add(jfjob );
					} catch(ArrayIndexOutOfBoundsException ex) {}
				}
				int numRules = filter.getRuleCount();
				for(int n=0;n<numRules;n++) {
					FilterRule rule = filter.getRule(n);
					String column = rule.getColumnName();
					int columnID = JobColumnSelectorModel.getColumnKeyFromName(column);
					switch (columnID) {
						case 0:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								switch(rule.getCondition()) {
								case 0:
									if(job.getName().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getName().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getName().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getName().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 1:
							// Keys 1 and 8 both test the member's id.
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								switch(rule.getCondition()) {
								case 0:
									if(job.getId().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getId().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getId().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getId().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 2:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								Date server = DeployedJob.getDateCreated(job);
								if (!ServerUtilities.matchTimeCriteria(server,rule))
									jobs.remove(x);
							}
							break;
						case 3:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								Date server = DeployedJob.getDateModified(job);
								if (!ServerUtilities.matchTimeCriteria(server,rule))
									jobs.remove(x);
							}
							break;
						case 4:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String bserverName = DeployedJob.getBatchServer(job).getName();
									switch(rule.getCondition()) {
									case 0:
										if(bserverName.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!bserverName.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!bserverName.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(bserverName.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
						case 6:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String username = DeployedJob.getRunAs(job);
									switch(rule.getCondition()) {
									case 0:
										if(username.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!username.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!username.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(username.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
						case 7:
							for(int x=jobs.size()-1;x>=0;x--) {
							}
							break;
						case 8:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								switch(rule.getCondition()) {
								case 0:
									if(job.getId().compareTo(rule.getValue())!=0)
										jobs.remove(x);
									break;
								case 1:
									if(!job.getId().startsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 2:
									if(!job.getId().endsWith(rule.getValue()))
										jobs.remove(x);
									break;
								case 3:
									if(job.getId().indexOf(rule.getValue()) < 0)
										jobs.remove(x);
									break;
								}
							}
							break;
						case 9:
							for(int x=jobs.size()-1;x>=0;x--) {
								JFJob job = jobs.get(x);
								try {
									String username = DeployedJob.getResponsiblePartyForDeployment(job);
									switch(rule.getCondition()) {
									case 0:
										if(username.compareTo(rule.getValue())!=0)
											jobs.remove(x);
										break;
									case 1:
										if(!username.startsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 2:
										if(!username.endsWith(rule.getValue()))
											jobs.remove(x);
										break;
									case 3:
										if(username.indexOf(rule.getValue()) < 0)
											jobs.remove(x);
										break;
									}
								} catch(RuntimeException ex) {
									jobs.remove(x);
								}
							}
							break;
					}
				}
			}
		} catch (MdException mde) {
			// return an empty list
			jobs = new ArrayList<JFJob>();
		}

		// A metadata failure while collecting empties the list, so the result is an empty set
		// rather than an exception.
		for (int x = 0; x < jobs.size(); x++) {
			JFJob job = jobs.get(x);

			if (job.getTransformRole().equalsIgnoreCase("SCHEDULER_FLOW")) {
				DeployedFlow sflow = new DeployedFlow(job, (MdObjectStore)store);
				FlowInfo info = null;
				try {
					info = sflow.getInfo();
				} catch (SchedulerException ex) {
					info = new FlowInfo(job.getName(), null, null);
					info.setDescription(job.getDesc());
					info.setId(job.getFQID());
					Tree folder = DeployedJob.getFolder(job);
					if (folder != null) {
						info.setLocation(MetaUtilities.getFolderLocation(folder));
						info.setLocationId(folder.getId());
					}
				}
				joblist.add(info);
			} else if (job.getTransformRole().equalsIgnoreCase("SCHEDULER_JOB")) {
				// A JobInfo that cannot be built is replaced by a display-only one. Its name, id,
				// batch server, description, dates and folder are read straight from the JFJob.
				JobInfo info = null;
				try {
					DeployedJob djob = new DeployedJob(job);
					djob.checkJCLGeneration();
					info = djob.getInfo();
				} catch (Exception ex) {
					//all we can read is the server name & id then
					ServerComponent batchserver = CommandUtilities.getServerComponentForJob(job); 
					BatchServerInfo bsinfo = MetaUtilities.getBatchServer(batchserver);
					//Need to create empty jobinfo object
					info = new JobInfo(job.getName(), job.getId(), bsinfo);
					info.setDisplayOnly(true);
					//add info known from metadata
					info.setDescription(job.getDesc());
					info.setId(job.getFQID());
					Date d = DeployedJob.getDateCreated(job);
					if(d != null) {
						GregorianCalendar ccal = new GregorianCalendar();
						ccal.setTime(d);
						info.setCreationDateDataBinding(ccal);
					}
					d = DeployedJob.getDateModified(job);
					if(d != null) {
						GregorianCalendar mcal = new GregorianCalendar();
						mcal.setTime(d);
						info.setModifiedDateDataBinding(mcal);
					}
					Tree folder = DeployedJob.getFolder(job);
					if(folder != null) {
						info.setLocation(MetaUtilities.getFolderLocation(folder));
						info.setLocationId(folder.getId());
					}
				}
				joblist.add(info);
			}
		}
		return joblist;
	}
	
	/**
	 * Connects as the given user to the workspace of the application server context with that id.
	 * A TCP/IP connection for the fixed class identifier must exist first.
	 */
	protected static IWorkspace getIWorkspace(UserContextInterface user, ServerUtilOMA server, SASAppServer appserver) throws SchedulerException, InvalidParameterException, RemoteException, CallbackCancelledException {
		IWorkspace workspace = null;
		try {
			ServerComponent sc = server.getSASAppServer(appserver);
            TCPIPConnection tcpip = IWorkspaceServer.getTCPIPConnection(sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
            if (tcpip == null)
            	throw new SchedulerException(MetaUtilities.messageString(m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"), sc.getName()));
			workspace = IWorkspaceServer.checkConnectionToServer(user, sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
		} catch (MdException ex) {
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw se;
		}
		return workspace;
	}
	
	/**
	 * Matches only submitted flows whose scheduler login is known and whose last finish time,
	 * fetched from the scheduler with those credentials, satisfies the time rule. Any scheduler or
	 * ownership error counts as no match.
	 */
	private static boolean matchLastExecutionCriteria(JFJob flow, MdObjectStore store, FilterRule rule) throws MdException, RemoteException {
		DeployedFlow dflow = new DeployedFlow(flow, store);
		SubmitFlow submitter = new SubmitFlow(dflow);
		
		boolean scheduled = dflow.isFlowSubmitted();
		if (scheduled) {
			String user = null;
			SealedString pass = null;
			
			// Without stored login information the finish time cannot be fetched, so the flow does
			// not match.
			PasswordAuthentication l = MetaUtilities.getLoginInformation(dflow.getSchedulerComponent());
			if (l != null) {
				user = l.getUserName();
				pass = l.getPassword() != null ? new SealedString(l.getPassword()) : null;
			} else {
				//can't do anything without being able to login
				return false;
			}

			try {
				Date timestamp = submitter.getFinishTime(user, pass);
				if (ServerUtilities.matchTimeCriteria(timestamp,rule)) {
					return true;
				}
			} catch (SchedulerException ex) {
			} catch (NotOwnerException ex) {
			}			
		}
		return false;
	}
	
	
	/**
	 * Holds at most one listener, and any previous one is removed first. This object registers
	 * with the factory for "JFJob" events once, tracked by m_bListeningToFactory. The result is
	 * true whenever a factory exists, even if registration failed.
	 */
	public boolean setFactoryListener(ServerUtilitiesListener listener) {
		if (m_listener != null)
			removeFactoryListener(m_listener);
		m_listener = listener;
		
		boolean result = false;
		if (m_defaultMdFactory != null) {
			if (!m_bListeningToFactory) {
				try {
					String[] aryTypes = {"JFJob"};
					m_defaultMdFactory.addMdFactoryListener(this, aryTypes);
					m_bListeningToFactory = true;
				} catch (RemoteException e) {
					m_bListeningToFactory = false;
				}
			}
			result = true;
		}
			
		return result;
	}
	
	public void removeFactoryListener(ServerUtilitiesListener listener) {
		// Acts only for the current listener while registered. With a missing or disposed store,
		// the factory registration and the listening flag stay as they are, but m_listener is
		// still cleared.
		if (m_listener != null && m_listener.equals(listener) && m_bListeningToFactory) {
			try {
				if (m_defaultMdStore != null && !m_defaultMdStore.isDisposed()) {
					if (m_defaultMdFactory != null) {
						m_defaultMdFactory.removeMdFactoryListener(this);
						m_bListeningToFactory = false;
					}
				}
				m_listener = null;
			} catch (RemoteException e) {
			}
		}
	}
	
	/**
	 * For each created JFJob id, loads the object into the default store if it is absent. For a
	 * flow with role "SCHEDULER_FLOW", it then notifies the listener with an EventObject whose
	 * source is a display-only FlowInfo. Any load or info failure prints a trace and stops
	 * processing the rest of the event.
	 */
	public void MdObjectsCreated(MdFactoryEvent evt) throws RemoteException {
		if (m_defaultMdStore == null)
			return;

		Map<?, ?> mapObject = evt.getObjectMap();
		if (mapObject == null)
			return;

		Object[] aryID = mapObject.keySet().toArray();
		for (int index = 0; index < aryID.length; index++) {
			String strID = (String)aryID[index];
			String strType = (String)mapObject.get(strID);
			if (strType.equalsIgnoreCase("JFJob")) {
				// The object is loaded even with no listener set, so the default store gains it
				// either way.
				if (m_defaultMdStore.getObject(strID) == null) {
					try {
						MetaUtilities.getJFJob(strID, m_defaultMdStore, m_defaultMdRepositoryId);
					} catch (SchedulerException exc) {
						exc.printStackTrace();
						return;
					} catch (MdException e) {
						e.printStackTrace();
						return;
					} catch (RuntimeException e) {
						e.printStackTrace();
						return;
					}
				}
				if (m_listener != null) {
					Root root = m_defaultMdStore.getObject(strID);
					if (root instanceof JFJob) {
						JFJob jfjob = (JFJob)root;	
						String role = jfjob.getTransformRole();
						if (role.compareTo("SCHEDULER_FLOW") == 0) {
							try {
								FlowInfo info = DeployedFlow.getInfo(jfjob, m_defaultMdStore, true);
								EventObject obj = new EventObject(info);
								m_listener.ObjectsCreated(obj);
							} catch (MdException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards deleted ids to the listener as EventObjects whose source is the id string. Entries
	 * with no type are forwarded as well.
	 */
	public void MdObjectsDeleted(MdFactoryEvent evt) throws RemoteException {
		if (m_listener != null) {
			Map<?, ?> mapObject = evt.getObjectMap();
			if (mapObject == null)
				return;

			Object[] aryID = mapObject.keySet().toArray();
			for (int index = 0; index < aryID.length; index++) {
				String strID = (String)aryID[index];
				String strType = (String)mapObject.get(strID);
				if (strID.indexOf('$') == -1) { // ids containing '$' are skipped
					if (strType == null || strType.equalsIgnoreCase("JFJob") ) {
						EventObject obj = new EventObject(strID);
						m_listener.ObjectsDeleted(obj);
					}
				}
			}
		}
	}
	
	/**
	 * Applies the same filtering as MdObjectsDeleted and forwards the ids as modifications.
	 */
	public void MdObjectsModified(MdFactoryEvent evt) throws RemoteException {
		if (m_listener != null) {
			Map<?, ?> mapObject = evt.getObjectMap();
			if (mapObject == null)
				return;

			Object[] aryID = mapObject.keySet().toArray();
			for (int index = 0; index < aryID.length; index++) {
				String strID = (String)aryID[index];
				String strType = (String)mapObject.get(strID);
				if (strID.indexOf('$') == -1) { // ids containing '$' are skipped
					if (strType == null || strType.equalsIgnoreCase("JFJob") ) {
						EventObject obj = new EventObject(strID);
						m_listener.ObjectsModified(obj);
					}
				}
			}
		}
	}
}
