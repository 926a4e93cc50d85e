/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.ArrayList;
import java.util.List;

/** Objects of the public types. */
public class PublicTypeFilter extends SearchFilter {
    private final List<String> _types = new ArrayList<String>();

    public PublicTypeFilter(List types) {
        for (Object t : types) _types.add(String.valueOf(t));
    }

    public List<String> getPublicTypes() { return _types; }

    public boolean accept(Root object) {
        return _types.contains(text(object, "PublicType"));
    }

    public boolean equals(Object o) { return o instanceof PublicTypeFilter && ((PublicTypeFilter) o)._types.equals(_types); }

    public int hashCode() { return _types.hashCode(); }
}
