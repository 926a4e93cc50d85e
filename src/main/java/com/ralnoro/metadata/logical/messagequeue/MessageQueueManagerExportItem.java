package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * An implementation of the <code>ExportItem</code> interface that is used to
 * represent Message Queue Broker during item selection in 
 * the Export wizard.
 * 
 * @see ExportItemInterface
 * @see ExportItem
 *
 */
public class MessageQueueManagerExportItem extends AbstractMessageQueueManagerExportItem {
   
   /**
    * Changes only the transform role reported for the item.
    */
   public MessageQueueManagerExportItem(String name, String id, TransportableTypeInterface type) {
      super(name, id, type);
   }

   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractMessageQueueManagerExportItem#getAssociatedTransformRole()
    */
   protected String getAssociatedTransformRole() {
      // Ties the broker to the SASMessageQueue transform role.
      return "SASMessageQueue";
   }
}
