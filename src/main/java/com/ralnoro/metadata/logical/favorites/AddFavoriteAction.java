/*
 * A Swing action that adds a user-chosen repository object to a favorites container as a favorite.
 * actionPerformed opens a child of the authenticated server and fetches the container through it.
 * It then calls selectObject, which shows a modal selector and resolves the chosen path to an
 * object. When that object is new to the container, it is added and saved, and listeners receive a
 * property change carrying a ContainerChangeEvent. The child server is destroyed after every
 * attempt, whether it succeeded or failed.
 */
package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.ActionContextInterface;
import com.ralnoro.metadata.logical.ContainerChangeEvent;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.swing.visuals.remotefileselector2.InformationServicesSelectorPanel;
import com.ralnoro.swing.visuals.remotefileselector2.RemoteFileSelectorDialog;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action for adding a new <i>Favorites Item</i> to a <i>Favorites Container</i>.
 */
class AddFavoriteAction
  extends AbstractAction implements ActionContextInterface  {

  /**
   * The <i>Favorites Container</i> logical object.
   */
  private FavoritesContainerLogicalObjectInterface _container;
  
  /**
   * The action context.
   */
  private final String ACTION_CONTEXT = "FAVORITES_CONTEXT";
  
  /**
   * Creates an instance of the action.
   * 
   * @param container The <i>Favorites Container</i> logical object.
   */
  public AddFavoriteAction(FavoritesContainerLogicalObjectInterface container) {
    _container = container;
    // The label and mnemonic both come from one resource string, which Util applies to this
    // action.
    Util.setLabelAndMnemonicOnAction(this, RB.getStringResource("AddFavoriteAction.AddItem.txt"));
    putValue(Action.SHORT_DESCRIPTION, RB.getStringResource("AddFavoriteAction.ToolTip.txt"));
  }

  /**
   * Performs the action.
   * <p>
   * This creates a new favorites item.
   * 
   * @param e The event.
   */
  public void actionPerformed(ActionEvent e) {
    // With no container there is nothing to add to, so no server or dialog is opened.
    if (_container == null) {
      return;
    }

    ServerInterface childServer = null;
    ServerInterface server;
    try {
      server = Workspace.getWorkspace().getUserContext().getAuthServer();
      // All later fetches and updates go through this child server, so the finally block can
      // destroy it on every path.
      childServer = server.newChild(true);
      // The fetch key joins the container ID and its metadata type with a slash; an ID of A5 with
      // type FavoritesFolder gives A5/FavoritesFolder.
      String key = _container.getID() + "/" + _container.getTypeInterface().getMetadataType();
      MetadataInterface mi = childServer.fetch(key, true);
      // This test also fails when fetch returns null. The ServiceException is caught below and
      // shown to the user.
      if (!(mi instanceof FavoritesContainer)) {
        String msg = Message.format(RB.getResources(), "NewFavoritesFolderAction.NoFolder.fmt.txt", _container.getName());
        throw new ServiceException(msg);
      }

      MetadataInterface favorite = selectObject(childServer);
      // A null selection (cancelled, empty or failed) and an object already in the container both
      // skip the update and the event.
      if (favorite != null && !((FavoritesContainer)mi).containsFavorite(favorite)) {
        ((FavoritesContainer)mi).addFavorite(favorite);
        mi.update();

        ContainerChangeEvent event = new ContainerChangeEvent(this, ContainerChangeEvent.EventType.MEMBER_ADDED, (FavoritesContainer)mi, favorite);
        // The old value is null, so the change never counts as unchanged and listeners always
        // receive the event.
        firePropertyChange("CONTAINER_CHANGE_EVENT", null, event);
      }
    }
    catch (Exception ex) {
      // Every failure here, including the missing-container exception, is shown in a dialog and
      // not rethrown.
      UtilGui.displayExceptionError(ex);
    }
    finally {
      if (childServer != null) {
        // Errors while destroying are ignored so they cannot replace an error already shown.
        try {childServer.destroy(); } catch (Exception ex) {}
      }
    }    
  }

  /**
   * Presents a user interface to select the object fron the metadata repository.
   * 
   * @param server The access server.
   * 
   * @return The selected object.
   */
  protected MetadataInterface selectObject(ServerInterface server) {  
    // The filter map holds one entry that matches all types.
    Map<String, Object> mapFileTypes = new LinkedHashMap<String, Object>(1);
    mapFileTypes.put(RB.getStringResource("AddFavoriteAction.FileSelector.AllTypes.txt"), InformationServicesSelectorPanel.ALL_TYPES);
    InformationServicesSelectorPanel panel = new InformationServicesSelectorPanel(null, server, mapFileTypes);
    panel.setShowDirectoriesOnly(false);
    panel.setSelectionMode(InformationServicesSelectorPanel.FILES_AND_DIRECTORIES);
    panel.setMultiSelectionEnabled(false);
    panel.setRootFolderSelectable(false);

    RemoteFileSelectorDialog dialog = null;
    dialog = new RemoteFileSelectorDialog (
      Workspace.getWorkspace(),
      RB.getStringResource("AddFavoriteAction.FileSelector.Title.txt"),
      true,
      2,
      panel);

    // Only existing repository items can be chosen, so the path below refers to a stored object.
    dialog.setAllowNonExistentSelections(false);

    // the following call blocks until the selector dialog is closed.
    dialog.setVisible(true);

    try {
      if (panel.isCancelled()) {
        return null;
      }

      List lReturnedItems = (panel.getReturnedInformation(true));
      if ((null == lReturnedItems) || (lReturnedItems.isEmpty())) {
        return null;
      }

      // Only the first returned item is used; its string form is parsed as a repository path and
      // resolved through the same server.
      String path = lReturnedItems.get(0).toString();
      PathUrl pathUrl = new PathUrl(path);
      return server.getObjectByPath(pathUrl);
    }
    catch (Exception ex) {
      // A failure to read or resolve the selection is reported in an error dialog, and the method
      // then returns null.
      String msg = Message.format(RB.getResources(), "AddFavoriteAction.Error.fmt.txt", _container.getName());      
      MessageUtil.displayMessage(msg, RB.getStringResource("Common.ErrorDialog.Title.txt"), JOptionPane.ERROR_MESSAGE);
    }
    finally {
      // The dialog is disposed on every path once it has closed.
      dialog.dispose();
    }
    return null;
  }

  /**
   * Gets the action context.
   * 
   * @return The action context.
   */
  public String getActionContext() {
    return ACTION_CONTEXT;
  }
}
