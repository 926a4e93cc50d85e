/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tells factory listeners which objects were created, changed or deleted (id to object). */
public class MdFactoryEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final Map _objects;

    public MdFactoryEvent(Object source, Map objects) {
        super(source);
        _objects = objects == null ? new LinkedHashMap() : objects;
    }

    public Map getObjectMap() { return _objects; }

    @SuppressWarnings("unchecked")
    public String[] getObjectIDs() {
        return (String[]) _objects.keySet().toArray(new String[0]);
    }
}
