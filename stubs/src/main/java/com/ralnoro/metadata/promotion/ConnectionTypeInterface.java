/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public interface ConnectionTypeInterface {
    TargetConnectionInterface getTargetConnection(SourceConnectionInterface v0);
    List getSourceConnections();
    List<TargetConnectionInterface> getTargetConnections() throws MdException, MetadataPromotionException, RemoteException;
}
