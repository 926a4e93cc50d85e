/*
 * Represents a pair of time intervals, a smaller inner one inside a larger outer one, and links
 * several pairs into one set of interval types. Both constructors normalize so the inner interval
 * is not larger than the outer, which lets equals and hashCode treat (month, year) and (year,
 * month) as the same pair. compareTo orders pairs from largest outer interval downward, and the
 * static conversion relies on that order to start from the pair whose outer interval is alltime.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IntervalPair implements Comparable<IntervalPair>
{
    private IntervalType _innerInterval =  IntervalType.unknown;
    private IntervalType _outerInterval = IntervalType.unknown;

    public IntervalPair(IntervalType intervalOne, IntervalType intervalTwo)
    {
        // Argument order does not matter; on a tie both fields get the same interval.
        if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(intervalOne,intervalTwo))
        {
            _innerInterval = intervalOne;
            _outerInterval = intervalTwo;
        }
        else
        {
            _innerInterval = intervalTwo;
            _outerInterval = intervalOne;
        }
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(");
        stringBuffer.append(_innerInterval);
        stringBuffer.append(",");
        stringBuffer.append(_outerInterval);
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public boolean equals(Object aThat)
    {
        if ( this == aThat ) return true;
        if ( !(aThat instanceof IntervalPair) ) return false;
        IntervalPair that = (IntervalPair)aThat;

        return (EqualsUtil.areEquals(this._innerInterval, that._innerInterval))
                && (EqualsUtil.areEquals(this._outerInterval, that._outerInterval));
    }

    public int hashCode()
    {
        int hash = _innerInterval.hashCode();
        hash += _outerInterval.hashCode();
        return hash;
    }

    /**
     * Both fields start as unknown and each member of the set is folded in, widening outer and
     * narrowing inner; an empty set leaves both unknown.
     */
    public IntervalPair(Set<IntervalType> intervalTypeSet)
    {
        List<IntervalType>  incomingIntervalList = new ArrayList<IntervalType>();
        incomingIntervalList.addAll(intervalTypeSet);
        for (IntervalType intervalType: incomingIntervalList)
        {
            _outerInterval = IntervalType.returnLargerInterval(_outerInterval,intervalType);
            _innerInterval = IntervalType.returnSmallerInterval(_innerInterval,intervalType);
        }
    }

    static public Set<IntervalType> convertIntervalPairListIntoCoherentIntervalTypeSet(List<IntervalPair> intervalPairList)
    {
        Set<IntervalType> intervalTypeSet = new HashSet<IntervalType>();
        // Sorts the caller's list in place, largest outer interval first, so the first pair must
        // have outer interval alltime or the result is empty.
        Collections.sort(intervalPairList);
        boolean incoherentLinkage = false;
        if (intervalPairList.size() > 0)
        {
            IntervalPair firstIntervalPair = intervalPairList.get(0);
            if (EqualsUtil.areEquals(firstIntervalPair.getOuterInterval(),IntervalType.alltime))
            {
                intervalTypeSet.add(firstIntervalPair.getOuterInterval());
                intervalTypeSet.add(firstIntervalPair.getInnerInterval());
                for (int intervalPairIndex = 1; intervalPairIndex < intervalPairList.size(); intervalPairIndex++)
                {
                    IntervalPair intervalPair = intervalPairList.get(intervalPairIndex);
                    IntervalType smallestIntervalInSet = IntervalType.getSmallestInterval(intervalTypeSet);
                    IntervalType outerInterval = intervalPair.getOuterInterval();
                    // A pair links only if its outer interval is no smaller than the smallest
                    // interval gathered so far; for example a pair whose outer equals the current
                    // smallest links and adds its inner. A single pair that fails to link marks
                    // the whole list incoherent.
                    if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(smallestIntervalInSet, outerInterval))
                    {
                        intervalTypeSet.add(intervalPair.getOuterInterval());
                        intervalTypeSet.add(intervalPair.getInnerInterval());
                    }
                    else
                    {
                        incoherentLinkage = true;
                    }
                }
            }
        }

        if (incoherentLinkage)
        {
            // An empty set also results from an empty list or a first pair not reaching alltime,
            // so callers cannot tell these cases apart from the returned value.
            intervalTypeSet.clear(); //clear set on incoherent intervals
        }
        return intervalTypeSet;
    }

    public IntervalType getOuterInterval() {return _outerInterval;}
    public IntervalType getInnerInterval() {return _innerInterval;}

    public int compareTo(IntervalPair intervalPair)
    {
        // Returns 1 when this pair has the smaller outer interval, or on equal outers the smaller
        // inner, so ascending sorts put larger intervals first.
        if (EqualsUtil.areEquals(_outerInterval,intervalPair.getOuterInterval()))
        {
            if (EqualsUtil.areEquals(_innerInterval,intervalPair.getInnerInterval()))
            {
                return 0;
            }
            else
            {
                if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(_innerInterval,intervalPair.getInnerInterval()))
                {
                    return 1;
                }
                else
                {
                    return -1;
                }
            }
        }
        else
        {
            if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(_outerInterval,intervalPair.getOuterInterval()))
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }
    }
}
