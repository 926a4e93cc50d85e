/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.services.information.ServerInterface;

/** The criteria of a search as they were saved (the details text), for the server they run on. */
public class SearchCriteriaModel {
    private final ServerInterface _server;
    private final String _details;
    private final Search _search = new Search();

    public SearchCriteriaModel(ServerInterface server, String details) {
        _server = server;
        _details = details;
    }

    public ServerInterface getServer() { return _server; }
    public String getDetails() { return _details; }
    public Search getSearch() { return _search; }
}
