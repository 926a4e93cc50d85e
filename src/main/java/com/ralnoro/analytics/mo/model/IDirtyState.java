package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * Interface defining methods required by classes containing their own dirty flag.
 * <p>
 */
public interface IDirtyState extends Serializable 
{
    /**
     * Is this a dirty object.
     * @return true if the object is dirty, false otherwise.
     */
    boolean isDirty();
    
    /**
     * Set this object to a dirty or clear state.
     * @param state - the new state of the dirty flag, true means dirty, false means not dirty.
     */
    void setDirty(boolean state);
}
