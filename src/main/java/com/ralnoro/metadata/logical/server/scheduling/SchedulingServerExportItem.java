/*
 * Export item for a scheduling server that reports, for promotion, the logical objects that travel
 * with it. getRelatedObjects reads the server component with this item's ID from a temporary
 * metadata object store made by the export operation's factory. For relationship type 0 only, it
 * collects the IOM spawners that use an OS scheduler server, followed by the server's documents
 * and notes, each converted to a logical object. The store is disposed after the query whether it
 * succeeds or fails, and metadata and remote errors surface as LogicalTypeException.
 */
package com.ralnoro.metadata.logical.server.scheduling;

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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Java class representing the logical export item for the logical scheduling server.
 */
public class SchedulingServerExportItem extends BaseServerExportItem implements RelatedObjectsInterface {    

    public SchedulingServerExportItem(String Name, String ID, TransportableTypeInterface Type) {
        super(Name, ID, Type);
    }
    
    /** 
     * Get the list of related objects of this export Item (the IOM spawners using an OS scheduling server, and the documents and notes of the server.)
     */
    public List getRelatedObjects(int relationshipType) throws LogicalTypeException {

        // Returned unchanged when the server is not found or relationshipType is not 0, so callers
        // get an empty list rather than null.
        List lLogicalObjects = new ArrayList();
        try {
            final MdFactory factory = _exportOperation.getMetadataFactory();
            // Created outside the inner try so the finally block always has a store to dispose.
            final MdObjectStore mdStore = factory.createObjectStore(null, "SchedulingServerExportItem.getRelatedObjects");
            int flag = 268; // OMI flags for the metadata query
            try {

                // Looks up the ServerComponent whose ID is this export item's ID, and a null
                // result leaves the list empty.
                ServerComponent mdServer = (ServerComponent) factory.getOMIUtil().getMetadataAllDepths(mdStore,
                            "ServerComponent", getID(), null,
                            null,"", flag);
                if( null != mdServer) { 
                    if( relationshipType == 0 ) {
                        // Case-insensitive match here, while the spawner, document and note type
                        // checks below are exact string comparisons.
                        if( mdServer.getPublicType().equalsIgnoreCase("Server.OSScheduler")) {
                            List lSrv = mdServer.getUsingComponents();   // Components that use this scheduling server; only the spawners are kept.
                            Iterator iter = lSrv.iterator();
                            while (iter.hasNext()) {
                                ServerComponent mdISrv = (ServerComponent) iter.next();
                                if ("Spawner.IOM".equals(mdISrv.getPublicType())) {
                                    SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdISrv);
                                    // Components that cannot be converted to a logical object are
                                    // skipped instead of being added as null.
                                    if(null != lo ) {
                                        lLogicalObjects.add(lo);
                                    }
                                }
                            }
                        }
                        
                        // Runs for every scheduling server type, not only the OS scheduler, so
                        // documents and notes follow any spawners. For example, an OS scheduler
                        // used by one Spawner.IOM and one other component, with one Note, yields
                        // [spawner, note].
                        List lDoc = mdServer.getDocuments();
                        Iterator iter = lDoc.iterator();
                        while (iter.hasNext()) {
                            Document mdIDoc = (Document) iter.next();
                            if(("Document".equals(mdIDoc.getPublicType()) || "Note".equals(mdIDoc.getPublicType()))) { 
                                SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdIDoc);
                                if(null != lo ) {
                                    lLogicalObjects.add(lo);                                    
                                }
                            }
                        }
                    }                                   
                }
            } catch (MdException mde) {
                // Wrapping keeps LogicalTypeException as the method's only checked exception, and
                // the finally block disposes the store before it propagates.
                throw new LogicalTypeException(mde);

            } finally {
                mdStore.dispose(); // Dispose of the metadata object store
            }

        } catch (RemoteException e) {
            // Catches remote failures from any step above, including disposal in the finally
            // block, since the inner try has no RemoteException handler.
            throw new LogicalTypeException(e);
        }
        return lLogicalObjects;
    }
}
