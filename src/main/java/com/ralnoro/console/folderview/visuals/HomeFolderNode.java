/*
 * Tree node for the home folder that shows a localized name and the home folder icon. It keeps the
 * container it was built from and holds a HomeFolderItem with the same localized name.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;

import java.rmi.RemoteException;

import javax.swing.Icon;

public class HomeFolderNode extends FolderNode {

    ContainerNodeInterface m_homeFolderNode;
    HomeFolderNode(BIAbstractNode parent, ContainerNodeInterface homeFolder) throws LogicalTypeException, RemoteException {
        super(parent, homeFolder);
        m_homeFolderNode = homeFolder;
        
        // create homeFolderItem
        String localizedName = FolderViewUtil.getLocalizedHomeFolderName();
        setName(localizedName);
        
        // Assigned after the superclass constructor has run, so the node holds this home folder
        // item; its name is set too, so node and item show the same text.
        _folderItem = new HomeFolderItem(this, parent, homeFolder);
        _folderItem.setName(localizedName);
    }
    
    /**
     * Same icon as HomeFolderItem, whatever size is asked for.
     */
    public Icon getIcon(int size) {
        return Images.getHomeFolderIcon();
    }
}
