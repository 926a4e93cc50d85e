/*
 * Removes a chosen list of members from a favorites container on the server. actionPerformed
 * builds a child of the user's authenticated server, fetches the container and each member through
 * it by an "ID/metadata type" key, and removes groups and plain favorites with separate container
 * calls. It saves all removals with one update, then fires one CONTAINER_CHANGE_EVENT property
 * change per removed member. Service and remote errors are shown to the user, and the child server
 * is destroyed on every path once it exists.
 */
package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.ActionContextInterface;
import com.ralnoro.metadata.logical.ContainerChangeEvent;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.services.information.metadata.favorites.FavoritesGroup;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

class RemoveAction extends AbstractAction implements ActionContextInterface
{
   /**
    * Constructor requiring a source container. In order to execute this Action,
    * a container with a list of members is required.
    * 
    * @param container
    * The container that is the target of the remove action.
    * @param members
    * The members to be removed.
    */
   public RemoveAction(final FavoritesContainerLogicalObjectInterface container, List<LogicalObjectInterface> members)
   {
      // The container and member list are kept as given and only read when the action runs.
      _container = container;
      _members = members;
      Util.setLabelAndMnemonicOnAction(this,
         RB.getStringResource("RemoveAction.Label.txt"));
      putValue(AbstractAction.SHORT_DESCRIPTION,
          RB.getStringResource("RemoveAction.ToolTip.txt"));
   }

   /**
    * {@inheritDoc}
    */
   public void actionPerformed(final ActionEvent evt)
   {
      // Does nothing without a container or member list; an empty list still fetches the container
      // and calls update.
      if (_container == null || _members == null)
         return;
      
      ServerInterface childServer = null;
      try
      {
         ServerInterface server =
            Workspace.getWorkspace().getUserContext().getAuthServer();
         // All fetches go through this child server, which the finally block destroys; errors from
         // destroy are swallowed so they cannot replace the error already being shown.
         childServer = server.newChild(true);
         
         // The key joins the logical object's ID and its metadata type with a slash, and the same
         // format is reused for each member below.
         String key =
            _container.getID() + "/" + _container.getTypeInterface().getMetadataType();
         MetadataInterface mi = childServer.fetch(key, true);
         // A null or non-container result stops the action here and is reported through the
         // ServiceException handler.
         if (!(mi instanceof FavoritesContainer))
         {  
            String msg =
                  Message.format(RB.getResources(),
                        "NewFavoritesFolderAction.NoFolder.fmt.txt",
                        _container.getName());
            throw new ServiceException(msg);
         }
         List<MetadataInterface> children = new ArrayList<MetadataInterface>(_members.size());
         FavoritesContainer container = (FavoritesContainer)mi;
         // Remove all of the children
         for (Object obj : _members)
         {
            LogicalObjectInterface item = (LogicalObjectInterface)obj;
            key = item.getID() + "/" + item.getTypeInterface().getMetadataType();
            // Members the server does not return are skipped silently and get no change event.
            MetadataInterface child = childServer.fetch(key, true);
            if (child != null)
            {
               // Only members actually fetched are collected, so events match the removals made.
               children.add(child);
               if (child instanceof FavoritesGroup)
                  container.removeFavoritesGroup((FavoritesGroup)child);
               else
                  container.removeFavorite(child);
            }
         }
         // One update saves every removal; if it throws, no change events are fired.
         container.update();
         
         ContainerChangeEvent event = null;
         for (MetadataInterface child : children)
         {
            event =
               new ContainerChangeEvent(this, ContainerChangeEvent.EventType.MEMBER_REMOVED,
                  container, child);
            // Old value is null and the event carries the container and removed child; listeners
            // receive one event per child.
            firePropertyChange("CONTAINER_CHANGE_EVENT",
               null, event);
         }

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

   /**
    * {@inheritDoc}
    */
   public String getActionContext()
   {
      return ACTION_CONTEXT;
   }

   // The parent container
   private FavoritesContainerLogicalObjectInterface _container;
   // The list of members to be removed
   private List<LogicalObjectInterface>       _members;
   // The context of this Action
   private final String        ACTION_CONTEXT = "FAVORITES_CONTEXT";

}
