/* Stand-in for the platform storage layer: the search of a value retriever: its conditions, joined by an
 * operator. */
package com.ralnoro.storage.vr.dto;

import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Search implements SearchInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private SearchOperatorEnum _operator;
    private List<QueryItemSearchCriteria> _searchCriteriaList = new ArrayList<QueryItemSearchCriteria>();

    public SearchOperatorEnum getOperator()
    {
        return _operator;
    }

    public void setOperator(SearchOperatorEnum operator)
    {
        _operator = operator;
    }

    public List<QueryItemSearchCriteria> getSearchCriteriaList()
    {
        return _searchCriteriaList;
    }

    public void setSearchCriteriaList(List<QueryItemSearchCriteria> searchCriteriaList)
    {
        _searchCriteriaList = searchCriteriaList;
    }
}
