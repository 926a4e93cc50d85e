/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

/** The objects at the other end of one named association of a metadata object. */
@SuppressWarnings({"rawtypes", "unchecked", "serial"})
public class AssociationList extends ArrayList {
    private final String _name;
    private int _state;

    public AssociationList(String name) {
        _name = name;
    }

    /** A list of the association that holds the given objects. */
    public AssociationList(String name, Collection objects) {
        _name = name;
        if (objects != null) addAll(objects);
    }

    public String getAssociationName() { return _name; }

    public void addElement(Object element) throws MdException, RemoteException { add(element); }

    public Root elementAt(int index) throws MdException, RemoteException { return (Root) get(index); }

    public void removeAllElements() { clear(); }

    public void setState(int state) { _state = state; }

    public int getState() { return _state; }

    /** Writes the listed objects that are new or changed back to the server. */
    public void flushAll() throws RemoteException, MdException {
        for (Object o : this) {
            if (o instanceof Root) ((Root) o).updateMetadataAll();
        }
    }
}
