/* Stand-in for a metadata server client utility. */
package com.ralnoro.metadata.util;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Map;

public class ConfigurablePropertiesUtil {
    public static void setObjectProperties(SoftwareComponent v0, Map v1, Map v2) throws MdException, RemoteException {
         /* S1-TODO */
    }
    public static void getObjectProperties(Root v0, Map v1, Map v2) throws MdException, RemoteException {
         /* S1-TODO */
    }
    public static void removeObjectProperties(SoftwareComponent v0) throws MdException, RemoteException, ServiceException {
         /* S1-TODO */
    }
}
