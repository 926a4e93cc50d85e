/* Stand-in for the metadata server client: the common in-memory body of every metadata object (attributes and associations kept in maps). */
package com.ralnoro.metadata.remote.impl;

import java.util.*;

public class MdObjectImpl {
    private final String _type;
    private final Map<String, String> _attrs = new LinkedHashMap<String, String>();

    public MdObjectImpl(String type) { _type = type; }

    public String getCMetadataType() { return _type; }
}
