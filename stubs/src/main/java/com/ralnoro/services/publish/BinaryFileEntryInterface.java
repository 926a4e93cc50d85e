/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public interface BinaryFileEntryInterface {
    InputStream getInputStream() throws IOException, RemoteException;
    String getName() throws RemoteException, com.ralnoro.services.TransportException;
}
