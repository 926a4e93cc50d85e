package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * Class is registered with the ProxyListType and is used to create the
 * Export Item if and when a ProxyList is exported.
 *
 */

public class ProxyListExportListener extends AbstractExportListener {

    /**
     * The type is kept by AbstractExportListener and passed to each export item this listener
     * creates.
     */
    public ProxyListExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * @see AbstractExportListener#createExportItem(String, String, TransportableTypeInterface)
     */
    public ExportItemInterface createExportItem(String name, String ID, TransportableTypeInterface type) {
        // Every exported ProxyList becomes a ProxyListExportItem, whose getRelatedObjects returns
        // null.
        return new ProxyListExportItem(name, ID, type);
    }

    /**
     * @see AbstractExportListener#getConnectionTypes()
     */
    public Class[] getConnectionTypes() {
        // Shares the import listener's array, so export and import agree on connection types; that
        // array is empty.
        return ProxyListImportListener.CONNECTION_TYPES;
    }
}
