/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.util.LinkedHashMap;
import java.util.Map;

/** Objects with the extended attributes of the given values. */
public class ExtendedAttributesFilter extends SearchFilter {
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();

    public ExtendedAttributesFilter(Map attributes) {
        for (Object e : attributes.entrySet()) {
            Map.Entry me = (Map.Entry) e;
            _attributes.put(String.valueOf(me.getKey()), me.getValue() == null ? null : String.valueOf(me.getValue()));
        }
    }

    public Map<String, String> getExtendedAttributes() { return _attributes; }

    /** Whether the object has every extended attribute, with the value given (a null value: any). */
    public boolean accept(Root object) {
        java.util.Map<String, String> have = new java.util.HashMap<String, String>();
        for (Object o : object.mdList("Extensions")) {
            com.ralnoro.metadata.remote.CMetadata e = (com.ralnoro.metadata.remote.CMetadata) o;
            have.put(e.mdAttr("Name"), e.mdAttr("Value"));
        }
        for (Map.Entry<String, String> e : _attributes.entrySet()) {
            if (!have.containsKey(e.getKey())) return false;
            if (e.getValue() != null && !e.getValue().equals(have.get(e.getKey()))) return false;
        }
        return true;
    }

    public boolean equals(Object o) { return o instanceof ExtendedAttributesFilter && ((ExtendedAttributesFilter) o)._attributes.equals(_attributes); }

    public int hashCode() { return _attributes.hashCode(); }
}
