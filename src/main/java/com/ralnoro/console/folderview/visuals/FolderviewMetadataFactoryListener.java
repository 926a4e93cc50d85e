/*
 * Turns metadata factory events into batched updates for the folder view, grouping each affected
 * object under the parent it is shown in and passing that map to processMdFactoryEvents with
 * CREATED_EVENT, MODIFIED_EVENT or DELETED_EVENT. Created and modified objects get their parent
 * from the metadata object, or else from the public object's container fetched from the server.
 * Created objects whose container is a VirtualFolder are put straight into the tree by
 * handleVirtualFolder instead. Deletions find the shown elements by id in the folder tree, and
 * remove the copy under the home folder node and under the user home folder path together. A
 * static list of created ids, filled by MdObjectsCreated, makes MdObjectsModified skip those ids
 * and is cleared at the end of that call.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.utils.FolderUtil;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.VirtualFolder;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Listens for metadata factory events and updates the folder tree accordingly.
 */
public class FolderviewMetadataFactoryListener implements MdFactoryListener {
    /**
     * Codes passed to processMdFactoryEvents to say which kind of batch the map holds.
     */
    public static final int CREATED_EVENT = 0;
    public static final int MODIFIED_EVENT = 1;
    public static final int DELETED_EVENT = 2;

    /**
     * Static, so it is shared by all listener instances; it holds id strings added in
     * MdObjectsCreated and removed or cleared in MdObjectsModified.
     */
    protected static ArrayList m_createdItemsList = new ArrayList(0);
    protected static ArrayList<PublicObjectInterface> m_virtualFolderItemCreatedItemsList = new ArrayList (0);

    /**
     * Looked up once when the listener is built and used by handleVirtualFolder and
     * MdObjectsDeleted, while the created and modified handlers look the view up again on each
     * call.
     */
    protected ConsoleFolderView m_folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);

    /**
     * The event map goes from object id to metadata type; each object is loaded from the primary
     * store's cache or else from the server, then grouped under its parent. If the primary store
     * is missing, the method returns at once and any groups already built are never sent.
     */
    public void MdObjectsCreated(MdFactoryEvent event) throws RemoteException {
        Root newObject, parent;
        HashMap treeToMembersMap = new HashMap();
        Set<String> virtualFolderRefreshCache = new HashSet<String>(5);

        Map eventMap = event.getObjectMap();
        ConsoleFolderView folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);

        // get the event info
        for(Iterator iter = eventMap.keySet().iterator(); iter.hasNext();) {
            // get the parent, a container object, and the mdObject
           parent = null;
           // The id is recorded before any lookup, so a later modified event for it is skipped
           // even if loading it fails here.
           String newObjectId = (String)iter.next();
           m_createdItemsList.add(newObjectId);
           // The type string is only needed for the server fetch when the cache misses.
           String objectType = (String)eventMap.get(newObjectId);
           // Add this to metadata tree
           try {
               // get the primary object
               MdObjectStore primObjStore = RootNode.getPrimaryObjectStore();
               if (primObjStore != null) {
                   newObject = primObjStore.getObject(newObjectId);
                   // A cache miss falls back to fetching the object from the server by id and
                   // type.
                   if (newObject == null) {
                         // did not get the right object from the cache.
                         newObject = FolderViewUtil.fetchObjectFromServer(newObjectId, objectType);
                   }

                   // parent is reset to null for each entry, so this only guards against an object
                   // that could not be loaded.
                   if (parent == null && newObject != null) {
                       parent =  FolderUtil.getParentContainer(newObject);
                   }

                   // With no metadata parent container, the parent is taken from the public
                   // object's container, found through the services layer.
                   if(parent == null)
                   {
                       PublicObjectContainerInterface container;
                       PublicObjectInterface po = LogicalTypesAndServicesAdapter.getInstance().convertToPublicObject(newObject);
                       try
                       {
                           container = po.getContainer();
                           // Members of a virtual folder are added to the tree directly rather
                           // than batched.
                           if(container != null && container instanceof VirtualFolder)
                           {
                        	   handleVirtualFolder(po, container, virtualFolderRefreshCache);
                        	   // Skips the grouping step, so virtual folder members never reach
                        	   // processMdFactoryEvents.
                        	   continue;
                           }
                           else if(container != null)
                               parent = FolderViewUtil.fetchObjectFromServer(container.getIdentifier(), container.getTypeDescriptor().getMetadataType());
                       }
                       catch(ServiceException e)
                       {
                            Workspace.getWorkspace();
                            Workspace.getDefaultLogger().warn(e.getLocalizedMessage());
                       }
                   }

                   // Tree parents whose public type is an empty string are skipped.
                   if (parent != null && (!(parent instanceof Tree) || !"".equals(((Tree)parent).getPublicType())))
                       updateTreeToMembersMap(treeToMembersMap, newObject, parent);

               } else {
                   // no primary object store available
                   return;
               }
           } catch (MdException mde) {
               // A failure for one object is printed and the loop goes on with the next id.
               mde.printStackTrace();
           }
       }

        // The view is told of the event only when at least one object was grouped.
        if(!treeToMembersMap.isEmpty()) {
            folderView.processMdFactoryEvents(treeToMembersMap, CREATED_EVENT);
        }
    }

    /**
     * Finds the system folder node of the first repository in the tree, then the container's node
     * below it. It refreshes the model node of the container once per event, then adds the member
     * either as a plain item or as a container. ServiceException and RemoteException are logged,
     * and nothing is added.
     */
    private void handleVirtualFolder(PublicObjectInterface publicObject, PublicObjectContainerInterface container, Set<String> virtualFolderRefreshCache)
    {
        ConsoleFolderTree folderTree = (ConsoleFolderTree)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW).getComponent();
        SASFoldersModelInterface folderModel = m_folderView.getSASFoldersModel();

        try
        {
            // Only the first repository in the returned list is used.
            OMIRepositoryInterface ri = (OMIRepositoryInterface)FolderViewUtil.getServerInterface().getRepositories(true).get(0);
            PublicObjectNodeInterface pn = SASFoldersUtil.getSystemFolderNode(folderModel, ri);
            BIAbstractNode systemFolderNode = folderTree.findNodeByPath(pn.getDisplayPath());
            // The search for the container's node is limited to the subtree under the system
            // folder node.
            BIAbstractNode containerParentNode = folderTree.findNodeById(systemFolderNode, container.getIdentifier());

            // refresh the virtual folder node
            if(container != null && !virtualFolderRefreshCache.contains(container.getIdentifier()))
            {
            	PublicObjectNodeInterface virtualFolderNode = folderModel.getObject(container);
            	if(virtualFolderNode != null) {
            		virtualFolderNode.refresh();
            		// The id is cached only after a refresh happened, so if the model has no node
            		// yet, the next member of the same container tries again.
            		virtualFolderRefreshCache.add(container.getIdentifier());
            	}
            }

        	PublicObjectNodeInterface member = folderModel.getObject(publicObject);
            // Nothing is added if the model has no node for the object or the tree has no node for
            // the container.
            if(member == null || containerParentNode == null)
            	return;

            // Container members are added through addContainer, and every other node kind is added
            // as a visual member.
            if((!(member instanceof ContainerNodeInterface)))
            {
            	containerParentNode.addMemberToVisual(member);
            }
            else
            {
                try
                {
                    containerParentNode.addContainer(publicObject);
                }
                catch(LogicalTypeException e)
                {
                }
            }
        }
        catch(ServiceException e)
        {
            Workspace.getDefaultLogger().error("handleVirtualFolder: Could not obtain id of parent container. Reason: " + e.getLocalizedMessage());
        }
        catch (RemoteException e)
        {
           Workspace.getDefaultLogger().error("handleVirtualFolder: Could not obtain id of parent container. Reason: " + e.getLocalizedMessage());
        }
    }

    /**
     * Deleted ids are looked up in the tree from its root, and ids not shown are skipped. Each
     * found element is grouped under the node that holds it, together with its mirror copy between
     * the home folder and the user home folder path.
     */
    public void MdObjectsDeleted(MdFactoryEvent event) throws RemoteException {
        Map membersMap = event.getObjectMap();
        HashMap treeToMembersMap = new HashMap();
        ConsoleFolderTree folderTree = (ConsoleFolderTree)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW).getComponent();

        ElementInterface tableElement;
        BIAbstractNode parentNode;
        TableItem tableElementUnderMyFolder, tableElementUnderUserHomeFolderPath;
        // get the event info
        for(Iterator iter = membersMap.keySet().iterator(); iter.hasNext();) {
            String deletedId = (String)iter.next();

            // get the element from treetable
            tableElement = folderTree.findMemberById((BIAbstractNode)folderTree.getModel().getRoot(), deletedId);
            if (tableElement == null)
                continue;

            // The node that holds the element becomes the group key, so removals are batched per
            // folder node.
            parentNode = (BIAbstractNode)tableElement.getNode();

            if (parentNode == null)
                continue;

            updateTreeToMembersMapForDelete(treeToMembersMap, parentNode, tableElement);

            // An object under the user home folder path is also shown under the home folder node,
            // so that copy is found and grouped too and both vanish in one batch.
            if (folderTree.nodeIsChildOfUserHomeFolder(parentNode)) {
                // delete from MyFolder too.
                tableElementUnderMyFolder = (TableItem)folderTree.findMemberById(folderTree.getHomeFolderNode(), deletedId);

                if (tableElementUnderMyFolder != null) {
                    updateTreeToMembersMapForDelete(treeToMembersMap, (BIAbstractNode)tableElementUnderMyFolder.getNode(), tableElementUnderMyFolder);
                }
            }
            else if (folderTree.nodeIsChildOfMyFolder(parentNode)) {
                // delete from userHomeFolderPath's child.
                tableElementUnderUserHomeFolderPath = (TableItem)folderTree.findMemberById(
                                    folderTree.getRootFolderNode(FolderViewUtil.getRootOfPath(m_folderView.getUserHomeFolderPath())), deletedId);

                if (tableElementUnderUserHomeFolderPath != null) {
                    updateTreeToMembersMapForDelete(treeToMembersMap, (BIAbstractNode)tableElementUnderUserHomeFolderPath.getNode(), tableElementUnderUserHomeFolderPath);
                }
            }
        }

        // No batch is sent when none of the deleted ids was found in the tree.
        if(!treeToMembersMap.isEmpty())
            m_folderView.processMdFactoryEvents(treeToMembersMap, DELETED_EVENT);
    }

    /**
     * Unlike the created handler, it always fetches the object from the server and has no
     * virtual-folder branch. Ids in the shared created list are skipped. For example, after a
     * created event for A, a modified event for A and B processes only B and removes A from the
     * list.
     */
    public void MdObjectsModified(MdFactoryEvent event) throws RemoteException {
        Root newObject, parent;
        HashMap treeToMembersMap = new HashMap();

        Map eventMap = event.getObjectMap();
        ConsoleFolderView folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
        // get the event info
        for(Iterator iter = eventMap.keySet().iterator(); iter.hasNext();) {
           String newObjectId = (String)iter.next();
           // A created id suppresses only one modified entry, since it is removed when matched.
           if (m_createdItemsList.contains(newObjectId)) {
               // this is so that the created objects are not
               // passed on as the modified objects.
               m_createdItemsList.remove(newObjectId);
               continue;
           }

           String objectType = (String)eventMap.get(newObjectId);
           // Add this to metadata tree
           try {
               // get the primary object
               MdObjectStore primObjStore = RootNode.getPrimaryObjectStore();
               if (primObjStore != null) {
                   newObject = FolderViewUtil.fetchObjectFromServer(newObjectId, objectType);
                   parent =  FolderUtil.getParentContainer(newObject);

                   // Same fallback as for created objects, but a container of any kind is fetched
                   // from the server as the parent.
                   if(parent == null)
                   {
                       PublicObjectContainerInterface container;
                       PublicObjectInterface po = LogicalTypesAndServicesAdapter.getInstance().convertToPublicObject(newObject);
                       try
                       {
                           container = po.getContainer();
                           if(container != null)
                               parent = FolderViewUtil.fetchObjectFromServer(container.getIdentifier(), container.getTypeDescriptor().getMetadataType());
                       }
                       catch(ServiceException e)
                       {
                            Workspace.getDefaultLogger().warn(e.getLocalizedMessage());
                       }
                   }

                   // A Tree parent whose public type is the empty string is left out, as in the
                   // created handler.
                   if (parent != null && (!(parent instanceof Tree) || !"".equals(((Tree)parent).getPublicType())))
                       updateTreeToMembersMap(treeToMembersMap, newObject, parent);
               } else {
                   // no primary object store available
                   return;
               }
           } catch (MdException mde) {
           }
       }

        if(!treeToMembersMap.isEmpty())
            folderView.processMdFactoryEvents(treeToMembersMap, MODIFIED_EVENT);

        // Drops every remaining created id, matched or not; this is reached only when the primary
        // store exists, since a missing store returns before it.
        m_createdItemsList.clear();
    }

    /**
     * Appends the object to the list under its parent key, making a new list on first use, so each
     * list keeps event order. For example, objects a and b under folder F and c under G give
     * {F=[a, b], G=[c]}; grouping depends on Root's equals and hashCode.
     */
    private void updateTreeToMembersMap(Map treeToMembersMap, Root object, Root parentFolder) {
        if (!treeToMembersMap.containsKey(parentFolder)) {
            // if there is no entry for this key, create one
            ArrayList membersList = new ArrayList(0);
            membersList.add(object);
            treeToMembersMap.put(parentFolder, membersList);
        } else {
            ArrayList membersList = (ArrayList)treeToMembersMap.get(parentFolder);
            membersList.add(object);
            treeToMembersMap.put(parentFolder, membersList);
        }
    }

    /**
     * Same grouping as updateTreeToMembersMap, but keyed by tree node and holding tree elements
     * for the delete batch.
     */
    private void updateTreeToMembersMapForDelete(Map treeToMembersMap, BIAbstractNode parentNode, ElementInterface element) {
        if (!treeToMembersMap.containsKey(parentNode)) {
            // if there is no entry for this key, create one
            ArrayList membersList = new ArrayList(0);
            membersList.add(element);
            treeToMembersMap.put(parentNode, membersList);
        } else {
            ArrayList membersList = (ArrayList)treeToMembersMap.get(parentNode);
            membersList.add(element);
            treeToMembersMap.put(parentNode, membersList);
        }
    }
}
