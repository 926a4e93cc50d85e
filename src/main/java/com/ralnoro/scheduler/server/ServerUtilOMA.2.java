package com.ralnoro.scheduler.server;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener {

    private PromptCallbackInterface m_prompt;

    // Repository 
    private MdFactory m_defaultMdFactory;
    private MdObjectStore m_defaultMdStore;
    private String m_defaultMdRepositoryId;

    @Override
    public String getUserID(UserContextInterface uc) throws SchedulerException {
        // Precedence runs from the identity name, to the repository Person name, to the first
        // Login's user id. "unknown" is returned only when uc has no person.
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
            String folder = name;
            String path="/";
            // Splits the last path segment off as the folder name. For "a/b/c" this gives folder
            // "c" and path "/a/b", with a leading slash added when absent. A name without a slash
            // is looked up under "/".
            int lastslash = name.lastIndexOf("/");
            if (lastslash > -1) {
                folder=name.substring(lastslash+1);
                path=name.substring(0, lastslash);
                if (!path.startsWith("/")) path="/"+path;      
            }
            SASFolder sasfolder = new SASFolder(folder, path);
            Tree tree = MetaUtilities.getFolder(sasfolder, m_defaultMdStore, m_defaultMdRepositoryId);
            sasfolder.setId(tree.getId());
            return sasfolder;
        } catch (RemoteException e1) {
        } catch (NotFound e1) {
        } catch (NoContext e1) {
        } catch (MdException e1) {
        }
        // Any lookup failure, including a folder that does not exist, yields null.
        return null;
    }

    @Override
    public void setDefaultFolder(String defaultDefaultFolder) {
        boolean createFolder = false;

        // The default folder is created only when the lookup reports NotFound, either directly or
        // as the cause of NoContext. Other errors leave it alone.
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
            MdOMIUtil util = getDefaultMdFactory().getOMIUtil();
            String domain = user.getAuthServer().getDomain();
            UserIdentityInterface ident = user.getIdentityByDomain(domain);
            // When no identity exists for the auth server's domain, the resolved user id is used;
            // otherwise the identity's credential is taken as the user name.
            String userName=(ident==null) ? user.getResolvedUserId() : (String)ident.getCredential();
            
            // look up the user's My Folder.
            Tree tree =
                util.getUserHomeFolder(
                    getDefaultMdStore(),
                    userName,
                    "My Folder",
                    "",
                    8584);
            
            String path=MetaUtilities.getFolderLocation(tree);
            int i = path.lastIndexOf("My Folder");
            // Strips "My Folder" and the separator before it so that path names the parent. For
            // "/Users/u/My Folder" this gives "/Users/u". If the match is at index 0, the path is
            // left unchanged.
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
            ServerComponent sc = MetaUtilities.getBatchServerComponent(batchserver, getDefaultMdStore(), getDefaultMdRepository());
            return MetaUtilities.getDirectoryPaths(sc);
        } catch (Exception ex) {
            if (MetaUtilities.isDebug()) ex.printStackTrace();
            return null;
        }
    }

    @Override
    public FileInfo getSourceCodes(DisplayInfo job) {
        return DeployedJob.getSourceCodes(job, getDefaultMdStore(), getDefaultMdRepository());
    }

    @Override
    public String createFullPath(FileInfo file, BatchServerInfo binfo) {
        try {
            ServerComponent batchserver = MetaUtilities.getBatchServerComponent(binfo, getDefaultMdStore(), getDefaultMdRepository());
            return CommandUtilities.createFullPath(file.getPath(), file.getName(), CommandUtilities.getTargetOSForBatchServer(batchserver));
        } catch (MdException ex) {
            return null;
        } catch (RemoteException ex) {
            return null;
        }
    }

    @Override
    public String uniqueName(String name, String[] excludelist) {
        final int MAXAUTONUMBER = 1000;
        final int MAXDIGITS = 3;

        String unique = name;
        int count = 0;
        MdObjectStore tempStore=null;
        try {
            // A separate object store is used for the existence checks and disposed in finally, so
            // lookups do not populate the default store.
            MdFactory factory = getDefaultMdStore().getFactory();
            tempStore = factory.createObjectStore();
            String repos= getDefaultMdRepository();
            boolean jobexists = MetaUtilities.doesJobExist(unique, tempStore, repos);
            // Tries name000, name001 and onward up to name999. MAXDIGITS pads and caps the suffix
            // at three digits, for example count 7 gives "job007". A candidate is rejected if a
            // job by that name exists or it appears in excludelist.
            while (jobexists && count < MAXAUTONUMBER) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumIntegerDigits(MAXDIGITS);
                nf.setMinimumIntegerDigits(MAXDIGITS);
                unique = name+nf.format(count++);
                jobexists = MetaUtilities.doesJobExist(unique, tempStore, repos);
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

        // If every suffix up to 999 is taken, null is returned. The unsuffixed name is returned
        // when it was free at the start.
        if (count < MAXAUTONUMBER) {
            return unique;
        } else {
            return null;
        }
    }
    
    @Override
    public List<JobInfo> getAllJobsAndFlows(boolean readFromServer) {
        
        try {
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
            // Prefers the explicitly set factory and falls back to the default store's factory.
            // null means no repository connection is available yet.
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
        if (info instanceof ServerFlowInfo) {
            List<ServerFlowInfo> flows = new ArrayList<ServerFlowInfo>();

            ServerFlowInfo flow = (ServerFlowInfo)info;
            // Missing deployment data is built on demand. If that fails, m_object stays null and
            // null is returned.
            if (flow.m_object == null) {
                generateAllInformation(info);
            }
            DeployedFlow dflow = (DeployedFlow)flow.m_object;

            if (dflow != null) {
                try {
                    for (Iterator<?> i=dflow.getListofFlows().iterator(); i.hasNext(); ) {
                        JFJob jfjob=(JFJob)i.next();
    
                        try {
                            // Each subflow is wrapped in its own DeployedFlow. A subflow that
                            // fails to convert is skipped, so the list may be shorter than the
                            // metadata's.
                            FlowInfo finfo = new DeployedFlow(jfjob, (MdObjectStore)jfjob.getObjectStore()).getInfo();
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
                    // For a job, each containing flow is summarised from its JFJob without
                    // building a DeployedFlow: name, submission state, scheduled user and queue.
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
        // A clean flow is not touched and false is returned. A dirty flow without deployment data
        // is rebuilt via generateAllInformation, which reports success as a non-null result.
        if (flow.isDirty()) {
            try {
                Object o = flow.m_object;
                if (o instanceof DeployedFlow) {
                    DeployedFlow dflow = (DeployedFlow)o;
                    FlowInfo info = flow.getInfo();
                    Scheduler sch = dflow.getSchedulingServer();
                    // Falls back to looking up the scheduler named in the info when the deployed
                    // flow carries none.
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
                if (flow.isDirty()){
                    String repos = getDefaultMdRepository();
                    // The repository id is trimmed past its first nine characters when longer than
                    // eight; for an id of the form "A0000001.xxxxxxxx" this leaves "xxxxxxxx".
                    // DeployedFlow is then built with the trimmed form, while the default store
                    // calls elsewhere use the full id.
                    if (repos.length() > 8) {
                        repos = repos.substring(9);
                    }

                    if (dflow != null) {
                        Scheduler sch = dflow.getSchedulingServer();
                        // sch is dereferenced without a null check, so a DeployedFlow reaching
                        // this branch is expected to already carry a scheduling server.
                        String oldId = (sch.getServerComponent() != null ?sch.getServerComponent().getId() : null);
                        String newId= (info.getScheduler() != null ? info.getScheduler().getId() : null);
                        // The existing DeployedFlow is reused only when both the old and the new
                        // scheduler ids are known and equal; any change or missing id replaces it
                        // with a fresh DeployedFlow bound to the new info.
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
                    // A clean flow is always reloaded from metadata by id; the template lists the
                    // associations fetched for the job and its steps, dependencies and events so
                    // that DeployedFlow can be built without further lookups.
                    JFJob jfjob=MetaUtilities.getJFJob(
                        flow.getId(),
                        "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob>"+
                        "<TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>",
                        getDefaultMdStore(),
                        getDefaultMdRepository());
                    dflow = new DeployedFlow(jfjob, (MdObjectStore)jfjob.getObjectStore(), scheduler);
                    flow.m_object = dflow;
                    // After reloading, info is replaced by the DeployedFlow's view so that m_info
                    // reflects the stored metadata, not the caller's copy.
                    info = dflow.getInfo();
                }
                // The dirty state is cleared against the current id so that the next call takes
                // the clean path unless the caller edits info again.
                if (info != null) {
                    info.resetDirty(info.getId());
                }
                flow.m_info=info;
                // Member jobs and subflows that report errors are passed back to the flow so it
                // can re-check its associations; other member types are ignored.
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
                // Same trimming as for flows: ids longer than eight characters lose their first
                // nine characters, so repos holds only the part after the dot-separated prefix.
                if (repos.length() > 8) {
                    repos = repos.substring(9);
                } 
                    
                // get the flow name if it exists.
                ServerFlowInfo flow = job.m_flow;
                String flowname = (flow != null ? flow.getName() : null);

                if (o instanceof DeployedJob) {
                    djob = (DeployedJob)o;
                } else if (info instanceof JobInfo) {
                    // A display-only JobInfo is read from metadata by id rather than deployed from
                    // the info; non-JobInfo displays take the same read-only path below.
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
        Date rc = null;
        if (serverinfo instanceof ServerFlowInfo) {
            DeployedFlow dflow = null;
            ServerFlowInfo flow = (ServerFlowInfo)serverinfo;
            Object o = flow.m_object;
            if (o instanceof DeployedFlow) {
                dflow=(DeployedFlow)o;
            } 
           
            // Uses the cached deployment when present; otherwise the JFJob is read by id and
            // failures leave the result null.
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
}
