package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IHadoopServer
 */
public interface IHadoopServer extends IServer
{
    List getServerOptions(boolean p0, boolean p1, String p2);

}
