/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.services.user.CallbackCancelledException;
import java.rmi.RemoteException;

public interface MdFactoryListener {
    void setDefaultMdFactory(MdFactory v0);
    MdFactory getDefaultMdFactory();
    MdFactory getDefaultMdStore();
    String getDefaultMdRepository() throws RemoteException;
    void setDefaultMdRepository(String v0) throws RemoteException, MdException;
    Object setDefaultMdStore(Object v0) throws RemoteException;
    ServerComponent getSASAppServer(Object v0) throws CallbackCancelledException, MdException, RemoteException;
    IWorkspace makeConnectionToWorkspaceServer(ServerComponent v0, String v1, String v2) throws CallbackCancelledException, RemoteException;
}
