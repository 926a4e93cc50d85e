/* Stand-in for the outside class AxisInterface. */
package com.ralnoro.storage.olap;

public interface AxisInterface
{
    TupleInterface getTuple(int arg0);

    int getTupleCount();

    String[] getAxisHeaders();

    TupleInterface[] getTuples(int arg0, int arg1);

    String[] getUniqueLevelNames();

    boolean getAxisNumber();
}
