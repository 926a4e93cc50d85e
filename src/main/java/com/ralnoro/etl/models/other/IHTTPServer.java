package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IHTTPServer
 */
public interface IHTTPServer extends IServer
{
    List getServerOptions(boolean p0, boolean p1, String p2);

}
