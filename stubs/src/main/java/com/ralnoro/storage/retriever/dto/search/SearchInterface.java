/* Stand-in for the platform storage layer: a value retriever search, a list of conditions. */
package com.ralnoro.storage.retriever.dto.search;

import java.util.List;

public interface SearchInterface
{
    List<? extends SearchCriteriaInterface> getSearchCriteriaList();
}
