package com.ralnoro.etl.models.other;

/**
 * The model of a file access server.
 */
public interface IFileAccessServer extends IServer
{
    String getAccessMethodFilePath(String p0);

    String getAccessMethodNickName();

    String getDirectoryListingOption();

    String getServerOptions(boolean p0, boolean p1, String p2, boolean p3) throws BadServerDefinitionException;

}
