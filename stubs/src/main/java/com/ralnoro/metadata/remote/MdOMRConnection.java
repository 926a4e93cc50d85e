/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import java.rmi.RemoteException;

public interface MdOMRConnection {
    void setCMRHandle(IOMI v0) throws MdException, RemoteException;
    ISecurity_1_1 MakeISecurityConnection() throws RemoteException, MdException;
}
