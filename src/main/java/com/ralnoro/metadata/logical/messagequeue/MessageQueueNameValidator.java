package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This class validates the name uniqueness of the logical and metadata message queue.
 */
public class MessageQueueNameValidator implements ImportNameValidatorInterface
{
   /**
    * Template used to retrieve a server component object together with its InitProcesses association, which holds
    * the queues checked during name validation.
    */
   private static final String SERVERCOMPONENT_CONTENT_TEMPLATE = "<Templates><ServerComponent><InitProcesses/></ServerComponent></Templates>";

   /**
    * Validate the name uniqueness of the logical and metadata message queue.
    * 
    * @param importItem
    * @param importOperation
    * @return <code>true</code> if name is unique else <code>false</code>
    * @throws MdException
    */
   public boolean validateName(ImportItemInterface importItem, ImportOperationInterface importOperation) throws MdException
   {
      // Starts true so an item with no connection points, or one not in import state 1, is
      // reported as unique.
      boolean isUnique = true;

      String name = importItem.getName();
      if (importItem.getImportState() == 1)
      {
         List cps = importItem.getConnectionPoints();
         ServerComponent qMan = null;

         // The loop stops at the first duplicate, because isUnique is part of the condition.
         for (int i = 0; i < cps.size() && isUnique; i++)
         {
            ConnectionPointInterface cp = (ConnectionPointInterface)cps.get(i);
            try
            {
               if ("ServerComponent".equals(cp.getMetadataType()))
               {
                  String targetID;
                  // An active connection point with a target ID maps to a queue manager that
                  // already exists; the store copy is used first, and the server is queried only
                  // if the store has none.
                  if (cp.isActive() && (targetID = cp.getTargetID()) != null)
                  {
                     qMan = (ServerComponent)importOperation.getStore().getObject(targetID);
                     if (qMan == null)
                        qMan = queryQueueManager(importOperation, targetID);
                  }
                  else if (!cp.isActive())
                  {
                     // An inactive connection point refers to a queue manager in the same import,
                     // which is found by its source ID.
                     ImportItemInterface qManItem = importOperation.getImportItem(cp.getSourceID());
                     if (null != qManItem)
                     {
                        if (qManItem.getImportState() == 1)
                           return (true); // If it is a new Queue Manager then it cannot have duplicates, ever!
                        else if (qManItem.getImportState() == 2)
                        {
                           // For import state 2 the item's target ID is used to query the server,
                           // so queues there are checked too.
                           targetID = qManItem.getTargetID();
                           qMan = queryQueueManager(importOperation, targetID);
                        }
                     }
                  }

                  // This is reached when no queue manager was found, including the case where
                  // qManItem is null or has an import state other than 1 or 2.
                  if (null == qMan)
                     throw new MdException("Unable to find Message Queue Manager: " + cp.getName());

                  List queues = qMan.getInitProcesses();
                  for (int j = 0; j < queues.size(); j++)
                  {
                     Transformation queue = (Transformation)queues.get(j);
                     // The name match is exact and case-sensitive; a null queue name would throw
                     // here.
                     if (queue.getName().equals(name))
                     {
                        isUnique = false;
                        break;
                     }
                  }
               }
            }
            catch (RemoteException re)
            {
               String message;
               // A remote failure on one connection point is only logged; the loop moves on and
               // that point counts as no duplicate.
               message = UtilMisc.getMessage(RB.getStringResource("MQM.NameValidator.RemoteException.fmt.txt"), re.getMessage());
               importOperation.getLogger().error(message);
            }
         }
      }

      return isUnique;
   }

   /**
    * Query the queue manager specified by the targetID of the connection point and return it.
    * 
    * @param importOperation
    * @param targetID
    * @return The instantiated ServerComponent
    * @throws RemoteException
    * @throws MdException
    */
   ServerComponent queryQueueManager(ImportOperationInterface importOperation, String targetID) throws RemoteException, MdException
   {
      ServerComponent qMan;

      // get latest server component metadata object
      int options = 16668;
      // The template pulls InitProcesses together with the server component, so the caller can
      // read the queue list.
      qMan = (ServerComponent)importOperation.getMetadataFactory().getOMIUtil().getMetadataAllDepths(importOperation.getStore(),
            "ServerComponent", targetID, null, null, SERVERCOMPONENT_CONTENT_TEMPLATE, options);
      return (qMan);
   }
}
