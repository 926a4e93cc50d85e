package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.BaseObjectFactory;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.common.GoToFolderLocationAction;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Default implementation for providing logical folder objects from a
 * metadata object.
 *
 */
public class FavoritesFolderObjectFactory extends BaseObjectFactory implements ContainerContextInterface {
	/**
	 * Construct a factory for the specified type.
	 * @param type	the type.
	 */
	public FavoritesFolderObjectFactory(TypeInterface type) {
		super(type);
	}

	/**
	 * Construct a factory for the specified type and factory that is used to
	 * produce supporting objects.
	 * @param type	the type.
	 * @param factory	factory for producing supporting objects.
	 */
	public FavoritesFolderObjectFactory(TypeInterface type, Factory factory) {
		super(type, factory);
	}

	/**
	 * Returns a logical object.
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
	throws RemoteException {
		return new FavoritesFolderLogicalObject((FavoritesContainer)mdo, _type, _factory);
	}

	/**
	 * For a folder the New Favorites Folder action is returned; for a favorites
	 * folder the New Favorites Group and Add Favorite actions are returned.
	 *
	 * @param container	the container.
	 * @param rootObject	the metadata object.
	 */
	public Action[] getActions(LogicalObjectInterface container,
			Root rootObject, Config config) throws RemoteException {
		if (container instanceof FolderInterface) {
			try {
				// Inside a plain folder the only action offered is creating a favorites folder. It
				// is enabled only if that folder allows children.
				Action[] actions = new Action[1];
				actions[0] = new NewFavoritesFolderAction(getFactory().getFrame(),
						(FolderInterface)container);
				actions[0].setEnabled(((FolderInterface)container).isCreateChildAllowed());
				return actions;
			} catch (LogicalTypeException e) {
				UtilGui.displayExceptionError(e);
			}
		} else if (container instanceof FavoritesFolderLogicalObject) {
			List<Action> actions = new ArrayList<Action>(2);

			try {
				// Both actions depend on the same write check, so it is evaluated only once.
				boolean isWriteAllowed = ((FavoritesContainerLogicalObjectInterface)container).isCreateChildAllowed();
				NewFavoritesGroupAction groupAction = new NewFavoritesGroupAction(getFactory().getFrame(),
						(FavoritesContainerLogicalObjectInterface)container);
				groupAction.setEnabled(isWriteAllowed);
				actions.add(groupAction);

				AddFavoriteAction addAction = new AddFavoriteAction((FavoritesContainerLogicalObjectInterface)container);
				addAction.setEnabled(isWriteAllowed);
				actions.add(addAction);

				return actions.toArray(new Action[actions.size()]);
			} catch (Exception e) {
				UtilGui.displayExceptionError(e);
			}
		}

		return EMPTY_ACTION_ARRAY;
	}

	/**
	 * The actions of the single selected object are returned when the number
	 * of selected objects is 1.
	 *
	 * @param selection	the selected objects.
	 * @param rootObjects	the associated metadata objects.
	 */
	public Action[] getActions(LogicalObjectInterface[] selection,
			Root[] rootObjects, Config config) throws RemoteException {
		// Multiple or mismatched selections get no actions. Only a single object paired with a
		// single metadata object is delegated.
		if (selection != null && selection.length == 1 && rootObjects != null && rootObjects.length == 1) {
			return getActions(selection[0], rootObjects[0], config);
		}

		return EMPTY_ACTION_ARRAY;
	}

	/**
	 * Favorites local context:
	 *
	 *    Context         Selection              Actions
	 *   --------- ----------------------- ----------------
	 *      All        1 Favorite Item        Go to folder location, Remove
	 *      All     None or Favorite Items          Remove
	 *      All     Any Favorite Group             None
	 *
	 * @see #isActionSupportedForMembers(ActionType, LogicalObjectInterface, List)
	 */
	public Action[] getActionsForMembers(LogicalObjectInterface container, List<LogicalObjectInterface> selectedItems,
			List<PublicObjectInterface> allSelectedItems) throws RemoteException {
		if (container instanceof FavoritesFolderLogicalObject) {
			List<Action> actions = new ArrayList<Action>(3);

			// Go to folder location only enabled for single favorites
			if (selectedItems != null && selectedItems.size() == 1) {
				LogicalObjectInterface obj = selectedItems.get(0);
				try {
					// Go to folder location is only offered when the item's type lives in folders.
					// Lookup failures just leave the action out.
					if (_factory.isTypeContainedByFolder(obj.getTypeInterface().getPublicType())) {
						actions.add(new GoToFolderLocationAction(obj));
					}
				} catch (Exception e) { }
			}

			// If a favorites group is in the selection, the only action is "Go to folder location"
			boolean containsGroup = false;
			if (selectedItems != null) {
				for (LogicalObjectInterface obj : selectedItems) {
					if (obj instanceof FavoritesGroupLogicalObject) {
						containsGroup = true;
						break;
					}
				}
			}

			// Show the Remove action when nothing or only favorites are selected
			if (!containsGroup) {
				try {
					FavoritesFolderLogicalObject logicalContainer = (FavoritesFolderLogicalObject)container;
					boolean isWriteAllowed = logicalContainer.isWriteAllowed();
					RemoveAction removeAction = new RemoveAction((FavoritesFolderLogicalObject)container, selectedItems);
					removeAction.setEnabled(isWriteAllowed);
					actions.add(removeAction);
				} catch (Exception e) {
					UtilGui.displayExceptionError(e);
				}
			}

			return actions.toArray(new Action[actions.size()]);
		}

		return EMPTY_ACTION_ARRAY;
	}

	/**
	 * Rename and delete are only supported when the selection contains no
	 * favorite items, that is only favorites groups.
	 *
	 * @see ActionType#RENAME
	 * @see ActionType#DELETE
	 */
	public boolean isActionSupportedForMembers(ActionType action, LogicalObjectInterface container,
			List<LogicalObjectInterface> selectedItems) throws ServiceException, RemoteException {
		switch(action) {
		case DELETE:
		case RENAME:
			// Any selected member that is not a favorites group disables the action
			boolean favoritesExist = false;
			// An empty or null selection leaves favoritesExist false, so delete and rename count
			// as supported.
			if (selectedItems != null && !selectedItems.isEmpty()) {
				for (LogicalObjectInterface member : selectedItems) {
					if (!(member instanceof FavoritesGroupLogicalObject)) {
						favoritesExist = true;
						break;
					}
				}
			}
			return !favoritesExist;
		}

		// Every other action is supported without any check.
		return true;
	}
}
