/*
 * Import listener base for queue objects that validates imported names with a message-queue name
 * validator and declares the other-server connection type as its only dependency.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * AbstractQueueObjectImportListener defines the import listener for the queue object.
 */
public abstract class AbstractQueueObjectImportListener extends AbstractImportListener {
	
	/**
	 * Also returned by JMSDestinationExportListener, so import and export declare the same single
	 * connection type.
	 */
	protected final static Class[] CONNECTION_TYPES = { OtherServerConnectionType.class };

	/**
	 * AbstractQueueObjectImportListener constructor.
	 * 
	 * @param importType - TransportableTypeInterface
	 */
	public AbstractQueueObjectImportListener( TransportableTypeInterface importType) {
		super(importType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ImportListenerInterface#getNameValidatorInterface()
	 */	
	public ImportNameValidatorInterface getNameValidatorInterface() {
		// A fresh validator is built on every call.
		return new MessageQueueNameValidator();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ImportListenerInterface#getConnectionTypes()
	 */	
	public Class[] getConnectionTypes() {
		// Returns the shared array itself, not a copy.
		return CONNECTION_TYPES;
	}	

}
