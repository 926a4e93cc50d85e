package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * JMSDestinationExportListener class with its export item and connection type.
 */
public class JMSDestinationExportListener extends AbstractQueueObjectExportListener {

	/**
	 * JMSDestinationExportListener constructor.
	 * 
	 * @param importableType
	 */
	public JMSDestinationExportListener (TransportableTypeInterface importableType) {
		super(importableType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ExportListener#createExportItem(java.lang.String, java.lang.String, com.ralnoro.metadata.logical.TransportableTypeInterface)
	 */
	public ExportItemInterface createExportItem (String name, String id, TransportableTypeInterface type) {
		return new JMSDestinationExportItem(name, id, type);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ExportListener#getConnectionTypes()
	 */
	public Class[] getConnectionTypes() {
		// It shares the import listener's array of connection types.
		return AbstractQueueObjectImportListener.CONNECTION_TYPES;
	}
	
}
