/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import java.rmi.RemoteException;
import java.io.InputStream;

public interface ResultPackageInterface {
    EntryInterface[] getEntries() throws RemoteException, com.ralnoro.services.TransportException;
    InputStream getInputStream();
}
