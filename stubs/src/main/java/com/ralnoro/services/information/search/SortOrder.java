/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

public class SortOrder {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static Object setSortingEnabled(boolean v0) {
        _statics.put("SortingEnabled", v0); return null;
    }
}
