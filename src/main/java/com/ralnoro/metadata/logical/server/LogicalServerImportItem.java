package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * LogicalServerImportItem is the base class for logical nested server imported items.
 */
public class LogicalServerImportItem extends DefaultImportItem
{
    
    /**
     * Creates new import item for the specified type of Logical Nested Server.  The name and metadata id of the
     * logical server from the source system is also provided.
     * @param name the name of the LogicalServer from the source system.
     * @param metadataId the metadata id of the logical server definition from the source system.
     * @param logicalServerType The type of LogicalServer
     */
    public LogicalServerImportItem (String name, String metadataId, TransportableTypeInterface logicalServerType)
    {
        // Adds no state of its own; the source name, source metadata id and type are all stored by
        // DefaultImportItem.
        super(name, metadataId, logicalServerType);
    }
 
}
