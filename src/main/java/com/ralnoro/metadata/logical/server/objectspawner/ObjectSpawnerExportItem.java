/*
 * Export item for an object spawner server that, when asked for related objects, loads the
 * component and its associations from the metadata store and turns selected associated objects
 * into logical objects. Relationship 0 (dependencies) collects Documents of public type "Document"
 * and used-by ServerComponents of public type "Server.Workspace". Relationship 1 (dependents)
 * collects every dependent component plus used-by ServerComponents of public type
 * "Server.OSScheduler". Each call opens its own object store and disposes it in a finally block;
 * ObjectSpawnerExportListener creates these items.
 */
package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p/>
 * Custom export item class
 */
public class ObjectSpawnerExportItem
    extends DefaultExportItem
    implements RelatedObjectsInterface {
    /**
     * Constructor
     *
     * @param name the name of the object
     * @param id   the ID of the object
     * @param type the logical type of the object
     */
    public ObjectSpawnerExportItem(String name, String id,
                                   TransportableTypeInterface type) {
        super(name, id, type);
    }

    /**
     * Returns a list of related objects for the specified relationship type
     *
     * @param relationshipType 0 for dependencies, 1 for dependents
     * @return List of LogicalObjectInterface instances
     * @throws LogicalTypeException
     */
    public List getRelatedObjects(int relationshipType)
        throws LogicalTypeException {
        // This outer try turns a RemoteException from any remote call in the body, store creation
        // included, into a LogicalTypeException, so callers only see that one checked exception.
        try {
            List lLogicalObjects = new ArrayList();

            MdFactory factory = _exportOperation.getMetadataFactory();
            // A fresh store is made for every call; the finally block below disposes it whether
            // the lookup succeeds, finds nothing or throws.
            MdObjectStore mdStore = factory.createObjectStore(null,
                    "objectspawnerExportItem.getRelatedObjects");
            int iOptions = 268;
            try {
                // The component is looked up by this item's ID, and the template names the
                // associations to fetch along with it, among them UsedByComponents, which both
                // branches below read.
                ServerComponent mdObjectSpawner = (ServerComponent)
                        factory.getOMIUtil().getMetadataAllDepths(mdStore,
                        "ServerComponent", getID(), null, null,
                        "<Templates><ServerComponent><Notes/><AssociatedMachine/><SoftwareTrees/><SourceConnections/><UsedByComponents/></ServerComponent></Templates>",
                        iOptions);

                // A null result means no ServerComponent has this item's ID; the error message is
                // formatted with the item's name, and the store is still disposed by the finally
                // block.
                if (mdObjectSpawner == null) {
                    throw new LogicalTypeException(
                            Message.format(RB.getStringResource(
                            "ObjectspawnerExportItem.ObjectNotFound.fmt"),
                                           getName()));
                }

                // Any relationshipType other than 0 or 1 matches neither branch, so the method
                // returns an empty list rather than failing.
                if (relationshipType == 0) {
                    // get the documents related to the identified ServerComponent
                    List lDoc = mdObjectSpawner.getDocuments();

                    // add non-null related objects to the set

                    for (int iDoc = 0; iDoc < lDoc.size(); iDoc++) {
                        // Each entry is cast to Document before its public type is checked, and
                        // only entries whose public type is exactly "Document" are kept.
                        Document mdIdocument = (Document) lDoc.get(iDoc);
                        if ("Document".equals(mdIdocument.
                                getPublicType())) {
                            SimpleLogicalObjectInterface lo =
                                    PrivateObjectImportUtility.
                                            getLogicalFromJOMAObject(
                                                            mdIdocument);
                            // Objects with no logical counterpart come back as null and are
                            // skipped, so the returned list never holds null.
                            if (lo != null) {

                                lLogicalObjects.add(lo);
                            }
                        }
                    }

                    //List of UsedByComponents
                    CMetadata cm;
                    // The used-by list can hold metadata of other kinds, which is why each entry
                    // is cast only to CMetadata first.
                    List lServercomponent = mdObjectSpawner.getUsedByComponents();
                    for ( int iDoc = 0; iDoc < lServercomponent.size();
                     iDoc++) { ServerComponent srv;
                      cm = (CMetadata) lServercomponent.get(iDoc);
                      // The metadata type is compared ignoring case, and only ServerComponent
                      // entries go on to the cast below, so other kinds are never cast to
                      // ServerComponent.
                      if (cm.getCMetadataType().equalsIgnoreCase("ServerComponent"))
                      {
                        srv = (ServerComponent)cm;
                            // Among used-by servers, only those of public type "Server.Workspace"
                            // count as dependencies.
                            if ("Server.Workspace".equals(srv.
                                    getPublicType())) {
                                SimpleLogicalObjectInterface lo =
                                        PrivateObjectImportUtility.
                                                getLogicalFromJOMAObject(srv);
                                if (lo != null) {

                                    lLogicalObjects.add(lo);
                                }
                            }
                      }
                   }
                } else if (relationshipType == 1) {
                    // get the dependent components of the identified ServerComponent
                    List lMembers = mdObjectSpawner.getDependentComponents();

                    // Unlike the used-by pass, every dependent component is mapped here without
                    // any filter on its type.
                    for (Iterator iterator = lMembers.iterator();
                             iterator.hasNext(); ) {
                        Root metadataObject = (Root) iterator.next();

                        // get the logical counterpart of the metadata object
                        SimpleLogicalObjectInterface logicalObj =
                                PrivateObjectImportUtility.
                                        getLogicalFromJOMAObject(
                                                        metadataObject);
                        if (logicalObj != null) {
                            lLogicalObjects.add(logicalObj);
                        }
                    }
                    // The same used-by list is read again, but in this direction only servers of
                    // public type "Server.OSScheduler" are kept.
                    List lServercomponent = mdObjectSpawner.getUsedByComponents();
                    for ( int iOs = 0; iOs < lServercomponent.size();
                     iOs++) { 	CMetadata cm;
                    ServerComponent srv;
                     cm = (CMetadata) lServercomponent.get(iOs);
                     if (cm.getCMetadataType().equalsIgnoreCase("ServerComponent"))
                     {
                      srv = (ServerComponent)cm;
                          if ("Server.OSScheduler".equals(srv.
                                  getPublicType())) {
                              SimpleLogicalObjectInterface lo =
                                      PrivateObjectImportUtility.
                                              getLogicalFromJOMAObject(srv);
                              if (lo != null) {

                                  lLogicalObjects.add(lo);
                              }
                          }
                     }
                  }
                }
            } catch (MdException mde) {
                // Metadata errors are wrapped the same way; the finally block still runs first and
                // disposes the store.
                throw new LogicalTypeException(mde);
            } finally {
                mdStore.dispose();
            }

            // No duplicate check is made, so an object reached both as a dependent component and
            // through the used-by list appears twice.
            return (lLogicalObjects);
        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }
    }
}
