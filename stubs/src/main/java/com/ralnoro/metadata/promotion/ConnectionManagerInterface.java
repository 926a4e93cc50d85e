/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ConnectionManagerInterface {
    void autoMapConnectionPoint(ImportOperationInterface v0, ConnectionPointInterface v1, int v2) throws MetadataPromotionException;
    Object mapConnectionByTargetValue(ImportOperationInterface v0, ConnectionTypeInterface v1, SourceConnectionInterface v2, TargetConnectionInterface v3) throws MdException, MetadataPromotionException, RemoteException;
    ConnectionPointInterface createConnection(String v0, String v1, String v2) throws MdException, RemoteException;
    List getConnections(String v0, String v1);
    ConnectionPointInterface getConnection(String v0) throws MdException, RemoteException, ServiceException;
    List getConnections(boolean v0);
    List getConnections(String v0, String v1, boolean v2);
}
