package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * An implementation of the ImportListener interface that handles Message Queue JMS
 * Server Component import.
 * 
 * @see ImportListener
 * @see AbstractMessageQueueManagerImportListener
 *
 */
public class JMSMessageQueueManagerImportListener extends AbstractMessageQueueManagerImportListener {

   /**
    * Create an instance for the given Type.
    * @param type 
    */
   public JMSMessageQueueManagerImportListener(TransportableTypeInterface type) {
      // All import behaviour comes from the parent listener.
      super(type);
   }
}
