/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

/** The order of search results. */
public class SortOrder {
    private static boolean _sortingEnabled = true;

    /** Whether results may be sorted at all. */
    public static void setSortingEnabled(boolean enabled) { _sortingEnabled = enabled; }

    public static boolean isSortingEnabled() { return _sortingEnabled; }
}
