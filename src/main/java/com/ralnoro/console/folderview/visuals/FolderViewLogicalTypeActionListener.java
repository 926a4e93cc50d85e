/*
 * Opens or refreshes items in the console's folder view in response to logical-type events. For an
 * open-folder event, it looks up the first object's metadata on the server and gets its chain of
 * parent containers. It then walks the folder tree from the root one level per container,
 * expanding levels whose children are not loaded yet. It selects and scrolls to the node it
 * reaches and schedules selecting and opening the object's row in that node's table. A
 * refresh-container event only fires a node refresh on the console, and other event types do
 * nothing.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.OpenAction;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.metadata.logical.LogicalTypeActionListener;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.services.session.SessionContextInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Implementation of the LogicalTypeActionListener interface.
 *
 */
public class FolderViewLogicalTypeActionListener implements LogicalTypeActionListener {

	/**
	 *Performs an action to based on the object passed in [for example, open in folder view]
	 *@param event LogicalTypeActionEvent fired by the system
	 */
	public void actionPerformed(LogicalTypeActionEvent event) throws LogicalTypeException {
		// The casts assume the registered folder view is a ConsoleFolderView whose component is a
		// ConsoleFolderTree; the tree and model are fetched before the event type is checked.
		ConsoleFolderView folderview = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
		SASFoldersModelInterface sasFoldersModel = folderview.getSASFoldersModel();
		ConsoleFolderTree folderTree = (ConsoleFolderTree)folderview.getComponent();
		
		// Event types are compared case-insensitively.
		if("EVENT_OPEN_FOLDER".equalsIgnoreCase(event.getEventType())){
			List<LogicalObjectInterface> objects = event.getLogicalObjects();
			if((objects != null) && (!objects.isEmpty())){
				// Only the first logical object is used; a null or empty list makes the open event
				// do nothing.
				LogicalObjectInterface logicalObject = objects.get(0);
				
				try{
					SessionContextInterface sessionContext = FolderViewUtil.getSessionContextInterface();
			        ServerInterface server = FolderViewUtil.getServerInterface(sessionContext);
			                
			        // Get an object's information based on its id
			        MetadataInterface meta = (MetadataInterface) SASFoldersUtil.getSmartObject(server, logicalObject.getID(), logicalObject.getTypeInterface().getMetadataType());	
			        // If the server returns no object for the ID and type, the method returns
			        // without changing the tree and without an error.
			        if (meta != null){
			        	// Get the actual public object (used to populate the table item)
			        	PublicObjectNodeInterface node = sasFoldersModel.getObjectByPath(meta.getPathUrl());
			        	
			        	// The walk below treats element 0 as the tree root and matches containers
			        	// from element 1 onward.
			        	PublicObjectContainerInterface[] path = SASFoldersUtil.getContainerPath(node);
			        	if ((path != null) && (path.length > 0)){
			        		// Find all containers in order to navigate to the proper dir in the tree.
			        		RootNode rootNode = (RootNode)folderTree.getModel().getRoot();
			        		// currentNode moves down one level for each matched container, so it
			        		// ends at the deepest container of the path.
			        		BIAbstractNode currentNode = rootNode;
			        		
			        		// skip the root node in the path information
			        		if (path.length > 1){
			        			for(int index = 1; index < path.length; index++){		
			        				PublicObjectContainerInterface container = path[index];
			        				
			        				// A node without children may not have been loaded yet; firing
			        				// tree-will-expand lets the tree's expansion listeners fill it
			        				// before its children are searched.
			        				if(currentNode.getChildCount() <= 0){
			        					try {folderTree.fireTreeWillExpand(currentNode.getTreePath());} catch (Exception e) {throw new LogicalTypeException("Error retrieving a container's contents");}
			        				}
			        				
			        				boolean found = false;
			        					        				
			        				Enumeration<?> childEnum = currentNode.children();
			        				while(childEnum.hasMoreElements()){
			        					BIAbstractNode childNode = (BIAbstractNode)childEnum.nextElement();
			        					String name = childNode.getName();
			        					// Names match case-insensitively and the first matching
			        					// child wins; children without a name are skipped.
			        					if((name != null) && (name.equalsIgnoreCase(container.getName()))){
			        						currentNode = childNode;
			        						found = true;
			        						break;
			        					}
			        				}
			        				
			        				// If any container on the path has no matching child, the
			        				// method stops without changing the selection.
			        				if(!found){
			        					return;
			        				}
			        			}
			        		}
			        		
			        		// Get the tree path (used in selection) and make that tree path's corresponding node visible
			        		TreePath treePath = currentNode.getTreePath();
			        		
			        		TreePath selectedPathInVisual = folderTree.getLeadSelectionPath();
			        		BIAbstractNode selectedNodeInVisual = (BIAbstractNode)folderTree.getLastSelectedPathComponent();
			        		// When the current selection is under the user's My Folder and is
			        		// neither inside nor itself a favorites container, that selection is
			        		// kept instead of the walked path, and its node supplies the table
			        		// below.
			        		if((folderTree.nodeIsChildOfMyFolder(selectedNodeInVisual)) &&
			        				(!(selectedNodeInVisual.getParent() instanceof FavoritesContainer)) &&
			        				(!selectedNodeInVisual.getContainerInterface().getTypeDescriptor().getMetadataType().equalsIgnoreCase("FavoritesContainer"))){
			        			if(selectedPathInVisual != null){
			        				treePath = selectedPathInVisual;
			        			}
			        			if(selectedNodeInVisual != null){
			        				currentNode = selectedNodeInVisual;
			        			}
			        		}
			        		
			        		//Select the tree path, make it visible
			        		folderTree.setSelectionPath(treePath);
			        		// Scrolling expands ancestors as needed so the selected node is shown.
			        		folderTree.scrollPathToVisible(treePath);
			        		
			        		// Select the object in the table view.
			        		// get the CustomTablePane
			        		Component comp = currentNode.getCustomView().getComponent();
			        		if (comp instanceof CustomTablePane){
			        			final CustomTablePane table = (CustomTablePane)comp;
			        			// The object must already be one of the node's table items,
			        			// matched by identifier, before its row is looked up.
			        			final ElementInterface element = FolderViewUtil.checkNodeForElement(currentNode, node.getIdentifier());
			        			if (element != null){
			        				// get the row
			        				final int row = table.getRow(node.getName(),node.getTypeDescriptor().getType() /*Getting the object name instead of object id*/);
			        	    		if (row > -1){
			        	    			final int selectedRow = row;
			        	    			// Selecting the row and opening it are queued on the Swing
			        	    			// event thread to run after the current event processing.
			        	    			SwingUtilities.invokeLater(new Runnable() {
			        	                    public void run() {
			        	                    	table.selectRow(selectedRow);
			        	                    	OpenAction openAction = new OpenAction((MainConsole)ConsoleViewManager.getConsole());
			        	                        // The selected row index is passed as the event ID,
			        	                        // with a null command string.
			        	                        openAction.actionPerformed(new ActionEvent(openAction,selectedRow,null));
			        	                    }
			        	                });
			        	    		}
			        			}	
			        		}
			        	}
			        }	
			    } catch(com.ralnoro.services.ServiceException e){	
			    	// Service and remote failures are rethrown as LogicalTypeException, the only
			    	// checked exception this method declares.
			    	throw new LogicalTypeException(e);
			    } catch(RemoteException e){
			    	throw new LogicalTypeException(e);
			    }
			}		
		} else if("EVENT_REFRESH_CONTAINER".equalsIgnoreCase(event.getEventType())){
			// The refresh event fires NODE_REFRESH on the folder view's console without reading
			// the event's logical objects.
			MainConsole console = (MainConsole)folderview.getConsole();
			console.fireConsoleChange(ConsoleChangeEvent.NODE_REFRESH);
		}
	}
}
