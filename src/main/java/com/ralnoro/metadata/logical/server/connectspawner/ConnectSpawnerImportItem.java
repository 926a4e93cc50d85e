package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * Instance of ImportItemInterface for Connect Spawner objects.
 */
public class ConnectSpawnerImportItem extends DefaultImportItem
{
    /**
     * Public constructor
     * @param name String - name of this object (as attribute of the XML element representing the export item)
     * @param id String - ID of this object (as attribute of the XML element representing the export item)
     * @param type TransportableTypeInterface -type of this object 
     */
    public ConnectSpawnerImportItem(
            String name, 
            String id, 
            TransportableTypeInterface type)
    {
        super(name, id, type); 
    }   

}
