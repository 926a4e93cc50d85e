/* Stand-in for the outside class Search. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class Search
{
    private List<QueryItemSearchCriteria> _searchCriteriaList;

    public List<QueryItemSearchCriteria> getSearchCriteriaList()
    {
        return _searchCriteriaList;
    }

    public void setSearchCriteriaList(List<QueryItemSearchCriteria> searchCriteriaList)
    {
        _searchCriteriaList = searchCriteriaList;
    }
}
