/* Stand-in for the platform storage layer: a condition of a value retriever search: a query item, an operator
 * and the right-hand operand (such as a prompt value). */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;

import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;

public class QueryItemSearchCriteria implements SearchCriteriaInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private SearchOperatorEnum _operator;
    private QueryItem _leftExpression;
    private Object _rightExpression;

    public SearchOperatorEnum getOperator()
    {
        return _operator;
    }

    public void setOperator(SearchOperatorEnum operator)
    {
        _operator = operator;
    }

    public QueryItem getLeftExpression()
    {
        return _leftExpression;
    }

    public void setLeftExpression(QueryItem leftExpression)
    {
        _leftExpression = leftExpression;
    }

    public Object getRightExpression()
    {
        return _rightExpression;
    }

    public void setRightExpression(Object rightExpression)
    {
        _rightExpression = rightExpression;
    }
}
