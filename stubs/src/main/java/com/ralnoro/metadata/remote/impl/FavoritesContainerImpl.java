/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.FavoritesContainer;

/** In-memory FavoritesContainer object. */
public class FavoritesContainerImpl extends MdObjectImpl implements FavoritesContainer {
    public FavoritesContainerImpl() { super("FavoritesContainer"); }
}
