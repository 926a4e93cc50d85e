/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import com.ralnoro.meta.SASOMI.IServer;
import java.io.IOException;
import java.rmi.RemoteException;

public interface BinaryFileEntryInterface {
    Object getInputStream() throws IOException;
    IServer getName() throws RemoteException;
}
