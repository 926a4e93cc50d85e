package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * Export listener for Connect Spawner objects.
 */
public class ConnectSpawnerExportListener 
					extends BaseServerExportListener
{
	/**
	 * Public constructor
	 * @param type - Connect Spawner type object
	 */
	public ConnectSpawnerExportListener(TransportableTypeInterface type) {
		super(type);
	}

    /**
     * Creates an export item for the Connect Spawner. 

     * @param name - export item name (as it appears in the stream)
     * @param id - object's ID fully qualified id
     * @param type - type of object being exported
     * @return ExportItemInterface
     */
    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) 
    {
		// Supplies the spawner-specific item so related objects can be found during export.
		return (ExportItemInterface)new ConnectSpawnerExportItem(name, id, type);
    }
}
