/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface ClassifierMap extends Transformation {
    default AssociationList getTriggeredEvents(boolean v0) throws MdException, RemoteException {
        return mdList("TriggeredEvents");
    }
    default AssociationList getTriggeredEvents() throws MdException, RemoteException {
        return mdList("TriggeredEvents");
    }
    default RowSelector getAssociatedRowSelector() throws MdException, RemoteException {
        return (RowSelector) mdObject("AssociatedRowSelector");
    }
    default void setAssociatedRowSelector(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("AssociatedRowSelector", v0);
    }
}
