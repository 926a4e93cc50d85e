package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.server.AppServerConnectionUtil;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.ConfigurablePropertiesHandler;
import com.ralnoro.metadata.logical.server.LogicalServerImportItem;
import com.ralnoro.metadata.logical.server.NestedServerMergeManager;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * A <code>LogicalFederationServerImportListener</code> manages importing Logical
 * Federation Server data to a SAS metadata repository.
 */
public class LogicalFederationServerImportListener extends BaseServerImportListener {

    /**
     * Instance of <code>ConfigurablePropertiesHandler</code> used during import
     * process to back up and restore properties.
     */
    private ConfigurablePropertiesHandler confPropHandler;

    /**
     * Constructs an instance of this class based on the specified
     * <code>LogicalFederationServerType</code>.
     * 
     * @param type
     */
    public LogicalFederationServerImportListener(TransportableTypeInterface type) {
        super(type);
    }

    @Override
    public ImportItemInterface createImportItem(String name, String id,
            TransportableTypeInterface type) {
        // Import items are the generic LogicalServerImportItem. updateObjects casts each object to
        // this type.
        return new LogicalServerImportItem(name, id, type);
    }

    /**
     * Merges nested servers, then backs up configurable properties of servers that already exist
     * in the target. Returns 0 only when both steps succeed, otherwise 4 to reject the operation.
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {
        boolean allMerged = NestedServerMergeManager.merge(objects);

        // Back up any properties marked as configurable that exist in the case
        // where the servers currently exist in the target repository and will be updated.

        // The method returns false if there was a problem collecting configurable
        // properties for any of the servers in the list.

        // Configurable properties defined in updated servers are restored in the
        // updateObjects() method.
        boolean backupSuccess = AppServerConnectionUtil.backupConfigurableProperties(
                confPropHandler, objects);

        // If the backup was successful and all objects were merged,
        // return with no errors--otherwise return that we should reject the operation.
        return (allMerged && backupSuccess ? 0 : 4);
    }

    @Override
    public void initialize(ImportOperationInterface operation) {
        // The handler is fetched after the base initialization. The analyze and update steps rely
        // on this field being set before they run.
        super.initialize(operation);

        confPropHandler = ConfigurablePropertiesHandler.getInstance();
    }

    /**
     * First restores configurable properties backed up during analysis. Then it attaches the SAS
     * connection prototype to every SASClientConnection of each imported server's first using
     * component. Returns 0 when both steps succeed, 4 when the restore fails or a remote or
     * metadata error stops the prototype step.
     */
    public int updateObjects(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {

        boolean restored = AppServerConnectionUtil.restoreConfigurableProperties(
                confPropHandler, objects);
        // Cached across all servers in this call, so the prototype query runs at most once per
        // call while it finds a match.
        Prototype usingPrototype = null;

        String classId = "E803E04B-AAF0-4C74-86A6-F7008AA702DC";
        int flags = 8460;
        // The template pulls in the server's using components, their source connections and the
        // prototypes in one load, so the loop below can walk them without further queries.
        String strTemplate = "<TEMPLATES><LogicalServer><UsingComponents/><UsingPrototype/></LogicalServer><ServerComponent><SourceConnections/><UsingPrototype/></ServerComponent><SASClientConnection><UsingPrototype/></SASClientConnection></TEMPLATES>";

        try {
            for (Iterator it1 = objects.iterator(); it1.hasNext();) {
                LogicalServerImportItem lsItem = (LogicalServerImportItem) it1.next();
                // The server is loaded by its target ID, meaning the object as it now exists in
                // the target repository.
                LogicalServer lsSrv = (LogicalServer) operation
                        .getMetadataFactory()
                        .getOMIUtil()
                        .getMetadataAllDepths(operation.getStore(),
                                "LogicalServer", lsItem.getTargetID(), null, null,
                                strTemplate, flags);

                // Only the first using component's connections are updated.
                ServerComponent srvComponent = (ServerComponent) lsSrv
                        .getUsingComponents().get(0);
                List<Connection> lstCon = srvComponent.getSourceConnections();

                for (Connection con : lstCon) {
                    // The type comparison ignores case. Connections of other types are left
                    // untouched.
                    if (con.getCMetadataType().equalsIgnoreCase("SASClientConnection")) {
                        // look up the connection prototype once and reuse it
                        if (usingPrototype == null) {
                            // The flags variable is overwritten here. Any later server in the loop
                            // is then loaded with this value rather than 8460.
                            flags = 8584;
                            String select = "<XMLSELECT search = "
                                    + "\"*[@Name='Server.FED.Prototype.SASConnection.Name.xmlKey.txt']["
                                    + "Associations/AssociationProperty[@Name='Server.Property.SourceConnections.Name.xmlKey.txt']]"
                                    + "\"/>";

                            // Searches the target repository for a prototype named by the SAS
                            // connection key that has a SourceConnections association property.
                            // The first match is used.
                            List<Prototype> upList = operation
                                    .getMetadataFactory()
                                    .getOMIUtil()
                                    .getMetadataObjectsSubset(
                                            operation.getStore(),
                                            operation
                                                    .getRepositoryID(), "Prototype",
                                            flags, select);

                            if (upList.size() > 0)
                                usingPrototype = upList.get(0);
                        }
                        // When no prototype is found, an error naming the server is logged for
                        // each such connection, and the import continues.
                        if (usingPrototype == null) {
                            String strMsg = UtilMisc
                                    .getMessage(
                                            RB.getStringResource("LogicalFederationServerImportListener.UsingPrototypeNotFound.fmt.txt"),
                                            lsSrv.getName());
                            operation.getLogger().error(strMsg);
                        } else {
                            // The store is updated after each added prototype, so connections
                            // already handled stay persisted.
                            con.getUsingPrototypes().add(usingPrototype);
                            operation.getStore().updatedMetadataAll();
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return 4;
        } catch (MdException e) {
            e.printStackTrace();
            return 4;
        }

        // A missing prototype is logged only and does not change this result.
        return (restored ? 0 : 4);
    }

}
