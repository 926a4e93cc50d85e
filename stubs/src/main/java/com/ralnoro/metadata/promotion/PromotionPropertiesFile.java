/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class PromotionPropertiesFile {
    public String getProperty(String v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public Object addProperty(String v0, String v1) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
