package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.impl.BaseServer;

/**
 * IConnection
 */
public interface IConnection
{
    String getHostName();

    int getPort();

    String getUserIdPasswordString(boolean p0, boolean p1, String p2, String p3);

    Object saveToOMR(OMRAdapter p0);

    void setServer(BaseServer p0);

}
