/* Stand-in for the outside class TupleInterface. */
package com.ralnoro.storage.olap;

public interface TupleInterface
{
    TupleElementInterface[] getElements(int arg0, int arg1);

    Object /*TODO*/ getAxis();
}
