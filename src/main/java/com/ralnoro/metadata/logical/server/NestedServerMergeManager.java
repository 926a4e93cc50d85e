package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * NestedServerMergeManager is responsible for updating nested application server 
 * merge/update operations.  The manager sets the target import state and target ids of the
 * nested items of servers that are already present on the target system.
 */
public class NestedServerMergeManager
{
    
    /**
     * Updates the nested items of all servers that are already present on the target system.
     * @param serversToImport The servers that were imported on the target system.  This is used to update the nested
     * items
     * @return true if all nested items were updated without error
     */
    public static boolean merge (List<ImportItemInterface> serversToImport)
    {
        // A null or empty list returns true, because nothing needed updating.
        boolean allUpdated = true;
        // Perform all nested item merges
        if (serversToImport != null)
        {
            for (ImportItemInterface appServer : serversToImport)
            {
                // Update targetIDs and import state based on existing nested items (2 = target present). 
                if (appServer.getImportState() == 2)
                {
                    // The non-short-circuit &= keeps updating the remaining servers after one
                    // fails; the result is false if any single server fails.
                    allUpdated &= updateNestedItemStates (appServer);
                }
            }
        }
        return allUpdated;
    }
    
    /*
     * Updates import state and targetID for nested items for the specified serverImportItem.
     * 
     * @param serverImportItem The parent server import item that has nested items that should be updated.
     */
    private static boolean updateNestedItemStates (ImportItemInterface serverImportItem)
    {
        boolean updated = true;
        // A server with no nested items is treated as updated successfully.
        if (serverImportItem.containsNestedItems())
        {
            try
            {
                PublicObjectInterface appServerPO = AppServerConnectionUtil.convertToTargetPublicObject (serverImportItem, serverImportItem.getImportOperation().getServer());
                List<MetadataInterface> children = null;
                String targetId = null;
                // Nested items are only updated when the appServerPO is a container.
                if (appServerPO instanceof PublicObjectContainerInterface)
                {
                    // If the target object is not a container, children stays null and every
                    // nested item is left with its state unchanged.
                    children = ((PublicObjectContainerInterface)appServerPO).getChildren();
                }
                List<ImportItemInterface> nestedItems = serverImportItem.getNestedItems();
                for (ImportItemInterface nestedItem : nestedItems)
                {
                    if (children != null)
                    {
                        // Matching is by name, ignoring case; the first matching child wins.
                        targetId = getTargetID (children, nestedItem);
                        if (targetId != null)
                        {
                            // State 2 marks the item as already present on the target, and the
                            // target id links it to the existing child.
                            nestedItem.setImportState (2);
                            nestedItem.setTargetID (targetId);
                        }
                        else
                        {
                            // State 1 marks an item that has no same-named child on the target.
                            nestedItem.setImportState (1);
                        }
                    }
                }
            }
            catch (ServiceException exception)
            {
                // Failures are logged and reported through the return value instead of being
                // thrown, so merge can carry on with the other servers.
                serverImportItem.getImportOperation().getLogger().error(exception.getLocalizedMessage());
                updated = false; 
            }
            catch (RemoteException exception)
            {
                serverImportItem.getImportOperation().getLogger().error(exception.getLocalizedMessage());
                updated = false; 
            }
        }
        return updated;
    }

    /*
     * Iterates the children on the target system to find if the nested app server item is present.  If it is present,
     * then return its targetID, so the targetID can be updated on the nested import item.
     * 
     * @param children The existing parent app server's children on the target system.
     * @param nestedServer The current nested item from the sending system.
     * 
     * @return The identifier of the matching child, or null if no match is found.
     */
    private static String getTargetID (List<MetadataInterface> children, ImportItemInterface nestedServer) throws RemoteException, ServiceException
    {
        String id = null;
        boolean found = false;
        Iterator iter = children.iterator();
        // The loop stops at the first name match, so a later child with the same name is never
        // used.
        while(iter.hasNext() && !found)
        {
            MetadataInterface child = (MetadataInterface)iter.next();
            // A child with a null name would throw here; nestedServer's name is compared
            // case-insensitively.
            if (child.getName().equalsIgnoreCase(nestedServer.getName()))
            {
                id = child.getIdentifier();
                found = true;
            }
        }
        
        return id;
    }
}
