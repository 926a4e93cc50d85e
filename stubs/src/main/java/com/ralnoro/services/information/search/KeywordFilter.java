/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.util.ArrayList;
import java.util.List;

/** Objects that carry any of the keywords. */
public class KeywordFilter extends SearchFilter {
    private final List<String> _keywords = new ArrayList<String>();

    public KeywordFilter(List keywords) {
        for (Object k : keywords) _keywords.add(String.valueOf(k));
    }

    public List<String> getKeywords() { return _keywords; }
}
