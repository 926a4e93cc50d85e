package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.INameable;

/**
 * Interface for objects that represent name objects in the physical database. Classes must also descend from {@link INameable}.
 * 
 * 
 * @see INameable
 */
public interface IPhysicalNameable extends INameable {

    /**
     * Gets the Physical Name of the object.
     * 
     * @return The Physical Name of the object.
     */
    String getPhysicalName();
}
