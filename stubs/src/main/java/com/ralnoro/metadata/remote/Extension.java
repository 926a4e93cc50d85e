/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Extension extends Root {
    default void setValue(String v0) throws ServiceException, MdException, RemoteException {
        mdSetAttr("Value", v0);
    }
    default String getValue() throws RemoteException {
        return mdAttr("Value");
    }
    default String getExtensionType() throws MdException, RemoteException {
        return mdAttr("ExtensionType");
    }
    default void setExtensionType(String v0) throws MdException, RemoteException {
        mdSetAttr("ExtensionType", v0);
    }
}
