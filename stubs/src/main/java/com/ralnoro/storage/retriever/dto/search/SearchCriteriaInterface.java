/* Stand-in for the outside class SearchCriteriaInterface. */
package com.ralnoro.storage.retriever.dto.search;

public interface SearchCriteriaInterface
{
    Object /*TODO*/ getOperator();

    Object /*TODO*/ getLeftExpression();

    boolean getRightExpression();
}
