/*
 * Validates and post-processes event subscriber imports during metadata promotion. The analyze
 * step rejects imports into a project repository. It also rejects any item whose target path is
 * not exactly System/Publishing/Subscribers/Event Subscribers. The update step reloads each
 * imported subscriber and, for queue delivery, copies its queue's URI into its queue name and
 * saves it. The connection types this listener reports to the promotion framework are held in one
 * shared array.
 */
package com.ralnoro.metadata.logical.subscriber.event;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionType;
import com.ralnoro.metadata.logical.server.BasePathConnectionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.services.information.metadata.EventSubscriberInterface;
import com.ralnoro.services.information.metadata.MessageQueueInterface;

import java.util.Iterator;
import java.util.List;

public class EventSubscriberImportListener
   extends AbstractImportListener {

   /**
    * Shared array returned by getConnectionTypes, so every caller receives this same instance
    * rather than a copy.
    */
   protected static final Class[] CONNECTION_TYPES = new Class[] {OtherServerConnectionType.class, MessageQueueConnectionType.class, BasePathConnectionType.class};

   public EventSubscriberImportListener(TransportableTypeInterface type) {
      super(type);
   }

   @Override
   public Class[] getConnectionTypes() {
      return CONNECTION_TYPES;
   }

   @Override
   public int analyzeObjectsToImport(ImportOperationInterface operation, List importItems)
   throws MetadataPromotionException {
      // Always returned as 0; this method signals problems only by throwing.
      int retVal = 0;

      if (operation.isProjectRepository()) {
         throw new MetadataPromotionException(RB.getStringResource("ESIL.ProjectRepos.txt"));
      }

      // The folder check runs after the repository test, so an import into a project repository
      // fails with that message even when its folders are also wrong.
      verifyImportFolder(importItems);

      return retVal;
   }

   private void verifyImportFolder(List importItems)
   throws MetadataPromotionException {
      Iterator itor = importItems.iterator();
      DefaultImportItem dit = null;
      while (itor.hasNext()) {
         dit = (DefaultImportItem)itor.next();
         String[] path = dit.getTargetPath();

         // The path must have exactly four segments matching, in order, System, Publishing,
         // Subscribers and Event Subscribers. For example {"System","Publishing","Subscribers"}
         // fails here on length, and {"System","Publishing","Subscribers","Other"} fails at the
         // last check. Every failure throws the same message, and the first bad item stops the
         // scan.
         if (path.length != 4) {
            throw new MetadataPromotionException(RB.getStringResource("ESIL.InvalidFolder.ex.txt"));
         }

         if (!path[0].equals("System")) {
            throw new MetadataPromotionException(RB.getStringResource("ESIL.InvalidFolder.ex.txt"));
         }

         if (!path[1].equals("Publishing")) {
            throw new MetadataPromotionException(RB.getStringResource("ESIL.InvalidFolder.ex.txt"));
         }

         if (!path[2].equals("Subscribers")) {
            throw new MetadataPromotionException(RB.getStringResource("ESIL.InvalidFolder.ex.txt"));
         }

         if (!path[3].equals("Event Subscribers")) {
            throw new MetadataPromotionException(RB.getStringResource("ESIL.InvalidFolder.ex.txt"));
         }
      }
   }

   @Override
   public int updateObjects(ImportOperationInterface operation, List objects)
   throws MetadataPromotionException {
      int iRC = 0;

      EventSubscriberInterface sub;
      Iterator it = objects.iterator();

      while (it.hasNext()) {
         DefaultImportItem dii = (DefaultImportItem)it.next();

         try {
            // Loads the stored subscriber identified by the item's target id as an
            // ITEventSubscriber object.
            sub = (EventSubscriberInterface)PromotionUtil.getSmartObject(operation, dii.getTargetID(),
                                                                         "ITEventSubscriber");

            // Only queue delivery is touched, and other transports are left as imported. The queue
            // name is reset from the linked queue's URI and saved; when no queue is linked,
            // nothing is written.
            if (sub.getDeliveryTransport().equals("queue")) {
               MessageQueueInterface q = sub.getMessageQueue(true);

               if (q != null) {
                  sub.setQueueName(q.getQueueURI());
                  sub.update();
               }
            }
         }
         catch (Exception e) {
            throw new MetadataPromotionException(e);
         }
      }

      return iRC;
   }
}
