package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * AbstractQueueObjectExportListener defines the export listener for the queue object.
 */
public abstract class AbstractQueueObjectExportListener extends AbstractExportListener {	

	/**
	 * AbstractQueueObjectExportListener constructor.
	 * 
	 * @param type - TransportableTypeInterface
	 */
	public AbstractQueueObjectExportListener (TransportableTypeInterface type) {
		// Subclasses supply the export item and connection types.
		super(type);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ExportListener#getConnectionTypes()
	 */
	public abstract Class[] getConnectionTypes ();
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ExportListener#createExportItem(java.lang.String, java.lang.String, com.ralnoro.metadata.logical.TransportableTypeInterface)
	 */
	public abstract ExportItemInterface createExportItem (String name, String id, TransportableTypeInterface type);
		
}
