/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;


/** Where content is published: a server (the server component) and a directory on it. */
public class ContentDestination {
    private final ServerInterface _server;
    private final DirectoryInterface _directory;

    public ContentDestination(ServerInterface server, DirectoryInterface directory) {
        _server = server;
        _directory = directory;
    }

    public ServerInterface getServer() { return _server; }
    public DirectoryInterface getDirectory() { return _directory; }
    public String getPath() { return _directory == null ? null : _directory.getFilePath(); }
}
