package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * An implementation of the <code>ExportItem</code> interface that is used to
 * represent Message Queue JMS Server Component during item selection in 
 * the Export wizard.
 * 
 * @see ExportItemInterface
 * @see ExportItem
 *
 */
public class JMSMessageQueueManagerExportItem extends AbstractMessageQueueManagerExportItem {
   
   /**
    * Uses the export item behaviour of its parent and changes only the transform role.
    */
   public JMSMessageQueueManagerExportItem(String name, String id, TransportableTypeInterface type) {
      super(name, id, type);
   }

   /**
    * @see com.ralnoro.metadata.logical.messagequeue.AbstractMessageQueueManagerExportItem#getAssociatedTransformRole()
    */
   protected String getAssociatedTransformRole() {
      // Ties this server component to the JMSDestination transform role during export selection.
      return "JMSDestination";
   }
}
