/*
 * Folder node for a virtual folder. It builds its own action list, shows the virtual folder icon,
 * and offers no property tabs or metadata object. The action list holds paste actions and then
 * each BI action interface's actions in factory order. When separators are supported, a null entry
 * closes each group.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.sasfolders.VirtualFolderNodeInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class VirtualFolderNode extends FolderNode
{

  VirtualFolderNodeInterface _virtualFolder;

  public VirtualFolderNode(BIAbstractNode parent, VirtualFolderNodeInterface folderInterface) throws RemoteException
  {
    super(parent, folderInterface);
    _virtualFolder = folderInterface;
  }

  public Icon getIcon(int size)
  {
    return Images.getVirtualFolderIcon();
  }

  @SuppressWarnings("unchecked")
  protected List doConstructActionList(boolean separatorsSupported, boolean isNodeSelected)
  {
    List actionsList = new ArrayList();
    
    // paste options
    try
    {
      // Paste actions appear only when pasting is possible at all. Whether they are enabled
      // depends on the check for this container.
      if (CopyPasteManager.isPasteAllowed())
      {
        boolean allowed = CopyPasteManager.isPasteAllowed(m_containerNodeInterface);
        ActionPaste actPaste = new ActionPaste(this);
        actPaste.setEnabled(allowed);
        actionsList.add(actPaste);

        if (separatorsSupported)
        {
          ActionPasteSpecial actPasteSpecial = new ActionPasteSpecial(this);
          actionsList.add(actPasteSpecial);
          actPasteSpecial.setEnabled(allowed);
        }
        if (separatorsSupported)
          actionsList.add(null);
      }
    }
    catch (ServiceException e)
    {
      // A service or remote error ends the paste section early, possibly after Paste was already
      // added. The BI actions are still collected.
      e.printStackTrace();
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }

    Iterator it = BIActionFactory.getBIActionInterfaces().iterator();
    while (it.hasNext())
    {
      BIActionInterface biai = (BIActionInterface) it.next();
      List actionsForThisBIAI = biai.getActionsForNode(this, isNodeSelected, getElementsOfInterestToBIActionInterface(biai));
      // Interfaces with no actions for this node add nothing, not even a separator.
      if (actionsForThisBIAI.size() > 0)
      {
        actionsList.addAll(actionsForThisBIAI);
        if (separatorsSupported)
          actionsList.add(null);
      }
    }
    
    return actionsList;
  }

  public List getPropertyTabs()
  {
    return new ArrayList(0);
  }

  public Root getMetadataObject()
  {
    return null;
  }

}
