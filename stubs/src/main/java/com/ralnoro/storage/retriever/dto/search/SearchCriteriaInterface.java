/* Stand-in for the platform storage layer: a condition of a value retriever search. */
package com.ralnoro.storage.retriever.dto.search;

import com.ralnoro.storage.vr.dto.SearchOperatorEnum;

public interface SearchCriteriaInterface
{
    SearchOperatorEnum getOperator();

    Object getLeftExpression();

    Object getRightExpression();
}
