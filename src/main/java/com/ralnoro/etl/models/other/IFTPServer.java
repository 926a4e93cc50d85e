package com.ralnoro.etl.models.other;

/**
 * The model of a ftp server.
 */
public interface IFTPServer extends IServer
{
    /**
     * Options for generated code; throws when the server definition is incomplete.
     */
    String getServerOptions(boolean useAuthDomain, boolean encodePasswords) throws BadServerDefinitionException;

}
