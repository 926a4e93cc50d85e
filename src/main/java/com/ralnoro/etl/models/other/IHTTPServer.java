package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IHTTPServer
 */
public interface IHTTPServer extends com.ralnoro.etl.models.other.IServer
{
    List getServerOptions(boolean p0, boolean p1, String p2);

}
