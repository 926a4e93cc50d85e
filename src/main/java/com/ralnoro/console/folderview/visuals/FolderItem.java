/*
 * A table row for a folder that keeps a link to its folder tree node, returned by
 * getCorrespondingNode, and is ordered through FolderViewUtil.compare like other items.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;

class FolderItem extends TableItem implements ContainerItemInterface, Comparable
{
   private FolderNode _folderNode;

   FolderItem(FolderNode folderNode, BIAbstractNode parent, ContainerNodeInterface member)
   {
      super(parent, member);
      _folderNode = folderNode;
   }
   
   public int compareTo(Object o)
   {
      return FolderViewUtil.compare(this, o);
   }

   public BIAbstractNode getCorrespondingNode()
   {
      return _folderNode;
   }
}
