package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * IServer
 */
public interface IServer extends com.ralnoro.etl.models.IPersistableObject
{
    int compareToIgnoreCase(IServer p0);

    Object concat(String p0);

    boolean equalsIgnoreCase(IServer p0);

    String getClassIdentifier();

    IConnection[] getClientConnections();

    ISASClientConnection getConnectClient();

    IGridServer getGridServer();

    String getHost();

    String getID();

    int getMajor();

    int getMinor();

    IServer getName();

    String getOMRType();

    int getPort();

    String getProductName();

    String getServerOptions(boolean p0, boolean p1) throws BadServerDefinitionException;

    String getServerOptions(boolean p0, boolean p1, String p2) throws BadServerDefinitionException;

    <T> IServer[] getSubComponents();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setServerContext(IServer p0);

    void setServerParent(IServer p0);

    Object toUpperCase();

    StringBuffer trim();

}
