/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public interface SourceConnectionInterface {
    String getDisplayName();
    ConnectionPointInterface getConnectionPoint();
    List getConnectionPoints();
    void addConnectionPoint(ConnectionPointInterface v0);
    ConnectionTypeInterface getConnectionType() throws MdException, RemoteException;
}
