package com.ralnoro.metadata.logical.visuals.search;

/**
 * The filter component of the logical types.
 */
public interface FilterComponentInterface
{
    void setEditable(boolean p0);

    void setPreviousValues(Object p0);

}
