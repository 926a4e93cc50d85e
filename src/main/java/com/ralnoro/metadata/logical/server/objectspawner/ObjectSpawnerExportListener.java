/*
 * Export listener for the object spawner type that keeps all base server export behaviour and
 * changes only the item class, so each exported item is an ObjectSpawnerExportItem able to report
 * related objects. ObjectSpawnerType creates one lazily and reuses it.
 */
package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * <p/>
 * This export listener is for ObjectSpawner logical type
 */
public class ObjectSpawnerExportListener
    extends BaseServerExportListener {

    /**
     * @param type the logical type
     */
    public ObjectSpawnerExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * @see
     * com.ralnoro.metadata.promotion.DefaultExportListener#createExportItem(java.lang.String,
     *                                                                   java.lang.String, TransportableTypeInterface)
     */
    @Override
    public ExportItemInterface createExportItem(String name, String id,
                                                TransportableTypeInterface type) {
        // Each call returns a new item, with name, ID and type passed through unchanged.
        return new ObjectSpawnerExportItem(name, id, type);
    }
}
