/* Stand-in for the outside class TupleElementType. */
package com.ralnoro.storage.olap;

public class TupleElementType
{
    public static final String MEASURE = "MEASURE"; /*TODO*/
}
