package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * An implementation of the ExportListener interface that handles Message Queue Broker
 * export
 * 
 * @see ExportListenerInterface
 * @see ExportListener
 *
 */
public class MessageQueueManagerExportListener extends AbstractMessageQueueManagerExportListener {
   
   /**
    * Changes only which export item class is created.
    */
   public MessageQueueManagerExportListener(TransportableTypeInterface type) {
      super(type);
   }

   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractMessageQueueManagerExportListener#createExportItem(String, String, TransportableTypeInterface)
    */
   public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
      return new MessageQueueManagerExportItem(name, id, type);
   }
}
