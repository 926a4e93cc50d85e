package com.ralnoro.etl.models.other;

/**
 * The model of a hadoop server.
 */
public interface IHadoopServer extends IServer
{
    String getServerOptions(boolean p0, boolean p1, String p2) throws BadServerDefinitionException;

}
