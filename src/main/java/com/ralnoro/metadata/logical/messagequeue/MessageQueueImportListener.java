package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * An implementation of the ImportListener interface that handles Message Queue
 * import.
 * 
 * @see ImportListenerInterface
 * @see DefaultImportListener
 * 
 */
public class MessageQueueImportListener extends AbstractQueueObjectImportListener {

   /**
    * Create an instance for the given Type.
    * @param type Transportable Type Interface
    */
   public MessageQueueImportListener(TransportableTypeInterface type) {
      // All import behaviour comes from the parent.
      super(type);
   }
}
