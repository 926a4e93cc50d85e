/* Stand-in for the outside class SearchInterface. */
package com.ralnoro.storage.retriever.dto.search;

public interface SearchInterface
{
    boolean getSearchCriteriaList();
}
