/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.metadata.PathUrl;

/** A saved search: its conditions, the folder it looks in, and how results are shown. */
public class Search {
    private final List<SearchFilter> _filters = new ArrayList<SearchFilter>();
    private PathUrl _scope;
    private boolean _recursive = true;
    private final ResultDetails _details = new ResultDetails();

    public ResultDetails getResultDetails() { return _details; }
    public List<SearchFilter> getFilters() throws RemoteException { return _filters; }
    public void addFilter(SearchFilter filter) { _filters.add(filter); }
    public PathUrl getFolderScope() throws RemoteException { return _scope; }
    public boolean isFolderSearchRecursive() throws RemoteException { return _recursive; }

    /** The folder to search; a Boolean second value says whether subfolders are searched too. */
    public void setFolderScope(PathUrl scope, Object recursive) {
        _scope = scope;
        _recursive = !(recursive instanceof Boolean) || ((Boolean) recursive).booleanValue();
    }
}
