/* Stand-in for the desktop application framework's table sorting: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;

/** Makes comparators of values of a class; nulls sort first. */
public class WsComparatorFactory {
    public static Comparator createComparator(final Class c) {
        if (String.class.equals(c)) {
            final Collator collator = Collator.getInstance();
            return new Comparator() {
                public int compare(Object a, Object b) {
                    return a == null || b == null ? nulls(a, b) : collator.compare(a.toString(), b.toString());
                }
            };
        }
        if (Date.class.isAssignableFrom(c) || Number.class.isAssignableFrom(c) || Comparable.class.isAssignableFrom(c)) {
            return new Comparator() {
                public int compare(Object a, Object b) {
                    if (a == null || b == null) {
                        return nulls(a, b);
                    }
                    if (a instanceof Number && b instanceof Number) {
                        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                    }
                    return ((Comparable) a).compareTo(b);
                }
            };
        }
        return new Comparator() {
            public int compare(Object a, Object b) {
                return a == null || b == null ? nulls(a, b) : a.toString().compareTo(b.toString());
            }
        };
    }

    private static int nulls(Object a, Object b) {
        return a == b ? 0 : (a == null ? -1 : 1);
    }
}
