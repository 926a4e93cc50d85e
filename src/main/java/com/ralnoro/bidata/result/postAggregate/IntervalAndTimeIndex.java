/*
 * Holds an interval type and an integer time index as a mutable pair; the interval starts as
 * unknown and the index as zero until the setters are called.
 */
package com.ralnoro.bidata.result.postAggregate;

public class IntervalAndTimeIndex
{
    private IntervalType _intervalType = IntervalType.unknown;
    private int _uniqueTimeIndex = 0;

    public void setIntervalType(IntervalType intervalType)
    {
        _intervalType = intervalType;
    }

    public void setUniqueTimeIndex(int uniqueTimeIndex)
    {
        _uniqueTimeIndex = uniqueTimeIndex;
    }

    public IntervalType getIntervalType()
    {
        return _intervalType;
    }

    public int getUniqueTimeIndex()
    {
        return _uniqueTimeIndex;
    }
}
