/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** A server that works in its own object store; rollback() drops what was not written back. */
public class OMIChildServer extends OMIServer implements ChildServerInterface {
    public OMIChildServer(OMIServer parent) throws java.rmi.RemoteException {
        super(parent.getName(), parent.getUserContext(), parent.factory());
    }

    public void rollback() throws java.rmi.RemoteException {
        refreshAllData();
    }
}
