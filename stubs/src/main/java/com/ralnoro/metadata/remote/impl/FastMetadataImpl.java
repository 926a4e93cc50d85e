/* Stand-in for the metadata server client: a read-only copy of an object's attributes. */
package com.ralnoro.metadata.remote.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ralnoro.metadata.remote.FastMetadata;

public class FastMetadataImpl implements FastMetadata {
    private final Map<String, String> _attrs;

    public FastMetadataImpl(MdObjectImpl object) {
        _attrs = new LinkedHashMap<String, String>(object.getAttrs());
        _attrs.put("Id", object.getId());
    }

    public String getAttribute(String name) {
        String v = _attrs.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : _attrs.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
        }
        return v;
    }

    public Object get(String name) { return getAttribute(name); }

    public String toString() { return String.valueOf(getAttribute("Name")); }
}
