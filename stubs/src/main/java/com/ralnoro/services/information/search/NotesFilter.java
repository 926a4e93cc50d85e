/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.ArrayList;
import java.util.List;

/** Objects whose notes hold any of the texts. */
public class NotesFilter extends SearchFilter {
    private final List<String> _notes = new ArrayList<String>();

    public NotesFilter(List notes) {
        for (Object n : notes) _notes.add(String.valueOf(n));
    }

    public List<String> getNotes() { return _notes; }
}
