/*
 * Contract of a server reached through a file access method: file paths, a nickname, a listing
 * option and server options for a file.
 */
package com.ralnoro.etl.models.other;

/**
 * The model of a file access server.
 */
public interface IFileAccessServer extends IServer
{
    String getAccessMethodFilePath(String fileName);

    String getAccessMethodNickName();

    String getDirectoryListingOption();

    String getServerOptions(boolean useAuthDomain, boolean encodePasswords, String filename, boolean includeEngine) throws BadServerDefinitionException;

}
