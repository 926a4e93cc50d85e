package com.ralnoro.etl.models.other;

/**
 * The model of a ftp server.
 */
public interface IFTPServer extends IServer
{
    String getServerOptions(boolean p0, boolean p1) throws BadServerDefinitionException;

}
