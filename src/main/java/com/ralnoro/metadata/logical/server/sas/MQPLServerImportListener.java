package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.messagequeue.JMSDestinationConnectionType;
import com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionType;
import com.ralnoro.metadata.logical.server.AppServerConnectionUtil;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.CommandSubstitutionType;
import com.ralnoro.metadata.logical.server.ConfigurablePropertiesHandler;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.logical.server.ServerUtil;
import com.ralnoro.metadata.promotion.ConnectionManager;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * A <code>MQPLServerImportListener</code> manages importing MQ polling server
 * data to a SAS metadata repository.
 */
public class MQPLServerImportListener extends BaseServerImportListener {

    /**
     * Instance of <code>ConfigurablePropertiesHandler</code> used during import
     * process to back up and restore properties.
     */
    private ConfigurablePropertiesHandler confPropHandler;

    /**
     * Constructs an instance of this class based on the specified
     * <code>MQPLServerType</code>.
     * 
     * @param type
     */
    public MQPLServerImportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * Returns the types of substitution supported by the import listener:
     * <code>HostSubstitutionType</code> and <code>CommandSubstitutionType</code>.
     */
    @Override
    public Class[] getSubstitutionTypes() {
        // Must match the export listener's substitution types.
        return new Class[] { HostSubstitutionType.class, CommandSubstitutionType.class };
    }

    /**
     * Connection types handled for this server type.
     */
    protected final static Class[] CONNECTION_TYPES = {
            MessageQueueConnectionType.class, JMSDestinationConnectionType.class,
            OtherServerConnectionType.class };

    /**
     * Returns the connection types handled for this server type.
     */
    public Class[] getConnectionTypes() {
        return CONNECTION_TYPES;
    }

    /**
     * Unlike the federation server listener, this does not merge nested servers; it only backs up
     * configurable properties. Returns 0 on success, otherwise 4 to reject the operation.
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {

        // Back up any properties marked as configurable that exist in the case
        // where the servers currently exist in the target repository and will be updated.

        // The method returns false if there was a problem collecting configurable
        // properties for any of the servers in the list.

        // Configurable properties defined in updated servers are restored in the
        // updateObjects() method.
        boolean backupSuccess = AppServerConnectionUtil.backupConfigurableProperties(
                confPropHandler, objects);

        // If the backup was successful,
        // return with no errors--otherwise return that we should reject the operation.
        return (backupSuccess ? 0 : 4);
    }

    /**
     * Return codes from each update are OR-ed, so any failing step leaves its bit set in the
     * result. Any exception adds 4 and is logged as a warning instead of being thrown.
     */
    @Override
    public int updateConnectionPoints(ImportOperationInterface operation, List objects,
            List connections) throws MetadataPromotionException {

        int iRC = 0;

        Log logger = operation.getLogger();

        try {
            ConnectionManagerInterface connectionManager = ConnectionManager
                    .getInstance(operation);
            ServerInterface server = operation.getServer();
            RepositoryInterface repo = server.getFoundationRepository();

            // The same connection updates run once per imported item on the whole connections
            // list; the item itself is not used. With an empty list none run.
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                ImportItemInterface importItem = (ImportItemInterface) iterator.next();

                iRC |= ServerUtil.updateAuthDomainConnectionPoint(connections,
                        connectionManager, server, repo, logger);

                iRC |= AppServerConnectionUtil.updateLoginConnectionPoint(connections,
                        connectionManager, server, repo, logger);

                iRC |= AppServerConnectionUtil.updateIdentityGroupConnectionPoint(
                        connections, connectionManager, server, repo, logger);
            }

            // For promotion type 2, update the server host connection.
            if (operation.getPromotionType() == 2) {
                ServerUtil.updateHostConnection(operation);
            }

            return iRC;

        } catch (RemoteException re) {
            iRC |= 4;
            logger.warn(re.getMessage());
        } catch (ServiceException se) {
            iRC |= 4;
            logger.warn(se.getMessage());
        } catch (Exception e) {
            iRC |= 4;
            logger.warn(e.getMessage());
        }
        return iRC;

    }

    @Override
    public void initialize(ImportOperationInterface operation) {
        // The handler must be set here, before analyzeObjectsToImport and updateObjects use it.
        super.initialize(operation);

        confPropHandler = ConfigurablePropertiesHandler.getInstance();
    }

    public int updateObjects(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {

        // Restores the properties backed up during analysis. 0 on success, otherwise 4.
        boolean restored = AppServerConnectionUtil.restoreConfigurableProperties(
                confPropHandler, objects);

        return (restored ? 0 : 4);
    }

}
