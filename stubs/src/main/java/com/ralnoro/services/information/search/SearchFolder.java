/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;


import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;/** A folder whose contents are the results of a saved search. */
public class SearchFolder {
    private final Search _search;

    public SearchFolder(Search search) {
        _search = search;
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
