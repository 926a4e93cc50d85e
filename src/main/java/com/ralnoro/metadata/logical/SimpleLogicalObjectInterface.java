package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.data.IColumn;

/**
 * SimpleLogicalObjectInterface
 */
public interface SimpleLogicalObjectInterface
{
    StringBuffer getID();

    IColumn getName();

    TypeInterface getTypeInterface();

}
