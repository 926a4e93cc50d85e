/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.services.information.metadata.PathUrl;
import java.rmi.RemoteException;
import java.util.List;

public class Search {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getResultDetails() {
        return (Object) _values.get("ResultDetails");
    }
    public List<SearchFilter> getFilters() throws RemoteException {
        return (List<SearchFilter>) _values.get("Filters");
    }
    public PathUrl getFolderScope() throws RemoteException {
        return (PathUrl) _values.get("FolderScope");
    }
    public boolean isFolderSearchRecursive() throws RemoteException {
        Object v = _values.get("FolderSearchRecursive"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public void addFilter(SearchFilter v0) {
         /* S1-TODO */
    }
    public Object setFolderScope(PathUrl v0, Object v1) {
        return null; /* S1-TODO */
    }
}
