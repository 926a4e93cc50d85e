package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Implements a logical object given a <code>FavoritesContainer</code>.
 *
 */
public class FavoritesFolderLogicalObject extends AbstractFavoritesContainerLogicalObject {

	/** The current version that determines the object's current functionality. */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	/**
	 * Construct a logical object with its defining metadata object.
	 * @param mdos	the metadata object.
	 * @param ti	the type.
	 * @param factory	the factory for creating supporting objects.
	 * @throws RemoteException if a communication error occurs.
	 */
	public FavoritesFolderLogicalObject(FavoritesContainer mdos, TypeInterface ti,
			final Factory factory) throws RemoteException {
		super(mdos, ti, factory);
		// Declares compatibility from version 0.0 up to CURRENT_VERSION.
		setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
	}


}
