/*
 * Contract of a connection to a server: host, port, a credentials string and the server that
 * setServer attaches it to.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a connection.
 */
public interface IConnection extends IPersistableObject
{
    String getHostName();

    int getPort();

    /**
     * The two flags and the two labels shape the returned user and password text.
     */
    String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords, String userLabel, String passwordLabel);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setServer(IServer server);

}
