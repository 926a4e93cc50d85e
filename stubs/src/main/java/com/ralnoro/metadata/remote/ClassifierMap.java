/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface ClassifierMap extends AbstractTransformation {
    default AssociationList getAssociatedRowSelectors() throws MdException, RemoteException {
        return mdList("AssociatedRowSelectors");
    }
    default AssociationList getTriggeredEvents(boolean v0) throws MdException, RemoteException {
        return mdList("TriggeredEvents");
    }
    default List getTriggeredEvents() throws MdException, RemoteException {
        return mdList("TriggeredEvents");
    }
    default RowSelector getAssociatedRowSelector() throws MdException, RemoteException {
        return (RowSelector) mdObject("AssociatedRowSelector");
    }
    default void setAssociatedRowSelector(RowSelector v0) throws MdException, RemoteException {
        mdSetObject("AssociatedRowSelector", v0);
    }
}
