package com.ralnoro.metadata.logical;

/**
 * SimpleLogicalObjectInterface
 */
public interface SimpleLogicalObjectInterface
{
    String getID();

    String getName();

    TypeInterface getTypeInterface();

}
