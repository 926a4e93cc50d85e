/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

public interface TargetConnectionInterface {
    String getDisplayName();
    Root getMetadataObject();
    String getTargetID() throws MdException, RemoteException;
}
