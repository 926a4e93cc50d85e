/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.Comparator;

/** The order of search results: by an attribute of the objects (such as Name or MetadataUpdated), ascending or descending. */
public class SortOrder {
    private static boolean _sortingEnabled = true;

    private final String _attribute;
    private final boolean _ascending;

    public SortOrder(String attribute, boolean ascending) {
        _attribute = attribute;
        _ascending = ascending;
    }

    public String getAttribute() { return _attribute; }
    public boolean isAscending() { return _ascending; }

    /** Whether results may be sorted at all. */
    public static void setSortingEnabled(boolean enabled) { _sortingEnabled = enabled; }

    public static boolean isSortingEnabled() { return _sortingEnabled; }

    /** Compares objects by the orders, the first order first. */
    static Comparator<Root> comparator(final SortOrder[] orders) {
        return new Comparator<Root>() {
            public int compare(Root a, Root b) {
                for (SortOrder o : orders) {
                    int c = SearchFilter.text(a, o._attribute).compareToIgnoreCase(SearchFilter.text(b, o._attribute));
                    if (c != 0) return o._ascending ? c : -c;
                }
                return 0;
            }
        };
    }

    public boolean equals(Object o) {
        return o instanceof SortOrder && SearchFilter.same(((SortOrder) o)._attribute, _attribute) && ((SortOrder) o)._ascending == _ascending;
    }

    public int hashCode() { return (_attribute == null ? 0 : _attribute.hashCode()) + (_ascending ? 1 : 0); }

    public String toString() { return _attribute + (_ascending ? " ascending" : " descending"); }
}
