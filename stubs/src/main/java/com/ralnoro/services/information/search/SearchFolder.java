/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;


import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;

/**
 * A folder whose contents are the results of a saved search: the public object of a metadata Search. Its
 * conditions are kept by this service, one Search for each saved search, for as long as it runs.
 */
public class SearchFolder extends Metadata {
    private static final Map<String, Search> SEARCHES = new HashMap<String, Search>();
    private final Search _search;

    public SearchFolder(Search search) {
        super(null, null);
        _search = search;
    }

    /** The saved search that the metadata object is, with the conditions it was given. */
    public SearchFolder(OMIServer server, Root entity) {
        super(server, entity);
        synchronized (SEARCHES) {
            try {
                Search search = SEARCHES.get(entity.getId());
                if (search == null) SEARCHES.put(entity.getId(), search = new Search());
                _search = search;
            } catch (RemoteException e) {
                throw fail(e);
            }
        }
    }

    public Search getSearch() throws ServiceException, RemoteException { return _search; }

    /** True when this service can run the search: every condition is of a kind it knows. */
    public boolean isCompatible() throws RemoteException {
        if (_search == null) return false;
        for (SearchFilter f : _search.getFilters()) {
            if (!(f instanceof KeywordFilter || f instanceof NotesFilter || f instanceof ExtendedAttributesFilter || f instanceof ResponsibilitiesFilter
                    || f instanceof DateFilter || f instanceof ObjectNameFilter || f instanceof PublicTypeFilter)) return false;
        }
        return true;
    }
}
