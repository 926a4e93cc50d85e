package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.security.LogConnectionSkipped;
import com.ralnoro.metadata.logical.security.SecurityValidationUtil;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * The utility class for import of an ACT.
 * @see ImportListenerInterface
 *
 */
public class ActImportListener extends AbstractImportListener {

    protected ExportOperationInterface _exportOperation;

    /**
     * Create an instance of the import listener with the given type.
     * @param type The Logical "type" to use when importing objects
     */
    public ActImportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * Creates an ActImportItem
     * @param name  The connection import item name
     * @param id  The connection import item id
     * @param type  The connection import item type
     */
    public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type) {
        return new ActImportItem(name, id, type);
    }

    /**
     * Updates the connection points to the new target for those that we are explicitly wanting to import.
     * @see com.ralnoro.metadata.promotion.ImportListenerInterface#updateConnectionPoints(com.ralnoro.metadata.promotion.ImportOperationInterface, java.util.List,
     *      java.util.List)
     */
    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException {
        int iRC = 0;

        try {

            // A null objects list, or a null connection-point list on an item, throws
            // NullPointerException; empty lists simply do nothing.
            Iterator iterator = objects.iterator();
            while (iterator.hasNext()) {

                ImportItemInterface importItem = (ImportItemInterface) iterator.next();

                //get the connections
                List lConnectionPoints = importItem.getConnectionPoints();
                Iterator iterConnections = lConnectionPoints.iterator();

                while (iterConnections.hasNext()) {

                    // The same flag value is used for all four lookups below.
                    int flags = 8576;
                    String searchCriteria;
                    List UsergroupList;

                    ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();

                    // Only identity groups, software components, persons and ACTs are resolved;
                    // connection points of any other type are never added to connections.
                    if ("IdentityGroup".equals(connPoint.getMetadataType())) {
                        // The source search string is normalized before being placed inside the
                        // XML attribute, so quote characters cannot break the XMLSelect element.
                        searchCriteria = "<XMLSelect search=\"" + XMLUtil.normalize(connPoint.getSourceSearchString()) + "\"/>";
                        UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
                                "IdentityGroup", flags, searchCriteria);

                        // Only the first match is used. With no match the point is left unresolved
                        // and not added, so the connection is skipped instead of failing.
                        if (!UsergroupList.isEmpty()) {
                            IdentityGroup UsergroupObj = (IdentityGroup) UsergroupList.get(0);
                            connPoint.setTargetID(UsergroupObj.getFQID());
                            connections.add(connPoint);
                        }
                    } else if ("SoftwareComponent".equals(connPoint.getMetadataType())) {
                        searchCriteria = "<XMLSelect search=\"" + XMLUtil.normalize(connPoint.getSourceSearchString()) + "\"/>";
                        UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
                                "SoftwareComponent", flags, searchCriteria);

                        if (!UsergroupList.isEmpty()) {
                            SoftwareComponent UsergroupObj = (SoftwareComponent) UsergroupList.get(0);
                            connPoint.setTargetID(UsergroupObj.getFQID());
                            connections.add(connPoint);
                        }

                    } else if ("Person".equals(connPoint.getMetadataType())) {
                        searchCriteria = "<XMLSelect search=\"" + XMLUtil.normalize(connPoint.getSourceSearchString()) + "\"/>";
                        UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
                                "Person", flags, searchCriteria);

                        if (!UsergroupList.isEmpty()) {
                            Person UsergroupObj = (Person) UsergroupList.get(0);
                            connPoint.setTargetID(UsergroupObj.getFQID());
                            connections.add(connPoint);
                        }
                    } else if ("AccessControlTemplate".equals(connPoint.getMetadataType())) {
                        searchCriteria = "<XMLSelect search=\"" + XMLUtil.normalize(connPoint.getSourceSearchString()) + "\"/>";
                        UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
                                "AccessControlTemplate", flags, searchCriteria);

                        if (!UsergroupList.isEmpty()) {
                            AccessControlTemplate ActObj = (AccessControlTemplate) UsergroupList.get(0);
                            connPoint.setTargetID(ActObj.getFQID());
                            connections.add(connPoint);
                        }

                    }
                }
            }

            // Success always returns 0; failures are reported only by exception.
            return iRC;
        } catch (MdException mde) {
            // This assignment is never returned, because the method throws right after it.
            iRC |= 8;
            throw new MetadataPromotionException(mde);
        } catch (RemoteException e) {
            iRC |= 8;
            throw new MetadataPromotionException(e);
        }
    }

    /**
     * Registers any connections that can be made after the object has been imported.
     * @param operation import operation
     * @param objects list of objects that were imported
     * @return RC, the return code
     */
    public int updateObjects(ImportOperationInterface operation, List objects) {
        int returnValue = 0;

        // Connections that could not be resolved in updateConnectionPoints are only logged, and
        // its code is merged into the result.
        returnValue |= LogConnectionSkipped.logLostConnections(operation, objects);

        return returnValue;
    }

    /**
     * Identifies any issues with the on-disk objects that were listed to be imported
     * @param operation import operation
     * @param objects deployed objects
     * @return int rc
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects) throws MetadataPromotionException {

        int iRC = 0;

        //Additional analysis of rights being attempted
        iRC |= SecurityValidationUtil.analyzeRights(operation, objects);

        return iRC;
    }
    
    /**
     * Initializes the import listeners.
     * 
     * @param operation Object importOperation
     */
    @Override
    public void initialize(ImportOperationInterface operation) {
        super.initialize(operation);
    }
}
