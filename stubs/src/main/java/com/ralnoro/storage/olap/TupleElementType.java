/* Stand-in for the platform storage layer's OLAP model: the kinds of element of a tuple. */
package com.ralnoro.storage.olap;

public enum TupleElementType
{
    MEMBER,
    MEASURE
}
