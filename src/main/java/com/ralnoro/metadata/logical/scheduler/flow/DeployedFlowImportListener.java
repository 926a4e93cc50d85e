/*
 * Imports deployed flows during metadata promotion and, where allowed, puts them back on a
 * scheduling server. The framework calls initialize first, which registers this listener for
 * notifications and opens the object store shared by the later steps. analyzeObjectsToImport then
 * records the properties of each flow being replaced in m_propertyMap, and importContent reads
 * them back to keep the old submitted state. updateConnectionPoints checks for duplicate names and
 * fills in missing flow targets. Notification event 200 flushes and releases the shared store.
 * Return codes are 0 for success, 4 for a warning and 8 for an error.
 */
package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.logical.scheduler.job.DeployedJobConnectionType;
import com.ralnoro.metadata.logical.scheduler.schedulingservers.SchedulingServerConnectionType;
import com.ralnoro.metadata.logical.scheduler.visuals.PromptUtilities;
import com.ralnoro.metadata.logical.scheduler.visuals.ScheduleFlowAction;
import com.ralnoro.metadata.logical.server.FilePathSubstitutionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPoint;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ContentHelper;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.NotificationEvent;
import com.ralnoro.metadata.promotion.NotificationListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.services.TransportException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class DeployedFlowImportListener extends AbstractImportListener implements NotificationListener {
  /**
   * Localized texts for the exception, warning and info messages raised below.
   */
  private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(DeployedFlowImportListener.class);

  /**
   * Connection kinds this type takes part in: scheduling servers, deployed flows and deployed
   * jobs.
   */
  protected static final Class[] CONNECTION_TYPES = {SchedulingServerConnectionType.class, DeployedFlowConnectionType.class, DeployedJobConnectionType.class};

  private ContentHelper      m_contentHelper;
  /**
   * Filled only for items being replaced, by analyzeObjectsToImport, before the import overwrites
   * them; importContent reads it by the same target id to restore the SUBMITTED state.
   */
  private HashMap<String, AssociationList>    m_propertyMap; // flowid / AssociationList

  /**
   * Shared store for lookups across the import steps; set to null once notify handles event 200.
   */
  private MdObjectStore      m_store;
  private String             m_repos;

  public DeployedFlowImportListener(TransportableTypeInterface type) {
    super(type);
  }

  public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type) {
    return new DeployedFlowImportItem(name, id, type);
  }

  public Class[] getConnectionTypes() {
    return CONNECTION_TYPES;
  }

  /**
   * Must run before the analyze and import steps, because they use m_store, m_repos and
   * m_propertyMap without null checks.
   */
  public void initialize(ImportOperationInterface operation) {
    operation.addNotificationListener(this);
    m_contentHelper = new ContentHelper();
    m_propertyMap = new HashMap<String, AssociationList>();
    
    m_repos = operation.getRepositoryID();
    try {
      // A private store is tried first. If that fails remotely, the operation's own store is used.
      // If that fails too, the error is logged and m_store stays null.
      m_store = operation.getStore().getFactory().createObjectStore(null, "DeployedFlowImportListener");
    } catch (RemoteException e) {
      try {
        m_store = operation.getStore();
      } catch (RemoteException e2) {
        operation.getLogger().error(e2.toString(), e2);
      }
    }
  }

  // --
  // -- we provide a mechanism to replace a file location within a flow's specifications   
  // --
  public Class[] getSubstitutionTypes() {
    return new Class[] { FilePathSubstitutionType.class };
  }
  

  public int analyzeObjectsToImport(ImportOperationInterface importHandler, List objects) throws MetadataPromotionException {
    
    // Project repositories are refused before any item is looked at.
    if (importHandler.isProjectRepository()) {
      throw new MetadataPromotionException(m_bundle.getString("DeployedFlowImportListener.ProjectRepos.txt"));
    }
    
    int rc = 0;
    
    // Only for package files older than 9200: each ServerComponent connection point that
    // SchedulingServerConnectionType accepts as a scheduler is given a user-defined ServerType
    // property of Scheduler.
    if (importHandler.getPackageFileVersion() < 9200) {
      ConnectionManagerInterface manager;
      try {
        manager = importHandler.getConnectionManager();
      } catch (RemoteException e) {
        throw new MetadataPromotionException(e);
      }
      List<?> schedulerConnectionPoints = manager.getConnections(ConnectionObjectType.MetadataType, "ServerComponent");
      for (Iterator<?> iter = schedulerConnectionPoints.iterator(); iter.hasNext();) {
        ConnectionPointInterface pt = (ConnectionPointInterface) iter.next();
        if (SchedulingServerConnectionType.isScheduler(pt))
          pt.addUserDefinedProperty("ServerType", "Scheduler");
      }
    }
    
    int type = importHandler.getPromotionType();

    for (Iterator<?> i=objects.iterator(); i.hasNext();) {
      DeployedFlowImportItem importItem = (DeployedFlowImportItem)i.next();
      
      // The current properties are read now, while the target still holds the old flow. A failure
      // logs the error and sets rc to 8, but the remaining items are still analyzed.
      if (importItem.getImportState() == 2) { // replacing
        String targetId = importItem.getTargetID();
        try {
          JFJob jfjob = MetaUtilities.getJFJob(targetId, m_store, m_repos);
          m_propertyMap.put(targetId, jfjob.getProperties() );
        } catch (com.ralnoro.scheduler.model.SchedulerException se) {
          importHandler.getLogger().error(se.toString(), se);
          rc = 8;
        } catch (Exception e) {
          importHandler.getLogger().error(e.toString(), e);
          rc = 8;
        }
      }
      
      // Promotion types 2 and 3 turn scheduling off for every item; importContent tests the same
      // two types again when it sets the submitted flag.
      if ( type == 2 ||
           type == 3 ) { // do not schedule these!
        importItem.setSchedule(false);
      }
    }
    return rc;
  }

  /**
   * With no objects nothing is checked and 0 is returned. The association step runs only if the
   * duplicate-name check returned 0. Remote and metadata errors are logged at error level, with
   * details at debug level, and give 8.
   */
  public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException {

    int iRC = 0;
    // check for duplicated flow names first.
    if (objects.size() > 0) {
      try {
        DeployedFlowNameChecker nameChecker = new DeployedFlowNameChecker(operation);
        iRC = nameChecker.checkForDuplicates(getTypeInterface());
        if (iRC == 0) {
          // check association transformations
          iRC = this.updateTransformationsAssociations(operation);
        }
      } catch (java.rmi.RemoteException ex) {
        operation.getLogger().error(ex.toString());
        operation.getLogger().debug(ex);
        iRC = 8;
      } catch (MdException e) {
        operation.getLogger().error(e.toString());
        operation.getLogger().debug(e);
        iRC = 8;
      }
    } else {
    	iRC = 0;
    }
    return iRC;
  }

  /**
   * Only DeployedFlow connection points with a null or empty target id are resolved, by looking
   * the flow up under the connection's name. Exactly one match sets the target. Zero or several
   * matches (for example two flows with the same name) make the result 8, and the loop still goes
   * on to the other connections.
   */
  int updateTransformationsAssociations(ImportOperationInterface operation) throws RemoteException, MdException {
    int iRC = 0;
    // .. check association transformations
    List<ConnectionPointInterface> deployedFlowConnections = (List<ConnectionPointInterface>) operation.getConnectionManager().getConnections(ConnectionObjectType.PublicType, "DeployedFlow");
    for (Iterator<ConnectionPointInterface> iterator = deployedFlowConnections.iterator(); iterator.hasNext();) {
      ConnectionPoint jfjobConnection = (ConnectionPoint) iterator.next();
      String tId = jfjobConnection.getTargetID();
      if (tId == null || tId.length() == 0) {
        List<JFJob> flows = MetaUtilities.getJFJobList(jfjobConnection.getName(), true, m_store, m_repos);
        if (flows.size() == 1) {        
          jfjobConnection.setTargetID(flows.get(0).getId()); 
        } else {
          iRC = 8;
        }
      }
    } 
    return iRC;
  }
  
  /**
   * This type makes no separate object updates, so this always reports success.
   */
  public int updateObjects(List objects) {
    return 0;
  }
  
  /**
   * Handles the items one at a time: reload the flow, set its submitted state and queue, commit,
   * rebuild custom calendars, then schedule it if the item still asks for that. A
   * SchedulerException or any other exception ends the whole loop with 8.
   */
  public int importContent(ImportOperationInterface operation, List objects) throws TransportException, IOException {
    int rc = 0; 

    MdObjectStore store = null;
 
    try {

      for (Iterator<?> i=objects.iterator(); i.hasNext();) {
        DeployedFlowImportItem importItem = (DeployedFlowImportItem)i.next();
 
        String targetId = importItem.getTargetID();
        
        // Each item gets its own store, named after the item, for loading, committing and server
        // calls.
        store = m_store.getFactory().createObjectStore(null, "FlowImportListener_"+importItem.getName() );
        
        // The template names the associations read along with the job: activities, steps,
        // dependencies, events and properties.
        JFJob jfjob = MetaUtilities.getJFJob(targetId, "<Templates><JFJob><JobActivities/><ComputeLocations/><Properties/><Trees/><Steps/><ResponsibleParties/></JFJob><TransformationActivity><Steps/></TransformationActivity><SyncStep><SuccessorDependencies/><PredecessorDependencies/><TriggeredEvents/><TriggeringEvents/></SyncStep><Event><Properties/></Event><TransformationStep><Properties/><SuccessorDependencies/><PredecessorDependencies/><Transformations/></TransformationStep></Templates>", store, m_repos);
        DeployedFlow flow = null;

        ServerComponent sc = DeployedFlow.getSchedulerComponent(jfjob);
        // In a batch process, when the scheduler component's class identifier equals this value,
        // the flow is built without a store; otherwise it is bound to the item's store.
        if ( operation.isBatchProcess() && 
             sc.getClassIdentifier().compareTo("c8b4baf0-5f9f-488e-ba76-1201e1e81aef") == 0) {
          flow = new DeployedFlow(jfjob);
        } else {
          flow = new DeployedFlow(jfjob, store);
        }
         
        // The list is cast from the operation cache entry under this key, as stored by whichever
        // code filled it.
        flow.cleanupJobProperties((List) operation.getObjectFromCache("###SCHDJOBS###"));  
                  
        int state = importItem.getImportState();
        int type  = operation.getPromotionType();
 
        // State 1 always ends not submitted and not scheduled. For other states, outside promotion
        // types 2 and 3, only state 2 changes the flag; any other state keeps the flag as loaded.
        if (state == 1) {
          // disconnect the flow from the scheduling server and do not schedule it
          flow.setFlowSubmitted(false);
          importItem.setSchedule(false);
        } else if ((type != 2) && (type != 3)) {
          if (state == 2) {
            // replacing: keep the submitted state of the flow being replaced
            List properties = m_propertyMap.get(targetId);
            // Relies on analyzeObjectsToImport having stored properties for this same target id.
            int numprops = properties.size();
            for (int propertyCounter = 0; propertyCounter < numprops; propertyCounter++) {
              Property property = (Property) properties.get(propertyCounter);
              // The first SUBMITTED property decides, and its name is matched ignoring case. For
              // example, a default value of "0" gives false and "1" gives true. If no SUBMITTED
              // property exists, the flag is left as loaded.
              if (property.getPropertyName().equalsIgnoreCase("SUBMITTED")) {
                String username = property.getDefaultValue();
                if (username.equalsIgnoreCase("0")) {
                  flow.setFlowSubmitted(false);
                  break;
                }
                flow.setFlowSubmitted(true);
                break;
              }
            }
          }
        } else {
           // set the submitted flag to false and do not schedule for new or replacement flows.
          flow.setFlowSubmitted(false);
          importItem.setSchedule(false); // reset this to turn scheduling OFF
        }
        
        // The queue is replaced only when the item carries one; otherwise the flow keeps its own
        // queue.
        if ( importItem.getQueue() != null )
          flow.setQueue(importItem.getQueue());

        
        flow.setPFD(null);
        // Changes are committed before any server work, so the server calls below see the updated
        // flow.
        flow.commitChanges();
              
        // ---
        // --- schedule this flow!
        // ---
        // callback for any prompts that arise
        PromptUtilities prompts  = new PromptUtilities();
 
        // setup interface 
        ServerUtilities serverUtil = new ServerUtilities(MetaUtilities.getSessionContext(), MetaUtilities.getUserContext());
        // The server helper is pointed at this item's store and the repository, the same ones the
        // flow was loaded from and committed to.
        serverUtil.setPromptCallbackInterface(prompts);
        serverUtil.setDefaultMdStore(store);
        serverUtil.setDefaultMdRepository(m_repos);
        
        // create specifics
        ServerFlowInfo info = new ServerFlowInfo(flow.getInfo(), serverUtil, prompts);
          
        // recreate any custom calendars of the flow on the scheduling server
        if ( flow.hasCustomCalendars()) {
          // Calendars are rebuilt only when the connection call returns 1. A failed connection or
          // a failed rebuild logs a warning and sets rc to 4, and the item is still scheduled if
          // requested.
          int customCalsrc = Utilities.connectToSchedulingServer(info, serverUtil, operation.isBatchProcess());
          if (customCalsrc == 1) {
            if (!flow.createCustomCalendars()) {
              operation.getLogger().warn(MetaUtilities.messageString(m_bundle.getString("DeployedFlowImportListener.UnableToRecreateAllCustomCalendars.fmt"), flow.getName()));              
              rc = 4;
            }
          } else {
            operation.getLogger().warn(MetaUtilities.messageString(m_bundle.getString("DeployedFlowImportListener.UnableToRecreateAllCustomCalendars.fmt"), flow.getName()));              
            rc = 4;
          }
        }

        // The flag may have been cleared by analyzeObjectsToImport or by the state and type checks
        // above. The schedule action is run directly, with a made-up event whose source is the
        // flow.
        if ( importItem.getSchedule() ) {
          operation.getLogger().info(MetaUtilities.messageString(m_bundle.getString("DeployedFlowImportListener.SchedulingFlow.fmt"), flow.getName()));              
          ScheduleFlowAction sfa = new ScheduleFlowAction(info, serverUtil, prompts, operation.isBatchProcess());
          sfa.actionPerformed(new ActionEvent(flow, ActionEvent.ACTION_PERFORMED, null));          
        }
      }
    } catch (SchedulerException se ) {
      // A scheduler error stops any items still left and makes the result 8.
      operation.getLogger().error(se.toString(), se);
      rc = 8;
    } catch (Exception e) {
      // Other exceptions are wrapped only to build the message. They are logged through the class
      // logger rather than the operation's logger, and they are not rethrown.
      TransportException ex = new TransportException(e, e.toString());
      Log log = Log.getInstance(com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportListener.class.getName());
      log.error(ex.getMessage());
      log.debug(e);
      rc = 8;
    } finally {
      // Runs on success and on error alike; only the store of the last item handled is disposed
      // here.
      m_contentHelper.deleteTemporaryFiles();
      if (store != null)
        store.dispose();
    }
    return rc;
  }

  public ImportNameValidatorInterface getNameValidatorInterface() {
    return new DeployedFlowImportNameValidator();
  }
  
  /**
   * Only event type 200 is handled. Pending metadata updates in m_store are written, then the
   * store is disposed and set to null, so a later 200 does nothing. If the write throws, the error
   * is logged, dispose is skipped and m_store stays set.
   */
  public void notify(NotificationEvent event) {

    switch (event.getEventType()) {
    case 200: {
      if ( m_store != null ) {
        try {
          m_store.updatedMetadataAll();
          m_store.dispose(); 
          m_store = null;
        } catch (RemoteException e) {
          Log log = Log.getInstance(com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportListener.class.getName());
          log.error(e.toString(), e);
        } catch (MdException e) {
          Log log = Log.getInstance(com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportListener.class.getName());
          log.error(e.toString(), e);
        }
      }
      break;
    }
    }
  }

}
