/*
 * Folder item for the home folder that differs from FolderItem only by always showing the home
 * folder icon.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;

import javax.swing.Icon;

public class HomeFolderItem extends FolderItem {

    HomeFolderItem(FolderNode folderNode, BIAbstractNode parent, ContainerNodeInterface folderMember) {
        super(folderNode, parent, folderMember);
    }

    /**
     * The size argument is ignored; the cached 16-pixel icon is returned for every size.
     */
    public Icon getIcon(int size)
    {
        return Images.getHomeFolderIcon();
    }
}
