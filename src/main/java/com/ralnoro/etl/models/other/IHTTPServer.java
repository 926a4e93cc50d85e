package com.ralnoro.etl.models.other;

/**
 * The model of a http server.
 */
public interface IHTTPServer extends IServer
{
    /**
     * filename names the file that the options are built for.
     */
    String getServerOptions(boolean useAuthDomain, boolean encodePasswords, String filename) throws BadServerDefinitionException;

}
