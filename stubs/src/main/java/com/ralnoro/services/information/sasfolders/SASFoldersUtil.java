/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;

public class SASFoldersUtil {
    public static String getISEntityKey(PublicObjectNodeInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static PublicObjectNodeInterface getSystemFolderNode(SASFoldersModelInterface v0, OMIRepositoryInterface v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static PublicObjectContainerInterface[] getContainerPath(PublicObjectNodeInterface v0) {
        return null; /* S1-TODO */
    }
    public static boolean isContainedByFolder(PublicObjectInterface v0) {
        return false; /* S1-TODO */
    }
    public static String getISEntityKey(String v0, String v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static boolean isContainedByVirtualFolder(String v0, ServerInterface v1) {
        return false; /* S1-TODO */
    }
    public static Object getSmartObject(ServerInterface v0, String v1, Object v2) {
        return null; /* S1-TODO */
    }
}
