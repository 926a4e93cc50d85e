package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.util.List;

/**
 * Told when a search of a search panel starts, ends with its results, or is cancelled.
 */
public interface SearchEventListener
{
    void searchStarted();

    /**
     * Gets the objects the search found.
     */
    void searchCompleted(List<PublicObjectInterface> objects);

    void searchCanceled();

}
