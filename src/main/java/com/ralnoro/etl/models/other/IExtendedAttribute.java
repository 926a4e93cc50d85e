/*
 * Contract of a named attribute that is added to another object.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a extended attribute.
 */
public interface IExtendedAttribute extends IPersistableObject
{
    /**
     * BaseExtendedAttribute copies name and description, copies the value only into another
     * BaseExtendedAttribute, and returns the target.
     */
    Object copy(IExtendedAttribute target);

    String getName();

    void setName(String sName);

    void setDescription(String sDescription);

}
