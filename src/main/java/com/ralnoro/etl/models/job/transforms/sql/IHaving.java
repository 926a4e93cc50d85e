package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.IBooleanExpression;
import java.util.List;

/**
 * The HAVING clause of a query.
 */
public interface IHaving extends IClause, ISQLBooleanExpressionContainer
{
    void addBooleanExpression(IBooleanExpression p0);

    boolean containsRememberedColumn(com.ralnoro.etl.models.data.IColumn p0);

    List getBooleanExpressionsList();

    List getReasonsIncomplete();

    List getSubqueryList();

    boolean isComplete();

    void replaceColumn(com.ralnoro.etl.models.data.IColumn p0, com.ralnoro.etl.models.data.IColumn p1);

    int size();

    void updateIDs(java.util.Map p0);

}
