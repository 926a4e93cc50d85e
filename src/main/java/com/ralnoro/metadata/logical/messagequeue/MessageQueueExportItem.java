package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * An implementation of the <code>ExportItem</code> interface that is used to
 * represent a Message Queue during item selection in 
 * the Export wizard.
 * 
 * @see ExportItemInterface
 * @see ExportItem
 *
 */
public class MessageQueueExportItem extends AbstractQueueObjectExportItem {

   /**
    * Adds nothing to the parent export item.
    */
   public MessageQueueExportItem(String name, String id, TransportableTypeInterface type) {
      super(name, id, type);
   }
}
