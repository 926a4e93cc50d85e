package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

/**
 * The general tab for a <code>FavoritesGroup</code> logical object.
 *
 */
public class FavoritesGroupGeneralTab extends NonFolderMemberGeneralPropertyTab {

	/**
	 * Construct the general tab using the metadata object and a type interface.
	 * @param mdo	the metadata object.
	 * @param mode	the tab mode.
	 * @param ti	type interface.
	 * @param config	the visual configuration.
	 * @throws RemoteException if a communication error occurs.
	 * @throws ServiceException if an error specific to the supporting service
	 * occurs.
	 */
	public FavoritesGroupGeneralTab(final Root mdo, final int mode, TypeInterface ti,
			final Config config) throws RemoteException, ServiceException {
		super(mdo, mode, ti, config);
	}

	/**
	 * Constructs the general tab with a metadata object, tab mode and a logical
	 * object.
	 * @param mdo	the metadata object.
	 * @param mode	the tab mode.
	 * @param loi	the logical object.
	 * @param config	the visual configuration.
	 * @throws RemoteException if a communication error occurs.
	 * @throws ServiceException if a supporting service specific error occurs.
	 */
	public FavoritesGroupGeneralTab(final Root mdo, final int mode, LogicalObjectInterface loi,
			final Config config) throws RemoteException, ServiceException {
		super(mdo, mode, loi, config);
	}

	/**
	 * Gets the sub containers of this group's parent container.
	 */
	protected List<Root> getOtherObjectsInContext() throws MdException, RemoteException {
		// Siblings are the sub containers of this group's parent. They presumably include this
		// group itself.
		Root thisGroup = getMetadataObject();

		if (thisGroup instanceof FavoritesContainer) {
			FavoritesContainer parentContainer = ((FavoritesContainer) thisGroup).getParentContainer();
			if (parentContainer != null) {
				return parentContainer.getSubContainers();
			}
		}

		// A group with no parent, or an object that is not a container, has no siblings, so an
		// empty list is returned.
		return Collections.EMPTY_LIST;
	}

}
