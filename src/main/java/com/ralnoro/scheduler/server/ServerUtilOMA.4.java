package com.ralnoro.scheduler.server;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdSecurityUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.oma.SubmitFlow;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.ip.DIPServiceProxy;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SortedSet;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.CurrentPackage.NoContext;

/**
 * Utility class to use with OMA and for doing general work with flow and jobs.
 *
 */

public class ServerUtilOMA
             implements ServerUtilInterface, MdFactoryListener
{
  private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilOMA.class);

  // for querying the server
  private PromptCallbackInterface m_prompt;
  // needed for metadata connections
  private MdFactory m_defaultMdFactory;
  // default repository used for looking up items
  private MdObjectStore m_defaultMdStore;
  private String m_defaultMdRepository;
  private String m_defaultMdRepositoryId;

  /* (non-Javadoc)
   * @see com.ralnoro.scheduler.server.ServerUtilInterface#updateDeployedFlow(com.ralnoro.scheduler.server.ServerFlowInfo)
   */
  public boolean updateDeployedFlow(ServerFlowInfo finfo) throws SchedulerException
  {
    try {
      //get the FlowInfo object from the ServerFlowInfo
      FlowInfo info = finfo.getInfo();
      DeployedFlow flow = null;
      // Looks up the stored job by id to learn its current name before any change is made.
      JFJob jfjob = MetaUtilities.getJFJob(finfo.getId(), m_defaultMdStore, m_defaultMdRepositoryId);
      String oldname = "";
      oldname = (jfjob != null) ? jfjob.getName() : "";
      // A rename is detected by comparing the stored job name with the requested one; when no job
      // is found the old name is empty, so any non-empty new name counts as a change.
      if (oldname.compareTo(finfo.getName()) != 0) {
        // Uniqueness is checked only on a rename; isUniqueFlow returns true on metadata errors, so
        // a lookup failure never blocks the update.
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
            // Stays true unless removeFlow reports success or the scheduler does not support
            // removal; when the scheduler is not connected nothing is attempted and the flag stays
            // set.
            boolean notRemoved = true;
            // Rebuilds the flow info under the old name so genFlowName yields the name the flow
            // was stored under in the scheduler, not the new one.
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
            // A scheduler may keep a separate run-now copy of the flow; it is removed only when
            // its name differs from the regular one, so the same entry is never removed twice.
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
            // The rename is committed before throwing, so metadata holds the new name even though
            // the old entry may still be in the scheduler; callers see the failure only through
            // the exception.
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
          // Reached only when the old entry was removed or removal is unsupported; the deployed
          // flow is rebuilt from the updated info against the same scheduler.
          flow.resetFromInfo(info, null, scheduler);
        } // end if workflow has been scheduled
        else { // if this is a new flow that hasn't been scheduled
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

      // A separate object store is used so the commit does not touch objects cached in the default
      // store; it is disposed only when the commit returns normally, and an exception skips the
      // dispose.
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
    FlowInfo   info      = flow.getInfo();
    Scheduler  scheduler = getSchedulingServer(info.getScheduler());
    // The flow is scheduled first; metadata is updated only after scheduling returns without an
    // exception.
    SchedulerResultSet rc = SubmitFlow.ScheduleFlow(info, scheduler, modified, errorOnDelete);

    // The deployed flow is used only once its data has been gathered; otherwise the flow info is
    // committed directly to the metadata server.
    DeployedFlow dflow = (flow.isDataGathered()) ? flow.getDeployedFlow() : null;
    if (dflow != null) {
      dflow.updateInfoAfterScheduled(info);
    } else {
      // no deployed flow gathered yet, so commit the flow info to the metadata server
      flow.commitChangesToOMR();
    }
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
    DeployedFlow dflow = flow.getDeployedFlow();
    try {
      // Any exception, including a null deployed flow, is printed and reported as false.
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
    Root obj = flow.getMetadataObject(null);
    if (obj instanceof JFJob) {
      JFJob jfjob = (JFJob)obj;
      try {
        // A flow left with the delete role by a failed delete is set back to the normal flow role
        // so it can be used again; other roles are left as they are.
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
    // Returns true when the object is not a JFJob or its role needed no change.
    return true;
  }

  public boolean isUniqueFlow(String name, String id)
  {
    List<JFJob> list = null;
    MdObjectStore tempStore = null;
    try {
      // A temporary store keeps the lookup results out of the default store; the finally block
      // disposes it and clears the list on every exit path.
      tempStore = m_defaultMdFactory.createObjectStore();
      list = MetaUtilities.getJFJobList(name,
                                        true,
                                        tempStore,
                                        m_defaultMdRepositoryId);
      if (list.size() > 0) {
        for (int i=0; i<list.size(); i++) {
          // Ids are compared ignoring case; a match on the flow's own id is not a conflict, so a
          // flow can keep its own name.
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
      Tree folder = MetaUtilities.getFolder(sasfolder,
                                            getDefaultMdStore(),
                                            getDefaultMdRepository());
      // The security utility comes from the factory that owns the folder's store; any lookup or
      // metadata error yields false, meaning no write permission.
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
    DeployedFlow main = null;
    if (flow.m_object instanceof DeployedFlow)
      main = (DeployedFlow)flow.m_object;

    // When the flow has a deployed object the job is removed through it directly; otherwise it is
    // removed from the flow info, which is then committed in full.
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
      // The member has no deployed object or is neither a job nor a flow, so nothing is removed.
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

  /**
   * Errors are wrapped in SchedulerException; on success false is always returned.
   */
  public boolean removeFromAllFlows(ServerInfoInterface info) throws SchedulerException
  {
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
    // False is returned even when removal succeeded.
    return false;
  }

  public boolean updateTriggers(ServerFlowInfo flow) throws SchedulerException
  {
    if (flow.m_object instanceof DeployedFlow)
      return ((DeployedFlow)flow.m_object).checkInfoAfterSelectingTriggers(flow.m_info);
    return false;
  }

  public void checkCircularDependencies(FlowInfo flow, String id) throws SchedulerException
  {
    try {
      // The circular check runs against a temporary store; a circular path found is thrown as
      // InvalidParameterException carrying that path, which callers receive outside the
      // SchedulerException contract.
      MdObjectStore tempstore = m_defaultMdFactory.createObjectStore(null, "checkCircularLogic");
      String path = DeployedFlow.hasCircularLogic(flow.getId(),
                                                  id,
                                                  tempstore,
                                                  m_defaultMdRepositoryId);
      // The temporary store is disposed only when the check returns normally.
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
    return getDeployedJobs(filter, false);
  }

  public List<JobInfo> getDeployedJobs(List<?> filter, boolean displayOnly) throws SchedulerException
  {
    List<JobInfo> joblist = new ArrayList<JobInfo>();
    try {
      // Each element of the returned list is cast to JobInfo, so an element of another type throws
      // ClassCastException.
      List<?> list = MetaUtilities.getDeployedJobs(m_defaultMdStore, m_defaultMdRepositoryId, displayOnly);
      int listsize = list.size();
      for (int i=0; i<listsize; i++) {
        JobInfo job = (JobInfo)list.get(i);
        // The filter lists job names to leave out; a null filter keeps every job.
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
    String flowid = flow.getId();
    List<DisplayInfo> list = new ArrayList<DisplayInfo>();
    try {
      // The repository returns both jobs and subflows; each is wrapped in its own server type, and
      // anything else is skipped.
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
    List<String> exclude = new ArrayList<String>();
    // Names of items already in the flow are excluded from the available list.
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
    // Null when the lookup fails.
    return avail;
  }

  public void setJobListInFlow(FlowInfo info)
  {
    try {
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
    ServerJobInfo job = null;
    try {
      // Returns null when the job cannot be loaded, never a partial object.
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
      // Errors from looking up the folder, including the folder not being found, are reported as
      // SchedulerException instead of false.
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

}
