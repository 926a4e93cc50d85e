/*
 * Collects the identity groups and persons named by the access control entries of one access
 * control template, as logical objects, for the related-objects query of an export.
 * getRelatedObjects gets a metadata factory from the inherited _exportOperation and opens a
 * temporary object store. It loads the template with ActUtil.ACT_DEPENDENCIES_TEMPLATE so that its
 * access control items come back filled in, then walks each entry's identities and converts them
 * through PrivateObjectImportUtility. MdException and RemoteException both reach the caller as
 * LogicalTypeException.
 */
package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.AccessControlEntry;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * An export item for an ACT.
 * 
 *
 */
public class ActExportItem extends DefaultExportItem implements RelatedObjectsInterface {

    /**
     * Constructs an export item for an ACT.
     * @param name the name of the ACT
     * @param id the id of the ACT
     * @param type the type of the object
     */
    public ActExportItem(String name, String id, TransportableTypeInterface type) {
        super(name, id, type);
    }

    /**
     * Returns the identity groups and persons referenced by the ACE's of this ACT.
     * @param relationshipType the type of relation, only 0 yields related objects
     * @return the list of related identities
     * @throws LogicalTypeException thrown if there is a problem retrieving the identities
     * @see RelatedObjectsInterface
     */
    public List getRelatedObjects(int relationshipType) throws LogicalTypeException {
        try {
            List lLogicalObjects = new ArrayList();

            // The inherited _exportOperation must already be set by the export framework, because
            // the factory is read from it before anything else.
            MdFactory factory = _exportOperation.getMetadataFactory();
            // The store is created outside the inner try, so a RemoteException here needs no
            // dispose and goes straight to the outer catch.
            MdObjectStore mdStore = factory.createObjectStore(null, "ActExportItem.getRelatedObjects");

            // OMI Bit Settings
            int iOptionsTemplate = 268;

            // The flag value above is passed to the server call unchanged.
            try {
                //get the metadata from here
                AccessControlTemplate mdAccessControlTemplate = (AccessControlTemplate) factory.getOMIUtil().getMetadataAllDepths(mdStore, "AccessControlTemplate",
                        getID(), null, null, ActUtil.ACT_DEPENDENCIES_TEMPLATE, iOptionsTemplate);

                if (mdAccessControlTemplate != null) {
                    // Any relationshipType other than 0 still fetches the template but returns an
                    // empty list.
                    if (relationshipType == 0) {
                        List lstACTItems = mdAccessControlTemplate
                                .getAccessControlItems();
                        // A null or empty item list is skipped, so a template with no entries
                        // yields an empty result.
                        if (lstACTItems != null && lstACTItems.size() > 0) {
                            for (Iterator iterAce = lstACTItems.iterator(); iterAce
                                    .hasNext();) {
                                AccessControlEntry ACE = (AccessControlEntry) iterAce
                                        .next();
                                List lstIdentities = ACE.getIdentities();
                                if (lstIdentities != null && lstIdentities.size() > 0) {
                                    for (Iterator iterIdn = lstIdentities
                                            .iterator(); iterIdn.hasNext();) {
                                        CMetadata cm = (CMetadata) iterIdn.next();
                                        SimpleLogicalObjectInterface lo = null;
                                        // The type name is compared without regard to case;
                                        // identities of any other type leave lo null and are
                                        // dropped below.
                                        if (cm.getCMetadataType().equalsIgnoreCase(
                                                "IdentityGroup")) {

                                            IdentityGroup mdIGroups = (IdentityGroup) cm;
                                            lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdIGroups);
                                        } else if (cm.getCMetadataType()
                                                .equalsIgnoreCase("Person")) {
                                            Person mdIGroups = (Person) cm;
                                            lo = PrivateObjectImportUtility.getLogicalFromJOMAObject(mdIGroups);
                                        }
                                        if (lo != null) {
                                            // Duplicates are not removed, so a group named by two
                                            // entries appears twice in the result.
                                            lLogicalObjects.add(lo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (MdException mde) {
                // The cause is kept inside the LogicalTypeException.
                throw new LogicalTypeException(mde);
            } finally {
                // This runs before either exception propagates, so the temporary store is released
                // on success and on failure alike.
                mdStore.dispose();
            }

            return lLogicalObjects;
        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }
    }
}
