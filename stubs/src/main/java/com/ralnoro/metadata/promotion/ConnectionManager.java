/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class ConnectionManager {
    public static ConnectionManagerInterface getInstance(ImportOperationInterface v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
