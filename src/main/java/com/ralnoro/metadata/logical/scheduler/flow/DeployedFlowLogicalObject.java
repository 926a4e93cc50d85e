/*
 * Represents one deployed flow (a JFJob) as a logical object that can be deleted, renamed and
 * moved. Each operation opens its own temporary object store, builds the repository id from the
 * object id, and reloads the JFJob through MetaUtilities. Each operation disposes that store in a
 * finally block and ignores errors from dispose. Scheduler, remote and metadata errors become a
 * LogicalTypeException carrying only the message. Delete and rename also take the flow off its
 * scheduling server when it has been submitted.
 */
package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.MoveDisallowedCause;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.logical.scheduler.visuals.PromptUtilities;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class DeployedFlowLogicalObject extends LogicalObject implements MemberInterface {

  private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeployedFlowLogicalObject.class);

  /**
   * The type from the factory, kept so getIcon can ask it for the icon.
   */
  private TypeInterface m_type = null;

  public DeployedFlowLogicalObject(JFJob mdoDeployedFlow, DeployedFlowLogicalObjectFactory factory) throws RemoteException {
    super(mdoDeployedFlow, factory.getType(), factory.getFactory());
    m_type = factory.getType();
    // The usage version range this object declares itself compatible with, 1.0 to 2.0.
    setCompatibility(new UsageVersion(1, 0), new UsageVersion(2, 0));
  }

  /**
   * Returns true only when the server-side delete returns 0 and the changes are committed. A
   * declined prompt or any nonzero server result returns false.
   */
  public boolean delete(OperationUserInteractionInterface oui) throws LogicalTypeException {

    MdObjectStore tempstore = null;
    
    try {
      MdFactory factory = Utilities.getMdFactory(false);
      tempstore = factory.createObjectStore(null, "DeployedFlowDelete");

      // The repository id is the fixed prefix plus the first eight characters of the object id.
      // For example, an id starting ABCD1234 gives A0000001.ABCD1234. A shorter id makes substring
      // throw an unchecked exception, which is not converted.
      String repos = "A0000001." + super.getID().substring(0, 8);
 
      // lets get the mdo from the tempstore to use for deleting the actual DeployedFlow.
      JFJob jfjob = MetaUtilities.getJFJob(super.getID(), "<Templates><JFJob><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>", tempstore, repos);
      
      // -- for message
      oui.updateProgress(MetaUtilities.messageString(m_bundle.getString("DeployedFlowLogicalObject.Deleting.Msg.fmt"), jfjob.getName()));
      
      DeployedFlow flow = new DeployedFlow(jfjob, tempstore);
      int choice = 0;
      // The user is asked only when interaction is supported and getListofFlows is not empty, and
      // those flows are shown in the message. Otherwise choice stays 0, and only 0 lets the delete
      // go ahead.
      if ( oui.isUserInteractionSupported() ) {
        List<?> flows = flow.getListofFlows();
          if (flows.size() > 0 ) {
            choice = oui.displayMessage(m_bundle.getString("DeployedFlowLogicalObject.Deleting.Title.txt"), MetaUtilities.messageString(m_bundle.getString("DeployedFlowLogicalObject.Deleting.MessageText.fmt"), flow.getName(), flows), 3, OperationUserInteractionInterface.YES_NO_CANCEL_CHOICE_SET);
         }
      }
    
      if ( choice == 0) {
        
        // detach this flow from any flows that use it as a subflow
        flow.removeThisSubFlowFromAllFlows();
        
        // get the schedulerserver and remove this scheduled instance from it!
        PromptUtilities prompts  = new PromptUtilities();
               
        // setup interface 
        ServerUtilities serverUtil = new ServerUtilities(MetaUtilities.getSessionContext(), MetaUtilities.getUserContext());
        serverUtil.setPromptCallbackInterface(prompts);
        serverUtil.setDefaultMdStore(tempstore);
        serverUtil.setDefaultMdRepository(repos);
            
        // create specifics
        ServerFlowInfo info = new ServerFlowInfo(flow.getInfo(), serverUtil, prompts);
  
        // A submitted flow needs a server connection (result 1) and then deleteScheduledFlow
        // returning 0. The connection runs without prompts when the operation has no user
        // interaction. An unsubmitted flow needs only deleteUnscheduledFlow returning 0.
        if (info.isFlowSubmitted()) {
          if ( Utilities.connectToSchedlingServer(info, serverUtil, !oui.isUserInteractionSupported()) == 1 ) {
            if ( serverUtil.deleteScheduledFlow(info) == 0 ) {
              // Changes are committed without validation, and only after the server side reports
              // success.
              flow.commitChangesWithNoValidation();
              return true; // deleted
            }
          } 
          return false;
        }
        else {
          if ( serverUtil.deleteUnscheduledFlow(info) == 0 ) {
            flow.commitChangesWithNoValidation();
            return true; // deleted
          } 
          return false;
        }
      } else
        return false; // not deleted
    } catch (SchedulerException se) {
      LogicalTypeException lte = new LogicalTypeException( se.getMessage() );
      throw lte;
    } catch (RemoteException re) {
      LogicalTypeException lte = new LogicalTypeException( re.getMessage() );
      throw lte;      
    } catch (MdException mde) {
      LogicalTypeException lte = new LogicalTypeException( mde.getMessage() );
      throw lte;      
    } finally {
      // Errors from dispose are swallowed, so they cannot replace the method's result or its
      // exception.
      if (tempstore != null) {
        try {
          tempstore.dispose();
        } catch (RemoteException e) {}
      }
    }
  }

  /**
   * An unchanged name returns before any store is opened.
   */
  public void rename(String newName, OperationUserInteractionInterface oui) throws LogicalTypeException {
    // name unchanged - nothing to do
    if ( newName.equals(getName()) )
      return;
    
    MdObjectStore tempstore = null;
    
    try {

      MdFactory factory = Utilities.getMdFactory(false);
      tempstore = factory.createObjectStore(null, "DeployedFlowRename");

      // --- SETUP ...
      String repos = "A0000001." + super.getID().substring(0, 8);
      JFJob jfjob = MetaUtilities.getJFJob(super.getID(), tempstore, repos);
      oui.updateProgress(MetaUtilities.messageString(m_bundle.getString("DeployedFlowLogicalObject.Renaming.Msg.fmt"), jfjob.getName(), newName));
      // ---------------------------------------------------------------
      // ---
      // ---  check whether the scheduled state?
      // ---
      // ---------------------------------------------------------------

      boolean doit = true;
      // A submitted flow is taken off the server only when the user answers 0. Any other answer
      // cancels the rename. Without interaction, the stack trace of a new exception is printed and
      // the rename still goes ahead with the server untouched.
      if (DeployedFlow.isFlowSubmitted(jfjob)) {
        if (oui.isUserInteractionSupported()) {
          int response = oui.displayMessage(m_bundle.getString("DeployedFlowLogicalObject.Renaming.Title.txt"), m_bundle.getString("DeployedFlowLogicalObject.FlowSubmitted.Remove.txt"), 3, OperationUserInteractionInterface.YES_NO_CANCEL_CHOICE_SET);
          if ( 0 == response) {

            // do it
            DeployedFlow flow = new DeployedFlow(jfjob, tempstore);
            
            try {
              Scheduler scheduler = flow.getSchedulingServer();
              boolean rc = scheduler.connectToSchedulingServer(new PromptUtilities());
              // Because of the short-circuit, removeFlow is not tried when the connection fails.
              // Either failure only shows a message, and the run-now cleanup and the rename still
              // go ahead.
              if (!rc || !scheduler.removeFlow(flow.getInfo()))
                oui.displayMessage(m_bundle.getString("DeployedFlowLogicalObject.Renaming.Title.txt"),m_bundle.getString("DeployedFlowLogicalObject.UnableToRemoveFromScheduler.txt"), 1, OperationUserInteractionInterface.OK_CHOICE_SET);
              
              // -- remove any run-now instance
              String flowname = scheduler.genFlowName(flow.getInfo());
              // The run-now instance is removed only when its generated name differs from the flow
              // name. Its errors are logged at debug level only.
              String runnowname = scheduler.runNowName(flowname);
              if (flowname.compareTo(runnowname) != 0)
                try {
                  scheduler.removeFlow(runnowname);
                } catch (com.ralnoro.scheduler.model.SchedulerException se) {
                  Workspace.getDefaultLogger().debug(se.getMessage());
                }
            } catch (UnsupportedOperationException ex) {
              oui.displayMessage(m_bundle.getString("DeployedFlowLogicalObject.Renaming.Title.txt"),m_bundle.getString("DeployedFlowLogicalObject.UnableToRemoveFromScheduler.txt"), 1, OperationUserInteractionInterface.OK_CHOICE_SET);              
            } catch (com.ralnoro.scheduler.model.SchedulerException ex) {
              oui.displayMessage(m_bundle.getString("DeployedFlowLogicalObject.Renaming.Title.txt"),m_bundle.getString("DeployedFlowLogicalObject.UnableToRemoveFromScheduler.txt"), 1, OperationUserInteractionInterface.OK_CHOICE_SET);
            }
            // The flag is cleared once the user has agreed, even if removal from the server
            // failed.
            flow.setFlowSubmitted(false);
            doit = true;
          } else
            doit = false;
        } else {
          // cannot remove it from the scheduling server without interaction - rename it anyway
          RuntimeException ex = new RuntimeException(m_bundle.getString("DeployedFlowLogicalObject.UnableToRemoveFromScheduler.txt"));
          ex.printStackTrace();
          doit = true;
        }
      } else 
        doit = true; // not submitted - easy call.
            
      if ( doit ) {
        // The new name is written straight to the JFJob and saved with updateMetadataAll. refresh
        // then reloads this logical object from that job.
        jfjob.setName(newName);
        jfjob.updateMetadataAll();
        refresh(jfjob); // refresh the current logical object ...!
      }
      
    } catch (SchedulerException se) {
      LogicalTypeException lte = new LogicalTypeException( se.getMessage() );
      throw lte;
    } catch (RemoteException re) {
      LogicalTypeException lte = new LogicalTypeException( re.getMessage() );
      throw lte;      
    } catch (MdException mde) {
      LogicalTypeException lte = new LogicalTypeException( mde.getMessage() );
      throw lte;      
    } finally {
      if (tempstore != null) {
        try {
          tempstore.dispose();
        } catch (RemoteException e) {}
      }
    }
  }

  public void move(FolderInterface targetFolder) throws LogicalTypeException, RemoteException {

    // A disallowed move throws an unchecked exception before any store is opened. That exception
    // is not turned into a LogicalTypeException.
    MoveDisallowedCause cause = checkMoveAllowed(targetFolder);
    if ( cause != null )
      throw new UnsupportedOperationException(cause.toString());

    MdObjectStore tempstore = null;
    
    try {
      MdFactory factory = Utilities.getMdFactory(false);
      tempstore = factory.createObjectStore(null, "DeployedFlowDelete");

      String repos = "A0000001." + super.getID().substring(0, 8);
 
      // lets get the mdo from the tempstore to use for moving the actual DeployedFlow.
      JFJob jfjob = MetaUtilities.getJFJob(super.getID(), "<Templates><JFJob><ComputeLocations/><TargetSpecifications/><Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>", tempstore, repos);
      DeployedFlow flow = new DeployedFlow(jfjob, tempstore);

      // The target folder is resolved in the same temporary store the flow was loaded from.
      Tree target = UtilMetadata.getJOMAObjectFromLogicalObject(targetFolder, tempstore);
      flow.setFolder(target); // set it  
      // Committed without validation, then this object is refreshed from the job.
      flow.commitChangesWithNoValidation();
       
      refresh(jfjob); // refresh the current logical object ...!
      
    } catch (SchedulerException se) {
      LogicalTypeException lte = new LogicalTypeException( se.getMessage() );
      throw lte;
    } catch (RemoteException re) {
      LogicalTypeException lte = new LogicalTypeException( re.getMessage() );
      throw lte;      
    } catch (MdException mde) {
      LogicalTypeException lte = new LogicalTypeException( mde.getMessage() );
      throw lte;      
    } finally {
      if (tempstore != null) {
        try {
          tempstore.dispose();
        } catch (RemoteException e) {}
      }
    }
  }

  public Icon getIcon() {
    // The type's icon at index 1 is used.
    return m_type.getIcon(1);
  }

}
