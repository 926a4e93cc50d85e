package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.impl.BaseServer;
import java.util.List;

/**
 * IServer
 */
public interface IServer extends com.ralnoro.etl.models.IObject
{
    String getClassIdentifier();

    List getClientConnections();

    ISASClientConnection getConnectClient();

    boolean getGridServer();

    String getHost();

    String getID();

    int getMajor();

    int getMinor();

    String getName();

    Object getOMRType();

    String getProductName();

    List getServerOptions(boolean p0, boolean p1);

    List getServerOptions(boolean p0, boolean p1, String p2);

    IServer[] getSubComponents();

    void loadFromOMR(OMRAdapter p0);

    void setServerContext(IServer p0);

    void setServerParent(BaseServer p0);

}
