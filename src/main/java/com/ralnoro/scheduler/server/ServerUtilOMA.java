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

/*
 * Server utilities that manage scheduler server and workspace connections
 * through the OMA metadata layer.
 */
public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener 
{

/* the resource bundle for fomatted strings */
private static ResourceBundle                           m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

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

public ServerUtilOMA(PromptCallbackInterface prompt) {
    m_prompt = prompt;
}

public ServerUtilOMA(SessionContextInterface session, UserContextInterface user) throws SchedulerException 
{
    try
    {
        m_defaultSessionContext = session;
        m_defaultUserContext = user;

        // Without a user or an authentication server the factory, store and repository stay null,
        // and later metadata lookups run against null values.
        OMIServer server = user != null ? (OMIServer) user.getAuthServer() : null;

        if (server != null)
        {
            MdFactory factory = server.getMdFactory();
            if (factory != null)
            {
                setDefaultMdFactory(factory);
                // The store name includes the user name, so each user gets a separately named
                // object store from the shared factory.
                setDefaultMdStore(factory.createObjectStore(null, "ServerUtilities_" + user.getName()));

                OMIServerRepository osr = (OMIServerRepository) (Object) server.getFoundationRepository();
                if (osr != null)
                {
                    setDefaultMdRepository(osr.getDefaultRepositoryId());
                }

                MetaUtilitiesContext context = new MetaUtilitiesContext(getDefaultMdFactory(), getDefaultMdStore(), getDefaultMdRepository(), session);
                // Publishing the context makes this factory, store and repository available to the
                // MetaUtilities helpers, which are called without passing the connection
                // explicitly.
                MetaUtilitiesContextHolder.setMetaUtilitiesContext(context);
            }    
        }
    }
    catch (RemoteException e) 
    {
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
    // The factory is rebuilt on a reset or when none exists; a new object store is created on
    // every call, even when the factory is kept.
    if (reset || getDefaultMdFactory() == null) 
    {
        setDefaultMdFactory(debug);
    }
    if ( getDefaultMdFactory() != null)
    {
        try 
        {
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
   MetaUtilities.clearCaches();
}

/*
 * This method tells the application if passwords can be store in the application cache.
 */
@Override
public boolean isAllowPasswordCache() 
{
    return MetaUtilities.isAllowPasswordCache();
}

/* This method disposes the default metadata object store. */
@Override
public void dispose() 
{
    if (getDefaultMdStore() != null) 
    {
        try 
        {
            getDefaultMdStore().dispose();
            // The store reference is cleared only after a successful dispose; if dispose fails,
            // the old store is kept.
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
    // Whether each scheduler is tied to an application server resource is decided once for the
    // whole repository, not per server.
    boolean                 setAppServer = MetaUtilities.isAppServerResource(m_defaultMdStore, m_defaultMdRepositoryId);
    List<SchedulerServerInfo>                list = new ArrayList<SchedulerServerInfo>();

    try
    {
        List<?>                     temp = MetaUtilities.getSchedulerServers(type, m_defaultMdStore, m_defaultMdRepositoryId);
        Scheduler            s;
        SchedulerServerInfo sinfo;
        ServerComponent         sc;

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
        // A metadata or remote failure returns null instead of an empty list, so callers must
        // check for null separately from no servers.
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
    
    // A cached scheduler takes precedence over a metadata lookup; when the cached info object
    // differs from the caller's, its username and password are copied onto the caller's object so
    // both carry the same credentials.
    scheduler = ServerUtilities.getSchedulingServerFromCache(ssi);
    if (scheduler != null)
    {
        ssi2 = scheduler.getServerComponent();
        if (ssi != ssi2)
        {
            ssi.setUsername(ssi2.getUsername());
            ssi.setPassword(ssi2.getPassword());
        }
    }
    else
    {
        scheduler = MetaUtilities.getSchedulingServer(ssi, m_defaultMdStore);
    }
    
    return scheduler;
}

@Override
public Scheduler getSchedulingServer(String id) throws SchedulerException 
{
    try 
    {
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
    String               user = null;
    SealedString         pass = null;
    // Credentials come first from the stored login identity; only when that yields no user name
    // does the lookup fall back to the credential map of the metadata connection behind the
    // scheduler's object store.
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
            Map<?, ?> map = sc.getObjectStore().getFactory().getConnection().getCredentialMap();
            if (map != null)
            {
                user = (String)map.get("Username");

                // A user name without a password produces a null result rather than an
                // authentication with an empty password, so callers must handle null even when a
                // user was found.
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

/**
 * Reuses a cached workspace for this batch server when one exists; otherwise connects through the
 * application server context of the given component and caches the new connection.
 */
public IWorkspace getWorkspaceServer(BatchServerInfo bsi, UserContextInterface user, ServerComponent sc) throws SchedulerException, RemoteException, MdException, InvalidParameterException, CallbackCancelledException
{
    IWorkspace            iworkspace = ServerUtilities.getWorkspaceServerFromCache(bsi);
    
    if (iworkspace == null)
    {
        ServerContext       context = IWorkspaceServer.getServerContext(sc);
        SASAppServer        appserver = new SASAppServer(context.getName(), context.getId(), null);
        
        iworkspace = getIWorkspace(user, this, appserver);
        
        /*  Register the new connection in the cache so later requests
            can reuse the same connected workspace.
        */
        if (bsi.getConnectionId() == null)
        {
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
        ServerComponent sc = getSASAppServer(appserver);
        // The same class identifier is used here and in the machine scans below to pick out the
        // workspace server component; all four uses must stay in step.
        TCPIPConnection tcpip = IWorkspaceServer.getTCPIPConnection(sc, "440196D4-90F0-11D0-9F41-00A024BB830C");
        // A missing TCP/IP connection is reported as a scheduler error naming the application
        // server instead of letting the connection attempt fail later.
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
        // This lookup uses the repository name field while most other lookups use the repository
        // id field.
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
        ServerComponent     sc = MetaUtilities.getBatchServerComponent(batchserver, getDefaultMdStore(), getDefaultMdRepository());
        IWorkspace          iworkspace = null;

        // This check is always true because the variable was just set to null, so a workspace
        // connection is always attempted.
        if (iworkspace == null) 
        {
            try 
            {
                iworkspace = getWorkspaceServer(batchserver, user, sc);
            } 
            catch (SchedulerException se) 
            {
                iworkspace = checkConnectionToWorkspaceServer(batchserver, m_prompt);
            }
        }

        if (iworkspace == null) 
        {
            return null;
        }

        IFileService        rio = iworkspace.FileService();

        String template = CommandUtilities.getCommandLineFromBatchServer(sc);
        // The template is read from the remote file system of the workspace server, so the read
        // only works after a connection has been made.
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

    // Every failure path ends here, so a null result cannot tell a missing template apart from a
    // connection or metadata error.
    return null;

}

@Override
public IWorkspace getWorkspaceServer(BatchServerInfo batchserver, UserContextInterface user) throws SchedulerException, InvalidParameterException, CallbackCancelledException 
{

    try 
    {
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
            // The prompt returns an array whose first entry is a numeric status and whose next two
            // entries are the user name and password passed on to the connection attempt.
            String[] rc = prompt.promptLogin(title, null, null);

            // A non-numeric status throws NumberFormatException, which is not caught here and
            // escapes to the caller.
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
                // The batch server component is looked up again on every attempt because the
                // component from the first try is out of scope in this handler.
                ServerComponent     sc = MetaUtilities.getBatchServerComponent(batchserver, m_defaultMdStore, m_defaultMdRepositoryId);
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
        ServerComponent sched = MetaUtilities.getSchedulerServer(sinfo, m_defaultMdStore, m_defaultMdRepositoryId);
        Machine         machine = sched.getAssociatedMachine();
        ServerComponent temp;

        // Only a workspace server deployed on the same machine as the scheduler makes its file
        // system reachable; a scheduler with no associated machine counts as not accessible.
        if (machine != null) 
        {
            for (Iterator<?> i = machine.getDeployedComponents().iterator(); i.hasNext(); )  
            {
                Object obj = i.next();
                if (obj instanceof ServerComponent) {
                    temp = (ServerComponent)obj;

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

        // When no workspace server shares the scheduler's machine, this step is skipped and a null
        // workspace is returned without prompting.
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

        // If no workspace component was found before the failure, sc is still null here and the
        // login attempt uses that null component.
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
    MetaUtilities.setSessionContext(session);
    return true;
}

}
