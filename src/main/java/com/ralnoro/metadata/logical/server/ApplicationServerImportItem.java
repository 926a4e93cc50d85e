package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * This class extends from {@link DefaultImportItem} to provide more capabilities 
 * when importing Application Server objects.
 */
public class ApplicationServerImportItem extends DefaultImportItem {
    /**
     * Constructor.
     * @param name String
     * @param id String
     * @param type TransportableTypeInterface
     */
    public ApplicationServerImportItem(String name, String id, TransportableTypeInterface type) {
        // Adds no state; it only gives Application Server imports their own item type.
        super(name, id, type);
        
    }
}
