/*
 * Builds context actions for the members of non-folder containers by asking the container type's
 * object factory, when that factory implements ContainerContextInterface. There are two entry
 * paths: a table selection shown under a parent node, and a single tree node whose parent is a
 * NonFolderContainerNode. Both paths collect the selected logical objects and every child of the
 * container, pass them to getActionsForMembers, and copy the returned array into a list. Any
 * failure is logged and produces an empty list. The public type names come from the adapter's
 * factory and are loaded lazily into a cached set.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.FolderNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.tree.TreeNode;

public class ContainerActionController
{
   /**
    * A single shared instance serves every caller, so the cached type-name set lives once for the
    * whole class.
    */
   private static ContainerAction _action = new ContainerAction();

   public static BIActionInterface getBIActionInterface()
   {
      return _action;
   }

   static class ContainerAction implements BIActionInterface
   {
      /**
       * Stays null until the first call to getLogicalTypeNamesOfInterest fills it.
       */
      private Set<String> _logicalTypeNamesOfInterest;

      public List<Action> getActionsForTableItems(ElementInterface[] tableItems, BIAbstractNode parentNode)
      {
         if (parentNode != null)
         {
            // Folder containers get no actions from this path; only other container kinds go on to
            // ask their factory.
            if (!(parentNode.getContainerInterface() instanceof FolderNodeInterface))
            {
               try
               {
                  LogicalObjectInterface logicalObject = parentNode.getLogicalObjectInterface();
                  ObjectFactoryInterface objFactory = logicalObject.getTypeInterface().getObjectFactory();
                  // A factory that does not implement ContainerContextInterface falls through to
                  // the empty list below.
                  if (objFactory instanceof ContainerContextInterface)
                  {
                     List<LogicalObjectInterface> selectedMembers = new ArrayList<LogicalObjectInterface>();
                     for (int index = 0; index < tableItems.length; index++)
                     {
                        ElementInterface ei = tableItems[index];
                        // Items that are not TableItem, or that have no logical object, are
                        // skipped, so selectedMembers can be shorter than tableItems or even
                        // empty.
                        if (ei instanceof TableItem)
                        {
                           LogicalObjectInterface loi = ((TableItem) ei).getLogicalObjectInterface();
                           if (loi != null)
                           {
                              selectedMembers.add(loi);
                           }
                        }
                     }

                     ContainerNodeInterface container = parentNode.getContainerInterface();
                     // The children are copied into a new list before they are passed to the
                     // factory.
                     List<PublicObjectInterface> allMembers = new ArrayList<PublicObjectInterface>(container.getChildren());

                     List<Action> actionList = new ArrayList<Action>(4);
                     Action[] actions = ((ContainerContextInterface) objFactory).getActionsForMembers(logicalObject, selectedMembers, allMembers);
                     // A null or empty array still yields an empty, modifiable list rather than
                     // the shared empty list.
                     if (actions != null && actions.length > 0)
                     {
                        for (int index = 0; index < actions.length; index++)
                        {
                           actionList.add(actions[index]);
                        }
                     }
                     return actionList;
                  }
               }
               catch (Exception e)
               {
                  // Any exception is logged and the method returns the empty list, including a
                  // NullPointerException when the parent has no logical object or type.
                  Workspace.getDefaultLogger().error("\n\nError loading container actions. Cause: " + e.getLocalizedMessage());
               }
            }
         }
         // Collections.emptyList is immutable, so callers that want to add actions must copy it
         // first.
         return Collections.emptyList();
      }

      public List<Action> getActionsForNode(BIAbstractNode node, boolean isNodeSelected, List tableItems)
      {
         TreeNode parent = node.getParent();
         // Only nodes directly under a NonFolderContainerNode get member actions; any other parent
         // gives the empty list.
         if (parent instanceof NonFolderContainerNode)
         {
            try
            {
               NonFolderContainerNode parentNode = (NonFolderContainerNode) parent;
               LogicalObjectInterface logicalObject = parentNode.getLogicalObjectInterface();

               ObjectFactoryInterface objFactory = logicalObject.getTypeInterface().getObjectFactory();
               if (objFactory instanceof ContainerContextInterface)
               {
                  List<LogicalObjectInterface> selectedMembers = new ArrayList<LogicalObjectInterface>(1);
                  // The node itself is the one selected member passed to the factory.
                  selectedMembers.add(node.getLogicalObjectInterface());

                  ContainerNodeInterface container = parentNode.getContainerInterface();
                  List<PublicObjectInterface> allMembers = new ArrayList<PublicObjectInterface>();
                  // Each child node is added as a PublicObjectInterface, building the full member
                  // list the factory compares against.
                  for (PublicObjectNodeInterface child : container.getChildren())
                  {
                     allMembers.add(child);
                  }

                  List<Action> actionList = new ArrayList<Action>(4);
                  Action[] actions = ((ContainerContextInterface) objFactory).getActionsForMembers(logicalObject, selectedMembers, allMembers);
                  if (actions != null && actions.length > 0)
                  {
                     for (int index = 0; index < actions.length; index++)
                     {
                        actionList.add(actions[index]);
                     }
                  }
                  return actionList;
               }
            }
            catch (Exception e)
            {
               Workspace.getDefaultLogger().error("\n\nError loading container actions. Cause: " + e.getLocalizedMessage());
            }
         }
         return Collections.emptyList();
      }

      public Set<String> getLogicalTypeNamesOfInterest()
      {
         // The set is built only on the first call. Later calls return the same instance, even if
         // loading failed and the set is empty.
         if (_logicalTypeNamesOfInterest == null)
         {
            _logicalTypeNamesOfInterest = new HashSet<String>();
            LogicalTypesAndServicesAdapter adapter = LogicalTypesAndServicesAdapter.getInstance();
            Factory factory = adapter.getFactory();

            TypeInterface types[] = null;
            try
            {
               // On either exception, types stays null, the set is left empty, and it is never
               // reloaded because it is no longer null.
               types = factory.getTypesSupported();
            }
            catch (RemoteException e)
            {
               Workspace.getDefaultLogger().error("\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage());
            }
            catch (LogicalTypeException e)
            {
               Workspace.getDefaultLogger().error("\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage());
            }

            if (types != null)
            {
               int len = types.length;
               for (int i = 0; i < len; i++)
               {
                  // Duplicate names collapse in the set; for example, three types that share one
                  // public type add a single entry.
                  _logicalTypeNamesOfInterest.add(types[i].getPublicType());
               }
            }
         }
         return _logicalTypeNamesOfInterest;
      }

   }
}
