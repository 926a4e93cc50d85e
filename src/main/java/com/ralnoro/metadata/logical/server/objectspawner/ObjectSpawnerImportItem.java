package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * <p/>
 * Custom import item class
 */
public class ObjectSpawnerImportItem
    extends DefaultImportItem {
    /**
     * Constructor
     *
     * @param name the object name
     * @param id   the object ID
     * @param type the logical object type
     */
    public ObjectSpawnerImportItem(String name, String id,
                                   TransportableTypeInterface type) {
        // Adds no behaviour beyond DefaultImportItem; it gives imports of this type a distinct
        // item class.
        super(name, id, type);
    }

}
