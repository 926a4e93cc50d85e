package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.services.ServiceException;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;

/**
 * Paste the objects stored in the CopyPasteManager class to the selected container node.
 */
final class ActionPaste extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L;
	
	private BIAbstractNode _node;
	
	/**
	 * Private so that every instance is created through the node constructor, which sets the
	 * target after the shared label setup.
	 */
	private ActionPaste()  
	{		
                // Set the name, tooltip and icon for the Action.
		WAdminResource bundle = FolderViewUtil.getMainConsoleResourceBundle();
		MnemonicModel.setActionTextAndMnemonic(this, bundle.getString("Common.PasteAction.Name.txt"),      
                                                     bundle.getString("Common.PasteAction.ShortDescription.txt"),
                                                     Resources.getImageIcon(bundle.getString("Common.PasteAction.Icon.image"), 16));
		_initialize();
	}
	
	ActionPaste(BIAbstractNode rootNode)
	{
		this();
		_node = rootNode;
	}
	
	private void _initialize()
	{

	}

	/**
	 * Pastes the copied objects into the node's container and generates
	 * MD Factory events for the pasted objects.
	 * @param unused the current ActionEvent object
	 */
	@Override
	public void actionPerformed(ActionEvent unused)		
	{	
		// Without a target node the action does nothing, so an action built with a null node is
		// harmless to invoke.
		if (_node != null)
		{		
			try 
                        {			
			// A root node without a logical object cannot be pasted into.
			if (_node instanceof RootNode)
			{
				// Only a RootNode gets this check; a folder node is pasted into without checking
				// its logical object.
				LogicalObjectInterface rootFolderLogicalObject = _node.getLogicalObjectInterface();
				
				if (rootFolderLogicalObject == null)
				{
					return;
				}
			}

				// Call CopyPasteManager.paste with the selected ContainerInterface.
                                CopyPasteManager.paste(_node.getContainerInterface());
                                // The inner try keeps a failure while reading the copy summary
                                // from reaching the outer handlers, so the paste itself is not
                                // reported as failed.
                                try 
                                {
			    	    // Events are generated only when something was pasted, so an empty or
			    	    // cancelled paste leaves listeners untouched.
			    	    if (CopyPasteManager.objectsWerePasted()) 
			    		{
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
                                catch (ServiceException e) 
				{
					e.printStackTrace();
				} 
				catch (RemoteException e) 
				{
					e.printStackTrace();
				}
				
			} 
                        catch (ServiceException e) 
			{
				e.printStackTrace();
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			} catch (LogicalTypeException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
