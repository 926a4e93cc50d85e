/*
 * Folder item for a virtual folder. It has no property tabs, no context actions and no metadata
 * object, and it always shows the virtual folder icon.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.sasfolders.VirtualFolderNodeInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class VirtualFolderItem extends FolderItem
{
  public VirtualFolderItem(FolderNode folder, BIAbstractNode parent, VirtualFolderNodeInterface virtualFolder)
  {
    super(folder, parent, virtualFolder);
  }

  public List getPropertyTabs()
  {
    return new ArrayList(0);
  }

  public List getContextMenuActions(int[] selectedRows)
  {
    List actionsList = new ArrayList(0);
    return actionsList;
  }

  public Icon getIcon(int size)
  {
    return Images.getVirtualFolderIcon();
  }

  public Root getMetadataObject()
  {
    return null;
  }
}
