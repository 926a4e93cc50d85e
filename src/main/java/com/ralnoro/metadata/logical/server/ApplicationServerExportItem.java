package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ApplicationServerExportItem extends DefaultExportItem implements RelatedObjectsInterface {

    /**
     * the constructor which takes in a logical type
     * @param id                The id of the selected object
     * @param name              The name of the selected object
     * @param type              The logical object type
     */
    public ApplicationServerExportItem(String name, String id, TransportableTypeInterface type) {
        super(name, id, type);
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.RelatedObjectsInterface#getRelatedObjects(int)
     */
    public List getRelatedObjects( int relationshipType ) throws LogicalTypeException {
        List<SimpleLogicalObjectInterface> lLogicalObjects = new ArrayList<SimpleLogicalObjectInterface>();

        // Relationship type 0 returns the associated spawners as logical objects. Any other type
        // returns an empty list.
        switch( relationshipType) {
        // deployment metadata: the associated spawners
        case 0:
            try {
                Set<SimpleLogicalObjectInterface> spawners = AppServerConnectionUtil.getAssociatedSpawnerObjects(this);
                if (spawners != null ) {
                    lLogicalObjects.addAll(spawners);
                }
            } catch (RemoteException exception) {
                // Lookup failures are wrapped in LogicalTypeException because that is the only
                // checked exception getRelatedObjects declares.
                throw new LogicalTypeException(exception);
            } catch (ServiceException exception) {
                throw new LogicalTypeException(exception);
            }
            break;
        }
        return lLogicalObjects;
    }
}
