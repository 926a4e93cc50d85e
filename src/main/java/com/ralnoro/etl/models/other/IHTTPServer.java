package com.ralnoro.etl.models.other;

/**
 * The model of a http server.
 */
public interface IHTTPServer extends IServer
{
    String getServerOptions(boolean p0, boolean p1, String p2) throws BadServerDefinitionException;

}
