/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;

public interface TextFileEntryInterface {
    Reader getReader() throws IOException, RemoteException;
}
