/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.List;

public class NotesFilter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<String> getNotes() {
        return (List<String>) _values.get("Notes");
    }
}
