/* Stand-in for the platform storage layer's OLAP model: an axis of a result (0 for columns, 1 for rows). */
package com.ralnoro.storage.olap;

public interface AxisInterface
{
    int getAxisNumber() throws OLAPException;

    int getTupleCount() throws OLAPException;

    TupleInterface getTuple(int index) throws OLAPException;

    /** count tuples from start; a count of -1 means to the last. */
    TupleInterface[] getTuples(int start, int count) throws OLAPException;

    /** The titles of the axis's levels. */
    String[] getAxisHeaders() throws OLAPException;

    String[] getUniqueLevelNames() throws OLAPException;
}
