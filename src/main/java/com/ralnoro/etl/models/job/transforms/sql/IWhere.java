package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.IBooleanExpression;
import java.util.List;

/**
 * The WHERE clause of a query.
 */
public interface IWhere extends IClause, ISQLBooleanExpressionContainer
{
    void addBooleanExpression(IBooleanExpression p0);

    void autoCorrectFirstExpressionsLogicalOperator();

    boolean containsRememberedColumn(com.ralnoro.etl.models.data.IColumn p0);

    List getBooleanExpressionsList();

    List getReasonsIncomplete();

    List getSubqueryList();

    boolean isComplete();

    void replaceColumn(com.ralnoro.etl.models.data.IColumn p0, com.ralnoro.etl.models.data.IColumn p1);

    int size();

    void updateIDs(java.util.Map p0);

}
