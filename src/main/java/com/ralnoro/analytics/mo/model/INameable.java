package com.ralnoro.analytics.mo.model;

/**
 * Get the name of an object.
 * <p>
 */
public interface INameable
{
    /**
     * Get the name of self.
     * @return Returns The name of self.
     */
    String getName();
}
