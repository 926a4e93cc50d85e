/* Stand-in for the outside class TupleElementInterface. */
package com.ralnoro.storage.olap;

public interface TupleElementInterface
{
    Object /*TODO*/ getType();

    String getName();

    boolean getUniqueLevelName();

    String getLabel();

    boolean getMinimumCoordinate();
}
