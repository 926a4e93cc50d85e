/*
 * Holds a half-open character range, start inclusive and end exclusive, for one substituted span.
 * Ordering by start keeps markers in text order inside a TreeSet, where two markers with equal
 * starts count as one.
 */
package com.ralnoro.analytics.crm.client;

public class SubstMarkerDO extends BaseDO implements Comparable<SubstMarkerDO> {

    private static final long serialVersionUID = 1L;
    private int _startInclusive;
    private int _endExclusive;

    public SubstMarkerDO(int start, int end) {
        _startInclusive = start;
        _endExclusive = end;
    }

    public int getStart() {
        return _startInclusive;
    }

    public int getEnd() {
        return _endExclusive;
    }

    public int getLength() {
        return _endExclusive - _startInclusive;
    }
    
    public int compareTo(SubstMarkerDO o) {
        return this._startInclusive - o._startInclusive;
    }
}
