package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * An implementation of the ExportListener interface that handles Message Queue export.
 * 
 * @see ExportListenerInterface
 * @see ExportListener
 */
public class MessageQueueExportListener extends AbstractQueueObjectExportListener {
   
   /**
    * Create an instance for the given Type.
    * @param type Transportable Type Interface
    */
   public MessageQueueExportListener(TransportableTypeInterface type) {
      // Export behaviour comes from the parent; this class sets the connection types and item
      // class.
      super(type);
   }

   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractQueueObjectExportListener#getConnectionTypes()
    */
   public Class[] getConnectionTypes() {
      // Uses the import listener's connection type list, so export and import offer the same
      // types.
      return AbstractQueueObjectImportListener.CONNECTION_TYPES;
   }
   
   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractQueueObjectExportListener#createExportItem(String, String, TransportableTypeInterface)
    */
   public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
      return new MessageQueueExportItem(name, id, type);
   }

}
