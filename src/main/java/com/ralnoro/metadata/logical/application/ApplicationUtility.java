/*
 * Finds the software components related to an application through a dependency relationship and
 * returns them as logical objects. The export-item overload loads the item's SoftwareComponent
 * into a temporary object store, then delegates to the component overload, which walks the
 * component's dependent or depends-on associations. Checked metadata and remote errors from either
 * step surface as LogicalTypeException.
 */
package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationUtility {

    /**
     * @see RelatedObjectsInterface
     */
    public static List getRelatedObjects(ApplicationExportItem exportItem, int relationshipType, MdFactory factory) throws LogicalTypeException {

        int iOptions = 272;

        MdObjectStore mdStore;
        try {
            // The store lives only for this call; the inner finally disposes of it whether the
            // lookup succeeds, finds nothing or throws.
            mdStore = factory.createObjectStore(null, "ApplicationUtility.getRelatedObjects"); //NLS extracted
            try {
                SoftwareComponent sc = (SoftwareComponent)factory.getOMIUtil().getMetadataAllDepths(mdStore, exportItem.getTypeInterface().getMetadataType(), exportItem.getID(), null, null, null, iOptions);
                // A missing object is reported as a LogicalTypeException naming the item, and the
                // store is still disposed by the finally block.
                if (sc == null) {
                    throw new LogicalTypeException("Couldn't find corresponding metadata object for document \"" + exportItem.getName() + "\"."); //NLS extracted
                } 

                return getRelatedObjects(sc, relationshipType);
            }
            catch (MdException mde) {
                throw new LogicalTypeException(mde);
            }
            finally {
                mdStore.dispose();
            }
        }
        catch (RemoteException e1) {
            throw new LogicalTypeException(e1);
        }
    }

    public static List getRelatedObjects(SoftwareComponent comp, int relationshipType) throws LogicalTypeException {

        // Stays empty for any relationshipType other than 0 or 1, so an unknown type yields an
        // empty list rather than an error.
        List relatedObjects = new ArrayList();

        try {
            // 0: components that depend on this one, 1: components this one depends on
            if (relationshipType == 0) {
                try {
                    AssociationList depList = comp.getDependentComponents();
                    Iterator iterator = depList.iterator();
                    while (iterator.hasNext()) {
                        Root metadataObject = (Root)iterator.next();
                        // Associated objects for which no logical object is returned are dropped,
                        // so the result can be shorter than the association list.
                        SimpleLogicalObjectInterface logicalObj = PrivateObjectImportUtility.getLogicalFromJOMAObject(metadataObject);
                        if (logicalObj != null) {
                            relatedObjects.add(logicalObj);
                        }
                    }
                } catch (MdException mde) {
                    throw new LogicalTypeException(mde);
                }

            } else if (relationshipType == 1) {
                try {
                    // Same walk as above, over the components this one depends on.
                    AssociationList depList = comp.getDependsOnComponents();
                    Iterator iterator = depList.iterator();
                    while (iterator.hasNext()) {
                        Root metadataObject = (Root)iterator.next();
                        SimpleLogicalObjectInterface logicalObj = PrivateObjectImportUtility.getLogicalFromJOMAObject(metadataObject);
                        if (logicalObj != null) {
                            relatedObjects.add(logicalObj);
                        }
                    }
                } catch (MdException mde) {
                    throw new LogicalTypeException(mde);
                }
            }
        } catch (RemoteException e) {
            // A RemoteException from reading the associations is wrapped the same way as an
            // MdException.
            throw new LogicalTypeException(e);
        }

        return relatedObjects;
    }
}
