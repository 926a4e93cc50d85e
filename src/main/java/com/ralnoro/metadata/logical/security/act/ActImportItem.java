package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * An import item for an ACT.
 * @see DefaultImportItem
 *
 */
public class ActImportItem extends DefaultImportItem {

    /**
     * @param name name of the ACT
     * @param id the id to be used for importing the ACT
     * @param type the type of the object
     */
    public ActImportItem(String name, String id, TransportableTypeInterface type) {
        // All behaviour comes from DefaultImportItem; this class only fixes the item type for
        // ACTs.
        super(name, id, type);
    }

}
