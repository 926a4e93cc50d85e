/*
 * Imports deployed scheduler jobs during metadata promotion. initialize sets up the object store
 * and repository ID that every later phase uses, so it must run first. importContent writes each
 * job's source and JCL text to the batch server's file system, and updateObjects reads each job
 * spec to bind the job to a batch server component. analyzeObjectsToImport refuses project
 * repositories and registers this listener, so that on event type 200 notify clears the file
 * server cache and releases the store. Many failures are logged and reported as return code 8
 * instead of being thrown.
 */
package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.io.InputStreamAdapter;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.job.JobConnectionType;
import com.ralnoro.metadata.logical.scheduler.batchservers.BatchServerContextValidator;
import com.ralnoro.metadata.logical.scheduler.common.DeploymentDirectoryConnectionType;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportListener;
import com.ralnoro.metadata.logical.scheduler.visuals.DeployedJobPromotionOptionsPanel;
import com.ralnoro.metadata.logical.server.AppServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ContentHandlerInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.NotificationEvent;
import com.ralnoro.metadata.promotion.NotificationListener;
import com.ralnoro.metadata.promotion.visuals.PromotionOptionsInterface;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.TransportException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class DeployedJobImportListener extends AbstractImportListener
    implements NotificationListener, PromotionOptionsInterface {
  /**
   * Message bundle for the log and exception texts; getString throws MissingResourceException if a
   * key is absent.
   */
  private static final ResourceBundle m_bundle = MetaUtilities
      .getMyResourceBundle(DeployedJobImportListener.class);

  /**
   * Connection types returned by getConnectionTypes; the same array instance is handed to every
   * caller.
   */
  protected static final Class[] CONNECTION_TYPES = new Class[] {
      AppServerConnectionType.class,
      JobConnectionType.class,
      DeploymentDirectoryConnectionType.class};

  /**
   * Object store used for JFJob lookups. initialize sets it to a fresh store from the operation's
   * factory or to the operation's own store, and it stays null if both fail; notify on event type
   * 200 refreshes, disposes and nulls it.
   */
  private MdObjectStore m_store;
  /**
   * Repository ID taken from the operation in initialize and passed to every
   * MetaUtilities.getJFJob lookup.
   */
  private String m_repos;

  /**
   * public constructor
   */
  public DeployedJobImportListener(TransportableTypeInterface type) {
    // Only the transportable type is stored here; store and repository state wait for initialize.
    super(type);
  }

  //
  //
  // create import item
  //

  @Override
  public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type) {
    // Items are DeployedJobImportItem instances; includeContentForItem relies on this when it
    // casts an item to read its include-content flag.
    return new DeployedJobImportItem(name, id, type);
  }

  //
  //
  // return list of valid connection types
  //

  @Override
  public Class[] getConnectionTypes() {
    return CONNECTION_TYPES;
  }

  //
  //
  // perform any setup
  //

  @Override
  public void initialize(ImportOperationInterface operation) {
    // Adds a BatchServerContextValidator through the base class before any store work, so it is
    // registered even if the store lookups below fail.
    super.addValidatorInterface(new BatchServerContextValidator());
    m_repos = operation.getRepositoryID();

    try {
      // A separate store is created from the operation store's factory, so that the later
      // updatedMetadataAll and dispose in notify act on a store this listener owns. If creation
      // throws RemoteException, the operation's own store is used instead; if that also fails, the
      // error is logged and m_store stays null.
      m_store = operation.getStore().getFactory().createObjectStore(null, "DeployedJobImportListener");
    } catch (RemoteException e) {
      try {
        m_store = operation.getStore();
      } catch (RemoteException e2) {
        operation.getLogger().error(e2.toString(), e2);
      }
    }
  }

  //
  //
  // Analyze Objects to Import
  //

  @Override
  public int analyzeObjectsToImport(ImportOperationInterface importHandler, List objects)
      throws MetadataPromotionException {
    // A project repository makes the exception propagate to the caller, and the listener is not
    // registered for notifications.
    if (importHandler.isProjectRepository()) {
      throw new MetadataPromotionException(m_bundle.getString("DeployedJobImportListener.ProjectRepos.txt"));
    }

    // add notification listener
    importHandler.addNotificationListener(this);

    // nothing special to analyze, so return 0
    return 0;
  }

  /**
   * This type has no export options, so no panel is supplied.
   */
  @Override
  public JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface operation) {
    // no export options
    return null;
  }

  /**
   * Import options panel, created on the first request and reused afterwards; saveSettings needs
   * it to exist.
   */
  private DeployedJobPromotionOptionsPanel _optionsPanel;

  @Override
  public JPanel getOptionsPanel(ImportItemInterface[] items, ImportOperationInterface operation) {
    // The panel is built once, with the promotion type of the first operation that asks for it;
    // later calls only repopulate it with the current items and properties file.
    if (_optionsPanel == null) {
      _optionsPanel = new DeployedJobPromotionOptionsPanel(operation.getPromotionType());
    }
    _optionsPanel.populateImportOptions(items, operation.getPropertiesFile());

    return _optionsPanel;
  }

  /**
   * Delegates to the options panel, so it must only be called after getOptionsPanel for import has
   * created it.
   */
  public void saveSettings() {
    // save the options panel settings
    _optionsPanel.saveSettings();
  }

  //
  //
  // Update connection points
  //

  @Override
  public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) {
    // Returns 0 without reading or changing either list.
    return 0;
  }

  //
  //
  // Import Content
  //

  @Override
  public int importContent(ImportOperationInterface operation, List objects)
      throws TransportException, IOException {
    // rc starts at 0 and is set to 8 by each logged failure but never reset, so one failed item
    // makes the whole call return 8.
    int rc = 0;
    // Batch mode is passed on to Utilities.getFileServer; it holds when the operation is a batch
    // process or its promotion type is 2.
    boolean batchmode = (operation.isBatchProcess() || (operation.getPromotionType() == 2));

    Iterator i = objects.iterator();
    try {
      while (i.hasNext()) {
        // get next object
        ImportItemInterface importItem = (ImportItemInterface) i.next();
        Map contentMap = null;
        // Text content is fetched by the item's ID; each map entry is keyed by a marker string and
        // its value is read as a Reader.
        contentMap = operation.getContentHandler().getTextContent(importItem.getID());

        // parse content file for text data
        Iterator contentItor = contentMap.entrySet().iterator();
        // Entries are dispatched on their key: the source marker and the JCL marker lead to a file
        // write, and any other key is ignored after the job lookup.
        while (contentItor.hasNext()) {
          Map.Entry element = (Map.Entry) contentItor.next();
          String key = (String) element.getKey();
          // create and save src file for deployed job
          String targetId = importItem.getTargetID();
          // The target job is looked up again for every entry, using a template that names the
          // associations to load. It is then wrapped in DeployedJob to reach its source file, JCL
          // file, job object and batch server.
          JFJob jfjob = MetaUtilities.getJFJob(targetId,
              "<Templates><JFJob><ComputeLocations/><TargetSpecifications/>"
              + "<Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
              m_store, m_repos);
          DeployedJob djob = new DeployedJob(jfjob);

          // import SOURCE FILE for deployed job
          if ("###SCHJOBSRC###".equals(key)) {
            // Source content is written only when includeContentForItem allows it; otherwise only
            // an informational message naming the job is logged.
            if (includeContentForItem(importItem, operation)) {
              Reader in = (Reader) element.getValue();

              // The Reader is drained in 1024-character chunks until read returns a non-positive
              // count (-1 at end of stream), so the whole text is held in memory before it is
              // saved.
              StringBuffer buffer = new StringBuffer();
              char[] dataBuffer = new char[1024];
              int charsRead = in.read(dataBuffer);
              while (charsRead > 0) {
                buffer.append(dataBuffer, 0, charsRead);
                charsRead = in.read(dataBuffer);
              }

              String content = buffer.toString();
              // If the job has no source file association, nothing is written and no message is
              // logged.
              File srcFile = djob.getSourceCode();
              if (srcFile != null) {
                Job job = djob.getJobObject();

                // The extension is appended with exactly one dot. For example, name 'run' with
                // extension 'txt' or '.txt' gives 'run.txt', and a null or empty extension leaves
                // the name unchanged.
                String srcName = srcFile.getFileName();
                String srcExt = srcFile.getFileExtension();
                if ((srcExt != null) && (srcExt.length() > 0)) {
                  if (srcExt.startsWith(".")) {
                    srcName += srcExt;
                  } else {
                    srcName += "." + srcExt;
                  }
                }

                Directory directory = null;
                // Only the first directory associated with the file is used as the target
                // location.
                if (srcFile.getDirectories().size() != 0) {
                  try {
                    directory = (Directory) srcFile.getDirectories().get(0);
                  } catch (ArrayIndexOutOfBoundsException ex) {
                    operation.getLogger().error(ex.toString(), ex);
                    rc = 8;
                  }
                }

                // save source file to filesystem
                try {
                  // The file service comes from the session and job in the chosen batch mode, and
                  // the batch server's target OS code is passed to both createFullPath and
                  // saveToRemoteFile. Any exception here is logged and sets rc to 8 without
                  // stopping the loop.
                  IFileService rio = Utilities.getFileServer(operation.getSessionContext(), jfjob, batchmode);
                  int os = CommandUtilities.getTargetOSForBatchServer(djob.getBatchServer());
                  String srcfile = CommandUtilities.createFullPath(directory.getDirectoryName(), srcName, os);
                  CommandUtilities.saveToRemoteFile(rio, srcfile, os, content);
                } catch (Exception ex) {
                  operation.getLogger().error(ex.toString(), ex);
                  rc = 8;
                }

                // if user written job, copy the source in a job
                if ((job == null) || (job.getIsUserDefined() != 0)) {
                  operation.getLogger().info(
                      MetaUtilities.messageString(m_bundle.getString("DeployedJobImportListener.CopyingUserWrittenJob.fmt"),
                          djob.getName(), ((directory != null) ? directory.getName() : "")));
                } else {
                  operation.getLogger().info(
                      MetaUtilities.messageString(m_bundle.getString("DeployedJobImportListener.NotUserWrittenJob.fmt"),
                          djob.getName()));
                }
              }
            } else {
              operation.getLogger().info(
                  MetaUtilities.messageString(m_bundle.getString("DeployedJobImportListener.NoSourceFileImported.fmt"),
                      djob.getName()));
            }
          }
          // import JCL FILE for deployed job
          else if ("###SCHJOBJCL###".equals(key)) {
            // JCL content is written whenever a JCL file is associated; unlike source content, it
            // is not filtered by includeContentForItem.
            Reader in = (Reader) element.getValue();

            StringBuffer buffer = new StringBuffer();
            char[] dataBuffer = new char[1024];
            int charsRead = in.read(dataBuffer);
            while (charsRead > 0) {
              buffer.append(dataBuffer, 0, charsRead);
              charsRead = in.read(dataBuffer);
            }

            String content = buffer.toString();
            File jclFile = djob.getJCL();
            if (jclFile != null) {
              String jclName = jclFile.getFileName();
              String jclExt = jclFile.getFileExtension();
              if ((jclExt != null) && (jclExt.length() > 0)) {
                if (jclExt.startsWith(".")) {
                  jclName += jclExt;
                } else {
                  jclName += "." + jclExt;
                }
              }

              Directory directory = null;
              if (jclFile.getDirectories().size() != 0) {
                try {
                  directory = (Directory) jclFile.getDirectories().get(0);
                } catch (ArrayIndexOutOfBoundsException ex) {
                  operation.getLogger().error(ex.toString(), ex);
                  rc = 8;
                }
              }

              // save JCL file to filesystem
              try {
                IFileService rio = Utilities.getFileServer(operation.getSessionContext(), jfjob, batchmode);
                // The JCL path and the save use the fixed OS code 2, not the batch server's OS
                // code used for source files.
                String jclfile = CommandUtilities.createFullPath(directory.getDirectoryName(), jclName, 2);
                CommandUtilities
                    .saveToRemoteFile(rio, jclfile, 2, content);
              } catch (Exception ex) {
                operation.getLogger().error(ex.toString(), ex);
                rc = 8;
              }
              // The copying message is logged even when the save above has failed.
              operation.getLogger().info(
                  MetaUtilities.messageString(m_bundle.getString("DeployedJobImportListener.CopyingJobJCL.fmt"),
                      djob.getName(), ((directory != null) ? directory.getName() : "")));
            }
          }
        }
      }
    } catch (SchedulerException se) {
      // A scheduler or metadata error ends processing of all remaining items. The message is
      // logged at error level and the exception at debug level, and 8 is returned.
      operation.getLogger().error(se.toString());
      operation.getLogger().debug(se);
      rc = 8;
    } catch (MdException mde) {
      operation.getLogger().error(mde.toString());
      operation.getLogger().debug(mde);
      rc = 8;
    }

    return rc;
  }

  //
  //
  // Update Objects
  //

  @Override
  public int updateObjects(ImportOperationInterface operation, List objects)
      throws MetadataPromotionException {
    int rc = 0;

    // Holds the most recent failure. An exception on one item is wrapped and stored here and the
    // loop goes on, so only the last failure is reported.
    MetadataPromotionException ex = null;

    MdObjectStore store = null;
    try {
      // A store for this phase is created from m_store's factory. If creation throws
      // RemoteException, m_store itself is used and left open at the end.
      store = m_store.getFactory().createObjectStore(null, "DeployedJob_updateObjects");
    } catch (RemoteException e) {
      store = m_store;
    }

    Iterator i = objects.iterator();
    while (i.hasNext()) {
      try {
        // get next object
        ImportItemInterface importItem = (ImportItemInterface) i.next();
        ContentHandlerInterface handler = operation.getContentHandler();
        // Packages with a version below 9200 deliver binary content whose values are
        // InputStreamAdapter streams; from 9200 on, the content is text and the values are
        // Readers.
        int version = handler.getPackageVersion();
        Map contentMap = null;
        if (version < 9200) {
          contentMap = handler.getBinaryContent(importItem.getID());
        } else {
          contentMap = handler.getTextContent(importItem.getID());
        }

        // parse content file for text data
        Iterator contentItor = contentMap.entrySet().iterator();
        while (contentItor.hasNext()) {
          Map.Entry element = (Map.Entry) contentItor.next();
          String key = (String) element.getKey();

          String targetId = importItem.getTargetID();
          // Same template lookup as in importContent, but run against this phase's store.
          JFJob jfjob = MetaUtilities.getJFJob(targetId,
              "<Templates><JFJob><ComputeLocations/><TargetSpecifications/>"
              + "<Properties/><Trees/><AssociatedJob/><SourceCode/><SourceSpecifications/></JFJob></Templates>",
              store, m_repos);
          // import JOB SPEC FILE for deployed job
          if ("###SCHJOB###".equals(key)) {
            Reader in = null;

            if (version < 9200) { // binary content as input stream
              // The binary stream is wrapped in an InputStreamReader, which decodes with the
              // platform default charset.
              InputStreamAdapter file = (InputStreamAdapter) element.getValue();
              in = new InputStreamReader(file);
            } else {
              in = (Reader) element.getValue();
            }

            StringBuffer buffer = new StringBuffer();
            char[] dataBuffer = new char[1024];
            int charsRead = in.read(dataBuffer);
            while (charsRead > 0) {
              buffer.append(dataBuffer, 0, charsRead);
              charsRead = in.read(dataBuffer);
            }

            // read subtype, batch server class identifier and optional ":::"-separated name
            String batchServerClassid = null;
            ServerComponent batchServer = null;

            // The spec text is one subtype character followed by the batch server class
            // identifier, optionally followed by ':::' and a server name; a leading CRLF is
            // skipped first. For example, '\r\n' + char 3 + 'abc:::Main' gives subtype 3, class ID
            // 'abc' and name 'Main'. All remaining CRLFs are removed from the identifier text.
            if (buffer.charAt(0) == '\r' && buffer.charAt(1) == '\n') {
              int subtype = (int) buffer.charAt(2);
              batchServerClassid = MetaUtilities.replaceString(buffer.toString().substring(3), "\r\n", "");
              if (batchServerClassid.contains(":::")) {
                String[] tokens = batchServerClassid.split(":::");
                batchServerClassid = tokens[0];
                String name = tokens[1];
                // With a name, the local findServerComponentForJob prefers the component of that
                // name. Without one, CommandUtilities chooses from the class ID and subtype alone.
                batchServer = findServerComponentForJob(jfjob, batchServerClassid, name, subtype);
              } else {
                batchServer = CommandUtilities.findServerComponentForJob(jfjob, batchServerClassid, subtype);
              }

            } else {
              int subtype = (int) buffer.charAt(0);
              batchServerClassid = MetaUtilities.replaceString(buffer.toString().substring(1), "\r\n", "");
              if (batchServerClassid.contains(":::")) {
                String[] tokens = batchServerClassid.split(":::");
                batchServerClassid = tokens[0];
                String name = tokens[1];
                batchServer = findServerComponentForJob(jfjob, batchServerClassid, name, subtype);
              } else {
                batchServer = CommandUtilities.findServerComponentForJob(jfjob, batchServerClassid, subtype);
              }
            }

            // add to spec
            if (batchServer != null) {
              // A found component replaces every existing target specification, so the job ends up
              // with exactly that one.
              jfjob.getTargetSpecifications().clear();
              jfjob.getTargetSpecifications().add(batchServer);
            } else {
              // When nothing matches, the class ID is recorded on the job through
              // CommandUtilities. An error is then logged naming the batch server type, the
              // application server (empty if none) and the job.
              CommandUtilities.setServerComponentPropertyForJob(jfjob, batchServerClassid);
              String batchTypeStr = BatchServerInfo.getTypeName(BatchServerInfo.getType(batchServerClassid));
              String appServer = CommandUtilities.getAppServerName(jfjob);
              if (appServer == null) {
                appServer = "";
              }
              operation.getLogger().error(
                  MetaUtilities.messageString(m_bundle.getString("DeployedJobImportListener.NoBatchServer.fmt"),
                      batchTypeStr, appServer, jfjob.getName()));
              rc = 8;
            }
          }
        }
      } catch (IOException ioe) {
        // Each checked failure is wrapped in a MetadataPromotionException with the original as its
        // cause, so the final log call can pass that cause along.
        MetadataPromotionException e = new MetadataPromotionException(ioe.toString());
        e.initCause(ioe);
        ex = e;
      } catch (TransportException te) {
        MetadataPromotionException e = new MetadataPromotionException(te.toString());
        e.initCause(te);
        ex = e;
      } catch (SchedulerException se) {
        MetadataPromotionException e = new MetadataPromotionException(se.toString());
        e.initCause(se);
        ex = e;
      } catch (MdException mde) {
        MetadataPromotionException e = new MetadataPromotionException(mde.toString());
        e.initCause(mde);
        ex = e;
      }
    }

    // A stored failure skips the metadata refresh; it is logged with its cause and 8 is returned.
    if (ex != null) {
      operation.getLogger().error(ex.getMessage(), ex.getCause());
      return 8;
    } else {
      // refresh MOM elements
      try {

        // On success, in-memory metadata objects are refreshed from the store, and a store created
        // for this phase is disposed; m_store itself is left for notify to release.
        store.updatedMetadataAll();

        if (store != m_store) {
          store.dispose();
        }
      } catch (RemoteException re) {
        operation.getLogger().error(re.toString());
        operation.getLogger().debug(re);
        return 8;
      } catch (MdException mde) {
        operation.getLogger().error(mde.toString());
        operation.getLogger().debug(mde);
        return 8;
      }
    }

    return 0;
  }

  //
  //
  // return a name validation interface
  //

  @Override
  public ImportNameValidatorInterface getNameValidatorInterface() {
    // A new validator instance is returned on each call.
    return new DeployedJobImportNameValidator();
  }

  //
  //
  // NotificationListener implementation
  //

  public void notify(NotificationEvent event) {
    // take action based on current status
    switch (event.getEventType()) {
    // Event type 200 clears the cached file servers, then refreshes and disposes m_store and sets
    // it to null, so later events skip the store work. If the refresh or dispose throws, the error
    // is logged and m_store keeps its value.
    case 200:
      Utilities.clearFileServerCache();
      if (m_store != null) {
        // refresh in-memory objects and release the store
        try {
          m_store.updatedMetadataAll();
          m_store.dispose();
          m_store = null;
          break;
        } catch (RemoteException e) {
          Log log = Log.getInstance(DeployedFlowImportListener.class.getName());
          log.error(e.toString(), e);
        } catch (MdException e) {
          Log log = Log.getInstance(DeployedFlowImportListener.class.getName());
          log.error(e.toString(), e);
        }
      }
      break;

    default:
      break;
    }
  }

  /**
   * This method returns true or false depending if content should be (or has been)
   * imported for the object provided.  The rules for determining this are as follows:
   * 1. check for the "_ExcludeContent" property in the properties file, if "true", return false (no content)
   * 2. check if content option is set, if not, return false (no content)
   * 3. else, return true (content included)
   *
   * @param importItem     provides metadata id
   * @param operation      provides properties file
   * @return               true if content is included, false otherwise
   */
  private boolean includeContentForItem(ImportItemInterface importItem, ImportOperationInterface operation) {
    boolean includeContent = true;

    // The property key is the item ID followed by '_ExcludeContent'. A value of 'TRUE' in any case
    // gives false whatever the item's flag is; an absent or other value defers to
    // getIncludeContent.
    String exclude = operation.getPropertiesFile().getProperty(importItem.getID() + "_ExcludeContent");
    if ((exclude != null) && exclude.equalsIgnoreCase("true")) {
      includeContent = false;
    } else {
      // The cast holds for items made by createImportItem; any other ImportItemInterface would
      // raise ClassCastException.
      DeployedJobImportItem flowImportItem = (DeployedJobImportItem) importItem;
      if (!flowImportItem.getIncludeContent()) {
        includeContent = false;
      }
    }
    return includeContent;
  }

  /**
   * Picks the server component for the job's first compute location. If that location is a
   * ServerContext, its logical servers are searched for one whose class identifier equals classid,
   * and that server's components are scanned. For three listed class IDs every component
   * qualifies; for a fourth, a component qualifies only if subtype is 0 or its batch server
   * subtype equals subtype. A qualifying component whose name equals name is returned at once,
   * otherwise the first qualifying one or null. A compute location that is not a ServerContext is
   * returned as is.
   */
  private static ServerComponent findServerComponentForJob(JFJob job, String classid, String name, int subtype) throws
      RemoteException, MdException {
    // With a null class ID or no compute locations there is nothing to match, so null is returned.
    if (classid == null) {
      return null;
    }

    AssociationList cl = job.getComputeLocations();
    if (cl.size() == 0) {
      return null;
    }

    ServerComponent first = null;

    ServerComponent scontext = (ServerComponent) cl.get(0);
    // replace this with that object
    if (scontext instanceof ServerContext) {
      AssociationList usingComponents = scontext.getUsingComponents();
      for (Iterator i = usingComponents.iterator(); i.hasNext();) {
        LogicalServer logicalServer = (LogicalServer) i.next();
        String classID = logicalServer.getClassIdentifier();
        // The logical server match is exact and case sensitive, while the checks against the
        // listed class IDs below ignore case.
        if (classid.compareTo(classID) == 0) {
          // found the server
          AssociationList components = logicalServer.getUsingComponents();
          for (Iterator<ServerComponent> it = components.iterator(); it.hasNext();) {
            ServerComponent sc = it.next();
            // these server types match on name only; the remaining type also matches the subtype
            if (classID.equalsIgnoreCase("e20e54b3-e5f4-47ed-b21d-03109bf9a4b8") || classID.equalsIgnoreCase(
                "d6644527-7a09-4fe2-8bac-1caca2f6a46c") || classID.equalsIgnoreCase("a1ff485f-9e44-4c82-90b5-062916cfa9b9")) {
              // first keeps the earliest qualifying component across all matching logical servers
              // and serves as the fallback when no name matches; a null name never matches.
              if (first == null) {
                first = sc;
              }
              if ((name != null) && name.compareTo(sc.getName()) == 0) {
                return sc;
              }
            } else if (classID.equalsIgnoreCase("0069e914-b58c-4094-a686-a87df433ec4b")) {
              // A subtype of 0 accepts every component of this class. Otherwise
              // MetaUtilities.getBatchServerSubType must equal subtype, so with subtype 2 a
              // component of subtype 1 is skipped even if its name matches.
              if (subtype != 0) {
                if (sc != null) {
                  if (MetaUtilities.getBatchServerSubType(sc) == subtype) {
                    if (first == null) {
                      first = sc;
                    }
                    if ((name != null) && name.compareTo(sc.getName()) == 0) {
                      return sc;
                    }
                  }
                }
              } else {
                if (first == null) {
                  first = sc;
                }
                if ((name != null) && name.compareTo(sc.getName()) == 0) {
                  return sc;
                }
              }
            }
          } // end for sc
        } // end if()
      } // for i
      // Components under any other class ID never qualify, so if no logical server yields a
      // qualifying component, null is returned.
      return first;
    } else {
      return scontext;
    }
  }

}
