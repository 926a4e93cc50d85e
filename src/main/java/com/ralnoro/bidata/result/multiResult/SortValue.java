package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.text.Collator;
import java.util.Locale;

/**
 * A value read from the server (a Double for numeric columns, else a String) with an optional
 * custom sort key. Values order by the sort key when both have one; otherwise numbers order
 * numerically and other values by the collator of the locale. Missing values come first.
 */
public class SortValue implements Comparable<SortValue>, ICopyable {

    private final Object value;
    private final Double sort;
    private final Locale locale;

    public SortValue(final Object value, final Double sort, final Locale locale) {
        this.value = value;
        this.sort = sort;
        // A null locale is resolved once, at construction. A later change of the JVM default does
        // not alter how this value collates.
        this.locale = (locale == null) ? Locale.getDefault() : locale;
    }

    /**
     * Copy constructor; the value itself is shared, as it is a Double or a String.
     *
     * @param other Other object
     */
    public SortValue(final SortValue other) {
        // The copy keeps the locale already resolved, not the one first passed in.
        this(other.value, other.sort, other.locale);
    }

    @Override
    public SortValue copy() {
        return new SortValue(this);
    }

    public Object getValue() {
        return value;
    }

    public Double getSort() {
        return sort;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public int compareTo(final SortValue other) {
        // A null other counts as lower than any value.
        if (other == null) {
            return 1;
        }
        // Sort keys decide only when both sides have one and they differ. Otherwise the values
        // decide. For sort keys 1.0 and 2.0 the first is lower, whatever the values are.
        if (sort != null && other.sort != null) {
            int retval = sort.compareTo(other.sort);
            if (retval != 0) {
                return retval;
            }
        }
        return compareValues(value, other.value);
    }

    private int compareValues(final Object first, final Object second) {
        if (first == null) {
            return (second == null) ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        // A Number against a String falls through to the collator. For example, 10.0 and "9" are
        // then compared as the text "10.0" and "9".
        if (first instanceof Number && second instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        // Uses this value's locale, not the other's, so a.compareTo(b) and b.compareTo(a) may
        // collate differently when the locales differ.
        Collator collator = Collator.getInstance(locale);
        return collator.compare(first.toString(), second.toString());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Locale is left out of hashCode and equals, so equal values with different locales are
        // equal.
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        result = prime * result + ((sort == null) ? 0 : sort.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortValue)) {
            return false;
        }
        SortValue other = (SortValue) obj;
        return (value == null ? other.value == null : value.equals(other.value))
            && (sort == null ? other.sort == null : sort.equals(other.sort));
    }

    @Override
    public String toString() {
        // Prints only the value, and "null" when it is missing.
        return String.valueOf(value);
    }
}
