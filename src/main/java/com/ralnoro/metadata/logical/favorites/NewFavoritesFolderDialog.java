package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.favorites.FavoritesFactory;
import com.ralnoro.services.information.metadata.favorites.FavoritesFolder;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

public class NewFavoritesFolderDialog extends WAPropertyDialog 
{
	/**
	 * Constructor
	 *
	 * @param frm A parent frame.
	 * @param parentFolder The folder in which the new favorites folder is created.
	 */
	public NewFavoritesFolderDialog(Frame frm, FolderInterface parentFolder)
	{
		// The dialog is created as modal.
		super(frm, true);
		_parentFolder = parentFolder;
		setTitle(RB.getStringResource("NewFavoritesFolderDialog.Title.txt"));
		initialize();
	}

	/**
	 * Initializes the dialog.
	 */
	protected void initialize()
	{
		super.initialize();
        setHelpProduct("shared");
        setHelpTopic("new_favorites_folder");

		_generalPanel = new WAGeneralPanel(null, null, false, 
                                           false, //skip creation date
                                           false, //skip update date
                                           false); //skip context
		_generalPanel.setPreferredSize(new Dimension(400,200));
		_generalPanel.enableNameValidation(true);
        _generalPanel.setHelpProduct("shared");
        _generalPanel.setHelpTopic("new_favorites_folder");

		this.setMainPanel(_generalPanel);
		setResizable(true);
	}

	public FavoritesFolder getNewFavoritesFolder()
	{
		return _favoritesFolder;
	}
		
	// Derived methods.
	//

	/**
	 * Moves data between the model and the view; saving to the model creates the folder.
	 */
	public boolean doDataExchange(boolean bSaveToModel) 
	{
		try 
		{
			if (bSaveToModel) 
			{
				// Saving creates the folder right away; an exception is shown to the user and the
				// method returns false.
				return createFavoritesFolder();
			}
			else
			{
                _generalPanel.moveDataToView();
				return true;
			}	
		}		
        catch (MdException e) 
		{
			MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
		}
		catch (RemoteException re) 
		{
		    Workspace.handleRemoteException(re);
		}    
		catch (ServiceException se) 
		{
		    MessageUtil.displayServiceExceptionMessage(se);
		}    
		catch (Exception e) 
		{
		    // Other exceptions are shown using their localized message.
		    MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		
   	    return(false); 
	}

	/**
	 * Checks that the data entered in the view is valid and that the parent folder
	 * does not already contain a favorites folder with the same name.
	 *
	 * @return true if the data is valid, false otherwise.
	 */
	public boolean validateData() 
	{
		boolean state = _generalPanel.validateData();
		if (state == false)
		{
			return(state);
		}
		
		if (_parentFolder == null)
		{
			MessageUtil.displayMessage(RB.getStringResource("NewFavoritesFolderDialog.NoFolder.txt"), JOptionPane.ERROR_MESSAGE);
		    return(false);
		}
		
		try
		{
			// The name is trimmed before the duplicate check, the same way createFavoritesFolder
			// trims it, so both use the same value.
			String name = _generalPanel.getNameComponent().getText().trim();
			// Only other favorites folders with the same name count as duplicates.
			boolean isDuplicate = _parentFolder.hasDuplicate(name, "FavoritesFolder");
			if (!isDuplicate)
			{
				return(true);
			}
			else
			{
				String msg = Message.format(RB.getResources(), "NewFavoritesFolderDialog.Title.DuplicateName.fmt.txt", name);
				MessageUtil.displayMessage(msg, JOptionPane.ERROR_MESSAGE);
				return(false);
			}
		}
		
		catch (ServiceException se)
		{
		    MessageUtil.displayServiceExceptionMessage(se);
		    return(false);
		}
		
	    catch (RemoteException ex)
	    {
	        Workspace.handleRemoteException(ex);
	        return(false);
	    }
	}

	/**
	 * Reports whether the data in the view changed.
	 *
	 * @return always false.
	 */
	public boolean hasDataChanged() 
	{
		return(false);
	}


    /**
     * Create a new FavoritesFolder MD object.
     * 
     * @return true if the folder was created.
     * @throws	RemoteException
     *            if a communication error occurs.
     * @throws	ServiceException
     *            if the folder cannot be created or updated.
     */
	private boolean createFavoritesFolder() throws RemoteException, ServiceException 
	{


		// Get information from the Dialog
		String name = _generalPanel.getNameComponent().getText().trim();
		

		FavoritesFactory factory = FavoritesFactory.getInstance(Workspace.getWorkspace().getSessionContext());
		// A null result returns false and leaves the getter result unchanged.
		FavoritesFolder folder = factory.createFavoritesFolder(name, _parentFolder );

		if (folder != null)
		{
			folder.setDescription(_generalPanel.getDescriptionComponent().getText().trim()); 
			// The description is set only after the folder exists and is then saved with update.
			folder.update();
			
		   _favoritesFolder = folder;

		   return (true);
		}

	
		return(false);
	}



	// Private instance variables.
	//

	private WAGeneralPanel _generalPanel;
	private FolderInterface _parentFolder;
	private FavoritesFolder _favoritesFolder;
}
