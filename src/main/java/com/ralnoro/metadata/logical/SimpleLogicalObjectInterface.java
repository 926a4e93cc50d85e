package com.ralnoro.metadata.logical;

/**
 * The simple logical object of the logical types.
 */
public interface SimpleLogicalObjectInterface
{
    /**
     * These are the same getters as LogicalObjectInterface, with no metadata object, versions or
     * actions behind them.
     */
    String getID();

    String getName();

    TypeInterface getTypeInterface();

}
