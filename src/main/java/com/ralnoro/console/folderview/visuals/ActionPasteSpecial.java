package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Paste Special the objects stored in the CopyPasteManager class to the selected container node.
 */
final class ActionPasteSpecial extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L;
        private FolderNode _folderNode;
        private RootNode _rootNode;
	
	/**
	 * Shared label setup; each public constructor sets exactly one of the two target fields.
	 */
	private ActionPasteSpecial()  
	{		
                // Set the name, tooltip and icon for the Action.
		WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
		MnemonicModel.setActionTextAndMnemonic(this, RB.getStringResource("APS.CtxtMenuItm.txt"),    
                                                     RB.getStringResource("APS.ToolTip.txt"),
                                                     Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));
		_initialize();
	}
	
	ActionPasteSpecial(FolderNode folderNode)
	{
		this();
                _folderNode = folderNode;
	}
        
        ActionPasteSpecial(RootNode rootNode)
	{
		this();
                _rootNode = rootNode;
	}

	
	private void _initialize()
	{

	}

	/**
	 * Paste Special the copied objects into the selected container and generate
	 * MD Factory events for the pasted objects.
	 * @param unused the current ActionEvent object
	 */
	@Override
	public void actionPerformed(ActionEvent unused)		
	{	
            // A null folder node means the root constructor was used, so _rootNode is assumed
            // non-null on this branch.
            if(_folderNode == null){
                //paste onto the root
                try {
                    // The cast assumes the root's logical object is a FolderInterface; any other
                    // type throws ClassCastException, which neither catch handles.
                    FolderInterface rootFolderLogicalObject = (FolderInterface)_rootNode.getLogicalObjectInterface();

                    // A root without a logical object is skipped silently, matching ActionPaste.
                    if (rootFolderLogicalObject != null)
                    {                                                   
                        CopyPasteManager.pasteSpecial(_rootNode.getContainerInterface());

                        if (CopyPasteManager.objectsWerePasted()) {
                            //
                            // Get the copy summary that provides data about the pasted objects
                            //
                            ImportSummaryInterface summary = CopyPasteManager.getCopySummary();

                            //
                            // Generate MD Factory events for the pasted objects
                            //
                            FolderViewUtil.generateMdFactoryEvents(summary);
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } catch (ServiceException ex) {
                    ex.printStackTrace();
                }
            }
            else{
                
                try {
                    // Unlike the root branch, every exception here, including runtime ones, is
                    // caught and printed.
                    CopyPasteManager.pasteSpecial(_folderNode.getContainerInterface());
                    
                    if (CopyPasteManager.objectsWerePasted())
                    {
                        //  Get the list of pasted items from the CopyPasteManager
                        List pastedItemList = CopyPasteManager.getCopyList();
                        // The returned map is not kept; only the call's per-item effects remain.
                        convertPasteListToMap(pastedItemList);
                        
                        FolderViewUtil.generateMdFactoryEvents(CopyPasteManager.getCopySummary());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        
        /**
         * Maps the identifier of each pasted public object to its metadata type.
         * @param pasteList the list of pasted PublicObjectInterface objects
         * @return a map from object identifier to metadata type
         */
        @SuppressWarnings("unchecked")
        private Map convertPasteListToMap(List pasteList)
        {
            Map returnMap = new HashMap();
            
            // An item whose lookup throws is logged and skipped, so the map can hold fewer entries
            // than the list; a duplicate identifier keeps the last type.
            for (int i = 0; i < pasteList.size(); i++)
            {
                PublicObjectInterface po = (PublicObjectInterface)pasteList.get(i);
                String id = null;
                try
                {
                    id = po.getIdentifier();
                    returnMap.put(id, po.getTypeDescriptor().getMetadataType());
                } 
                catch (ServiceException e)
                {
                    e.printStackTrace();
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
            
            return returnMap;
        }
}
