/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

/** The objects at the other end of one named association of a metadata object. */
@SuppressWarnings("rawtypes")
public interface AssociationList extends List {
    void addElement(Object element) throws RemoteException, MdException;
    Root elementAt(int index);
    void removeAllElements() throws RemoteException, MdException;
    void setState(int state);
    int getState();
    void flushAll() throws RemoteException, MdException;
}
