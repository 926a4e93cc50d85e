package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a extended attribute.
 */
public interface IExtendedAttribute extends IPersistableObject
{
    Object copy(IExtendedAttribute p0);

    String getName();

    void setName(String p0);

    void setDescription(String p0);

}
