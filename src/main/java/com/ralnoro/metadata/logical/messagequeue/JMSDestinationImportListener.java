package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * JMSDestinationImportListener is the import listener for JMS destination.
 */
public class JMSDestinationImportListener extends AbstractQueueObjectImportListener {

	/**
	 * Class JMSDestinationImportListener.
	 * 
	 * @param importableType
	 */
	public JMSDestinationImportListener (TransportableTypeInterface importableType) {
		// Name validation and connection types come from the base class.
		super(importableType);
	}
}
