/*
 * Gathers, for export, the logical objects related to one MQ polling server component. These are
 * the first component deployed by its first target transformation, then its Document and Note
 * attachments. getRelatedObjects fetches the component by this item's ID into a short-lived object
 * store, maps each related metadata object through PrivateObjectImportUtility, and disposes of the
 * store on the way out. Metadata and remote errors are rethrown as LogicalTypeException.
 */
package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.logical.server.BaseServerExportItem;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A <code>MQPLServerExportItem</code> represents the name and metadata type
 * of an MQ polling server and the related object it deploys.
 */
public class MQPLServerExportItem extends BaseServerExportItem implements
        RelatedObjectsInterface {

    /**
     * Creates an instance of this class.
     * 
     * @param name
     *            The <code>name</code>.
     * @param id
     *            The <code>id</code>.
     * @param type
     *            The <code>type</code>.
     */
    public MQPLServerExportItem(String name, String id, TransportableTypeInterface type) {
        super(name, id, type);
    }

    /**
     * Returns an empty list, never null, when relationshipType is not 0 or the component is not
     * found. Example: a first transformation deploying X, plus attachments of public types Note,
     * Document and another type, yields three entries: X, then the Note and Document objects in
     * the order getDocuments returns them.
     */
    @Override
    public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
        List lLogicalObjects = new ArrayList();
        try {
            MdFactory factory;

            // Uses the inherited _exportOperation, which must be set before this method is called.
            factory = _exportOperation.getMetadataFactory();
            MdObjectStore mdStore = factory.createObjectStore(null,
                    "MQPLServerExportListener.getRelatedObjects");

            int flag = 268;

            try {
                // Fetched as a ServerComponent rather than a LogicalServer, keyed by this item's
                // ID.
                ServerComponent mdServer = (ServerComponent) factory.getOMIUtil()
                        .getMetadataAllDepths(mdStore, "ServerComponent", getID(), null,
                                null, "", flag);
                if (mdServer != null) {
                    if (relationshipType == 0) {
                        List<Transformation> lstTransformation = mdServer
                                .getTargetTransformations();

                        // Later target transformations are never looked at.
                        if (lstTransformation != null && lstTransformation.size() > 0) {
                            Transformation transform = lstTransformation
                                    .get(0);
                            List<ServerComponent> lstSrv = transform
                                    .getDeployedComponents();
                            // take the first component deployed by the transformation
                            if (lstSrv != null
                                    && lstSrv.size() > 0) {
                                SimpleLogicalObjectInterface lo = PrivateObjectImportUtility
                                        .getLogicalFromJOMAObject(lstSrv.get(0));

                                // Null conversions are dropped, so the list only holds objects
                                // that have a logical form.
                                if (lo != null) {
                                    lLogicalObjects.add(lo);
                                }
                            }
                        }
                        List lDoc = mdServer.getDocuments();
                        Iterator iter = lDoc.iterator();
                        while (iter.hasNext()) {
                            Document mdIDoc = (Document) iter.next();
                            // The public-type test keeps only Document and Note entries.
                            if (("Document".equals(mdIDoc.getPublicType()))
                                    || "Note".equals(mdIDoc.getPublicType())) {
                                SimpleLogicalObjectInterface lo = PrivateObjectImportUtility
                                        .getLogicalFromJOMAObject(mdIDoc);
                                if (lo != null) {
                                    lLogicalObjects.add(lo);
                                }
                            }
                        }
                    }
                }
            } catch (MdException mde) {
                throw new LogicalTypeException(mde);
            } finally {
                // Disposal happens whether the lookup succeeds or throws, after all conversions
                // are done.
                mdStore.dispose();
            }

            return lLogicalObjects;

        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }

    }

}
