/*
 * Declares the HAVING clause as both a clause and a boolean expression container, with list access
 * to its expressions and subqueries, completeness checks with reasons, and column replacement.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.IBooleanExpression;
import java.util.List;

/**
 * The HAVING clause of a query.
 */
public interface IHaving extends IClause, ISQLBooleanExpressionContainer
{
    void addBooleanExpression(IBooleanExpression expression);

    boolean containsRememberedColumn(com.ralnoro.etl.models.data.IColumn column);

    List getBooleanExpressionsList();

    List getReasonsIncomplete();

    List getSubqueryList();

    boolean isComplete();

    void replaceColumn(com.ralnoro.etl.models.data.IColumn oldColumn, com.ralnoro.etl.models.data.IColumn newColumn);

    int size();

    void updateIDs(java.util.Map mapIDs);

}
