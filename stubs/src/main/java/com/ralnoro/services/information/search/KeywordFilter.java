/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.ArrayList;
import java.util.List;

/** Objects that carry any of the keywords. */
public class KeywordFilter extends SearchFilter {
    private final List<String> _keywords = new ArrayList<String>();

    public KeywordFilter(List keywords) {
        for (Object k : keywords) _keywords.add(String.valueOf(k));
    }

    public List<String> getKeywords() { return _keywords; }

    /** Whether the object has a keyword equal (ignoring case) to any of the keywords. */
    public boolean accept(Root object) {
        for (String k : values(object, "Keywords", "Name"))
            for (String w : _keywords) if (k.equalsIgnoreCase(w.trim())) return true;
        return false;
    }

    public boolean equals(Object o) { return o instanceof KeywordFilter && ((KeywordFilter) o)._keywords.equals(_keywords); }

    public int hashCode() { return _keywords.hashCode(); }
}
