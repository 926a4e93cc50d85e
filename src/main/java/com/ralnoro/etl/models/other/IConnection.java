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

    String getUserIdPasswordString(boolean p0, boolean p1, String p2, String p3);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setServer(IServer p0);

}
