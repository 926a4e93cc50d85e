package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * JMSDestinationExportItem represents an export item for JMS Destination
 *  with its dependent objects.
 */
public class JMSDestinationExportItem extends AbstractQueueObjectExportItem {

	/**
	 * Constructs the export item for JMS Destination.
	 * 
	 * @param type
	 * @param fqid
	 * @param code
	 */
	public JMSDestinationExportItem( String type, String fqid, TransportableTypeInterface  code) {
		// It inherits queue manager and job lookup from the base class.
		super(type, fqid, code);
	}
}
