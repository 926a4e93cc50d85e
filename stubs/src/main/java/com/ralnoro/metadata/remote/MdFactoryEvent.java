/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public class MdFactoryEvent {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String[] getObjectIDs() throws RemoteException {
        return (String[]) _values.get("ObjectIDs");
    }
    public Map getObjectMap() {
        return (Map) _values.get("ObjectMap");
    }
}
