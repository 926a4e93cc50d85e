/* Stand-in for the platform storage layer's OLAP export helpers. */
package com.ralnoro.storage.olap.export;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleElementType;

public class Util
{
    public static final int INVALID_MEASURE_ELEMENT_INDEX = -1;

    private Util()
    {
    }

    /** The index of the measure among the elements, or INVALID_MEASURE_ELEMENT_INDEX. */
    public static int getMeasureElementIndex(TupleElementInterface[] elements) throws OLAPException
    {
        if (elements != null)
        {
            for (int i = 0; i < elements.length; i++)
            {
                if (elements[i] != null && elements[i].getType() == TupleElementType.MEASURE)
                {
                    return i;
                }
            }
        }
        return INVALID_MEASURE_ELEMENT_INDEX;
    }
}
