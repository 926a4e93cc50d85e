package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * An implementation of the ExportListener interface that handles Message Queue JMS
 * Server Component export
 * 
 * @see ExportListenerInterface
 * @see ExportListener
 *
 */
public class JMSMessageQueueManagerExportListener extends AbstractMessageQueueManagerExportListener {
   
   /**
    * Changes only which export item class is created for each selected object.
    */
   public JMSMessageQueueManagerExportListener(TransportableTypeInterface type) {
      super(type);
   }

   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractMessageQueueManagerExportListener#createExportItem(String, String, TransportableTypeInterface)
    */
   public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
      // Each item is created as a JMS item, so it reports the JMSDestination role.
      return new JMSMessageQueueManagerExportItem(name, id, type);
   }
}
