package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.visuals.Images;
import com.ralnoro.metadata.logical.visuals.NewObjectActionInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;

/**
 * This class represents the New Folders action in the FavoritesFolderType tree.
 */
public class NewFavoritesFolderAction extends AbstractAction implements NewObjectActionInterface
{
    
	// The parent frame.
	private Frame _frame = null;
	
	// The parent folder.
	private FolderInterface _parentFolder = null;    


    /**
     * Create the action.
     *
     * @param	frame
     *      A frame that contains this action.
     * @param	logicalObject
     *      The folder in which the new favorites folder is created.
     */
    public NewFavoritesFolderAction(Frame frame, FolderInterface logicalObject)
    {
        _frame = frame;
        _parentFolder = logicalObject;

        
		Util.setLabelAndMnemonicOnAction(this, RB.getStringResource("NewFavoritesFolderAction.Label.txt"));
		putValue(SMALL_ICON, Images.getNewObjectIcon("FavoritesFolder"));
		putValue(SHORT_DESCRIPTION, RB.getStringResource("NewFavoritesFolderAction.ToolTip.txt"));
     }


        
    /**
     * Open the dialog that creates a new favorites folder in the parent folder.
     *
     * @param	e
     *      the event that caused the action to be executed.
     */
    public void actionPerformed(ActionEvent e)
    {
		if (_parentFolder == null)
		{
		    return;
		}
		
		ServerInterface childServer = null;
		
		try
		{
			ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
			// A child server is used for the fetch and is always destroyed in the finally block.
			childServer = server.newChild(true);
			
			String key = _parentFolder.getID() + "/" + _parentFolder.getTypeInterface().getMetadataType();		
			// A fetched object that is not a metadata folder throws ClassCastException, which
			// neither catch block here handles.
			com.ralnoro.services.information.metadata.FolderInterface folder = (com.ralnoro.services.information.metadata.FolderInterface)childServer.fetch(key , true);	
			
			if (folder == null)
			{
				String msg = Message.format(RB.getResources(),"NewFavoritesFolderAction.NoFolder.fmt.txt",_parentFolder.getName());
				throw new ServiceException(msg);		
			}

		    NewFavoritesFolderDialog  dialog = new NewFavoritesFolderDialog(_frame, folder);
			// The dialog is modal, so the child server is destroyed only after the dialog closes.
			dialog.show();
            
		}
		catch (ServiceException ex)
		{
	        UtilGui.displayExceptionError(ex);
		}
		catch (RemoteException re)
		{
			UtilGui.displayRemoteException(re);
		}

		finally
		{
			if (childServer != null)
			{
				try
				{
					childServer.destroy();
				}
				catch (Exception ex)
				{
				}
				finally
				{
					childServer = null;
				}
			}
		}
    }


    /**
     *
     * @return The name which will be used for the New Folders operation
     */
    public String getActionLabel()
    {
        return RB.getStringResource("NewFavoritesFolderAction.Label.txt");
    }
}
