package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IFTPServer
 */
public interface IFTPServer extends IServer
{
    List getServerOptions(boolean p0, boolean p1);

}
