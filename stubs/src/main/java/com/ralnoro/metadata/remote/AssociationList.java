/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Iterator;

public interface AssociationList {
    boolean isEmpty();
    Object add(Root v0);
    boolean get(int v0);
    int size();
    Object clear();
    Object setState(int v0);
    Object removeAllElements() throws MdException, RemoteException;
    void addElement(FeatureMap v0) throws MdException, RemoteException;
    Iterator iterator();
    Object flushAll() throws MdException, RemoteException;
    Root elementAt(int v0);
}
