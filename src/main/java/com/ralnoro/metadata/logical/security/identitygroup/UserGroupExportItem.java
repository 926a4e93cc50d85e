/*
 * Supplies the objects related to an exported user group. It loads the source IdentityGroup with
 * only the needed associations into a temporary object store and converts each associated metadata
 * object into a logical object. Relationship 0 yields the member identities. Relationship 1 yields
 * access control templates of public type "ACT" first, then identity groups of public type
 * "UserGroup". Any other relationship yields an empty list. Metadata and remote failures are
 * wrapped in LogicalTypeException, and the store is disposed before the method returns or throws.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.AccessControlEntry;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Export item to be used whenever a user group is to be exported.
 */
public class UserGroupExportItem extends DefaultExportItem implements
        RelatedObjectsInterface {
    /**
     * Used only for relationship 1, so that each access control entry is loaded together with its
     * templates.
     */
    private static final String USEDBY_TEMPLATE = "<Templates><AccessControlEntry>"
            + "<AccessControlTemplates/></AccessControlEntry></Templates>";

    /**
     * Constructs a new UserGroupExportItem object.
     * 
     * @param name
     *            The name of the identity group to be exported.
     * @param id
     *            The internal object identifier for the identity group.
     * @param type
     *            The logical object that contains type information for the
     *            identity group to be exported.
     */
    public UserGroupExportItem(String name, String id,
            TransportableTypeInterface type) {
        super(name, id, type);
    }

    // Returns the member identities (relationship 0) or the access control
    // templates and parent user groups (relationship 1) of this group.
    public List getRelatedObjects(int relationshipType)
            throws LogicalTypeException {
        try {
            List lLogicalObjects = new ArrayList();
            // The factory comes from the export operation, so related objects are read from the
            // source server.
            MdFactory factory = _exportOperation.getMetadataFactory();
            MdObjectStore mdStore =
                    factory.createObjectStore(null,
                            "UserGroupExportItem.getRelatedObjects");
            try {
                // For a relationship other than 0 or 1, neither branch runs and the empty list is
                // returned after the store is disposed.
                if (relationshipType == 0) {
                    List<String> associations =
                            Arrays.asList(new String[] { "MemberIdentities" });
                    IdentityGroup mdIdentityGroup =
                            getIdentityGroup(factory, mdStore, null,
                                    associations);
                    if (mdIdentityGroup != null) {
                        List lMembers = mdIdentityGroup.getMemberIdentities();
                        Iterator iterator = lMembers.iterator();
                        while (iterator.hasNext()) {
                            Root metadataObject = (Root) iterator.next();
                            SimpleLogicalObjectInterface logicalObj =
                                    PrivateObjectImportUtility
                                            .getLogicalFromJOMAObject(metadataObject);
                            // Members that yield no logical object are left out, so the list can
                            // be shorter than the member list.
                            if (logicalObj != null) {
                                lLogicalObjects.add(logicalObj);
                            }
                        }
                    }
                } else if (relationshipType == 1) {
                    List<String> associations =
                            Arrays.asList(new String[] {
                                    "AccessControlEntries", "IdentityGroups" });
                    IdentityGroup mdIdentityGroup =
                            getIdentityGroup(factory, mdStore, USEDBY_TEMPLATE,
                                    associations);
                    if (mdIdentityGroup != null) {
                        List lstAccessControlEntries =
                                mdIdentityGroup.getAccessControlEntries();
                        if (lstAccessControlEntries.size() > 0) {
                            for (int nAce = 0; nAce < lstAccessControlEntries
                                    .size(); nAce++) {
                                AccessControlEntry mdIACES =
                                        (AccessControlEntry) lstAccessControlEntries
                                                .get(nAce);
                                List lstActs =
                                        mdIACES.getAccessControlTemplates();
                                for (int nObj = 0; nObj < lstActs.size(); nObj++) {
                                    AccessControlTemplate mdIACTs =
                                            (AccessControlTemplate) lstActs
                                                    .get(nObj);
                                    // Templates with any other public type are skipped.
                                    if ("ACT"
                                            .equals(mdIACTs.getPublicType())) {
                                        SimpleLogicalObjectInterface lo =
                                                PrivateObjectImportUtility
                                                        .getLogicalFromJOMAObject(mdIACTs);
                                        if (lo != null) {
                                            lLogicalObjects.add(lo);
                                        }
                                    }
                                }
                            }
                        }
                        // Groups are appended after the templates, so for relationship 1 all
                        // templates come first in the result.
                        List lGroups = mdIdentityGroup.getIdentityGroups();
                        Iterator iterNotes = lGroups.iterator();
                        while (iterNotes.hasNext()) {
                            IdentityGroup mdIGroups =
                                    (IdentityGroup) iterNotes.next();
                            // Only identity groups whose public type is exactly "UserGroup" are
                            // returned, and other identity group types are dropped.
                            if ("UserGroup"
                                    .equals(mdIGroups.getPublicType())) {
                                SimpleLogicalObjectInterface lo =
                                        PrivateObjectImportUtility
                                                .getLogicalFromJOMAObject(mdIGroups);
                                if (lo != null) {
                                    lLogicalObjects.add(lo);
                                }
                            }
                        }
                    }
                }
            } catch (MdException mde) {
                // The finally block disposes the store before the wrapped exception leaves. A
                // RemoteException thrown inside is caught by the outer handler, also after
                // disposal.
                throw new LogicalTypeException(mde);
            } finally {
                mdStore.dispose();
            }
            return lLogicalObjects;
        } catch (RemoteException e) {
            throw new LogicalTypeException(e);
        }
    }

    /**
     * Loads this item's own IdentityGroup by getID() with the given associations. The template is
     * null for relationship 0 and USEDBY_TEMPLATE for relationship 1.
     */
    private IdentityGroup getIdentityGroup(MdFactory factory,
            MdObjectStore mdStore, String template, List<String> associations)
            throws MdException, RemoteException {
        // Retrieve the identity group with the requested associations from
        // the source server.
        int iOptions = 268;
        IdentityGroup mdIdentityGroup =
                (IdentityGroup) factory.getOMIUtil().getMetadataAllDepths(
                        mdStore, "IdentityGroup", getID(), null, associations,
                        template, iOptions);
        return mdIdentityGroup;
    }

}
