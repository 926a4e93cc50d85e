/*
 * Declares the WHERE clause as a clause that holds boolean expressions. It offers completeness
 * checks, column replacement and ID remapping, and its list getters return raw Lists.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.IBooleanExpression;
import java.util.List;

/**
 * The WHERE clause of a query.
 */
public interface IWhere extends IClause, ISQLBooleanExpressionContainer
{
    void addBooleanExpression(IBooleanExpression expression);

    void autoCorrectFirstExpressionsLogicalOperator();

    boolean containsRememberedColumn(com.ralnoro.etl.models.data.IColumn column);

    List getBooleanExpressionsList();

    List getReasonsIncomplete();

    List getSubqueryList();

    boolean isComplete();

    void replaceColumn(com.ralnoro.etl.models.data.IColumn oldColumn, com.ralnoro.etl.models.data.IColumn newColumn);

    int size();

    void updateIDs(java.util.Map mapIDs);

}
