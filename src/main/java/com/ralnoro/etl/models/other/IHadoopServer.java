package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IHadoopServer
 */
public interface IHadoopServer extends com.ralnoro.etl.models.other.IServer
{
    List getServerOptions(boolean p0, boolean p1, String p2);

}
