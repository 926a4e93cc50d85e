/* Stand-in for the platform storage layer's OLAP model: one position (a tuple of members) of an axis. */
package com.ralnoro.storage.olap;

public interface TupleInterface
{
    /** count elements from start; a count of -1 means to the last. */
    TupleElementInterface[] getElements(int start, int count) throws OLAPException;

    AxisInterface getAxis() throws OLAPException;
}
