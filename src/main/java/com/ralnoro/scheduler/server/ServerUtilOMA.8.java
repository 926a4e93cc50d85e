package com.ralnoro.scheduler.server;
import com.ralnoro.filter.model.FilterRule;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.SyncStep;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.JobEvent;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.IWorkspaceServer;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.connection.FatalConnectionFactoryException;
import com.ralnoro.services.connection.InvalidCredentialsException;
import com.ralnoro.services.user.CallbackCancelledException;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

public class ServerUtilOMA implements ServerUtilInterface, MdFactoryListener
{
private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);
  private static final Logger LOGGER = Logger.getLogger(ServerUtilOMA.class);
  
  private MdFactory     m_defaultMdFactory;
  private MdObjectStore m_defaultMdStore;
  private String        m_defaultMdRepository;
  private String        m_defaultMdRepositoryId;
  
  //
  // === For All Jobs ===
  //
  
  public String getLogfile(ServerJobInfo job, ServerFlowInfo flow, IWorkspace workspace) throws SchedulerException
  {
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
  
  /**
   * Any lookup failure, including a job that is not deployed, yields null rather than an error.
   */
  public String getJCLFile(ServerJobInfo job)
  {
    try {
      DeployedJob djob = null;
      
      // A job not yet backed by a deployed job is first loaded through generateAllInformation,
      // which is expected to set m_object.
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
      
      // The extension is appended with exactly one dot whether or not it already starts with one,
      // so "sas" and ".sas" both give "name.sas".
      if (jclExt != null && jclExt.length() > 0)
        if (jclExt.startsWith("."))
          jclName += jclExt;
        else
          jclName += "." + jclExt;

      String directory = null;
      // Only the first associated directory is used; with none, the path is built from the name
      // alone.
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
  
  /**
   * Any metadata or remote failure is reported as not redeployable.
   */
  public boolean isRedeployable(JobInfo jinfo, boolean schmgr)
  {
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
        // A user-defined scheduler job or user-written code job is redeployable only with at least
        // one source code entry; a terminal job always is. A null transform role throws and is not
        // caught here.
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
    boolean rc = false;

    try {
      String repos = m_defaultMdRepository;  // As default
      // A missing or unreachable folder is not an error here; the default repository from above is
      // kept.
      try {
        Tree folder = MetaUtilities.getFolder(jinfo.getLocation(), m_defaultMdStore, m_defaultMdRepository);
        // If there is a folder for this job, use its repository
        if (folder != null) {
          // The first 8 characters of a folder id name its repository, so the job is committed
          // next to its folder instead of in the default repository.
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
      DeployedJob djob = new DeployedJob(jinfo, flowname, getDefaultMdStore(), getDefaultMdRepository());
      if (!djob.commitChangesWithNoValidation())
        throw new SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.UnableToWrite.txt"));
    }
    catch(RemoteException e) {
      e.printStackTrace();
    }
    catch(MdException e) {
      e.printStackTrace();
    }
  }
  
  public void validateCmdlineForDeployedJobs()
  {
    // Save the old flag and turn on the flag
    // for allowing the flow prefix in the logname
    boolean flag = CommandUtilities.m_allowFlowPrefix;
    // The flag is global, so its old value is saved first and restored in the finally block even
    // when metadata access fails.
    CommandUtilities.setAllowFlowPrefixForLogfile(true);
    try {
      String selectXML = "<XMLSELECT " +
          "search=\"*[JobActivities/*" + "TransformationActivity]\"/>" +
          "<Templates><JFJob><JobActivities/><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><Steps/><AssociatedJob/><SourceCode/><SourceSpecifications/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>";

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
        
        // Only the first activity of each flow is inspected; a flow with no activity ends the
        // whole pass through the outer exception handlers.
        TransformationActivity activity = (TransformationActivity) flow.getJobActivities().get(0);
        Iterator i = activity.getSteps().iterator();
        
        while (i.hasNext()) {
          TransformationStep step = (TransformationStep) i.next();
          
          if (step instanceof SyncStep)
            continue;
          
          JFJob jfjob = null;
          
          try {
            jfjob = (JFJob) step.getTransformations().get(0);
            // The step name is refreshed from its job before the subflow check, so subflow steps
            // are renamed too.
            step.setName(JobEvent.getName(jfjob));
            
            // Subflow steps keep any command line property they have.
            if (step.getTransformRole().equalsIgnoreCase("FLOW"))
              continue; // skip the subflow

            String cmdline = DeployedJob.getCmdLineProperty(step);
            
            if (cmdline != null) {
              String derived1 = CommandUtilities.getCommandLine(jfjob, flowname);
              String derived2 = CommandUtilities.getCommandLine(jfjob, null);
              
              // A stored command line equal to one the generator produces, with or without the
              // flow prefix on the log name, carries no extra information and is removed so it
              // will be regenerated.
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
      CommandUtilities.setAllowFlowPrefixForLogfile(flag);
    }
  }

  public boolean deleteDeployedJobFromMetadata(String id) throws SchedulerException
  {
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
    List<DirectoryInfo> list = new ArrayList<DirectoryInfo>();
    
    try {
      ServerContext sc = getSASAppServer(appserver);
      
      // Only Directory entries among the server's data packages are returned; on failure the
      // entries collected so far are returned.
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
  
  /**
   * A throwaway object store is used so the lookup leaves the shared store untouched; it is
   * disposed in every path. Any failure leaves the answer as unique.
   */
  public boolean isUniqueDirectory(String name)
  {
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
    try {
      // Deletion is allowed when no object depends on the directory; otherwise each associated
      // object is logged for diagnosis and false is returned.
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
  
  /**
   * The same deletability check is repeated here so a directory still in use is never deleted even
   * without a prior okayToDeleteDirectory call.
   */
  public boolean deleteDirectory(DirectoryInfo info)
  {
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
  
  private static boolean matchJobCountCriteria(JFJob flow, FilterRule rule) throws MdException, RemoteException
  {
    TransformationActivity activity = (TransformationActivity) flow.getJobActivities().get(0);

    // Guards a null first entry only; an empty activity list throws to the caller instead.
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
        // A step with no transformations lands in the handler below with jfjob still null, and
        // counts only if the association lookup reports a nonzero count.
        jfjob = (JFJob) step.getTransformations().get(0);
        
        if (jfjob == null)
          continue;
        
        String role = jfjob.getTransformRole();
        
        // Jobs and flows marked for deletion are not counted.
        if (role.compareTo("SCHEDULER_FLOW_DELETE") == 0 || role.compareTo("SCHEDULER_JOB_DELETE") == 0)
          continue;
      }
      catch (ArrayIndexOutOfBoundsException e) {
        MdFactory factory = step.getObjectStore().getFactory();
        int c = factory.getSecurityUtil().getAssociationCountForObject(jfjob, "AssociatedJob");
        if (c == 0)
          continue;
      }
      
      count++;
    }
    
    try {
      // A rule value that is not an integer falls to the final return, so the job is treated as
      // not matching rather than failing the filter.
      int value = Integer.parseInt(rule.getValue());
      // Conditions 4 to 7 are strict greater, strict less, equal and not equal against the counted
      // jobs; any other condition never matches. With 3 counted jobs and value 2, condition 4
      // matches and condition 5 does not.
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
    try {
      ServerComponent appsrv = getSASAppServer(appserver);
      // The same class identifier is used both to find the connection and to open the workspace,
      // so both must name the same server type.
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
    IWorkspace iworkspace = null;

    try {
      ServerContext context = IWorkspaceServer.getServerContext(sc);
      
      try {
        ServerComponent workspace = IWorkspaceServer.getWorkspace(context, "440196D4-90F0-11D0-9F41-00A024BB830C");
        if (workspace == null)
          throw new SchedulerException(MetaUtilities.messageString(
              m_bundle.getString("ServerUtilities.ErrorMsg.NoWorkspaceServer.fmt"),
              sc.getName()));

        // Only the first source connection of the workspace is used; an empty list throws rather
        // than reaching the null check.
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
    // The factory is rebuilt on reset or first use; the store and repository are replaced whenever
    // a factory exists, and failures leave the previous store in place.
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

} // end of class ServerUtilOMA
