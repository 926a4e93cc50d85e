package com.ralnoro.analytics.mo.model;

/**
 * An object that can be stored in the datastore implements this interface.
 */
public interface IPersistent
{
    /**
     * Returns the id of self.
     * @return The objects id.
     */
    int getId();
}
