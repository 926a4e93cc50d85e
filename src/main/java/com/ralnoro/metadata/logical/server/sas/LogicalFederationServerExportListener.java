package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * A <code>LogicalFederationServerExportListener</code> manages exporting Logical
 * Federation Servers to a package.
 */
public class LogicalFederationServerExportListener extends BaseServerExportListener {

    /**
     * Constructs an instance of this class based on the specified
     * <code>LogicalFederationServerType</code>.
     * 
     * @param type
     */
    public LogicalFederationServerExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * Every exported logical federation server is represented by a
     * LogicalFederationServerExportItem, so its related transformation components and documents
     * travel with it.
     */
    @Override
    public ExportItemInterface createExportItem(String name, String id,
            TransportableTypeInterface type) {
        return new LogicalFederationServerExportItem(name, id, type);
    }

}
