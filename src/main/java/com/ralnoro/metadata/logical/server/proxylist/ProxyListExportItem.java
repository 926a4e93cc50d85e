/*
 * Export item that the proxy list export listener creates for each exported proxy list; it passes
 * name, ID and type straight to the default export item and takes part in related-object lookups.
 */
package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;

import java.util.List;

/**
 * Class is created by the ProxyListExportListener and contains an export item for ProxyList.
 *
 */
public class ProxyListExportItem
    extends DefaultExportItem
    implements RelatedObjectsInterface {
	
    public ProxyListExportItem(String name, String ID, TransportableTypeInterface type) {
        super(name, ID, type);
    }

    /**
     * The additionalLevels argument is ignored and the method returns null, so callers get no list
     * of related objects from this item.
     */
    public List getRelatedObjects(int additionalLevels) throws LogicalTypeException {
        return null;
    }

}
