/*
 * Post-import processing for application (SoftwareComponent) objects. updateConnectionPoints
 * auto-maps unresolved Tree connection points through the operation's connection manager.
 * updateObjects rewrites each imported component's product info, public type and usage version,
 * reading each component through getApplicationMetadataObject. Failures in updateObjects are
 * logged per item and folded into a return code instead of stopping the loop.
 */
package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.StatusMessageUtil;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SoftwareComponent;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class ApplicationImportListener extends AbstractImportListener {

    public ApplicationImportListener(TransportableTypeInterface type) {
        super(type);
    }

    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException {
        ConnectionManagerInterface manager;
        try {
            // The manager is fetched once, before the loop; a RemoteException here aborts the
            // whole pass as MetadataPromotionException before any point is mapped.
            manager = operation.getConnectionManager();
        } catch (RemoteException e) {
            throw new MetadataPromotionException(e);
        }

        for (Iterator iter = objects.iterator(); iter.hasNext();) {
            ImportItemInterface importItem = (ImportItemInterface) iter.next();
            List connectionPoints = importItem.getConnectionPoints();
            for (Iterator cpIter = connectionPoints.iterator(); cpIter.hasNext();) {
                ConnectionPointInterface pt = (ConnectionPointInterface) cpIter.next();

                // If a connection point has not been mapped/adapted in user interface and is still active then try default mapping.
                if ((pt.getTargetID() == null) && (pt.isActive())) {
                    // Only Tree connection points are auto-mapped, and those whose public type is
                    // Folder are skipped, so an unmapped Folder point is left without a target.
                    if ("Tree".equalsIgnoreCase(pt.getMetadataType())) {
                        // don't auto map Folder->Folder
                        if (!"Folder".equalsIgnoreCase(pt.getPublicType())) {
                            manager.autoMapConnectionPoint(operation, pt, 2);
                        }
                    }
                }
            }
        }

        // Returns 0 whatever happens in the mapping loop.
        return 0;
    }

    public int updateObjects(ImportOperationInterface operation, List objects) throws MetadataPromotionException {
        // Bit 8 is ORed in for each failed item, so the result is 0 when every item succeeds and 8
        // when one or more fail; the loop goes on either way.
        int rc = 0;

        Iterator iterator = objects.iterator();
        while (iterator.hasNext()) {
            ImportItemInterface scItem = (ImportItemInterface) iterator.next();
            fireDisplayMessage(StatusMessageUtil.createUpdatingMessage(scItem.getTypeInterface(), scItem.getName()));

            // write out the software component name so that we know who is failing
            operation.getLogger().info(UtilMisc.getMessage(RB.getStringResource("ApplicationImportListener.MetadataInfo.fmt"),
                    scItem.getName()));

            boolean bMetadataChanged = false;
            try {
                // get the new metadata
                String id = scItem.getTargetID();
                // A null or empty target ID falls back to the item's own ID; an item with ID A and
                // no target is read as A.
                if (id == null || id.length() == 0) {
                    id = scItem.getID();
                }

                SoftwareComponent scObject = getApplicationMetadataObject(operation.getStore(), scItem, id);

                PromotionUtil.updateProductInfo(scObject, operation);
                // Set unconditionally, so the component is written back with updateMetadataAll
                // whenever the steps before the write succeed.
                bMetadataChanged = true;

                boolean publicTypeChanged = UtilMetadata.setPublicType(scObject, "Application");
                if (publicTypeChanged) {
                    bMetadataChanged = true;
                }

                boolean usageVersionChanged = UtilMetadata.setUsageVersion(scObject, ApplicationObject.CURRENT_VERSION);
                if (usageVersionChanged) {
                    bMetadataChanged = true;
                }

                if (bMetadataChanged) {
                    bMetadataChanged = false;
                    scObject.updateMetadataAll();
                }
            } catch (MdException e) {
                String type = scItem.getTypeInterface().getDisplayType();
                String name = scItem.getName();
                
                operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("ApplicationImportListener.errorValidatingMetadata.fmt"), type, name), e);
                rc |= 8;
            } catch (RemoteException e) {
                String type = scItem.getTypeInterface().getDisplayType();
                String name = scItem.getName();
                
                operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("ApplicationImportListener.errorValidatingMetadata.fmt"), type, name), e);
                rc |= 8;
            }
        }
        return rc;
    }


    private SoftwareComponent getApplicationMetadataObject(MdObjectStore store, ImportItemInterface importItem,
            String fqid) throws MdException, RemoteException {
        String type = importItem.getTypeInterface().getMetadataType();

        // The template asks for the SoftwareComponent together with its Trees; the option flags
        // are passed through as they stand.
        String template = "<Templates><SoftwareComponent><Trees/></SoftwareComponent></Templates>";
        int options = 268;

        CMetadata object = store.getFactory().getOMIUtil().getMetadataAllDepths(store, type, fqid, null, null, template,
                options);
        // A null result or any other metadata class is rejected with an MdException naming the
        // returned object's type, or the requested type when nothing came back; updateObjects
        // catches it like any other failure for that item.
        if (object instanceof SoftwareComponent) {
            return (SoftwareComponent) object;
        }

        throw new MdException(UtilMisc.getMessage(RB.getStringResource("ApplicationImportListener.invalid.fmt"),
                object != null ? object.getCMetadataType() : type));
    }
}
