/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.Date;

/** Objects created (or modified) within a period; a null end leaves the period open on that side. */
public class DateFilter extends SearchFilter {
    public static final int CREATED = 0;
    public static final int MODIFIED = 1;

    private final int _dateType;
    private final Date _from;
    private final Date _to;

    public DateFilter(int dateType, Date from, Date to) {
        _dateType = dateType;
        _from = from;
        _to = to;
    }

    public int getDateType() { return _dateType; }
    public Date getFrom() { return _from; }
    public Date getTo() { return _to; }

    public boolean accept(Root object) {
        Date d = date(object, _dateType == MODIFIED ? "MetadataUpdated" : "MetadataCreated");
        if (d == null) return false;
        return (_from == null || !d.before(_from)) && (_to == null || !d.after(_to));
    }

    public boolean equals(Object o) {
        if (!(o instanceof DateFilter)) return false;
        DateFilter f = (DateFilter) o;
        return f._dateType == _dateType && same(f._from, _from) && same(f._to, _to);
    }

    public int hashCode() { return _dateType + (_from == null ? 0 : _from.hashCode()) + (_to == null ? 0 : _to.hashCode()); }
}
