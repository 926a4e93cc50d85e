package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.AppServerConnectionUtil;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.ConfigurablePropertiesHandler;
import com.ralnoro.metadata.logical.server.ServerUtil;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * <p/>
 * This import listener is for ObjectSpawner logical type
 * Its job is to backup and restore the configurable properties
 */
public class ObjectSpawnerImportListener
    extends BaseServerImportListener {

    /**
     * Set in initialize; the backup in analyzeObjectsToImport and the restore in updateObjects
     * share it.
     */
    private ConfigurablePropertiesHandler confPropHandler;

    /**
     * @param type the logical type
     */
    public ObjectSpawnerImportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * @see com.ralnoro.metadata.promotion.DefaultImportListener#createImportItem(java.lang.String,
     *                                                                   java.lang.String, TransportableTypeInterface)
     */
    @Override
    public ImportItemInterface createImportItem(String name, String id,
                                                TransportableTypeInterface type) {
        return new ObjectSpawnerImportItem(name, id, type);
    }

    /**
     * DO NOT import connections directly
     *
     * @return null
     */
    public Class[] getConnectionTypes() {
        // Null means no connection types are imported directly; updateConnectionPoints resolves
        // them instead.
        return null;
    }

    /**
     * Updates the host connection and the Machine, ServerComponent and
     * ServerContext connection points of the objects to import.
     *
     * @param operation   the promotion operation
     * @param objects     list of the objects to import
     * @param connections list of connections that should be imported
     * @return 0 on success
     * @throws com.ralnoro.metadata.promotion.MetadataPromotionException
     *          on
     *          errors
     * @see com.ralnoro.metadata.promotion.DefaultImportListener#updateConnectionPoints(com.ralnoro.metadata.promotion.ImportOperationInterface,
     *                                                                              List, List)
     */
    @Override
    public int updateConnectionPoints(ImportOperationInterface operation,
                                      List objects, List connections)
        throws MetadataPromotionException {
        // Return codes: 0 means success, 4 means a warning, and 8 means a metadata error. Later
        // steps combine codes with bitwise OR.
        int iRC = 0;

        // Update the host connection for promote operations
        if (operation.getPromotionType() == 2) {
            try {
                ServerUtil.updateHostConnection(operation);
            } catch (ServiceException exception) {
                operation.getLogger().warn(exception.getMessage());
                // A host update failure is logged as a warning and the connection points are still
                // processed.
                iRC = 4;
            } catch (RemoteException exception) {
                operation.getLogger().warn(exception.getMessage());
                iRC = 4;
            }
        }
        try { // Update Connection Points for ObjectSpawner servers
            // ORing keeps a warning code of 4 that was set earlier.
            iRC |= AppServerConnectionUtil.updateConnectionPointForServer(
                    operation, connections);
            for (Iterator iter = objects.iterator(); iter.hasNext(); ) {

                ImportItemInterface importItem =
                        (ImportItemInterface) iter.next();
                List lConnectionPoints = importItem.getConnectionPoints();

                for (Iterator iterConnections = lConnectionPoints.iterator();
                         iterConnections.hasNext(); ) {

                    ConnectionPointInterface connPoint =
                            (ConnectionPointInterface) iterConnections.next();

                    // if Connection Point is of type Machine
                    if ("Machine".equals(connPoint.
                            getMetadataType())) {
                        // Build Search Term
                        String searchCriteria = "<XMLSelect search=\"" +
                                                connPoint.getSourceSearchString() +
                                                "\"" + "/>";
                        // Set Flags
                        int flags = 8576;

                        // Get Objects That Connection Point refers to
                        List MachineList =
                                operation.getMetadataFactory().getOMIUtil().
                                getMetadataObjectsSubset(operation.getStore(),
                                        operation.getRepositoryID(),
                                        "Machine", flags,
                                        searchCriteria);
                        // With several matches the first is taken; with none, the point is left
                        // unresolved and is not added to the connections.
                        if (!MachineList.isEmpty()) {
                                  Machine machineObj = (Machine) MachineList.get(0);
                                  connPoint.setTargetID(machineObj.getFQID());
                                  // Modifies the caller's connections list.
                                  connections.add(connPoint);
                              }
                          }
                          // if Connection Point is of type ServerComponent
                          if ("ServerComponent".equals(connPoint.
                                  getMetadataType())) {
                    // Build Search Term
                    String searchCriteria = "<XMLSelect search=\"" +
                                            connPoint.getSourceSearchString() +
                                            "\"" + "/>";
                    // Set Flags
                    int flags = 8576;
                    // Get Objects That Connection Point refers to
                    List serverList =
                            operation.getMetadataFactory().getOMIUtil().
                            getMetadataObjectsSubset(operation.getStore(),
                                    operation.getRepositoryID(),
                                    "ServerComponent", flags,
                                    searchCriteria);
                    if (!serverList.isEmpty()) {
                                    ServerComponent serverObj = (ServerComponent) serverList.get(0);
                                    connPoint.setTargetID(serverObj.getFQID());
                                    connections.add(connPoint);
                                }
                    }
                    // if Connection Point is of type ServerContext
                    if ("ServerContext".equals(connPoint.
                            getMetadataType())) {
                // Build Search Term
                String searchCriteria = "<XMLSelect search=\"" +
                                        connPoint.getSourceSearchString() +
                                        "\"" + "/>";
                // Set Flags
                int flags = 8576;
                // Get Objects That Connection Point refers to
                List ContextList =
                        operation.getMetadataFactory().getOMIUtil().
                        getMetadataObjectsSubset(operation.getStore(),
                                operation.getRepositoryID(),
                                "ServerContext", flags,
                                searchCriteria);
                if (!ContextList.isEmpty()) {
                                    ServerContext ContextObj = (ServerContext)ContextList.get(0);
                                    connPoint.setTargetID(ContextObj.getFQID());
                                    connections.add(connPoint);
                                }
                    }
                }
            }
        } catch (MdException mde) {
            // A metadata error replaces any earlier code with 8 and stops processing the remaining
            // items without throwing.
            iRC = 8;
        } catch (RemoteException e) {
            iRC = 8;
            // Remote failures abort the import, unlike metadata errors.
            throw new MetadataPromotionException(e);
        }

        return iRC;
    }

    /**
     * Backups all application server connection parameters
     *
     * @param operation the promotion operation
     * @param objects   list of the objects to import
     * @return 0 on success
     * @throws MetadataPromotionException if errors occurred during
     *                                    analyze operation
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation,
                                      List objects)
        throws MetadataPromotionException {
        int iRC = 0;
        // back up the configurable properties for the target

        boolean backupSuccess =
                AppServerConnectionUtil.backupConfigurableProperties(confPropHandler,
                        objects);
        // A failed backup is only a warning; the import continues.
        if (!backupSuccess) {
            iRC = 4;
        }

        return iRC;
    }

    /**
     * Initialize listener
     *
     * @param operation the promotion operation
     */
    @Override
    public void initialize(ImportOperationInterface operation) {
        // The base listener must be initialised before the handler is obtained.
        super.initialize(operation);
        // construct the configurable properties handler
        confPropHandler = ConfigurablePropertiesHandler.getInstance();
    }

    /**
     * Updates objects to import
     *
     * @param operation the promotion operation
     * @param objects   list of the objects to import
     * @return 0 on success
     * @throws MetadataPromotionException if errors occurred during update
     */
    public int updateObjects(ImportOperationInterface operation, List objects)
        throws MetadataPromotionException {
        int iRC = 0;

        // restore the configuration properties
        boolean restored =
                AppServerConnectionUtil.restoreConfigurableProperties(confPropHandler,
                        objects);
        // A failed restore gives a warning code of 4 and does not throw.
        if (!restored) {
            iRC = 4;
        }

        return iRC;
    }
}
