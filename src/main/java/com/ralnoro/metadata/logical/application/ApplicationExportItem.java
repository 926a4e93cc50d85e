/*
 * Export item for application objects that can also report related software components:
 * getRelatedObjects finds this item's metadata through the export operation's metadata factory and
 * hands the work to ApplicationUtility.
 */
package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;

import java.rmi.RemoteException;
import java.util.List;

public class ApplicationExportItem extends DefaultExportItem 
                                   implements RelatedObjectsInterface {

    public ApplicationExportItem(String name, String id, TransportableTypeInterface type) {
        super(name, id, type);
    }

    /**
     * @see RelatedObjectsInterface
     */
    public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
        // A RemoteException from reaching the factory is rewrapped as LogicalTypeException, the
        // only checked exception this method declares.
        try {
            return ApplicationUtility.getRelatedObjects(this, relationshipType, _exportOperation.getMetadataFactory());
        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }
    }
}
