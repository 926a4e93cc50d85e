package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.visuals.Images;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;

/**
 * Toolbar and menu action that opens a dialog for adding a Favorites Group under the favorites
 * container in _parent.
 */
public class NewFavoritesGroupAction extends AbstractAction
{

   /**
    * Creates a Action that is used to create a Favorites Group.
    * 
    * @param frame
    * The parent frame for the dialog box.
    */
   private NewFavoritesGroupAction(final Frame frame)
   {
      _frame = frame;
      Util.setLabelAndMnemonicOnAction(this,
         RB.getStringResource("NewFavoritesGroupAction.Label.txt"));
      putValue(AbstractAction.SMALL_ICON,
         Images.getNewObjectIcon("FavoritesFolder"));
      putValue(AbstractAction.SHORT_DESCRIPTION,
         RB.getStringResource("NewFavoritesGroupAction.ToolTip.txt"));
   }

   /**
    * Creates a Action that is used to create a Favorites Group.
    * 
    * @param frame
    * The parent frame for the dialog box.
    * @param logicalObject
    * The parent of the new Favorites Group as a folder.
    */
   public NewFavoritesGroupAction(final Frame frame, final FavoritesContainerLogicalObjectInterface logicalObject)
   {
      this(frame);
      _parent = logicalObject;
   }

   /**
    * {@inheritDoc}
    */
   public void actionPerformed(final ActionEvent e)
   {
      // An action built without a container is a no-op rather than an error.
      if (_parent == null)
         return;

      ServerInterface childServer = null;
      try
      {
         ServerInterface server =
            Workspace.getWorkspace().getUserContext().getAuthServer();
         // A child server is used so the fetched objects and any changes stay in their own
         // session, which the finally block destroys.
         childServer = server.newChild(true);
         
         // The fetch key is the object ID and its metadata type joined by a slash.
         String key =
            _parent.getID() + "/" + _parent.getTypeInterface().getMetadataType();
         MetadataInterface mi = childServer.fetch(key, true);
         // A null fetch result also fails this check, so a missing or wrong-typed parent is
         // reported like any other service error.
         if (!(mi instanceof FavoritesContainer))
         {  
            String msg =
                  Message.format(RB.getResources(),
                        "NewFavoritesGroupAction.NoFolder.fmt.txt",
                        _parent.getName());
            throw new ServiceException(msg);
         }
         NewFavoritesGroupDialog dialog =
            new NewFavoritesGroupDialog(_frame, (FavoritesContainer)mi);
         dialog.show();
      }
      catch (final ServiceException ex)
      {
         UtilGui.displayExceptionError(ex);
      }
      catch (final RemoteException re)
      {
         UtilGui.displayRemoteException(re);
      }
      finally
      {
         // Destroy errors are swallowed so they cannot hide the result the user already saw.
         if (childServer != null)
         {
            try 
            {
               childServer.destroy();
            }
            catch (final Exception ex)
            {
            }
         }
      }
   }

   // A window that will be used as the parent for modal windows
   private Frame                  _frame;
   private FavoritesContainerLogicalObjectInterface  _parent;
}
