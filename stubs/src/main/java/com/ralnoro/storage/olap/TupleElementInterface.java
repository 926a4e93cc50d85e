/* Stand-in for the platform storage layer's OLAP model: one member (or measure) of a tuple of an axis. */
package com.ralnoro.storage.olap;

public interface TupleElementInterface
{
    TupleElementType getType() throws OLAPException;

    String getName() throws OLAPException;

    String getLabel() throws OLAPException;

    String getUniqueLevelName() throws OLAPException;

    /** The index of the first tuple of the axis that this member spans. */
    int getMinimumCoordinate() throws OLAPException;
}
