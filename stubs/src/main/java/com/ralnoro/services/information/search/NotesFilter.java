/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.ArrayList;
import java.util.List;

/** Objects whose notes hold any of the texts. */
public class NotesFilter extends SearchFilter {
    private final List<String> _notes = new ArrayList<String>();

    public NotesFilter(List notes) {
        for (Object n : notes) _notes.add(String.valueOf(n));
    }

    public List<String> getNotes() { return _notes; }

    /** Whether a note of the object holds any of the texts (ignoring case). */
    public boolean accept(Root object) {
        for (String text : values(object, "Notes", "StoredText"))
            for (String n : _notes) if (text.toLowerCase().contains(n.trim().toLowerCase())) return true;
        return false;
    }

    public boolean equals(Object o) { return o instanceof NotesFilter && ((NotesFilter) o)._notes.equals(_notes); }

    public int hashCode() { return _notes.hashCode(); }
}
