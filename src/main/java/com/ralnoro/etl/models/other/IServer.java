/*
 * Contract of a server in the model: identity, host, port, version, client connections and
 * sub-components, plus server options text for generated code. The FTP, file access, HTTP, Hadoop,
 * grid and LASR server types extend it.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a server.
 */
public interface IServer extends IPersistableObject
{
    String getClassIdentifier();

    IConnection[] getClientConnections();

    ISASClientConnection getConnectClient();

    IGridServer getGridServer();

    String getHost();

    String getID();

    int getMajor();

    int getMinor();

    String getName();

    String getOMRType();

    int getPort();

    String getProductName();

    /**
     * Both overloads may throw BadServerDefinitionException. The second adds a file name and is
     * redeclared by the HTTP and Hadoop server types.
     */
    String getServerOptions(boolean useAuthDomain, boolean encodePasswords) throws BadServerDefinitionException;

    String getServerOptions(boolean useAuthDomain, boolean encodePasswords, String filename) throws BadServerDefinitionException;

    IServer[] getSubComponents();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setServerContext(IServer serverContext);

    void setServerParent(IServer serverParent);

}
