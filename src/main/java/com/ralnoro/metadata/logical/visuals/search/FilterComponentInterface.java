package com.ralnoro.metadata.logical.visuals.search;

/**
 * FilterComponentInterface
 */
public interface FilterComponentInterface
{
    void setEditable(boolean p0);

    void setPreviousValues(Object p0);

}
