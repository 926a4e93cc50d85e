package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModel;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;

/**
 * Table entry for a public object that is not a folder, ordered by FolderViewUtil.
 */
public class ElementItem extends TableItem implements Comparable
{
   protected PublicObjectInterface m_member;

   public ElementItem(BIAbstractNode parentNode, PublicObjectInterface member)
   {
      super(parentNode, member);
      m_member = member;
   }
     
   /**
    * The node is removed from the folders model only after a successful delete, so an object
    * that delete returns false or throws for stays in the view.
    */
   public void deleteSelf(OperationUserInteractionInterface oui) throws Exception
   {
      LogicalObjectInterface loi = getLogicalObjectInterface();
      SASFoldersModelInterface model = ((ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW)).getSASFoldersModel();
      PublicObjectNodeInterface nodeToDelete = model.getObject(m_member);
      boolean isDeleted = loi.delete(oui);
      // The folders model node, copy list and adapter cache are cleared only after a successful
      // delete, so a failed delete leaves them intact.
      if (isDeleted)
      {
         ((SASFoldersModel)model).removeNodeFromParent(nodeToDelete);
         CopyPasteManager.removeItemFromCopyList(m_member);
         LogicalTypesAndServicesAdapter adapter = LogicalTypesAndServicesAdapter.getInstance();
         adapter.removeItemFromCache(loi.getID());
      }
   }
   
   public int compareTo(Object o)
   {
      return FolderViewUtil.compare(this, o);
   }
}
