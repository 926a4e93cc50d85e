/* Stand-in for a metadata server client utility. */
package com.ralnoro.metadata.util;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Map;

public class ConfigurablePropertiesUtil {
    public static void setObjectProperties(CMetadata v0, Map v1, Map v2) throws MdException, RemoteException {
         /* S1-TODO */
    }
    public static void getObjectProperties(CMetadata v0, Map v1, Map v2) throws MdException, RemoteException {
         /* S1-TODO */
    }
    public static void removeObjectProperties(CMetadata v0) throws MdException, RemoteException, ServiceException {
         /* S1-TODO */
    }
}
