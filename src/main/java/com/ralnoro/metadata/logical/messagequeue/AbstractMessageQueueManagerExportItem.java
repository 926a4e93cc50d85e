package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObject;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The AbstractMessageQueueManagerExportItem class is used to represent a SAS MessageQueueManager
 * metadata object to be promoted from a source to a target installation.
 */
public abstract class AbstractMessageQueueManagerExportItem extends DefaultExportItem
      implements RelatedObjectsInterface
{
   /**
    * Constructs a new AbstractMessageQueueManagerExportItem.
    * 
    * @param name        The name of the export item.
    * @param id          The repository ID of the object.
    * @param type        The metadata type of the object.
    */
   public AbstractMessageQueueManagerExportItem(String name, String id, TransportableTypeInterface type)
   {
      super(name, id, type);
   }
   
   /**
    * Return the associated queue objects as promotion objects. Only queue objects
    * that are bound to the message queue manager by the same transform roleName as
    * this object's Transformation child object are returned as related objects.
    * @param relationshipType 0 to get related queue objects, 
    * or 1 to get the servers targeted by those queue objects.
    * @return the associated objects as promotion objects
    * @throws LogicalTypeException if there is an issue retrieving the related queue objects.
    */
   public List getRelatedObjects(int relationshipType)
   throws LogicalTypeException
   {
      List objects = null;
      // Type 0 lists the queue Transformations; type 1 lists the ServerComponents those queues
      // target.
      if (0 == relationshipType) {
         try {
            MetadataInterface mi = 
               PromotionUtil.getSmartObject(_exportOperation, this);
            
            // retrieve ServerComponent object for the MessageQueueManager
            ServerComponent qman = (ServerComponent)mi.getRepositoryEntity();
            
            objects = new ArrayList();
            AssociationList queues = qman.getInitProcesses();
            // Associations of other kinds, or Transformations with a different role, are skipped.
            for (int i = 0; i < queues.size(); i++) 
            {
               // only select the Transformation associations with the associated role
               if (queues.get(i) instanceof Transformation &&
                  ((Transformation)queues.get(i)).getTransformRole().equals(getAssociatedTransformRole())) 
               {
                  // create a logical object for the queue
                  Transformation queue = (Transformation)queues.get(i);
                  TypeInterface ti = Factory.getInstance().getTypeInterface(
                     queue.getPublicType());
                  objects.add(new SimpleLogicalObject(queue.getName(), queue.getFQID(), ti));
               }
            }
         } catch (Exception e) {
            // For type 0 any failure, including a failed cast, is wrapped and rethrown.
            throw new LogicalTypeException(e);
         }
      } else if (relationshipType == 1) {
         // this is a listener providing a related object that is the parent of one
         // of its association chains
         try {
            // For type 1, failures are swallowed, so the caller gets the list as built so far,
            // perhaps empty.
            MetadataInterface mi = 
               PromotionUtil.getSmartObject(_exportOperation, this);
            // retrieve ServerComponent object for the MessageQueueManager
            ServerComponent qman = (ServerComponent)mi.getRepositoryEntity();
            objects = new ArrayList();
            AssociationList queues = qman.getInitProcesses();
            for (int i = 0; i < queues.size(); i++) 
            {
               // only select the Transformation associations with the associated role
               if (queues.get(i) instanceof Transformation &&
                  ((Transformation)queues.get(i)).getTransformRole().equals(getAssociatedTransformRole())) 
               {
                  Transformation queue = (Transformation)queues.get(i);
                  AssociationList servers = queue.getTransformationTargets();
                  // Only ServerComponent targets are returned; other target types are ignored.
                  for (int j = 0; j < servers.size(); j++) {
                     if (servers.get(j) instanceof ServerComponent) {
                        ServerComponent server = (ServerComponent)servers.get(j);
                        // create a logical object for the target server
                        TypeInterface ti = Factory.getInstance().getTypeInterface(
                           server.getPublicType());
                        objects.add(new SimpleLogicalObject(server.getName(), server.getFQID(),ti));
                     }
                  }
               }
            }
         } catch (Exception e) {
         }
      }
      return objects;
   }

   /**
    * Return the transform role name used to associate the Queue objects
    * to the message queue manager. 
    * @return the transform role name used to associate the Queue objects
    * to the message queue manager
    */
   protected abstract String getAssociatedTransformRole(); 

}
