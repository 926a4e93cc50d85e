package com.ralnoro.etl.models.other;

/**
 * IExtendedAttribute
 */
public interface IExtendedAttribute extends com.ralnoro.etl.models.IPersistableObject
{
    Object copy(IExtendedAttribute p0);

    String getName();

    void setName(String p0);

}
