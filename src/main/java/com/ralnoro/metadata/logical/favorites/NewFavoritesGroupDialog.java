package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.services.information.metadata.favorites.FavoritesFactory;
import com.ralnoro.services.information.metadata.favorites.FavoritesGroup;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WAGeneralPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * <p/>
 * NewFavoritesGroupDialog is used to collect information about a new
 * Favorites Group metadata object.
 */
public class NewFavoritesGroupDialog extends WAPropertyDialog
{

   /**
    * Creates an instance of this class with the specified parent frame.
    * 
    * @param frm
    * The frame in which this dialog may be used. The frame may not be null,
    * it must be the main application frame.
    * @param parent
    * The parent container to which the new Favorites Group is added as a
    * member.
    */
   public NewFavoritesGroupDialog(final Frame frm, FavoritesContainer parent)
   {
      super(frm, true);
      _parent = parent;
      setTitle(RB.getStringResource("NewFavoritesGroupDialog.Title.txt"));
      initialize();
   }

   protected void initialize()
   {
      super.initialize();
      setHelpProduct("shared");
      setHelpTopic("new_favorites_group");

      // A panel with only the name and description fields; the four false flags leave the optional
      // sections off.
      _generalPanel = new WAGeneralPanel(null,
            null,
            false,
            false,
            false,
            false);

      _generalPanel.setPreferredSize(new Dimension(400, 200));
      _generalPanel.enableNameValidation(true);
      _generalPanel.setHelpProduct("shared");
      _generalPanel.setHelpTopic("new_favorites_group");

      setMainPanel(_generalPanel);
      setResizable(true);
   }

   /**
    * Returns the <em>FavoritesGroup</em> object that was created using the data provided in the
    * dialog, or null if the object creation failed for some reason.
    * 
    * @return The FavoritesGroup object that was created or null if the object creation 
    * failed for some reason.
    */
   public FavoritesGroup getNewFavoritesGroup()
   {
      return _favoritesGroup;
   }

   /**
    * This method is implemented by subclasses to move data between the view
    * and object model.
    * 
    * @param bSaveToModel
    * If true, data is moved from the view to the model. If false,
    * data is moved from the model into the view.
    * @return True if the data is successfully moved; otherwise false.
    * @see WAPropertyDialog#doDataExchange(boolean)
    */
   public boolean doDataExchange(final boolean bSaveToModel)
   {
      try
      {
         // Move data from the model to the view
         if (!bSaveToModel)
         {
            _generalPanel.moveDataToView();
            return true;
         }
         else
         {
            // Move data from the view to the model
            return createFavoritesGroup();
         }
      }
      catch (final MdException e)
      {
         MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
      }
      catch (final RemoteException re)
      {
         Workspace.handleRemoteException(re);
      }
      catch (final ServiceException se)
      {
         MessageUtil.displayServiceExceptionMessage(se);
      }
      catch (final Exception e)
      {
         MessageUtil.displayMessage(e.getLocalizedMessage(),
            JOptionPane.ERROR_MESSAGE);
      }

      return false;
   }

   /**
    * {@inheritDoc}
    */
   public boolean hasDataChanged()
   {
      // Always false, so the dialog never treats the form as edited.
      return false;
   }

   /**
    * Perform additional validation above and beyond what the general panel does.
    * 
    * @return true if all data is valid.
    */
   public boolean validateData()
   {
      boolean state = _generalPanel.validateData();
      // General Panel Failed
      if (!state)
         return state;

      // Folder is no longer here...
      if (_parent == null)
      {
         MessageUtil.displayMessage(RB.getStringResource(
               "NewFavoritesGroupDialog.NoFolder.txt"),
               JOptionPane.ERROR_MESSAGE);
         return false;
      }

      try
      {
         // The name is trimmed here and again in createFavoritesGroup, so the duplicate check and
         // the created group see the same text.
         String name = _generalPanel.getNameComponent().getText().trim();
         boolean isDuplicate = _parent.hasDuplicateFavoritesGroup(name);
         if (isDuplicate)
         {
            String msg =
               Message.format(RB.getResources(),
                  "NewFavoritesGroupDialog.Title.DuplicateName.fmt.txt",
                  name);
            MessageUtil.displayMessage(msg, JOptionPane.ERROR_MESSAGE);
            return false;
         }
      }
      catch (ServiceException se)
      {
         MessageUtil.displayServiceExceptionMessage(se);
         return false;
      }
      catch (RemoteException ex)
      {
         Workspace.handleRemoteException(ex);
         return false;
      }
      return true;
   }

   /**
    * Create a new Favorites Group.
    * 
    * @return true if the group was created, otherwise false.
    * @throws ServiceException
    * If an error occurs creating the group.
    * @throws RemoteException
    * If an error occurs during network communications.
    */
   private boolean createFavoritesGroup() 
   throws RemoteException, ServiceException
   {
      String name = _generalPanel.getNameComponent().getText().trim();
      FavoritesFactory factory = FavoritesFactory.getInstance(Workspace.getWorkspace().getSessionContext());
      FavoritesGroup group = factory.createFavoritesGroup(name, _parent);
      if (group != null)
      {
         group.setDescription(_generalPanel.getDescriptionComponent().getText().trim());
         group.update();
         _favoritesGroup = group;
         return true;
      }
      else
         return false;
   }

   // The general property panel that contains all required user
   // interface components. The Name, Description, and Notes are mapped
   // by the dialog and general panel.
   private WAGeneralPanel _generalPanel;

   // The Favorite Group that has been created.
   private FavoritesGroup _favoritesGroup;
   private FavoritesContainer _parent;
}
