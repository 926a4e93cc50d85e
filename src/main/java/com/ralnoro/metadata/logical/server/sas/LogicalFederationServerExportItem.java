/*
 * Collects, for export, the logical objects tied to one logical server. These are the first
 * component deployed by the server's first target transformation, followed by its attached
 * documents and notes. getRelatedObjects reads the server by this item's ID into a temporary
 * object store and converts each related metadata object with PrivateObjectImportUtility. It
 * disposes of the store before returning, and metadata and remote failures surface as
 * LogicalTypeException.
 */
package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.logical.server.BaseServerExportItem;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.LogicalServer;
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
 * A <code>LogicalFederationServerExportItem</code> represents the name and metadata type
 * of a logical federation server and the related object it deploys.
 */
public class LogicalFederationServerExportItem extends BaseServerExportItem
        implements RelatedObjectsInterface {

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
    public LogicalFederationServerExportItem(String name, String id,
            TransportableTypeInterface type) {
        super(name, id, type);
    }

    /**
     * Only relationship type 0 yields results; any other value, or a server that is not found,
     * gives an empty list rather than null. Example: the first target transformation deploys
     * components A and B, and the server holds one Document, one Note and one document of another
     * public type. The list then holds three entries, in the order A, Document, Note.
     */
    @Override
    public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
        List lLogicalObjects = new ArrayList();
        try {
            // Depends on the inherited _exportOperation having been set before this call. The
            // store created here lives only for this method.
            MdFactory factory = _exportOperation.getMetadataFactory();
            MdObjectStore mdStore = factory
                    .createObjectStore(null, "LogicalFederationServerExportListener.getRelatedObjects");

            int flag = 268;

            try {
                // Read as a LogicalServer using the ID this export item was built with. A null
                // result skips all collection below.
                LogicalServer mdServer = (LogicalServer) factory.getOMIUtil()
                        .getMetadataAllDepths(mdStore, "LogicalServer", getID(),
                                null, null, "", flag);
                if (mdServer != null) {
                    if (relationshipType == 0) {
                        List<Transformation> lstTransformation = mdServer
                                .getTargetTransformations();

                        // Only the first target transformation is examined; any later ones are
                        // ignored.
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

                                // An object with no logical counterpart converts to null and is
                                // left out.
                                if (lo != null) {
                                    lLogicalObjects.add(lo);
                                }
                            }
                        }
                        List lDoc = mdServer.getDocuments();
                        Iterator iter = lDoc.iterator();
                        while (iter.hasNext()) {
                            Document mdIDoc = (Document) iter.next();
                            // Documents are filtered by public type, so only Document and Note
                            // entries are exported and others are skipped without notice.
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
                // Runs on every exit, including an MdException, so the temporary store is released
                // only after the logical objects have been built from it.
                mdStore.dispose();
            }

            return lLogicalObjects;

        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }

    }

}
