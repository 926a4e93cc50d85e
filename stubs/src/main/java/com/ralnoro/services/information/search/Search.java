/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ralnoro.metadata.remote.Root;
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

    /**
     * The objects that the search finds among the objects given: those in the folder scope (its
     * subfolders too when recursive) that meet every filter, in the sort order, at most the result limit.
     */
    public List<Root> select(List<Root> objects) throws RemoteException {
        List<Root> out = new ArrayList<Root>();
        String scope = _scope == null ? null : _scope.getAbsolutePath();
        for (Root r : objects) {
            if (scope != null) {
                String folder = folderPath(r);
                if (folder == null || !(folder.equals(scope) || (_recursive && folder.startsWith(scope.endsWith("/") ? scope : scope + "/")))) continue;
            }
            boolean ok = true;
            for (SearchFilter f : _filters) {
                if (!f.accept(r)) { ok = false; break; }
            }
            if (ok) out.add(r);
        }
        SortOrder[] order = _details.getSortOrder();
        if (SortOrder.isSortingEnabled() && order != null && order.length > 0) Collections.sort(out, SortOrder.comparator(order));
        ResultDetails.ResultLimit limit = _details.getResultLimit();
        if (limit != null && limit.getLimit() > 0 && out.size() > limit.getLimit()) out = new ArrayList<Root>(out.subList(0, limit.getLimit()));
        return out;
    }

    /** The path of the folder (tree) the object is in, such as /Shared Data/Reports, or null. */
    static String folderPath(Root r) {
        List trees = r.mdList("Trees");
        if (trees.isEmpty()) return null;
        StringBuilder path = new StringBuilder();
        Root t = (Root) trees.get(0);
        while (t != null) {
            path.insert(0, "/" + t.mdAttr("Name"));
            Object parent = t.mdObject("ParentTree");
            t = parent instanceof Root ? (Root) parent : null;
        }
        return path.toString();
    }
}
