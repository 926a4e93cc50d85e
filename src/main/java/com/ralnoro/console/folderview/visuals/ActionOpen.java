package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;

/**
 * The ActionOpen class is the Action class for displaying the contents of a ContainerItem in 
 * a NavigationEnvironment component and the SASFolders tree root node that selects the ContainerItem.
 */
final class ActionOpen extends AbstractAction {
	/**
	 * Every action class in this package declares the same serialVersionUID value.
	 */
	private static final long serialVersionUID = 9200000001L;
	private ContainerItemInterface _folderItem;
    
    /**
     * Creates an Action for the specified ContainerItem.
     * @param folderItem a non-null ContainerItemInterface object
     */
    public ActionOpen(ContainerItemInterface folderItem) {
        // Save the item.
        _folderItem = folderItem;
        
        // Set the name, tooltip and icon for the Action.
        WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
        // Name, tooltip and a 16-pixel icon all come from the main console bundle, so a missing
        // key there surfaces when the action is built.
        MnemonicModel.setActionTextAndMnemonic(this, bundle.getString("Common.OpenAction.Name.txt"),      
                                                     bundle.getString("Common.OpenAction.ShortDescription.txt"),
                                                     Resources.getImageIcon(bundle.getString("Common.OpenAction.Icon.image"), 16));
    }

    /**
     * Implements the actionPerformed event listener interface for an Action.
     * @param unused the current ActionEvent object
     */
    @Override
    public void actionPerformed(ActionEvent unused) {
       //  Get the ConsoleFolderNode corresponding to the
       //     ContainerInterface for this object.
        BIAbstractNode thisNode = _folderItem.getCorrespondingNode();
        
       //  Wrap the node in a list because the event
       //     handling is set up for multiple selection
       //     but this event only handles one selection
      NodeInterface parentNode = (NodeInterface)thisNode.getParent();
      
      // Get the index of our node in the parent node (used for drag and drop)
      int childIndex = parentNode.getIndex(thisNode);
      // The list holds IntObjPair entries rather than bare nodes, so each selection carries its
      // index in the parent alongside the node.
      List childList = new Vector();

      // Create a pair (index, node)
      IntObjPair ioPair = new IntObjPair(childIndex, thisNode);
      childList.add(ioPair);
      
      // The view is looked up on every invocation, not cached in the constructor, and the cast
      // assumes view 1 is a ConsoleFolderView.
      ConsoleFolderView view = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
      
      //Fire a folder view change that will change the contents of the table model and update
      //the selected node in MDTree
      view.fireFolderViewChange(FolderViewEvent.FOLDER_SELECTED, thisNode, childList);
    }
}
